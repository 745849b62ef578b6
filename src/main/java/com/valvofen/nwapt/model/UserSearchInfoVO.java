/*
 * Serializable holder for one suggestion string, read only through getQueryStrAll.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 搜索联想词。
 */
public class UserSearchInfoVO implements Serializable {

    private String queryStrAll;

    public String getQueryStrAll() {
        return queryStrAll;
    }
}
