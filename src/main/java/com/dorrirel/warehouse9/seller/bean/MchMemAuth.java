/*
 * A role ID, its authority code list and an MchItem.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class MchMemAuth{
    public long roleId;
    public List<String> authCodes;
    public MchItem mchItem;
}
