/*
 * A bean shared by order listing and order placing. The head fields (id, serial, time, totals,
 * state) and the consignee fields all start null and are set one at a time. Amounts such as the
 * total price and the goods count are strings, so a reader must parse them before doing any
 * arithmetic.
 */
package com.calrivia.blgapp.model;

/**
 * Order head: what the server lists, and the consignee sent when ordering. Totals and state are
 * strings.
 */
public class OrderModel {
    /**
     * This is boxed, so an order that has not been stored yet can carry null here.
     */
    private Integer orderId;
    private String orderSN;
    private String orderTime;
    private String orderTotalPrice;
    /**
     * The goods count is text, unlike CartModel's Integer goodsNumber, so parse it before
     * comparing or adding.
     */
    private String orderTotalGoodsNumber;
    /**
     * The state is kept as the raw string, and nothing here maps it to a fixed set of values.
     */
    private String orderState;
    /**
     * memberId and memberName are set separately, and nothing here checks that they agree.
     */
    private Integer memberId;
    private String memberName;
    /**
     * Each pay field is free text with no format check here. For example, the zip code may be
     * empty or hold letters.
     */
    private String payName;
    private String payAddress;
    private String payEmail;
    private String payZipCode;
    private String payPhone;
    private String payMobile;
    private String orderPayDesc;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getOrderTotalGoodsNumber() {
        return orderTotalGoodsNumber;
    }

    public void setOrderTotalGoodsNumber(String orderTotalGoodsNumber) {
        this.orderTotalGoodsNumber = orderTotalGoodsNumber;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayAddress() {
        return payAddress;
    }

    public void setPayAddress(String payAddress) {
        this.payAddress = payAddress;
    }

    public String getPayEmail() {
        return payEmail;
    }

    public void setPayEmail(String payEmail) {
        this.payEmail = payEmail;
    }

    public String getPayZipCode() {
        return payZipCode;
    }

    public void setPayZipCode(String payZipCode) {
        this.payZipCode = payZipCode;
    }

    public String getPayPhone() {
        return payPhone;
    }

    public void setPayPhone(String payPhone) {
        this.payPhone = payPhone;
    }

    public String getPayMobile() {
        return payMobile;
    }

    public void setPayMobile(String payMobile) {
        this.payMobile = payMobile;
    }

    public String getOrderPayDesc() {
        return orderPayDesc;
    }

    public void setOrderPayDesc(String orderPayDesc) {
        this.orderPayDesc = orderPayDesc;
    }
}
