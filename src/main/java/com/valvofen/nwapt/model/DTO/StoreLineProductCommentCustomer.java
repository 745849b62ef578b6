/*
 * Pairs one StoreLineProductComment with the list of StoreLineProductCommentPic entries that go
 * with it, matching the two-key JSON shape shown in the class comment. Neither field is
 * initialised, so both read as null until their setters are called.
 */
package com.valvofen.nwapt.model.DTO;

import java.io.Serializable;
import java.util.List;

public class StoreLineProductCommentCustomer implements Serializable {


    /**
     * storeLineProductComment : {"anonymous":2,"content":"不错","logisticsSpeedScore":5,"orderId":69,"productDescribeScore":5,"productId":63,"serviceAttitudeScore":1,"userId":2}
     * storeLineProductCommentPicList : [{"productCommentId":0,"picUrl":""},{"productCommentId":0,"picUrl":""}]
     */

    private List<StoreLineProductCommentPic> storeLineProductCommentPicList;
    private StoreLineProductComment storeLineProductComment;

    /**
     * Returns the stored list itself, so any change a caller makes to it also shows up in this
     * object.
     */
    public List<StoreLineProductCommentPic> getStoreLineProductCommentPicList() {
        return storeLineProductCommentPicList;
    }

    public void setStoreLineProductCommentPicList(List<StoreLineProductCommentPic> storeLineProductCommentPicList) {
        this.storeLineProductCommentPicList = storeLineProductCommentPicList;
    }

    /**
     * Null until setStoreLineProductComment is called, so callers should check it before reading
     * the comment fields.
     */
    public StoreLineProductComment getStoreLineProductComment() {
        return storeLineProductComment;
    }

    public void setStoreLineProductComment(StoreLineProductComment storeLineProductComment) {
        this.storeLineProductComment = storeLineProductComment;
    }


}
