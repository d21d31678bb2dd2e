/*
 * A single name and value pair of strings, with no behavior.
 */
package com.dorrirel.warehouse9.seller.bean;

/**
 * 可转发信息
 */

public class TransData {
    public String name;
    public String value;
}
