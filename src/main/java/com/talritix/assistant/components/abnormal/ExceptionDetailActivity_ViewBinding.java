/*
 * Binds the views of an exception detail screen to fields of ExceptionDetailActivity and wires
 * seven bottom-bar TextViews to its handler methods, as a ButterKnife Unbinder. The two-argument
 * constructor first resolves forty-four display views with type checks and no listeners. It then
 * finds the seven buttons, stores each here and gives it a debounced listener that calls one
 * activity method. unbind() clears the activity's fields and then these listeners, and it can run
 * only once per binding. Binding has to happen after the layout is in place.
 */
package com.talritix.assistant.components.abnormal;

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
import com.talritix.assistant.view.view.ReimburseDetailApprovalView;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.common.AutoHeightListView;

public class ExceptionDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. Setting it to null in unbind() marks the binding as spent, so a
     * second unbind() throws instead of clearing twice.
     */
    private ExceptionDetailActivity target;

    /**
     * Copies of the seven bottom buttons, kept here because unbind() nulls the activity's
     * mTvBottom fields before it removes listeners and still needs a way to reach the views.
     */
    private View viewBottom1;
    private View viewBottom2;
    private View viewBottom3;
    private View viewBottom4;
    private View viewBottom5;
    private View viewBottom6;
    private View viewBottom7;

    /**
     * Uses the window's decor view as the search root. If the content view has not been set yet,
     * the first required lookup fails and the constructor throws.
     */
    @UiThread
    public ExceptionDetailActivity_ViewBinding(ExceptionDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException quoting its field (and method) text if the
     * ID is absent under source or the view has the wrong type. Because all forty-four display
     * views are resolved before any button, a missing display view stops binding before any
     * listener is attached.
     */
    @UiThread
    public ExceptionDetailActivity_ViewBinding(final ExceptionDetailActivity target, View source) {
        this.target = target;

        // Display views carry ID prefixes such as tv_, ll_, grid_ and ahlv_, and they often come
        // in matching pairs such as ll_deal_time and tv_deal_time. Every one is required, so the
        // layout must declare each ID even for rows the activity may hide.
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
        target.mTvNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_num_title, "field 'mTvNumTitle'", TextView.class);
        target.mTvNumValue = Utils.findRequiredViewAsType(source, R.id.tv_num_value, "field 'mTvNumValue'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.tvAbnExpense = Utils.findRequiredViewAsType(source, R.id.tv_abn_expense, "field 'tvAbnExpense'", TextView.class);
        target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        // The class check means the view under ahlv_duty_pay must be an AutoHeightListView or a
        // subclass of it. The three grid_ IDs below must likewise hold AutoHeightGridView.
        target.ahlvDutyPay = Utils.findRequiredViewAsType(source, R.id.ahlv_duty_pay, "field 'ahlvDutyPay'", AutoHeightListView.class);
        target.tvAssignPermission = Utils.findRequiredViewAsType(source, R.id.tv_assign_permission, "field 'tvAssignPermission'", TextView.class);
        target.tvRmk = Utils.findRequiredViewAsType(source, R.id.tv_rmk, "field 'tvRmk'", TextView.class);
        target.gridExceptionImgs = Utils.findRequiredViewAsType(source, R.id.grid_exception_imgs, "field 'gridExceptionImgs'", AutoHeightGridView.class);
        target.mLlOrderNum = Utils.findRequiredViewAsType(source, R.id.ll_order_num, "field 'mLlOrderNum'", LinearLayout.class);
        target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
        target.mllAbnExpense = Utils.findRequiredViewAsType(source, R.id.ll_abn_expense, "field 'mllAbnExpense'", LinearLayout.class);
        target.llQuantity = Utils.findRequiredViewAsType(source, R.id.ll_quantity, "field 'llQuantity'", LinearLayout.class);
        target.mLlMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
        target.llAssignPermission = Utils.findRequiredViewAsType(source, R.id.ll_assign_permission, "field 'llAssignPermission'", LinearLayout.class);
        target.llRmk = Utils.findRequiredViewAsType(source, R.id.ll_rmk, "field 'llRmk'", LinearLayout.class);
        target.llDeal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'llDeal'", LinearLayout.class);
        target.llDealTime = Utils.findRequiredViewAsType(source, R.id.ll_deal_time, "field 'llDealTime'", LinearLayout.class);
        target.llDealCompany = Utils.findRequiredViewAsType(source, R.id.ll_deal_company, "field 'llDealCompany'", LinearLayout.class);
        target.llDealUser = Utils.findRequiredViewAsType(source, R.id.ll_deal_user, "field 'llDealUser'", LinearLayout.class);
        target.llDealRmk = Utils.findRequiredViewAsType(source, R.id.ll_deal_rmk, "field 'llDealRmk'", LinearLayout.class);
        target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
        target.tvDealCompany = Utils.findRequiredViewAsType(source, R.id.tv_deal_company, "field 'tvDealCompany'", TextView.class);
        target.tvDealUser = Utils.findRequiredViewAsType(source, R.id.tv_deal_user, "field 'tvDealUser'", TextView.class);
        target.tvDealRmk = Utils.findRequiredViewAsType(source, R.id.tv_deal_rmk, "field 'tvDealRmk'", TextView.class);
        target.gridExceptionDealImgs = Utils.findRequiredViewAsType(source, R.id.grid_exception_deal_imgs, "field 'gridExceptionDealImgs'", AutoHeightGridView.class);
        // The audit group mirrors the deal group above: an ll_audit container, then paired
        // ll_audit_* and tv_audit_* views, then an image grid.
        target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
        target.llAuditTime = Utils.findRequiredViewAsType(source, R.id.ll_audit_time, "field 'llAuditTime'", LinearLayout.class);
        target.llAuditDealCompany = Utils.findRequiredViewAsType(source, R.id.ll_audit_deal_company, "field 'llAuditDealCompany'", LinearLayout.class);
        target.llAuditDealUser = Utils.findRequiredViewAsType(source, R.id.ll_audit_deal_user, "field 'llAuditDealUser'", LinearLayout.class);
        target.llAuditState = Utils.findRequiredViewAsType(source, R.id.ll_audit_state, "field 'llAuditState'", LinearLayout.class);
        target.llAuditRmk = Utils.findRequiredViewAsType(source, R.id.ll_audit_rmk, "field 'llAuditRmk'", LinearLayout.class);
        target.tvAuditTime = Utils.findRequiredViewAsType(source, R.id.tv_audit_time, "field 'tvAuditTime'", TextView.class);
        target.tvAuditDealCompany = Utils.findRequiredViewAsType(source, R.id.tv_audit_deal_company, "field 'tvAuditDealCompany'", TextView.class);
        target.tvAuditDealUser = Utils.findRequiredViewAsType(source, R.id.tv_audit_deal_user, "field 'tvAuditDealUser'", TextView.class);
        target.tvAuditState = Utils.findRequiredViewAsType(source, R.id.tv_audit_state, "field 'tvAuditState'", TextView.class);
        target.tvAuditRmk = Utils.findRequiredViewAsType(source, R.id.tv_audit_rmk, "field 'tvAuditRmk'", TextView.class);
        target.gridExceptionAuditImgs = Utils.findRequiredViewAsType(source, R.id.grid_exception_audit_imgs, "field 'gridExceptionAuditImgs'", AutoHeightGridView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        // The view under view_approval must be a ReimburseDetailApprovalView. Any other type fails
        // the cast and aborts binding at this line.
        target.mViewApproval = Utils.findRequiredViewAsType(source, R.id.view_approval, "field 'mViewApproval'", ReimburseDetailApprovalView.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        // Reused for each button. Each one is found untyped first so that one instance becomes the
        // cast activity field, the stored copy here and the click source.
        View view;
        // tv_bottom_1 calls cancle() and tv_bottom_4 calls cancel(). These are two separate
        // activity methods, so renaming either one means changing the call here too.
        view = Utils.findRequiredView(source, R.id.tv_bottom_1, "field 'mTvBottom1' and method 'cancle'");
        target.mTvBottom1 = Utils.castView(view, R.id.tv_bottom_1, "field 'mTvBottom1'", TextView.class);
        viewBottom1 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one is
        // re-enabled on the main thread, so a fast double tap runs cancle() once. The listener
        // captures target, which keeps the activity reachable until unbind() clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancle();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_2, "field 'mTvBottom2' and method 'modify'");
        target.mTvBottom2 = Utils.castView(view, R.id.tv_bottom_2, "field 'mTvBottom2'", TextView.class);
        viewBottom2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.modify();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_3, "field 'mTvBottom3' and method 'cancelApply'");
        target.mTvBottom3 = Utils.castView(view, R.id.tv_bottom_3, "field 'mTvBottom3'", TextView.class);
        viewBottom3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelApply();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_4, "field 'mTvBottom4' and method 'cancel'");
        target.mTvBottom4 = Utils.castView(view, R.id.tv_bottom_4, "field 'mTvBottom4'", TextView.class);
        viewBottom4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_5, "field 'mTvBottom5' and method 'reply'");
        target.mTvBottom5 = Utils.castView(view, R.id.tv_bottom_5, "field 'mTvBottom5'", TextView.class);
        viewBottom5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reply();
            }
        });
        // Same pattern as the buttons above: the description text names both the field and the
        // method, so a missing tv_bottom_6 reports both names in the exception message.
        view = Utils.findRequiredView(source, R.id.tv_bottom_6, "field 'mTvBottom6' and method 'audit'");
        target.mTvBottom6 = Utils.castView(view, R.id.tv_bottom_6, "field 'mTvBottom6'", TextView.class);
        viewBottom6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.audit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom_7, "field 'mTvBottom7' and method 'reset'");
        target.mTvBottom7 = Utils.castView(view, R.id.tv_bottom_7, "field 'mTvBottom7'", TextView.class);
        viewBottom7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExceptionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the activity outlive its views without holding them. The order
        // matches the constructor's binding order.
        target.mTvNumber = null;
        target.mTvTag = null;
        target.mTvNumTitle = null;
        target.mTvNumValue = null;
        target.mTvType = null;
        target.tvAbnExpense = null;
        target.tvQuantity = null;
        target.mTvMoney = null;
        target.ahlvDutyPay = null;
        target.tvAssignPermission = null;
        target.tvRmk = null;
        target.gridExceptionImgs = null;
        target.mLlOrderNum = null;
        target.mLlType = null;
        target.mllAbnExpense = null;
        target.llQuantity = null;
        target.mLlMoney = null;
        target.llAssignPermission = null;
        target.llRmk = null;
        target.llDeal = null;
        target.llDealTime = null;
        target.llDealCompany = null;
        target.llDealUser = null;
        target.llDealRmk = null;
        target.tvDealTime = null;
        target.tvDealCompany = null;
        target.tvDealUser = null;
        target.tvDealRmk = null;
        target.gridExceptionDealImgs = null;
        target.llAudit = null;
        target.llAuditTime = null;
        target.llAuditDealCompany = null;
        target.llAuditDealUser = null;
        target.llAuditState = null;
        target.llAuditRmk = null;
        target.tvAuditTime = null;
        target.tvAuditDealCompany = null;
        target.tvAuditDealUser = null;
        target.tvAuditState = null;
        target.tvAuditRmk = null;
        target.gridExceptionAuditImgs = null;
        target.mIvIcon = null;
        target.mViewApproval = null;
        target.mLlBottom = null;
        target.mTvBottom1 = null;
        target.mTvBottom2 = null;
        target.mTvBottom3 = null;
        target.mTvBottom4 = null;
        target.mTvBottom5 = null;
        target.mTvBottom6 = null;
        target.mTvBottom7 = null;

        // Uses the stored copies, because the activity's mTvBottom fields have already been set to
        // null above.
        viewBottom1.setOnClickListener(null);
        viewBottom1 = null;
        viewBottom2.setOnClickListener(null);
        viewBottom2 = null;
        viewBottom3.setOnClickListener(null);
        viewBottom3 = null;
        viewBottom4.setOnClickListener(null);
        viewBottom4 = null;
        viewBottom5.setOnClickListener(null);
        viewBottom5 = null;
        viewBottom6.setOnClickListener(null);
        viewBottom6 = null;
        viewBottom7.setOnClickListener(null);
        viewBottom7 = null;
    }
}
