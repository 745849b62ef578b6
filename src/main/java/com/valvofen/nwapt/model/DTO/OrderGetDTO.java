/*
 * Order list paging request with a getter and setter for every field.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 订单分页请求，orderStatus 为 null 时查全部。
 */
public class OrderGetDTO {

    private int userId;
    private int pageNum;
    private int pageSize;
    /**
     * Boxed so that null can mean no status filter. A status of 0 is a real filter, so clearing
     * the filter needs setOrderStatus(null), not 0.
     */
    private Integer orderStatus;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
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

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }
}
