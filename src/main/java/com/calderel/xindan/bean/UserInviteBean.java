/*
 * Holds a code, a message and one record of four strings: day, month, url and code_img.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class UserInviteBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String day;
        public String month;
        public String url;
        public String code_img;

    }
}
