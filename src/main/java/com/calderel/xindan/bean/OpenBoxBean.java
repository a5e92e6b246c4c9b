/*
 * Holds a code, a message and one record; saleprice is an int while marketprice is a double, so
 * mixing them promotes to double.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class OpenBoxBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String picurl;
        public String title;
        public int id;
        public int saleprice;
        public double marketprice;

    }
}
