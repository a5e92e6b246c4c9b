/*
 * Holds a code, a message and one record with int id, level, people and today_people and a string
 * mobile.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class UserTeamBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int id;
        public int level;
        public String mobile;
        public int people;
        public int today_people;

    }
}
