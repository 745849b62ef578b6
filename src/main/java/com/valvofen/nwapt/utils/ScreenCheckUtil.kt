package com.valvofen.nwapt.utils

import android.content.Context

/**
 * Notch detection that works before the content view is set (no window insets yet), through
 * each vendor's own switch. Unknown phones count as having no notch.
 */
class ScreenCheckUtil {
    companion object {
        fun hasNotchInScreen(context: Context): Boolean =
            huawei(context) || "1" == Rom.getProp("ro.miui.notch") || oppo(context) || vivo(context)

        private fun huawei(context: Context): Boolean = try {
            val util = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            util.getMethod("hasNotchInScreen").invoke(util) as Boolean
        } catch (e: Exception) {
            false
        }

        private fun oppo(context: Context): Boolean =
            context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")

        private fun vivo(context: Context): Boolean = try {
            val feature = context.classLoader.loadClass("android.util.FtFeature")
            // 0x20: the screen has a notch
            feature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType).invoke(feature, 0x20) as Boolean
        } catch (e: Exception) {
            false
        }
    }
}
