/*
 * Models a province, city and area tree with an integer code and a name at every level and no
 * selection flags; ProvCityAreaBean uses string codes instead.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 三级联动
 */
public class ProvCityBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        /**
         * An int, so a missing code reads as 0 and cannot be told apart from a real 0.
         */
        public int code;
        public String name;
        public List<CityBean> city;

        public static class CityBean implements Serializable {

            public int code;
            public String name;
            public List<AreaBean> area;

            public static class AreaBean implements Serializable {

                public int code;
                public String name;

            }
        }
    }
}
