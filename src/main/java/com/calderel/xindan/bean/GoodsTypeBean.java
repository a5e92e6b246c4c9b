/*
 * Holds a code, a message and one page of goods records with paging counters, laid out like
 * GoodsListBean.DataBeanX.ListBean. The same simple name is also nested in GoodsListBean, so
 * imports must pick the right one.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsTypeBean implements Serializable {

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
            public int hits;
            public int saleprice;

        }
    }
}
