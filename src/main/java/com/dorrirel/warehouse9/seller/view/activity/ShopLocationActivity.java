/*
 * Lets the seller pick a shop location on a map and passes the chosen point on as JSON.
 * locationInfo is the shared state: it is seeded from saved state or intent JSON, then overwritten
 * by a one-shot device fix, a settled map move, reverse geocoding, or a tapped keyword-search
 * result. city is set by the fix, the geocoder or a city-change event, and scopes the keyword
 * search. initView runs after view injection and creates geoCoder before the restore branch uses
 * it.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorrirel.library.App;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.utils.Log;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.Constants;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.LocationInfo;
import com.dorrirel.warehouse9.seller.view.adapter.PoiAdapter;

public class ShopLocationActivity extends AbsActionbarActivity {

    @InjectView(R.id.search_edit)
    DrawableEditText searchEdit;
    @InjectView(R.id.search_layout)
    LinearLayout locationHeadLayout;
    @InjectView(R.id.bmapview)
    MapView mMapView;
    @InjectView(R.id.common_list)
    ListView locationList;
    @InjectView(R.id.search_city)
    TextView searchCity;
    @InjectView(R.id.current_location)
    TextView currentLocation;

    /**
     * Holds the current keyword-search results shown in locationList; item taps read from it by
     * position.
     */
    private PoiAdapter poiAdapter;
    private BaiduMap mBaiduMap;
    private LocationClient locationClient;
    /**
     * The current pick; null only until initView, which creates it when nothing was restored, so
     * later callbacks can assume it is set.
     */
    private LocationInfo locationInfo;
    /**
     * City name that scopes keyword searches; null until a fix, a reverse geocode or a city-change
     * event sets it.
     */
    private String city;
    /**
     * At most one live search; replaced on each non-empty edit and cleared when a result arrives.
     */
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, which inflates the layout holding the map view.
        SDKInitializer.initialize(this);
        setContentView(R.layout.activity_shop_location);
        ButterKnife.inject(this);
        String locationJson;
        // Saved state wins over the intent extra; both use key p0 and the JSON form written by
        // onSaveInstanceState.
        if (null != savedInstanceState) {
            locationJson = savedInstanceState.getString("p0");
        } else {
            locationJson = getIntent().getStringExtra("p0");
        }
        if (!TextUtils.isEmpty(locationJson)) {
            this.locationInfo = JSON.parseObject(locationJson, LocationInfo.class);
            // A restored city code is copied to the shared temp key, where the city-change event
            // handler reads it back.
            if (null != locationInfo && !TextUtils.isEmpty(locationInfo.locationCode)) {
                SharedUtils.put("LocationCityCodeTemp", locationInfo.locationCode);
            }
        }
        setTitle(R.string.shop_address);
        initView();
    }

    private void initView() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopping on the first callback makes each start yield at most one fix.
                locationClient.stop();
                // Only GPS, network and offline fixes count; any other type leaves locationInfo
                // untouched and shows the failure toast.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                        || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    city = bdLocation.getCity();
                    searchCity.setText(city);
                    locationInfo.locationCode = bdLocation.getCityCode();
                    SharedUtils.put("LocationCityCodeTemp", locationInfo.locationCode);
                    locationInfo.latitude = bdLocation.getLatitude();
                    locationInfo.longitude = bdLocation.getLongitude();
                    // The first nearby POI name is preferred as the address, with the full address
                    // string as the fallback.
                    if (isNotNull(bdLocation.getPoiList())) {
                        locationInfo.address = bdLocation.getPoiList().get(0).getName();
                    } else {
                        locationInfo.address = bdLocation.getAddrStr();
                    }
                    LatLng geoPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    setCenterPoint(geoPoint);
                } else {
                    ToastUtils.show(mContext, R.string.shop_location_failed);
                }
            }
        });
        initLocation();
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // When a map move settles, its centre becomes the picked point and is
                // reverse-geocoded; the address itself changes only in the geocode callback.
                locationInfo.latitude = mapStatus.target.latitude;
                locationInfo.longitude = mapStatus.target.longitude;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            }
        });
        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

                Log.e("onGetReverseGeoCodeResult.reverseGeoCodeResult" + JSON.toJSONString(result));
                // A failed geocode carries no location or address detail, and changes nothing.
                if (result.getLocation() == null || result.getAddressDetail() == null) {
                    return;
                }
                // Coordinates and address are copied from the result only once city is known;
                // otherwise just the city and map centre change. After a restore city is still
                // null, so the restored address is kept and only the city label is filled in.
                if (!TextUtils.isEmpty(city)) {
                    locationInfo.latitude = result.getLocation().latitude;
                    locationInfo.longitude = result.getLocation().longitude;
                    locationInfo.address = result.getAddress();
                }
                city = result.getAddressDetail().city;
                searchCity.setText(city);
                setCenterPoint(result.getLocation());
            }
        });
        poiAdapter = new PoiAdapter(mActivity);
        locationList.setAdapter(poiAdapter);
        // Must run after geoCoder is created above, since the restored branch reverse-geocodes
        // straight away.
        if (null == locationInfo) {
            this.locationInfo = new LocationInfo();
            locationClient.start();
        } else {
            // Restored pick: centre on its saved coordinates and reverse-geocode them to learn the
            // city, without starting the location client.
            LatLng latLng = new LatLng(locationInfo.latitude, locationInfo.longitude);
            setCenterPoint(latLng);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }

        locationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current results, the list that was visible when
                // the row was tapped.
                PoiInfo poi = poiAdapter.getItem(position);
                LatLng latLng = poi.location;

                locationInfo.latitude = latLng.latitude;
                locationInfo.longitude = latLng.longitude;
                // Address and name are joined with no separator, so address "5 Main Road" and name
                // "Mall" give "5 Main RoadMall".
                locationInfo.address = poi.address + poi.name;

                setCenterPoint(latLng);
                // Hiding the list returns the view to the map once a result is picked.
                locationList.setVisibility(View.GONE);

                App.hideSoftInputFromWindow(searchEdit);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides the results and starts no search.
                if (TextUtils.isEmpty(s.toString())) {
                    locationList.setVisibility(View.GONE);
                } else {
                    hasProgress(View.VISIBLE);
                    // Each non-empty edit starts a fresh in-city search and destroys the one before
                    // it. On a result the current instance is destroyed and the field cleared.
                    if (poiSearch != null) {
                        poiSearch.destroy();
                    }
                    poiSearch = PoiSearch.newInstance();
                    PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
                    poiCitySearchOption.keyword(s.toString());
                    // Scoped to city, which is still null if no fix, geocode or city event has set
                    // it yet.
                    poiCitySearchOption.city(city);
                    // Only the first page of up to 20 results is requested.
                    poiCitySearchOption.pageCapacity(20);
                    poiCitySearchOption.pageNum(0);
                    poiSearch.searchInCity(poiCitySearchOption);
                    poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                        @Override
                        public void onGetPoiResult(PoiResult poiResult) {
                            // Ends the progress indicator started for this search and shows the
                            // list before loading the results into it.
                            hasProgress(View.GONE);
                            locationList.setVisibility(View.VISIBLE);
                            if (poiSearch != null) {
                                poiSearch.destroy();
                                poiSearch = null;
                            }
                            Log.e("onGetPoiResult.poiResult:" + JSON.toJSONString(poiResult));
                            poiAdapter.setDatas(poiResult.getAllPoi());
                        }

                        @Override
                        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化定位参数配置
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // Whatever the interval, the listener stops the client after its first callback, so one
        // fix is used per start.
        option.setScanSpan(1);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置收集CRASH信息
        option.setEnableSimulateGps(false);//设置过滤gps仿真结果
        locationClient.setLocOption(option);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under p0 in the same JSON form onCreate reads, so a recreated activity restores
        // the pick instead of locating again.
        outState.putString("p0", JSON.toJSONString(locationInfo));
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.search_city, R.id.location_bar, R.id.location_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_city:
                StartActivity(CityActivity.class);
                break;
            case R.id.location_bar:
                // Restarts the one-shot client; its listener stops it again after the next fix.
                locationClient.start();
                break;
            case R.id.location_confirm:
                // Confirming needs a non-empty address; coordinates alone only bring up the
                // failure toast.
                if(null == locationInfo || TextUtils.isEmpty(locationInfo.address)){
                    ToastUtils.show(mContext,R.string.shop_location_failed);
                }else{
                    // The pick goes on as JSON together with the location request code.
                    StartActivity(EditChoiceActivity.class,Constants.REQUEST_CODE_LOCATION,JSON.toJSONString(locationInfo));
                }
                break;
        }
    }

    /**
     * The label shows locationInfo.address rather than an address for point, so callers update
     * locationInfo first, as the item click does before calling this.
     */
    private void setCenterPoint(LatLng point) {
        currentLocation.setText(locationInfo.address);
        MapStatus mMapStatus = new MapStatus.Builder().target(point).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // The location client and geocoder are released along with the map view.
        locationClient.stop();
        geoCoder.destroy();
    }

    @Override
    public boolean hasSwipeFinish() {
        return false;
    }

    @Override
    public boolean hasEventBus() {
        // Registering for events routes them to onEventMainThread.
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo event) {
        // An event matching this class name closes the screen.
        if (event.equals(ShopLocationActivity.class.getName())) {
            finish();
        } else if (event.equals("waymem.locationHandler.listOpendCity@jiuhao")) {
            // City-change event: the code under the temp key is copied into locationInfo, with "1"
            // as the fallback when none is stored, and written back. The event data becomes the
            // new city, and clearing searchEdit hides old results through the empty-text branch of
            // afterTextChanged.
            locationInfo.locationCode = SharedUtils.getString("LocationCityCodeTemp", "1");
            SharedUtils.put("LocationCityCodeTemp", locationInfo.locationCode);
            city = event.getData().toString();
            searchCity.setText(event.getData().toString());
            searchEdit.setText("");
        }
    }
}
