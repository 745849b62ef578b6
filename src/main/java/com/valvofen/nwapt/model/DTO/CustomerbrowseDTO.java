/*
 * User and product id pair with setters only; an unset id stays 0 because both are primitive ints.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 删除浏览记录 / 商品分享数据请求。
 */
public class CustomerbrowseDTO {

    private int userId;
    private int productId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
