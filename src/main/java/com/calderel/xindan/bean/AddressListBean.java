/*
 * Plain holder for a response with a code, a message and a list of address records whose fields
 * match AddressDefBean.DataBean.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListBean implements Serializable {

    public int code;
    public String message;
    /**
     * A reference field defaults to null, so callers should check it before iterating.
     */
    public List<DataBean> data;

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
