/*
 * Holds a code, a message and one profile record whose fields are all strings except the integer
 * id.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class MyUserInfoBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String sex;
        public String years;
        public String picurl;
        public String username;
        public String sign;
        public int id;

    }
}
