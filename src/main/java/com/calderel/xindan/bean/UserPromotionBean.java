/*
 * Holds one page of records, each with id, level, username and mobile, plus paging counters;
 * PostUserPromotion fills it with Gson, which matches JSON keys to these field names.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class UserPromotionBean implements Serializable {

    public int code;
    public String message;
    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean> data;

        public static class DataBean implements Serializable {

            public int id;
            public int level;
            public String username;
            public String mobile;

        }
    }
}
