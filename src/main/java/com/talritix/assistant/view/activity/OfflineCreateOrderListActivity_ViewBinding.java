/*
 * Binds the offline order list screen: three upload-status tabs, each a clickable TextView plus an
 * indicator View, six summary TextViews, a bottom button and two LinearLayout containers, all
 * stored in activity fields. Clicks on the tabs and the button call success, no, fail or btn on
 * the activity through debounced listeners. unbind nulls the fields and detaches those four
 * listeners.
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

public class OfflineCreateOrderListActivity_ViewBinding implements Unbinder {
  private OfflineCreateOrderListActivity target;

  /**
   * The four clickable views are kept here because unbind needs them after the activity's fields
   * are nulled.
   */
  private View successView;
  private View noView;
  private View failView;
  private View btnView;

  @UiThread
  public OfflineCreateOrderListActivity_ViewBinding(OfflineCreateOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineCreateOrderListActivity_ViewBinding(final OfflineCreateOrderListActivity target, View source) {
    this.target = target;

    View view;
    // Each status tab is bound as a pair: the clickable TextView and a separate indicator View
    // found by its own id. Only the TextView gets a listener.
    view = Utils.findRequiredView(source, R.id.tv_upload_success, "field 'mTvUploadSuccess' and method 'success'");
    target.mTvUploadSuccess = Utils.castView(view, R.id.tv_upload_success, "field 'mTvUploadSuccess'", TextView.class);
    successView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.success();
      }
    });
    // Indicator views are bound as plain View, with no type check and no click handler.
    target.mVUploadSuccess = Utils.findRequiredView(source, R.id.v_upload_success, "field 'mVUploadSuccess'");
    view = Utils.findRequiredView(source, R.id.tv_upload_no, "field 'mTvUploadNo' and method 'no'");
    target.mTvUploadNo = Utils.castView(view, R.id.tv_upload_no, "field 'mTvUploadNo'", TextView.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.no();
      }
    });
    target.mVUploadNo = Utils.findRequiredView(source, R.id.v_upload_no, "field 'mVUploadNo'");
    view = Utils.findRequiredView(source, R.id.tv_upload_fail, "field 'mTvUploadFail' and method 'fail'");
    target.mTvUploadFail = Utils.castView(view, R.id.tv_upload_fail, "field 'mTvUploadFail'", TextView.class);
    failView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fail();
      }
    });
    target.mVUploadFail = Utils.findRequiredView(source, R.id.v_upload_fail, "field 'mVUploadFail'");
    // The six summary fields are plain lookups with type checks; none of them has a click handler.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTransPrice = Utils.findRequiredViewAsType(source, R.id.tv_trans_price, "field 'mTvTransPrice'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvCoDelivery = Utils.findRequiredViewAsType(source, R.id.tv_co_delivery, "field 'mTvCoDelivery'", TextView.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
    // The bottom button is a TextView with click handling, so it is cast to TextView rather than
    // to a button class.
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'btn'");
    target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn();
      }
    });
    // The two containers are bound by type only; a missing id here still aborts the bind after the
    // earlier listeners have been set.
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mLlOneBton = Utils.findRequiredViewAsType(source, R.id.ll_one_button, "field 'mLlOneBton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineCreateOrderListActivity target = this.target;
    // A second unbind call throws, since the first sets target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUploadSuccess = null;
    target.mVUploadSuccess = null;
    target.mTvUploadNo = null;
    target.mVUploadNo = null;
    target.mTvUploadFail = null;
    target.mVUploadFail = null;
    target.mTvNum = null;
    target.mTvCount = null;
    target.mTvTransPrice = null;
    target.mTvWeight = null;
    target.mTvCoDelivery = null;
    target.mTvVolume = null;
    target.mBtnBottom = null;
    target.mLlInfo = null;
    target.mLlOneBton = null;

    // Listeners are removed only for the four views that got one; the indicator and summary views
    // had none to clear.
    successView.setOnClickListener(null);
    successView = null;
    noView.setOnClickListener(null);
    noView = null;
    failView.setOnClickListener(null);
    failView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
