/*
 * Binds the reason field, the counter and the bottom button of WaybillObsoleteActivity, either
 * from its window's decor view or from a given root view. The button gets a debouncing click
 * listener that calls confirm. unbind clears the three fields, detaches that listener, and throws
 * IllegalStateException if called twice.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillObsoleteActivity_ViewBinding implements Unbinder {

  private WaybillObsoleteActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View bottomButtonView;

  @UiThread
  public WaybillObsoleteActivity_ViewBinding(WaybillObsoleteActivity target) {
    // With no root given, views are looked up from the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillObsoleteActivity_ViewBinding(WaybillObsoleteActivity target, View source) {
    this.target = target;
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both the
    // field and the method.
    View view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'confirm'");
    target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
    this.bottomButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps leads to one
    // confirm call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillObsoleteActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.mEtReason = null;
      target.mTvNumber = null;
      target.mBtnBottom = null;
      // Detaching the listener stops later clicks from calling confirm on the released activity.
      this.bottomButtonView.setOnClickListener(null);
      this.bottomButtonView = null;
    }
  }
}
