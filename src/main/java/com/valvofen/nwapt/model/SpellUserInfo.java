/*
 * Describes one open group order: its id, the product it belongs to, how many members it needs,
 * when it started and who has joined. The outer class and the nested member class are both
 * Serializable, so the whole structure, including the member list, can be written out or passed
 * whole as long as the list itself is serializable. Every field is exposed through a getter only.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

/**
 * 正在进行的拼单：id 为拼单 id，meetCount 为成团人数，cTime 为开团时间。
 */
public class SpellUserInfo implements Serializable {

    private int id;
    private int productId;
    private int meetCount;
    /**
     * Kept as a raw string, so any parsing or formatting of the start time is left to whoever
     * reads it.
     */
    private String cTime;
    /**
     * Null when never set; nothing here substitutes an empty list, so callers that iterate the
     * members must check first.
     */
    private List<SpellUserInfoVOListBean> spellUserInfoVOList;

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public int getMeetCount() {
        return meetCount;
    }

    public String getCTime() {
        return cTime;
    }

    public List<SpellUserInfoVOListBean> getSpellUserInfoVOList() {
        return spellUserInfoVOList;
    }

    /**
     * 拼单成员。
     */
    public static class SpellUserInfoVOListBean implements Serializable {

        private int userId;
        private String avatar;
        private String nickname;

        public int getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
