/*
 * Renders goods activities, one item_goods_action row each: setItemData loads the item's image
 * path into the icon through GlideUtils and writes the activity description beside it.
 */
package com.dorrirel.warehouse9.seller.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.GoodsActivity;

public class ActionAdapter extends AdapterViewAdapter<GoodsActivity> {

	public ActionAdapter(Context context) {
		super(context, R.layout.item_goods_action);
	}

	@Override
	protected void setItemData(ViewHolderHelper helper, int position, GoodsActivity model) {
		ImageView imageView = helper.getView(R.id.goods_action_icon);
		GlideUtils.getNormalIamgeToUrl(mContext, model.imagePath, imageView, 0);
		TextView actionDesc = helper.getView(R.id.goods_action_desc);
		actionDesc.setText(model.activityDesc);
	}

}
