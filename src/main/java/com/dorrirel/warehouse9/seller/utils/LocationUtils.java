package com.dorrirel.warehouse9.seller.utils;

import com.dorrirel.library.utils.SharedUtils;

import java.util.Locale;

/**
 * Distances from the stored location ("LocationLong" / "LocationLat").
 */
public class LocationUtils {
    private static final double EARTH_RADIUS_M = 6371000;

    /**
     * The great-circle distance from the stored location to the given point, as "850m" or
     * "1.2km"; empty when no location is stored.
     */
    public static String getDistance(double longitude, double latitude) {
        double fromLong, fromLat;
        try {
            fromLong = Double.parseDouble(SharedUtils.getString("LocationLong", "0"));
            fromLat = Double.parseDouble(SharedUtils.getString("LocationLat", "0"));
        } catch (NumberFormatException e) {
            return "";
        }
        if (fromLong == 0 && fromLat == 0) {
            return "";
        }
        double lat1 = Math.toRadians(fromLat), lat2 = Math.toRadians(latitude);
        double dLat = lat2 - lat1, dLong = Math.toRadians(longitude - fromLong);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLong / 2) * Math.sin(dLong / 2);
        double meters = 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a));
        if (meters < 1000) {
            return String.format(Locale.US, "%dm", Math.round(meters));
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
