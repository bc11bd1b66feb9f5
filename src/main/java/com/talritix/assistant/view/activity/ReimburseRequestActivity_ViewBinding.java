/*
 * Assigns twenty view fields of ReimburseRequestActivity from a root view, each looked up by id
 * and checked against its declared type. The one-argument constructor takes the window's decor
 * view as that root, so the content view must already be set. No listeners are attached here.
 * unbind only clears the binding's own reference and throws on a second call.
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
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;

/**
 * Binds the reimbursement form's views, which the screen names by numeric ids; its clicks are set
 * in the screen's own code.
 */
public class ReimburseRequestActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ReimburseRequestActivity target;

    @UiThread
    public ReimburseRequestActivity_ViewBinding(ReimburseRequestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReimburseRequestActivity_ViewBinding(ReimburseRequestActivity target, View source) {
        this.target = target;
        // Lookups run in order: the first missing id or wrong type throws and leaves every later
        // field unset.
        target.mTvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_bill_no, "field 'mTvBillNo'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvReimburse = Utils.findRequiredViewAsType(source, R.id.tv_reimburse, "field 'mTvReimburse'", TextView.class);
        target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
        // tv_remark in the layout must be a NoEmojiEditText or a subclass of it, whatever the
        // field's prefix suggests, or the type check throws.
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", NoEmojiEditText.class);
        target.mTvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'mTvContentCount'", TextView.class);
        // rv_expense must be the library's LinearLayoutRecyclerView, not a plain RecyclerView.
        target.mRvExpense = Utils.findRequiredViewAsType(source, R.id.rv_expense, "field 'mRvExpense'", LinearLayoutRecyclerView.class);
        // Declared as RelativeLayout, so ll_add_expense in the layout must be a RelativeLayout
        // even though the field is named like a LinearLayout.
        target.mLlAddExpense = Utils.findRequiredViewAsType(source, R.id.ll_add_expense, "field 'mLlAddExpense'", RelativeLayout.class);
        target.mLlPayMode = Utils.findRequiredViewAsType(source, R.id.ll_pay_mode, "field 'mLlPayMode'", LinearLayout.class);
        target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
        target.mLlExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'mLlExpand'", LinearLayout.class);
        target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
        target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
        target.mLlCreate = Utils.findRequiredViewAsType(source, R.id.ll_create, "field 'mLlCreate'", LinearLayout.class);
        target.mLlPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
        target.mLlUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
        // gv_img must be the library's AutoHeightGridView.
        target.mGvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'mGvImg'", AutoHeightGridView.class);
        target.mTvPointHappen = Utils.findRequiredViewAsType(source, R.id.tv_point_happen, "field 'mTvPointHappen'", TextView.class);
        target.mLlPointHappen = Utils.findRequiredViewAsType(source, R.id.ll_point_happen, "field 'mLlPointHappen'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity's twenty fields keep pointing at their views.
        target = null;
    }
}
