/*
 * Logistics for one order: the product picture, courier name, tracking number and a list of
 * TracesBean steps, all read-only through getters.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单物流。
 */
public class OrderExpressDetail implements Serializable {

    private String productPic;
    private String expressChannelName;
    private String expressNo;
    private List<TracesBean> traces;

    public String getProductPic() {
        return productPic;
    }

    public String getExpressChannelName() {
        return expressChannelName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public List<TracesBean> getTraces() {
        return traces;
    }
}
