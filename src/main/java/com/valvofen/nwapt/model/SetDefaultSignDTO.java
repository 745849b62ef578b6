/*
 * Address id and user id for the set-default call, both with getters and setters.
 */
package com.valvofen.nwapt.model;

/**
 * 设为默认地址请求。
 */
public class SetDefaultSignDTO {

    private int id;
    private int userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
