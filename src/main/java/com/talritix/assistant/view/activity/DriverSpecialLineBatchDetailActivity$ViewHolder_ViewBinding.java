/*
 * Fills the order row views of DriverSpecialLineBatchDetailActivity.ViewHolder from the inflated
 * row and sends clicks on the sign view to the holder's clickSign. unbind releases both.
 * Construction looks up every view by id and fails at once if any is missing, so the row layout
 * must contain all of them. The sign view is also kept in a field of its own, because the listener
 * set here has to be removed in unbind. After unbind the binding holds no reference to the holder
 * or its views.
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
import com.talritix.library.widget.StampView;

public class DriverSpecialLineBatchDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A second unbind finds it null and throws.
   */
  private DriverSpecialLineBatchDetailActivity.ViewHolder target;

  /**
   * The same view object as target.mTvSign, held here so unbind can detach its listener after the
   * holder's field has been nulled.
   */
  private View viewTvSign;

  @UiThread
  public DriverSpecialLineBatchDetailActivity$ViewHolder_ViewBinding(final DriverSpecialLineBatchDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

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
    // Looked up once as a plain View so that one lookup serves both the field (through castView)
    // and the click listener. The description names both uses, so a missing id reports both.
    View view = Utils.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'clickSign'");
    target.mTvSign = Utils.castView(view, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    viewTvSign = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap opens the sign screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickSign reads the holder's orderInfo at click time, so it uses whichever order the row
        // was last bound to.
        target.clickSign();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSpecialLineBatchDetailActivity.ViewHolder target = this.target;
    // Reading target and nulling it before any clearing makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mTvSign = null;
    target.mLlContent = null;

    // Removing the listener drops the anonymous class's reference to the holder, so the view no
    // longer keeps the holder reachable.
    viewTvSign.setOnClickListener(null);
    viewTvSign = null;
  }
}
