// Stand-in for the Baidu forward geocode result: a type only (the app never asks for one).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
