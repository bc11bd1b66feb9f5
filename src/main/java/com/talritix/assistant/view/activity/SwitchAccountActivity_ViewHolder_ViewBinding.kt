/*
 * Looks up a row's checkbox, name and description views and assigns them to the ViewHolder fields
 * that its ButterKnife annotations name; unbind sets those fields to null and drops the target.
 * Each lookup is optional, so a missing id leaves its field null.
 */
package com.talritix.assistant.view.activity

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.talritix.assistant.R

/**
 * Class for creating binding to [com.talritix.assistant.view.activity.SwitchAccountActivity.ViewHolder]
 */
class `SwitchAccountActivity$ViewHolder_ViewBinding` @UiThread
constructor(target: SwitchAccountActivity.ViewHolder, view: View) : Unbinder {
    private var target: SwitchAccountActivity.ViewHolder? = target

    override fun unbind() {
        // Because the first call clears the target, a second unbind throws.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        target.checkbox = null
        target.tvName = null
        target.tvDesc = null

        this.target = null
    }

    init {

        target.checkbox = Utils.findOptionalViewAsType(view, R.id.checkbox, "field \'checkbox\'", CheckBox::class.java)
        target.tvName = Utils.findOptionalViewAsType(view, R.id.tv_name, "field \'tvName\'", TextView::class.java)
        target.tvDesc = Utils.findOptionalViewAsType(view, R.id.tv_desc, "field \'tvDesc\'", TextView::class.java)
    }
}
