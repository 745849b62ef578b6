/*
 * Account id and new password, with setters only; nothing in this class reads them back.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 修改密码请求。
 */
public class UserPasswordChangeDTO {

    private int id;
    private String newPassword;

    public void setId(int id) {
        this.id = id;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
