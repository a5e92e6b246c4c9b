/*
 * Holds a code, a message and a single string payload in data.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class IndexKeFuBean implements Serializable {

    public int code;
    public String message;
    public String data;

}
