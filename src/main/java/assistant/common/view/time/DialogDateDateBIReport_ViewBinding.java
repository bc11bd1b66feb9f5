/*
 * Connects a DialogDateDateBIReport to its inflated layout. The constructor looks up each required
 * view by id, stores it in the dialog's fields and routes taps on seven views to the dialog's
 * handlers, and unbind undoes all of it. The seven clickable views are also kept here, because
 * unbind needs them to remove their click listeners after the target's fields are cleared.
 */
package assistant.common.view.time;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DialogDateDateBIReport_ViewBinding implements Unbinder {
  private DialogDateDateBIReport target;

  /**
   * Clickable views kept only so unbind can detach their listeners; tv_cancel, tv_confirm,
   * rl_start and rl_end have no field on the target.
   */
  private View view2697;

  private View view2688;

  private View view2693;

  private View view2655;

  private View view2658;

  private View view2532;

  private View view2531;

  /**
   * Every lookup is required: a missing id among the fourteen used here throws, with the quoted
   * description in the message. Views that are both fields and click targets are found once and
   * then cast to TextView. DebouncingOnClickListener ignores a tap that arrives right after one it
   * has just handled, so a double tap runs a handler once.
   */
  @UiThread
  public DialogDateDateBIReport_ViewBinding(final DialogDateDateBIReport target, View source) {
    this.target = target;

    View view;
    target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pv_year, "field 'mPvYear'", PickerView.class);
    target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pv_month, "field 'mPvMonth'", PickerView.class);
    target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pv_day, "field 'mPvDay'", PickerView.class);
    target.mTvStartTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_title, "field 'mTvStartTitle'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEndTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_title, "field 'mTvEndTitle'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'mTvToday' and method 'today'");
    target.mTvToday = Utils.castView(view, R.id.tv_today, "field 'mTvToday'", TextView.class);
    view2697 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.today();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seven_day, "field 'mTvSevenDay' and method 'seven'");
    target.mTvSevenDay = Utils.castView(view, R.id.tv_seven_day, "field 'mTvSevenDay'", TextView.class);
    view2688 = view;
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
    // Cancel and confirm are click targets only, so no target field is set for them.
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
   * Clears the target's ten view fields and detaches every click listener. A second call throws
   * IllegalStateException, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DialogDateDateBIReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvYear = null;
    target.mPvMonth = null;
    target.mPvDay = null;
    target.mTvStartTitle = null;
    target.mTvStart = null;
    target.mTvEndTitle = null;
    target.mTvEnd = null;
    target.mTvToday = null;
    target.mTvSevenDay = null;
    target.mTvThirtyDay = null;

    // Listeners are removed through the views kept here, since the target's fields were nulled
    // just above and four of the clickable views never had a field there.
    view2697.setOnClickListener(null);
    view2697 = null;
    view2688.setOnClickListener(null);
    view2688 = null;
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
