/*
 * Binds the views of a CarBatchDetailFragment from its root view into the fragment's fields and
 * wires the load row's tap to the fragment's load(). unbind() reverses this: it nulls every bound
 * field and removes the tap listener. The constructor must run first, and unbind() may run only
 * once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds the views of a CarBatchDetailFragment from its root view and wires the load row's tap;
 * unbind() clears both and may be called only once.
 */
public class CarBatchDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind() sets it to null, which is how a second unbind is detected.
   */
  private CarBatchDetailFragment target;

  /**
   * The load row, kept so that unbind can remove its click listener.
   */
  private View loadView;

  @UiThread
  public CarBatchDetailFragment_ViewBinding(final CarBatchDetailFragment target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws, naming the field, when the id is missing from
    // the layout or the view has another type.
    target.mLlArrivePointFrame = Utils.findRequiredViewAsType(source, R.id.arrive_point_frame, "field 'mLlArrivePointFrame'", LinearLayout.class);
    target.mLlStartPointFrame = Utils.findRequiredViewAsType(source, R.id.start_point_frame, "field 'mLlStartPointFrame'", LinearLayout.class);
    target.mRvArrivePointInfos = Utils.findRequiredViewAsType(source, R.id.arrive_point_infos, "field 'mRvArrivePointInfos'", RecyclerView.class);
    target.mRvStartPointInfos = Utils.findRequiredViewAsType(source, R.id.start_point_infos, "field 'mRvStartPointInfos'", RecyclerView.class);
    target.mRlvPoint = Utils.findRequiredViewAsType(source, R.id.rlv_point, "field 'mRlvPoint'", RecyclerView.class);
    target.mRlvInfo = Utils.findRequiredViewAsType(source, R.id.rlv_info, "field 'mRlvInfo'", RecyclerView.class);
    target.mTvArrivePoint = Utils.findRequiredViewAsType(source, R.id.arrive_point, "field 'mTvArrivePoint'", TextView.class);
    target.mTvStartPoint = Utils.findRequiredViewAsType(source, R.id.start_point, "field 'mTvStartPoint'", TextView.class);
    target.mTvBatchId = Utils.findRequiredViewAsType(source, R.id.tv_batch_id, "field 'mTvBatchId'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'mTvProfit'", TextView.class);
    target.mTvTransF = Utils.findRequiredViewAsType(source, R.id.tv_trans_f, "field 'mTvTransF'", TextView.class);
    target.mTvRt = Utils.findRequiredViewAsType(source, R.id.tv_rt, "field 'mTvRt'", TextView.class);
    target.mTvBr = Utils.findRequiredViewAsType(source, R.id.tv_br, "field 'mTvBr'", TextView.class);
    target.mTvLb = Utils.findRequiredViewAsType(source, R.id.tv_lb, "field 'mTvLb'", TextView.class);
    target.mTvLt = Utils.findRequiredViewAsType(source, R.id.tv_lt, "field 'mTvLt'", TextView.class);
    target.mIvInfoArrow = Utils.findRequiredViewAsType(source, R.id.iv_info_arrow, "field 'mIvInfoArrow'", ImageView.class);
    target.mRlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
    View view;
    // Fetched once as a plain View because the same row backs both the mRlLoad field and the
    // load() click. The cast is a separate step.
    view = Utils.findRequiredView(source, R.id.rl_load, "field 'mRlLoad' and method 'load'");
    target.mRlLoad = Utils.castView(view, R.id.rl_load, "field 'mRlLoad'", RelativeLayout.class);
    loadView = view;
    // Butterknife's DebouncingOnClickListener drops taps that arrive too close after another one,
    // so load() is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.load();
      }
    });
    // Kept as a plain View, so no cast is needed.
    target.mDotLine = Utils.findRequiredView(source, R.id.dot_line, "field 'mDotLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so any later unbind()
    // reaches the IllegalStateException.
    CarBatchDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlArrivePointFrame = null;
    target.mLlStartPointFrame = null;
    target.mRvArrivePointInfos = null;
    target.mRvStartPointInfos = null;
    target.mRlvPoint = null;
    target.mRlvInfo = null;
    target.mTvArrivePoint = null;
    target.mTvStartPoint = null;
    target.mTvBatchId = null;
    target.mTvStatus = null;
    target.mTvProfit = null;
    target.mTvTransF = null;
    target.mTvRt = null;
    target.mTvBr = null;
    target.mTvLb = null;
    target.mTvLt = null;
    target.mIvInfoArrow = null;
    target.mRlInfo = null;
    target.mRlLoad = null;
    target.mDotLine = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    loadView.setOnClickListener(null);
    loadView = null;
  }
}
