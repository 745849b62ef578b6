/*
 * Product favourite request. userId is boxed and may stay null, while productId is a primitive
 * that defaults to 0.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 收藏商品请求。
 */
public class UserProductCollection {

    private Integer userId;
    private int productId;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
