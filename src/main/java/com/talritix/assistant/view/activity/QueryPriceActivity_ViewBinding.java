/*
 * Wires QueryPriceActivity's views. The constructor looks up each required view by id, assigns it
 * to the activity's field and attaches the query click handler, and unbind clears those fields and
 * the listener. The one-argument constructor searches the window's decor view, so the activity's
 * layout must be set before binding.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class QueryPriceActivity_ViewBinding implements Unbinder {
  private QueryPriceActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View queryView;

  @UiThread
  public QueryPriceActivity_ViewBinding(QueryPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryPriceActivity_ViewBinding(final QueryPriceActivity target, View source) {
    this.target = target;

    View view;
    target.endStation = Utils.findRequiredViewAsType(source, R.id.end_station, "field 'endStation'", TextView.class);
    target.startCity = Utils.findRequiredViewAsType(source, R.id.start_city, "field 'startCity'", TextView.class);
    target.route = Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", TextView.class);
    // The query view is looked up once, cast into the field, and given a debounced listener that
    // calls query(), which filters rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.query, "field 'query' and method 'query'");
    target.query = Utils.castView(view, R.id.query, "field 'query'", TextView.class);
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.query();
      }
    });
    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
    target.mEtSize = Utils.findRequiredViewAsType(source, R.id.et_size, "field 'mEtSize'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryPriceActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.endStation = null;
    target.startCity = null;
    target.route = null;
    target.query = null;
    target.mEtWeight = null;
    target.mEtSize = null;

    queryView.setOnClickListener(null);
    queryView = null;
  }
}
