package com.valvofen.nwapt.model;

/**
 * Holds one code that is set only in the constructor and read through getCode.
 */
public class WXLoginEntryEntity {

    private String code;

    public WXLoginEntryEntity(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
