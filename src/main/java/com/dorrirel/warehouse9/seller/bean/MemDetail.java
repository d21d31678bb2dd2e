/*
 * Member profile mapped to table MemDetail by the library's Table and Column annotations, and also
 * Serializable with the serial warning suppressed, so no serialVersionUID is declared. Java then
 * computes one from the class shape, so adding or removing fields changes it, and copies
 * serialized before the change no longer load. MchMemData repeats these columns and adds role and
 * merchant fields.
 */
package com.dorrirel.warehouse9.seller.bean;

import com.dorrirel.library.db.annotation.Column;
import com.dorrirel.library.db.annotation.Table;

import java.io.Serializable;

@Table(name = "MemDetail")
//登陆返回用户信息
@SuppressWarnings("serial")
public class MemDetail implements Serializable{
    @Column(name = "openId", isId = true,autoGen = false)
    public String openId;
    /**
     * Unlike the fields around it, authToken has no Column annotation.
     */
    public String authToken;//签名
    @Column(name = "hasPwd")
    public int hasPwd;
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
}
