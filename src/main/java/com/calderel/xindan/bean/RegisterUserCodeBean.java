/*
 * Holds a code, a message and one record; the nested int code is separate from the top-level code.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class RegisterUserCodeBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String mobile;
        public int code;

    }
}
