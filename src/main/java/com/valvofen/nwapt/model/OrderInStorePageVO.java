package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 店铺内订单（接口未被调用，无字段）。
 */
public class OrderInStorePageVO implements Serializable {

}
