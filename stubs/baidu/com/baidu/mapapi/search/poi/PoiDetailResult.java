// Stand-in for the Baidu place detail result: a type only (the app never asks for one).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
