/*
 * Binds the payment history row holder's view fields to the views with matching ids inside a row
 * view, and wires taps on the row's content area to the holder's clickContent. The constructor
 * does all lookups and the listener setup at once. unbind reverses both and may run only once,
 * after the constructor.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class FinancePayHistoryListActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the holder's fields; a null value here marks the bindings as already
   * cleared.
   */
  private FinancePayHistoryListActivity.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener that the constructor set on it.
   */
  private View contentView;

  @UiThread
  public FinancePayHistoryListActivity$ViewHolder_ViewBinding(final FinancePayHistoryListActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the row has no view with that id or the view has another type; the
    // quoted text names the field in that error.
    target.mTvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'mTvNeedPay'", TextView.class);
    target.mTvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'mTvPayStatus'", TextView.class);
    target.mTvItem0Title = Utils.findRequiredViewAsType(source, R.id.tv_item0_title, "field 'mTvItem0Title'", TextView.class);
    target.mTvItem0Info = Utils.findRequiredViewAsType(source, R.id.tv_item0_info, "field 'mTvItem0Info'", TextView.class);
    target.mLlItem0 = Utils.findRequiredViewAsType(source, R.id.ll_item0, "field 'mLlItem0'", LinearLayout.class);
    target.mTvItem1Title = Utils.findRequiredViewAsType(source, R.id.tv_item1_title, "field 'mTvItem1Title'", TextView.class);
    target.mTvItem1Info = Utils.findRequiredViewAsType(source, R.id.tv_item1_info, "field 'mTvItem1Info'", TextView.class);
    target.mLlItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'mLlItem1'", LinearLayout.class);
    target.mTvItem2Title = Utils.findRequiredViewAsType(source, R.id.tv_item2_title, "field 'mTvItem2Title'", TextView.class);
    target.mTvItem2Info = Utils.findRequiredViewAsType(source, R.id.tv_item2_info, "field 'mTvItem2Info'", TextView.class);
    target.mLlItem2 = Utils.findRequiredViewAsType(source, R.id.ll_item2, "field 'mLlItem2'", LinearLayout.class);
    target.mTvItem3Title = Utils.findRequiredViewAsType(source, R.id.tv_item3_title, "field 'mTvItem3Title'", TextView.class);
    target.mTvItem3Info = Utils.findRequiredViewAsType(source, R.id.tv_item3_info, "field 'mTvItem3Info'", TextView.class);
    target.mLlItem3 = Utils.findRequiredViewAsType(source, R.id.ll_item3, "field 'mLlItem3'", LinearLayout.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    // Here the quoted text names the handler method, since ll_content is bound for its click
    // rather than to a field.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'clickContent'");
    contentView = view;
    // Butterknife's debouncing listener drops a tap that arrives while an earlier one is still
    // being handled, so a quick double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is nulled, so the holder's fields can still be cleared
    // below.
    FinancePayHistoryListActivity.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field resets, so a second unbind call fails at the check above.
    this.target = null;

    target.mTvNeedPay = null;
    target.mTvPayStatus = null;
    target.mTvItem0Title = null;
    target.mTvItem0Info = null;
    target.mLlItem0 = null;
    target.mTvItem1Title = null;
    target.mTvItem1Info = null;
    target.mLlItem1 = null;
    target.mTvItem2Title = null;
    target.mTvItem2Info = null;
    target.mLlItem2 = null;
    target.mTvItem3Title = null;
    target.mTvItem3Info = null;
    target.mLlItem3 = null;
    target.mIvStatus = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
