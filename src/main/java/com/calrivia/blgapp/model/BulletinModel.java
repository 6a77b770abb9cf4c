/*
 * A plain data holder for one bulletin, filled field by field through setters.
 */
package com.calrivia.blgapp.model;

/**
 * Bulletin entry; the id is only stored, the other fields are shown in the list.
 */
public class BulletinModel {
    private Integer bulletinId;
    private String bulletinTitle;
    /**
     * The time is kept as text exactly as supplied, and nothing here parses or formats it.
     */
    private String bulletinTime;
    private String bulletinContent;

    public void setBulletinId(Integer bulletinId) {
        this.bulletinId = bulletinId;
    }

    public String getBulletinTitle() {
        return bulletinTitle;
    }

    public void setBulletinTitle(String bulletinTitle) {
        this.bulletinTitle = bulletinTitle;
    }

    public String getBulletinTime() {
        return bulletinTime;
    }

    public void setBulletinTime(String bulletinTime) {
        this.bulletinTime = bulletinTime;
    }

    public String getBulletinContent() {
        return bulletinContent;
    }

    public void setBulletinContent(String bulletinContent) {
        this.bulletinContent = bulletinContent;
    }
}
