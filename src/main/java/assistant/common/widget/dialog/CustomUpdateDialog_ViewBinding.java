/*
 * A ButterKnife binder that looks up the dialog's five view fields by id and clears them again in
 * unbind.
 */
package assistant.common.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CustomUpdateDialog_ViewBinding implements Unbinder {
  private CustomUpdateDialog target;

  @UiThread
  public CustomUpdateDialog_ViewBinding(CustomUpdateDialog target) {
    // Searches the window's decor view, so the content view must already be set; for this reason
    // the dialog constructor calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomUpdateDialog_ViewBinding(CustomUpdateDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or points to a different view type, so a layout
    // change shows up at bind time rather than as a null field later.
    target.mLvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.lv_update_desc, "field 'mLvUpdateDesc'", ListView.class);
    target.mCbIgnore = Utils.findRequiredViewAsType(source, R.id.cb_ignore, "field 'mCbIgnore'", CheckBox.class);
    target.mTvCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'mTvCancelBtn'", TextView.class);
    target.mTvConfirmBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_btn, "field 'mTvConfirmBtn'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomUpdateDialog target = this.target;
    // Nulls the target first, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvUpdateDesc = null;
    target.mCbIgnore = null;
    target.mTvCancelBtn = null;
    target.mTvConfirmBtn = null;
    target.mIvHeader = null;
  }
}
