/*
 * Paging request for the group-buy list of one product. The page number, page size and product id
 * each have a getter and setter and default to 0.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 商品拼单列表分页请求。
 */
public class SpellPageDTO {

    private int pageNum;
    private int pageSize;
    private int productId;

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

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
