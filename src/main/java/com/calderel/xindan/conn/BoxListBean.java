/*
 * Gson target for the reply that PostBoxList parses: code and message at the top, then a page
 * wrapper whose data list holds DataBean items.
 */
package com.calderel.xindan.conn;

import java.io.Serializable;
import java.util.List;

/**
 * 盲盒列表
 */

public class BoxListBean implements Serializable {

    public int code;
    public String message;
    /**
     * Field names here must match the reply's JSON keys exactly, because Gson maps by field name.
     */
    public DataBeanX data;

    public static class DataBeanX implements Serializable{

        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean> data;

        public static class DataBean implements Serializable{

            public int id;
            public String price;
            public String box_title;
            public String box_picurl;
            public String open_goods_prize;
            public String odd;
            public String status;
            public String article_type;
        }
    }
}
