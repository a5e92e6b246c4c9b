/*
 * Holds a code, a msg string and one large user record mixing int and string fields. Unlike most
 * types here it uses msg instead of message and camelCase field names.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String dateTime;
        public String createTime;
        public String expireTime;
        public String profession;
        public int age;
        public int sonSum;
        public String teacher;
        public String typeId;
        public String agoTime;
        public int id;
        public String appOpenid;
        public String openid;
        public String mobile;
        public String password;
        public int isCert;
        public String businessLicense;
        public String birthday;
        public String brokerage;
        public String name;
        public String nickname;
        public int sex;
        public int integral;
        public String headimgurl;
        public int status;
        public String inviteCode;
        public String inviteUrl;
        public String inviteQrcode;
        public String level;
        public String startLevel;
        public int exp;
        /**
         * An int, so a missing parent reads as 0.
         */
        public int parentId;
        public String city;
        public String companyName;
        public int roleId;
        public String testCard;
        public String idCard;
        public int levelId;
        /**
         * Typed as Object, so its runtime type depends on how the value was filled and needs a
         * check before use.
         */
        public Object levelName;
        public String prov;
        public String country;
        public String unionid;

    }
}
