/*
 * Holds a member's message and the admin's reply in one object, so one row can show both. All text
 * fields start null, while maxNumber is a primitive int that starts at 0.
 */
package com.calrivia.blgapp.model;

/**
 * Message with the admin reply. maxNumber carries the total row count of a paged load.
 */
public class MessageModel {
    private Integer messageId;
    private String memberName;
    private String messageCreateTime;
    private String messageContent;
    /**
     * adminName and adminContent stay null until a reply is set.
     */
    private String adminName;
    private String adminContent;
    /**
     * Because this is a primitive, an unset total reads as 0 rather than null.
     */
    private int maxNumber;

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMessageCreateTime() {
        return messageCreateTime;
    }

    public void setMessageCreateTime(String messageCreateTime) {
        this.messageCreateTime = messageCreateTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminContent() {
        return adminContent;
    }

    public void setAdminContent(String adminContent) {
        this.adminContent = adminContent;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }
}
