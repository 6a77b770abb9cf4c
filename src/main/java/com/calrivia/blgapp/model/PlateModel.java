/*
 * Holds one plate record, a name and a picture, plus the same flattened pair of first and second
 * goods slots used in HostessModel. Each slot has an id, a name, a price and a small picture. The
 * fields are independent mutable properties with no validation. The price accessors come after the
 * picture accessors in the class but still map to their own fields.
 */
package com.calrivia.blgapp.model;

public class PlateModel {
    private Integer plateId;
    private String plateName;
    private String platePic;
    /**
     * Boxed ids are null until set, and string fields accept null or empty text as given.
     */
    private Integer firstGoodsId;
    private String firstGoodsName;
    private String firstGoodsPrice;
    private String firstGoodsSmallPic;
    private Integer secondGoodsId;
    private String secondGoodsName;
    private String secondGoodsPrice;
    /**
     * Its accessors keep the secondt spelling, so the bean property is secondtGoodsSmallPic.
     */
    private String secondtGoodsSmallPic;

    public Integer getPlateId() {
        return plateId;
    }

    public void setPlateId(Integer plateId) {
        this.plateId = plateId;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getPlatePic() {
        return platePic;
    }

    public void setPlatePic(String platePic) {
        this.platePic = platePic;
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

    public String getSecondtGoodsSmallPic() {
        return secondtGoodsSmallPic;
    }

    public void setSecondtGoodsSmallPic(String secondtGoodsSmallPic) {
        this.secondtGoodsSmallPic = secondtGoodsSmallPic;
    }

    /**
     * Prices are Strings, so comparing or summing the two slots requires the caller to parse them
     * first.
     */
    public String getFirstGoodsPrice() {
        return firstGoodsPrice;
    }

    public void setFirstGoodsPrice(String firstGoodsPrice) {
        this.firstGoodsPrice = firstGoodsPrice;
    }

    public String getSecondGoodsPrice() {
        return secondGoodsPrice;
    }

    public void setSecondGoodsPrice(String secondGoodsPrice) {
        this.secondGoodsPrice = secondGoodsPrice;
    }

}
