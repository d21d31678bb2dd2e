/*
 * Flash-sale details for a goods item, with its remaining time held in a RemainTime field.
 */
package com.dorrirel.warehouse9.seller.bean;

//商品限时抢购信息
public class GoodsLimitSaleMsg{
    public long limitId;
    public double buyingPrice;
    public String limitSaleNote;
    public RemainTime remainTime;
}
