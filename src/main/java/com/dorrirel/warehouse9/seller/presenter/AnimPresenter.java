/*
 * Plays a two-stage show or hide for a view made of a content panel and a screen layer. Showing
 * slides the content in and then fades the screen in, and hiding slides the content out and then
 * fades the screen out. This object is the listener for every animation it starts, and animIndex
 * tells onAnimationEnd which stage just ended, so it can set the final visibility and either start
 * the next stage or report completion to the view. onDestroy clears the view, after which calls
 * and pending ends do nothing.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.view.AnimView;

/**
 * 列表动画效果控制
 *
 */

public class AnimPresenter implements Animation.AnimationListener {

	private Context context;
	private AnimView view;
	/**
	 * Stage now running: 1 content in, 2 content out, 3 screen in, 4 screen out, and 0 before any
	 * start; only the most recent start counts.
	 */
	private int animIndex = 0;

	public AnimPresenter(AnimView view) {
		this.view = view;
		context = view.getContext();
	}

	/**
	 * isButton picks a slide from the bottom, else from the top; a content view already visible
	 * starts nothing, and visibility itself changes only when the animation ends.
	 */
	public void showContentView(boolean isButton) {
		if (view != null) {
			View choiceView = view.getContentView();
			if (choiceView.getVisibility() != View.VISIBLE) {
				animIndex = 1;
				Animation animation;
				if(isButton){
					animation = AnimationUtils.loadAnimation(context,
							R.anim.view_in_from_bottom);
				}else{
					animation = AnimationUtils.loadAnimation(context,
							R.anim.view_in_from_top);
				}

				animation.setAnimationListener(this);
				choiceView.startAnimation(animation);
			}
		}
	}

	/**
	 * Mirror of showContentView: a content view already gone starts nothing.
	 */
	public void hideContentView(boolean isButton) {
		if (view != null) {
			View choiceView = view.getContentView();
			if (choiceView.getVisibility() != View.GONE) {
				animIndex = 2;
				Animation animation;
				if(isButton){
					animation = AnimationUtils.loadAnimation(context,
							R.anim.view_out_to_bottom);
				}else{
					animation = AnimationUtils.loadAnimation(context,
							R.anim.view_out_to_top);
				}

				animation.setAnimationListener(this);
				choiceView.startAnimation(animation);
			}
		}
	}

	private void showScreenLayout() {
		if (view != null) {
			View screenView = view.getScreenView();
			if (screenView.getVisibility() != View.VISIBLE) {
				animIndex = 3;
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.view_in_alpha);
				animation.setAnimationListener(this);
				screenView.startAnimation(animation);
			}
		}
	}

	private void hideScreenLayout() {
		if (view != null) {
			View screenView = view.getScreenView();
			if (screenView.getVisibility() != View.GONE) {
				animIndex = 4;
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.view_out_alpha);
				animation.setAnimationListener(this);
				screenView.startAnimation(animation);
			}
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (view != null) {
			// Example: a show ends as stage 1, which makes the content visible and starts stage 3,
			// and stage 3's end then calls showAnimFinish.
			switch (animIndex) {
			case 1:
				view.getContentView().setVisibility(View.VISIBLE);
				showScreenLayout();
				break;
			case 2:
				view.getContentView().setVisibility(View.GONE);
				hideScreenLayout();
				break;
			case 3:
				view.getScreenView().setVisibility(View.VISIBLE);
				view.showAnimFinish();
				break;
			case 4:
				view.getScreenView().setVisibility(View.GONE);
				view.hideAnimFinish();
				break;
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	public void onDestroy() {
		view = null;
	}
}
