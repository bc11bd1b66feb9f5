/*
 * Runs a login screen with three modes: account login (company id, user name, password), phone
 * login (phone, password) and phone registration by SMS verification code. The checkboxes pick
 * account or phone login, the two header labels pick login or registration, and switchLoginUI
 * redraws the panels from that state after every change. Input is checked here and then handed to
 * presenters, which report back through the listener methods (onSuccessLogin, onErrorRegister and
 * so on). Each login success saves the entered values to PreferenceStore, which init reads back on
 * the next launch, and then opens MainActivity. A login success posted on RxBus opens MainActivity
 * the same way.
 */
package com.talritix.manager.view

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import assistant.common.internet.ApiClient
import assistant.common.internet.ApiResponse
import assistant.common.internet.BrowserActivity
import assistant.common.widget.ResizeListenLinearLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTouch

import com.talritix.assistant.h.staff.StaffDetailPresenter
import com.talritix.assistant.h.staff.StaffEditPresenter
import com.talritix.assistant.h.staff.StaffLoginPresenter
import com.talritix.assistant.h.staff.StaffSearchPresenter
import com.talritix.assistant.login.AccountLoginContract
import com.talritix.assistant.login.LoginContract
import com.talritix.assistant.login.RegisterContract
import com.talritix.assistant.login.VerifyCodeContract
import com.talritix.assistant.util.UserSessionStore
import com.talritix.assistant.model.entity.login.RxBusEventLoginSuccess
import com.talritix.assistant.view.activity.AssSetPasswordActivity
import com.talritix.assistant.view.activity.LoginResetPasswordActivity
import com.talritix.assistant.view.activity.MainActivity
import app.base.BaseActivity
import app.util.CryptoUtils
import app.util.PlateNumberUtils
import com.talritix.library.widget.EditCancelText
import com.talritix.library.widget.alert.DialogHelper
import com.talritix.manager.AppApplication
import com.talritix.assistant.R
import com.talritix.rxbus.RxBus

import app.config.AnalyticsUtils
import app.config.AppConfig
import app.config.PhoneUtils

import app.util.PreferenceStore

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements four presenter listener interfaces, so each presenter created with `this` reports its
 * results straight into the override methods below.
 */
class LoginActivity : BaseActivity(), LoginContract.LoginListener, RegisterContract.RegisterListener, VerifyCodeContract.VerifyCodeListener, AccountLoginContract.AccountLoginListener {

    @BindView(R.id.ass_company_id)
    lateinit var etAssCompanyID: EditCancelText
    @BindView(R.id.ass_user_name)
    lateinit var etAssUserName: EditCancelText
    @BindView(R.id.ass_user_password)
    lateinit var etAssUserPassword: EditCancelText
    @BindView(R.id.assistant)
    lateinit var llAssistant: LinearLayout
    @BindView(R.id.fl_header)
    lateinit var mFlHeader: FrameLayout
    @BindView(R.id.ll_main)
    lateinit var mLlMain: ResizeListenLinearLayout
    @BindView(R.id.cb_ass_phone)
    lateinit var mCbAssPhone: CheckBox
    @BindView(R.id.cb_ass_account)
    lateinit var mCbAssAccount: CheckBox
    @BindView(R.id.ass_pwd_invisible)
    lateinit var ivAssPwdCtrl: ImageView

    @BindView(R.id.ll_switch)
    lateinit var llSwitch: LinearLayout
    @BindView(R.id.switcher)
    lateinit var llSwitcher: LinearLayout

    @BindView(R.id.tv_label_reg)
    lateinit var tvLabelReg: TextView
    @BindView(R.id.tv_label_login)
    lateinit var tvLabelLogin: TextView
    @BindView(R.id.v_mgr_reg_telephone)
    lateinit var mVMgrRegTelephone: View
    @BindView(R.id.v_ass_login_com_id)
    lateinit var mVAssLoginComId: View
    @BindView(R.id.v_ass_login_account)
    lateinit var mVAssLoginAccount: View
    @BindView(R.id.v_ass_login_password)
    lateinit var mVAssLoginPassword: View
    @BindView(R.id.ll_ass_phone)
    lateinit var mLlAssPhone: LinearLayout
    @BindView(R.id.ll_ass_account)
    lateinit var mLlAssAccount: LinearLayout
    @BindView(R.id.v_ass_phone)
    lateinit var mVAssPhone: View

