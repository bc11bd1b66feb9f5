/*
 * Binds the two text views of a duty-pay list row onto an AbnormalDutyPayAdapter.ViewHolder and
 * later releases them. The constructor looks each view up by id in the row and stores it in the
 * holder's fields, and unbind nulls both fields and the stored target, so it may run only once.
 */
package com.talritix.assistant.components.abnormal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AbnormalDutyPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AbnormalDutyPayAdapter.ViewHolder target;

  @UiThread
  public AbnormalDutyPayAdapter$ViewHolder_ViewBinding(AbnormalDutyPayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent from the row or
    // the view found is not a TextView.
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_item_duty_pay_key, "field 'tvKey'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_item_duty_pay_value, "field 'tvValue'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    // The target is copied to a local and cleared before the fields, so a second unbind finds null
    // and throws instead of clearing again.
    AbnormalDutyPayAdapter.ViewHolder target2 = this.target;
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target2.tvKey = null;
    target2.tvValue = null;
  }
}
