/*
 * One search word, from history or the hot list, held in a read-only comment field.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 搜索历史 / 热门搜索词。
 */
public class SearchListBean implements Serializable {

    private String comment;

    public String getComment() {
        return comment;
    }
}
