package com.valvofen.nwapt.base;

/**
 * 接口返回的外层结构 {code, msg, data, status}：code 200 为成功，msg 为提示文字，data 为数据，
 * status 只在检查手机号绑定时有意义。
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;
    private int status;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
