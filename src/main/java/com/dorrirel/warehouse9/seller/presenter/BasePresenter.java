/*
 * Base for presenters: holds a view and its context, forwards progress calls only while the view
 * is set, and onDestroy clears it so later calls are skipped.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.content.Context;

import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.warehouse9.seller.view.BaseView;

/**
 * 基层P
 *
 */

public abstract class BasePresenter {
	protected Context context;
	private BaseView view;

	public BasePresenter(BaseView view) {
		this.view = view;
		context = view.getContext();
	}

	public void showProgress() {
		if (view != null) {
			view.showProgress();
		}
	}

	public void hideProgress() {
		if (view != null) {
			view.hideProgress();
		}
	}

	public void onSucc() {
		hideProgress();
	}

	/**
	 * The toast uses the kept context, which onDestroy does not clear.
	 */
	public void onFail(String strMsg) {
		hideProgress();
		ToastUtils.show(context, strMsg);
	}

	public void onDestroy() {
		view = null;
	}
}
