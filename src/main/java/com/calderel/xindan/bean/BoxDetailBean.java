/*
 * Models a nested response where data holds one details record plus a list of goods, and details
 * carries its own list of picture entries. Each level is a public-field holder with no logic.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class BoxDetailBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public DetailsBean details;
        public List<GoodsBean> goods;

        public static class DetailsBean implements Serializable {

            public int id;
            public String title;
            public String goodsid;
            public String picurl;
            public String hits;
            /**
             * saleprice is text here but an int in GoodsBean below, so comparing the two needs
             * parsing first.
             */
            public String saleprice;
            /**
             * Left null when nothing fills it, so check before iterating.
             */
            public List<PicarrBean> picarr;

            public static class PicarrBean implements Serializable {

                public String img;
                public String show;
                public String info;

            }
        }

        public static class GoodsBean implements Serializable {

            public int id;
            public String title;
            public String picurl;
            /**
             * An int, so a missing value reads as 0 rather than null.
             */
            public int saleprice;

        }
    }
}
