/*
 * Message or evidence step for an after-sales case, filled through setters only.
 */
package com.valvofen.nwapt.model;

/**
 * 售后留言 / 举证请求，picUrl 为逗号分隔的图片地址。
 */
public class SalesReturnFlowDTO {

    private int returnId;
    private int type;
    private int operationType;
    private String activeFrom;
    private String remark;
    /**
     * This is one string, not a list: two pictures go as "a.jpg,b.jpg", so a single address cannot
     * itself contain a comma.
     */
    private String picUrl;

    public void setReturnId(int returnId) {
        this.returnId = returnId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setActiveFrom(String activeFrom) {
        this.activeFrom = activeFrom;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
