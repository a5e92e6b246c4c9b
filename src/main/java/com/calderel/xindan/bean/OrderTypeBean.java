/*
 * Holds a code, a message and an integer data that reads as 0 when unset.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class OrderTypeBean implements Serializable {

    public int code;
    public String message;
    public int data;

}
