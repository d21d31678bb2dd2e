/*
 * One comment record that can be serialized, also embedded in GoodsMsg; the fields after the
 * temporary marker hold local state, such as whether a comment was made, its star value and chosen
 * tag names.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;
import java.util.List;

public class CommentData implements Serializable{
    public int star;
    public int level;
    public String time;
    public long goodsId;
    public long goodsKindId;
    public String commentDesc;
    public String avatarPath;
    public String goodsKindName;
    public String memName;
    public String memPhone;
    public String orderNo;
    public String comment;
    public String baseUrl;
    public String commentTime;
    //临时
    public boolean hasCommented;
    public int commentStar;
    public int commentWay;
    /**
     * Serializing this object needs this list, if set, to be a Serializable list implementation.
     */
    public List<String> commentTagNames;
}
