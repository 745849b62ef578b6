/*
 * Account id and the current password to verify, set through setters with no getters.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 校验原密码请求。
 */
public class UserPasswordCheckDTO {

    private int id;
    private String password;

    public void setId(int id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
