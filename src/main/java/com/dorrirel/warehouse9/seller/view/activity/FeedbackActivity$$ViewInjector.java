/*
 * Connects FeedbackActivity to its layout. inject looks up the content box, the character counter
 * and the mobile box by id, casts each to its field's type and assigns it, then sends clicks on
 * the submit button to target.onClick through ButterKnife's debouncing listener. reset nulls the
 * three fields, but the submit listener stays on its view.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.R;

public class FeedbackActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.FeedbackActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous click listener below captures it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout and names the field
    // in its message, so a missing view fails here instead of surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedbackContent'");
    target.feedbackContent = finder.castView(view, R.id.feedback_content, "field 'feedbackContent'");
    view = finder.findRequiredView(source, R.id.feedback_count, "field 'feedbackCount'");
    target.feedbackCount = finder.castView(view, R.id.feedback_count, "field 'feedbackCount'");
    view = finder.findRequiredView(source, R.id.feedback_mobile, "field 'feedbackMobile'");
    target.feedbackMobile = finder.castView(view, R.id.feedback_mobile, "field 'feedbackMobile'");
    view = finder.findRequiredView(source, R.id.feedback_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.feedbackContent = null;
    target.feedbackCount = null;
    target.feedbackMobile = null;
  }
}
