/*
 * Paging request for one store's products, with setters only. storeId, pageNum and pageSize each
 * default to 0 when unset.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 店铺商品分页请求。
 */
public class StoreLineProductTotalDTO {

    private int storeId;
    private int pageNum;
    private int pageSize;

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
