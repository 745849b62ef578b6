/*
 * Paging request scoped to one user, with setters only. Every field is a primitive int that
 * defaults to 0 when unset.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 用户相关列表的分页请求。
 */
public class CustomerPageDTO {

    private int userId;
    private int pageNum;
    private int pageSize;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
