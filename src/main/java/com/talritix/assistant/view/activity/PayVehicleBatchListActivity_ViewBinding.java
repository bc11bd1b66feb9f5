/*
 * Binds the pay batch list screen's views to the activity and wires three click targets: the pay
 * text view and two tip icons. All lookups happen in the constructor, so a missing or mistyped
 * view fails at construction rather than on first use. The two tip icons get no activity field and
 * are reachable only through this binding. unbind clears the activity's fields, then detaches
 * every stored listener, and may be called only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.SearchPanelView;

public class PayVehicleBatchListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null state is what makes a second unbind throw.
   */
  private PayVehicleBatchListActivity target;

  private View viewTvPay;

  /**
   * This view and viewBossTip are held only here, since the activity keeps no field for the tip
   * icons.
   */
  private View viewDriverTip;

  private View viewBossTip;

  @UiThread
  public PayVehicleBatchListActivity_ViewBinding(PayVehicleBatchListActivity target) {
    // Resolves ids against the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVehicleBatchListActivity_ViewBinding(final PayVehicleBatchListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the stated class,
    // naming the field in the message.
    target.rgVehicleBatchList = Utils.findRequiredViewAsType(source, R.id.rg_vehicle_batch_list, "field 'rgVehicleBatchList'", RadioGroup.class);
    target.rbVehicleBatchListDriver = Utils.findRequiredViewAsType(source, R.id.rb_vehicle_batch_list_driver, "field 'rbVehicleBatchListDriver'", RadioButton.class);
    target.rbVehicleBatchListBoss = Utils.findRequiredViewAsType(source, R.id.rb_vehicle_batch_list_boss, "field 'rbVehicleBatchListBoss'", RadioButton.class);
    target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mCbSelectAll'", CheckBox.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mCbCertificate = Utils.findRequiredViewAsType(source, R.id.cb_certificate, "field 'mCbCertificate'", CheckBox.class);
    // A single lookup serves as both the mTvPay field and the clickPay trigger.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'clickPay'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPay();
      }
    });
    target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mLlBottomBar'", LinearLayout.class);
    target.mSeView = Utils.findRequiredViewAsType(source, R.id.spv_vehicle_batch_list_pay, "field 'mSeView'", SearchPanelView.class);
    // Only a click handler is bound here, so the view is not cast and just stored for later
    // listener removal.
    view = Utils.findRequiredView(source, R.id.iv_vehicle_batch_list_driver_tip, "method 'clickDriverTip'");
    viewDriverTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDriverTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vehicle_batch_list_boss_tip, "method 'clickBossTip'");
    viewBossTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBossTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVehicleBatchListActivity target = this.target;
    // Guards against a second call, where target would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgVehicleBatchList = null;
    target.rbVehicleBatchListDriver = null;
    target.rbVehicleBatchListBoss = null;
    target.mCbSelectAll = null;
    target.mTvMoney = null;
    target.mTvDetail = null;
    target.mCbCertificate = null;
    target.mTvPay = null;
    target.mLlBottomBar = null;
    target.mSeView = null;

    // Listeners go last; clearing them drops the references from the views back to the activity.
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewDriverTip.setOnClickListener(null);
    viewDriverTip = null;
    viewBossTip.setOnClickListener(null);
    viewBossTip = null;
  }
}