    @BindView(R.id.iv_mgr_reg_telephone)
    lateinit var mIvMgrRegTelephone: ImageView
    @BindView(R.id.iv_ass_login_com_id)
    lateinit var mIvAssLoginComId: ImageView
    @BindView(R.id.iv_ass_login_account)
    lateinit var mIvAssLoginAccount: ImageView
    @BindView(R.id.iv_ass_login_password)
    lateinit var mIvAssLoginPassword: ImageView
    @BindView(R.id.iv_ass_phone)
    lateinit var mIvAssPhone: ImageView
    @BindView(R.id.ect_ass_phone)
    lateinit var mEctAssPhone: EditCancelText
    @BindView(R.id.v_ass_phone_password)
    lateinit var mVAssPhonePassword: View
    @BindView(R.id.iv_ass_phone_password)
    lateinit var mIvAssPhonePassword: ImageView
    @BindView(R.id.ect_ass_phone_password)
    lateinit var mEctAssPhonePassword: EditCancelText
    @BindView(R.id.iv_ass_phone_pwd_invisible)
    lateinit var mIvAssPhonePwdInvisible: ImageView

    /**
     * Built again on every account login click in clickAssLogin, not in onCreate, so it is null
     * until the first account login attempt.
     */
    private var mAssistantLoginPresenter: LoginContract.LoginCallback? = null

    /**
     * Created in onCreate and used by submit, fetchVerificationCode and the phone branch of
     * clickAssLogin. Those methods use `!!`, so they rely on onCreate having run first.
     */
    private var mRegisterPresenter: RegisterContract.RegisterCallback? = null
    private var mGetVerifyCodePresenter: VerifyCodeContract.VerifyCodeCallback? = null
    private var mLoginTelephonePresenter: AccountLoginContract.AccountLoginCallback? = null
    /**
     * Screen density from DisplayMetrics, assigned near the end of init. The keyboard callbacks
     * multiply dp values by it, e.g. 60 dp at density 3.0 gives a 180 px header.
     */
    private var density: Float = 0.toFloat()

    internal var lastClickCountTime: Long = 0

    /**
     * Visibility flags for the two password fields, flipped on each eye-icon click. isMgrReg
     * chooses between the registration panel (true) and the login panel (false).
     */
    private var isAssShowPassword = false
    private var mIsAssShowPhonePassword = false
    private var isMgrReg = false

    @BindView(R.id.ll_mgr_reg)
    lateinit var llMgrReg: LinearLayout
    @BindView(R.id.ass_forgot_password)
    lateinit var tvAssForgotPassword: TextView
    @BindView(R.id.fetch_verification_code)
    lateinit var tvFetchVerificationCode: TextView
    @BindView(R.id.ect_reg_phone)
    lateinit var mEctRegPhone: EditCancelText
    @BindView(R.id.ect_verification_code)
    lateinit var mEctVerificationCode: EditCancelText
    @BindView(R.id.v_mgr_reg_password)
    lateinit var mVMgrRegPassword: View
    @BindView(R.id.iv_mgr_reg_verification_code)
    lateinit var mIvMgrRegVerificationCode: ImageView

    /**
     * Written by submit and fetchVerificationCode from the registration fields and read later by
     * onSuccessRegister, so they hold the values of the last submitted attempt.
     */
    private var telephone: String? = null
    private var code: String? = null


    /**
     * Any RxBusEventLoginSuccess on the default bus leaves this screen the same way a direct login
     * success does. It is registered in onCreate and unregistered in onDestroy.
     */
    private val onEventListener = object : RxBus.OnEventListener {
        override fun onEvent(o: Any) {
            if (o is RxBusEventLoginSuccess) {
                jumpAssistantMain()
            }
        }
    }

