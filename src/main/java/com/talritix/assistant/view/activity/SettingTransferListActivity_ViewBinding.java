/*
 * Wires a SettingTransferListActivity to its views. The constructor finds the list and the add
 * button under a root view and assigns them to the activity's fields. It also sends debounced
 * clicks on the button to addNew(). unbind may run only once: it nulls both fields and removes the
 * click listener. The one-argument constructor uses the window's decor view as the root.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingTransferListActivity_ViewBinding implements Unbinder {
  private SettingTransferListActivity target;

  /**
   * The same view as the activity's addNew field, kept here so that unbind can still clear its
   * listener after nulling that field.
   */
  private View addNewView;

  @UiThread
  public SettingTransferListActivity_ViewBinding(SettingTransferListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTransferListActivity_ViewBinding(final SettingTransferListActivity target, View source) {
    this.target = target;

    View view;
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.add_new, "field 'addNew' and method 'addNew'");
    target.addNew = Utils.castView(view, R.id.add_new, "field 'addNew'", Button.class);
    addNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNew();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTransferListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsList = null;
    target.addNew = null;

    addNewView.setOnClickListener(null);
    addNewView = null;
  }
}
