// Stand-in for Baidu's place search server: finds the places of the stand-in's place list in a
// city whose name or address holds the keyword, one page at a time, and answers on the main
// thread (after the caller has had its turn to set the listener).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        for (PlaceList.Place place : PlaceList.all()) {
            if (PlaceList.sameCity(place.city, option.city)
                    && (place.name.contains(keyword) || place.address.contains(keyword))) {
                found.add(place.toPoiInfo());
            }
        }
        int from = Math.max(option.pageNum, 0) * option.pageCapacity;
        int to = Math.min(from + option.pageCapacity, found.size());
        final PoiResult result = new PoiResult(from < to ? new ArrayList<PoiInfo>(found.subList(from, to)) : null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** Nothing to release; an answer already on its way is still delivered. */
    public void destroy() {
    }
}
