/*
 * Holds one goods comment and its author's name, filled through setters. The id can be set, but no
 * getter reads it back.
 */
package com.calrivia.blgapp.model;

/**
 * Goods comment. Both times are strings as the server sends them.
 */
public class CommentModel {
    private Integer commentId;
    private String commentTitle;
    private String commentContent;
    /**
     * Create and modify times are separate fields, and nothing here compares or orders them.
     */
    private String commentCreateTime;
    private String commentModifyTime;
    /**
     * The author is stored as a display name string.
     */
    private String memberName;

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentCreateTime() {
        return commentCreateTime;
    }

    public void setCommentCreateTime(String commentCreateTime) {
        this.commentCreateTime = commentCreateTime;
    }

    public String getCommentModifyTime() {
        return commentModifyTime;
    }

    public void setCommentModifyTime(String commentModifyTime) {
        this.commentModifyTime = commentModifyTime;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
