/*
 * Holds a code, a message and a list of records, each carrying a single varvalue string.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;
import java.util.List;

public class PromptBean implements Serializable {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String varvalue;

    }
}
