/*
 * Binds PayPasswordSetActivity's hint text, password display and number pad fields to views under
 * a root view, and nulls them in unbind. No click listeners are attached here, so unbinding only
 * clears fields and the stored target.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talritix.password.NumInputBoardView;
import talritix.password.ViewPassword;

import com.talritix.assistant.R;

public class PayPasswordSetActivity_ViewBinding implements Unbinder {
  private PayPasswordSetActivity target;

  @UiThread
  public PayPasswordSetActivity_ViewBinding(PayPasswordSetActivity target) {
    // Using the decor view as root makes the lookup cover the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswordSetActivity_ViewBinding(PayPasswordSetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.mTvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'mTvHintText'", TextView.class);
    target.mVpPassword = Utils.findRequiredViewAsType(source, R.id.vp_password, "field 'mVpPassword'", ViewPassword.class);
    target.mNibvInputBoard = Utils.findRequiredViewAsType(source, R.id.nibv_input_board, "field 'mNibvInputBoard'", NumInputBoardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswordSetActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHintText = null;
    target.mVpPassword = null;
    target.mNibvInputBoard = null;
  }
}
