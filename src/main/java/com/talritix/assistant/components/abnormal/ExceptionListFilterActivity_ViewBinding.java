/*
 * Connects ExceptionListFilterActivity's annotated fields and click methods to the views in its
 * layout, and takes those links apart again in unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks up each id, casts the view into its
 * field where there is one, and attaches a DebouncingOnClickListener that calls the matching
 * handler. Every clicked view is also kept here, so unbind can remove its listener after nulling
 * the activity's fields.
 */
package com.talritix.assistant.components.abnormal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class ExceptionListFilterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; that null is what makes a second unbind throw.
   */
  private ExceptionListFilterActivity target;

  /**
   * The reset and confirm views have no field in the activity, so these fields are the only
   * references unbind can use to detach their listeners.
   */
  private View viewTvConfirm;

  private View viewCottPoint;

  private View viewCottTime;

  private View viewCottStatus;

  private View viewCottType;

  private View viewTvReset;

  @UiThread
  public ExceptionListFilterActivity_ViewBinding(ExceptionListFilterActivity target) {
    // The decor view contains the whole window, so every id set by setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExceptionListFilterActivity_ViewBinding(final ExceptionListFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, and
    // castView checks that the view is a CreateOrderTextText.
    view = Utils.findRequiredView(source, R.id.cott_point, "field 'mCottPoint' and method 'point'");
    target.mCottPoint = Utils.castView(view, R.id.cott_point, "field 'mCottPoint'", CreateOrderTextText.class);
    viewCottPoint = view;
    // The debouncing listener drops clicks that follow too quickly after the previous one, so a
    // double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.point();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_type, "field 'mCottType' and method 'type'");
    target.mCottType = Utils.castView(view, R.id.cott_type, "field 'mCottType'", CreateOrderTextText.class);
    viewCottType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_status, "field 'mCottStatus' and method 'status'");
    target.mCottStatus = Utils.castView(view, R.id.cott_status, "field 'mCottStatus'", CreateOrderTextText.class);
    viewCottStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.status();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_time, "field 'mCottTime' and method 'time'");
    target.mCottTime = Utils.castView(view, R.id.cott_time, "field 'mCottTime'", CreateOrderTextText.class);
    viewCottTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    // The order number field has no click handler, so the view is only found and cast and is not
    // kept here.
    target.mCoteOrderNumber = Utils.findRequiredViewAsType(source, R.id.cote_order_number, "field 'mCoteOrderNumber'", CreateOrderTextEdit.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionListFilterActivity target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so that they no longer point at the old layout.
    target.mCottPoint = null;
    target.mCottType = null;
    target.mCottStatus = null;
    target.mCottTime = null;
    target.mCoteOrderNumber = null;

    // Removing the listeners drops the anonymous classes that hold the target.
    viewCottPoint.setOnClickListener(null);
    viewCottPoint = null;
    viewCottType.setOnClickListener(null);
    viewCottType = null;
    viewCottStatus.setOnClickListener(null);
    viewCottStatus = null;
    viewCottTime.setOnClickListener(null);
    viewCottTime = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
