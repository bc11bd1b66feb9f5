/*
 * Fills six view fields of a ReimburseApprovalActivity.SelectViewHolder from the row's view when
 * constructed, and registers no click listeners. unbind only clears the binding's own reference,
 * leaves the holder's fields set, and throws if called again.
 */
package com.talritix.assistant.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.talritix.assistant.R

/**
 * ButterKnife binding for [ReimburseApprovalActivity.SelectViewHolder]; the class name is looked up by ButterKnife.
 */
class `ReimburseApprovalActivity$SelectViewHolder_ViewBinding` @UiThread constructor(
        target: ReimburseApprovalActivity.SelectViewHolder,
        source: View) : Unbinder {
    private var target: ReimburseApprovalActivity.SelectViewHolder? = target

    init {
        // Here target is the non-null constructor parameter, which shadows the nullable property,
        // so no null checks are needed.
        target.tvPayMode = Utils.findRequiredViewAsType(source,
                R.id.tv_pay_mode, "field 'tvPayMode'", TextView::class.java)
        target.tvMoney = Utils.findRequiredViewAsType(source,
                R.id.tv_money, "field 'tvMoney'", TextView::class.java)
        target.ivDelete = Utils.findRequiredViewAsType(source,
                R.id.iv_delete, "field 'ivDelete'", ImageView::class.java)
        target.llItem = Utils.findRequiredViewAsType(source,
                R.id.ll_item, "field 'llItem'", LinearLayout::class.java)
        // The two divider views are found as plain View, with no type check.
        target.splitLine = Utils.findRequiredView(source,
                R.id.split_line, "field 'splitLine'")
        target.splitLineLeft = Utils.findRequiredView(source,
                R.id.split_line_margin_left, "field 'splitLineLeft'")
    }

    override fun unbind() {
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
