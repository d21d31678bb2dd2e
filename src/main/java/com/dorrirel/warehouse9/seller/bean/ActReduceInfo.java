/*
 * Groups one promotion with its reduction rule items and the goods it lists.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

//满减详细信息
public class ActReduceInfo{
    public ActMsg actMsg;
    public List<ActReduceRuleItem> actReduceItems;
    public List<GoodsItem> goodsItems;
}
