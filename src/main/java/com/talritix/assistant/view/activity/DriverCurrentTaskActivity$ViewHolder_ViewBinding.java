/*
 * Connects a batch-list row holder to its inflated view. Seven display views are looked up by id
 * into the holder's fields. The content container gets a debounced click listener that calls
 * clickContent. The container is not stored on the holder, only in this binding, so unbind can
 * detach its listener after nulling the fields. A second unbind throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverCurrentTaskActivity$ViewHolder_ViewBinding implements Unbinder {
  private DriverCurrentTaskActivity.ViewHolder target;

  /**
   * The only reference to the clickable container; the holder has no field for ll_content.
   */
  private View contentView;

  @UiThread
  public DriverCurrentTaskActivity$ViewHolder_ViewBinding(final DriverCurrentTaskActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'mTvBatchNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'mTvAmountTitle'", TextView.class);
    target.mTvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'mTvCompanyTitle'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mLlPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
    // The description names only the method, because no holder field receives this view; it
    // appears in the exception when ll_content is missing.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'clickContent'");
    contentView = view;
    // The debouncing listener ignores taps that come in before the previous click has been
    // handled, so one burst of taps opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverCurrentTaskActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBatchNum = null;
    target.mTvTime = null;
    target.mTvAmountTitle = null;
    target.mTvCompanyTitle = null;
    target.mTvCompanyName = null;
    target.mTvAmount = null;
    target.mLlPoint = null;

    // Detaching the listener drops the anonymous listener's captured reference to the holder along
    // with the view.
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
