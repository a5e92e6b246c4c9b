/*
 * Gson target for GetBaseCityArea: a list of DataBean entries, each holding its own nested list of
 * ListBean entries.
 */
package com.calderel.xindan.conn;

import java.io.Serializable;
import java.util.List;

public class CityAreaBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String code;
        public String name;
        /**
         * Gson leaves this false when the JSON has no isSelect key, and the same holds for
         * ListBean.
         */
        public boolean isSelect;
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String name;
            public boolean isSelect;
        }
    }
}
