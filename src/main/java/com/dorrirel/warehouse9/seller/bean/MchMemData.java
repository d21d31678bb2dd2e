/*
 * Merchant member profile mapped to table MchMemData by the library's Table and Column
 * annotations. It mirrors MemDetail's profile columns and adds roleId, authCodes and mchItem.
 * authCodes and mchItem are declared as String, while MchMemAuth holds a code list and an MchItem
 * object, so both have to be flattened to text before they land here.
 */
package com.dorrirel.warehouse9.seller.bean;

import com.dorrirel.library.db.annotation.Column;
import com.dorrirel.library.db.annotation.Table;

@Table(name = "MchMemData")
public class MchMemData{
    @Column(name = "openId", isId = true,autoGen = false)
    public String openId;
    @Column(name = "hasPwd")
    public int hasPwd;
    @Column(name = "authCodes")
    public String authCodes;
    @Column(name = "wxLoginInfo")
    public String wxLoginInfo;
    @Column(name = "area")
    public String area;
    @Column(name = "avatarImage")
    public String avatarImage;
    @Column(name = "birthDay")
    public long birthDay;
    @Column(name = "city")
    public String city;
    @Column(name = "email")
    public String email;
    @Column(name = "mobile")
    public String mobile;
    @Column(name = "nickName")
    public String nickName;
    @Column(name = "province")
    public String province;
    @Column(name = "qrcodeUrl")
    public String qrcodeUrl;
    @Column(name = "realName")
    public String realName;
    @Column(name = "sex")
    public int sex;
    @Column(name = "roleId")
    public long roleId;
    @Column(name = "mchItem")
    public String mchItem;
    /**
     * authToken is the one field in this class with no Column annotation.
     */
    public String authToken;
}
