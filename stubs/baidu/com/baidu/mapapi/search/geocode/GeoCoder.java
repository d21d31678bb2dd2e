// Stand-in for Baidu's geocoding server: reverse-geocodes a point to the nearest place in the
// stand-in's place list and answers on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlaceList.Place place = PlaceList.nearest(point.latitude, point.longitude);
                ReverseGeoCodeResult result = place == null
                        ? new ReverseGeoCodeResult(point, null, null)
                        : new ReverseGeoCodeResult(point, place.city + place.address, place.city);
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Nothing to release; an answer already on its way is still delivered. */
    public void destroy() {
    }
}
