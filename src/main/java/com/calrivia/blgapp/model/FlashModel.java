/*
 * Carries four values for one flash entry through plain getters and setters, with no validation or
 * conversion. The id is boxed and stays null until set, and the three strings are stored as
 * passed, null included.
 */
package com.calrivia.blgapp.model;

public class FlashModel {
    private Integer flashId;
    private String flashName;
    private String flashHyperlink;
    private String flashSourcePic;

    public Integer getFlashId() {
        return flashId;
    }

    public void setFlashId(Integer flashId) {
        this.flashId = flashId;
    }

    public String getFlashName() {
        return flashName;
    }

    public void setFlashName(String flashName) {
        this.flashName = flashName;
    }

    public String getFlashHyperlink() {
        return flashHyperlink;
    }

    public void setFlashHyperlink(String flashHyperlink) {
        this.flashHyperlink = flashHyperlink;
    }

    public String getFlashSourcePic() {
        return flashSourcePic;
    }

    public void setFlashSourcePic(String flashSourcePic) {
        this.flashSourcePic = flashSourcePic;
    }
}
