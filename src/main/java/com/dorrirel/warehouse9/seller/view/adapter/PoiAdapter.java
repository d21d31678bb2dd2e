/*
 * Lists map search results. Each row shows the name and address, and in the address_phone view the
 * distance to the point as computed by LocationUtils.
 */
package com.dorrirel.warehouse9.seller.view.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.utils.LocationUtils;

public class PoiAdapter extends AdapterViewAdapter<PoiInfo> {

	public PoiAdapter(Context context) {
		super(context, R.layout.item_address);
	}
	@Override
	protected void setItemData(ViewHolderHelper helper, int position, PoiInfo model) {
		helper.setText(R.id.address_name, model.name);
		helper.setText(R.id.address_detail, model.address);
		// Without a location the view is hidden. Otherwise it is made visible again, because a
		// recycled row may have been hidden.
		if(model.location != null){
			LatLng latLng = model.location;
			helper.setVisibility(R.id.address_phone, View.VISIBLE);
			// getDistance takes longitude first, then latitude.
			helper.setText(R.id.address_phone, LocationUtils.getDistance(latLng.longitude, latLng.latitude));
		}else{
			helper.setVisibility(R.id.address_phone, View.GONE);
		}
		
	}
}
