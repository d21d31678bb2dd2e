/*
 * Lists gifts page by page, with search, pull-to-refresh and load-more, in one of two modes read
 * from the "p0" extra: 0 manages gifts (add and edit) and 1 picks a gift and hands it back. Every
 * load goes through getGiftsPageMsg, which reads the shared keyword and pageNo. Search edits,
 * refresh and the save event reset pageNo to 1, load-more raises it, and the page in the reply
 * decides whether the adapter is cleared or appended to. In pick mode a tapped gift is posted on
 * EventBus and the screen closes.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableListView;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.GiftMsg;
import com.dorrirel.warehouse9.seller.bean.GiftPageMsg;

import de.greenrobot.event.EventBus;

public class GiftActivity extends AbsActionbarActivity implements PullToRefreshView.OnRefreshListener {
    @InjectView(R.id.common_list)PullableListView commonList;
    @InjectView(R.id.common_pulltorefresh) PullToRefreshView commonPulltorefresh;
    @InjectView(R.id.order_nodata) TextView goodsNodata;
    @InjectView(R.id.search_edit) DrawableEditText searchEdit;
    @InjectView(R.id.button_layout) RelativeLayout buttonLayout;
    private GiftAdapter giftAdapter;
    /**
     * 1-based page of the last request. A successful reply overwrites it with the page the server
     * returned, and a failed load-more sets it back.
     */
    private int pageNo = 1;
    /**
     * Any value other than 0 or 1 leaves the title unset and makes item taps do nothing.
     */
    private int selectType;//0管理礼品 1选择礼品
    /**
     * Current search text. It stays null until the search box first changes, so the first load
     * sends null.
     */
    private String keyword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_goods);
        ButterKnife.inject(this);
        // The saved bundle takes precedence over the intent, which keeps the mode across
        // recreation; onSaveInstanceState writes it back under the same "p0" key.
        if (savedInstanceState != null){
            selectType = savedInstanceState.getInt("p0",0);
        }else {
            selectType = getIntent().getIntExtra("p0",0);
        }
        //根据进入方式进行标题显示
        if (selectType == 0){
            setTitle(R.string.gifts);
            addMenuTextItme(R.string.add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartActivity(NewGiftActivity.class);
                }
            });
        }else if (selectType == 1){
            setTitle(R.string.choose_gift);
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0",selectType);
        super.onSaveInstanceState(outState);
    }

    private void initView(){
        Drawable drawable= ContextCompat.getDrawable(mActivity, R.drawable.icon_no_goods);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. A freshly loaded drawable has empty bounds and would not show.
        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        goodsNodata.setCompoundDrawables(null, drawable, null, null);
        goodsNodata.setText(R.string.gifts_no);
        searchEdit.setHint(R.string.gifts_name_input);
        commonPulltorefresh.setOnRefreshListener(this);
        commonList.setDividerHeight(ScreenUtils.dp2px(8));
        giftAdapter = new GiftAdapter(mActivity);
        commonList.setAdapter(giftAdapter);
        buttonLayout.setVisibility(View.GONE);
        //获取礼品列表数据
        getGiftsPageMsg(true);
        //监听搜索框内容
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, restarts at page 1 and queries without
                // showing the progress indicator. Each keystroke sends a request, and replies for
                // older text are dropped in the success handler.
                keyword = s.toString();
                pageNo = 1;
                //获取数据
                getGiftsPageMsg(false);
            }
        });
    }

    private void getGiftsPageMsg(boolean isShowProgress){
        if (isShowProgress){
            hasProgress(View.VISIBLE);
        }
        // Snapshot of the search text for this request. TextUtils.equals treats null and null as
        // equal, so the first load, made before any typing, is still accepted.
        final String queryText = keyword;
        APIManager.getGiftPageMsg(mActivity, keyword, pageNo, new OKHttpCallBack<GiftPageMsg>() {
            @Override
            public void onSuccess(GiftPageMsg giftPageMsg,String userAttrId) {
                // The indicator is hidden before the staleness check, so a dropped reply still
                // clears it.
                hasProgress(View.GONE);
                // A late reply for an earlier search text is dropped; the current text has its own.
                if (!TextUtils.equals(queryText, keyword)) return;
                if (giftPageMsg!=null){
                    // The server's page number replaces the requested one, so the choice below
                    // follows the reply: page 1 ends the refresh and empties the adapter before
                    // adding, and any later page ends load-more and appends.
                    pageNo=giftPageMsg.pageNo;
                    if (pageNo==1){
                        commonPulltorefresh.refreshFinish(true);
                        giftAdapter.clearDatas();
                    }else {
                        commonPulltorefresh.loadmoreFinish(true);
                    }
                    // Load-more stays enabled only while pages remain: page 2 of 3 enables it,
                    // while page 3 of 3, or a page past the total, disables it.
                    commonPulltorefresh.setPullLoadEnable(giftPageMsg.pageNo>=giftPageMsg.totalPageNo?false:true);
                    // A null list changes neither the adapter nor the empty label; otherwise the
                    // label is shown exactly when this reply's list is empty.
                    if (null!=giftPageMsg.giftMsgs){
                        if (giftPageMsg.giftMsgs.size()!=0) {
                            goodsNodata.setVisibility(View.GONE);
                        }else {
                            goodsNodata.setVisibility(View.VISIBLE);
                        }
                        giftAdapter.addDatas(giftPageMsg.giftMsgs);
                        giftAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                hasProgress(View.GONE);
                ToastUtils.show(mActivity,strMsg);
                super.onFailure(strMsg);
                // pageNo still holds the requested page here. That decides whether the refresh or
                // the load-more animation is ended. A failed load-more takes its page back, so the
                // next one asks for it again.
                if (pageNo==1){
                    commonPulltorefresh.refreshFinish(false);
                }else {
                    commonPulltorefresh.loadmoreFinish(false);
                    pageNo-=1;
                }
            }
        });
    }
    @Override
    public void onRefresh(PullToRefreshView pullToRefreshLayout) {
        // Pull-to-refresh always restarts from page 1 and keeps the current keyword.
        pageNo = 1;
        getGiftsPageMsg(true);
    }

    @Override
    public void onLoadMore(PullToRefreshView pullToRefreshLayout) {
        // Raised before the request; a successful reply replaces it with the server's page, and a
        // failure lowers it again.
        pageNo+=1;
        getGiftsPageMsg(true);
    }
    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo event) {
        // When the event equals NewGiftActivity's class name, the list reloads from page 1 with
        // the progress indicator and keeps the current keyword.
        if (event.equals(NewGiftActivity.class.getName())){//保存数据刷新界面
            //抓取礼品列表
            pageNo = 1;
            getGiftsPageMsg(true);
        }
    }
    /**
     * Renders each GiftMsg as its name, goods name and round photo, and acts as its own
     * child-click listener, so a tap on the item layout resolves to the gift at that position in
     * mDatas.
     */
    public class GiftAdapter extends  AdapterViewAdapter<GiftMsg> implements  OnItemChildClickListener{
        GiftAdapter(Context context) {
            super(context, R.layout.item_gift);
        }

        @Override
        protected void setItemData(ViewHolderHelper mHelper, int position, GiftMsg giftMsg) {
            mHelper.setText(R.id.gifts_name,giftMsg.giftName);
            mHelper.setText(R.id.gifts_note,giftMsg.goodsName);
            ImageView imageView = mHelper.getView(R.id.gifts_photo);
            GlideUtils.getRoundImageToUrl(mActivity,giftMsg.imagePath,imageView,R.drawable.icon_gifts);
            mHelper.setOnItemChildClickListener(this);
            mHelper.setItemChildClickListener(R.id.item_gift_layout);
        }

        @Override
        public void onItemChildClick(View view, int position) {
            if (selectType==0){//进入编辑
                // Edit mode opens NewGiftActivity with the gift's giftId as the extra.
                StartActivity(NewGiftActivity.class,mDatas.get(position).giftId);
            }else if (selectType==1){//进入礼品选择
                //回传所选礼品
                EventBus.getDefault().post(new EventBusInfo("gift",mDatas.get(position)));
                Back();
            }
        }
    }
}
