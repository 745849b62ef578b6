/*
 * Write-only request holding the user id and the SMS verification code; it declares setters but no
 * getters.
 */
package com.valvofen.nwapt.model;

/**
 * 校验手机验证码请求。
 */
public class UserMobileCodeCheckDTO {

    private int id;
    private String mobileCode;

    public void setId(int id) {
        this.id = id;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }
}
