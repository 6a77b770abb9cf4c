/*
 * Bundles the fields of one goods record as mutable properties with no validation, including
 * prices, an integral value and an optional active id and active price. Every price, the integral
 * value and the type and color ids are Strings, so nothing is parsed, formatted or calculated
 * here. Callers must convert these values before doing any arithmetic. Each getter and setter maps
 * one-to-one to a field.
 */
package com.calrivia.blgapp.model;

public class GoodsModel {
    private Integer goodsId;
    private String goodsName;
    private String goodsListPic;
    /**
     * Stored as text, so an empty or non-numeric string is accepted unchanged.
     */
    private String goodsPrice;
    /**
     * The type and color ids are Strings while goodsProductClassId is an Integer, so comparing
     * them needs a conversion.
     */
    private String goodsTypeId;
    private String goodsColorId;
    private String goodsMarketPrice;
    /**
     * Boxed, so it is null until set.
     */
    private Integer goodsProductClassId;
    private String goodsSmallPic;
    private String goodsBrandName;
    private String goodsIntegral;
    private String goodsSN;
    private String goodsTypeName;
    private String goodsColorName;
    private String goodsZPName;
    private String goodsDesc;

    /**
     * Boxed, so an absent active id is represented by null. Nothing here requires activeGoodsPrice
     * to be set when activeId is, or the reverse.
     */
    private Integer activeId;
    private String activeGoodsPrice;

    /**
     * Primitive int, so it reads 0 when never set, unlike the Integer maxNumber in HostessModel,
     * which reads null.
     */
    private int maxNumber;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsListPic() {
        return goodsListPic;
    }

    public void setGoodsListPic(String goodsListPic) {
        this.goodsListPic = goodsListPic;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getGoodsColorId() {
        return goodsColorId;
    }

    public void setGoodsColorId(String goodsColorId) {
        this.goodsColorId = goodsColorId;
    }

    /**
     * Writes the same goodsPrice field that getGoodsPrice above reads, even though the two
     * accessors are not adjacent.
     */
    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsMarketPrice() {
        return goodsMarketPrice;
    }

    public void setGoodsMarketPrice(String goodsMarketPrice) {
        this.goodsMarketPrice = goodsMarketPrice;
    }

    public Integer getGoodsProductClassId() {
        return goodsProductClassId;
    }

    public void setGoodsProductClassId(Integer goodsProductClassId) {
        this.goodsProductClassId = goodsProductClassId;
    }

    public String getGoodsSmallPic() {
        return goodsSmallPic;
    }

    public void setGoodsSmallPic(String goodsSmallPic) {
        this.goodsSmallPic = goodsSmallPic;
    }

    public String getGoodsBrandName() {
        return goodsBrandName;
    }

    public void setGoodsBrandName(String goodsBrandName) {
        this.goodsBrandName = goodsBrandName;
    }

    public String getGoodsIntegral() {
        return goodsIntegral;
    }

    public void setGoodsIntegral(String goodsIntegral) {
        this.goodsIntegral = goodsIntegral;
    }

    public String getGoodsSN() {
        return goodsSN;
    }

    public void setGoodsSN(String goodsSN) {
        this.goodsSN = goodsSN;
    }


    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public String getGoodsColorName() {
        return goodsColorName;
    }

    public void setGoodsColorName(String goodsColorName) {
        this.goodsColorName = goodsColorName;
    }

    public String getGoodsZPName() {
        return goodsZPName;
    }

    public void setGoodsZPName(String goodsZPName) {
        this.goodsZPName = goodsZPName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public Integer getActiveId() {
        return activeId;
    }

    public void setActiveId(Integer activeId) {
        this.activeId = activeId;
    }

    public String getActiveGoodsPrice() {
        return activeGoodsPrice;
    }

    public void setActiveGoodsPrice(String activeGoodsPrice) {
        this.activeGoodsPrice = activeGoodsPrice;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }
}
