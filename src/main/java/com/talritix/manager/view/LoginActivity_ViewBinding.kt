/*
 * Binds the login screen's views to the activity's fields in the constructor. It also wires the
 * clicks and the header touch to the activity's methods. Each lookup fails at once with
 * ButterKnife's error naming the field when a view is missing or has another class, so the layout
 * must contain every id used here. unbind only drops the reference to the activity and can be
 * called once.
 */
package com.talritix.manager.view

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import assistant.common.widget.ResizeListenLinearLayout
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.talritix.assistant.R
import com.talritix.library.widget.EditCancelText

/**
 * ButterKnife binding for the login screen: its fields, click handlers and the header's touch
 * handler (ids 2131299143, 2131299144 and 2131297149 are tv_label_login, tv_label_reg, fl_header).
 */
class LoginActivity_ViewBinding @UiThread constructor(private var target: LoginActivity?, source: View) : Unbinder {

    /**
     * Runs on construction on the UI thread: field bindings come first, then the listeners.
     */
    init {
        // Captured as a non-null local so the listener lambdas call the activity directly instead
        // of reading the nullable target that unbind clears; a null target throws here.
        val t = target!!
        // findRequiredViewAsType looks the id up under source and casts it; the quoted text only
        // labels the error thrown when the view is absent or of another class.
        t.etAssCompanyID = Utils.findRequiredViewAsType(source, R.id.ass_company_id, "field 'etAssCompanyID'", EditCancelText::class.java)
        t.etAssUserName = Utils.findRequiredViewAsType(source, R.id.ass_user_name, "field 'etAssUserName'", EditCancelText::class.java)
        t.etAssUserPassword = Utils.findRequiredViewAsType(source, R.id.ass_user_password, "field 'etAssUserPassword'", EditCancelText::class.java)
        t.llAssistant = Utils.findRequiredViewAsType(source, R.id.assistant, "field 'llAssistant'", LinearLayout::class.java)
        // The header is bound as a field here and gets its touch listener at the end of init.
        t.mFlHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mFlHeader'", FrameLayout::class.java)
        t.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", ResizeListenLinearLayout::class.java)
        t.mCbAssPhone = Utils.findRequiredViewAsType(source, R.id.cb_ass_phone, "field 'mCbAssPhone'", CheckBox::class.java)
        t.mCbAssAccount = Utils.findRequiredViewAsType(source, R.id.cb_ass_account, "field 'mCbAssAccount'", CheckBox::class.java)
        t.ivAssPwdCtrl = Utils.findRequiredViewAsType(source, R.id.ass_pwd_invisible, "field 'ivAssPwdCtrl'", ImageView::class.java)
        t.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout::class.java)
        t.llSwitcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'llSwitcher'", LinearLayout::class.java)
        t.tvLabelReg = Utils.findRequiredViewAsType(source, R.id.tv_label_reg, "field 'tvLabelReg'", TextView::class.java)
        t.tvLabelLogin = Utils.findRequiredViewAsType(source, R.id.tv_label_login, "field 'tvLabelLogin'", TextView::class.java)
        // These separators are bound as plain View, so any view class in the layout is accepted
        // for them.
        t.mVMgrRegTelephone = Utils.findRequiredView(source, R.id.v_mgr_reg_telephone, "field 'mVMgrRegTelephone'")
        t.mVAssLoginComId = Utils.findRequiredView(source, R.id.v_ass_login_com_id, "field 'mVAssLoginComId'")
        t.mVAssLoginAccount = Utils.findRequiredView(source, R.id.v_ass_login_account, "field 'mVAssLoginAccount'")
        t.mVAssLoginPassword = Utils.findRequiredView(source, R.id.v_ass_login_password, "field 'mVAssLoginPassword'")
        t.mLlAssPhone = Utils.findRequiredViewAsType(source, R.id.ll_ass_phone, "field 'mLlAssPhone'", LinearLayout::class.java)
        t.mLlAssAccount = Utils.findRequiredViewAsType(source, R.id.ll_ass_account, "field 'mLlAssAccount'", LinearLayout::class.java)
        t.mVAssPhone = Utils.findRequiredView(source, R.id.v_ass_phone, "field 'mVAssPhone'")
        t.mIvMgrRegTelephone = Utils.findRequiredViewAsType(source, R.id.iv_mgr_reg_telephone, "field 'mIvMgrRegTelephone'", ImageView::class.java)
        t.mIvAssLoginComId = Utils.findRequiredViewAsType(source, R.id.iv_ass_login_com_id, "field 'mIvAssLoginComId'", ImageView::class.java)
        t.mIvAssLoginAccount = Utils.findRequiredViewAsType(source, R.id.iv_ass_login_account, "field 'mIvAssLoginAccount'", ImageView::class.java)
        t.mIvAssLoginPassword = Utils.findRequiredViewAsType(source, R.id.iv_ass_login_password, "field 'mIvAssLoginPassword'", ImageView::class.java)
        t.mIvAssPhone = Utils.findRequiredViewAsType(source, R.id.iv_ass_phone, "field 'mIvAssPhone'", ImageView::class.java)
        t.mEctAssPhone = Utils.findRequiredViewAsType(source, R.id.ect_ass_phone, "field 'mEctAssPhone'", EditCancelText::class.java)
        t.mVAssPhonePassword = Utils.findRequiredView(source, R.id.v_ass_phone_password, "field 'mVAssPhonePassword'")
        t.mIvAssPhonePassword = Utils.findRequiredViewAsType(source, R.id.iv_ass_phone_password, "field 'mIvAssPhonePassword'", ImageView::class.java)
        t.mEctAssPhonePassword = Utils.findRequiredViewAsType(source, R.id.ect_ass_phone_password, "field 'mEctAssPhonePassword'", EditCancelText::class.java)
        t.mIvAssPhonePwdInvisible = Utils.findRequiredViewAsType(source, R.id.iv_ass_phone_pwd_invisible, "field 'mIvAssPhonePwdInvisible'", ImageView::class.java)
        t.llMgrReg = Utils.findRequiredViewAsType(source, R.id.ll_mgr_reg, "field 'llMgrReg'", LinearLayout::class.java)
        t.tvAssForgotPassword = Utils.findRequiredViewAsType(source, R.id.ass_forgot_password, "field 'tvAssForgotPassword'", TextView::class.java)
        t.tvFetchVerificationCode = Utils.findRequiredViewAsType(source, R.id.fetch_verification_code, "field 'tvFetchVerificationCode'", TextView::class.java)
        t.mEctRegPhone = Utils.findRequiredViewAsType(source, R.id.ect_reg_phone, "field 'mEctRegPhone'", EditCancelText::class.java)
        t.mEctVerificationCode = Utils.findRequiredViewAsType(source, R.id.ect_verification_code, "field 'mEctVerificationCode'", EditCancelText::class.java)
        t.mVMgrRegPassword = Utils.findRequiredView(source, R.id.v_mgr_reg_password, "field 'mVMgrRegPassword'")
        t.mIvMgrRegVerificationCode = Utils.findRequiredViewAsType(source, R.id.iv_mgr_reg_verification_code, "field 'mIvMgrRegVerificationCode'", ImageView::class.java)
        // Each click goes through the click helper, so every id here must exist in the layout just
        // as the field ids must.
        click(source, R.id.tv_label_login) { v -> t.switchMgrLogin() }
        click(source, R.id.tv_label_reg) { v -> t.switchMgrReg() }
        // The verification-code and register buttons share onClick, which receives the clicked
        // view and so can tell the two apart by its id.
        click(source, R.id.fetch_verification_code) { v -> t.onClick(v) }
        click(source, R.id.btn_reg) { v -> t.onClick(v) }
        click(source, R.id.ass_forgot_password) { v -> t.clickAssForgotPassword() }
        click(source, R.id.ass_login) { v -> t.clickAssLogin() }
        click(source, R.id.ass_pwd_ctrl) { v -> t.clickAssPwdCtrl() }
        click(source, R.id.iv_ass_phone_pwd_invisible) { v -> t.clickAssPhonePwdCtrl() }
        // switcher is also bound above as llSwitcher; the field and this click target are the same
        // view.
        click(source, R.id.switcher) { v -> t.clickSwitcher() }
        // The lambda returns changeServerHost's Boolean, which tells the framework whether the
        // header consumed the touch event.
        Utils.findRequiredView(source, R.id.fl_header, "method 'changeServerHost'")
            .setOnTouchListener { v, event -> t.changeServerHost(v, event) }
    }

    /**
     * Looks the view up under the generic label "method" and wraps action in ButterKnife's
     * DebouncingOnClickListener. That listener ignores clicks on any debouncing listener until a
     * runnable posted after the last accepted click has run, so a fast double tap fires the
     * handler once.
     */
    private fun click(source: View, id: Int, action: (View) -> Unit) {
        Utils.findRequiredView(source, id, "method").setOnClickListener(object : DebouncingOnClickListener() {
            // doClick receives the clicked view and passes it to the action unchanged.
            override fun doClick(v: View) = action(v)
        })
    }

    /**
     * A second call fails checkNotNull with IllegalStateException. Only target is cleared: the
     * views keep their listeners, which reach the activity through the captured t, and the
     * activity's fields stay set.
     */
    override fun unbind() {
        checkNotNull(target) { "Bindings already cleared." }
        target = null
    }
}
