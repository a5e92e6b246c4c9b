/*
 * Holds a code, a message and one record linking goods_id and quantity to title, picture, integer
 * sale price, order number and id.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class OrderConPayBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int goods_id;
        public String title;
        public int num;
        public String picurl;
        public int saleprice;
        public String order_number;
        public int id;

    }
}
