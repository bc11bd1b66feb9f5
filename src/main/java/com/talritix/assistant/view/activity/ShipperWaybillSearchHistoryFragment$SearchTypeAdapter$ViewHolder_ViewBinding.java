/*
 * Binds the four views of one search-type row to a ViewHolder's fields by resource id, and later
 * clears them. The constructor finds each view in the given root and casts it to the field's type,
 * so a row layout missing one of these ids fails at once. unbind may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ShipperWaybillSearchHistoryFragment$SearchTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShipperWaybillSearchHistoryFragment.SearchTypeAdapter.ViewHolder target;

  @UiThread
  public ShipperWaybillSearchHistoryFragment$SearchTypeAdapter$ViewHolder_ViewBinding(ShipperWaybillSearchHistoryFragment.SearchTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillSearchHistoryFragment.SearchTypeAdapter.ViewHolder target = this.target;
    // Clearing target here makes a second unbind throw, rather than nulling the same fields again
    // without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvContent = null;
    target.mTvTitle = null;
    target.mLlItem = null;
  }
}
