/*
 * Order detail as the server sends it, read only through getters. Nested beans carry the group-buy
 * progress and any after-sale case linked to the order. Nothing here parses the time strings or
 * rounds the prices; callers do that.
 */
package com.valvofen.nwapt.model;

import java.util.List;

/**
 * 订单详情，isSpell 1 为拼单，hasReturn 1 为有售后，payChannel 0 为微信，时间格式 yyyy-MM-dd HH:mm:ss。
 */
public class CustomOrderDetail {

    private int orderId;
    private String orderNo;
    private int productId;
    private int storeId;
    private int spellId;
    /**
     * A missing field leaves 0, which is not the spell value 1.
     */
    private int isSpell;
    /**
     * This is a separate field from saleReturn, which may still be null, so check that object
     * before use.
     */
    private int hasReturn;
    private String realname;
    private String telephone;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;
    private String street;
    private String storeLogo;
    private String storeName;
    private String customerServiceMobile;
    private String productPic;
    private String productName;
    /**
     * Null when the JSON has no spec list.
     */
    private List<String> productSpecValueList;
    private int count;
    /**
     * Money is held in doubles, so arithmetic such as 0.1 + 0.2 gives 0.30000000000000004. Format
     * any sum before showing it.
     */
    private double orderProductPrice;
    private double logisticsFee;
    private double productAmount;
    /**
     * A missing payChannel also reads as 0, the same value as the first channel.
     */
    private int payChannel;
    private String orderTime;
    private String payTime;
    private String payOverTime;
    private String sendTime;
    private String expressChannelName;
    private String expressNo;
    /**
     * Typed as the nested subclass. Gson also fills the fields declared in its superclass, so the
     * JSON keys are those of StoreLineProductShareVO.CustomerSpellBean.
     */
    private CustomerSpellBean customerSpell;
    /**
     * Null when the order has no after-sale object in the JSON.
     */
    private SaleReturnBean saleReturn;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getProductId() {
        return productId;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getSpellId() {
        return spellId;
    }

    public int getIsSpell() {
        return isSpell;
    }

    public int getHasReturn() {
        return hasReturn;
    }

    public String getRealname() {
        return realname;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreet() {
        return street;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCustomerServiceMobile() {
        return customerServiceMobile;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductName() {
        return productName;
    }

    public List<String> getProductSpecValueList() {
        return productSpecValueList;
    }

    public int getCount() {
        return count;
    }

    public double getOrderProductPrice() {
        return orderProductPrice;
    }

    public double getLogisticsFee() {
        return logisticsFee;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayOverTime() {
        return payOverTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getExpressChannelName() {
        return expressChannelName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public CustomerSpellBean getCustomerSpell() {
        return customerSpell;
    }

    public SaleReturnBean getSaleReturn() {
        return saleReturn;
    }

    /**
     * 拼单进度，字段与 StoreLineProductShareVO.CustomerSpellBean 相同，继承它；可能为 null。
     */
    public static class CustomerSpellBean extends StoreLineProductShareVO.CustomerSpellBean {

        /**
         * 拼单成员，与 SpellUserInfo.SpellUserInfoVOListBean 相同。
         */
        public static class SpellUserInfoVOListBean extends SpellUserInfo.SpellUserInfoVOListBean {
        }
    }

    /**
     * 订单关联的售后：returnStatus 0-9，returnType 0 仅退款 / 1 退货退款。
     */
    public static class SaleReturnBean {

        private int returnId;
        /**
         * Both codes read 0 when absent, which means the first status and refund only.
         */
        private int returnStatus;
        private int returnType;
        /**
         * An int code with no mapping here; it reads 0 when missing.
         */
        private int deliverStatus;

        public int getReturnId() {
            return returnId;
        }

        public int getReturnStatus() {
            return returnStatus;
        }

        public int getReturnType() {
            return returnType;
        }

        public int getDeliverStatus() {
            return deliverStatus;
        }
    }
}
