/*
 * Looks up the list view and save button by id and assigns them to the activity's fields, failing
 * if either is missing. unbind clears them, and can run only once per binding.
 */
package com.talritix.assistant.components.settings;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanFieldListSettingActivity_ViewBinding implements Unbinder {
  private ScanFieldListSettingActivity target;

  @UiThread
  public ScanFieldListSettingActivity_ViewBinding(ScanFieldListSettingActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanFieldListSettingActivity_ViewBinding(ScanFieldListSettingActivity target, View source) {
    this.target = target;

    target.lvMsgSet = Utils.findRequiredViewAsType(source, R.id.lv_msg_set, "field 'lvMsgSet'", ListView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_edit_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFieldListSettingActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMsgSet = null;
    target.tvSave = null;
  }
}
