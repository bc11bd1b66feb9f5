/*
 * Hosts the form for creating or modifying a reimbursement bill: header fields, a list of expense
 * items, pay modes, receipt images and a remark, all sent through a set of presenters whose
 * results come back to the view callbacks here. onCreate reads the launch arguments and builds the
 * presenters, adapters and suggestion dialogs. onRequest then loads the bill setup, and
 * onBalanceBuildingSuccess fills the form, choosing the default pay mode before the view reads it.
 * Submitting first runs a check through the check presenter with a code of 0, 1 or 2.
 * onSuccessSaveCheck then either asks the user or calls saveContinue, which sends the real save,
 * modify or approval request, and each success opens the detail screen and finishes. The expense
 * adapter's items, mSelectedPayModeList, mDefaultPayModeInfo and hasOperatePayMode are shared by
 * the totals, the request builders and the result handlers.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import assistant.common.internet.JsonBuilder
import assistant.common.internet.ApiResponse as MMResponse
import assistant.common.utility.gson.MGson
import assistant.common.view.time.DateRangePickerDialog
import assistant.common.view.time.DateSelectListener
import assistant.common.view.time.DateTimeUtils
import assistant.common.widget.gallery.GalleryConfig
import assistant.common.widget.gallery.GalleryUtils
import assistant.common.widget.gallery.PhotoInfo

import com.talritix.assistant.R
import com.talritix.assistant.model.entity.common.ImageBean
import com.talritix.assistant.model.entity.reimburse.ApprovalNoAuditInfoBean
import com.talritix.assistant.model.entity.reimburse.PayModeBean
import com.talritix.assistant.model.entity.reimburse.ReInfoBean
import com.talritix.assistant.model.entity.reimburse.ReimburseApplyInfo
import com.talritix.assistant.model.entity.reimburse.ReimburseFailedDetail
import com.talritix.assistant.model.entity.reimburse.ReimbursePointInfo
import com.talritix.assistant.model.entity.reimburse.ReimburseReqInfo
import com.talritix.assistant.model.entity.user.UserSugInfo
import com.talritix.assistant.model.entity.waybill.NetPointBean
import com.talritix.assistant.contract2.OrgSuggestApi
import com.talritix.assistant.api.basic.ImageUploadApi
import com.talritix.assistant.login.UserSuggestionContract
import com.talritix.assistant.mvp.reimburse.ReimburseAuditApplyMVP
import com.talritix.assistant.mvp.reimburse.ReimburseCheckMVP
import com.talritix.assistant.mvp.reimburse.ReimburseInfoLinkCompanyMVP
import com.talritix.assistant.mvp.reimburse.ReimburseModifyMVP
import com.talritix.assistant.mvp.reimburse.ReimbursePointMvp
import com.talritix.assistant.mvp.reimburse.ReimburseReqMVP
import com.talritix.assistant.mvp.reimburse.ReimburseSaveMVP
import com.talritix.assistant.presenter3.OrderSearchPresenter
import com.talritix.assistant.h.sign.ImageBeanUploadPresenter
import com.talritix.assistant.h.staff.UserSugPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseAuditApplyPresenterImpl
import com.talritix.assistant.presenter.reimburse.ReimburseCheckPresenterImpl
import com.talritix.assistant.presenter.reimburse.ReimburseInfoLinkCompanyPresenterImpl
import com.talritix.assistant.presenter.reimburse.ReimburseModifyPresenterImpl
import com.talritix.assistant.presenter.reimburse.ReimbursePointPresenterImpl
import com.talritix.assistant.presenter.reimburse.ReimburseReqPresenterImpl
import com.talritix.assistant.presenter.reimburse.ReimburseSavePresenterImpl
import com.talritix.assistant.view.adapter.MultiPhotoUploadAdapter
import com.talritix.library.app.refresh.RefreshActivity
import com.talritix.library.widget.NoEmojiEditText
import com.talritix.library.widget.SugDialog
import com.talritix.library.widget.alert.CustomDialogBuilder
import com.talritix.library.widget.common.AutoHeightGridView
import com.talritix.library.widget.common.LinearLayoutRecyclerView
import com.talritix.library.widget.common.RecyclerViewAdapter
import com.talritix.library.widget.common.RecyclerViewHolder

import app.config.AnalyticsUtils
import e.a.image.BitmapUtils
import app.util.NumberParser

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as the view for every presenter it creates, so each network result arrives here as one of
 * the override callbacks below.
 */
class ReimburseRequestActivity : RefreshActivity(), ReimburseReqMVP.View, ReimburseSaveMVP.View, ReimburseModifyMVP.View, ReimburseAuditApplyMVP.View, ImageUploadApi.Listener, UserSuggestionContract.UserSuggestionListener, OrgSuggestApi.View2, ReimburseCheckMVP.View, ReimbursePointMvp.View, ReimburseInfoLinkCompanyMVP.View {
    @BindView(5054)
    lateinit var mTvBillNo: TextView
    @BindView(5198)
    lateinit var mTvDate: TextView
    @BindView(5568)
    lateinit var mTvReimburse: TextView
    @BindView(5780)
    lateinit var mTvTotalAmount: TextView
    /**
     * Optional remark; its visibility and whether it is required both come from the "remark" field
     * settings in the loaded ReimburseReqInfo.
     */
    @BindView(5575)
    lateinit var mTvRemark: NoEmojiEditText
    /**
     * Shows the remark's current length next to the fixed figure 100; it is updated by the text
     * watcher in initListener.
     */
    @BindView(5167)
    lateinit var mTvContentCount: TextView
    @BindView(4650)
    lateinit var mRvExpense: LinearLayoutRecyclerView
    @BindView(3844)
    lateinit var mLlAddExpense: RelativeLayout
    @BindView(4079)
    lateinit var mLlPayMode: LinearLayout
    @BindView(5501)
    lateinit var mTvPayMode: TextView
    @BindView(3968)
    lateinit var mLlExpand: LinearLayout
    @BindView(5822)
    lateinit var mTvUser: TextView
    @BindView(5531)
    lateinit var mTvPoint: TextView
    @BindView(3926)
    lateinit var mLlCreate: LinearLayout
    @BindView(4097)
    lateinit var mLlPoint: LinearLayout
    @BindView(4212)
    lateinit var mLlUser: LinearLayout
    @BindView(4195)
    lateinit var mLlTime: LinearLayout
    @BindView(3536)
    lateinit var mGvImg: AutoHeightGridView

