/*
 * Connects a DialogDateDate to its inflated layout in the same way as the report dialog's binding,
 * but with five picker fields (year, month, day, hour, minute) and an extra yesterday button. The
 * constructor looks up seventeen required views, fills thirteen fields on the target and wires
 * eight click targets to today, yesterday, seven, thirty, out, confirm, start and end. unbind
 * reverses both steps and can run only once.
 */
package assistant.common.view.time;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DialogDateDate_ViewBinding implements Unbinder {
  private DialogDateDate target;

  /**
   * References to the eight clickable views, kept so unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View view2512;

  private View view2534;

  private View view2513;

  private View view2693;

  private View view2655;

  private View view2658;

  private View view2532;

  private View view2531;

  /**
   * All seventeen lookups are required: a missing id throws, and so does a view that cannot be
   * cast to the expected type, with the quoted field or method name in the message. Each click
   * goes through DebouncingOnClickListener, so a tap arriving right after a handled tap is
   * ignored.
   */
  @UiThread
  public DialogDateDate_ViewBinding(final DialogDateDate target, View source) {
    this.target = target;

    View view;
    target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pv_year, "field 'mPvYear'", PickerView.class);
    target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pv_month, "field 'mPvMonth'", PickerView.class);
    target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pv_day, "field 'mPvDay'", PickerView.class);
    // The hour and minute pickers are bound like the date pickers and get no click handler here.
    target.mPvHour = Utils.findRequiredViewAsType(source, R.id.pv_hour, "field 'mPvHour'", PickerView.class);
    target.mPvMinute = Utils.findRequiredViewAsType(source, R.id.pv_minute, "field 'mPvMinute'", PickerView.class);
    target.mTvStartTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_title, "field 'mTvStartTitle'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEndTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_title, "field 'mTvEndTitle'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'mTvToday' and method 'today'");
    target.mTvToday = Utils.castView(view, R.id.tv_today, "field 'mTvToday'", TextView.class);
    view2512 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.today();
      }
    });
    // Yesterday is the one quick button this binding has beyond the report dialog's; it fills
    // mTvYesterday and calls yesterday() on tap.
    view = Utils.findRequiredView(source, R.id.tv_yesterday, "field 'mTvYesterday' and method 'yesterday'");
    target.mTvYesterday = Utils.castView(view, R.id.tv_yesterday, "field 'mTvYesterday'", TextView.class);
    view2534 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yesterday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seven_day, "field 'mTvSevenDay' and method 'seven'");
    target.mTvSevenDay = Utils.castView(view, R.id.tv_seven_day, "field 'mTvSevenDay'", TextView.class);
    view2513 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seven();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thirty_day, "field 'mTvThirtyDay' and method 'thirty'");
    target.mTvThirtyDay = Utils.castView(view, R.id.tv_thirty_day, "field 'mTvThirtyDay'", TextView.class);
    view2693 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirty();
      }
    });
    // Cancel, confirm and the two row views are click targets only, so no target field refers to
    // them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'out'");
    view2655 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.out();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view2658 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start, "method 'start'");
    view2532 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end, "method 'end'");
    view2531 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
  }

  /**
   * Nulls all thirteen fields, including the hour and minute pickers, then detaches the eight
   * listeners. Calling it twice throws IllegalStateException, since target is cleared on the first
   * call.
   */
  @Override
  @CallSuper
  public void unbind() {
    DialogDateDate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvYear = null;
    target.mPvMonth = null;
    target.mPvDay = null;
    target.mPvHour = null;
    target.mPvMinute = null;
    target.mTvStartTitle = null;
    target.mTvStart = null;
    target.mTvEndTitle = null;
    target.mTvEnd = null;
    target.mTvToday = null;
    target.mTvYesterday = null;
    target.mTvSevenDay = null;
    target.mTvThirtyDay = null;

    // The clickable views are reached through this class's own fields, because the target's fields
    // were cleared just above.
    view2512.setOnClickListener(null);
    view2512 = null;
    view2534.setOnClickListener(null);
    view2534 = null;
    view2513.setOnClickListener(null);
    view2513 = null;
    view2693.setOnClickListener(null);
    view2693 = null;
    view2655.setOnClickListener(null);
    view2655 = null;
    view2658.setOnClickListener(null);
    view2658 = null;
    view2532.setOnClickListener(null);
    view2532 = null;
    view2531.setOnClickListener(null);
    view2531 = null;
  }
}
