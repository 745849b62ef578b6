/*
 * Bare page number and page size with setters only; both default to 0 when unset.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 分页请求。
 */
public class PageInfoDTO {

    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
