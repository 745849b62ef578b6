/*
 * Holds the share command text returned by the server.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 生成的分享口令。
 */
public class Command implements Serializable {

    private String commandStr;

    public String getCommandStr() {
        return commandStr;
    }
}