    /**
     * A 60 s countdown with 1 s ticks that locks the "get code" button. Each tick shows the whole
     * seconds left, e.g. 42500 ms gives 42. onFinish enables the button again and restores its
     * label and orange colour.
     */
    private val timer = object : CountDownTimer(60000L, 1000) {
        override fun onFinish() {
            tvFetchVerificationCode.isEnabled = true
            tvFetchVerificationCode.text = "获取验证码"
            tvFetchVerificationCode.setTextColor(resources.getColor(R.color.color_fd9449))
        }

        override fun onTick(millisUntilFinished: Long) {
            tvFetchVerificationCode.isEnabled = false
            tvFetchVerificationCode.text = (millisUntilFinished / 1000).toString() +"秒"
        }
    }

    /**
     * ButterKnife.bind has to come before init, because init reads and changes the bound views
     * right away. The presenters are created after init, so nothing in init may call them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        ButterKnife.bind(this)

        // Paired with the unregister in onDestroy, so the listener does not outlive the activity.
        RxBus.getDefault().register(onEventListener, RxBusEventLoginSuccess::class.java)

        init()

        mRegisterPresenter = StaffSearchPresenter(this)
        mGetVerifyCodePresenter = StaffDetailPresenter(this)
        mLoginTelephonePresenter = StaffEditPresenter(this)
    }

    /**
     * Restores the last company id, user name and phone saved by the two login success callbacks.
     * Passwords are not restored. It then wires the focus, checkbox and keyboard listeners and
     * draws the first UI state.
     */
    private fun init() {
        val lastCompanyId = PreferenceStore.get("152e071200d0435c", "company_id")
        val lastUserName = PreferenceStore.get("152e071200d0435c", "73d2c0053ae0e3d4")
        val phone = PreferenceStore.get("152e071200d0435c", "login_telephone")
        etAssCompanyID.setText(lastCompanyId)
        etAssUserName.setText(lastUserName)
        mEctAssPhone.setText(phone)


        // Each focus listener below highlights its field's underline and icon while focused:
        // warning colour and a 2 px line when focused, grey and 1 px when not. The height is a raw
        // pixel count, not dp.
        mEctRegPhone.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                mVMgrRegTelephone.setBackgroundResource(if(hasFocus) R.color.ass_status_warn else R.color.color_dddddd)
                mVMgrRegTelephone.layoutParams.height = if(hasFocus) 2 else 1
                mIvMgrRegTelephone.setImageResource(if(hasFocus) R.mipmap.ic_telephone_active else R.mipmap.ic_telephone_disable)
            }
        })

        mEctVerificationCode.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                mVMgrRegPassword.setBackgroundResource(if(hasFocus) R.color.ass_status_warn else R.color.color_dddddd)
                mVMgrRegPassword.layoutParams.height = if(hasFocus) 2 else 1
                mIvMgrRegVerificationCode.setImageResource(if(hasFocus) R.mipmap.ic_verification_code_active else R.mipmap.ic_verification_code_disable)
            }
        })

        etAssCompanyID.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                mVAssLoginComId.setBackgroundResource(if(hasFocus) R.color.ass_status_warn else R.color.color_dddddd)
                mVAssLoginComId.layoutParams.height = if(hasFocus) 2 else 1
                mIvAssLoginComId.setImageResource(if(hasFocus) R.mipmap.ic_com_id_active else R.mipmap.ic_com_id_disable)
            }
        })
        etAssUserName.setOnFocusChangeListener(object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                mVAssLoginAccount.setBackgroundResource(if(hasFocus) R.color.ass_status_warn else R.color.color_dddddd)
                mVAssLoginAccount.layoutParams.height = if(hasFocus) 2 else 1
                mIvAssLoginAccount.setImageResource(if(hasFocus) R.mipmap.ic_username_active else R.mipmap.ic_username_disable)
            }
        })
        etAssUserPassword.setOnFocusChangeListener(object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                mVAssLoginPassword.setBackgroundResource(if(hasFocus) R.color.ass_status_warn else R.color.color_dddddd)
                mVAssLoginPassword.layoutParams.height = if(hasFocus) 2 else 1
                mIvAssLoginPassword.setImageResource(if(hasFocus) R.mipmap.ic_password_activte else R.mipmap.ic_password_disable)
            }
        })

        mEctAssPhone.setOnFocusChangeListener(object : View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                mIvAssPhone.setImageResource(if(hasFocus) R.mipmap.ic_telephone_active else R.mipmap.ic_telephone_disable)
                mVAssPhone.setBackgroundResource(if(hasFocus) R.color.ass_status_warn else R.color.color_dddddd)
                mVAssPhone.layoutParams.height = if(hasFocus) 2 else 1
            }
        })

        mEctAssPhonePassword.setOnFocusChangeListener(object: View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                mIvAssPhonePassword.setImageResource(if(hasFocus) R.mipmap.ic_password_activte else R.mipmap.ic_password_disable)
                mVAssPhonePassword.setBackgroundResource(if(hasFocus) R.color.ass_status_warn else R.color.color_dddddd)
                mVAssPhonePassword.layoutParams.height = if(hasFocus) 2 else 1
            }
        })

        // Account login is the default mode. These two values are set before the listeners are
        // attached, so this setup fires no callback.
        mCbAssAccount.isChecked = true
        mCbAssPhone.isChecked = false


        // The two checkboxes act as a pair: checking one unchecks the other. Example: the user
        // checks phone, phone's listener sets account to false, account's listener then sets phone
        // to !false = true, which is already its state, so the chain ends. switchLoginUI therefore
        // runs twice for a single tap.
        mCbAssAccount.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, phone: Boolean) {
                mCbAssPhone.isChecked = !phone
                switchLoginUI()
            }
        })

        mCbAssPhone.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, phone: Boolean) {
                mCbAssAccount.isChecked = !phone
                switchLoginUI()
            }
        })



        // Shrinks the header while the soft keyboard is open and restores it when the keyboard
        // closes. The layout changes are posted to mLlMain so they run after the current layout
        // pass, not inside the resize callback.
        mLlMain.setSizeChangeCallBack(object : ResizeListenLinearLayout.SizeChangeListener {
            override fun onKeyboardShown() {
                val param = mFlHeader.layoutParams
                param.height = (60 * density).toInt()
                mLlMain.post(object : Runnable {
                    override fun run() {
                        llSwitcher.visibility = View.INVISIBLE
                        mFlHeader.layoutParams = param
                        mFlHeader.requestLayout()
                    }
                })

            }


            // The restored header height depends on screen height: 180 dp when the display is at
            // most 800 px tall, otherwise 230 dp. For example, at density 2.0 that is 360 px or
            // 460 px. The switcher shows again only if AppConfig does not hide it.
            override fun onKeyboardHidden() {
                val param = mFlHeader.layoutParams
                val dm = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(dm)
                if (dm.heightPixels <= 800) {
                    param.height = (180 * density).toInt()
                } else {
                    param.height = (230 * density).toInt()
                }

                mLlMain.post(object : Runnable {
                    override fun run() {
                        llSwitcher.visibility = if (AppConfig.isHideSwitcher()) View.INVISIBLE else View.VISIBLE

                        mFlHeader.layoutParams = param
                        mFlHeader.requestLayout()
                    }
                })
            }
        })


        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        density = outMetrics.density

        // An ad URL can be passed with the launch intent. The browser opens only when isNeedAds is
        // true and adsUrl is non-empty, and it opens on top of the login screen.
        if (intent != null) {
            if (intent.extras != null) {
                val extras = intent.extras!!
                val isNeedAds = extras.getBoolean("isNeedAds")
                val adsUrl = extras.getString("adsUrl")

                if (isNeedAds && !TextUtils.isEmpty(adsUrl)) {
                    BrowserActivity.open(this, adsUrl)
                }
            }
        }


        if (AppConfig.isHideSwitcher()) {
            llSwitcher.visibility = View.INVISIBLE
        }

        // Applies the initial mode (account login, not registration) once everything is wired.
        switchLoginUI()
    }

    /**
     * Rebuilds visibility from isMgrReg and the checkboxes. Registration hides the login panel and
     * moves the up-arrow under the registration label, and login does the reverse. Inside the
     * login panel, the account or phone sub-panel follows its checkbox. ApiClient.initRetrofit is
     * called on every switch.
     */
    private fun switchLoginUI() {
        llAssistant.visibility = View.VISIBLE
        llSwitch.visibility = View.VISIBLE
        if (isMgrReg) {
            llAssistant.visibility = View.GONE
            llMgrReg.visibility = View.VISIBLE
            tvLabelLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvLabelReg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.common_icon_up_arrow_white)
        } else {
            llAssistant.visibility = View.VISIBLE
            llMgrReg.visibility = View.GONE
            tvLabelLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.common_icon_up_arrow_white)
            tvLabelReg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        mLlAssAccount.visibility = if(mCbAssAccount.isChecked) View.VISIBLE else View.GONE
        mLlAssPhone.visibility = if(mCbAssPhone.isChecked) View.VISIBLE else View.GONE
        ApiClient.getInstance().initRetrofit()
    }


    /**
     * Header label click that returns to the login panel. The one below opens the registration
     * panel.
     */
    @OnClick(2131299143)
    internal fun switchMgrLogin() {
        isMgrReg = false
        switchLoginUI()
    }
    @OnClick(2131299144)
    internal fun switchMgrReg() {
        isMgrReg = true
        switchLoginUI()
    }

    /**
     * Checks the registration phone number before asking for a code. On a valid number the button
     * turns grey and the 60 s timer starts before the request is sent, so a failed request still
     * leaves the button locked until the timer finishes.
     */
    private fun fetchVerificationCode() {
        telephone = mEctRegPhone.text.toString()
        if (TextUtils.isEmpty(telephone)) {
            showTips("手机号不可为空")
        } else if (PlateNumberUtils.isPhoneValid(telephone)) {
            tvFetchVerificationCode.setTextColor(resources.getColor(R.color.color_666666))
            timer.start()
            mGetVerifyCodePresenter!!.onSuccess(telephone)
        } else {
            showTips("手机号不存在")
        }
    }

    @OnTouch(2131297149)
    internal fun changeServerHost(v: View, event: MotionEvent): Boolean {
        return false
    }

    /**
     * One handler for the "get code" and register buttons, dispatched by view id.
     */
    @OnClick(R.id.fetch_verification_code, R.id.btn_reg)
    fun onClick(view: View) {
        when (view.id) {
            R.id.fetch_verification_code -> {
                fetchVerificationCode()
            }
            R.id.btn_reg -> {
                submit()
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure: empty phone, invalid phone, empty
     * code, then code format. Only a code that passes PlateNumberUtils.isCodeValid reaches the
     * register presenter, with the fixed arguments "1", "", "" and null.
     */
    private fun submit() {
        code = mEctVerificationCode.text.toString()
        telephone = mEctRegPhone.text.toString()

        when {
            TextUtils.isEmpty(telephone) -> showTips("手机号不可为空")
            !PlateNumberUtils.isPhoneValid(telephone) -> showTips("手机号不存在")
            TextUtils.isEmpty(code) -> showTips("请输入验证码")
            PlateNumberUtils.isCodeValid(code) -> mRegisterPresenter!!.onSuccess(telephone, code, "1", "", "", null)
            else -> showTips("验证码错误")
        }
    }

    /**
     * Phone login success. The response data must be JSON with a "bind_tms" object. An empty
     * object, which prints as "{}", sends the trimmed phone to UserSessionStore.trackScreen.
     * Anything else is saved through saveLoginInfo. If the data is not JSON or has no "bind_tms"
     * object, the JSONException is only printed and the screen stays open.
     */
    override fun onSuccessLoginTelephone(response: ApiResponse) {
        dismissProgressDialog()
        // Writes a different value under this key than onSuccessLogin does, so the stored value
        // records which login mode succeeded last.
        PreferenceStore.put("152e071200d0435c", "3be3d5e69e257d7a", "87baec39f6b7633e")
        val phone = mEctAssPhone.text!!.toString().trim { it <= ' ' }
        PreferenceStore.put("152e071200d0435c", "login_telephone", phone)

        try {
            val bindTmsJSON = JSONObject(response.data)

            if (TextUtils.isEmpty(bindTmsJSON.getJSONObject("bind_tms").toString()) || TextUtils.equals(bindTmsJSON.getJSONObject("bind_tms").toString(), "{}")) {
                UserSessionStore.trackScreen(mEctAssPhone.text!!.toString().trim { it <= ' ' })
            } else {
                UserSessionStore.saveLoginInfo(bindTmsJSON.getJSONObject("bind_tms").toString())
            }
            jumpAssistantMain()

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Passes the phone and code from the last submit to the set-password screen. This activity
     * stays open.
     */
    override fun onSuccessRegister(response: ApiResponse) {
        AssSetPasswordActivity.start(this, telephone, code)
    }

    override fun onErrorRegister(response: ApiResponse) {
        showTips(response.errmsg)

    }

    /**
     * Account login success. It saves company id and user name so init can prefill them, stores
     * only a salted hash of the password rather than the text, records the sign-in in analytics,
     * and then leaves.
     */
    override fun onSuccessLogin() {
        dismissProgressDialog()

        PreferenceStore.put("152e071200d0435c", "3be3d5e69e257d7a", "9f019342404564ed")
        val companyId = etAssCompanyID.text!!.toString()
        PreferenceStore.put("152e071200d0435c", "company_id", companyId)

        val userName = etAssUserName.text!!.toString()
        PreferenceStore.put("152e071200d0435c", "73d2c0053ae0e3d4", userName)

        val pw = etAssUserPassword.text!!.toString()
        PreferenceStore.put("152e071200d0435c", "7ea66ed886cd445d", CryptoUtils.saltedHash(pw))

        AnalyticsUtils.signIn(companyId, userName)
        jumpAssistantMain()

    }

    override fun onErrorLoginTelephone(response: ApiResponse) {
        dismissProgressDialog()
        showTips(response.errmsg)
    }

    /**
     * Account login errors show in a modal dialog, while phone login errors use showTips.
     */
    override fun onErrorLogin(response: ApiResponse) {
        dismissProgressDialog()
        DialogHelper(this).setMessage(response.errmsg).setPositiveButton(getString(R.string.i_known), null)
                .show()
    }

    override fun onSuccessGetVerifyCode() {
        showTips("验证码已发送，注意查收")
    }

    override fun onErrorGetVerifyCode(response: ApiResponse) {
        showTips(response.errmsg)
    }

    /**
     * finish() removes the login screen, so going back from MainActivity does not return here.
     */
    internal fun jumpAssistantMain() {
        startActivity(Intent(this, MainActivity::class.java))
        AnalyticsUtils.logEvent(this, "login_001")
        finish()
    }


    /**
     * Opens password reset with the data of the current mode: the trimmed phone and true for phone
     * login, or the trimmed company id and user name and false for account login.
     */
    @OnClick(R.id.ass_forgot_password)
    internal fun clickAssForgotPassword() {

        if(mCbAssPhone.isChecked) {
            val phone = mEctAssPhone.text!!.toString()
            LoginResetPasswordActivity.start(this, phone.trim(), true)
        }else {
            val comid = etAssCompanyID.text!!.toString().trim()
            val username = etAssUserName.text!!.toString().trim()
            LoginResetPasswordActivity.start(this, comid,  username, false)

        }
    }

    /**
     * Resets the stored background time to "0" before any validation, so this happens even when
     * the input is rejected. Both modes send an MD5 hex of the password, not the plain text.
     */
    @OnClick(R.id.ass_login)
    internal fun clickAssLogin() {

        PreferenceStore.put("settings", "app_go_background_time", "0")

        // The account fields are not trimmed, so input made only of spaces passes the emptiness
        // checks. The phone branch trims its fields first.
        if (mCbAssAccount.isChecked) {
            val companyId = etAssCompanyID.text!!.toString()
            val userName = etAssUserName.text!!.toString()
            val password = etAssUserPassword.text!!.toString()

            if (TextUtils.isEmpty(companyId)) {
                DialogHelper(this).setMessage(getString(R.string.login_com_id_empty)).setPositiveButton(getString(R.string.i_known), null).show()
                return
            } else if (TextUtils.isEmpty(userName)) {
                DialogHelper(this).setMessage(getString(R.string.login_username_empty)).setPositiveButton(getString(R.string.i_known), null).show()
                return
            } else if (TextUtils.isEmpty(password)) {
                DialogHelper(this).setMessage(getString(R.string.login_password_empty)).setPositiveButton(getString(R.string.i_known), null).show()
                return
            }

            showProgressDialog(getString(R.string.loading))

            mAssistantLoginPresenter = StaffLoginPresenter(this, this)
            mAssistantLoginPresenter!!.onSuccess(companyId, userName, CryptoUtils.md5Hex(password))
        }else if(mCbAssPhone.isChecked){

            val phone = mEctAssPhone.text!!.toString().trim { it <= ' ' }
            val password = mEctAssPhonePassword.text!!.toString().trim { it <= ' ' }

            if (TextUtils.isEmpty(phone)) {
                DialogHelper(this).setMessage("请输入手机号").setPositiveButton(getString(R.string.i_known), null).show()
                return
            } else if (TextUtils.isEmpty(password)) {
                DialogHelper(this).setMessage(getString(R.string.login_password_empty)).setPositiveButton(getString(R.string.i_known), null).show()
                return
            }

            showProgressDialog(getString(R.string.loading))

            mLoginTelephonePresenter!!.onSuccess(phone, CryptoUtils.md5Hex(password))
        }
    }
    /**
     * Toggles the plain-text view of the account password. Changing inputType can move the cursor,
     * so the selection is put back at the end of the text.
     */
    @OnClick(R.id.ass_pwd_ctrl)
    internal fun clickAssPwdCtrl() {
        isAssShowPassword = !isAssShowPassword

        etAssUserPassword.inputType = InputType.TYPE_CLASS_TEXT or if (isAssShowPassword) 0 else InputType.TYPE_TEXT_VARIATION_PASSWORD
        ivAssPwdCtrl.setImageResource(if (isAssShowPassword) R.mipmap.ic_eye_open else R.mipmap.ic_eye_close)
        etAssUserPassword.setSelection(etAssUserPassword.text!!.toString().length)
    }

    /**
     * Same toggle for the phone-login password field, with its own flag.
     */
    @OnClick(R.id.iv_ass_phone_pwd_invisible)
    internal fun clickAssPhonePwdCtrl() {
        mIsAssShowPhonePassword = !mIsAssShowPhonePassword

        mEctAssPhonePassword.inputType = InputType.TYPE_CLASS_TEXT or if (mIsAssShowPhonePassword) 0 else InputType.TYPE_TEXT_VARIATION_PASSWORD
        mIvAssPhonePwdInvisible.setImageResource(if (mIsAssShowPhonePassword) R.mipmap.ic_eye_open else R.mipmap.ic_eye_close)
        mEctAssPhonePassword.setSelection(mEctAssPhonePassword.text!!.toString().length)
    }


    /**
     * The switcher view dials a fixed service number through PhoneUtils.
     */
    @OnClick(R.id.switcher)
    internal fun clickSwitcher() {
        PhoneUtils.call("400-0000000")
    }


    /**
     * Time of the last back press, in milliseconds. 0 means there has not been one yet.
     */
    private var lastClickTime: Long = 0

    /**
     * Press back twice within 1000 ms to shut the app down. Example: presses at t and t+600 shut
     * it down. Presses at t and t+1500 show the quit tip again and restart the window from t+1500.
     */
    override fun onBackPressed() {
        if (lastClickTime > 0) {
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClickTime < 1000) {
                AppApplication.getInstance().shutdown()
                return
            } else {
                showTips(getString(R.string.msg_notice_app_quit))
                lastClickTime = nowTime
            }
        } else {
            showTips(getString(R.string.msg_notice_app_quit))
            lastClickTime = System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        RxBus.getDefault().unregister(onEventListener)
        super.onDestroy()
    }

    /**
     * Returns true only when v is non-null and the base check says true for all five input fields,
     * i.e. the touch is outside every one of them. If the base check says false for any field, the
     * keyboard stays open.
     */
    override fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null) {
           if (super.isShouldHideKeyboard(etAssCompanyID, event)) {
                if (super.isShouldHideKeyboard(etAssUserName, event)) {
                    if (super.isShouldHideKeyboard(etAssUserPassword, event)) {
                        if (super.isShouldHideKeyboard(mEctAssPhone, event)) {
                            if (super.isShouldHideKeyboard(mEctAssPhonePassword, event)) return true
                        }
                    }
                }
            }
        }
        return false
    }


}
