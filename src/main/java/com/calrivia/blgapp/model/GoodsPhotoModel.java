/*
 * Wraps a single picture string for one goods photo; the setter stores whatever it is given, null
 * included.
 */
package com.calrivia.blgapp.model;

public class GoodsPhotoModel {
    private String photoListPic;

    public String getPhotoListPic() {
        return photoListPic;
    }

    public void setPhotoListPic(String photoListPic) {
        this.photoListPic = photoListPic;
    }
}
