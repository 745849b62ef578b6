/*
 * Process-wide singleton that holds the logged-in user and some order-flow values, and builds
 * fixed lookup tables between Chinese status labels and integer codes. The instance is created by
 * the nested holder class when getAppDataUtil is first called. Login state is read from whether a
 * user is set. initData parses a bundled area JSON on a background thread, and getAreaData returns
 * null until that thread has stored its result.
 */
package com.valvofen.nwapt.utils;

import android.content.Context;

import com.valvofen.nwapt.model.PorvinceBean;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.utils.statusUtil.GsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class AppDataUtil {
    /**
     * Order status label to code, 0 to 10; getMap returns this map itself, so changes made by a
     * caller are seen by all other users of the singleton.
     */
    private HashMap<String, Integer> map = new HashMap<>();
    /**
     * Return or refund status code to label, covering codes 0 to 9; any other code looks up as
     * null.
     */
    private HashMap<Integer,String> returnStatusMap = new HashMap<>();
    /**
     * Only codes 1 and 2 are present, so the default deliverStatus of 0 has no label here.
     */
    private HashMap<Integer,String> deliverStatusMap = new HashMap<>();
    private HashMap<Integer,String> returnType = new HashMap<>();
    private User user;

    public int getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(int deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    private int deliverStatus=0;
    public String getOrderTel() {
        return orderTel;
    }

    public void setOrderTel(String orderTel) {
        this.orderTel = orderTel;
    }

    private String orderTel="";
    public int getReturnId() {
        return returnId;
    }

    public void setReturnId(int returnId) {
        this.returnId = returnId;
    }

    private int returnId=0;
    /**
     * Private, so the holder's single instance is the only one; every table is filled here once
     * and never refilled.
     */
    private AppDataUtil() {
        map.put("待付款", 0);
        map.put("待拼团", 1);
        map.put("待发货", 2);
        map.put("待收货", 3);
        map.put("待评价", 4);
        map.put("已评价", 5);
        map.put("已完成", 6);
        map.put("已退款", 7);
        map.put("已取消", 8);
        map.put("砍价中", 9);
        map.put("举证中", 10);

        returnStatusMap.put(0,"待处理");
        returnStatusMap.put(1,"已拒绝");
        returnStatusMap.put(2,"待退货");
        returnStatusMap.put(3,"已退货");
        returnStatusMap.put(4,"退款中");
        returnStatusMap.put(5,"已退款");
        returnStatusMap.put(6,"已关闭");
        returnStatusMap.put(7,"退款失败");
        returnStatusMap.put(8,"举证中");
        returnStatusMap.put(9,"待平台处理");


        deliverStatusMap.put(1,"未收到货");
        deliverStatusMap.put(2,"已收到货");

        returnType.put(0,"退款");
        returnType.put(1,"退货退款");

     }

    public static AppDataUtil getAppDataUtil() {
        return AppDataUtilInstance.appDataUtil;
    }

    /**
     * Serializes the current user with GsonUtil and stores the string under the key "user" in
     * SPUtils, so setUser must come first for the stored value to be current.
     */
    public void putUser() {
        String user2String = GsonUtil.getObjString(getUser());
        SPUtils.getInstance().put("user", user2String);
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }


    /**
     * The JVM initializes this holder, and so creates the singleton, only on first access and only
     * once.
     */
    static class AppDataUtilInstance {
        static AppDataUtil appDataUtil = new AppDataUtil();
    }

    public HashMap<String, Integer> getMap() {
        return map;
    }

    /**
     * Returns null rather than an id when no user is set; getLogin relies on this to report
     * logged-out.
     */
    public Integer getUserId() {
        if (getUser() == null)
            return null;
        return getUser().getId();
    }


    public boolean getLogin() {
        return getUserId() != null;
    }

    private ArrayList<PorvinceBean> mJsonBeans;
    private ArrayList<PorvinceBean> areaJsonBeans;

    /**
     * Reading and parsing happen off the calling thread, and the call returns before areaJsonBeans
     * is assigned.
     */
    public void initData(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = new GetJsonDataUtil().getJson(context, "area3.json");
                areaJsonBeans = parseAreaData(json);

            }
        }).start();
    }

    /**
     * Each array element is turned back into a JSON string and parsed by Gson into a PorvinceBean.
     * Any exception is printed and the items parsed so far are returned, so the result may be
     * partial or empty but is never null.
     */
    public ArrayList<PorvinceBean> parseData(String result) {
        ArrayList<PorvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                PorvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), PorvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    public ArrayList<PorvinceBean> getAddressData() {
        return mJsonBeans;
    }

    //Gson 解析
    public ArrayList<PorvinceBean> parseAreaData(String result) {
        // Same steps as parseData; initData uses this to fill the area list.
        ArrayList<PorvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                PorvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), PorvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    public ArrayList<PorvinceBean> getAreaData() {
        return areaJsonBeans;
    }

    public HashMap<Integer, String> getReturnStatusMap() {
        return returnStatusMap;
    }

    public HashMap<Integer, String> getDeliverStatusMap() {
        return deliverStatusMap;
    }

    public HashMap<Integer, String> getReturnType() {
        return returnType;
    }
}
