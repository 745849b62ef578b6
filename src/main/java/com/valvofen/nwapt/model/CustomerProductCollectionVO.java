/*
 * A collected or browsed product. The price and sales count stay raw, and ViewUtil turns them into
 * display text on first read.
 */
package com.valvofen.nwapt.model;

import com.valvofen.nwapt.utils.ViewUtil;
import java.io.Serializable;

/**
 * 收藏 / 浏览过的商品，id 为收藏 id。getmXxx 是显示文字，首次读取时生成并缓存。
 */
public class CustomerProductCollectionVO implements Serializable {

    private int id;
    private int productId;
    private String productName;
    private String pic;
    private double groupPrice;
    private int groupSales;

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPic() {
        return pic;
    }

    /**
     * transient keeps the cached text out of Gson parsing and Java serialization, so each parsed
     * object builds it afresh.
     */
    private transient String groupPriceText;
    private transient String groupSalesText;

    public String getmGroupPrice() {
        if (groupPriceText == null) {
            // The price is passed to ViewUtil as String.valueOf output, so 12.0 arrives as "12.0".
            // The result is kept for later calls.
            groupPriceText = ViewUtil.Companion.deleteZeroAndPoint(String.valueOf(groupPrice));
        }
        return groupPriceText;
    }

    public String getmGroupSales() {
        if (groupSalesText == null) {
            // Built once from the raw sales count and then reused.
            groupSalesText = ViewUtil.Companion.handleCount(groupSales);
        }
        return groupSalesText;
    }
}
