/*
 * Write-only request holding the user id and the new account name; it declares setters but no
 * getters.
 */
package com.valvofen.nwapt.model;

/**
 * 修改账号名请求。
 */
public class UserAccountChangeDTO {

    private int id;
    private String account;

    public void setId(int id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
