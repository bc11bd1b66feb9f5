/*
 * Looks up the five views of one fee row inside the inflated row view and stores them in the
 * holder's fields through ButterKnife's required-view lookup, which fails with the field name in
 * the message when an id is absent or has the wrong view type. unbind later clears the same fields
 * and drops the reference to the holder.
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

public class PayVehicleConfirmActivity$ViewHolder_ViewBinding implements Unbinder {
  private PayVehicleConfirmActivity.ViewHolder target;

  @UiThread
  public PayVehicleConfirmActivity$ViewHolder_ViewBinding(PayVehicleConfirmActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mChooseCheckBox = Utils.findRequiredViewAsType(source, R.id.choose_check_box, "field 'mChooseCheckBox'", LinearLayout.class);
    target.mPaymentType = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'mPaymentType'", TextView.class);
    target.mPaymentFreight = Utils.findRequiredViewAsType(source, R.id.payment_freight, "field 'mPaymentFreight'", EditText.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVehicleConfirmActivity.ViewHolder target = this.target;
    // The reference is nulled on the first unbind, so a second call finds it null and throws; each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mChooseCheckBox = null;
    target.mPaymentType = null;
    target.mPaymentFreight = null;
    target.mLlContent = null;
  }
}
