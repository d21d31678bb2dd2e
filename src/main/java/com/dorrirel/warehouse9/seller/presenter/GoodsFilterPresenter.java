/*
 * Builds and holds one GoodsFilter query for a product search screen and fetches categories,
 * filter options and result pages for GoodsFilterView. init creates the filter from the category
 * id and values saved in SharedUtils; getGoodsFilterData, setFilterMap, setSortField and
 * getGoodsPageMsg then change or send that same object, so they need init to have run first. The
 * category lookups (getFirstCategory, getGoodsCategory, getGoodsSubCategory) do not touch the
 * filter and can run at any time.
 */
package com.dorrirel.warehouse9.seller.presenter;

import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.bean.FilterCondition;
import com.dorrirel.warehouse9.seller.bean.GoodsCateItem;
import com.dorrirel.warehouse9.seller.bean.GoodsFilter;
import com.dorrirel.warehouse9.seller.bean.GoodsPageMsg;
import com.dorrirel.warehouse9.seller.view.GoodsFilterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsFilterPresenter extends BasePresenter {
    private GoodsFilterView view;
    /**
     * Shared query state: each setter changes it in place, and the next getGoodsPageMsg sends
     * everything set so far.
     */
    private GoodsFilter goodsFilter;

    public GoodsFilterPresenter(GoodsFilterView view) {
        super(view);
        this.view = view;
    }

    /**
     * Replaces any earlier filter, so filter map, sort and page settings are reset. Missing saved
     * values fall back to merchantId 0 and coordinates "0".
     */
    public void init(long cateId) {
        goodsFilter = new GoodsFilter();
        goodsFilter.tagId = cateId;
        goodsFilter.merchantId = SharedUtils.getLong("merchantId", 0l);
        goodsFilter.longitude = SharedUtils.getString("LocationLong", "0");
        goodsFilter.latitude = SharedUtils.getString("LocationLat", "0");
    }

    public void getFirstCategory(long cateId) {
        showProgress();
        APIManager.getGoodsCateForFilterCondtion(context, cateId, new OKHttpCallBack<List<GoodsCateItem>>(){
            @Override
            public void onSuccess(List<GoodsCateItem> goodsCateItems, String userAttrId) {
                onSucc();
                // Both lists are filled in the same order, so cateNames at index i names the id at
                // index i of cateIds; a null or empty response still reaches the view as two empty
                // lists.
                List<String> cateNames = new ArrayList<>();
                List<Long> cateIds = new ArrayList<>();
                if (goodsCateItems != null && goodsCateItems.size() > 0) {
                    for (GoodsCateItem goodsCateItem : goodsCateItems) {
                        cateNames.add(goodsCateItem.cateName);
                        cateIds.add(goodsCateItem.cateId);
                    }
                }
                view.setFirstCategory(cateNames, cateIds);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
    }

    public void getGoodsFilterData(long tagId){
        // The new tagId stays in the filter, so later page requests are limited to this category
        // too.
        goodsFilter.tagId = tagId;
        showProgress();
        APIManager.getGoodsFilterCondition(context, goodsFilter, new OKHttpCallBack<List<FilterCondition>>() {
            @Override
            public void onSuccess(List<FilterCondition> filterConditionList, String userAttrId) {
                onSucc();
                view.setFilter(filterConditionList);
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
    }

    /**
     * Stores the map as given, replacing any earlier filter selection; it is sent with the next
     * page request.
     */
    public void setFilterMap(Map<String, List<String>> filterMap) {
        goodsFilter.filter = filterMap;
    }

    public void setSortField(String sortField) {
        // Maps a sort label shown in the UI to a server field and direction, for example the price
        // label gives currentPrice ascending. A label not listed leaves the previous sort
        // unchanged, and a null argument throws NullPointerException in the string switch.
        switch (sortField) {
            case "智能排序":
                goodsFilter.sortField = "smart";
                goodsFilter.sortType = "desc";
                break;
            case "价格排序":
                goodsFilter.sortField = "currentPrice";
                goodsFilter.sortType = "asc";
                break;
            case "销量排序":
                goodsFilter.sortField = "soldNum";
                goodsFilter.sortType = "desc";
                break;
            case "距离排序":
                goodsFilter.sortField = "distance";
                goodsFilter.sortType = "asc";
                break;
            case "人气排序":
                // The popularity sort depends on the merchant: merchantId 1 sorts by favNum, any
                // other id, including the default 0, by commentNum.
                goodsFilter.sortField = goodsFilter.merchantId == 1l ? "favNum" : "commentNum";
                goodsFilter.sortType = "desc";
                break;
            case "新品排序":
                goodsFilter.sortField = "upTime";
                goodsFilter.sortType = "desc";
                break;
            case "新店排序":
                goodsFilter.sortField = "openShopDate";
                goodsFilter.sortType = "desc";
                break;
        }
    }

    public void getGoodsPageMsg(int pageNo) {
        // The page number is written into the shared filter and persists until the next call;
        // paging shows no progress indicator.
        goodsFilter.pageNo = pageNo;
        APIManager.getGoodsPageMsg(context, goodsFilter, new OKHttpCallBack<GoodsPageMsg>() {
            @Override
            public void onSuccess(GoodsPageMsg goodsPageMsg, String userAttrId) {
                onSucc();
                view.setGoodsPageMsg(goodsPageMsg);
            }
            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                // On failure the view receives null before onFail runs.
                view.setGoodsPageMsg(null);
                onFail(strMsg);
            }
        });
    }

    public void getGoodsCategory() {
        showProgress();
        APIManager.getGoodsTopCateWithGoodsNum(context, new OKHttpCallBack<List<GoodsCateItem>>() {
            @Override
            public void onSuccess(List<GoodsCateItem> goodsCateItems, String userAttrId) {
                onSucc();
                view.setGoodsCategory(goodsCateItems);
            }
            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
    }

    public void getGoodsSubCategory(long parentId) {
        showProgress();
        APIManager.getGoodsSubCateWithGoodsNum(context, parentId, new OKHttpCallBack<List<GoodsCateItem>>() {
            @Override
            public void onSuccess(List<GoodsCateItem> goodsCateItems, String userAttrId) {
                onSucc();
                view.setGoodsSubCategory(goodsCateItems);
            }
            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }

}
