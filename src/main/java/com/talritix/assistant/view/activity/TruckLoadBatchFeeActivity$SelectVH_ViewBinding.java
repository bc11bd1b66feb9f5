/*
 * Binds the four views of a SelectVH row by id into its fields and clears them on unbind. Unbind
 * can be called only once; a second call fails the null check and throws.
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

public class TruckLoadBatchFeeActivity$SelectVH_ViewBinding implements Unbinder {
  private TruckLoadBatchFeeActivity.SelectVH target;

  @UiThread
  public TruckLoadBatchFeeActivity$SelectVH_ViewBinding(TruckLoadBatchFeeActivity.SelectVH target,
      View source) {
    this.target = target;

    // These are the same lookups as the input row, except that the value is a plain TextView
    // rather than an EditText and there is no checkbox. A missing or mistyped view throws.
    target.mTvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'mTvKey'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mLayoutLineMarginLeft = Utils.findRequiredView(source, R.id.layout_line_margin_left, "field 'mLayoutLineMarginLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TruckLoadBatchFeeActivity.SelectVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes the check above reject a repeated unbind.
    this.target = null;

    target.mTvKey = null;
    target.mTvValue = null;
    target.mLlContainer = null;
    target.mLayoutLineMarginLeft = null;
  }
}
