/*
 * Binds the views of one MsgListActivity.VH row to the holder's fields, and clears them again on
 * unbind. The constructor finds each field by resource id inside the row view it is given and
 * stores it on the holder. It keeps the holder in target so that unbind can later set every one of
 * those fields to null. Every lookup is required, so the row layout must contain every id listed
 * here, across the daily operation, early warning, waybill, payment, reimbursement and change
 * sections. The constructor runs first, and unbind may succeed only once after it.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Implements the Unbinder contract for a single holder instance; one binding object is created per
 * holder and row view pair.
 */
public class MsgListActivity$VH_ViewBinding implements Unbinder {
    /**
     * The only state kept here; it is non-null from construction until unbind runs, and the null
     * value is what marks the binding as already cleared.
     */
    private MsgListActivity.VH target;

    /**
     * Each lookup searches source and its descendants for the id, casts the match to the requested
     * class, and throws an IllegalStateException if the id is absent or the view has another type.
     * Lookups run in order, so a failure part way leaves earlier fields assigned and later ones
     * unchanged.
     */
    @UiThread
    public MsgListActivity$VH_ViewBinding(MsgListActivity.VH target, View source) {
        this.target = target;

        // Daily operation section: its container and text fields. The quoted string is used only
        // to name the field in the error raised when a lookup fails; it plays no part in which
        // view is found.
        target.llDailyOperation = Utils.findRequiredViewAsType(source, R.id.ll_daily_operation, "field 'llDailyOperation'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tvMsgTime'", TextView.class);
        target.tvRevenue = Utils.findRequiredViewAsType(source, R.id.tv_revenue, "field 'tvRevenue'", TextView.class);
        target.tvWaybillAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_waybill_account_title, "field 'tvWaybillAccountTitle'", TextView.class);
        target.tvWaybillAccount = Utils.findRequiredViewAsType(source, R.id.tv_waybill_account, "field 'tvWaybillAccount'", TextView.class);
        target.tvCarAccount = Utils.findRequiredViewAsType(source, R.id.tv_car_account, "field 'tvCarAccount'", TextView.class);

        // Early warning section. Besides the text fields, it binds the containers for the from/to,
        // last time, background, driver and time rows as LinearLayout, so callers get those
        // containers with that type and need no cast.
        target.llEarlyWarning = Utils.findRequiredViewAsType(source, R.id.ll_early_warning, "field 'llEarlyWarning'", LinearLayout.class);
        target.llWarningFromTo= Utils.findRequiredViewAsType(source, R.id.ll_warning_from_to, "field 'llWarningFromTo'", LinearLayout.class);
        target.llWarningLastTime = Utils.findRequiredViewAsType(source, R.id.ll_warning_last_time, "field 'llWarningLastTime'", LinearLayout.class);
        target.llWarningBg = Utils.findRequiredViewAsType(source,R.id.ll_warning_bg,"field 'llWarningBg'",LinearLayout.class);
        target.tvWarningMsgTime = Utils.findRequiredViewAsType(source,R.id.tv_warning_msg_time,"field 'tvWarningMsgTime'",TextView.class);
        target.tvWarningContent = Utils.findRequiredViewAsType(source,R.id.tv_warning_content,"field 'tvWarningContent'",TextView.class);
        target.tvWarningNameTitle = Utils.findRequiredViewAsType(source,R.id.tv_warning_name_title,"field 'tvWarningNameTitle'",TextView.class);
        target.tvWarningName = Utils.findRequiredViewAsType(source,R.id.tv_warning_name,"field 'tvWarningName'",TextView.class);
        target.tvWarningStartTimeTitle = Utils.findRequiredViewAsType(source,R.id.tv_warning_start_time_title,"field 'tvWarningStartTimeTitle'",TextView.class);
        target.tvWarningStartTime = Utils.findRequiredViewAsType(source,R.id.tv_warning_start_time,"field 'tvWarningStartTime'",TextView.class);
        target.tvWarningTitle = Utils.findRequiredViewAsType(source,R.id.tv_warning_title,"field 'tvWarningTitle'",TextView.class);
        target.tvWarningFrom = Utils.findRequiredViewAsType(source,R.id.tv_warning_from,"field 'tvWarningFrom'",TextView.class);
        target.tvWarningTo = Utils.findRequiredViewAsType(source,R.id.tv_warning_to,"field 'tvWarningTo'",TextView.class);
        target.tvWarningLastTime = Utils.findRequiredViewAsType(source,R.id.tv_warning_last_time,"field 'tvWarningLastTime'",TextView.class);
        target.tvWarningLastTimeTitle = Utils.findRequiredViewAsType(source,R.id.tv_warning_last_time_title,"field 'tvWarningLastTimeTitle'",TextView.class);
        target.tvWarningDate = Utils.findRequiredViewAsType(source,R.id.tv_warning_date,"field 'tvWarningDate'",TextView.class);
        target.llWarningDriver = Utils.findRequiredViewAsType(source,R.id.ll_warning_driver,"field 'llWarningDriver'",LinearLayout.class);
        target.llWarningTime = Utils.findRequiredViewAsType(source,R.id.ll_warning_time,"field 'llWarningTime'",LinearLayout.class);

