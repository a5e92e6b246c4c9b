/*
 * Holds a code, a message and a data block with an out string plus a list of records, each with an
 * id, price as text and two timestamps as text.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class RechargeRelistBean implements Serializable {

    public int code;
    public String message;
    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        public String out;
        public List<DataBean> data;

        public static class DataBean implements Serializable {

            public int id;
            public String price;
            public String create_time;
            public String update_time;

        }
    }
}
