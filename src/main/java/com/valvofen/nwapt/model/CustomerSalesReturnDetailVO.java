/*
 * A full after-sale case: order and store data, the product and amount, the type and state codes,
 * the applicant's explanation and pictures, the return flow and the reason, all read through
 * getters.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 售后详情，type 0 仅退款 / 1 退货退款。
 */
public class CustomerSalesReturnDetailVO implements Serializable {

    private int returnId;
    private int orderId;
    private String afterSalesNo;
    private String storeName;
    private String storeLogo;
    private String customerServiceMobile;
    private String productName;
    private String productPic;
    private String productModeDesc;
    private double orderAmount;
    /**
     * Reads 0 when absent, the same as refund only.
     */
    private int type;
    private int goodsStatus;
    /**
     * isApplyAgin, goodsStatus and operationType are int codes with no mapping here; each reads 0
     * when missing.
     */
    private int isApplyAgin;
    private int operationType;
    private String applyExplain;
    /**
     * The JSON key is cTime; the getter is named getCTime.
     */
    private String cTime;
    /**
     * Null when the JSON has no pictures, so check before binding.
     */
    private List<String> returnPicList;
    /**
     * Nested objects are null when their key is absent.
     */
    private ServiceBean salesReturnFlow;
    private ReasonBean reason;

    public int getReturnId() {
        return returnId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getAfterSalesNo() {
        return afterSalesNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getCustomerServiceMobile() {
        return customerServiceMobile;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductModeDesc() {
        return productModeDesc;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public int getType() {
        return type;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public int getIsApplyAgin() {
        return isApplyAgin;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getApplyExplain() {
        return applyExplain;
    }

    public String getCTime() {
        return cTime;
    }

    public List<String> getReturnPicList() {
        return returnPicList;
    }

    public ServiceBean getSalesReturnFlow() {
        return salesReturnFlow;
    }

    public ReasonBean getReason() {
        return reason;
    }

    /**
     * 售后原因。
     */
    public static class ReasonBean implements Serializable {

        private String returnReason;
        private String cTime;
        /**
         * recivePhone is spelled as the JSON key; renaming the field would stop Gson filling it.
         */
        private String recivePhone;

        public String getReturnReason() {
            return returnReason;
        }

        public String getCTime() {
            return cTime;
        }

        public String getRecivePhone() {
            return recivePhone;
        }
    }
}
