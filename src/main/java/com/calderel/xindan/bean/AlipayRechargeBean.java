/*
 * Holds a string payload and an integer code, paired with msg rather than the message key used
 * elsewhere.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class AlipayRechargeBean implements Serializable {

    public String data;
    public int code;
    public String msg;

}
