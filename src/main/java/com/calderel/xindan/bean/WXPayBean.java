/*
 * Gson model of the server's WeChat Pay reply: code and message, plus the prepay fields in data.
 */
package com.calderel.xindan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat Pay prepay parameters; JSON "package" maps to packageX.
 */
public class WXPayBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * package is a Java keyword, so the field has another name and the annotation maps the
         * JSON key to it.
         */
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String sign;

    }
}
