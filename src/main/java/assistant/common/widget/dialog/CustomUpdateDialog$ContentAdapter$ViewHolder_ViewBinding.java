/*
 * Uses ButterKnife to bind the tv_content text view of one update-list row holder, and clears it
 * again on unbind.
 */
package assistant.common.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CustomUpdateDialog$ContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomUpdateDialog.ContentAdapter.ViewHolder target;

  @UiThread
  public CustomUpdateDialog$ContentAdapter$ViewHolder_ViewBinding(
      CustomUpdateDialog.ContentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks a TextView with this id, so binding fails at once rather than
    // leaving the field null.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomUpdateDialog.ContentAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
