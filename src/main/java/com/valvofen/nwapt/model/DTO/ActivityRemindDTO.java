/*
 * Write-only request body for an activity start reminder: every field has a setter but no getter.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 活动开始提醒请求。
 */
public class ActivityRemindDTO {

    /**
     * The boxed ids stay null until set, while remindStatus and source default to 0.
     */
    private Integer userId;
    private Integer activityApplyProductId;
    private int remindStatus;
    private int source;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setActivityApplyProductId(Integer activityApplyProductId) {
        this.activityApplyProductId = activityApplyProductId;
    }

    public void setRemindStatus(int remindStatus) {
        this.remindStatus = remindStatus;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
