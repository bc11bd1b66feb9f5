/*
 * Connects TransferOutActivity to its layout. Nine views are looked up by id and stored in the
 * activity's fields, and two views get debouncing click listeners that call onTransFreightClicked
 * and onSubmitClicked. unbind clears the nine fields, detaches both listeners and then refuses
 * further calls. The one-argument constructor delegates to the two-argument one with the window's
 * decor view as the lookup root.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.MultiInput;

public class TransferOutActivity_ViewBinding implements Unbinder {
  private TransferOutActivity target;

  private View transFreightView;
  private View submitView;

  @UiThread
  public TransferOutActivity_ViewBinding(TransferOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferOutActivity_ViewBinding(final TransferOutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvWaybillNo = Utils.findRequiredViewAsType(source, R.id.waybill_no, "field 'mTvWaybillNo'", TextView.class);
    target.mTvWaybillPayArrival = Utils.findRequiredViewAsType(source, R.id.waybill_pay_arrival, "field 'mTvWaybillPayArrival'", TextView.class);
    target.mTvWaybillUnrecv = Utils.findRequiredViewAsType(source, R.id.waybill_unrecv, "field 'mTvWaybillUnrecv'", TextView.class);
    target.mMiPayInfo = Utils.findRequiredViewAsType(source, R.id.pay_info, "field 'mMiPayInfo'", MultiInput.class);
    target.mLlTransFreightFrame = Utils.findRequiredViewAsType(source, R.id.trans_freight_frame, "field 'mLlTransFreightFrame'", LinearLayout.class);
    // The freight view is both a field and a click target, so it is found once and then cast, and
    // the same View receives the listener.
    view = Utils.findRequiredView(source, R.id.trans_freight, "field 'mTvTransFreight' and method 'onTransFreightClicked'");
    target.mTvTransFreight = Utils.castView(view, R.id.trans_freight, "field 'mTvTransFreight'", TextView.class);
    transFreightView = view;
    // Debouncing ignores clicks that come in right after an accepted one, so a fast double tap
    // reaches onTransFreightClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransFreightClicked();
      }
    });
    target.mMiFreightInfo = Utils.findRequiredViewAsType(source, R.id.freight_info, "field 'mMiFreightInfo'", MultiInput.class);
    target.mCbCheckTransSettleMoney = Utils.findRequiredViewAsType(source, R.id.check_trans_settle_money, "field 'mCbCheckTransSettleMoney'", CheckBox.class);
    target.mTvTransReturn = Utils.findRequiredViewAsType(source, R.id.trans_return, "field 'mTvTransReturn'", TextView.class);
    // The submit button is only a click target, so it is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.submit_trans, "method 'onSubmitClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferOutActivity target = this.target;
    // A null target means unbind already ran, and throwing stops the listener views, now null,
    // from being dereferenced again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWaybillNo = null;
    target.mTvWaybillPayArrival = null;
    target.mTvWaybillUnrecv = null;
    target.mMiPayInfo = null;
    target.mLlTransFreightFrame = null;
    target.mTvTransFreight = null;
    target.mMiFreightInfo = null;
    target.mCbCheckTransSettleMoney = null;
    target.mTvTransReturn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous classes, which capture the activity.
    transFreightView.setOnClickListener(null);
    transFreightView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
