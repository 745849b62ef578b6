/*
 * Request naming a product for the detail page or the browse history.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 商品详情 / 浏览记录请求，未登录时 userId 为 null。
 */
public class UserProductBrowse {

    private Integer userId;
    private int productId;
    /**
     * Boxed like userId, so both can be null, while productId defaults to 0 when unset.
     */
    private Integer activityApplyProductId;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setActivityApplyProductId(Integer activityApplyProductId) {
        this.activityApplyProductId = activityApplyProductId;
    }
}
