/*
 * Holds a code, a message and a data block with user_wallet and out as strings plus a paged record
 * list. The records sit one level deeper than in UserRewardBean, so callers reach them through
 * data.record.data.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class UserWalletBean implements Serializable {

    public int code;
    public String message;
    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        public String user_wallet;
        public String out;
        public RecordBean record;

        public static class RecordBean implements Serializable {

            public int current_page;
            public int last_page;
            public int per_page;
            public int total;
            public List<DataBean> data;

            public static class DataBean implements Serializable {

                public int id;
                public String title;
                public String price;
                public String create_time;
                public int user_id;

            }
        }
    }
}
