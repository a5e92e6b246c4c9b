/*
 * Holds a code, a message and one page of order records with paging counters; each record mixes an
 * integer num with text fields.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {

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
            public String picurl;
            public String saleprice;
            public int num;
            /**
             * pay_type and status arrive as strings, so comparisons must be on text, not ints.
             */
            public String pay_type;
            public String status;
            public String create_time;
            public String odd;

        }
    }
}
