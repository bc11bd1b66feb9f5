/*
 * Looks up the five views of an input row by id inside the given row view and stores them in the
 * fields of an InputeVH, then clears them again on unbind. The binding keeps its target until
 * unbind, and unbind can run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TruckLoadBatchFeeActivity$InputeVH_ViewBinding implements Unbinder {
  private TruckLoadBatchFeeActivity.InputeVH target;

  @UiThread
  public TruckLoadBatchFeeActivity$InputeVH_ViewBinding(TruckLoadBatchFeeActivity.InputeVH target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type.
    // The quoted field name goes into that error message.
    target.mTvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'mTvKey'", TextView.class);
    target.mCbStatus = Utils.findRequiredViewAsType(source, R.id.cb_status, "field 'mCbStatus'", CheckBox.class);
    target.mEtValue = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'mEtValue'", EditText.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mLayoutLineMarginLeft = Utils.findRequiredView(source, R.id.layout_line_margin_left, "field 'mLayoutLineMarginLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TruckLoadBatchFeeActivity.InputeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind fail the null check above
    // instead of clearing again.
    this.target = null;

    target.mTvKey = null;
    target.mCbStatus = null;
    target.mEtValue = null;
    target.mLlContainer = null;
    target.mLayoutLineMarginLeft = null;
  }
}
