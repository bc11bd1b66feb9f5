/*
 * Wires the change-order detail screen's views into the activity's fields and routes three taps to
 * its confirm, pass and refuse methods, then undoes all of it on unbind. The two-argument
 * constructor looks up each view under a root view and stores it on the target. It also keeps the
 * three clickable views in its own fields so that unbind can later null the target's fields and
 * detach those listeners. The constructor must run after the activity's layout is set, and unbind
 * may be called only once per binding.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;

public class ChangeOrderBaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private ChangeOrderBaseDetailActivity target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners, each of
   * which holds the target activity.
   */
  private View viewTvRight;

  private View viewBtnBottom;

  private View viewTvLeft;

  @UiThread
  public ChangeOrderBaseDetailActivity_ViewBinding(ChangeOrderBaseDetailActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole window
    // content. The activity must already have its content set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeOrderBaseDetailActivity_ViewBinding(final ChangeOrderBaseDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, which needs both a field assignment and a click listener.
    View view;
    // Each required lookup throws, naming the given field description, when the id is absent or
    // the view has another type. A layout change that drops or retypes one of these ids therefore
    // makes the screen fail as soon as it binds.
    target.mTvNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_number_title, "field 'mTvNumberTitle'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'mTvFirstTitle'", TextView.class);
    target.mTvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'mTvFirst'", TextView.class);
    target.mTvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'mTvSecondTitle'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'mLlSecond'", LinearLayout.class);
    target.mTvThirdTitle = Utils.findRequiredViewAsType(source, R.id.tv_third_title, "field 'mTvThirdTitle'", TextView.class);
    target.mTvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'mTvThird'", TextView.class);
    target.mLlThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'mLlThird'", LinearLayout.class);
    target.mTvFourthTitle = Utils.findRequiredViewAsType(source, R.id.tv_fourth_title, "field 'mTvFourthTitle'", TextView.class);
    target.mTvFourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'mTvFourth'", TextView.class);
    target.mLlFourth = Utils.findRequiredViewAsType(source, R.id.ll_fourth, "field 'mLlFourth'", LinearLayout.class);
    // The line view is taken as a plain View, so no type check is made for it.
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mTvFifthTitle = Utils.findRequiredViewAsType(source, R.id.tv_fifth_title, "field 'mTvFifthTitle'", TextView.class);
    target.mTvFifth = Utils.findRequiredViewAsType(source, R.id.tv_fifth, "field 'mTvFifth'", TextView.class);
    target.mLlFifth = Utils.findRequiredViewAsType(source, R.id.ll_fifth, "field 'mLlFifth'", LinearLayout.class);
    target.mTvSixthTitle = Utils.findRequiredViewAsType(source, R.id.tv_sixth_title, "field 'mTvSixthTitle'", TextView.class);
    target.mTvSixth = Utils.findRequiredViewAsType(source, R.id.tv_sixth, "field 'mTvSixth'", TextView.class);
    target.mLlSixth = Utils.findRequiredViewAsType(source, R.id.ll_sixth, "field 'mLlSixth'", LinearLayout.class);
    target.mTvSeventhTitle = Utils.findRequiredViewAsType(source, R.id.tv_seventh_title, "field 'mTvSeventhTitle'", TextView.class);
    target.mTvSeventh = Utils.findRequiredViewAsType(source, R.id.tv_seventh, "field 'mTvSeventh'", TextView.class);
    target.mLlSeventh = Utils.findRequiredViewAsType(source, R.id.ll_seventh, "field 'mLlSeventh'", LinearLayout.class);
    target.mTvEighthTitle = Utils.findRequiredViewAsType(source, R.id.tv_eighth_title, "field 'mTvEighthTitle'", TextView.class);
    target.mTvEighth = Utils.findRequiredViewAsType(source, R.id.tv_eighth, "field 'mTvEighth'", TextView.class);
    target.mLlEighth = Utils.findRequiredViewAsType(source, R.id.ll_eighth, "field 'mLlEighth'", LinearLayout.class);
    target.mLlFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'mLlFirst'", LinearLayout.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mLlrvList = Utils.findRequiredViewAsType(source, R.id.llrv_list, "field 'mLlrvList'", LinearLayoutRecyclerView.class);
    // The bottom button is found once, cast for the field, and the same view gets a listener that
    // forwards taps to confirm.
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'confirm'");
    target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
    viewBtnBottom = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // calls confirm once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // The left text view is wired to pass and the right one to refuse in the same way. Each
    // anonymous listener captures the final target parameter, not the field, so it keeps calling
    // the activity until it is detached.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'mTvLeft' and method 'pass'");
    target.mTvLeft = Utils.castView(view, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'refuse'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    target.mFlOne = Utils.findRequiredViewAsType(source, R.id.fl_one, "field 'mFlOne'", FrameLayout.class);
    target.mFlTwo = Utils.findRequiredViewAsType(source, R.id.fl_two, "field 'mFlTwo'", FrameLayout.class);
    target.mLlReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'mLlReason'", LinearLayout.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderBaseDetailActivity target = this.target;
    // Because target is cleared right after this check, a second unbind call throws here instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its view references. Activity code that
    // reads these fields after unbind sees null.
    target.mTvNumberTitle = null;
    target.mTvNumber = null;
    target.mTvStatus = null;
    target.mTvFirstTitle = null;
    target.mTvFirst = null;
    target.mTvSecondTitle = null;
    target.mTvSecond = null;
    target.mLlSecond = null;
    target.mTvThirdTitle = null;
    target.mTvThird = null;
    target.mLlThird = null;
    target.mTvFourthTitle = null;
    target.mTvFourth = null;
    target.mLlFourth = null;
    target.mVLine = null;
    target.mTvFifthTitle = null;
    target.mTvFifth = null;
    target.mLlFifth = null;
    target.mTvSixthTitle = null;
    target.mTvSixth = null;
    target.mLlSixth = null;
    target.mTvSeventhTitle = null;
    target.mTvSeventh = null;
    target.mLlSeventh = null;
    target.mTvEighthTitle = null;
    target.mTvEighth = null;
    target.mLlEighth = null;
    target.mLlFirst = null;
    target.mEtReason = null;
    target.mLlContainer = null;
    target.mLlrvList = null;
    target.mBtnBottom = null;
    target.mTvLeft = null;
    target.mTvRight = null;
    target.mFlOne = null;
    target.mFlTwo = null;
    target.mLlReason = null;
    target.mIvStatus = null;

    // Removing the listeners means the views no longer hold the anonymous listeners and, through
    // them, the activity.
    viewBtnBottom.setOnClickListener(null);
    viewBtnBottom = null;
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
