/*
 * Holds the logged-in user's profile as one serializable object, so it can be stored or handed on
 * whole. id, mobile, loginType, passwordStatus, account, birthday and domicilePlace have setters
 * and can be changed on the object in place. nickname, avatar, accountChange and gender have
 * getters only, so nothing shown here changes them after the object is built.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 登录用户，loginType 1 为微信登录，domicilePlace 为 "省编码 市编码"。
 */
public class User implements Serializable {

    /**
     * An int, so a user object whose id was never set reads 0 rather than null.
     */
    private int id;
    private String mobile;
    private String nickname;
    private String avatar;
    /**
     * Compared as a plain int, so an unset value reads 0, which differs from the WeChat value 1.
     */
    private int loginType;
    private int passwordStatus;
    private int accountChange;
    private String account;
    /**
     * Kept as a string with no setter, so the value is passed through as received.
     */
    private String gender;
    private String birthday;
    /**
     * One string holding two codes; readers split it on the space to get them, and nothing here
     * checks that both parts are present.
     */
    private String domicilePlace;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getPasswordStatus() {
        return passwordStatus;
    }

    public void setPasswordStatus(int passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    public int getAccountChange() {
        return accountChange;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDomicilePlace() {
        return domicilePlace;
    }

    public void setDomicilePlace(String domicilePlace) {
        this.domicilePlace = domicilePlace;
    }
}
