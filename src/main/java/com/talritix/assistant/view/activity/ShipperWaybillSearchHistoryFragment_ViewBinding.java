/*
 * Binds the fragment's delete button, history tag layout, container and search-type list to their
 * views in the inflated layout, and releases them on unbind. Every lookup is required and typed,
 * so a layout that lacks one of these ids, or holds another view class under it, makes
 * construction fail.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.FlowTagLayout;

public class ShipperWaybillSearchHistoryFragment_ViewBinding implements Unbinder {
  private ShipperWaybillSearchHistoryFragment target;

  @UiThread
  public ShipperWaybillSearchHistoryFragment_ViewBinding(ShipperWaybillSearchHistoryFragment target,
      View source) {
    this.target = target;

    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'mFlHistory'", FlowTagLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mLvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'mLvType'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillSearchHistoryFragment target = this.target;
    // Once target is null, any later unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDelete = null;
    target.mFlHistory = null;
    target.mLlContainer = null;
    target.mLvType = null;
  }
}
