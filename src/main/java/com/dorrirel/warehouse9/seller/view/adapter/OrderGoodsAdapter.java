/*
 * Renders the goods of an order. Each row shows the image, name, price, quantity, specification,
 * and a badge when isComment is 1. The adapter registers itself as the child-click listener for
 * each row's goods_layout. With a non-empty orderId, a tap opens OrderDetailActivity for that
 * order. With a null or empty orderId, each row gets a white background and taps do nothing.
 */
package com.dorrirel.warehouse9.seller.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.OrderGoodsMsg;
import com.dorrirel.warehouse9.seller.view.activity.AbsActivity;
import com.dorrirel.warehouse9.seller.view.activity.OrderDetailActivity;

public class OrderGoodsAdapter extends AdapterViewAdapter<OrderGoodsMsg> implements OnItemChildClickListener{
	private String orderId;
	
	
	public OrderGoodsAdapter(Context context,String orderId) {
		super(context, R.layout.item_order_goods);
		this.orderId = orderId;
	}

	@SuppressLint({ "DefaultLocale", "StringFormatMatches" })
	@Override
	protected void setItemData(ViewHolderHelper helper, int position, OrderGoodsMsg model) {
		ImageView imageView = helper.getView(R.id.goods_image);
		TextView name = helper.getView(R.id.goods_name);
		TextView price = helper.getView(R.id.goods_price);
		TextView quantity = helper.getView(R.id.goods_quantity);
	    ImageView alreadyEvaluate = helper.getView(R.id.already_evaluate);

	    // GONE in the other case, so a recycled row never keeps the badge from an earlier item.
	    alreadyEvaluate.setVisibility(model.isComment == 1 ? View.VISIBLE:View.GONE );

		GlideUtils.getRoundImageToUrl(mContext, model.imagePath, imageView, R.drawable.icon_def_product);
		name.setText(model.goodsName);
		price.setText(String.format(mContext.getString(R.string.price_yuan), model.goodsPrice));
		// For example, goodsNum 3 gives "x3"; %d needs an integer value.
		quantity.setText(String.format("x%d", model.goodsNum));
		helper.setText(R.id.goods_specifications, model.goodsKindName);
		helper.setOnItemChildClickListener(this);
		helper.setItemChildClickListener( R.id.goods_layout);
		// orderId is fixed per adapter, so either every row turns white or none does.
		if(TextUtils.isEmpty(orderId)){
			RelativeLayout layout = helper.getView( R.id.goods_layout);
			layout.setBackgroundColor(Color.WHITE);
		}
	}
	@Override
	public void onItemChildClick(View v, int position) {		
		// position is ignored, so every row opens the same order. mContext must be an AbsActivity,
		// or the cast fails.
		if(!TextUtils.isEmpty(orderId)){
			((AbsActivity)mContext).StartActivity(OrderDetailActivity.class, orderId);
		}
	}
}
