/*
 * Models a province, city and area tree where each level has a name and an isSelect flag, and
 * province and city also carry a string code and a child list.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class ProvCityAreaBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String code;
        public String name;
        /**
         * A boolean field, so it starts false for every entry until something sets it.
         */
        public boolean isSelect;
        public List<CityBean> city;

        public static class CityBean implements Serializable {

            public String code;
            public String name;
            public boolean isSelect;
            public List<AreaBean> area;

            public static class AreaBean implements Serializable {

                /**
                 * Area entries have no code, unlike ProvCityBean where every level has an int
                 * code.
                 */
                public String name;
                public boolean isSelect;

            }
        }
    }
}
