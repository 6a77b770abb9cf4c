/*
 * Describes one trailer entry that links a goodsId to a begin time, an end time and separate
 * copies of the goods name, price, integral value and two pictures. The times, price and integral
 * value are all Strings. As a result, nothing here parses numbers, orders the two times or checks
 * that the begin time precedes the end time. Both ids are Integer and stay null until set.
 */
package com.calrivia.blgapp.model;

public class TrailerModel {
    private Integer trailerId;
    /**
     * The goods fields below are stored separately from this id, so nothing keeps them in step
     * with the goods it refers to.
     */
    private Integer goodsId;
    /**
     * Stored as text, so any ordering or range check on the begin and end times must be done by
     * the caller after parsing.
     */
    private String trailerBeginTime;
    private String trailerEndTime;
    private String trailerGoodsName;
    private String trailerGoodsPrice;
    /**
     * Held as text like the price, with no numeric range enforced.
     */
    private String trailerGoodsIntegral;
    private String trailerGoodsListPic;
    private String trailerGoodsSmallPic;

    public Integer getTrailerId() {
        return trailerId;
    }

    public void setTrailerId(Integer trailerId) {
        this.trailerId = trailerId;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getTrailerBeginTime() {
        return trailerBeginTime;
    }

    public void setTrailerBeginTime(String trailerBeginTime) {
        this.trailerBeginTime = trailerBeginTime;
    }

    public String getTrailerEndTime() {
        return trailerEndTime;
    }

    public void setTrailerEndTime(String trailerEndTime) {
        this.trailerEndTime = trailerEndTime;
    }

    public String getTrailerGoodsName() {
        return trailerGoodsName;
    }

    public void setTrailerGoodsName(String trailerGoodsName) {
        this.trailerGoodsName = trailerGoodsName;
    }

    public String getTrailerGoodsPrice() {
        return trailerGoodsPrice;
    }

    public void setTrailerGoodsPrice(String trailerGoodsPrice) {
        this.trailerGoodsPrice = trailerGoodsPrice;
    }

    public String getTrailerGoodsIntegral() {
        return trailerGoodsIntegral;
    }

    public void setTrailerGoodsIntegral(String trailerGoodsIntegral) {
        this.trailerGoodsIntegral = trailerGoodsIntegral;
    }

    public String getTrailerGoodsListPic() {
        return trailerGoodsListPic;
    }

    public void setTrailerGoodsListPic(String trailerGoodsListPic) {
        this.trailerGoodsListPic = trailerGoodsListPic;
    }

    public String getTrailerGoodsSmallPic() {
        return trailerGoodsSmallPic;
    }

    public void setTrailerGoodsSmallPic(String trailerGoodsSmallPic) {
        this.trailerGoodsSmallPic = trailerGoodsSmallPic;
    }

}
