/*
 * One day of browsing history: localDate labels the day as text, and the list holds the products
 * seen on that day.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一天的浏览记录。
 */
public class CustomerHistoricalRecordVO implements Serializable {

    private String localDate;
    /**
     * Null when the day's list is missing from the JSON.
     */
    private List<CustomerProductCollectionVO> customerProductCollectionVOPageInfo;

    public String getLocalDate() {
        return localDate;
    }

    public List<CustomerProductCollectionVO> getCustomerProductCollectionVOPageInfo() {
        return customerProductCollectionVOPageInfo;
    }
}
