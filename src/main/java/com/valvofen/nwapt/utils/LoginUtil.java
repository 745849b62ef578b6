/*
 * Checks for a stored user and, when none is found, sends the user to a login screen chosen by
 * whether WeChat is installed.
 */
package com.valvofen.nwapt.utils;

import android.app.Activity;
import android.content.Intent;

import com.valvofen.nwapt.ui.activity.LoginActivity;
import com.valvofen.nwapt.ui.activity.WXLoginActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginUtil {

    /**
     * Returns true with no side effects when a user is stored. Otherwise it starts the caller's
     * intent, retargeted to WXLoginActivity if WeChat is installed or to LoginActivity if not, so
     * any extras the caller put on it go along. It then returns false so the caller can stop its
     * action.
     */
    public static boolean isLogin(Activity activity, Intent intent) {
        if (AppDataUtil.getAppDataUtil().getUser() != null) {
            return true;
        } else {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            if (!wxapi.isWXAppInstalled()) {
                intent.setClass(activity, LoginActivity.class);
            } else {
                intent.setClass(activity, WXLoginActivity.class);
            }
            activity.startActivity(intent);
            return false;
        }
    }
}
