/*
 * Binds twenty-one views of a ReimburseDetailActivity by id into its fields and releases them on
 * unbind. Construction must come after the activity's layout is in place, and unbind may run only
 * once. The fields hold views only between those two calls.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.ReimburseDetailApprovalView;
import com.talritix.assistant.view.view.ReimburseDetailMoreInfoView;
import com.talritix.assistant.view.view.ReimburseDetailView;

public final class ReimburseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and used as the flag that detects a
   * repeated unbind.
   */
  private ReimburseDetailActivity activity;

  @UiThread
  public ReimburseDetailActivity_ViewBinding(ReimburseDetailActivity target) {
    // Delegates with the decor view as root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ReimburseDetailActivity target = this.activity;
    if(target == null) {
      // Throwing here stops a second unbind from running again over fields that are already null.
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The clears mirror the constructor's assignments one for one; a field added there must also
    // be cleared here, or its view stays referenced.
    this.activity = null;
    target.mIvFeeIcon = null;
    target.mTvPerson = null;
    target.mTvCompany = null;
    target.mTvNo = null;
    target.mLlReimburseStatus = null;
    target.mIvReimburseStatus = null;
    target.mTvBalance = null;
    target.mTvPayType = null;
    target.mTvTime = null;
    target.mTvPayMode = null;
    target.mViewReimburse = null;
    target.mViewPay = null;
    target.mViewMore = null;
    target.mLlExtraInfo = null;
    target.mTvExpand = null;
    target.mViewApproval = null;
    target.mSettlePerson = null;
    target.mSettleTime = null;
    target.mSettleNo = null;
    target.mProfitOrLoss = null;
    target.mLlSetterInfo = null;
  }

  @UiThread
  public ReimburseDetailActivity_ViewBinding(ReimburseDetailActivity target, View source) {
    super();
    this.activity = target;
    // Each lookup checks both presence and class: a missing id or a view of another type throws,
    // and the message names the field.
    target.mIvFeeIcon = Utils.findRequiredViewAsType(source, R.id.iv_fee_icon, "field \'mIvFeeIcon\'", ImageView.class);
    target.mTvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field \'mTvPerson\'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field \'mTvCompany\'", TextView.class);
    // The id tv_No keeps its capital N, so the layout must use that exact spelling.
    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_No, "field \'mTvNo\'", TextView.class);
    target.mLlReimburseStatus = Utils.findRequiredViewAsType(source, R.id.ll_reimburse_status, "field \'mLlReimburseStatus\'", LinearLayout.class);
    target.mIvReimburseStatus = Utils.findRequiredViewAsType(source, R.id.iv_reimburse_status, "field \'mIvReimburseStatus\'", ImageView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field \'mTvBalance\'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field \'mTvPayType\'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field \'mTvTime\'", TextView.class);
    target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field \'mTvPayMode\'", TextView.class);
    // mViewReimburse and mViewPay share the ReimburseDetailView class, so the class check cannot
    // tell them apart; only their ids do.
    target.mViewReimburse = Utils.findRequiredViewAsType(source, R.id.view_reimburse, "field \'mViewReimburse\'", ReimburseDetailView.class);
    target.mViewPay = Utils.findRequiredViewAsType(source, R.id.view_pay, "field \'mViewPay\'", ReimburseDetailView.class);
    target.mViewMore = Utils.findRequiredViewAsType(source, R.id.view_more, "field \'mViewMore\'", ReimburseDetailMoreInfoView.class);
    target.mLlExtraInfo = Utils.findRequiredViewAsType(source, R.id.ll_extra_info, "field \'mLlExtraInfo\'", LinearLayout.class);
    target.mTvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field \'mTvExpand\'", TextView.class);
    // The approval panel and the settlement fields that follow are looked up the same way, so
    // every one of them must be in the layout.
    target.mViewApproval = Utils.findRequiredViewAsType(source, R.id.view_approval, "field \'mViewApproval\'", ReimburseDetailApprovalView.class);
    target.mSettlePerson = Utils.findRequiredViewAsType(source, R.id.settle_person, "field \'mSettlePerson\'", TextView.class);
    target.mSettleTime = Utils.findRequiredViewAsType(source, R.id.settle_time, "field \'mSettleTime\'", TextView.class);
    target.mSettleNo = Utils.findRequiredViewAsType(source, R.id.settle_no, "field \'mSettleNo\'", TextView.class);
    target.mProfitOrLoss = Utils.findRequiredViewAsType(source, R.id.profit_or_loss, "field \'mProfitOrLoss\'", TextView.class);
    target.mLlSetterInfo = Utils.findRequiredViewAsType(source, R.id.ll_setter_info, "field \'mLlSetterInfo\'", LinearLayout.class);
  }
}
