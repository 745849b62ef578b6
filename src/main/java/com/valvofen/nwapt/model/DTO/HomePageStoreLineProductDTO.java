/*
 * Paging request for one category's products, where id holds the category. It has setters only, so
 * nothing in this class reads the values back.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 分类商品分页请求，id 为分类 id。
 */
public class HomePageStoreLineProductDTO {

    private int id;
    private int pageNum;
    private int pageSize;

    public void setId(int id) {
        this.id = id;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
