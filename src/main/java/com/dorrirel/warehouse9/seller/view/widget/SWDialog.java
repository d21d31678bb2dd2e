/*
 * Builds a centered dialog from one shared layout that has a title, a content area and a left and
 * a right button. The Builder inflates that layout once and reveals part of the content area
 * according to a content type: a message, a text input, a list, a grid or a caller's own view. It
 * caches the child views it looks up, so its chained setters can fill them by id. Taps come back
 * through one listener: the right button and any registered view report the typed text or the
 * chosen row, while list and grid rows either record a choice or report the row and close the
 * dialog.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.R;

import java.util.Arrays;

/**
 * A plain Dialog whose constructors only fix the theme; its content and tap handling come from
 * Builder.
 */
public class SWDialog extends Dialog implements DialogInterface {
    /**
     * These type constants go to the Builder constructor or setContentType; they decide which
     * content child is revealed and what onClick and onItemClick hand to the listener.
     */
    public static final int MESSAGE = 0;//只显示消息
    public static final int EDIT = 1;//显示一个输入框
    public static final int LIST_CLICK = 2;//显示一个列表，点击item返回点击结果并且关闭对话框
    public static final int LIST_CHOICE = 3;//显示一个列表，点击item只选中该项，不会关闭对话框
    public static final int CUSTOM = 4;//显示自定义View
    public static final int GRID_CHOICE = 5; //显示一个GridView选择

    /**
     * Builder always creates its dialog through this constructor, so every built dialog uses
     * R.style.common_dialog.
     */
    public SWDialog(Context context) {
        this(context, R.style.common_dialog);
    }

    public SWDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 监听事件
     */
    public interface OnClickListener {
        /**
         * For button taps, position is selectItem, which is -1 unless a row was picked or preset.
         * For row taps, it is the tapped index. obj is the text payload, or null when the type has
         * none.
         */
        void onClick(Builder builder, View v, int position, Object obj);
    }

    /**
     * 控件构造
     */
    public static class Builder implements View.OnClickListener, AdapterView.OnItemClickListener {
        private SWDialog.OnClickListener onClickListener;//监听事件
        private Context mContext;
        private SWDialog dialog;//对话框
        private View view;//主体视图
        private TextView dialogTitleText;//标题
        private RelativeLayout dialogContent;//内容主体
        private TextView dialogButtonLeft;//左按钮
        private TextView dialogButtonRight;//右按钮
        /**
         * Child views cached by id and filled lazily by getView; a lookup that finds nothing
         * stores null, which reads back as a miss, so an absent id is searched again on every
         * call.
         */
        private SparseArray<View> mViews;
        /**
         * The last type given to setContentType; onClick and onItemClick read it at tap time to
         * choose the payload and whether the dialog closes.
         */
        private int contentType;

        /**
         * -1 means no row is chosen, so ListAdapter highlights none and LIST_CHOICE reports a null
         * payload.
         */
        private int selectItem = -1;//选中的列表
        /**
         * Created by the first setListData call and reused afterwards; GRID_CHOICE uses
         * gridAdapter instead.
         */
        private ListAdapter listAdapter;//列表
        private GridAdapter gridAdapter;//GridAdapter


        /**
         * The order matters: the layout is inflated and its parts are found before setContentType
         * runs, because that call looks views up inside the inflated layout; the window is sized
         * only after the layout becomes the dialog's content.
         */
        public Builder(Context context, int contentType) {
            mContext = context;
            mViews = new SparseArray<View>();
            //初始化内容
            dialog = new SWDialog(mContext);
            // Inflated with no parent, so the root's own layout_* attributes from XML are not
            // applied; the window width set below sizes the dialog instead.
            view = dialog.getLayoutInflater().inflate(R.layout.dialog_custom, null);
            dialogTitleText = (TextView) view.findViewById(R.id.dialog_title_text);
            dialogContent = (RelativeLayout) view.findViewById(R.id.dialog_content);
            dialogButtonLeft = (TextView) view.findViewById(R.id.dialog_button_left);
            dialogButtonRight = (TextView) view.findViewById(R.id.dialog_button_right);

            //点击事件
            dialogButtonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The right button goes through onClick, which closes the dialog and reports the
            // current input or choice.
            dialogButtonRight.setOnClickListener(this);

            setContentType(contentType);

            dialog.setContentView(view);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Uses 80% of the screen width; a 1080 px wide screen gives (int)(1080 * 0.8f) = 864
            // px.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
            // Keeps the keyboard hidden when the dialog opens and resizes the window when the
            // keyboard does appear, which keeps the EDIT input in view.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        public Dialog getDialog() {
            return dialog;
        }

