/*
 * Bind or change mobile request holding the account id, the new number and its code. Only the new
 * number can be read back through a getter.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 绑定 / 更换手机号请求。
 */
public class UserMobileChangeDTO {

    private int id;
    private String newMobile;
    private String newMobileCode;

    public void setId(int id) {
        this.id = id;
    }

    public String getNewMobile() {
        return newMobile;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public void setNewMobileCode(String newMobileCode) {
        this.newMobileCode = newMobileCode;
    }
}
