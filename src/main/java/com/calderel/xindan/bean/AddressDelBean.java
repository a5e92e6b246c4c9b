/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package com.calderel.xindan.bean;

public class AddressDelBean {

}
