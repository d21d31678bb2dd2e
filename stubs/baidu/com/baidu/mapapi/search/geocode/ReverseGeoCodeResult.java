// Stand-in for the Baidu reverse geocode result: the point asked for, with the address and city
// of the nearest place in the stand-in's place list.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {

    public static class AddressComponent {
        public String city;
    }

    private final LatLng location;
    private final String address;
    private final AddressComponent addressDetail = new AddressComponent();

    ReverseGeoCodeResult(LatLng location, String address, String city) {
        this.location = location;
        this.address = address;
        this.addressDetail.city = city;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