    @BindView(5532)
    lateinit var mTvPointHappen: TextView
    @BindView(4098)
    lateinit var mLlPointHappen: LinearLayout

    /**
     * Not bound by annotation: init inflates the bottom layout and assigns this before
     * initListener attaches the submit handler, so that order must hold.
     */
    lateinit var mBtnBottom: TextView

    private var reqPresenter: ReimburseReqMVP.Presenter? = null
    private var savePresenter: ReimburseSaveMVP.Presenter? = null
    private var modifyPresenter: ReimburseModifyMVP.Presenter? = null
    private var mAuditPresenter: ReimburseAuditApplyMVP.Presenter? = null
    private var checkPresenter: ReimburseCheckMVP.Presenter? = null
    private var mInfoLinkCompanyPresenter: ReimburseInfoLinkCompanyMVP.Presenter? = null

    private var imgPresenter: ImageBeanUploadPresenter? = null
    private var mUserSugInfoPresenter: UserSuggestionContract.UserSuggestionCallback? = null
    private var mPointSugPresenter: ReimbursePointMvp.Presenter? = null
    private var mOrgSugPresenter: OrgSuggestApi.Callback2? = null

    private var mGalleryConfig: GalleryConfig? = null

    /**
     * Expense items of the bill; its item list is the single source for totalMoney and is put by
     * reference into both request builders.
     */
    private var mSelectAdapter: RecyclerViewAdapter<ReInfoBean>? = null
    private var mImgAdapter: MultiPhotoUploadAdapter? = null

    private var mReimburseReqInfo: ReimburseReqInfo? = null
    private var mReimburseApplyInfo: ReimburseApplyInfo? = null
    /**
     * A clone picked by getPayModel; used as the only pay mode whenever the user has not edited
     * pay modes.
     */
    private var mDefaultPayModeInfo: PayModeBean? = null
    private var mPayModeList: ArrayList<PayModeBean>? = null
    /**
     * The pay modes the user will submit, holding positive amounts; on modify it starts from the
     * loaded modes with their signs removed.
     */
    private var mSelectedPayModeList: ArrayList<PayModeBean>? = null

    private var mSugDialog: SugDialog? = null
    private var mPointSugDialog: SugDialog? = null
    /**
     * Tells the shared mSugDialog which field it serves: 0 the operator, 1 the approval point, 2
     * the approval user. Each row's click sets it before showing the dialog, and both dialog
     * listeners branch on it.
     */
    private var mSugType: Int? = 0

    /**
     * Starts empty and is only set from the arguments on modify; after a create or approval
     * succeeds it is read from the response so the detail screen can be opened.
     */
    private var billId: String? = ""
    /**
     * Sent with the load request and the link-company request; init sets it to "add" or "update"
     * from type.
     */
    private var action = "add"
    /**
     * Comes from the launch arguments and can be overwritten by the link-company response; when
     * true, submit takes the approval path with code 2.
     */
    private var mApprovalPermission = false
    /**
     * Stays false until the pay-mode screen returns OK. While false, both request builders ignore
     * mSelectedPayModeList and send one clone of the default mode carrying the whole total.
     */
    private var hasOperatePayMode = false
    private var type = 0
    /**
     * When true, the approval point and approval user rows are shown and, on the approval path,
     * must be filled.
     */
    private var appoint = false

    /**
     * Company the bill belongs to; it is taken from the loaded bill and replaced when a different
     * happen point is picked.
     */
    private var companyId: String? = null
    private var mOperatorId = ""
    private var mAppointUserID = ""
    private var mAppointComID = ""

