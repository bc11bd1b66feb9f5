/*
 * Binds the fragment's annotated view fields to views found in the given root, and routes clicks
 * on the two toolbar text views to cancel() and onViewClicked(). unbind reverses all of it. Each
 * lookup is required, so a layout missing one of these ids fails at bind time with an exception
 * naming the field.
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

public class CarArrivalListFragment_ViewBinding implements Unbinder {
  private CarArrivalListFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view5088;

  private View view5811;

  @UiThread
  public CarArrivalListFragment_ViewBinding(final CarArrivalListFragment target, View source) {
    this.target = target;

    target.tvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'tvBatchNum'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvDriverNumber = Utils.findRequiredViewAsType(source, R.id.tv_driver_number, "field 'tvDriverNumber'", TextView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.ckAll = Utils.findRequiredViewAsType(source, R.id.ck_all, "field 'ckAll'", CheckBox.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);

    View cancelView = Utils.findRequiredView(source, R.id.tv_cancel_unload, "field 'mTvCancelUnload' and method 'cancel'");
    target.mTvCancelUnload = Utils.castView(cancelView, R.id.tv_cancel_unload, "field 'mTvCancelUnload'", TextView.class);
    view5088 = cancelView;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a double tap does not
    // send two cancel requests.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });

    View unloadView = Utils.findRequiredView(source, R.id.tv_unload, "field 'mTvUnload' and method 'onViewClicked'");
    target.mTvUnload = Utils.castView(unloadView, R.id.tv_unload, "field 'mTvUnload'", TextView.class);
    view5811 = unloadView;
    unloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * May run only once: a second call throws because target is already null. Afterwards the
   * fragment's bound fields are all null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarArrivalListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBatchNum = null;
    target.tvWeight = null;
    target.tvVolume = null;
    target.tvDriverNumber = null;
    target.tvSelectCount = null;
    target.ckAll = null;
    target.llBottom = null;
    target.mTvCancelUnload = null;
    target.mTvUnload = null;

    // Removing the listeners drops the views' references to the fragment.
    view5088.setOnClickListener(null);
    view5088 = null;

    view5811.setOnClickListener(null);
    view5811 = null;
  }
}
