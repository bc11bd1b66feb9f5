/*
 * Binds and releases the ten views of a log row holder used by the detail screen's timeline list.
 * The constructor resolves each id inside the row's root view and writes the result to the
 * matching holder field. unbind clears the stored holder first and then every field, so a second
 * unbind call fails.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ShipperWaybillDetailActivity$LogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShipperWaybillDetailActivity.LogAdapter.ViewHolder target;

  @UiThread
  public ShipperWaybillDetailActivity$LogAdapter$ViewHolder_ViewBinding(
      ShipperWaybillDetailActivity.LogAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent from the row layout
    // or the view has another type. The row layout must therefore contain all ten ids.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'mTvHour'", TextView.class);
    // foot_head and foot_foot need no cast, so they are looked up as plain View.
    target.mFootHead = Utils.findRequiredView(source, R.id.foot_head, "field 'mFootHead'");
    target.mFootBody = Utils.findRequiredViewAsType(source, R.id.foot_body, "field 'mFootBody'", ImageView.class);
    target.mFootFoot = Utils.findRequiredView(source, R.id.foot_foot, "field 'mFootFoot'");
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mVisibleStatus = Utils.findRequiredViewAsType(source, R.id.visible_status, "field 'mVisibleStatus'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", ImageView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mDelete'", ImageView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipperWaybillDetailActivity.LogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call hits the null check above.
    this.target = null;

    target.mTime = null;
    target.mTvHour = null;
    target.mFootHead = null;
    target.mFootBody = null;
    target.mFootFoot = null;
    target.mDesc = null;
    target.mVisibleStatus = null;
    target.mEdit = null;
    target.mDelete = null;
    target.mLabel = null;
  }
}
