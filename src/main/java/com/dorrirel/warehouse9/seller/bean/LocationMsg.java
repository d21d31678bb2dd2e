/*
 * A named location with a target location string and an int area level.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

public class LocationMsg implements Serializable{
    public long locationId;
    public String locationName;
    public String targetLocation;
    public int areaLevel;
}
