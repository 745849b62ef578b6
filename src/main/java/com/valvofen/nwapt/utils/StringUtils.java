/*
 * Masks a phone number for display.
 */
package com.valvofen.nwapt.utils;

import android.text.TextUtils;

/**
 * @Description:字符串工具类
 */
public class StringUtils {
    public static String mobileHide(String mobile) {

        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        // Keeps the first 3 and last characters from index 8 on, so "13812345678" becomes
        // "138*****678"; non-empty input needs at least 8 characters.
        return mobile.substring(0, 3) + "*****" + mobile.substring(8);
    }
}
