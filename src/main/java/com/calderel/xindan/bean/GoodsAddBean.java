/*
 * Holds a code, a message and one record with picture URL, title, integer quantity, integer sale
 * price, order number and id.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class GoodsAddBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String picurl;
        public String title;
        public int num;
        public int saleprice;
        public String order_number;
        public int id;

    }
}
