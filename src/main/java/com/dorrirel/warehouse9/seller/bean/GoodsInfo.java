/*
 * Core goods record with template IDs and their source codes, current and previous price, and type
 * and state codes; upTime and updateTime are raw longs, and the class does not fix their unit.
 */
package com.dorrirel.warehouse9.seller.bean;

public class GoodsInfo{

    public long goodsId;
    public long merchantId;
    public String goodsCode;
    public String goodsName;
    public String goodsDesc;
    public long kindTplId;
    public int kindTplSource;//类型参照枚举中的 1-总部创建 2-商家创建 3-商家引用总部（加入超市）
    public long specTplId;
    public int specTplSource;//类型参照枚举中的 1-总部创建 2-商家创建 3-商家引用总部（加入超市）
    public double currentPrice;
    public double prevPrice;
    public int goodsType;//类型参照枚举中的普通商品和合约商品
    public int state;//类型参考枚举中的未上架，已上架，已删除，已失效 4种状态
    public long upTime;
    public long updateTime;

}
