/*
 * A mutable bean for one cart row, matching the columns of the local cart table plus a memberId.
 * Every field starts null and is set one at a time, so a reader must allow for fields that were
 * never set.
 */
package com.calrivia.blgapp.model;

/**
 * Cart row, also used for the goods of an order. Prices and totals are strings; goodsNumber
 * is an Integer that callers unbox, so it must be set before it is read.
 */
public class CartModel {
    /**
     * This key is generated by the cart table. CartFragment sends it back with the new quantity to
     * update the row.
     */
    private Integer cartId;
    private Integer memberId;
    private Integer goodsId;
    private String goodsSN;
    private String goodsName;
    private String goodsTypeName;
    private String goodsColorName;
    /**
     * The unit price is kept as text. The cart footer sums goodsTotalPrice, not this field.
     */
    private String goodsPrice;
    private String goodsSmallPic;
    /**
     * CartFragment adds this into the footer count.
     */
    private Integer goodsNumber;
    private String goodsBrandName;
    /**
     * This row's subtotal as text. CartFragment parses it with Float.parseFloat, so it must hold a
     * plain number such as "14.5".
     */
    private String goodsTotalPrice;
    /**
     * activeId and activeGoodsPrice mirror the last two columns of the cart table.
     */
    private Integer activeId;
    private String activeGoodsPrice;

    public Integer getCartId() {
        return cartId;
    }

    public void setCartId(Integer cartId) {
        this.cartId = cartId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSN() {
        return goodsSN;
    }

    public void setGoodsSN(String goodsSN) {
        this.goodsSN = goodsSN;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsSmallPic() {
        return goodsSmallPic;
    }

    public void setGoodsSmallPic(String goodsSmallPic) {
        this.goodsSmallPic = goodsSmallPic;
    }

    public Integer getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(Integer goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getGoodsBrandName() {
        return goodsBrandName;
    }

    public void setGoodsBrandName(String goodsBrandName) {
        this.goodsBrandName = goodsBrandName;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(String goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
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
}
