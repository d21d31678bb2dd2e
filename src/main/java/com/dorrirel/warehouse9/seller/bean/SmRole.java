/*
 * Plain holder of a staff role's id, name and description.
 */
package com.dorrirel.warehouse9.seller.bean;

/**
 * 员工角色信息
 *
 */

public class SmRole {
    public long roleId;
    public String roleName;
    public String roleDesc;
}
