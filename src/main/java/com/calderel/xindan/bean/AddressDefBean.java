/*
 * Plain holder for a response made of an integer code, a message and one address record, with
 * public fields and no logic.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class AddressDefBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String address;
        public String create_time;
        public int id;
        public String mobile;
        public String name;
        public String notes;
        public String status;
        public int user_id;

    }
}
