/*
 * Declares the click and navigation callbacks a product detail screen implements; each takes no
 * arguments except goodItemEvent, which receives the tapped Product.
 */
package com.valvofen.nwapt.ui.activity.productDetail;

import com.valvofen.nwapt.model.Product;

public interface GoodsDeailInterface {

    /**
     * 点击
     */
    void goodItemEvent(Product product);

    /**
     * 点击更多评论
     */
    void showMoreCommendEvent();


    void showRulesEvent();

    void showMoreSpellEvent();

    void shareEvent();

    void storeToGoEvent();

    void backEvent();

    void killAcitivityStartTimeFinish();

}
