package com.dorrirel.warehouse9.seller.bean;

import java.util.List;
import java.util.Map;

/**
 * 商品筛选条件
 */
public class GoodsFilter {
    public long tagId;//分类或者搜索词 条形码Id
    public String sortField;//排序字段  distance full_Price costumize sales_Volume
    public String sortType="desc";//排序方式  desc asc
    /**
     * Paging starts at 1, not 0; the default page size is 10 items per request.
     */
    public int pageNo=1;
    public int pageSize=10;
    public String latitude;
    public String longitude;
    public Map<String,List<String>> filter;
    public String keyword;//关键字
    public long merchantId;//商户ID
    public String locationCode;//位置代码
    public int mapType=1;//地图类型  高德地图为1
}
