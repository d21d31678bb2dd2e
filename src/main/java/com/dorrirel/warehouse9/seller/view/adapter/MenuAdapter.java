/*
 * Renders menu rows from a list of labels. Each label is paired with the icon drawable id at the
 * same position in drawableIcons. When type is 1, every row gets 12dp padding above the icon and
 * below the text, and 14sp text.
 */
package com.dorrirel.warehouse9.seller.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;

import java.util.List;

public class MenuAdapter extends AdapterViewAdapter<String> {

	private List<Integer> drawableIcons;
	private int type = 0;
	public MenuAdapter(Context context,List<Integer> drawableIcons,int type) {
		super(context, R.layout.item_main_menu);
		this.drawableIcons = drawableIcons;
		this.type = type;
	}

	@Override
	protected void setItemData(ViewHolderHelper helper, int position, String model) {
		ImageView imageView = helper.getView(R.id.menu_icon);
		// drawableIcons needs at least as many entries as there are labels, or get throws
		// IndexOutOfBoundsException.
		imageView.setImageResource(drawableIcons.get(position));
		TextView textView = helper.getView(R.id.menu_text);
		textView.setText(model);
		// type is fixed when the adapter is built, so all rows share one style and recycled rows
		// need no reset.
		if(type == 1){
			imageView.setPadding(0, ScreenUtils.dp2px(12), 0, 0);
			textView.setPadding(0, 0, 0, ScreenUtils.dp2px(12));
			textView.setTextSize(14);
		}
	}

}
