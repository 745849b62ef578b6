/*
 * Courier option holding an id and a display name, both read-only through getters.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 快递公司。
 */
public class ExpressChannel implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
