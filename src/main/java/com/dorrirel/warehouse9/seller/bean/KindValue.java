/*
 * One kind option, tied to a field, a goods item and a goods kind by ID.
 */
package com.dorrirel.warehouse9.seller.bean;

public class KindValue{
    public String kindValue;
    public long fieldId;
    public long goodsId;
    public long goodsKindId;
    public String kindName;
}
