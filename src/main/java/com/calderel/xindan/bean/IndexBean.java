/*
 * Models a response whose data holds a paged box list, a single fx_banner string, a banner list
 * and a roll list. The box page carries current_page, last_page, per_page and total next to its
 * records.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class IndexBean implements Serializable {

    public int code;
    public String message;
    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        public BoxBean box;
        public String fx_banner;
        public List<BannerBean> banner;
        public List<RollBean> roll;

        public static class BoxBean implements Serializable {

            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<DataBean> data;

            public static class DataBean implements Serializable {

                public int id;
                public String title;
                public String picurl;
                /**
                 * goods_imgarr is typed as one string, not a list.
                 */
                public String goods_imgarr;
                /**
                 * hits and saleprice are strings here, while GoodsListBean uses ints for them, so
                 * numeric use needs parsing.
                 */
                public String hits;
                public String saleprice;

            }
        }

        public static class BannerBean implements Serializable {

            public int id;
            public String linkurl;
            public String picurl;

        }

        /**
         * Each roll entry pairs an id with two strings, gift and truename.
         */
        public static class RollBean implements Serializable {

            public int id;
            public String gift;
            public String truename;

        }
    }
}
