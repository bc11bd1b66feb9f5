/*
 * Binds the eleven views of one customer row to the fields of a
 * CrmCorListActivity.CrmCorViewHolder and clears them again on unbind. No click is wired here; the
 * holder sets its own row click when it binds data. The only constructor takes two arguments, so
 * the caller supplies the row's item view as the search root.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CrmCorListActivity$CrmCorViewHolder_ViewBinding implements Unbinder {

  private CrmCorListActivity.CrmCorViewHolder target;

  @UiThread
  public CrmCorListActivity$CrmCorViewHolder_ViewBinding(CrmCorListActivity.CrmCorViewHolder target, View source) {
    // Stored so unbind can clear the same holder; unbind nulls it and throws on any later call.
    this.target = target;

    // Each lookup throws with the field name if the id is missing from the row layout or the view
    // has another class.
    target.mLLFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mLLFrame'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'mTvPersonName'", TextView.class);
    target.mTvPersonType = Utils.findRequiredViewAsType(source, R.id.person_type, "field 'mTvPersonType'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mTvRemark'", TextView.class);
    target.mTvTelephonePoint = Utils.findRequiredViewAsType(source, R.id.telephone_point, "field 'mTvTelephonePoint'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvMonthMount = Utils.findRequiredViewAsType(source, R.id.month_mount, "field 'mTvMonthMount'", TextView.class);
    target.mTvMonthMountUnit = Utils.findRequiredViewAsType(source, R.id.month_mount_unit, "field 'mTvMonthMountUnit'", TextView.class);
    target.mTvMonthFreight = Utils.findRequiredViewAsType(source, R.id.month_freight, "field 'mTvMonthFreight'", TextView.class);
    target.mTvMonthFreightUnit = Utils.findRequiredViewAsType(source, R.id.month_freight_unit, "field 'mTvMonthFreightUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmCorListActivity.CrmCorViewHolder target = this.target;
    // Guards against a double unbind: after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLFrame = null;
    target.mTvName = null;
    target.mTvPersonName = null;
    target.mTvPersonType = null;
    target.mTvRemark = null;
    target.mTvTelephonePoint = null;
    target.mTvCreateTime = null;
    target.mTvMonthMount = null;
    target.mTvMonthMountUnit = null;
    target.mTvMonthFreight = null;
    target.mTvMonthFreightUnit = null;
  }
}