    /**
     * Wires all clicks and the remark watcher. The dialogs and adapters are only dereferenced
     * inside the handlers, so init may create some of them after this runs.
     */
    private fun initListener() {
        mLlTime.setOnClickListener {
            DateRangePickerDialog.newInstance(DateTimeUtils.currentTimeMillis()).show(fragmentManager, object : DateSelectListener {
                override fun onDateSelected(date: Long) {
                    // The picker returns epoch milliseconds, which are formatted in the device's
                    // default time zone into the same text form that updateView puts in this
                    // field.
                    val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val dt = Date()
                    dt.time = date
                    mTvDate.text = fmt.format(dt)
                }
            })
        }
        mLlPointHappen.setOnClickListener {
            mPointSugDialog!!.setTitle("请输入发生网点").show(fragmentManager, "point_happen")
        }
        mLlCreate.setOnClickListener {
            // Setting the type before showing matters: the shared dialog's query and click
            // listeners read it to choose what to search and which field to fill.
            mSugType = 0
            mSugDialog!!.setTitle("输入经办人").show(fragmentManager, "create")
        }
        mLlPoint.setOnClickListener {
            mSugType = 1
            mSugDialog!!.setTitle("输入指定审批网点").show(fragmentManager, "point")
        }
        mLlUser.setOnClickListener {
            mSugType = 2
            mSugDialog!!.setTitle("输入指定审批人").show(fragmentManager, "user")
        }
        mLlAddExpense.setOnClickListener {
            // The new item comes back in onActivityResult under requestAddExpense; companyId and
            // mReimburseReqInfo must already be loaded.
            ReimburseExpenseActivity.startForCreate(this@ReimburseRequestActivity, companyId!!, mReimburseReqInfo!!, requestAddExpense)
        }
        mLlPayMode.setOnClickListener {
            // While pay modes are untouched and only the default one is selected, its amount is
            // set to the current total so the pay-mode screen opens prefilled; for example, items
            // of 50 and 30 give "80.0".
            if (!hasOperatePayMode && mSelectedPayModeList!!.size == 1) {
                mSelectedPayModeList!![0].amount = totalMoney.toString() + ""
            }
            ReimburseSelectPayModeActivity.startForResult(this@ReimburseRequestActivity, mDefaultPayModeInfo, mPayModeList, mSelectedPayModeList, totalMoney, requestPayMode)
        }
        // Checks run in a fixed order and stop at the first failure with a tip: happen point,
        // expense total text, pay mode text, amount match, required remark, then the approval
        // rows.
        mBtnBottom.setOnClickListener {
            if (TextUtils.isEmpty(mTvPointHappen.text.toString())) {
                showTips("请选择发生网点")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mTvTotalAmount.text.toString())) {
                showTips("请添加报销单")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mTvPayMode.text.toString())) {
                showTips("请填写支付信息")
                return@setOnClickListener
            }
            // The exact match is enforced only once the user has edited the pay modes. Until then
            // the single default mode is filled with the full total when the request is built, so
            // the two cannot differ. The comparison allows a tiny tolerance on doubles, so for
            // example 10.1 + 20.2 against 30.3 is not failed by a rounding residue.
            if (hasOperatePayMode && Math.abs(totalMoney - totalPayMoney) > 1e-6) {
                showTips("报销总金额与支付总金额不等")
                return@setOnClickListener
            }
            // findFields("remark") is the loaded field configuration; required makes an empty
            // remark block submission.
            if (mReimburseReqInfo!!.findFields("remark").required && TextUtils.isEmpty(mTvRemark.text)) {
                showTips("备注必填")
                return@setOnClickListener
            }
            // The appointed point and user are only enforced when their rows are visible, which
            // follows the appoint flag.
            if (mApprovalPermission) {
                if (mLlPoint.visibility == View.VISIBLE && TextUtils.isEmpty(mAppointComID)) {
                    showTips("请指定审批网点")
                    return@setOnClickListener
                }
                if (mLlUser.visibility == View.VISIBLE && TextUtils.isEmpty(mAppointUserID)) {
                    showTips("请指定审批人")
                    return@setOnClickListener
                }
                // The apply object is refilled from the current form on every submit. The check
                // sends it as JSON with isCheck true, and saveContinue later sends the same object
                // with isCheck false.
                updateData()
                mReimburseApplyInfo!!.isCheck = true
                checkPresenter!!.saveCheck(2, MGson.newGson().toJson(mReimburseApplyInfo))
                AnalyticsUtils.logEvent(this@ReimburseRequestActivity, "rei_003")
            } else
                if (type == typeCreate) {
                    checkPresenter!!.saveCheck(0, createReq(true))
                    AnalyticsUtils.logEvent(this@ReimburseRequestActivity, "rei_003")
                } else {
                    checkPresenter!!.saveCheck(1, createReq(true))
                    AnalyticsUtils.logEvent(this@ReimburseRequestActivity, "rei_003")
                }
            // Shown after the check is sent; the error callbacks, the failed-detail branch of
            // onSuccessSaveCheck or the final save callbacks dismiss it.
            showProgressDialog("保存中...")
        }
        mTvRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override
            fun afterTextChanged(editable: Editable) {
                // Only displays the count; this watcher does not limit the length, so for example
                // 120 characters show as 120 over 100.
                mTvContentCount.text = editable.toString().length.toString() + "/100"
            }
        })
    }

    /**
     * Builds the JSON for a non-approval save or modify. needCheck is true for the pre-save check
     * and false for the real request. Pay mode amounts are sent negated, while the totals and the
     * selected list keep positive values.
     */
    private fun createReq(needCheck: Boolean): String {
        val noAudit = ApprovalNoAuditInfoBean()
        noAudit.isCheck = needCheck
        noAudit.amount = totalMoney.toString() + ""
        noAudit.billSort = "expense_num"
        noAudit.operator = mOperatorId
        noAudit.comId = companyId
        noAudit.billNo = mTvBillNo.text.toString()
        noAudit.billId = billId
        noAudit.buildTime = mTvDate.text.toString()
        noAudit.remark = mTvRemark.text.toString()
        noAudit.payMode.clear()
        if (!hasOperatePayMode) {
            // The default mode is cloned so that writing the negative amount never changes the
            // stored default; with a total of 80.0 the amount becomes "-80.0".
            val bean = mDefaultPayModeInfo!!.clone()
            bean.amount = "-" + totalMoney
            noAudit.payMode.add(bean)
        } else {
            for (i in mSelectedPayModeList!!) {
                // Each selected mode is cloned before its sign is added, so repeated submits do
                // not stack signs on mSelectedPayModeList; "30" is sent as "-30".
                val data = i.clone()
                data.amount = "-" + data.amount
                noAudit.payMode.add(data)
            }
        }
        // The adapter's own list is assigned, not copied, so the JSON reflects the items at the
        // moment Gson serializes it.
        noAudit.reInfo = mSelectAdapter!!.items
        noAudit.billImg.clear()
        for (bean in mImgAdapter!!.datas) {
            // The image adapter's data can include an add-icon placeholder, and only real images
            // are sent.
            if (bean != null && !bean.isAddIcon) {
                noAudit.billImg.add(bean)
            }
        }
        return Gson().toJson(noAudit)
    }

    /**
     * Recomputed on every read by parsing each item's amount text and summing; no items gives 0.0,
     * and items of "12.5" and "7.5" give 20.0.
     */
    private val totalMoney: Double
        get() {
            val size = mSelectAdapter!!.items.size
            var money = 0.0
            for (index in 0 until size) {
                val item = mSelectAdapter!!.getItem(index)
                val amount = item.amount
                money += NumberParser.parseDouble(amount)!!
            }
            return money
        }

    /**
     * Sums the selected pay mode amounts the same way; the submit handler compares it with
     * totalMoney only after the user has edited pay modes.
     */
    private val totalPayMoney: Double
        get() {
            val size = mSelectedPayModeList!!.size
            var money = 0.0
            for (index in 0 until size) {
                val bean = mSelectedPayModeList!![index]
                money += NumberParser.parseDouble(bean.amount)!!
            }
            return money
        }

    /**
     * Chooses the default pay mode from the loaded options: the first one flagged defaultX,
     * otherwise the first in the list. For options A and B with B flagged, the result is a clone
     * of B; with neither flagged, a clone of A. If the list is empty, the previous default is
     * kept.
     */
    private fun getPayModel() {
        mPayModeList = mReimburseReqInfo!!.enumX.payModeInfo
        if (mPayModeList == null) {
            mPayModeList = ArrayList()
        }
        if (mPayModeList!!.size > 0) {
            mDefaultPayModeInfo = null
        }
        for (bean in mPayModeList!!) {
            if (bean.defaultX) {
                // Cloning keeps later edits to the default, such as the zero amount set in
                // updateView, from changing the entries in mPayModeList.
                mDefaultPayModeInfo = bean.clone()
                break
            }
        }
        if (mPayModeList!!.size > 0 && mDefaultPayModeInfo == null) {
            mDefaultPayModeInfo = mPayModeList!![0].clone()
        }
    }

    /**
     * Copies the loaded bill into the form; it must run after getPayModel because the create
     * branch reads mDefaultPayModeInfo.
     */
    private fun updateView() {
        // Without loadInfo the form cannot be filled, so the screen shows a tip and closes.
        if (mReimburseReqInfo!!.loadInfo == null) {
            showTips("数据错误")
            finish()
            return
        }
        companyId = mReimburseReqInfo!!.loadInfo.comID
        mTvPointHappen.text = mReimburseReqInfo!!.loadInfo.companyName
        mOperatorId = mReimburseReqInfo!!.loadInfo.operator
        mTvBillNo.text = mReimburseReqInfo!!.loadInfo.billNo
        mTvDate.text = mReimburseReqInfo!!.loadInfo.buildTime
        mTvReimburse.text = mReimburseReqInfo!!.loadInfo.operaterName
        appoint = mReimburseReqInfo!!.appoint
        mLlPoint.visibility = if (appoint) View.VISIBLE else View.GONE
        mLlUser.visibility = if (appoint) View.VISIBLE else View.GONE
        // On create, the default mode becomes the only selected one, with amount "0", reference
        // "1", and empty strings instead of empty or null account fields.
        if (type == typeCreate) {
            if (mDefaultPayModeInfo != null) {
                val bean = mDefaultPayModeInfo
                bean!!.reference = "1"
                bean.amount = "0"
                bean.alipayNo = if (TextUtils.isEmpty(bean.alipayNo)) "" else bean.alipayNo
                bean.wechatNo = if (TextUtils.isEmpty(bean.wechatNo)) "" else bean.wechatNo
                bean.accountHolder = if (TextUtils.isEmpty(bean.accountHolder)) "" else bean.accountHolder
                mSelectedPayModeList = ArrayList()
                mSelectedPayModeList!!.add(bean)
                mTvPayMode.text = bean.payMode
            }
        } else {
            // On modify, the stored appointment, pay modes, items, total, images and remark are
            // loaded into the form.
            mAppointComID = mReimburseReqInfo!!.loadInfo.applyCompanyID
            mTvPoint.text = mReimburseReqInfo!!.loadInfo.applyCompany
            mAppointUserID = mReimburseReqInfo!!.loadInfo.applyUserID
            mTvUser.text = mReimburseReqInfo!!.loadInfo.applyUser
            val payMode = mReimburseReqInfo!!.loadInfo.payMode
            for (mode in payMode) {
                // Stored amounts are negative because both request builders negate them; taking
                // the absolute value turns "-80" into "80.0" for editing and for totalPayMoney.
                mode.amount = Math.abs(NumberParser.parseDouble(mode.amount)!!).toString() + ""
            }
            mSelectedPayModeList = payMode
            // With several pay modes the label shows their count, and with one it shows that
            // mode's name.
            if (mSelectedPayModeList!!.size > 1) {
                mTvPayMode.text = "" + mSelectedPayModeList!!.size
            } else {
                mTvPayMode.text = mSelectedPayModeList!![0].payMode
            }
            mSelectAdapter!!.replaceItems(mReimburseReqInfo!!.loadInfo.reInfo)
            mTvTotalAmount.text = mReimburseReqInfo!!.loadInfo.amount + "元"
            mImgAdapter!!.replaceImages(mReimburseReqInfo!!.loadInfo.billImg)
            mTvRemark.setText(mReimburseReqInfo!!.loadInfo.remark)
        }

        // The pay-mode row and the remark are shown or hidden by flags from the loaded
        // configuration.
        mLlPayMode.visibility = if (mReimburseReqInfo!!.isPayModeEditable) View.VISIBLE else View.GONE
        mTvRemark.visibility = if (mReimburseReqInfo!!.findFields("remark").show) View.VISIBLE else View.GONE
    }

    /**
     * Reads the launch arguments; it must run before init, which uses type for the title and
     * action, and after binding, since it touches mLlPointHappen.
     */
    private fun getArgs() {
        val bundle = bundle
        type = bundle.getInt("type")
        // Only the modify case reads billId from the arguments; the happen-point row is hidden
        // there, so the happen point can only be picked on create.
        if (type == typeModify) {
            billId = bundle.getString("billId")
            mLlPointHappen.visibility = View.GONE
        } else {
            mLlPointHappen.visibility = View.VISIBLE
        }
        mApprovalPermission = bundle.getBoolean("approvalPermission")
    }

    /**
     * Creates the presenters, the expense and image adapters, the gallery callbacks and both
     * suggestion dialogs, then attaches the listeners.
     */
    private fun init() {
        //底部按钮
        val viewBottom = LayoutInflater.from(this).inflate(R.layout.ass_bottom_one_btn, null)
        mBtnBottom = viewBottom.findViewById<View>(R.id.btn_bottom)!! as TextView
        mBtnBottom.text = "提交"
        addView(viewBottom, 3, 3)
        reqPresenter = ReimburseReqPresenterImpl(this)
        savePresenter = ReimburseSavePresenterImpl(this)
        modifyPresenter = ReimburseModifyPresenterImpl(this)
        mAuditPresenter = ReimburseAuditApplyPresenterImpl(this)
        checkPresenter = ReimburseCheckPresenterImpl(this)
        imgPresenter = ImageBeanUploadPresenter(this)
        mUserSugInfoPresenter = UserSugPresenter(this as UserSuggestionContract.UserSuggestionListener)
        mPointSugPresenter = ReimbursePointPresenterImpl(this)
        mInfoLinkCompanyPresenter = ReimburseInfoLinkCompanyPresenterImpl(this)
        mOrgSugPresenter = OrderSearchPresenter(this)
        mReimburseApplyInfo = ReimburseApplyInfo()
        // Sets the screen title and the action text used by the load and link-company requests.
        if (type == typeCreate) {
            initAppBar("报销提报", true)
            action = "add"
        } else {
            initAppBar("修改报销单", true)
            action = "update"
        }
        //费用列表
        mSelectAdapter = object : RecyclerViewAdapter<ReInfoBean>(ArrayList(), R.layout.ass_list_item_settle_waybill_pay_mode) {
            override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): RecyclerViewHolder<ReInfoBean> {
                return SelectViewHolder(itemView)
            }
        }
        mRvExpense.setAdapter(mSelectAdapter)
        initListener()
        //图片选择
        val wm = windowManager
        val display = wm.defaultDisplay
        val screenWidth = display.width
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        // Only one photo is picked at a time; on success the first photo is uploaded, and the
        // image adapter is enabled again whether the pick succeeds or is cancelled.
        mGalleryConfig = object : GalleryConfig() {
            override fun onSuccess(list: List<PhotoInfo>?) {
                if (list != null && list.isNotEmpty()) {
                    val image = Uri.parse("file://" + list[0].path)
                    if (image != null) {
                        upLoadPhoto(image)
                    }
                }
                mImgAdapter!!.setEnabled(true)
            }

            override fun onCancel() {
                mImgAdapter!!.setEnabled(true)
            }
        }.setIsMultiSelect(false)
        // Sizes each thumbnail as a quarter of the screen width left after subtracting 75
        // density-scaled units; a 1080 px screen at density 3 gives (1080 - 225) / 4 = 213.75,
        // truncated to 213 px.
        val imgWidth = ((screenWidth - 75 * dm.density) / 4).toInt()
        mImgAdapter = MultiPhotoUploadAdapter(this, imgWidth)
        mGvImg.adapter = mImgAdapter
        mImgAdapter!!.setListener(object : MultiPhotoUploadAdapter.Listener {
            override fun onAddClick() {
                GalleryUtils.getInstance().startGallery(this@ReimburseRequestActivity, ArrayList<PhotoInfo>(), mGalleryConfig)
            }

            override fun onImageClick(position: Int, item: ImageBean) {
                // The preview screen returns the remaining images under requestImage, and
                // onActivityResult then drops the ones the user removed.
                ImagePreviewDelActivity.startForResult(this@ReimburseRequestActivity, mImgAdapter!!.datas, position, true, 10000003, requestImage)
            }

        })
        // One dialog serves three fields, told apart by mSugType. Picking a point clears the user,
        // because the user may belong to another company; picking a user also sets the point to
        // that user's company, so the two stay consistent.
        mSugDialog = SugDialog()
                .setActivity(this)
                .setItemClickListener(object : SugDialog.ItemClickListener {
                    override fun onItemClick(position: Int, entity: Any?) {
                        if (mSugType == 0) {
                            if (entity is UserSugInfo) {
                                mTvReimburse.text = entity.name
                                mOperatorId = entity.id
                            }
                        } else if (mSugType == 1) {
                            if (entity is NetPointBean.OrgInfoBean) {
                                mTvPoint.text = entity.name
                                mAppointComID = entity.id
                                mTvUser.text = ""
                                mAppointUserID = ""
                            }
                        } else if (mSugType == 2) {
                            if (entity is UserSugInfo) {
                                mTvUser.text = entity.name
                                mAppointUserID = entity.id
                                mTvPoint.text = entity.companyName
                                mAppointComID = entity.companyId
                            }
                        }
                    }
                })
                .setQueryListener(object : SugDialog.QueryListener {
                    // Old results are cleared before each search. User searches are limited to the
                    // appointed company when one is chosen, and their results arrive in onLoaded;
                    // org results arrive in showOrgSuggest.
                    override fun onQuery(key: String) {
                        mSugDialog!!.setData(ArrayList<Any>())
                        if (mSugType == 0 || mSugType == 2) {
                            val builder = JsonBuilder()
                            builder.put("search", key)
                            if (TextUtils.isEmpty(mAppointComID)) {
                                builder.put("type", 14)
                            } else {
                                builder.put("company_id", mAppointComID)
                            }
                            mUserSugInfoPresenter!!.onSuccess(builder.toJsonString())
                        } else if (mSugType == 1) {
                            mOrgSugPresenter!!.requestOrgSuggest("1", "1", key, "mobile")
                        }
                    }
                })

        // Dialog for the happen point. Its results come from onSuccessPointOrgSug, so each entity
        // is cast to ReimbursePointInfo.
        mPointSugDialog = SugDialog()
                .setActivity(this)
                .setItemClickListener(object : SugDialog.ItemClickListener {
                    override fun onItemClick(position: Int, entity: Any?) {
                        val info = entity as ReimbursePointInfo
                        mTvPointHappen.text = info.shortName
                        // Changing the company clears every expense item, since they were entered
                        // for the previous company, resets the total, and reloads the
                        // company-linked settings through createLogReq.
                        companyId = info.id
                        mSelectAdapter!!.items.clear()
                        mSelectAdapter!!.notifyDataSetChanged()
                        mTvTotalAmount.text = "" + totalMoney + "元"
                        createLogReq()
                    }
                })
                .setQueryListener(object : SugDialog.QueryListener {
                    // Sends fixed search options together with the typed key; only the key changes
                    // between queries.
                    override fun onQuery(key: String) {
                        val json = JsonObject()
                        json.addProperty("is_table_sug", 1)
                        json.addProperty("slice_num", 50)
                        json.addProperty("need_list", 1)
                        json.addProperty("need_perm", 1)
                        json.addProperty("tab", "balance_out")
                        json.addProperty("category", "Settle")
                        json.addProperty("search", key)
                        mPointSugPresenter!!.getPointOrgSug(json.toString())
                    }
                })
    }

    /**
     * Decodes the picked image within 1280 by 1280 and compresses it with the "imgSize" argument,
     * or 1024 when that is missing or not positive. A failure closes the progress dialog here; on
     * success onImage closes it.
     */
    private fun upLoadPhoto(uri: Uri?) {
        showProgressDialog("上传中")
        try {
            val sourceBitmap = BitmapUtils.decodeBitmap(this, uri, 1280, 1280)
            val imgSize = bundle.getInt("imgSize", 0)
            val imgData = BitmapUtils.compressBitmap(sourceBitmap, if (imgSize <= 0) 1024 else imgSize)
            imgPresenter!!.onUploaded("balance", imgData)
        } catch (e: Exception) {
            e.printStackTrace()
            dismissProgressDialog()
        }

    }

    /**
     * Asks for settings tied to the chosen company; the response is applied in
     * onSuccessInfoLlinkCompany.
     */
    private fun createLogReq() {
        val json = JsonObject()
        json.addProperty("bill_id", billId)
        json.addProperty("bill_sort", "expense")
        json.addProperty("action", action)
        json.addProperty("com_id", companyId)
        mInfoLinkCompanyPresenter!!.getInfoLinkCompany(json.toString())
    }

    /**
     * Fills the single ReimburseApplyInfo created in init for the approval path. Each submit
     * overwrites its fields, and the pay-mode and image lists are cleared first so entries do not
     * pile up.
     */
    private fun updateData() {
        val bean = mReimburseReqInfo
        mReimburseApplyInfo!!.operation = "create_expense"
        mReimburseApplyInfo!!.applyId = billId
        mReimburseApplyInfo!!.applyData.amount = totalMoney.toString() + ""
        mReimburseApplyInfo!!.applyData.remark = mTvRemark.text.toString()
        mReimburseApplyInfo!!.applyData.operator = mOperatorId
        mReimburseApplyInfo!!.appointUser = mAppointUserID
        mReimburseApplyInfo!!.appointCom = mAppointComID
        mReimburseApplyInfo!!.applyData.route = ""
        mReimburseApplyInfo!!.applyData.department = bean!!.loadInfo.department
        mReimburseApplyInfo!!.applyData.auditStatus = ""
        mReimburseApplyInfo!!.applyData.billSort = "expense_num"
        mReimburseApplyInfo!!.applyData.billNo = mTvBillNo.text.toString()
        mReimburseApplyInfo!!.applyData.billId = billId
        mReimburseApplyInfo!!.applyData.createBy = mReimburseReqInfo!!.loadInfo.createBy
        mReimburseApplyInfo!!.applyData.buildTime = mTvDate.text.toString()
        mReimburseApplyInfo!!.applyData.payMode.clear()
        mReimburseApplyInfo!!.applyData.comId = companyId
        // As in createReq, amounts are negated on clones. Here every pay mode also gets reference
        // "1", and edited ones have their id cleared.
        if (!hasOperatePayMode) {
            val payMode = mDefaultPayModeInfo!!.clone()
            payMode.amount = "-" + totalMoney
            payMode.reference = "1"
            mReimburseApplyInfo!!.applyData.payMode.add(payMode)
        } else {
            for (selected in mSelectedPayModeList!!) {
                val payMode = selected.clone()
                payMode.amount = "-" + payMode.amount
                payMode.reference = "1"
                payMode.id = null
                mReimburseApplyInfo!!.applyData.payMode.add(payMode)
            }
        }
        mReimburseApplyInfo!!.applyData.reInfo = mSelectAdapter!!.items
        mReimburseApplyInfo!!.applyData.billImg.clear()
        for (image in mImgAdapter!!.datas) {
            if (image != null && !image.isAddIcon) {
                mReimburseApplyInfo!!.applyData.billImg.add(image)
            }
        }

    }

    override fun saveBalanceError(response: MMResponse) {
        dismissProgressDialog()
        showTips(response.errmsg)
    }

    /**
     * A failed load shows the message and the error state instead of the form.
     */
    override fun onBalanceBuildingError(response: MMResponse) {
        showTips(response.errmsg)
        showContent(false)
    }

    /**
     * getPayModel runs before updateView because the create branch of updateView uses the chosen
     * default; pull-to-refresh is then turned off, so the setup is loaded only once.
     */
    override fun onBalanceBuildingSuccess(response: MMResponse) {
        mReimburseReqInfo = ReimburseReqInfo.objectFromData(response.data)
        Log.d("isPayModeEditable", if (mReimburseReqInfo!!.isPayModeEditable) "true" else "false")
        getPayModel()
        updateView()
        showContent(true)
        setRefreshEnable(false)
    }

    /**
     * Applies only the keys present in the response. Afterwards it recomputes the default pay mode
     * and resets the selection to that single mode with amount "0", replacing any modes chosen
     * before the company changed. A malformed response is logged, and the visibility and pay-mode
     * steps still run.
     */
    override fun onSuccessInfoLlinkCompany(response: MMResponse?) {
        mPayModeList!!.clear()
        try {
            val data = response!!.data
            val payModeJson = JSONObject(data)
            if (payModeJson.has("pay_mode_info")) {
                // A TypeToken is needed so Gson builds a list of PayModeBean rather than untyped
                // maps.
                mPayModeList = MGson.newGson().fromJson(payModeJson.optString("pay_mode_info"), object : TypeToken<ArrayList<PayModeBean>>() {}.type)
                mReimburseReqInfo!!.enumX.payModeInfo = mPayModeList
            }
            if (payModeJson.has("bill_no")) {
                mTvBillNo.text = payModeJson.optString("bill_no")
            }
            if (payModeJson.has("approval")) {
                mApprovalPermission = payModeJson.optBoolean("approval")
            }
            if (payModeJson.has("appoint")) {
                appoint = payModeJson.optBoolean("appoint")
            }
            if (payModeJson.has("expense_required")) {
                mReimburseReqInfo!!.expenseRequired = payModeJson.optBoolean("expense_required")
            }
            if (payModeJson.has("set_fields")) {
                // The whole response is parsed again as ReimburseReqInfo only to take its field
                // settings, which decide whether the remark is shown.
                val ff = ReimburseReqInfo.objectFromData(response.data)
                mReimburseReqInfo!!.setFields = ff.setFields
                mTvRemark.visibility = if (mReimburseReqInfo!!.findFields("remark").show) View.VISIBLE else View.GONE
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        mLlPoint.visibility = if (appoint) View.VISIBLE else View.GONE
        mLlUser.visibility = if (appoint) View.VISIBLE else View.GONE
        getPayModel()
        if (mDefaultPayModeInfo != null) {
            val bean = mDefaultPayModeInfo
            bean!!.reference = "1"
            bean.amount = "0"
            bean.alipayNo = if (TextUtils.isEmpty(bean.alipayNo)) "" else bean.alipayNo
            bean.wechatNo = if (TextUtils.isEmpty(bean.wechatNo)) "" else bean.wechatNo
            bean.accountHolder = if (TextUtils.isEmpty(bean.accountHolder)) "" else bean.accountHolder
            if (mSelectedPayModeList == null) {
                mSelectedPayModeList = ArrayList()
            }
            mSelectedPayModeList!!.clear()
            mSelectedPayModeList!!.add(bean)
            mTvPayMode.text = bean.payMode
        }
    }

    override fun onErrorPointOrgSug(response: MMResponse?) {
        showTips(response!!.errmsg)
    }

    /**
     * After a modify, billId is already known, so the detail screen opens directly and this screen
     * closes.
     */
    override fun modifyBalanceSuccess(response: MMResponse) {
        dismissProgressDialog()
        showTips(response.errmsg)
        ReimburseDetailActivity.start(this, billId)
        finish()
    }

    /**
     * On a new bill the id is read from the response: first as an object with an "id" key, and if
     * that fails, as an array whose first element is an array whose first object holds "id".
     */
    override fun onSuccessAuditApply(response: MMResponse) {
        dismissProgressDialog()
        if (TextUtils.isEmpty(billId)) {
            try {
                billId = JSONObject(response.data).optString("id")
            } catch (e1: JSONException) {
                try {
                    val array2 = JSONArray(response.data)
                    billId = array2.getJSONArray(0).getJSONObject(0).optString("id")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

        }
        showTips(response.errmsg)
        ReimburseDetailActivity.start(this, billId)
        finish()
    }

    override fun modifyBalanceError(response: MMResponse) {
        dismissProgressDialog()
        showTips(response.errmsg)
    }

    /**
     * A plain save response is only read as an object with an "id" key; if parsing fails, billId
     * stays empty when the detail screen is opened.
     */
    override
    fun saveBalanceSuccess(response: MMResponse) {
        dismissProgressDialog()
        if (TextUtils.isEmpty(billId)) {
            try {
                billId = JSONObject(response.data).optString("id")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        showTips(response.errmsg)
        ReimburseDetailActivity.start(this, billId)
        finish()
    }

    override fun onErrorAuditApply(response: MMResponse) {
        dismissProgressDialog()
        showTips(response.errmsg)
    }

    /**
     * The happen-point suggestions are parsed into a typed list and shown in the point dialog.
     */
    override fun onSuccessPointOrgSug(response: MMResponse?) {
        var list = ArrayList<ReimbursePointInfo>()
        list = MGson.newGson().fromJson(response!!.data, object : TypeToken<ArrayList<ReimbursePointInfo>>() {}.type)
        mPointSugDialog!!.setData(list)
    }

    override
    /**
     * Loads the bill setup; on create billId is still the empty default, and action tells the
     * server whether this is an add or an update.
     */
    fun onRequest() {
        reqPresenter!!.requestBalanceBuilding(billId, action)
    }

    override fun onErrorInfoLlinkCompany(response: MMResponse?) {

    }

    override fun onLoadFailed(errMsg: String) {
        showTips(errMsg)
    }

    override fun onErrorSaveCheck(errMsg: String) {
        dismissProgressDialog()
        showTips(errMsg)
    }

    override fun onMessage(errMsg: String) {
        showTips(errMsg)
        dismissProgressDialog()
    }

    /**
     * User suggestions for the operator or approval user go into the shared dialog, whose click
     * listener reads mSugType to place them.
     */
    override fun onLoaded(userSugInfos: List<UserSugInfo>) {
        mSugDialog!!.setData(userSugInfos)
    }

    /**
     * Org suggestions for the approval point are parsed and their orgInfo list is shown in the
     * same shared dialog.
     */
    override fun showOrgSuggest(response: MMResponse?) {
        val bean = NetPointBean.objectFromData(response!!.data)
        mSugDialog!!.setData(bean.orgInfo)
    }

    override fun showOrgSuggestError(response: MMResponse?) {
        showTips(response!!.errmsg)
    }


    /**
     * The uploaded image is appended to the grid and the progress dialog from upLoadPhoto is
     * closed.
     */
    override fun onImage(photo: ImageBean) {
        mImgAdapter!!.addImage(photo)
        dismissProgressDialog()
    }

    /**
     * When the check reports problems, only the first detail is shown. If canContinue is true the
     * user may go on to saveContinue; otherwise the dialog can only be closed. An empty or null
     * list goes straight to saveContinue, and the progress dialog stays up for the final request.
     */
    override fun onSuccessSaveCheck(type: Int, canContinue: Boolean, failedDetails: ArrayList<ReimburseFailedDetail>?) {
        if (failedDetails != null && failedDetails.isNotEmpty()) {
            dismissProgressDialog()
            val detail = failedDetails[0]
            if (canContinue) {
                CustomDialogBuilder(this)
                        .title(String.format("以下报销单%s，是否继续保存？", detail.msg))
                        .message(detail.msg)
                        .negative("取消", null)
                        .positive("继续", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                saveContinue(type)
                            }
                        })
                        .create().show()
            } else {
                CustomDialogBuilder(this)
                        .title(String.format("以下报销单%s", detail.msg))
                        .message(detail.msg)
                        .positive("关闭", null)
                        .create().show()
            }
        } else {
            saveContinue(type)
        }
    }

    // 0: save a new bill, 1: modify an existing bill, 2: submit for approval
    private fun saveContinue(type: Int) {
        if (type == 0) {
            savePresenter!!.saveBalance(createReq(false))
        } else if (type == 1) {
            modifyPresenter!!.modifyBalance(createReq(false))
        } else if (type == 2) {
            // The same apply object used for the check is sent again with isCheck set to false, as
            // an object rather than JSON text.
            mReimburseApplyInfo!!.isCheck = false
            mAuditPresenter!!.auditApply(mReimburseApplyInfo)
        }
    }


    /**
     * Only RESULT_OK returns are handled, and the request code chooses the branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestPayMode) {
                // From now on the request builders send the returned list, and submit requires its
                // sum to match the expense total.
                hasOperatePayMode = true
                mSelectedPayModeList = data!!.getSerializableExtra("payModeList") as ArrayList<PayModeBean>
                if (mSelectedPayModeList!!.size > 1) {
                    mTvPayMode.text = "" + mSelectedPayModeList!!.size
                } else if (mSelectedPayModeList!!.size == 1) {
                    mTvPayMode.text = mSelectedPayModeList!![0].payMode
                } else {
                    // An empty list clears the label, which makes submit stop at the
                    // pay-information check.
                    mTvPayMode.text = ""
                }
            } else if (requestCode == requestAddExpense) {
                val bean = data!!.getSerializableExtra("reInfo") as ReInfoBean
                mSelectAdapter!!.items.add(bean)
                mSelectAdapter!!.notifyDataSetChanged()
                // The label is set to the recomputed total plus the currency unit, so adding items
                // of 50 and 30 shows 80.0 with the unit.
                mTvTotalAmount.text = "" + totalMoney + "元"
            } else if (requestCode == requestEditExpense) {
                val position = data!!.getIntExtra("position", -1)
                val bean = data.getSerializableExtra("reInfo") as ReInfoBean
                // The edited item replaces the one at its original position only when that
                // position still exists; the total is refreshed either way.
                if (position >= 0 && position < mSelectAdapter!!.items.size) {
                    mSelectAdapter!!.items.removeAt(position)
                    mSelectAdapter!!.items.add(position, bean)
                    mSelectAdapter!!.notifyDataSetChanged()
                }
                mTvTotalAmount.text = "" + totalMoney + "元"
            } else if (requestCode == requestImage) {
                val images = data!!.getSerializableExtra("imgs") as ArrayList<PhotoInfo>
                val newImages = ArrayList<String>()
                for (i in images.indices) {
                    newImages.add(images[i].path)
                }
                val oldImages = ArrayList<String>()
                for (i in mImgAdapter!!.datas.indices) {
                    val imageBean = mImgAdapter!!.datas[i]
                    oldImages.add(imageBean.imageUrl)
                }
                // remove from the end so earlier indices stay valid
                for (i in oldImages.indices.reversed()) {
                    var exists = false
                    for (j in newImages.indices) {
                        if (TextUtils.equals(oldImages[i], newImages[j])) {
                            exists = true
                        }
                    }
                    if (!exists) {
                        mImgAdapter!!.removeImage(i)
                    }
                }

            }
        }
    }

    /**
     * Views are bound before getArgs touches them, and init runs before requestData so the
     * presenters and adapters exist when the load results come back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRefreshContentView(R.layout.ass_activity_reimburse_req)
        ButterKnife.bind(this)
        getArgs()
        init()
        requestData()
    }

    /**
     * Renders one expense item and handles its delete and edit actions against the activity's
     * adapter and total.
     */
    inner class SelectViewHolder(itemView: View) : RecyclerViewHolder<ReInfoBean>(itemView) {
        @BindView(5501)
        lateinit var tvPayMode: TextView

        @BindView(5413)
        lateinit var tvMoney: TextView

        @BindView(3657)
        lateinit var ivDelete: ImageView

        @BindView(3999)
        lateinit var llItem: LinearLayout

        @BindView(4781)
        lateinit var splitLine: View

        @BindView(4784)
        lateinit var splitLineLeft: View

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun bind(item: ReInfoBean, position: Int) {
            // Items with no expense category get a fixed placeholder text instead of a blank
            // label.
            if (TextUtils.isEmpty(item.expense)) {
                tvPayMode.text = "费用类别为空"
            } else {
                tvPayMode.text = item.expense
            }
            tvMoney.text = String.format("%s元", item.amount)
            ivDelete.setOnClickListener {
                // position is the one captured when the row was bound; the bounds check skips a
                // delete whose position is past the end of the list.
                if (position < mSelectAdapter!!.items.size) {
                    mSelectAdapter!!.items.removeAt(position)
                    mSelectAdapter!!.notifyDataSetChanged()
                    mTvTotalAmount.text = "" + totalMoney + "元"
                }
            }
            // The last row shows the splitLine divider and every other row shows splitLineLeft, so
            // the divider style changes only at the end of the list.
            if (position == mSelectAdapter!!.itemCount - 1) {
                splitLine.visibility = View.VISIBLE
                splitLineLeft.visibility = View.GONE
            } else {
                splitLine.visibility = View.GONE
                splitLineLeft.visibility = View.VISIBLE
            }
            llItem.setOnClickListener {
                // The editor returns the changed item with this position under requestEditExpense.
                ReimburseExpenseActivity.startForModify(this@ReimburseRequestActivity, mReimburseReqInfo!!, item, position, requestEditExpense)
            }
        }
    }

    companion object {
        /**
         * Values passed as "type" when starting the screen; getArgs compares against them to pick
         * the create or modify path.
         */
        var typeCreate = 0
        var typeModify = 1

        /**
         * The arguments go into a nested bundle under "default_bundle_key"; billId is only added
         * when not null, so a create start leaves it out.
         */
        fun start(activity: Activity, type: Int, billId: String?, approvalPermission: Boolean) {
            val data = Bundle()
            data.putInt("type", type)
            if (billId != null) {
                data.putString("billId", billId)
            }
            data.putBoolean("approvalPermission", approvalPermission)
            val intent = Intent(activity, ReimburseRequestActivity::class.java)
            intent.putExtra("default_bundle_key", data)
            activity.startActivity(intent)
        }

        /**
         * Request codes for the pay-mode, add-expense and edit-expense screens; onActivityResult
         * uses them to tell the results apart.
         */
        val requestPayMode = 1002
        val requestAddExpense = 1003
        val requestEditExpense = 1004
        private val requestImage = 1005
        val requestCodeExtra = 1006
    }
}
