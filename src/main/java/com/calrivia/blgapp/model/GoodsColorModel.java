/*
 * Pairs a colour id, which has only a setter, with a colour name that has both a getter and a
 * setter.
 */
package com.calrivia.blgapp.model;

/**
 * One colour choice of a goods item.
 */
public class GoodsColorModel {
    private Integer goodsColorId;
    private String goodsColorName;

    public void setGoodsColorId(Integer goodsColorId) {
        this.goodsColorId = goodsColorId;
    }

    public String getGoodsColorName() {
        return goodsColorName;
    }

    public void setGoodsColorName(String goodsColorName) {
        this.goodsColorName = goodsColorName;
    }
}
