/*
 * Recommended products paging request with a getter and setter for all three fields.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 推荐商品分页请求，未登录时 userId 为 null。
 */
public class StoreLineProductRecommendDTO {

    /**
     * Boxed so that a logged-out request can carry null rather than 0. The page fields are
     * primitives and default to 0.
     */
    private Integer userId;
    private int pageNum;
    private int pageSize;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
