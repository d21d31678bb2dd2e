// Stand-in for the Baidu location SDK client, a device: each start() reports one fix on the main
// thread, taken from a setting (system properties baidu.location = "lat,lng", baidu.city,
// baidu.cityCode; by default a spot in Beijing), with the address and nearby places of the
// stand-in's place list.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String DEFAULT_LOCATION = "39.9202,116.4175"; // 王府井百货大楼, 北京市

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is kept but never read: scan span, coordinate type and address flags do not
     * change the fix, whereas the SDK follows them, for example repeating fixes at each scan span.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = fix();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation fix() {
        String[] latLng = System.getProperty("baidu.location", DEFAULT_LOCATION).split(",");
        BDLocation location = new BDLocation();
        // Every fix gives GPS as its type, whatever the options, unlike the SDK, which reports the
        // source actually used.
        location.locType = BDLocation.TypeGpsLocation;
        location.latitude = Double.parseDouble(latLng[0].trim());
        location.longitude = Double.parseDouble(latLng[1].trim());
        List<PlaceList.Place> near = PlaceList.byDistance(location.latitude, location.longitude);
        PlaceList.Place nearest = near.isEmpty() ? null : near.get(0);
        location.city = System.getProperty("baidu.city", nearest == null ? null : nearest.city);
        location.cityCode = System.getProperty("baidu.cityCode", nearest == null ? null : nearest.cityCode);
        location.addrStr = nearest == null ? null : nearest.city + nearest.address;
        location.poiList = new ArrayList<Poi>();
        for (PlaceList.Place place : near.subList(0, Math.min(5, near.size()))) {
            location.poiList.add(new Poi(place.name));
        }
        return location;
    }
}
