// Part of the Baidu SDK stand-in (not a Baidu API): the small place list that replaces Baidu's
// servers, read with fastjson from stubs/data/places.json (system property baidu.places overrides).
package com.baidu.mapapi.search.core;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceList {

    public static class Place {
        public String name;
        public String address;
        public String city;
        public String cityCode;
        public double lat;
        public double lng;

        public PoiInfo toPoiInfo() {
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.address = address;
            poi.location = new LatLng(lat, lng);
            return poi;
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            String path = System.getProperty("baidu.places", "stubs/data/places.json");
            try {
                String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
                places = JSON.parseArray(text, Place.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the place list " + path, e);
            }
        }
        return places;
    }

    /** All places, nearest to the point first. */
    public static List<Place> byDistance(final double lat, final double lng) {
        List<Place> sorted = new ArrayList<Place>(all());
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
            }
        });
        return sorted;
    }

    /** The nearest place, or null when the list is empty. */
    public static Place nearest(double lat, double lng) {
        List<Place> sorted = byDistance(lat, lng);
        return sorted.isEmpty() ? null : sorted.get(0);
    }

    /** Cities match with or without the trailing 市 ("北京" and "北京市"). */
    public static boolean sameCity(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return trimCity(a).equals(trimCity(b));
    }

    private static String trimCity(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    // Squared distance on a flat local projection; enough to order places by nearness.
    private static double distance(Place p, double lat, double lng) {
        double dy = p.lat - lat;
        double dx = (p.lng - lng) * Math.cos(Math.toRadians(lat));
        return dx * dx + dy * dy;
    }
}
