/*
 * Generic page wrapper read through getters. It does not implement Serializable.
 */
package com.valvofen.nwapt.model;

import java.util.List;

/**
 * 分页数据：list 为本页数据，total 为总条数。
 */
public class PageCommon<T> {

    private List<T> list;
    /**
     * The total counts items across all pages. For example, 45 items at page size 20 give list
     * sizes of 20, 20 and 5.
     */
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
