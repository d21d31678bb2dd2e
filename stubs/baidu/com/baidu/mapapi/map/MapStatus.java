// Stand-in for the Baidu map status: the point the map is centred on.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Holds only the centre; the SDK's status also has zoom, rotate, overlook.
 */
public class MapStatus {

    public final LatLng target;

    private MapStatus(LatLng target) {
        this.target = target;
    }

    boolean sameTarget(MapStatus other) {
        if (target == null || other.target == null) {
            return target == other.target;
        }
        return target.latitude == other.target.latitude && target.longitude == other.target.longitude;
    }

    public static class Builder {
        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target);
        }
    }
}
