/*
 * Holds a code, a message and one page of records with id, title, price and create_time, the last
 * two as text, plus current_page, last_page, per_page and total.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class UserRewardBean implements Serializable {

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
            public String title;
            public String price;
            public String create_time;

        }
    }
}
