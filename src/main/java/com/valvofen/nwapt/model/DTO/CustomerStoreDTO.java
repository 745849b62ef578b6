/*
 * Store id plus user id for store info, follow and unfollow calls; both default to 0 when unset.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 店铺信息 / 关注 / 取消关注请求。
 */
public class CustomerStoreDTO {

    private int storeId;
    private int userId;

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
