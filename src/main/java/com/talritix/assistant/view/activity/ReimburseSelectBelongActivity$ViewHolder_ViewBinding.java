/*
 * Binds five view fields of the row holder ReimburseSelectBelongActivity.ViewHolder to views
 * inside the row's source view, and nulls them again on unbind. There is only a two-argument
 * constructor, because a holder has no window to supply a root view.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binding class named by ButterKnife's convention for ReimburseSelectBelongActivity.ViewHolder;
 * ButterKnife.bind(this, itemView) in the holder's init looks it up by this name.
 */
public class ReimburseSelectBelongActivity$ViewHolder_ViewBinding implements Unbinder {
  private ReimburseSelectBelongActivity.ViewHolder target;

  @UiThread
  public ReimburseSelectBelongActivity$ViewHolder_ViewBinding(ReimburseSelectBelongActivity.ViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    // The two line views are found as plain View, with no type check.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLineMargin = Utils.findRequiredView(source, R.id.view_line_margin, "field 'mViewLineMargin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is nulled before the holder's fields are cleared through
    // it.
    ReimburseSelectBelongActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvText = null;
    target.mLlLayout = null;
    target.mViewLine = null;
    target.mViewLineMargin = null;
  }
}
