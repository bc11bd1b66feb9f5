/*
 * Binds ScanInStorageActivity's views with Butterknife. The constructor looks up each required
 * view by id, stores it in the activity's fields, and wires five click targets through
 * DebouncingOnClickListener to activity methods. The one-argument form binds against the window's
 * decor view, so it needs the activity's layout to be set first. unbind undoes both steps: it
 * nulls the activity's fields and detaches the listeners, and it may run only once per binding.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.ImpedeFrameLayout;

public class ScanInStorageActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private ScanInStorageActivity target;

  /**
   * The five click targets are kept here so unbind can detach their listeners after the activity's
   * fields are nulled, and also for cancel and confirm, which have no field.
   */
  private View llScanOrderNumView;
  private View tvSwitchInputTypeView;
  private View tvConfirmResultView;
  private View tvCancelBtnView;
  private View tvConfirmBtnView;

  @UiThread
  public ScanInStorageActivity_ViewBinding(ScanInStorageActivity target) {
    // Uses the whole window as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanInStorageActivity_ViewBinding(final ScanInStorageActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found as a plain View, kept in view for
    // the listener, then cast to the field's type.
    target.mLlScanOrderNum = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_scan_order_num, "field 'mLlScanOrderNum' and method 'scanListSort'"), R.id.ll_scan_order_num, "field 'mLlScanOrderNum'", LinearLayout.class);
    llScanOrderNumView = view;
    // DebouncingOnClickListener drops a click that follows another too soon, so a double tap sorts
    // the list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scanListSort();
      }
    });
    // Views that are fields only are found and cast in one step and get no listener.
    target.mIvScanListSort = Utils.findRequiredViewAsType(source, R.id.iv_scan_list_sort, "field 'mIvScanListSort'", ImageView.class);
    target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
    target.mTvSwitchInputType = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'"), R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
    tvSwitchInputTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchInputType();
      }
    });
    target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input_area, "field 'mIFLInput'", ImpedeFrameLayout.class);
    target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.actv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
    target.tvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_top_order_result, "field 'tvTopOrderResult'", TextView.class);
    target.tvTopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_top_order_num, "field 'tvTopOrderNum'", TextView.class);
    target.tvTopScanCount = Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count, "field 'tvTopScanCount'", TextView.class);
    target.tvTopOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_top_order_tip, "field 'tvTopOrderTip'", TextView.class);
    target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
    target.llScanBottom = Utils.findRequiredViewAsType(source, R.id.ll_scan_bottom, "field 'llScanBottom'", LinearLayout.class);
    target.llScanResult = Utils.findRequiredViewAsType(source, R.id.ll_scan_result, "field 'llScanResult'", LinearLayout.class);
    target.tvScanResultSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_success_count, "field 'tvScanResultSuccessCount'", TextView.class);
    target.tvScanResultErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_error_count, "field 'tvScanResultErrorCount'", TextView.class);
    target.llAbnormalCount = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_count, "field 'llAbnormalCount'", LinearLayout.class);
    target.tvScanResultAbnormalCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_abnormal_count, "field 'tvScanResultAbnormalCount'", TextView.class);
    target.cbScanRegisterAbnormal = Utils.findRequiredViewAsType(source, R.id.cb_scan_register_abnormal, "field 'cbScanRegisterAbnormal'", CheckBox.class);
    // Confirming the result is both a field and the trigger of onClickConfirmResult.
    target.tvConfirmResult = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_confirm_result, "field 'tvConfirmResult' and method 'onClickConfirmResult'"), R.id.tv_confirm_result, "field 'tvConfirmResult'", TextView.class);
    tvConfirmResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmResult();
      }
    });
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // The cancel button only triggers onClickStash; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onClickStash'");
    tvCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStash();
      }
    });
    // The confirm button only triggers onClickConfirm; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'onClickConfirm'");
    tvConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanInStorageActivity target = this.target;
    // target was cleared by the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views go with the activity; after this the activity must not
    // touch them.
    target.mLlScanOrderNum = null;
    target.mIvScanListSort = null;
    target.cbScanLock = null;
    target.mTvSwitchInputType = null;
    target.mIFLInput = null;
    target.mTVOrder = null;
    target.tvTopOrderResult = null;
    target.tvTopOrderNum = null;
    target.tvTopScanCount = null;
    target.tvTopOrderTip = null;
    target.llListTop = null;
    target.llScanBottom = null;
    target.llScanResult = null;
    target.tvScanResultSuccessCount = null;
    target.tvScanResultErrorCount = null;
    target.llAbnormalCount = null;
    target.tvScanResultAbnormalCount = null;
    target.cbScanRegisterAbnormal = null;
    target.tvConfirmResult = null;
    target.mRvContent = null;

    // The listeners are removed so the kept views no longer call into the activity.
    llScanOrderNumView.setOnClickListener(null);
    llScanOrderNumView = null;
    tvSwitchInputTypeView.setOnClickListener(null);
    tvSwitchInputTypeView = null;
    tvConfirmResultView.setOnClickListener(null);
    tvConfirmResultView = null;
    tvCancelBtnView.setOnClickListener(null);
    tvCancelBtnView = null;
    tvConfirmBtnView.setOnClickListener(null);
    tvConfirmBtnView = null;
  }
}
