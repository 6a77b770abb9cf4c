/*
 * Holds one category record as mutable fields with plain getters and setters. Nothing is computed,
 * checked or derived, so each getter returns exactly what its setter last stored. The id is an
 * Integer and stays null until set, while the parent id is a primitive int that reads as 0 when
 * never set.
 */
package com.calrivia.blgapp.model;

public class CategoryModel {
    /**
     * Boxed, so an unset id stays null, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer productclassId;
    /**
     * Primitive, so it cannot hold null and starts at 0.
     */
    private int productclassPid;
    private boolean isFather;
    private String productclassName;
    private String productclassPath;
    /**
     * Integer rather than boolean, so any int value or null can be stored; no range is enforced.
     */
    private Integer isHasChild;
    private Integer isHasGoods;

    public Integer getProductclassId() {
        return productclassId;
    }

    public void setProductclassId(Integer productclassId) {
        this.productclassId = productclassId;
    }

    public int getProductclassPid() {
        return productclassPid;
    }

    public void setProductclassPid(int productclassPid) {
        this.productclassPid = productclassPid;
    }

    /**
     * Under JavaBean naming this is/set pair exposes a boolean property named father, not
     * isFather; the field defaults to false.
     */
    public boolean isFather() {
        return isFather;
    }

    public void setFather(boolean father) {
        isFather = father;
    }

    public String getProductclassName() {
        return productclassName;
    }

    public void setProductclassName(String productclassName) {
        this.productclassName = productclassName;
    }

    public String getProductclassPath() {
        return productclassPath;
    }

    public void setProductclassPath(String productclassPath) {
        this.productclassPath = productclassPath;
    }

    public Integer getIsHasChild() {
        return isHasChild;
    }

    public void setIsHasChild(Integer isHasChild) {
        this.isHasChild = isHasChild;
    }

    public Integer getIsHasGoods() {
        return isHasGoods;
    }

    public void setIsHasGoods(Integer isHasGoods) {
        this.isHasGoods = isHasGoods;
    }
}
