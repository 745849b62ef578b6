package com.valvofen.nwapt.model;

import java.io.Serializable;

/**
 * 售后快递信息（没有字段被读取）。
 */
public class ExpressInfo implements Serializable {

}
