/*
 * Turns a product's freight, return, delivery-time and compensation flags into short rule labels,
 * then either shows those labels with explanations in a bottom popup or opens an image browser for
 * the product's pictures. Rules builds the labels alone. ShowRules builds the same labels plus a
 * parallel list of explanations, and show inflates one row per index of those two lists into the
 * popup's container. showImages hands an image list and a start position to MNImageBrowser, which
 * loads each picture through GlideImageEngine.
 */
package com.valvofen.nwapt.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.ProductDetail;
import com.example.zhouwei.library.CustomPopWindow;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DeailUtil {

    /**
     * Labels are added in a fixed order: free shipping only when freightType is 0, seven-day
     * returns only when isReturn is 1, a dispatch-time label that is always present, and the
     * compensation label only when isCompensate is 1. The list therefore holds one to four
     * entries.
     */
    public static List<String> Rules(ProductDetail productDetail) {
        List<String> list = new ArrayList<>();
        if (productDetail.getFreightType() == 0) {
            list.add("全场包邮");
        }
        if (productDetail.getIsReturn() == 1) {
            list.add("7天退换");
        }
        // Only deliveryTimeType 0 gives the 48-hour label; every other value falls to the 24-hour
        // label.
        if (productDetail.getDeliveryTimeType() == 0) {
            list.add("48小时发货");
        } else {
            list.add("24小时发货");
        }
        if (productDetail.getIsCompensate() == 1) {
            list.add("假一赔十");
        }
        return list;
    }

    /**
     * Returns two lists of equal length, where index i of the second explains index i of the
     * first; show reads them in pairs, so each branch must add to both lists in the same step. For
     * example, freightType 1, isReturn 1, deliveryTimeType 0 and isCompensate 0 give two titles,
     * seven-day returns and 48-hour dispatch, with two matching explanations.
     */
    public static List<List<String>> ShowRules(ProductDetail productDetail) {
        List<String> list = new ArrayList<>();
        List<String> list1 = new ArrayList<>();
        if (productDetail.getFreightType() == 0) {
            list.add("全场包邮");
            list1.add("所有商品均无条件包邮");
        }
        if (productDetail.getIsReturn() == 1) {
            list.add("7天退换");
            list1.add("商家承诺7天无理由退换货");
        }
        if (productDetail.getDeliveryTimeType() == 0) {
            list.add("48小时发货");
        } else {
            list.add("24小时发货");
        }


        // The dispatch-time title gets no subtitle inside its own branch, so this unconditional
        // line supplies it. It sits after the return block and before the compensation block so
        // that it lands at the same index as the dispatch title.
        list1.add("若超时未发货，消费者将会收到3元无门槛代金券");

        if (productDetail.getIsCompensate() == 1) {
            list.add("假一赔十");
            list1.add("若收到商品是假冒品牌，可获得十倍赔偿");
        }
        List<List<String>> rulesList = new ArrayList<>();
        rulesList.add(list);
        rulesList.add(list1);
        return rulesList;
    }

    public static void show(Context context, View view, ProductDetail productDetail) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_goods_deail_show_rules, null);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.deail_rules_container);
        List<List<String>> rulesList = ShowRules(productDetail);
        // The subtitles are indexed with the same i as the titles, which relies on ShowRules
        // keeping both lists the same length.
        for (int i = 0; i < rulesList.get(0).size(); i++) {
            String title = rulesList.get(0).get(i);
            String subTitle = rulesList.get(1).get(i);
            View view1 = LayoutInflater.from(context).inflate(R.layout.activity_goods_deail_show_rules_item, null);
            TextView textView = (TextView) view1.findViewById(R.id.rule_text);
            textView.setText(title);
            TextView textView1 = (TextView) view1.findViewById(R.id.rule_sub_text);
            textView1.setText(subTitle);
            textView1.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each row gets a 20dp margin on the left, top and right and none at the bottom,
            // converted to pixels for the screen density.
            int dp2px = AutoSizeUtils.dp2px(context, 20);
            layoutParams.setMargins(dp2px, dp2px, dp2px, 0);
            linearLayout.addView(view1, layoutParams);
        }

        // The popup spans the screen width, sizes itself to its rows, dims the background to 0.3
        // alpha and is anchored to the bottom of the window holding view.
        new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.CustomPopWindowCommonStyle)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * images must really be an ArrayList, because it is cast for setImageList. startIndex selects
     * the first picture shown, and view is passed to the browser's show call.
     */
    public static void showImages(Context context, int startIndex, List<String> images, View view) {
        MNImageBrowser.with(context)
                .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Number)
                .setIndicatorHide(false)
                .setCurrentPosition(startIndex)
                .setImageEngine(new GlideImageEngine())
                .setImageList((ArrayList<String>) images)
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setFullScreenMode(false)
                .setActivityOpenAnime(R.anim.mn_browser_enter_anim)
                .setActivityExitAnime(R.anim.mn_browser_exit_anim)
                .setOpenPullDownGestureEffect(true)
                .show(view);
    }
}