        // Waybill reminder section. Note that tvWaybillCreate is filled from the id
        // tv_waybill_cearte, so any rename of that id in the layout must be matched in this line.
        target.llWaybillReminder = Utils.findRequiredViewAsType(source, R.id.ll_waybill_reminder, "field 'llWaybillReminder'", LinearLayout.class);
        target.llWaybillBg = Utils.findRequiredViewAsType(source,R.id.ll_waybill_bg,"field 'llWaybillBg'",LinearLayout.class);
        target.tvWaybillMsgTime = Utils.findRequiredViewAsType(source,R.id.tv_waybill_msg_time,"field 'tvWaybillMsgTime'",TextView.class);
        target.tvWaybillNumber = Utils.findRequiredViewAsType(source,R.id.tv_waybill_number,"field 'tvWaybillNumber'",TextView.class);
        target.tvWaybillCreate= Utils.findRequiredViewAsType(source,R.id.tv_waybill_cearte,"field 'tvWaybillCreate'",TextView.class);
        target.tvWaybillModify = Utils.findRequiredViewAsType(source,R.id.tv_waybill_modify,"field 'tvWaybillModify'",TextView.class);
        target.tvWaybillModifyTime = Utils.findRequiredViewAsType(source,R.id.tv_waybill_modify_time,"field 'tvWaybillModifyTime'",TextView.class);
        target.tvWaybillModifyContent = Utils.findRequiredViewAsType(source,R.id.tv_waybill_modify_content,"field 'tvWaybillModifyContent'",TextView.class);
        target.tvWaybillApplication = Utils.findRequiredViewAsType(source,R.id.tv_waybill_application,"field 'tvWaybillApplication'",TextView.class);
        target.tvWaybillTitle = Utils.findRequiredViewAsType(source,R.id.tv_waybill_title,"field 'tvWaybillTitle'",TextView.class);

        // Payment section. tradeDtail is requested as a RelativeLayout, so the view with id
        // trade_detail must be a RelativeLayout or a subclass, or the typed lookup throws.
        target.llPayMsg = Utils.findRequiredViewAsType(source, R.id.ll_pay_msg,"field 'llPayMsg'",LinearLayout.class);
        target.tvPayMsgTime = Utils.findRequiredViewAsType(source,R.id.tv_pay_msg_time,"field 'tvPayMsgTime'",TextView.class);
        target.tvPayTitle = Utils.findRequiredViewAsType(source,R.id.tv_pay_title,"field 'tvPayTitle'",TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source,R.id.tv_pay_type,"field 'tvPayType'",TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source,R.id.tv_amount,"field 'tvAmount'",TextView.class);
        target.tvTradeTime = Utils.findRequiredViewAsType(source,R.id.tv_trade_time,"field 'tvTradeTime'",TextView.class);
        target.tvTradeNum = Utils.findRequiredViewAsType(source,R.id.tv_trade_num,"field 'tvTradeNum'",TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source,R.id.tv_remark,"field 'tvRemark'",TextView.class);
        target.tradeDtail = Utils.findRequiredViewAsType(source, R.id.trade_detail, "field 'tradeDtail'",RelativeLayout.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark,"field 'llRemark'",LinearLayout.class);
        // Reimbursement fields are bound in the same block as the payment ones. Like tradeDtail,
        // reimburseDtail must be a RelativeLayout in the layout.
        target.llReimburseMsg = Utils.findRequiredViewAsType(source, R.id.ll_reimburse_msg,"field 'llReimburseMsg'",LinearLayout.class);
        target.tvReimburseMsgTime = Utils.findRequiredViewAsType(source,R.id.tv_reimburse_msg_time,"field 'tvReimburseMsgTime'",TextView.class);
        target.tvReimburseTitle = Utils.findRequiredViewAsType(source,R.id.tv_reimburse_title,"field 'tvReimburseTitle'",TextView.class);
        target.tvReimburseAmount = Utils.findRequiredViewAsType(source,R.id.tv_reimburse_amount,"field 'tvReimburseAmount'",TextView.class);
        target.tvReimbursePerson= Utils.findRequiredViewAsType(source,R.id.tv_reimburse_person,"field 'tvReimbursePerson'",TextView.class);
        target.tvReimburseTime = Utils.findRequiredViewAsType(source,R.id.tv_reimburse_time,"field 'tvReimburseTime'",TextView.class);
        target.reimburseDtail = Utils.findRequiredViewAsType(source,R.id.reimburse_detail,"field 'reimburseDtail'",RelativeLayout.class);

