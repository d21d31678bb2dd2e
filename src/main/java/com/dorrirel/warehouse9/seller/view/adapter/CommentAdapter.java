package com.dorrirel.warehouse9.seller.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.CommentData;

public class CommentAdapter extends AdapterViewAdapter<CommentData> {

	private Activity mActivity;
	public CommentAdapter(Context context) {
		super(context, R.layout.item_goods_comment);
		// The context must be an Activity, or this cast throws ClassCastException.
		this.mActivity = (Activity) context;
	}

	@Override
	protected void setItemData(ViewHolderHelper helper, int position, CommentData model) {
		ImageView imageView = helper.getView(R.id.comment_image);
		// An avatar is loaded only for commentWay 1 with a path. Every other case gets the default
		// avatar.
		if (model.avatarPath == null || model.commentWay != 1) {
			imageView.setImageResource(R.drawable.user_avatar);
		} else {
			GlideUtils.getCircleImageToUrl(mActivity, model.avatarPath, imageView, R.drawable.user_avatar);
		}
		// commentWay 1 with a phone shows the phone, and commentWay 2 shows the anonymous label.
		// Any other case, like a missing time or text, empties the view, which a recycled row
		// still fills with an earlier comment.
		if(model.memPhone != null && model.commentWay == 1){
			helper.setText(R.id.comment_name, model.memPhone);
		}else if(model.commentWay == 2){
			helper.setText(R.id.comment_name, R.string.goods_detail_comment_anon);
		}else{
			helper.setText(R.id.comment_name, "");
		}
		if(model.time != null){
			helper.setText(R.id.comment_time, model.time);
		}else{
			helper.setText(R.id.comment_time, "");
		}
		if(model.comment != null){
			helper.setText(R.id.comment_text, model.comment);
		}else{
			helper.setText(R.id.comment_text, "");
		}
		RatingBar ratingBar = helper.getView(R.id.comment_star);
		ratingBar.setRating(model.star);
	}
	
}
