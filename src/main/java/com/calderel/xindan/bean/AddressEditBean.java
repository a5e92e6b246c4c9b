/*
 * Holds just an integer code and a message, with public fields and no behaviour.
 */
package com.calderel.xindan.bean;

import java.io.Serializable;

public class AddressEditBean implements Serializable {

    public int code;
    public String message;

}
