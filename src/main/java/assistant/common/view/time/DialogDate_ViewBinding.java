/*
 * Connects a DialogDate to its inflated layout. The constructor stores the year, month and day
 * PickerViews into the target's fields and routes cancel and confirm clicks to out() and
 * confirm(). unbind() undoes both and may run only once.
 */
package assistant.common.view.time;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogDate_ViewBinding implements Unbinder {
  private DialogDate target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public DialogDate_ViewBinding(final DialogDate target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not a PickerView, so the
    // layout must contain all three pickers.
    target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pv_year, "field 'mPvYear'", PickerView.class);
    target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pv_month, "field 'mPvMonth'", PickerView.class);
    target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pv_day, "field 'mPvDay'", PickerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'out'");
    viewCancel = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does not
    // call out() twice.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogDate target = this.target;
    // target also works as the bound flag. It is cleared before anything else, so a second
    // unbind() throws here rather than touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvYear = null;
    target.mPvMonth = null;
    target.mPvDay = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
