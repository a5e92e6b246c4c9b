/*
 * Holds a code, a message and one data block of text figures, a user record and a list of box
 * records. Every field in the nested types is a string, ids included.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class UserCenterBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * Rebate starts with a capital letter, so a mapper that binds by name needs the key
         * spelled the same way.
         */
        public String Rebate;
        public String obtain_red;
        public String day;
        public String red;
        public String amount;
        public String invite;
        public String sum_people;
        public UserBean user;
        public List<BoxBean> box;

        public static class UserBean implements Serializable {

            public String id;
            public String username;
            public String level;
            public String picurl;

        }

        public static class BoxBean implements Serializable {

            public String id;
            public String title;
            public String picurl;

        }
    }
}
