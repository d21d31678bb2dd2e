package com.dorrirel.warehouse9.seller.bean;

/**
 * 订单商品信息
 */

public class OrderGoodsMsg {
    /**
     * goodsId, goodsKindId and goodsPrice are boxed and can be null; check before unboxing.
     */
    public Long goodsId;// 商品id
    public Long goodsKindId;// 规格id
    public String goodsKindName;// 规格名
    public String goodsName;// 商品名称
    public int goodsNum;// 商品数量
    public Double goodsPrice;// 商品价格
    public String imagePath;// 商品图片
    public int isComment;// 1表示已经评论
}
