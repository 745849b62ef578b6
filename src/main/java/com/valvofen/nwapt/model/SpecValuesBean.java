/*
 * Serializable wrapper around one spec value string, exposed read-only.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 规格的一个取值。
 */
public class SpecValuesBean implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }
}
