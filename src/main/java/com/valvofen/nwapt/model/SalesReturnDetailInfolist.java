/*
 * One step of an after-sales negotiation record, read through getters only. A single class covers
 * every kind of step, so the courier, return address, rejection, remark, reason and refund fields
 * sit side by side, and a given step may fill only some of them. getItemType returns the same
 * value as getType, so a multi-type adapter from BaseRecyclerViewAdapterHelper chooses the row
 * view from it.
 */
package com.valvofen.nwapt.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 售后协商记录的一步，type 同时是列表的条目类型。
 */
public class SalesReturnDetailInfolist implements MultiItemEntity, Serializable {

    private int type;
    /**
     * The time is stored as a string, and this class does not parse it.
     */
    private String cTime;
    private String expressChannel;
    private String expressNo;
    private String realname;
    private String telephone;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;
    private String street;
    private String rejectReason;
    private String rejectExplain;
    private String remark;
    private String returnReason;
    private String applyExplain;
    /**
     * Boxed, so null stays distinct from 0 here.
     */
    private Integer isApplyAgin;
    private double refund;
    /**
     * operationType and orderStatus are separate ints from type; only type drives the item type.
     */
    private int operationType;
    private int orderStatus;
    private String endTime;
    private List<String> picUrlList;

    public int getType() {
        return type;
    }

    public String getCTime() {
        return cTime;
    }

    public String getExpressChannel() {
        return expressChannel;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getRealname() {
        return realname;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreet() {
        return street;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getRejectExplain() {
        return rejectExplain;
    }

    public String getRemark() {
        return remark;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public String getApplyExplain() {
        return applyExplain;
    }

    public Integer getIsApplyAgin() {
        return isApplyAgin;
    }

    public double getRefund() {
        return refund;
    }

    public int getOperationType() {
        return operationType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    /**
     * Because this returns type, any new step type value is also a new item type for the list.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
