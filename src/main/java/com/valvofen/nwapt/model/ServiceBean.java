/*
 * Serializable wrapper around a single SalesReturnDetailInfolist, stored and returned by its
 * accessors without copying or checks.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

public class ServiceBean implements Serializable {
    private SalesReturnDetailInfolist newSalesFlowInfo;

    public SalesReturnDetailInfolist getNewSalesFlowInfo() {
        return newSalesFlowInfo;
    }

    public void setNewSalesFlowInfo(SalesReturnDetailInfolist newSalesFlowInfo) {
        this.newSalesFlowInfo = newSalesFlowInfo;
    }
}