        // Change section. tvChangeDetail is requested as a RelativeLayout, not a TextView, so the
        // view with id tv_change_detail must be a RelativeLayout or a subclass.
        target.llChangeMsg = Utils.findRequiredViewAsType(source, R.id.ll_change_msg,"field 'llChangeMsg'",LinearLayout.class);
        target.tvChangeMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_change_msg_time, "field 'tvChangeMsgTime'", TextView.class);
        target.tvChangeStatus = Utils.findRequiredViewAsType(source, R.id.tv_change_status, "field 'tvChangeStatus'", TextView.class);
        target.tvChangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_change_title, "field 'tvChangeTitle'", TextView.class);
        target.tvChangeContent = Utils.findRequiredViewAsType(source, R.id.tv_change_content, "field 'tvChangeContent'", TextView.class);
        target.tvChangeOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_change_order_number, "field 'tvChangeOrderNumber'", TextView.class);
        target.tvChangeLine = Utils.findRequiredViewAsType(source, R.id.tv_change_line, "field 'tvChangeLine'", TextView.class);
        target.tvChangeDetail = Utils.findRequiredViewAsType(source, R.id.tv_change_detail, "field 'tvChangeDetail'", RelativeLayout.class);
        target.llChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_change_bg,"field 'llChangeBg'",LinearLayout.class);

    }

    /**
     * Drops every view reference the constructor placed on the holder. It reads target into a
     * local first, because the field is nulled before the clearing starts.
     */
    @Override
    @CallSuper
    public void unbind() {
        MsgListActivity.VH target = this.target;
        // A second call reaches this check with target already null and throws, rather than
        // silently clearing the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so once unbind returns this binding no longer references the
        // holder.
        this.target = null;

        // Each field assigned in the constructor is reset here. A field added to the constructor
        // must also be added to this list, or the holder keeps that view after unbind.
        target.llDailyOperation = null;
        target.tvDate = null;
        target.tvMsgTime = null;
        target.tvRevenue = null;
        target.tvWaybillAccountTitle = null;
        target.tvWaybillAccount = null;
        target.tvCarAccount = null;

        // The same early warning fields are set to null, in the order they were bound.
        target.llEarlyWarning = null;
        target.llWarningFromTo= null;
        target.llWarningLastTime = null;
        target.llWarningBg = null;
        target.tvWarningMsgTime = null;
        target.tvWarningContent = null;
        target.tvWarningNameTitle = null;
        target.tvWarningName = null;
        target.tvWarningStartTimeTitle = null;
        target.tvWarningStartTime = null;
        target.tvWarningTitle = null;
        target.tvWarningFrom = null;
        target.tvWarningTo = null;
        target.tvWarningLastTime = null;
        target.tvWarningLastTimeTitle = null;
        target.tvWarningDate = null;
        target.llWarningDriver = null;
        target.llWarningTime = null;


        target.llWaybillReminder = null;
        target.llWaybillBg = null;
        target.tvWaybillMsgTime = null;
        target.tvWaybillNumber = null;
        target.tvWaybillCreate = null;
        target.tvWaybillModify = null;
        target.tvWaybillModifyTime = null;
        target.tvWaybillModifyContent = null;
        target.tvWaybillApplication = null;
        target.tvWaybillTitle = null;

        // Payment and reimbursement fields, including the two RelativeLayout detail containers,
        // are cleared together as they were bound.
        target.llPayMsg = null;
        target.tvPayMsgTime = null;
        target.tvPayTitle = null;
        target.tvPayType = null;
        target.tvAmount = null;
        target.tvTradeTime = null;
        target.tvTradeNum = null;
        target.tvRemark = null;
        target.tradeDtail = null;
        target.llRemark = null;
        target.llReimburseMsg = null;
        target.tvReimburseMsgTime = null;
        target.tvReimburseTitle = null;
        target.tvReimburseAmount = null;
        target.tvReimbursePerson = null;
        target.tvReimburseTime = null;
        target.reimburseDtail = null;

        // Last group; once it is cleared, none of the fields the constructor set still holds a
        // view.
        target.llChangeMsg = null;
        target.tvChangeMsgTime = null;
        target.tvChangeStatus = null;
        target.tvChangeTitle = null;
        target.tvChangeContent = null;
        target.tvChangeOrderNumber = null;
        target.tvChangeLine = null;
        target.tvChangeDetail = null;
        target.llChangeBg = null;
    }
}
