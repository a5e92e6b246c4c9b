/*
 * Serializable holder for a reply with a numeric code, message text and string data.
 */
package com.calderel.xindan.conn;

import java.io.Serializable;

public class RegisterCodeComBean implements Serializable {
    public int code;
    public String message;
    public String data;
}
