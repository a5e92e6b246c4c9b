/*
 * Holds a code, a message and one record with an int id, three int treat counters and string
 * mobile, picurl and code.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class UserMyBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int id;
        public String mobile;
        public String picurl;
        public String code;
        public int treat1;
        public int treat2;
        public int treat3;

    }
}
