/*
 * Shows the help tree one level per screen, with the category id read from the "p0" extra. Id 0
 * loads the top level through getMchHelpMsg and adds a banner image as the list header. Any other
 * id loads that category's children through listMchHelpItem. Tapping a row either opens another
 * HelpActivity for a category that has sub-entries, or fetches the article and opens
 * CommonWebActivity with its title and body.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.adapter.AdapterViewAdapter;
import com.dorrirel.library.view.adapter.OnItemChildClickListener;
import com.dorrirel.library.view.adapter.ViewHolderHelper;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.ArticlesDatum;
import com.dorrirel.warehouse9.seller.bean.MchHelpItem;
import com.dorrirel.warehouse9.seller.bean.MchHelpMsg;

import java.util.List;

public class HelpActivity extends AbsActionbarActivity {

    @InjectView(R.id.common_list) ListView commonList;
    private HelpAdapter helpAdapter;
    /**
     * 0 means the top level. A saved bundle takes precedence over the intent, so recreation
     * returns to the same category.
     */
    private long cateId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_common);
        ButterKnife.inject(this);
        setTitle(R.string.set_help);
        if (savedInstanceState != null){
            cateId = savedInstanceState.getLong("p0",0);
        }else {
            cateId = getIntent().getLongExtra("p0",0);
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("p0",cateId);
        super.onSaveInstanceState(outState);
    }

    private void initView(){
        helpAdapter = new HelpAdapter(mActivity);
        // The adapter is created up front but attached at different times: the sub-level path
        // attaches it before its request, while the top-level path waits for its reply so the
        // header can be added first.
        commonList.setBackgroundResource(R.drawable.common_background_line);
        if (cateId==0) {
            //获取所有列表
            initData();
        }else {
            commonList.setAdapter(helpAdapter);
            hasProgress(View.VISIBLE);
            APIManager.listMchHelpItem(mActivity, cateId, new OKHttpCallBack<List<MchHelpItem>>() {
                @Override
                public void onSuccess(List<MchHelpItem> mchHelpItems, String userAttrId) {
                    hasProgress(View.GONE);
                    helpAdapter.setDatas(mchHelpItems);
                    helpAdapter.changeListHeight(commonList);
                }

                @Override
                public void onFailure(String strMsg) {
                    super.onFailure(strMsg);
                    hasProgress(View.GONE);
                    ToastUtils.show(mActivity,strMsg);
                }
            });
        }

    }
    private void initData(){
        hasProgress(View.VISIBLE);
        APIManager.getMchHelpMsg(mActivity, new OKHttpCallBack<MchHelpMsg>() {
            @Override
            public void onSuccess(MchHelpMsg mchHelpMsg,String userAttrId) {
                hasProgress(View.GONE);
                // A null reply leaves the list with neither header nor adapter; only the progress
                // indicator is cleared.
                if (mchHelpMsg!=null){
                    ImageView imageView = new ImageView(mActivity);
                    // The banner spans the list width at 130 dp tall, and FIT_XY stretches the
                    // picture to fill that box without keeping its aspect ratio.
                    imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(130)));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideUtils.getNormalIamgeToUrl(mActivity,mchHelpMsg.imagePath,imageView,0);
                    // The header is added before setAdapter, the order ListView required before
                    // Android 4.4. Swapping these two lines would throw on those versions.
                    commonList.addHeaderView(imageView);
                    commonList.setAdapter(helpAdapter);
                    helpAdapter.setDatas(mchHelpMsg.mchHelpItems);
                }
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                hasProgress(View.GONE);
                ToastUtils.show(mActivity,strMsg);
            }
        });
    }
    /**
     * Each row shows only the category name, and taps are registered on the help_text view with
     * the adapter itself as the listener.
     */
    private class HelpAdapter extends AdapterViewAdapter<MchHelpItem> implements OnItemChildClickListener{
         HelpAdapter(Context context) {
            super(context, R.layout.item_help_group);
        }

        @Override
        protected void setItemData(ViewHolderHelper mHelper, int position, MchHelpItem mchHelpItem) {
            TextView textView = mHelper.getView(R.id.help_text);
            textView.setText(mchHelpItem.cateName);
            mHelper.setOnItemChildClickListener(this);
            mHelper.setItemChildClickListener(R.id.help_text);
        }

        @Override
        public void onItemChildClick(View v, int position) {
            MchHelpItem mchHelpItem = mDatas.get(position);
            // A category with sub-entries opens a new instance of this screen with the child
            // cateId, so each level of the tree is its own activity on the back stack.
            if (mchHelpItem.hasSub){
                StartActivity(HelpActivity.class,mchHelpItem.cateId);
            }else {//打开详情
                // A leaf entry fetches its article first; the progress indicator covers the
                // request and is hidden in both callbacks.
                hasProgress(View.VISIBLE);
                APIManager.getMchHelpDetail(mActivity, mchHelpItem.cateId, new OKHttpCallBack<ArticlesDatum>() {
                    @Override
                    public void onSuccess(ArticlesDatum articlesDatum,String userAttrId) {
                        hasProgress(View.GONE);
                        // A null article still opens CommonWebActivity, only without title or
                        // body. Otherwise the title, the article info and true are passed.
                        if (articlesDatum==null){
                            HelpActivity.this.StartActivity(CommonWebActivity.class);
                        }else {
                            HelpActivity.this.StartActivity(CommonWebActivity.class, articlesDatum.articleTitle, articlesDatum.articleInfo,true);
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        super.onFailure(strMsg);
                        hasProgress(View.GONE);
                        ToastUtils.show(mActivity,strMsg);
                    }
                });
            }
        }
    }
}
