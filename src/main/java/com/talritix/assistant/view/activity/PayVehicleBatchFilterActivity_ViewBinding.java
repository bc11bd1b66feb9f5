/*
 * Looks up the filter screen's views under a root view, assigns them to the activity's fields, and
 * routes clicks on the freight, time, settle-status and filter text views to the activity's
 * matching click methods. Construction binds everything at once, and unbind undoes it. The binding
 * keeps its own references to the four clickable views so it can detach their listeners after the
 * activity's fields have been cleared. Call unbind exactly once, when the screen's views are no
 * longer used.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.widget.EditCancelText;

public class PayVehicleBatchFilterActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound/unbound flag: non-null from construction until unbind, which then rejects
   * any second call.
   */
  private PayVehicleBatchFilterActivity target;

  /**
   * Held separately from target.mTvFreight because unbind nulls the activity field before removing
   * this view's listener.
   */
  private View viewTvFreight;

  private View viewTvTime;

  private View viewTvSettleStatus;

  private View viewTvFilter;

  @UiThread
  public PayVehicleBatchFilterActivity_ViewBinding(PayVehicleBatchFilterActivity target) {
    // Uses the window's decor view as the search root, so every id below is resolved across the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVehicleBatchFilterActivity_ViewBinding(final PayVehicleBatchFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws at once if the id is absent or the view is not an InstantAutoComplete; the quoted
    // text only names the field in that error.
    target.mActCarNum = Utils.findRequiredViewAsType(source, R.id.act_car_num, "field 'mActCarNum'", InstantAutoComplete.class);
    target.mActDriver = Utils.findRequiredViewAsType(source, R.id.act_driver, "field 'mActDriver'", InstantAutoComplete.class);
    target.mTvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'mTvBatch'", EditCancelText.class);
    // Looked up once and then cast, so the same instance becomes both the field and the click
    // source; the description names both uses for the error.
    view = Utils.findRequiredView(source, R.id.tv_freight, "field 'mTvFreight' and method 'clickFreight'");
    target.mTvFreight = Utils.castView(view, R.id.tv_freight, "field 'mTvFreight'", TextView.class);
    viewTvFreight = view;
    // The debouncing listener filters rapid repeat taps, so clickFreight is not run several times
    // for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFreight();
      }
    });
    target.mLlFreightTypeFragment = Utils.findRequiredViewAsType(source, R.id.ll_freight_type_fragment, "field 'mLlFreightTypeFragment'", LinearLayout.class);
    target.mTimeLabel = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'mTimeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'clickTime'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settle_status, "field 'mTvSettleStatus' and method 'clickSettle'");
    target.mTvSettleStatus = Utils.castView(view, R.id.tv_settle_status, "field 'mTvSettleStatus'", TextView.class);
    viewTvSettleStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'clickFilter'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    viewTvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVehicleBatchFilterActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind fail loudly rather than null the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActCarNum = null;
    target.mActDriver = null;
    target.mTvBatch = null;
    target.mTvFreight = null;
    target.mLlFreightTypeFragment = null;
    target.mTimeLabel = null;
    target.mTvTime = null;
    target.mTvSettleStatus = null;
    target.mTvFilter = null;

    // Removing listeners stops the views' anonymous listeners from keeping the activity reachable
    // or calling into it after unbind.
    viewTvFreight.setOnClickListener(null);
    viewTvFreight = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvSettleStatus.setOnClickListener(null);
    viewTvSettleStatus = null;
    viewTvFilter.setOnClickListener(null);
    viewTvFilter = null;
  }
}
