/*
 * Wires a PayPasswordDialog's password view, number board, two text views and forgot-password view
 * into its fields, and routes taps on the close icon to clickClose; unbind undoes both. The
 * one-argument constructor uses the dialog window's decor view as the lookup root, so the dialog's
 * content must already be set when binding runs.
 */
package com.talritix.assistant.view.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talritix.password.NumInputBoardView;
import talritix.password.ViewPassword;

import com.talritix.assistant.R;

public class PayPasswordDialog_ViewBinding implements Unbinder {
  private PayPasswordDialog target;

  private View closeButton;

  @UiThread
  public PayPasswordDialog_ViewBinding(PayPasswordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswordDialog_ViewBinding(final PayPasswordDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has the wrong type, and the
    // quoted field name appears in the message.
    target.mVpPassword = Utils.findRequiredViewAsType(source, R.id.vp_password, "field 'mVpPassword'", ViewPassword.class);
    target.mNibvInputBoard = Utils.findRequiredViewAsType(source, R.id.nibv_input_board, "field 'mNibvInputBoard'", NumInputBoardView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mVForgotPassword = Utils.findRequiredView(source, R.id.forgot_password, "field 'mVForgotPassword'");
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "method 'clickClose'");
    closeButton = view;
    // The debouncing listener drops a repeat tap that arrives before the first is handled, so a
    // double tap does not run clickClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswordDialog target = this.target;
    // Unbinding a second time throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mVpPassword = null;
    target.mNibvInputBoard = null;
    target.mTvPayType = null;
    target.mTvPayMoney = null;
    target.mVForgotPassword = null;

    // closeButton is kept only so its listener, which references the dialog, can be detached here.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
