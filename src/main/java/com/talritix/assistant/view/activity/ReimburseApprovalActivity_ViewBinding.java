/*
 * Looks up the twelve views of a ReimburseApprovalActivity screen by id, stores them in the
 * activity's fields, and clears them again on unbind.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.NoEmojiEditText;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;

public final class ReimburseApprovalActivity_ViewBinding implements Unbinder {
  private ReimburseApprovalActivity activity;

  @UiThread
  public ReimburseApprovalActivity_ViewBinding(ReimburseApprovalActivity target) {
    // Uses the window's decor view as the search root, so the ids must exist in the activity's
    // content, and the content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ReimburseApprovalActivity target = this.activity;
    // A second unbind throws, because activity was nulled on the first call.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling the activity reference and every view field means this binding no longer keeps the
    // views reachable.
    this.activity = null;
    target.mTvTotalAmount = null;
    target.mRvExpense = null;
    target.mRlRemark = null;
    target.mTvRemark = null;
    target.mTvRemarkCount = null;
    target.mTvFeeDesc = null;
    target.mTvDescCount = null;
    target.mLLPoint = null;
    target.mTvPoint = null;
    target.mLLUser = null;
    target.mTvUser = null;
    target.mLLPointInfo = null;
  }

  @UiThread
  public ReimburseApprovalActivity_ViewBinding(ReimburseApprovalActivity target, View source) {
    super();
    this.activity = target;
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field \'mTvTotalAmount\'", TextView.class);
    target.mRvExpense = Utils.findRequiredViewAsType(source, R.id.rv_expense, "field \'mRvExpense\'", LinearLayoutRecyclerView.class);
    target.mRlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field \'mRlRemark\'", RelativeLayout.class);
    // mTvRemark and mTvFeeDesc are typed as NoEmojiEditText; findRequiredViewAsType throws if a
    // view is missing or is of another class.
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field \'mTvRemark\'", NoEmojiEditText.class);
    target.mTvRemarkCount = Utils.findRequiredViewAsType(source, R.id.tv_remark_count, "field \'mTvRemarkCount\'", TextView.class);
    target.mTvFeeDesc = Utils.findRequiredViewAsType(source, R.id.tv_fee_desc, "field \'mTvFeeDesc\'", NoEmojiEditText.class);
    target.mTvDescCount = Utils.findRequiredViewAsType(source, R.id.tv_desc_count, "field \'mTvDescCount\'", TextView.class);
    target.mLLPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field \'mLLPoint\'", LinearLayout.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field \'mTvPoint\'", TextView.class);
    target.mLLUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field \'mLLUser\'", LinearLayout.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field \'mTvUser\'", TextView.class);
    target.mLLPointInfo = Utils.findRequiredViewAsType(source, R.id.ll_point_info, "field \'mLLPointInfo\'", LinearLayout.class);
  }
}
