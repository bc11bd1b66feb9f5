/*
 * Wires a SettingTotalScalcActivity to its views. The constructor finds the subtitle text and the
 * payment list under a root view, stores them in the activity, and sends debounced clicks on the
 * save view to save(). unbind may run only once: it clears those two fields and the save listener.
 * The one-argument form uses the window's decor view as the root.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingTotalScalcActivity_ViewBinding implements Unbinder {
  private SettingTotalScalcActivity target;

  /**
   * The activity has no field for the save view, so it is kept here only so that unbind can remove
   * its click listener.
   */
  private View saveView;

  @UiThread
  public SettingTotalScalcActivity_ViewBinding(SettingTotalScalcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTotalScalcActivity_ViewBinding(final SettingTotalScalcActivity target, View source) {
    this.target = target;

    View view;
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.pamentList = Utils.findRequiredViewAsType(source, R.id.pament_list, "field 'pamentList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTotalScalcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTitle = null;
    target.pamentList = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
