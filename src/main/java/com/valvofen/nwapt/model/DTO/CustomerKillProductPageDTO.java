/*
 * Carries the parameters for one paged query of flash-sale products within an activity: the
 * activity id, the sale time and a time status, the page number and size, the requesting user and
 * a source code. It is a plain mutable bean whose fields are filled by setters before the object
 * is sent.
 */
package com.valvofen.nwapt.model.DTO;

import java.io.Serializable;

public class CustomerKillProductPageDTO implements Serializable {
    /**
     * Starts at 3 for every new instance until setSource replaces it.
     */
    private int source = 3;
    private int activityId; // 活动ID
    private String killTime; // 秒杀时间
    private int pageNum; // 当前页码
    private int pageSize; // 查询条数
    private int timeStatus; // 时间标识
    /**
     * Boxed so that it can stay unset, and getUserId maps that null to 0.
     */
    private Integer userId;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getKillTime() {
        return killTime;
    }

    public void setKillTime(String killTime) {
        this.killTime = killTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }

    /**
     * Returns 0 when no user id was set, so callers get an int and never unbox a null.
     */
    public int getUserId() {
        return userId == null ? 0 : userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
