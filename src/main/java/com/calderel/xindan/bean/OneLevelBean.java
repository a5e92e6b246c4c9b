/*
 * Pairs a name and a tab string with a selection flag; unlike its neighbours it is not
 * Serializable.
 */
package com.calderel.xindan.bean;

public class OneLevelBean {

    public String name;
    public String tab;
    public boolean isSelect;

}
