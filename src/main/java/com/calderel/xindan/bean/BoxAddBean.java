/*
 * Holds a code, a message and one record with a picture URL, a price kept as text, an order number
 * and an id.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class BoxAddBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String box_picurl;
        public String price;
        public String order_number;
        public int id;

    }
}
