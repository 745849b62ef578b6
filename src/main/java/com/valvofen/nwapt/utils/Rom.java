package com.valvofen.nwapt.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system the phone runs, from its build properties.
 */
public class Rom {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    /**
     * A system build property, or null when it is not set or cannot be read.
     */
    static String getProp(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}
