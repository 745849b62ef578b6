package com.valvofen.nwapt.model;

/**
 * Holds one int pay status that is set only in the constructor and read through getPayStatus.
 */
public class WXPayEntryEntity {

    private int payStatus;

    public WXPayEntryEntity(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
