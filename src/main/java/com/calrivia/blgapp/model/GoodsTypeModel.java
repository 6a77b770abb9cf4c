/*
 * Pairs a type id, which has only a setter, with a type name that has both a getter and a setter.
 */
package com.calrivia.blgapp.model;

/**
 * One type (size) choice of a goods item.
 */
public class GoodsTypeModel {
    private Integer goodsTypeId;
    private String goodsTypeName;

    public void setGoodsTypeId(Integer goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }
}
