/*
 * An address with a location code, an image, and latitude and longitude as doubles; locaId is an
 * int.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

public class LocationInfo implements Serializable{
    public int locaId;
    public String address;
    public String locationCode;
    public String image;
    public double latitude;
    public double longitude;
}
