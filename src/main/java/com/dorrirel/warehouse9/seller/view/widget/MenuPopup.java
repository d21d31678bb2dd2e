/*
 * Displays a dropdown menu of icon-and-title items in a popup that is 30% of the screen wide,
 * placed near the right edge below an anchor view. The items live in mActionItems, which the
 * constructor hands to MenuAdapter. addAction, cleanAction and removeAction change that list and
 * then notify the adapter. A tap reports the item's title and position to the registered listener,
 * if there is one, and closes the popup.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.view.activity.MainActivity;

import java.util.ArrayList;

public class MenuPopup extends PopupWindow {

    /**
     * 窗口rect.
     */
    private Rect mRect = new Rect();

    /**
     * 屏幕的宽度. *
     */
    private int mScreenWidth;

    /**
     * 存放坐标的数组. *
     */
    private final int[] mLocation = new int[2];

    /**
     * 上下文. *
     */
    private Context mContext;

    /**
     * 布局. *
     */
    private ListView mListView;

    /**
     * MENU项的list. *
     */
    private ArrayList<ActionInfo> mActionItems = new ArrayList<ActionInfo>();

    /**
     * 菜单项被选中后的监听器. *
     */
    private OnItemOnClickListener mItemOnClickListener;

    private MenuAdapter menuAdapter;//适配器

    public MenuPopup(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_common, null);
        setContentView(view);
        // Because the popup is focusable, accepts outside touches and has a background drawable,
        // it closes when the user taps outside it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popup_anim);
        mScreenWidth = ScreenUtils.getScreenWidth();
        // The width is 30% of the screen width, truncated to an int; for example, 1080 px gives
        // 324 px.
        setWidth((int) (mScreenWidth * 0.3));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mListView = (ListView) getContentView().findViewById(R.id.common_list);
        mListView.setBackgroundResource(R.drawable.popup_menu);
        mListView.setPadding(0, ScreenUtils.dp2px(12), 0, 0);
        mListView.setDivider(ContextCompat.getDrawable(mContext, R.color.common_gray_dark));
        // A divider height of 0 hides the divider, even though a drawable is set above.
        mListView.setDividerHeight(0);
        menuAdapter = new MenuAdapter(mContext);
        menuAdapter.setDatas(mActionItems);
        mListView.setAdapter(menuAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemOnClickListener != null) {
                    // The title is read from mActionItems by position, so that list must match
                    // what the adapter shows.
                    mItemOnClickListener.onItemClick(mActionItems.get(position).text, position);
                }
                // The popup closes after every tap, even when no listener is set.
                dismiss();
            }
        });
    }

    /**
     * 弹出popupwindow.
     *
     * @param view 基于当前View，在下方弹出
     */
    public void show(View view) {
        // The anchor's screen coordinates go into mLocation, and mRect then spans the anchor's
        // bounds.
        view.getLocationOnScreen(mLocation);
        //设置rect坐标
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(), mLocation[1] + view.getHeight());

        //设置popupwindow弹出的位置
        if (mContext instanceof MainActivity) {
            // The popup's right edge sits 20 px from the right edge of the screen. With a 1080 px
            // screen and a 324 px width, x = 1080 - 324 - 20 = 736. Inside MainActivity the popup
            // also drops 12 dp below the anchor's bottom.
            showAtLocation(view, Gravity.NO_GRAVITY, mScreenWidth - getWidth() - 20, mRect.bottom+ ScreenUtils.dp2px(12));
        } else
            showAtLocation(view, Gravity.NO_GRAVITY, mScreenWidth - getWidth() - 20, mRect.bottom);
    }

    /**
     * 添加子类项.
     *
     * @param iconRes,        图标
     * @param action,         标题
     */
    public void addAction(int iconRes, String action) {

        // A null title adds nothing; the icon is stored as given.
        if (action != null) {
            ActionInfo actionInfo = new ActionInfo(iconRes, action);
            mActionItems.add(actionInfo);
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 清除菜单项.
     */
    public void cleanAction() {
        // An empty list triggers no refresh.
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除指定位置的菜单项（最后一项不移除）.
     *
     * @param position 位置
     */
    public void removeAction(int position) {
        // With 3 items, only positions 0 and 1 pass this check, since 2 is not less than 3 - 1.
        if (position < mActionItems.size() - 1) {
            mActionItems.remove(position);
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据位置得到对应的 动作名.
     *
     * @param position 位置
     * @return 该位置的动作名
     */
    public String getAction(int position) {
        // A position out of range returns null instead of throwing.
        if (position < 0 || position >= mActionItems.size())
            return null;
        return mActionItems.get(position).text;
    }

    /**
     * 设置菜单项的监听器.
     *
     * @param listener
     */
    public void setItemOnClickListener(OnItemOnClickListener listener) {
        // Passing null stops the reporting, but taps still close the popup.
        mItemOnClickListener = listener;
    }

    /**
     * 实例化item的适配器.
     */
    private class MenuAdapter extends AdapterViewAdapter<ActionInfo> {
        public MenuAdapter(Context context) {
            super(context, R.layout.item_menupopup);
        }

        @Override
        protected void setItemData(ViewHolderHelper viewHolderHelper, int position, ActionInfo model) {
            // Each row shows the item's title and its icon resource.
            viewHolderHelper.setText(R.id.menu_text, model.text);
            viewHolderHelper.setImageResource(R.id.menu_icon, model.icon);
        }
    }

    /**
     * 选项被选中后的监听接口. *
     */
    public interface OnItemOnClickListener {
        /**
         * Receives the tapped item's title and its position in the list.
         */
        void onItemClick(String title, int position);
    }

    /**
     * 菜单项数据：图标和标题.
     */
    private class ActionInfo {
        public String text;
        public int icon;

        /**
         * The first argument is the icon; addAction passes its iconRes here.
         */
        public ActionInfo(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }
}
