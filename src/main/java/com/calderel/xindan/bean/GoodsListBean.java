/*
 * Models a response whose data groups one page of goods under list, a goods_type list and a banner
 * list. The page block carries current_page, last_page, per_page and total next to its records, so
 * a caller can tell whether more pages remain.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsListBean implements Serializable {

    public int code;
    public String message;
    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        public ListBean list;
        public List<GoodsTypeBean> goods_type;
        public List<BannerBean> banner;

        public static class ListBean implements Serializable {

            public int current_page;
            /**
             * Paging can stop once current_page reaches last_page; if last_page is total over
             * per_page rounded up, total 45 with per_page 20 gives 3.
             */
            public int last_page;
            public int per_page;
            public int total;
            public List<DataBean> data;

            public static class DataBean implements Serializable {

                public int id;
                public String title;
                public String picurl;
                public int hits;
                /**
                 * hits and saleprice are ints here, while the box records in IndexBean hold them
                 * as strings.
                 */
                public int saleprice;

            }
        }

        public static class GoodsTypeBean implements Serializable {

            public int id;
            public String title;
            public String picurl;

        }

        public static class BannerBean implements Serializable {

            public int id;
            public String linkurl;
            public String picurl;

        }
    }
}
