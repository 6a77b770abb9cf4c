/*
 * Carries a member's name, password and contact details as plain strings. The id can be set, but
 * no getter reads it back.
 */
package com.calrivia.blgapp.model;

/**
 * Member sent to register or login. The password is kept as typed.
 */
public class MemberModel {
    private Integer memberId;
    private String memberName;
    /**
     * The raw text stays in this object for as long as the object lives, and no hashing happens
     * here.
     */
    private String memberPass;
    private String memberEmail;
    /**
     * Phone and mobile are two separate fields, and this class requires neither.
     */
    private String memberPhone;
    private String memberMobile;

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPass() {
        return memberPass;
    }

    public void setMemberPass(String memberPass) {
        this.memberPass = memberPass;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }
}
