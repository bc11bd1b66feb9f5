/*
 * Binds a track-replay screen's views and clicks. As in the other binding, the constructors look
 * up each required id, cast it and store it in the activity's fields. The map view type comes from
 * the Baidu map SDK, and the seek bar is the app's NoSlideSeekBar. click() then attaches a
 * debouncing listener to each clickable id, forwarding to one activity method. The four speed
 * labels all share onClickMultiple, which receives the tapped view to tell them apart. unbind()
 * clears only the binding's own target reference, throwing when it is already null.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.talritix.assistant.R;
import com.talritix.assistant.view.view.NoSlideSeekBar;

/**
 * Binds the track replay's map, time range, play bar and speed choices, and wires their clicks.
 */
public class TrackPlayActivity_ViewBinding implements Unbinder {
  /**
   * Read only by unbind, which uses its null state as the once-only guard.
   */
  private TrackPlayActivity target;

  @UiThread
  public TrackPlayActivity_ViewBinding(TrackPlayActivity target) {
    // Searching from the decor view covers the whole window, so lookups need the content view to
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackPlayActivity_ViewBinding(final TrackPlayActivity target, View source) {
    // Kept for unbind; the click lambdas below capture the constructor parameter instead of this
    // field.
    this.target = target;

    // Each lookup throws if the id is missing or of another class. The quoted field name goes into
    // that exception's message.
    target.mBaiduMapView = Utils.findRequiredViewAsType(source, R.id.baidu_map_view, "field 'mBaiduMapView'", MapView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mTvCustomTime = Utils.findRequiredViewAsType(source, R.id.tv_custom_time, "field 'mTvCustomTime'", TextView.class);
    target.mTvOneDayBefore = Utils.findRequiredViewAsType(source, R.id.tv_one_day_before, "field 'mTvOneDayBefore'", TextView.class);
    target.mTvThreeDayBefore = Utils.findRequiredViewAsType(source, R.id.tv_three_day_before, "field 'mTvThreeDayBefore'", TextView.class);
    target.mTvSevenDayBefore = Utils.findRequiredViewAsType(source, R.id.tv_seven_day_before, "field 'mTvSevenDayBefore'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", NoSlideSeekBar.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
    target.mIvPaste = Utils.findRequiredViewAsType(source, R.id.iv_paste, "field 'mIvPaste'", ImageView.class);
    target.mTvReplayTime = Utils.findRequiredViewAsType(source, R.id.tv_replay_time, "field 'mTvReplayTime'", TextView.class);
    target.mLlPayCons = Utils.findRequiredViewAsType(source, R.id.ll_pay_cons, "field 'mLlPayCons'", LinearLayout.class);
    target.mLlPaste = Utils.findRequiredViewAsType(source, R.id.ll_paste, "field 'mLlPaste'", LinearLayout.class);
    target.mLlPaying = Utils.findRequiredViewAsType(source, R.id.ll_paying, "field 'mLlPaying'", LinearLayout.class);
    target.mIvCloseHint = Utils.findRequiredViewAsType(source, R.id.iv_close_hint, "field 'mIvCloseHint'", ImageView.class);
    target.mTvFourMultiple = Utils.findRequiredViewAsType(source, R.id.tv_four_multiple, "field 'mTvFourMultiple'", TextView.class);
    target.mTvHalfOneMultiple = Utils.findRequiredViewAsType(source, R.id.tv_half_one_multiple, "field 'mTvHalfOneMultiple'", TextView.class);
    target.mTvOneMultiple = Utils.findRequiredViewAsType(source, R.id.tv_one_multiple, "field 'mTvOneMultiple'", TextView.class);
    target.mTvTwoMultiple = Utils.findRequiredViewAsType(source, R.id.tv_two_multiple, "field 'mTvTwoMultiple'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // click() looks each id up again, so a view bound above and made clickable here, such as
    // iv_close_hint, must satisfy both lookups.
    click(source, R.id.iv_close_hint, v -> target.clickCloseHint());
    click(source, R.id.tv_custom_time, v -> target.clickCustomTime());
    click(source, R.id.tv_one_day_before, v -> target.clickOneDayBefore());
    click(source, R.id.tv_three_day_before, v -> target.clickThreeDayBefore());
    click(source, R.id.tv_seven_day_before, v -> target.clickSevenDayBefore());
    click(source, R.id.iv_play, v -> target.clickPlay());
    click(source, R.id.iv_paste, v -> target.clickPaste());
    // A method reference fits because onClickMultiple accepts the clicked View, the same shape as
    // OnClickListener.onClick.
    click(source, R.id.tv_half_one_multiple, target::onClickMultiple);
    click(source, R.id.tv_one_multiple, target::onClickMultiple);
    click(source, R.id.tv_two_multiple, target::onClickMultiple);
    click(source, R.id.tv_four_multiple, target::onClickMultiple);
  }

  /**
   * Wraps the action in Butter Knife's DebouncingOnClickListener, which passes a click to doClick
   * only when no other debounced click is still pending on the main thread. A fast double tap
   * therefore runs the action once.
   */
  private static void click(View source, int id, View.OnClickListener action) {
    // "method" is the description placed in the exception message when the id is missing.
    Utils.findRequiredView(source, id, "method").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        action.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds null here and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
