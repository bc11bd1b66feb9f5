/*
 * Binds the four views of one result row by id into the holder's fields and clears them again on
 * unbind. A missing required view fails at binding time, and unbind may run only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class QueryPriceResultV2Activity$ViewHolder_ViewBinding implements Unbinder {
  private QueryPriceResultV2Activity.ViewHolder target;

  @UiThread
  public QueryPriceResultV2Activity$ViewHolder_ViewBinding(QueryPriceResultV2Activity.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    // The divider is bound as a plain View, since the holder only changes its visibility.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryPriceResultV2Activity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleName = null;
    target.mTvTitle = null;
    target.mTvAmount = null;
    target.mLine = null;
  }
}
