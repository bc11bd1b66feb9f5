/*
 * Finds the required RecyclerView by id and stores it in the result activity's field, searching
 * the window's decor view when no root is given. unbind clears that field and throws if it is
 * called a second time.
 */
package com.talritix.assistant.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class QueryPriceResultV2Activity_ViewBinding implements Unbinder {
  private QueryPriceResultV2Activity target;

  @UiThread
  public QueryPriceResultV2Activity_ViewBinding(QueryPriceResultV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryPriceResultV2Activity_ViewBinding(QueryPriceResultV2Activity target, View source) {
    this.target = target;

    target.mRvDataList = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mRvDataList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryPriceResultV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDataList = null;
  }
}
