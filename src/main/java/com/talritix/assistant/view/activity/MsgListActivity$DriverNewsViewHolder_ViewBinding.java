/*
 * Binds twenty views of a MsgListActivity.DriverNewsViewHolder from one row view: fourteen
 * TextViews, five LinearLayouts and one RelativeLayout, each found by id under source. unbind sets
 * the holder reference and every one of those fields back to null, and a second unbind call throws
 * because the reference is already gone. The constructor is annotated to run on the UI thread, and
 * each field looked up here has a matching null in unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$DriverNewsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is null after unbind, which is the only state that
   * makes unbind throw.
   */
  private MsgListActivity.DriverNewsViewHolder target;

  @UiThread
  public MsgListActivity$DriverNewsViewHolder_ViewBinding(MsgListActivity.DriverNewsViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: if an id is missing from the inflated layout, or names a view of
    // another class, construction stops with an exception whose message quotes the field name
    // given here.
    target.tvDrivernewsMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_msg_time, "field 'tvDrivernewsMsgTime'", TextView.class);
    target.llDrivernewsBg = Utils.findRequiredViewAsType(source, R.id.ll_drivernews_bg, "field 'llDrivernewsBg'", LinearLayout.class);
    target.tvDrivernewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_title, "field 'tvDrivernewsTitle'", TextView.class);
    target.tvExtraRemark = Utils.findRequiredViewAsType(source, R.id.tv_extra_remark, "field 'tvExtraRemark'", TextView.class);
    target.llDrivernewsDispatch = Utils.findRequiredViewAsType(source, R.id.ll_drivernews_dispatch, "field 'llDrivernewsDispatch'", LinearLayout.class);
    target.tvDrivernewsOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_order_num, "field 'tvDrivernewsOrderNum'", TextView.class);
    target.tvDrivernewsDispatchTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_dispatch_time_title, "field 'tvDrivernewsDispatchTimeTitle'", TextView.class);
    target.tvDrivernewsDispatchTime = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_dispatch_time, "field 'tvDrivernewsDispatchTime'", TextView.class);
    target.tvDrivernewsDispatchReservedT = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_dispatch_reserved_t, "field 'tvDrivernewsDispatchReservedT'", TextView.class);
    target.llDrivernewsDispatchF = Utils.findRequiredViewAsType(source, R.id.ll_drivernews_dispatch_f, "field 'llDrivernewsDispatchF'", LinearLayout.class);
    target.tvDrivernewsDispatchF = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_dispatch_f, "field 'tvDrivernewsDispatchF'", TextView.class);
    target.llDrivernewsDispatchRemark = Utils.findRequiredViewAsType(source, R.id.ll_drivernews_dispatch_remark, "field 'llDrivernewsDispatchRemark'", LinearLayout.class);
    target.tvDrivernewsDispatchRemark = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_dispatch_remark, "field 'tvDrivernewsDispatchRemark'", TextView.class);
    target.llDrivernewsNoDispatch = Utils.findRequiredViewAsType(source, R.id.ll_drivernews_no_dispatch, "field 'llDrivernewsNoDispatch'", LinearLayout.class);
    target.tvDrivernewsBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_batch_num, "field 'tvDrivernewsBatchNum'", TextView.class);
    target.tvDrivernewsTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_time_tip, "field 'tvDrivernewsTimeTip'", TextView.class);
    target.tvDrivernewsTime = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_time, "field 'tvDrivernewsTime'", TextView.class);
    target.tvDrivernewsBTrNum = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_b_tr_num, "field 'tvDrivernewsBTrNum'", TextView.class);
    target.rlDrivernewsMore = Utils.findRequiredViewAsType(source, R.id.rl_drivernews_more, "field 'rlDrivernewsMore'", RelativeLayout.class);
    // Unlike its neighbours, this field's id has no tv_drivernews prefix: tvCarNumHint comes from
    // R.id.car_num_hint.
    target.tvCarNumHint = Utils.findRequiredViewAsType(source, R.id.car_num_hint, "field 'tvCarNumHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgListActivity.DriverNewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeat call fail at the check above rather than run
    // again.
    this.target = null;

    // After these assignments the holder no longer refers to any view from this row.
    target.tvDrivernewsMsgTime = null;
    target.llDrivernewsBg = null;
    target.tvDrivernewsTitle = null;
    target.tvExtraRemark = null;
    target.llDrivernewsDispatch = null;
    target.tvDrivernewsOrderNum = null;
    target.tvDrivernewsDispatchTimeTitle = null;
    target.tvDrivernewsDispatchTime = null;
    target.tvDrivernewsDispatchReservedT = null;
    target.llDrivernewsDispatchF = null;
    target.tvDrivernewsDispatchF = null;
    target.llDrivernewsDispatchRemark = null;
    target.tvDrivernewsDispatchRemark = null;
    target.llDrivernewsNoDispatch = null;
    target.tvDrivernewsBatchNum = null;
    target.tvDrivernewsTimeTip = null;
    target.tvDrivernewsTime = null;
    target.tvDrivernewsBTrNum = null;
    target.rlDrivernewsMore = null;
    target.tvCarNumHint = null;
  }
}
