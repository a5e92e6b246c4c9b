package com.calderel.xindan.base;

import java.io.Serializable;

/**
 * Blank list item; getList(int) fills placeholder lists with it.
 */
public class BaseBean implements Serializable {

}
