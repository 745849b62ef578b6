package com.valvofen.nwapt.wxapi;

/**
 * WeChat returns a payment's result here; WXEntryActivity's handling posts it as WXPayEntryEntity
 * to the order screens, then the screen closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
