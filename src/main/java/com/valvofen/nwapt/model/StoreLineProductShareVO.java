/*
 * Describes a product for sharing: its category, freight type, group price and sales, name,
 * description, model description and picture, plus one spell state held in CustomerSpellBean. The
 * nested bean holds a creation time, met and needed counts, a status, and a list whose entries
 * reuse the SpellUserInfoVOListBean type from CustomOrderDetail.CustomerSpellBean instead of a
 * type of its own. Every field starts at 0, 0.0 or null and is filled only through setters.
 */
package com.valvofen.nwapt.model;

import java.io.Serializable;
import java.util.List;

public class StoreLineProductShareVO implements Serializable {
   private int categoryId;
   /**
    * Null until setCustomerSpell is called, so callers must check it before reading its counts or
    * list.
    */
   private CustomerSpellBean customerSpell;
   private int freightType;
   /**
    * Stored as a double, and this class does no rounding or formatting of the price.
    */
   private double groupPrice;
   private int groupSales;
   private String productDesc;
   private int productId;
   private String productModelDesc;
   private String productName;
   private String productPic;


    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


    public CustomerSpellBean getCustomerSpell() {
        return customerSpell;
    }

    public void setCustomerSpell(CustomerSpellBean customerSpell) {
        this.customerSpell = customerSpell;
    }


    public int getFreightType() {
        return freightType;
    }

    public void setFreightType(int freightType) {
        this.freightType = freightType;
    }


    public double getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }


    public int getGroupSales() {
        return groupSales;
    }

    public void setGroupSales(int groupSales) {
        this.groupSales = groupSales;
    }


    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }


    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }


    public String getProductModelDesc() {
        return productModelDesc;
    }

    public void setProductModelDesc(String productModelDesc) {
        this.productModelDesc = productModelDesc;
    }


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    /**
     * A static nested class, so its instances are created and filled independently of any outer
     * StoreLineProductShareVO.
     */
    public static class CustomerSpellBean {

        /**
         * Exposed through getCTime and setCTime, and kept as a String, so no date parsing happens
         * here.
         */
        private String cTime;
        /**
         * meetCount and needCount are independent ints, and nothing here relates them or keeps
         * meetCount within needCount.
         */
        private int meetCount;
        private int needCount;
        private int spellStatus;
        /**
         * Entries use the type nested in CustomOrderDetail.CustomerSpellBean, so a change to that
         * class changes what this list holds.
         */
        private List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> spellUserInfoVOList;

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }

        public int getMeetCount() {
            return meetCount;
        }

        public void setMeetCount(int meetCount) {
            this.meetCount = meetCount;
        }

        public int getNeedCount() {
            return needCount;
        }

        public void setNeedCount(int needCount) {
            this.needCount = needCount;
        }

        public int getSpellStatus() {
            return spellStatus;
        }

        public void setSpellStatus(int spellStatus) {
            this.spellStatus = spellStatus;
        }

        /**
         * Returns the stored list itself rather than a copy, so the caller and this bean share the
         * same list.
         */
        public List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> getSpellUserInfoVOList() {
            return spellUserInfoVOList;
        }

        public void setSpellUserInfoVOList(List<CustomOrderDetail.CustomerSpellBean.SpellUserInfoVOListBean> spellUserInfoVOList) {
            this.spellUserInfoVOList = spellUserInfoVOList;
        }
    }
}
