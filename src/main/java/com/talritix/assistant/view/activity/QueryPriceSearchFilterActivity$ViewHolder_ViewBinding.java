/*
 * Wires the five views of one query-price list row into a
 * QueryPriceSearchFilterActivity.ViewHolder and later releases them, so the holder's bind method
 * can use its fields directly.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class QueryPriceSearchFilterActivity$ViewHolder_ViewBinding implements Unbinder {
  private QueryPriceSearchFilterActivity.ViewHolder holder;

  @UiThread
  public QueryPriceSearchFilterActivity$ViewHolder_ViewBinding(QueryPriceSearchFilterActivity.ViewHolder target, View source) {
    super();
    // Keeping the target lets unbind clear its fields, and holder doubles as the flag that tells
    // whether bindings are still live.
    this.holder = target;
    // Each required lookup throws if the id is absent from source, so the row layout must contain
    // all five ids.
    target.pos = Utils.findRequiredViewAsType(source, R.id.pos, "field 'pos'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.route = Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", TextView.class);
    target.lineMargin = Utils.findRequiredView(source, R.id.line_margin, "field 'lineMargin'");
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryPriceSearchFilterActivity.ViewHolder target = this.holder;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.holder = null;
    target.pos = null;
    target.line = null;
    target.route = null;
    target.lineMargin = null;
    target.contentView = null;
  }
}
