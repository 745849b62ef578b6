/*
 * Serializable holder for one time entry: its time text, its content text and an int status.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

public class KillTimeBean implements Serializable {
    private String killTime;//时间
    private String timeContent; //活动内容
    /**
     * Primitive int, so an absent status reads as 0; no status values are defined here.
     */
    private int timeStatus;

    public String getKillTime() {
        return killTime;
    }

    public void setKillTime(String killTime) {
        this.killTime = killTime;
    }

    public String getTimeContent() {
        return timeContent;
    }

    public void setTimeContent(String timeContent) {
        this.timeContent = timeContent;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }
}
