// Stand-in for the Baidu map controller: keeps the map type and status and tells the listener
// when the status moves, as a user's drag would.
package com.baidu.mapapi.map;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status;
    private OnMapStatusChangeListener listener;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.status;
        // Moving to where the map already is is no move, so the listener hears nothing.
        boolean moved = status == null || !status.sameTarget(next);
        status = next;
        if (moved && listener != null) {
            listener.onMapStatusChangeStart(next);
            listener.onMapStatusChange(next);
            listener.onMapStatusChangeFinish(next);
        }
    }
}
