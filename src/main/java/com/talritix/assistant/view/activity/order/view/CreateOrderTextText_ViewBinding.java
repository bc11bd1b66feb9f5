/*
 * Looks up each view that CreateOrderTextText needs inside a source view and stores it into the
 * target's fields, then clears those fields again on unbind. Each lookup fails with an exception
 * naming the field when the id is missing or the view has another type, so the layout must hold
 * all eight ids. One binding serves one target, and unbind may be called only once.
 */
package com.talritix.assistant.view.activity.order.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderTextText_ViewBinding implements Unbinder {
  private CreateOrderTextText target;

  @UiThread
  public CreateOrderTextText_ViewBinding(CreateOrderTextText target) {
    // Searches the target itself as the root, for a view that has inflated its own layout.
    this(target, target);
  }

  @UiThread
  public CreateOrderTextText_ViewBinding(CreateOrderTextText target, View source) {
    this.target = target;

    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'mTvRequire'", TextView.class);
    target.mTvSubLeft = Utils.findRequiredViewAsType(source, R.id.tv_sub_left, "field 'mTvSubLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", AppCompatTextView.class);
    target.mLayoutHide = Utils.findRequiredViewAsType(source, R.id.hide_layout, "field 'mLayoutHide'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mCbLeft = Utils.findRequiredViewAsType(source, R.id.cb_left, "field 'mCbLeft'", CheckBox.class);
    target.mFlMarginLine = Utils.findRequiredViewAsType(source, R.id.fl_margin_line, "field 'mFlMarginLine'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderTextText target = this.target;
    // Clearing target before the fields makes the binder single-use: a second call sees null and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mTvRequire = null;
    target.mTvSubLeft = null;
    target.mTvRight = null;
    target.mLayoutHide = null;
    target.mIvRight = null;
    target.mCbLeft = null;
    target.mFlMarginLine = null;
  }
}
