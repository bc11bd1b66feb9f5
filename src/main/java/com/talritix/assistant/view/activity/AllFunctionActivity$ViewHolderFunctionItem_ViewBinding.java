/*
 * Binds one function tile's views to the fields of an AllFunctionActivity.ViewHolderFunctionItem
 * and sends clicks on the tile container to the holder's item method through a debouncing
 * listener. The constructor does every lookup at once, and unbind reverses it, so each binding
 * instance can be used only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import assistant.common.view.UnReadView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AllFunctionActivity$ViewHolderFunctionItem_ViewBinding implements Unbinder {
  private AllFunctionActivity.ViewHolderFunctionItem target;

  /**
   * Kept only so that unbind can detach the click listener from the same view it was set on.
   */
  private View clickView;

  @UiThread
  public AllFunctionActivity$ViewHolderFunctionItem_ViewBinding(
      final AllFunctionActivity.ViewHolderFunctionItem target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mUrvUnreadMessage = Utils.findRequiredViewAsType(source, R.id.unread_message, "field 'mUrvUnreadMessage'", UnReadView.class);
    // Looked up untyped first because this one view is both the mRlItem field and the click
    // source.
    View view = Utils.findRequiredView(source, R.id.rl_item, "field 'mRlItem' and method 'item'");
    target.mRlItem = Utils.castView(view, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.item();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFunctionActivity.ViewHolderFunctionItem target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mIvStatus = null;
    target.mTvTitle = null;
    target.mUrvUnreadMessage = null;
    target.mRlItem = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
