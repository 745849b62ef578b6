/*
 * Serializable holder for one return record's detail. It carries the top-level flags, a contact
 * phone, express data, a flow list of ConsultMultiItem entries and a list of
 * SalesReturnDetailInfolist rows. It also holds one nested SalesReturnBean with the record's own
 * fields such as reason, refund and express number. Every accessor reads or writes its field
 * directly, with no checks or copying. Boxed Integer fields stay null when unset, while primitive
 * fields fall back to zero.
 */
package com.valvofen.nwapt.model;

import com.valvofen.nwapt.ui.adapter.ConsultMultiItem;

import java.io.Serializable;
import java.util.List;

public class ConsultDetailVO implements Serializable {

    private Integer isApplyAgin;//是否再次申请
    private ExpressInfo expressInfo;
    /**
     * Elements are typed as the UI adapter package's ConsultMultiItem, which ties this model to
     * that item type.
     */
    private List<ConsultMultiItem> salesReturnFlowList;
    /**
     * Kept as a String rather than a boolean, so callers compare its text; it is null when unset.
     */
    private String isFinish;
    private String phone;

    private SalesReturnBean salesReturn;
    /**
     * Returned exactly as stored and null if never set, so a caller must check for null before
     * iterating.
     */
    private List<SalesReturnDetailInfolist> salesReturnDetailInfolist;

    /**
     * Boxed so that an unset value reads as null; unboxing that null into an int throws
     * NullPointerException.
     */
    private Integer operationType;

    public List<SalesReturnDetailInfolist> getSalesReturnDetailInfolist() {
        return salesReturnDetailInfolist;
    }

    public void setSalesReturnDetailInfolist(List<SalesReturnDetailInfolist> salesReturnDetailInfolist) {
        this.salesReturnDetailInfolist = salesReturnDetailInfolist;
    }

    public Integer getIsApplyAgin() {
        return isApplyAgin;
    }

    public void setIsApplyAgin(Integer isApplyAgin) {
        this.isApplyAgin = isApplyAgin;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public ExpressInfo getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(ExpressInfo expressInfo) {
        this.expressInfo = expressInfo;
    }

    public List<ConsultMultiItem> getSalesReturnFlowList() {
        return salesReturnFlowList;
    }

    public void setSalesReturnFlowList(List<ConsultMultiItem> salesReturnFlowList) {
        this.salesReturnFlowList = salesReturnFlowList;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public SalesReturnBean getSalesReturn() {
        return salesReturn;
    }

    public void setSalesReturn(SalesReturnBean salesReturn) {
        this.salesReturn = salesReturn;
    }

    /**
     * Static nested type, so it can be built and serialized without any ConsultDetailVO instance.
     */
    public static class SalesReturnBean implements Serializable {

        private String afterSalesNo;
        private String applyExplain;
        private String cTime;
        /**
         * The Integer fields in this class stay null when absent, unlike the primitive refund.
         */
        private Integer deliverStatus;
        private String expressChannel;
        private String expressNo;
        private Integer platformHandle;
        /**
         * Primitive double, so an unset refund reads as 0.0 and can't be told from a real zero;
         * decimal amounts such as 0.1 are held only approximately.
         */
        private double refund;
        private String returnReason;
        private Integer status;
        private Integer type;

        public String getApplyExplain() {
            return applyExplain;
        }

        public void setApplyExplain(String applyExplain) {
            this.applyExplain = applyExplain;
        }

        public String getAfterSalesNo() {
            return afterSalesNo;
        }

        public void setAfterSalesNo(String afterSalesNo) {
            this.afterSalesNo = afterSalesNo;
        }

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }

        public Integer getDeliverStatus() {
            return deliverStatus;
        }

        public void setDeliverStatus(Integer deliverStatus) {
            this.deliverStatus = deliverStatus;
        }

        public String getExpressChannel() {
            return expressChannel;
        }

        public void setExpressChannel(String expressChannel) {
            this.expressChannel = expressChannel;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public Integer getPlatformHandle() {
            return platformHandle;
        }

        public void setPlatformHandle(Integer platformHandle) {
            this.platformHandle = platformHandle;
        }

        public double getRefund() {
            return refund;
        }

        public void setRefund(double refund) {
            this.refund = refund;
        }

        public String getReturnReason() {
            return returnReason;
        }

        public void setReturnReason(String returnReason) {
            this.returnReason = returnReason;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