        /**
         * Shows the dialog only when the context is an Activity that is not finishing. With any
         * other context, or with a finishing Activity, the same dialog is returned without being
         * shown.
         */
        public Dialog show() {
            if (dialog != null) {
                if (mContext instanceof Activity)
                    if (!((Activity) mContext).isFinishing()) {
                        dialog.show();
                    }
            }
            return dialog;
        }

        public SWDialog.Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public SWDialog.Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }


        /**
         * Both title setters also make the title visible, because setting text alone does not
         * change a view's visibility.
         */
        public SWDialog.Builder setTitle(CharSequence cs) {
            dialogTitleText.setVisibility(View.VISIBLE);
            dialogTitleText.setText(cs);
            return this;
        }

        public SWDialog.Builder setTitle(@StringRes int stringId) {
            dialogTitleText.setVisibility(View.VISIBLE);
            dialogTitleText.setText(stringId);
            return this;
        }

        /**
         * Shows both buttons with whatever text they already hold.
         */
        public Builder setButtomVisibility() {
            return setButtomVisibility(true, true);
        }

        /**
         * A negative id also counts as no text and hides that button.
         */
        public Builder setButtomVisibility(@StringRes int leftBtn, @StringRes int rightBtn) {
            // 0 names no text: that button is only hidden.
            if (leftBtn > 0) dialogButtonLeft.setText(leftBtn);
            if (rightBtn > 0) dialogButtonRight.setText(rightBtn);

            return setButtomVisibility(leftBtn > 0, rightBtn > 0);
        }

        /**
         * The text is applied even when it is empty; a null or empty string then hides that
         * button, so ("", "OK") shows only the right one.
         */
        public Builder setButtomVisibility(String leftBtn, String rightBtn) {
            dialogButtonLeft.setText(leftBtn);
            dialogButtonRight.setText(rightBtn);

            return setButtomVisibility(!TextUtils.isEmpty(leftBtn), !TextUtils.isEmpty(rightBtn));
        }

        /**
         * @param leftBtn  true-显示左按钮，false-不显示左按钮
         * @param rightBtn true-显示右按钮，false-不显示右按钮
         */
        public Builder setButtomVisibility(boolean leftBtn, boolean rightBtn) {
            // GONE rather than INVISIBLE, so a hidden button gives up its space to the other one.
            dialogButtonLeft.setVisibility(leftBtn ? View.VISIBLE : View.GONE);
            dialogButtonRight.setVisibility(rightBtn ? View.VISIBLE : View.GONE);

            return this;
        }

        /**
         * Clearing the content area first means repeated calls replace the shown view instead of
         * stacking views.
         */
        public Builder setContentView(View mView) {
            if (dialogContent.getChildCount() > 0) {
                dialogContent.removeAllViews();
            }
            dialogContent.addView(mView);
            return this;
        }

        public Builder setContentView(@LayoutRes int layoutResID) {
            // Inflated with no parent, as in the constructor, before it is placed in the content
            // area.
            setContentView(dialog.getLayoutInflater().inflate(layoutResID, null));
            return this;
        }

        /**
         * Only reveals the child for the given type and never hides the others, so changing the
         * type after construction leaves earlier parts visible. CUSTOM and any unknown value empty
         * the content area instead, so a custom view must be added with setContentView after the
         * type is set.
         */
        public Builder setContentType(int contentType) {
            this.contentType = contentType;

            switch (contentType) {
                case SWDialog.MESSAGE:
                    setVisibility(R.id.dialog_message, View.VISIBLE);
                    break;
                case SWDialog.EDIT:
                    setVisibility(R.id.dialog_edit, View.VISIBLE);
                    break;
                case SWDialog.LIST_CLICK:
                    setVisibility(R.id.dialog_list, View.VISIBLE);
                    break;
                case SWDialog.LIST_CHOICE:
                    setVisibility(R.id.dialog_list, View.VISIBLE);
                    break;
                case SWDialog.GRID_CHOICE:
                    setVisibility(R.id.dialog_grid, View.VISIBLE);
                    break;
                default:
                    dialogContent.removeAllViews();
                    break;
            }

            return this;
        }


        /**
         * The message setters reveal their line as well as filling it, so a message can be shown
         * even when the type is not MESSAGE.
         */
        public Builder setMessageText(CharSequence message) {
            setVisibility(R.id.dialog_message_text, View.VISIBLE);
            return setText(R.id.dialog_message_text, message);
        }

        public Builder setMessageText(@StringRes int resId) {
            setVisibility(R.id.dialog_message_text, View.VISIBLE);
            return setText(R.id.dialog_message_text, resId);
        }

        /**
         * Uses the view without a null check, so the layout must contain dialog_message_text.
         */
        public Builder setMessageColor(int color) {
            TextView textView=getView(R.id.dialog_message_text);
            textView.setTextColor(color);
            return this;
        }

