/*
 * ButterKnife binding for WaybillViewForSettle. ButterKnife.bind in initViews loads this class by
 * the card's class name and runs the two-argument constructor. The constructor finds each of the
 * fourteen @BindView ids in the source view and writes the view into the matching package-private
 * field. Every lookup is required, so if the layout lacks one of the ids, or uses another view
 * type for it, the constructor throws with the quoted field name. unbind nulls the same fields
 * once and detaches from the card.
 */
package com.talritix.assistant.view.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.GridLayoutRecyclerView;

public class WaybillViewForSettle_ViewBinding implements Unbinder {
  private WaybillViewForSettle target;

  /**
   * Uses the card itself as the view to search, which works when the layout has been inflated
   * directly into it.
   */
  @UiThread
  public WaybillViewForSettle_ViewBinding(WaybillViewForSettle target) {
    this(target, target);
  }

  @UiThread
  public WaybillViewForSettle_ViewBinding(WaybillViewForSettle target, View source) {
    // The target is kept only so that unbind can clear the same fields later.
    this.target = target;

    target.mWaybill = Utils.findRequiredViewAsType(source, R.id.waybill, "field 'mWaybill'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mFromCity = Utils.findRequiredViewAsType(source, R.id.from_city, "field 'mFromCity'", TextView.class);
    target.mToCity = Utils.findRequiredViewAsType(source, R.id.to_city, "field 'mToCity'", TextView.class);
    target.mConsignor = Utils.findRequiredViewAsType(source, R.id.consignor, "field 'mConsignor'", TextView.class);
    target.mConsignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'mConsignee'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mTvAllUnsettle = Utils.findRequiredViewAsType(source, R.id.tv_all_unsettle, "field 'mTvAllUnsettle'", TextView.class);
    target.mTvSettle = Utils.findRequiredViewAsType(source, R.id.tv_settle, "field 'mTvSettle'", TextView.class);
    target.mIvToggle = Utils.findRequiredViewAsType(source, R.id.iv_toggle, "field 'mIvToggle'", ImageView.class);
    // Looked up as GridLayoutRecyclerView to match the field type, so the layout must use that
    // class for rv_cost.
    target.mRvCost = Utils.findRequiredViewAsType(source, R.id.rv_cost, "field 'mRvCost'", GridLayoutRecyclerView.class);
    target.mWaybillContent = Utils.findRequiredViewAsType(source, R.id.waybill_content, "field 'mWaybillContent'", LinearLayout.class);
    target.mRlCost = Utils.findRequiredViewAsType(source, R.id.rl_cost, "field 'mRlCost'", RelativeLayout.class);
    target.mLlRv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'mLlRv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillViewForSettle target = this.target;
    // Because target is cleared first, a second unbind fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the card's bound fields are null, so its setters would throw a
    // NullPointerException if called.
    target.mWaybill = null;
    target.mTime = null;
    target.mFromCity = null;
    target.mToCity = null;
    target.mConsignor = null;
    target.mConsignee = null;
    target.mCheckbox = null;
    target.mTvAllUnsettle = null;
    target.mTvSettle = null;
    target.mIvToggle = null;
    target.mRvCost = null;
    target.mWaybillContent = null;
    target.mRlCost = null;
    target.mLlRv = null;
  }
}
