/*
 * Renders string tags in item_tag rows. Every row uses the background drawable and text color
 * given to the constructor, 12sp text, and fixed dp padding.
 */
package com.dorrirel.warehouse9.seller.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;

public class TagAdapter extends AdapterViewAdapter<String> {

	private int background;
	private int textColor;
	public TagAdapter(Context context,int background,int textColor) {
		super(context, R.layout.item_tag);
		this.background = background;
		this.textColor = textColor;
	}

	@Override
	protected void setItemData(ViewHolderHelper helper, int position, String model) {
		TextView text = helper.getView(R.id.find_name);
		text.setText(model);
		text.setBackgroundResource(background);
		// textColor goes straight to setTextColor, so it must be a color value, while background
		// is a drawable resource id.
		text.setTextColor(textColor);
		text.setTextSize(12);
		// 6dp of horizontal padding and 3dp of vertical padding around the tag text.
		text.setPadding(ScreenUtils.dp2px(6), ScreenUtils.dp2px(3), ScreenUtils.dp2px(6), ScreenUtils.dp2px(3));
	}
}
