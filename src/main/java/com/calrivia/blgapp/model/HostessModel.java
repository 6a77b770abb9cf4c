/*
 * Holds one hostess record together with flattened details of two goods items, a first and a
 * second. Each item has its own id, name, price and small-picture field. No list or nested object
 * is used, so there are exactly two goods slots, and a third would need new fields. Everything is
 * stored as given, with no parsing of the create time or the prices.
 */
package com.calrivia.blgapp.model;

public class HostessModel {
    private Integer hostessId;
    private String hostessSourcePic;
    private String hostessName;
    private String hostessContent;
    /**
     * The create time is plain text, and nothing parses it or checks its format.
     */
    private String hostessCreateTime;
    /**
     * A String, not a boolean, so any text or null can be stored. The getIsFirst/setIsFirst pair
     * gives a JavaBean property named isFirst.
     */
    private String isFirst;
    /**
     * The id, name, price and picture of a slot are set independently, and nothing keeps them
     * consistent with one another.
     */
    private Integer firstGoodsId;
    private String firstGoodsName;
    private String firstGoodsPrice;
    private String firstGoodsSmallPic;
    private Integer secondGoodsId;
    private String secondGoodsName;
    private String secondGoodsPrice;
    /**
     * Its accessors are getSecondtGoodsSmallPic and setSecondtGoodsSmallPic, so bean-based mapping
     * sees the property as secondtGoodsSmallPic.
     */
    private String secondtGoodsSmallPic;
    /**
     * Boxed, so it is null until set, unlike the int maxNumber in GoodsModel.
     */
    private Integer maxNumber;

    public Integer getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(Integer maxNumber) {
        this.maxNumber = maxNumber;
    }

    public Integer getHostessId() {
        return hostessId;
    }

    public void setHostessId(Integer hostessId) {
        this.hostessId = hostessId;
    }

    public String getHostessSourcePic() {
        return hostessSourcePic;
    }

    public void setHostessSourcePic(String hostessSourcePic) {
        this.hostessSourcePic = hostessSourcePic;
    }

    public String getHostessName() {
        return hostessName;
    }

    public void setHostessName(String hostessName) {
        this.hostessName = hostessName;
    }

    public String getHostessContent() {
        return hostessContent;
    }

    public void setHostessContent(String hostessContent) {
        this.hostessContent = hostessContent;
    }

    public String getHostessCreateTime() {
        return hostessCreateTime;
    }

    public void setHostessCreateTime(String hostessCreateTime) {
        this.hostessCreateTime = hostessCreateTime;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public Integer getFirstGoodsId() {
        return firstGoodsId;
    }

    public void setFirstGoodsId(Integer firstGoodsId) {
        this.firstGoodsId = firstGoodsId;
    }

    public String getFirstGoodsName() {
        return firstGoodsName;
    }

    public void setFirstGoodsName(String firstGoodsName) {
        this.firstGoodsName = firstGoodsName;
    }

    public String getFirstGoodsPrice() {
        return firstGoodsPrice;
    }

    public void setFirstGoodsPrice(String firstGoodsPrice) {
        this.firstGoodsPrice = firstGoodsPrice;
    }

    public String getFirstGoodsSmallPic() {
        return firstGoodsSmallPic;
    }

    public void setFirstGoodsSmallPic(String firstGoodsSmallPic) {
        this.firstGoodsSmallPic = firstGoodsSmallPic;
    }

    public Integer getSecondGoodsId() {
        return secondGoodsId;
    }

    public void setSecondGoodsId(Integer secondGoodsId) {
        this.secondGoodsId = secondGoodsId;
    }

    public String getSecondGoodsName() {
        return secondGoodsName;
    }

    public void setSecondGoodsName(String secondGoodsName) {
        this.secondGoodsName = secondGoodsName;
    }

    public String getSecondGoodsPrice() {
        return secondGoodsPrice;
    }

    public void setSecondGoodsPrice(String secondGoodsPrice) {
        this.secondGoodsPrice = secondGoodsPrice;
    }

    public String getSecondtGoodsSmallPic() {
        return secondtGoodsSmallPic;
    }

    public void setSecondtGoodsSmallPic(String secondtGoodsSmallPic) {
        this.secondtGoodsSmallPic = secondtGoodsSmallPic;
    }

}
