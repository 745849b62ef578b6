/*
 * Serializable holder for search page data: the query string, a user id, and two lists of
 * SearchListBean entries, one for high-search items and one for history. The lists are stored and
 * returned without copying.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

public class SearchPageInfoDTO implements Serializable {
    private String queryStr;
    /**
     * userId is kept as a String here, whereas PersonalProductCommentVO stores it as an int.
     */
    private String userId;
    private List<SearchListBean> highSearchList;
    private List<SearchListBean> historyList;
    public String getQueryStr() {
        return queryStr;
    }

    public void setQueryStr(String queryStr) {
        this.queryStr = queryStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<SearchListBean> getHighSearchList() {
        return highSearchList;
    }

    public void setHighSearchList(List<SearchListBean> highSearchList) {
        this.highSearchList = highSearchList;
    }

    public List<SearchListBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<SearchListBean> historyList) {
        this.historyList = historyList;
    }
}
