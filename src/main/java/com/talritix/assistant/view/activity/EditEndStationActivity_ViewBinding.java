/*
 * Connects EditEndStationActivity's three TextView fields and its add button to views in the
 * layout, and routes their clicks to the activity's methods. The constructor looks up each
 * required view by id, assigns the fields, and keeps the clickable views so unbind() can detach
 * their listeners later. unbind() may run only once and throws if called again.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class EditEndStationActivity_ViewBinding implements Unbinder {
  private EditEndStationActivity target;

  private View endStationView;

  private View arrPointView;

  private View addView;

  @UiThread
  public EditEndStationActivity_ViewBinding(EditEndStationActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditEndStationActivity_ViewBinding(final EditEndStationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.end_station, "field 'endStation' and method 'selectEndStation'");
    target.endStation = Utils.castView(view, R.id.end_station, "field 'endStation'", TextView.class);
    endStationView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the suggestion
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEndStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.arr_point, "field 'arrPoint' and method 'deleteEndStation'");
    target.arrPoint = Utils.castView(view, R.id.arr_point, "field 'arrPoint'", TextView.class);
    arrPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteEndStation();
      }
    });
    // routeInfo has no click handler, so only its field is set and no view reference is kept.
    target.routeInfo = Utils.findRequiredViewAsType(source, R.id.route_info, "field 'routeInfo'", TextView.class);
    // The add button is looked up only for its click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditEndStationActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.endStation = null;
    target.arrPoint = null;
    target.routeInfo = null;

    // Removing the listeners drops their references to target, so these views can no longer call
    // into the activity.
    endStationView.setOnClickListener(null);
    endStationView = null;
    arrPointView.setOnClickListener(null);
    arrPointView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
