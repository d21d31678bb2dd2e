/*
 * Renders price reductions for goods activities. Each row shows an icon with a default drawable,
 * the activity description, and a reduction price shown only when it is above zero. Rows whose
 * activityState is not 1 have both texts struck through. Because rows are recycled, each branch
 * explicitly sets or clears the visibility and strike-through.
 */
package com.dorrirel.warehouse9.seller.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.ActReduceMsg;

public class ActionPriceAdapter extends AdapterViewAdapter<ActReduceMsg> {

	public ActionPriceAdapter(Context context) {
		super(context, R.layout.item_goods_action_confirm);
	}

	@SuppressLint("StringFormatMatches")
	@Override
	protected void setItemData(ViewHolderHelper helper, int position, ActReduceMsg model) {
		ImageView imageView = helper.getView(R.id.goods_action_icon);
		GlideUtils.getNormalIamgeToUrl(mContext, model.imagePath, imageView, R.drawable.goods_action_first);

		TextView actionDesc = helper.getView(R.id.goods_action_desc);
		actionDesc.setText(model.activityDesc);

		TextView actionPrice = helper.getView(R.id.goods_action_price);

		// Zero or negative amounts hide the price with INVISIBLE, not GONE, so the row keeps the
		// space of the price slot.
		if (model.reduceAmount > 0) {

			helper.setText(R.id.goods_action_price,
					String.format(mContext.getString(R.string.price_yuan_reduce), model.reduceAmount));
			helper.setVisibility(R.id.goods_action_price, View.VISIBLE);
		} else {
			helper.setVisibility(R.id.goods_action_price, View.INVISIBLE);
		}

		if (model.activityState != 1) {// strike through activities whose state is not 1
			// setFlags replaces all paint flags with the strike-through flag alone, which is why
			// anti-aliasing is switched back on right after.
			actionDesc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			actionDesc.getPaint().setAntiAlias(true);
			actionPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			actionPrice.getPaint().setAntiAlias(true);
		} else {// a recycled row may still carry the strike-through of an earlier activity
			// Clears only the strike-through bit and keeps the other paint flags.
			actionDesc.getPaint().setStrikeThruText(false);
			actionPrice.getPaint().setStrikeThruText(false);
		}
	}

}
