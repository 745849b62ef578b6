/*
 * After-sales apply or edit request, filled through setters only. One object carries the order,
 * type, delivery state, refund amount, reason, explanation, contact phone and proof pictures.
 */
package com.valvofen.nwapt.model.DTO;

import java.util.List;

/**
 * 申请 / 修改售后请求，新申请时 id 为 null。
 */
public class SalesReturnDTO {

    /**
     * Boxed so that null can mark a new application; a primitive here would send 0 instead.
     */
    private Integer id;
    private int orderId;
    private int userId;
    private int type;
    private int deliverStatus;
    private double refund;
    private String returnReason;
    private String applyExplain;
    private String phoneNum;
    private List<String> returnPicList;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDeliverStatus(int deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    public void setRefund(double refund) {
        this.refund = refund;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public void setApplyExplain(String applyExplain) {
        this.applyExplain = applyExplain;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show up in this
     * request.
     */
    public void setReturnPicList(List<String> returnPicList) {
        this.returnPicList = returnPicList;
    }
}
