/*
 * Role, login code, and who added the person and when, all kept as strings apart from the IDs.
 */
package com.dorrirel.warehouse9.seller.bean;

//店员信息
public class MchManagerMsg{
    public long userId;
    public long roleId;
    public String roleName;
    public String imagePath;
    public String nickName;
    public String loginCode;
    public String addTime;
    public String addMan;
}
