/*
 * Holds the shipment details for a sales return: the express channel code, the tracking number,
 * the return id and the user id. It is a plain mutable bean with no validation, so ints that are
 * never set stay 0 and expressNo stays null.
 */
package com.valvofen.nwapt.model.DTO;

public class SalesReturnExpressDTO {
    private int expressChannel;
    private String expressNo;
    private int returnId;
    private int userId;

    public int getExpressChannel() {
        return expressChannel;
    }

    public void setExpressChannel(int expressChannel) {
        this.expressChannel = expressChannel;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public int getReturnId() {
        return returnId;
    }

    public void setReturnId(int returnId) {
        this.returnId = returnId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