        public Builder setMessageHint(CharSequence message) {
            setVisibility(R.id.dialog_message_hint, View.VISIBLE);
            return setText(R.id.dialog_message_hint, message);
        }
        public Builder setMessageHint(@StringRes int resId) {
            setVisibility(R.id.dialog_message_hint, View.VISIBLE);
            return setText(R.id.dialog_message_hint, resId);
        }

        /**
         * Each edit setter also reveals dialog_edit, but onClick reads the typed text only when
         * the type is EDIT.
         */
        public Builder setEditText(String message) {
            setVisibility(R.id.dialog_edit, View.VISIBLE);
            return setEditText(R.id.dialog_edit, message);
        }

        public Builder setEditText(@StringRes int resId) {
            setVisibility(R.id.dialog_edit, View.VISIBLE);
            return setEditText(R.id.dialog_edit, resId);
        }

        public Builder setEditHint(String hint) {
            setVisibility(R.id.dialog_edit, View.VISIBLE);
            return setEditHint(R.id.dialog_edit, hint);
        }
        public Builder setEditHint(@StringRes int resId) {
            setVisibility(R.id.dialog_edit, View.VISIBLE);
            return setEditHint(R.id.dialog_edit, resId);
        }

        public Builder setListData(String[] listData) {
            setVisibility(R.id.dialog_list, View.VISIBLE);
            return setListData(R.id.dialog_list, listData);
        }

        public Builder setGridData(String[] listData) {
            setVisibility(R.id.dialog_grid, View.VISIBLE);
            return setGridData(R.id.dialog_grid, listData);
        }

        /**
         * Stores the preset before the rows are bound, so the preset row is highlighted when first
         * drawn and is reported if the right button is pressed without another pick.
         */
        public Builder setListData(String[] listData, int selectItem) {
            this.selectItem = selectItem;
            return setListData(listData);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = this.view.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }


        /**
         * This setter and the generic setters below skip, without error, any id that is not found
         * in the layout.
         */
        public Builder setVisibility(int viewId, int visible) {
            View view = getView(viewId);
            if (view != null) {
                view.setVisibility(visible);
            }
            return this;
        }

        public Builder setTag(int viewId, Object obj) {
            View view = getView(viewId);
            if (view != null) {
                view.setTag(obj);
            }
            return this;
        }

        public Builder setTag(int viewId, int key, Object obj) {
            View view = getView(viewId);
            if (view != null) {
                view.setTag(key, obj);
            }
            return this;
        }

        /**
         * Will set the text of a TextView.
         *
         * @param viewId The view id.
         * @param value  The text to put in the text view.
         * @return The Builder for chaining.
         */

        public Builder setText(int viewId, CharSequence value) {
            TextView view = getView(viewId);
            if (view != null) {
                view.setText(value);
            }
            return this;
        }

        public Builder setText(int viewId, @StringRes int strId) {
            TextView view = getView(viewId);
            if (view != null) {
                view.setText(strId);
            }
            return this;
        }

        /**
         * The string is parsed as HTML, so tags such as <b> style the text instead of being shown
         * as text.
         */
        public Builder setHtml(int viewId, String html) {
            TextView view = getView(viewId);
            if (view != null) {
                view.setText(Html.fromHtml(html));
            }
            return this;
        }

        public Builder setTextColor(int viewId, @ColorInt int textColor) {
            TextView view = getView(viewId);
            if (view != null) {
                view.setTextColor(textColor);
            }
            return this;
        }

        /**
         * Resolves the color resource to an ARGB value and then applies it as setTextColor does.
         */
        public Builder setTextColorRes(int viewId, @ColorRes int textColorRes) {
            return setTextColor(viewId, mContext.getResources().getColor(textColorRes));
        }

        public Builder setEditText(int viewId, String value) {
            EditText view = getView(viewId);
            if (view != null) {
                view.setText(value);
            }
            return this;
        }

        public Builder setEditText(int viewId, @StringRes int strId) {
            EditText view = getView(viewId);
            if (view != null) {
                view.setText(strId);
            }
            return this;
        }

        public Builder setEditHint(int viewId, String hint) {
            EditText view = getView(viewId);
            if (view != null) {
                view.setHint(hint);
            }
            return this;
        }
        public Builder setEditHint(int viewId, @StringRes int strId) {
            EditText view = getView(viewId);
            if (view != null) {
                view.setHint(strId);
            }
            return this;
        }


