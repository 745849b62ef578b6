/*
 * Product card data plus three derived display strings. The raw fields are read-only except id.
 * Each getmXxx builds its text on the first call and returns the cached string after that. The
 * getMXxx pair forwards to those same methods, so both spellings share one cache.
 */
package com.valvofen.nwapt.model;

import com.valvofen.nwapt.utils.ViewUtil;
import java.io.Serializable;
import java.util.List;

/**
 * 商品卡片。getmXxx 是列表显示用的文字，首次读取时生成并缓存。
 */
public class Product implements Serializable {

    private int id;
    private String pic;
    private String productName;
    private double groupPrice;
    private int groupSales;
    private int spellCount;
    private List<String> icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public String getProductName() {
        return productName;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public int getGroupSales() {
        return groupSales;
    }

    public int getSpellCount() {
        return spellCount;
    }

    public List<String> getIcon() {
        return icon;
    }

    /**
     * These fields are transient, so Java serialization skips the caches. After deserialization
     * they are null, and each getter rebuilds its text on the next call.
     */
    private transient String spellCountText;
    private transient String countText;
    private transient String groupPriceText;

    public String getmSpellCount() {
        if (spellCountText == null) {
            // For example, spellCount 3 gives "3人在拼单". The text is fixed at the first call.
            spellCountText = spellCount + "人在拼单";
        }
        return spellCountText;
    }

    public String getmCount() {
        if (countText == null) {
            countText = ViewUtil.Companion.handleCount(groupSales);
        }
        return countText;
    }

    public String getmGroupPrice() {
        if (groupPriceText == null) {
            // String.valueOf(12.0) yields "12.0", and that string is what ViewUtil receives.
            groupPriceText = ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(groupPrice));
        }
        return groupPriceText;
    }

    /** Kotlin reads these as item.mGroupPrice / item.mCount (SearchProductAdapter). */
    public String getMGroupPrice() {
        return getmGroupPrice();
    }

    /**
     * There is no matching getMSpellCount alias.
     */
    public String getMCount() {
        return getmCount();
    }
}
