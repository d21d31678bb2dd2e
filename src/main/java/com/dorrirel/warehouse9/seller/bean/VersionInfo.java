package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

/**
 * 版本信息
 */

public class VersionInfo implements Serializable {

	public Version version; // 版本号
	public long fileId; // 文件ID
	public String versionNo; // 显示版本号
	public String fileSize; // 文件大小,以 '1.1M'或'500K'格式
	public String versionDesc; // 版本更新描述
	/**
	 * A value of 1 forces the update; 0, the int default, leaves it optional.
	 */
	public int forced; // 是否强制更新;0:否;1:是
}
