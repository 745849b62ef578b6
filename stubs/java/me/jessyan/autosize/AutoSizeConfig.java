// Stand-in for AndroidAutoSize (not served here): only the members this app calls.
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import me.jessyan.autosize.utils.AutoSizeUtils;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    /** The design width when the manifest names none in meta-data "design_width_in_dp". */
    private static final int DEFAULT_DESIGN_WIDTH_IN_DP = 360;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Screen width in pixels. */
    public int getScreenWidth() {
        return AutoSizeUtils.getApplicationByReflect().getResources().getDisplayMetrics().widthPixels;
    }

    public int getDesignWidthInDp() {
        Application app = AutoSizeUtils.getApplicationByReflect();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? DEFAULT_DESIGN_WIDTH_IN_DP : info.metaData.getInt("design_width_in_dp", DEFAULT_DESIGN_WIDTH_IN_DP);
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_DESIGN_WIDTH_IN_DP;
        }
    }
}
