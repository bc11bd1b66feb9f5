/*
 * Fills three buttons and an operation panel of DriverDeliveryOrPickBatchDetailActivity from its
 * layout and clears them on unbind. The one-argument constructor uses the window's decor view as
 * the lookup root, so it must run after the content view is set. Otherwise each lookup throws on
 * the missing id.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverDeliveryOrPickBatchDetailActivity_ViewBinding implements Unbinder {
  private DriverDeliveryOrPickBatchDetailActivity target;

  @UiThread
  public DriverDeliveryOrPickBatchDetailActivity_ViewBinding(DriverDeliveryOrPickBatchDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverDeliveryOrPickBatchDetailActivity_ViewBinding(DriverDeliveryOrPickBatchDetailActivity target,
      View source) {
    this.target = target;

    // Field names follow position while ids follow function: the left, middle and right buttons
    // come from btn_print_pickup, btn_sign and btn_collection.
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_print_pickup, "field 'mBtnLeft'", Button.class);
    target.mBtnMid = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'mBtnMid'", Button.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'mBtnRight'", Button.class);
    target.mOperatePanel = Utils.findRequiredViewAsType(source, R.id.operatePanel, "field 'mOperatePanel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverDeliveryOrPickBatchDetailActivity target = this.target;
    // Unbind is allowed once; a second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mBtnMid = null;
    target.mBtnRight = null;
    target.mOperatePanel = null;
  }
}
