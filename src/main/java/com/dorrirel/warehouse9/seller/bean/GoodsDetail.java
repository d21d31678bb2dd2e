/*
 * One titled detail block for a goods item that can be serialized, with boxed Long IDs that may be
 * null.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

public class GoodsDetail implements Serializable{
    public Long gdId;
    public Long goodsId;
    public int sort;
    public String infoTitle;
    public String detailInfo;
    public int infoType;
}
