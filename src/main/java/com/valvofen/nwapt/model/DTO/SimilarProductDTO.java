/*
 * Paging request for products similar to one product within a category, with a getter and setter
 * for every field. The class is not final, so a subclass inherits all four fields and their
 * defaults.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 相似商品分页请求（评价分页请求也继承它）。
 */
public class SimilarProductDTO {

    private int pageNum;
    private int pageSize;
    private int productId;
    /**
     * categoryId and productId both default to 0 when unset.
     */
    private int categoryId;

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

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
