/*
 * Converts any object to JSON, and JSON back to a User, through one shared Gson instance.
 */
package com.valvofen.nwapt.utils.statusUtil;

import com.google.gson.Gson;
import com.valvofen.nwapt.model.User;

/**
 * JSON for the stored user.
 */
public class GsonUtil {
    /**
     * Gson instances are thread-safe, so one is shared.
     */
    private static final Gson gson = new Gson();

    public static String getObjString(Object object) {
        return gson.toJson(object);
    }

    public static User getUser(String json) {
        return gson.fromJson(json, User.class);
    }
}
