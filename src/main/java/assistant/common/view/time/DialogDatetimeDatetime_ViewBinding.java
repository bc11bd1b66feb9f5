/*
 * Connects a DialogDatetimeDatetime to its inflated layout. The constructor looks up six
 * PickerViews, the start and end summary texts, the date and time panes and the two tab labels. It
 * also routes clicks on six views to date(), time(), out(), confirm(), start() and end(). unbind()
 * clears every field set here along with each click listener, and may run only once.
 */
package assistant.common.view.time;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogDatetimeDatetime_ViewBinding implements Unbinder {
  /**
   * The bound dialog object. It becomes null once unbind() has run, which is how a second call is
   * detected.
   */
  private DialogDatetimeDatetime target;

  /**
   * The clickable views are kept only so that unbind() can remove their listeners.
   */
  private View viewCancel;

  private View viewConfirm;

  private View viewStart;

  private View viewEnd;

  private View viewTime;

  private View viewDate;

  @UiThread
  public DialogDatetimeDatetime_ViewBinding(final DialogDatetimeDatetime target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // so the layout must provide every one of these views.
    target.mPvSecond = Utils.findRequiredViewAsType(source, R.id.pv_second, "field 'mPvSecond'", PickerView.class);
    target.mPvHour = Utils.findRequiredViewAsType(source, R.id.pv_hour, "field 'mPvHour'", PickerView.class);
    target.mPvMinute = Utils.findRequiredViewAsType(source, R.id.pv_minute, "field 'mPvMinute'", PickerView.class);
    target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pv_year, "field 'mPvYear'", PickerView.class);
    target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pv_month, "field 'mPvMonth'", PickerView.class);
    target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pv_day, "field 'mPvDay'", PickerView.class);
    target.mTvStartTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_title, "field 'mTvStartTitle'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEndTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_title, "field 'mTvEndTitle'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mLlDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    // tv_date is both a field and a click target. One lookup serves both, castView checks that it
    // is a TextView, and a click calls date() to show the date pane.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'date'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.date();
      }
    });
    // Same dual binding for tv_time, whose click shows the time pane through time().
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'time'");
    target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.time();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'out'");
    viewCancel = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap cannot dismiss
    // or confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.out();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // Tapping the start or end row switches which side of the range the pickers edit.
    view = Utils.findRequiredView(source, R.id.rl_start, "method 'start'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end, "method 'end'");
    viewEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.end();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDatetimeDatetime target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so a repeated unbind() fails at the check above rather
    // than on nulled views.
    this.target = null;

    target.mPvSecond = null;
    target.mPvHour = null;
    target.mPvMinute = null;
    target.mPvYear = null;
    target.mPvMonth = null;
    target.mPvDay = null;
    target.mTvStartTitle = null;
    target.mTvStart = null;
    target.mTvEndTitle = null;
    target.mTvEnd = null;
    target.mLlDate = null;
    target.mLlTime = null;
    target.mTvDate = null;
    target.mTvTime = null;

    // Listeners are removed as well as references, so after unbind() these views no longer point
    // back to the dialog object through their click handlers.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewEnd.setOnClickListener(null);
    viewEnd = null;
  }
}
