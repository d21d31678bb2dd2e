/*
 * Serializable version split into major, minor and revision, each kept as a string.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

/**
 * 版本信息
 */

public class Version implements Serializable{

	public String major;
	public String minor;
	public String revision;
}
