/*
 * Connects the seven views of a route row holder to views found by id in an inflated row, and
 * clears them on unbind. The two connector lines and the divider are fetched as plain View
 * objects. The flag, delete and add icons are checked as ImageView, and the point name is checked
 * as TextView, so a layout with a different view type fails at bind time.
 */
package com.talritix.assistant.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SelectRouteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectRouteAdapter.ViewHolder target;
  
  @UiThread
  public SelectRouteAdapter$ViewHolder_ViewBinding(SelectRouteAdapter.ViewHolder target, View source) {
    this.target = target;
    // findRequiredView does no type check, which is enough for views whose visibility is the only
    // thing changed.
    target.mVUpLine = Utils.findRequiredView(source, R.id.v_up_line, "field 'mVUpLine'");
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mVDownLine = Utils.findRequiredView(source, R.id.v_down_line, "field 'mVDownLine'");
    target.mTvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mTvPointName'", TextView.class);
    target.mIvDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'mIvDel'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
  }
  
  @Override
  @CallSuper
  public void unbind() {
    SelectRouteAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.mVUpLine = null;
      viewHolder.mIvFlag = null;
      viewHolder.mVDownLine = null;
      viewHolder.mTvPointName = null;
      viewHolder.mIvDel = null;
      viewHolder.mIvAdd = null;
      viewHolder.mVDivider = null;
      return;
    } 
    // Thrown on a second unbind because the target was already nulled by the first.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