        public Builder setImageResource(int viewId, int imageResId) {
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageResource(imageResId);
            }
            return this;
        }

        public Builder setImageBitmap(int viewId, Bitmap bitmap) {
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
            return this;
        }

        public Builder setImageDrawable(int viewId, Drawable drawable) {
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageDrawable(drawable);
            }
            return this;
        }

        /**
         * 添加列表数据
         *
         * @param viewId   列表控件id
         * @param listData 列表数据
         */
        public Builder setListData(int viewId, String[] listData) {
            ListView view = getView(viewId);

            // The adapter, and this Builder as the item listener, are attached only on the first
            // call; later calls just swap the rows on the same adapter.
            if (listAdapter == null) {
                listAdapter = new ListAdapter(mContext);
                view.setAdapter(listAdapter);
                view.setOnItemClickListener(this);
            }
            // Arrays.asList needs a non-null array; a null array throws NullPointerException.
            listAdapter.setDatas(Arrays.asList(listData));
            // Receives the view only after the new rows are set.
            listAdapter.changeListHeight(view);

            return this;
        }


        /**
         * 添加GridView数据
         *
         * @param viewId   GridView控件id
         * @param listData 列表数据
         */
        public Builder setGridData(int viewId, String[] listData) {
            GridView view = getView(viewId);

            // As with the list, the grid adapter and the item listener are attached once, and
            // later calls only replace the data.
            if (gridAdapter == null) {
                gridAdapter = new GridAdapter(mContext);
                view.setAdapter(gridAdapter);
                view.setOnItemClickListener(this);
            }
            gridAdapter.setDatas(Arrays.asList(listData));
            gridAdapter.changeListHeight(view, 5);

            return this;
        }

        /**
         * Without a listener, button taps only close the dialog. Row taps outside LIST_CHOICE call
         * the listener without a check, so it must be set for those types.
         */
        public SWDialog.Builder setOnClickListener(SWDialog.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * Makes the given view act like the right button: a tap on it closes the dialog and
         * reports through onClick.
         */
        public SWDialog.Builder addViewOnClickListener(int viewId) {
            View view = getView(viewId);
            if (view != null)
                view.setOnClickListener(this);
            return this;
        }

        /**
         * Handles the right button and any view registered with addViewOnClickListener. The dialog
         * closes first. The listener then gets selectItem and the payload: the edit text for EDIT,
         * the selected row for LIST_CHOICE (null while none is picked), null for every other type.
         */
        @Override
        public void onClick(View view) {
            dialog.dismiss();
            if (onClickListener != null) {
                String content = null;
                switch (contentType) {
                    case SWDialog.EDIT:
                        EditText editText = getView(R.id.dialog_edit);
                        content = editText.getText().toString();
                        break;
                    case SWDialog.LIST_CLICK:
                        break;
                    case SWDialog.LIST_CHOICE:
                        content = selectItem < 0 ? null : listAdapter.getItem(selectItem);
                        break;
                }
                onClickListener.onClick(this, view, selectItem, content);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (contentType ==SWDialog.LIST_CHOICE) {
                selectItem = position;
                // The redraw lets ListAdapter recolor the rows: the new row turns red and the
                // previous one turns back to black.
                listAdapter.notifyDataSetChanged();
            } else if(contentType ==SWDialog.GRID_CHOICE){
                onClickListener.onClick(this, parent, position, gridAdapter.getItem(position));
                dialog.dismiss();
            }else {
                onClickListener.onClick(this, parent, position, listAdapter.getItem(position));
                dialog.dismiss();
            }
        }

        /**
         * Each row shows its text in a color chosen by whether its index equals selectItem; after
         * a pick of row 2, row 2 is drawn in common_red_dark and the others in common_black_light.
         */
        private class ListAdapter extends AdapterViewAdapter<String> {
            public ListAdapter(Context context) {
                super(context, R.layout.item_dialog);
            }

            @Override
            protected void setItemData(final ViewHolderHelper viewHolderHelper, final int position, final String model) {
                viewHolderHelper.setText(R.id.dialog_content, model);
                if (position == selectItem)
                    viewHolderHelper.setTextColor(R.id.dialog_content, mContext.getResources().getColor(R.color.common_red_dark));
                else
                    viewHolderHelper.setTextColor(R.id.dialog_content, mContext.getResources().getColor(R.color.common_black_light));
            }

        }

        /**
         * Each entry must be a color string that Color.parseColor accepts, such as "#FF0000",
         * which paints the cell red; text it cannot parse throws IllegalArgumentException.
         */
        private class GridAdapter extends AdapterViewAdapter<String> {
            public GridAdapter(Context context) {
                super(context, R.layout.item_dialog_grid);
            }

            @Override
            protected void setItemData(final ViewHolderHelper viewHolderHelper, final int position, final String model) {
                if (position == selectItem)
                    viewHolderHelper.setBackgroundColor(R.id.dialog_color, Color.parseColor(model));
                else
                    viewHolderHelper.setBackgroundColor(R.id.dialog_color, Color.parseColor(model));
            }

        }
    }

}
