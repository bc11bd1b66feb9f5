/*
 * Binds the views of one list row to the fields of a
 * DriverDeliveryOrPickBatchDetailActivity.ViewHolder, and later releases them. The constructor
 * finds each view by id in the given row view and assigns it to the matching holder field. It also
 * attaches a debounced click listener to the content layout that calls the holder's clickContent.
 * unbind clears every bound field and detaches that listener, and it may run only once per
 * binding.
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
import com.talritix.library.widget.StampView;

public class DriverDeliveryOrPickBatchDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private DriverDeliveryOrPickBatchDetailActivity.ViewHolder target;

  /**
   * Kept apart from target.mLlContent so that unbind can still remove the click listener after the
   * holder's fields have been cleared.
   */
  private View contentView;

  @UiThread
  public DriverDeliveryOrPickBatchDetailActivity$ViewHolder_ViewBinding(
      DriverDeliveryOrPickBatchDetailActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the row or the view is not of the
    // requested class. The quoted text names the field in that error.
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mStampView = Utils.findRequiredViewAsType(source, R.id.stamp_view, "field 'mStampView'", StampView.class);
    target.mTvItem1Title = Utils.findRequiredViewAsType(source, R.id.tv_item1_title, "field 'mTvItem1Title'", TextView.class);
    target.mTvItem1Value = Utils.findRequiredViewAsType(source, R.id.tv_item1_value, "field 'mTvItem1Value'", TextView.class);
    target.mLlItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item1, "field 'mLlItem1'", LinearLayout.class);
    target.mTvItem2Title = Utils.findRequiredViewAsType(source, R.id.tv_item2_title, "field 'mTvItem2Title'", TextView.class);
    target.mTvItem2Value = Utils.findRequiredViewAsType(source, R.id.tv_item2_value, "field 'mTvItem2Value'", TextView.class);
    target.mLlItem2 = Utils.findRequiredViewAsType(source, R.id.ll_item2, "field 'mLlItem2'", LinearLayout.class);
    target.mTvItem3Title = Utils.findRequiredViewAsType(source, R.id.tv_item3_title, "field 'mTvItem3Title'", TextView.class);
    target.mTvItem3Value = Utils.findRequiredViewAsType(source, R.id.tv_item3_value, "field 'mTvItem3Value'", TextView.class);
    target.mLlItem3 = Utils.findRequiredViewAsType(source, R.id.ll_item3, "field 'mLlItem3'", LinearLayout.class);
    target.mTvItem4Title = Utils.findRequiredViewAsType(source, R.id.tv_item4_title, "field 'mTvItem4Title'", TextView.class);
    target.mTvItem4Value = Utils.findRequiredViewAsType(source, R.id.tv_item4_value, "field 'mTvItem4Value'", TextView.class);
    target.mLlItem4 = Utils.findRequiredViewAsType(source, R.id.ll_item4, "field 'mLlItem4'", LinearLayout.class);
    target.mTvItem5Title = Utils.findRequiredViewAsType(source, R.id.tv_item5_title, "field 'mTvItem5Title'", TextView.class);
    target.mTvItem5Value = Utils.findRequiredViewAsType(source, R.id.tv_item5_value, "field 'mTvItem5Value'", TextView.class);
    target.mLlItem5 = Utils.findRequiredViewAsType(source, R.id.ll_item5, "field 'mLlItem5'", LinearLayout.class);
    target.mTvItem6Title = Utils.findRequiredViewAsType(source, R.id.tv_item6_title, "field 'mTvItem6Title'", TextView.class);
    target.mTvItem6Value = Utils.findRequiredViewAsType(source, R.id.tv_item6_value, "field 'mTvItem6Value'", TextView.class);
    target.mLlItem6 = Utils.findRequiredViewAsType(source, R.id.ll_item6, "field 'mLlItem6'", LinearLayout.class);
    target.mTvItem7Title = Utils.findRequiredViewAsType(source, R.id.tv_item7_title, "field 'mTvItem7Title'", TextView.class);
    target.mTvItem7Value = Utils.findRequiredViewAsType(source, R.id.tv_item7_value, "field 'mTvItem7Value'", TextView.class);
    target.mLlItem7 = Utils.findRequiredViewAsType(source, R.id.ll_item7, "field 'mLlItem7'", LinearLayout.class);
    target.mTvItem8Title = Utils.findRequiredViewAsType(source, R.id.tv_item8_title, "field 'mTvItem8Title'", TextView.class);
    target.mTvItem8Value = Utils.findRequiredViewAsType(source, R.id.tv_item8_value, "field 'mTvItem8Value'", TextView.class);
    target.mLlItem8 = Utils.findRequiredViewAsType(source, R.id.ll_item8, "field 'mLlItem8'", LinearLayout.class);
    // The content layout is looked up once as a plain View. That one view is then cast into
    // mLlContent, used as the click source and stored in contentView.
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'mLlContent' and method 'clickContent'");
    target.mLlContent = Utils.castView(view, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    contentView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a burst of
    // taps calls clickContent only once.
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
    DriverDeliveryOrPickBatchDetailActivity.ViewHolder target = this.target;
    // A second call finds target already null and throws here, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's views, so this binding no longer reaches the holder
    // even if a later step fails.
    this.target = null;

    target.mIvCheck = null;
    target.mTvOrderNum = null;
    target.mStampView = null;
    target.mTvItem1Title = null;
    target.mTvItem1Value = null;
    target.mLlItem1 = null;
    target.mTvItem2Title = null;
    target.mTvItem2Value = null;
    target.mLlItem2 = null;
    target.mTvItem3Title = null;
    target.mTvItem3Value = null;
    target.mLlItem3 = null;
    target.mTvItem4Title = null;
    target.mTvItem4Value = null;
    target.mLlItem4 = null;
    target.mTvItem5Title = null;
    target.mTvItem5Value = null;
    target.mLlItem5 = null;
    target.mTvItem6Title = null;
    target.mTvItem6Value = null;
    target.mLlItem6 = null;
    target.mTvItem7Title = null;
    target.mTvItem7Value = null;
    target.mLlItem7 = null;
    target.mTvItem8Title = null;
    target.mTvItem8Value = null;
    target.mLlItem8 = null;
    target.mLlContent = null;

    // The anonymous listener captured target, so detaching it drops the last link from the content
    // view back to the holder.
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
