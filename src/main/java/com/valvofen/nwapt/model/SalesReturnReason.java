/*
 * One after-sales reason option, holding only a read-only name.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 售后原因选项。
 */
public class SalesReturnReason implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
