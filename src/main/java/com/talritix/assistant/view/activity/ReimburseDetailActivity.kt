/*
 * Shows one reimbursement bill by its billId: the owner's name, company, amounts, expense and
 * payment breakdowns, remark images, an audit trail and a status stamp, plus a bottom panel of up
 * to three action buttons. onCreate binds views, reads billId, builds the presenters and the
 * bottom panel, then calls requestData; onRequestSuccess parses the reply into reimburseInfo and
 * loadInfo and calls updateView, which fills every section, lays out the buttons and then applies
 * the status rules. Button taps go through onClick, which picks a screen or presenter call from
 * the button's tag. The presenters report back through the Callback2 overrides below, and
 * returning to the screen reloads the data through handler.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import assistant.common.internet.ApiResponse
import assistant.common.widget.gallery.ImagePreviewActivity
import assistant.common.widget.gallery.PhotoInfo
import butterknife.BindView
import butterknife.ButterKnife
import com.talritix.assistant.R
import com.talritix.assistant.api.reimburse.AuditLogApi
import com.talritix.assistant.api.reimburse.CancelAuditApi
import com.talritix.assistant.api.reimburse.CancelCheckApi
import com.talritix.assistant.api.reimburse.DeleteExpenseApi
import com.talritix.assistant.api.reimburse.OnReceiptApi
import com.talritix.assistant.model.entity.common.ImageBean
import com.talritix.assistant.model.entity.reimburse.ApprovalInfoBean
import com.talritix.assistant.model.entity.reimburse.LoadInfo
import com.talritix.assistant.model.entity.reimburse.OperationBtnItem
import com.talritix.assistant.model.entity.reimburse.ReimburseReqInfo
import com.talritix.assistant.presenter.reimburse.AbnormalPresenter
import com.talritix.assistant.presenter.reimburse.CreateExpensePresenter
import com.talritix.assistant.presenter.reimburse.ReimburseAttachmentPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseDetailPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseStatusPresenter
import com.talritix.assistant.view.view.ReimburseDetailApprovalView
import com.talritix.assistant.view.view.ReimburseDetailMoreInfoView
import com.talritix.assistant.view.view.ReimburseDetailView
import com.talritix.library.app.refresh.BaseRefreshActivity
import com.talritix.library.widget.alert.CustomDialog
import java.util.Collections

/**
 * 提报详情页
 */

class ReimburseDetailActivity : BaseRefreshActivity(), OnReceiptApi.Callback2, AuditLogApi.Callback2, DeleteExpenseApi.Callback2, CancelAuditApi.Callback2, CancelCheckApi.Callback2, View.OnClickListener {

//  -----------------控件

    @BindView(R.id.mTvCompany)
    lateinit var mTvCompany: TextView
    @BindView(R.id.mSettlePerson)
    lateinit var mSettlePerson: TextView
    @BindView(R.id.mTvNo)
    lateinit var mTvNo: TextView
    @BindView(R.id.mTvTime)
    lateinit var mTvTime: TextView
    @BindView(R.id.mTvPayType)
    lateinit var mTvPayType: TextView
    @BindView(R.id.mTvPayMode)
    lateinit var mTvPayMode: TextView
    @BindView(R.id.mProfitOrLoss)
    lateinit var mProfitOrLoss: TextView
    @BindView(R.id.mViewReimburse)
    lateinit var mViewReimburse: ReimburseDetailView
    @BindView(R.id.mViewPay)
    lateinit var mViewPay: ReimburseDetailView
    @BindView(R.id.mViewMore)
    lateinit var mViewMore: ReimburseDetailMoreInfoView
    @BindView(R.id.mSettleTime)
    lateinit var mSettleTime: TextView
    @BindView(R.id.mViewApproval)
    lateinit var mViewApproval: ReimburseDetailApprovalView
    @BindView(R.id.mTvExpand)
    lateinit var mTvExpand: TextView
    @BindView(R.id.mSettleNo)
    lateinit var mSettleNo: TextView
    @BindView(R.id.mIvFeeIcon)
    lateinit var mIvFeeIcon: ImageView
    @BindView(R.id.mTvPerson)
    lateinit var mTvPerson: TextView
    @BindView(R.id.mTvBalance)
    lateinit var mTvBalance: TextView

    @BindView(R.id.mLlReimburseStatus)
    lateinit var mLlReimburseStatus: LinearLayout
    @BindView(R.id.mLlExtraInfo)
    lateinit var mLlExtraInfo: LinearLayout
    @BindView(R.id.mLlSetterInfo)
    lateinit var mLlSetterInfo: LinearLayout

    @BindView(R.id.mIvReimburseStatus)
    lateinit var mIvReimburseStatus: ImageView

    /**
     * Inflated once in init and added to the screen, so the button views taken from it stay valid
     * across reloads.
     */
    private lateinit var bottomView: View


    /**
     * Starts false, and only the mTvExpand click listener flips it.
     */
    private var isExpand = false

    /**
     * Bundle.getString gives null when the key is absent, so billId can end up null here.
     */
    private fun getArgs() {
        billId = bundle.getString("billId")
    }

    /**
     * Must run after ButterKnife.bind, because it uses bound views such as mTvExpand and
     * mViewApproval. It must also run before any reply arrives, since the callbacks use the
     * presenters and operatePanel set up here.
     */
    private fun init() {
        initAppBar("提报详情", true)

        reqPresenter = ReimburseAttachmentPresenter(this)
        delPresenter= ReimburseStatusPresenter(this)
        approvalLogPresenter = CreateExpensePresenter(this)
        cancelAuditPresenter = AbnormalPresenter(this)
        cancelPresenter = ReimburseDetailPresenter(this)


        // Each tap flips isExpand and sets both the extra-info section and the link text. Two taps
        // therefore bring back the collapsed state with the "展开详情" text.
        mTvExpand.setOnClickListener {
            isExpand = !isExpand
            if (isExpand){
                mLlExtraInfo.visibility = View.VISIBLE
                mTvExpand.text = "收起详情"
            }else{
                mLlExtraInfo.visibility = View.GONE
                mTvExpand.text = "展开详情"
            }
        }
        mViewApproval.setTitle("提报跟踪")
        bottomView = LayoutInflater.from(this@ReimburseDetailActivity).inflate(R.layout.ass_layout_reimburse, null)
        operatePanel =  bottomView.findViewById<View>(R.id.operatePanel) as LinearLayout
        llOne = bottomView.findViewById<View>(R.id.ll_one)!! as LinearLayout
        llTwo = bottomView.findViewById<View>(R.id.ll_two)!! as LinearLayout
        tvBtn = bottomView.findViewById<View>(R.id.btn_bottom)!! as TextView
        tvBtnLeft = bottomView.findViewById<View>(R.id.tv_left)!! as TextView
        tvBtnRight = bottomView.findViewById<View>(R.id.tv_right)!! as TextView
        llThree = bottomView.findViewById<View>(R.id.ll_three)!! as LinearLayout
        btnLeft = bottomView.findViewById<View>(R.id.btn_left)!! as Button
        btnCenter = bottomView.findViewById<View>(R.id.btn_center)!! as Button
        btnRight = bottomView.findViewById<View>(R.id.btn_right)!! as Button
        addView(bottomView, 3, 4)
        // Hidden until a successful load decides which buttons to show.
        operatePanel.setVisibility(View.GONE)
    }

    /**
     * operatePanel is shown first, but updateView may hide it again, either because no button is
     * checked or because of the audit status.
     */
    override fun onRequestSuccess(response: ApiResponse) {

        operatePanel.visibility = View.VISIBLE
        reimburseInfo = ReimburseReqInfo.objectFromData(response.data)
        loadInfo = reimburseInfo.loadInfo
        updateView()
        // The trail request is only made when approvalPermission is true. Otherwise the trail view
        // stays hidden and no second request is made.
        if (reimburseInfo.loadInfo.approvalPermission) {
            //请求审核日志
            approvalLogPresenter.onFailure(billId)
        } else {
            mViewApproval.visibility = View.GONE
            isLoading = true
        }
    }

    /**
     * Hides the panel so no actions can be taken on a bill that failed to load.
     */
    override fun onRequestError(response: ApiResponse) {

        operatePanel.visibility = View.GONE
        isLoading = false
        showTips(response.errmsg)
    }

    /**
     * Rebuilds the whole screen from loadInfo and reimburseInfo. It runs on every successful load,
     * so any list it creates is replaced rather than added to.
     */
    private fun updateView() {

        val dm = DisplayMetrics()
        val wm = windowManager.defaultDisplay
        wm.getMetrics(dm)
        // Each image is a quarter of the screen width minus 75dp. For example, a 1080 px screen at
        // density 3 gives 1080 - 225 = 855, and 855 / 4 = 213.75, which is truncated to 213 px.
        val window = wm.width - 75 * dm.density
        val width = (window / 4).toInt()
        mTvPerson.text = loadInfo.operaterName
        mTvCompany.text = loadInfo.companyName
        mTvNo.text = loadInfo.billNo
        mTvBalance.text = "${loadInfo.amount}元"
        mTvPayType.text = getExpanseStr()
        mTvTime.text = loadInfo.buildTime
        mTvPayMode.text = getPayModeStr()
        val reData = loadInfo.reInfo
        // A null or empty list hides its section, so an empty breakdown leaves no blank block on
        // screen.
        if (reData == null || reData.size == 0) {
            mViewReimburse.visibility = View.GONE
        } else {
            mViewReimburse.setReInfoData(reData)
            mViewReimburse.visibility = View.VISIBLE
        }

        val payData = loadInfo.payMode
        if (payData == null || payData.size == 0) {
            mViewPay.visibility = View.GONE
        } else {
            mViewPay.visibility = View.VISIBLE
            mViewPay.setPayModeData(payData)
        }
        mViewMore.setCreatePerson(loadInfo.createBy)
        mViewMore.setCreateTime(loadInfo.createTime)
        mViewMore.setRemarkAndImages(loadInfo.remark, loadInfo.billImg)
        mViewMore.setImageWidth(width)
        mExpenseNames = ArrayList()
        imgList = ArrayList()
        // imgList is created fresh on each update. Each image is stamped with this bill's billId
        // in logId before it is stored.
        if (loadInfo.billImg != null){
            loadInfo.billImg.forEachIndexed { _,imgs ->
                imgs.logId = loadInfo.billId
                imgList!!.add(imgs)
            }
        }

        // Every image is wrapped as a PhotoInfo that carries only its URL, and the preview opens
        // on the index that was tapped.
        mViewMore.setImageClickListener { index, _ ->
            var imgs = ArrayList<PhotoInfo>()
            imgList!!.forEachIndexed { _,data ->
                imgs.add(PhotoInfo(data.imageUrl, "", 0, 0L))
            }
            ImagePreviewActivity.launch(this@ReimburseDetailActivity,
                        imgs,
                        index
                    )
        }

        // The button list comes from approvalOperation when the user has approval permission, and
        // from operation otherwise. Only entries with check set to true are kept, in the order the
        // server sent them.
        var datas: MutableList<OperationBtnItem> = ArrayList()
        if (reimburseInfo!!.loadInfo.approvalPermission) {//有审核权限
            if (loadInfo!!.approvalOperation != null) {
                loadInfo!!.approvalOperation.forEachIndexed { index, data ->
                    if (data.check) {
                        datas.add(data)
                    }
                }
            }
        } else {//无审核权限
            if (loadInfo!!.operation != null){
                loadInfo!!.operation.forEachIndexed { index, data ->
                    if (data.check) {
                        datas.add(data)
                    }
                }
            }
        }
        // The count of checked entries picks one of three layouts. Zero entries hide the panel,
        // and more than three also hide it, with only a log line written.
        when (datas.size) {
            0 -> operatePanel.visibility = View.GONE
            1 -> {
                operatePanel.visibility = View.VISIBLE
                llOne.visibility = View.VISIBLE
                llTwo.visibility = View.GONE
                llThree.visibility = View.GONE
                tvBtn.text = datas[0].text
                tvBtn.tag = datas[0].key
                tvBtn.setOnClickListener(this@ReimburseDetailActivity)
            }
            2 -> {
                operatePanel.visibility = View.VISIBLE
                llOne.visibility = View.GONE
                llThree.visibility = View.GONE
                llTwo.visibility = View.VISIBLE

                // With two buttons, the second entry goes on the left and the first on the right.
                // For example, entries [A, B] show as "B | A".
                tvBtnLeft.text = datas[1].text
                tvBtnLeft.tag = datas[1].key
                tvBtnRight.text = datas[0].text
                tvBtnRight.tag = datas[0].key
                tvBtnRight.setOnClickListener(this@ReimburseDetailActivity)
                tvBtnLeft.setOnClickListener(this@ReimburseDetailActivity)

            }
            3 -> {
                operatePanel.visibility = View.VISIBLE
                llOne.visibility = View.GONE
                llTwo.visibility = View.GONE
                llThree.visibility = View.VISIBLE

                // With three buttons the order is kept as given: left, center, right.
                btnLeft.text = datas[0].text
                btnLeft.tag = datas[0].key
                btnCenter.text = datas[1].text
                btnCenter.tag = datas[1].key
                btnRight.text = datas[2].text
                btnRight.tag = datas[2].key
                btnLeft.setOnClickListener(this@ReimburseDetailActivity)
                btnCenter.setOnClickListener(this@ReimburseDetailActivity)
                btnRight.setOnClickListener(this@ReimburseDetailActivity)

            }
            else -> {
                // The extra entries are not shown anywhere, so the user sees no action at all.
                operatePanel.visibility = View.GONE
                Log.i("TAG", "超过3个")
            }
        }
        // Called last so that the status rules can override the button layout above; statuses 3,
        // 4, 5 and unknown values hide the panel even when buttons were set up.
        updateStatusView()
    }


    /**
     * Builds entries like "交通100元", one per reInfo item, joined with ";". For example, two items
     * give "交通100元;餐费50元". A null list gives an empty string.
     */
    private fun getExpanseStr(): String {
        val payTypeTipList = ArrayList<String>()
        if (loadInfo!!.reInfo != null) {
            loadInfo!!.reInfo.forEachIndexed { index, reInfoBean ->
                payTypeTipList.add(String.format("%s%s元", reInfoBean.expense, reInfoBean.amount))
            }
        }
        return TextUtils.join(";", payTypeTipList)
    }

    /**
     * Works like getExpanseStr, but skips null entries in payMode.
     */
    private fun getPayModeStr(): String {
        var payTypeTipList: ArrayList<String?> = ArrayList()
        if (loadInfo!!.payMode != null) {
            loadInfo!!.payMode.forEachIndexed { index, payModeBean ->
                if (payModeBean != null) {

                    payTypeTipList.add(String.format("%s%s元", payModeBean.payMode, payModeBean.amount))
                }

            }
        }
        return TextUtils.join(";", payTypeTipList)
    }

    /**
     * Shared error callback. It only clears isLoading and shows the message; the panel and views
     * keep their current state.
     */
    override fun onError(msg: String) {
        isLoading = false
        showTips(msg)
    }

    /**
     * A null or empty trail hides the tracking view.
     */
    override fun onLogsLoaded(appLog: java.util.ArrayList<ApprovalInfoBean.AppLogBean>?) {
        if (appLog == null || appLog!!.isEmpty()) {
            mViewApproval.visibility = View.GONE
        } else {
            // Reverses the caller's list in place before passing it to the view, so the view gets
            // it in the opposite order from the one received.
            Collections.reverse(appLog)
            mViewApproval.setApprovalInfo(appLog)
            mViewApproval.visibility = View.VISIBLE
        }
        isLoading = true
    }

    /**
     * Hides the panel, then calls reqPresenter.onSuccess with this bill and the "view_check" key.
     */
    override fun onCheckBalance() {
        operatePanel.visibility = View.GONE
        reqPresenter.onSuccess(billId, "view_check")

    }

    /**
     * Missing settle fields are shown as empty text rather than "null".
     */
    private fun updateSettleInfo() {
        mLlSetterInfo.visibility = View.VISIBLE
        mSettlePerson.text = loadInfo.settleId ?: ""
        mSettleTime.text = loadInfo.settleTime ?: ""
        mSettleNo.text = loadInfo.settleNo ?: ""
        mProfitOrLoss.text = loadInfo.direction ?: ""
    }


    /**
     * An empty auditStatus leaves the stamp, settle block and panel as they already were.
     */
    private fun updateStatusView() {
        if (!TextUtils.isEmpty(loadInfo.auditStatus)) {
            // Statuses 1, 2 and 6 keep the action panel. Statuses 3 and 4 hide it. Status 5 shows
            // the settle block and hides the panel.
            when (loadInfo.auditStatus) {

                "1" -> {
                    mLlSetterInfo.visibility = View.GONE
                    mIvReimburseStatus.setImageResource(R.drawable.ass_icon_reimburse_audited)
                    mIvReimburseStatus.visibility = View.VISIBLE
                }
                "2" -> {
                    mIvReimburseStatus.setImageResource(R.drawable.ass_icon_reimburse_pending_review)
                    mLlSetterInfo.visibility = View.GONE
                    mIvReimburseStatus.visibility = View.VISIBLE
                }

                "3" -> {
                    // This status is final for this screen, so the actions panel is removed.
                    mIvReimburseStatus.setImageResource(R.drawable.ass_icon_reimburse_refuse)
                    operatePanel.visibility = View.GONE
                    mLlSetterInfo.visibility = View.GONE
                    mIvReimburseStatus.visibility = View.VISIBLE
                }
                "4" -> {
                    mIvReimburseStatus.setImageResource(R.drawable.ass_icon_reimburse_cancle)
                    operatePanel.visibility = View.GONE
                    mLlSetterInfo.visibility = View.GONE
                    mIvReimburseStatus.visibility = View.VISIBLE
                }
                "5" -> {
                    // Only this status fills and shows the settle block. Every other status hides
                    // it.
                    mIvReimburseStatus.setImageResource(R.drawable.ass_icon_reimburse_settled)
                    updateSettleInfo()
                    operatePanel.visibility = View.GONE
                    mIvReimburseStatus.visibility = View.VISIBLE
                }

                "6" -> {
                    mIvReimburseStatus.setImageResource(R.drawable.ass_icon_reimburse_reviewing)
                    mLlSetterInfo.visibility = View.GONE
                    mIvReimburseStatus.visibility = View.VISIBLE
                }
                else -> {
                    // Any code outside 1–6 removes the stamp, the settle block and the actions.
                    mLlSetterInfo.visibility = View.GONE
                    mIvReimburseStatus.visibility = View.GONE
                    operatePanel.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each presenter field is paired with the Callback2 interface of the same API, and all five
     * are created in init.
     */
    private lateinit var reqPresenter: OnReceiptApi.Listener
    private lateinit var delPresenter: DeleteExpenseApi.Listener
    private lateinit var approvalLogPresenter: AuditLogApi.Listener
    private lateinit var cancelAuditPresenter: CancelAuditApi.Listener
    private lateinit var cancelPresenter: CancelCheckApi.Listener
    /**
     * Both objects are set in onRequestSuccess. They are read by updateView, onClick and the
     * status code, so those must not run before a first successful load.
     */
    private lateinit var reimburseInfo: ReimburseReqInfo
    private lateinit var loadInfo: LoadInfo
    private lateinit var operatePanel: LinearLayout
    private lateinit var llOne: LinearLayout
    private lateinit var llTwo: LinearLayout
    private lateinit var tvBtn: TextView
    private lateinit var tvBtnLeft: TextView
    private lateinit var tvBtnRight: TextView
    private lateinit var btnLeft: Button
    private lateinit var btnCenter: Button
    private lateinit var btnRight: Button
    private lateinit var llThree: LinearLayout
    private var mExpenseNames: ArrayList<String>? = null
    /**
     * The images of the current bill, which the preview listener reads at tap time.
     */
    private var imgList: ArrayList<ImageBean>? = null

    /**
     * Set by getArgs and passed unchanged to every presenter call and every screen started from
     * here.
     */
    private var billId: String? = ""
    /**
     * The tag holds the OperationBtnItem key set in updateView. The accepted keys differ by
     * approvalPermission, and only "settle_balance" appears in both branches. An unknown key is
     * just logged.
     */
    override fun onClick(v: View) {
        val tag = v.tag!!.toString()
        if (reimburseInfo.loadInfo.approvalPermission) {
            when (tag) {

                "modify" -> {//修改
                    ReimburseRequestActivity.start(this, ReimburseRequestActivity.typeModify, billId, reimburseInfo.loadInfo.approvalPermission)
                }

                "cancel_apply" -> {//撤销提报
                    // Nothing is requested until the user confirms; the negative listener does
                    // nothing.
                    CustomDialog.Builder(this)
                        .title("提示")
                        .message("撤销后，此报销单将被删除，您确认撤销吗？")
                        .positive("确定") { _, _ ->
                            delPresenter.onError(billId)
                            // The progress dialog is shown after the request call. It is closed by
                            // delBalanceSuccess or delBalanceError.
                            showProgressDialog("网络请求中...")
                        }
                        .negative("取消",CancelDialogListener)
                        .create()
                        .show()
                }

                "audit" -> {//审核
                    ReimburseApprovalActivity.start(this, billId!!, loadInfo!!.billNo, reimburseInfo)
                }
                "cancel_audit" -> {   //撤销审核
                    showProgressDialog("网络请求中")
                    // Sends the fixed "create_expense" string together with the bill id and bill
                    // number. The reply arrives in onSuccessCancelAudit or onErrorCancelAudit.
                    cancelAuditPresenter.onSuccess("create_expense", billId, loadInfo.billNo)
                }
                "settle_balance" -> {//结算
                    ReimburseSettleActivity.start(this, billId)
                }
                else -> Log.i("TAG", "tag = $tag")

            }
        } else {
            // Keys used when the user has no approval permission. "update_balance" and
            // "delete_balance" lead to the same actions as "modify" and "cancel_apply" above.
            when (tag) {
                "update_balance" -> {//修改
                    ReimburseRequestActivity.start(this, ReimburseRequestActivity.typeModify, billId, reimburseInfo.loadInfo.approvalPermission)
                }
                "delete_balance" -> {//删除
                    CustomDialog.Builder(this)
                        .title("提示")
                        .message("撤销后，此报销单将被删除，您确认撤销吗？")
                        .positive("确定") { _, _ ->
                            delPresenter.onError(billId)
                            showProgressDialog("网络请求中...")
                        }
                        .negative("取消",DeleteDialogListener)
                        .create()
                        .show()
                }
                "check_balance" -> {//审核
                    ReimburseApprovalActivity.start(this, billId!!, loadInfo!!.billNo, reimburseInfo)
                }
                "cancel_check_balance" -> {//撤销审核
                    showProgressDialog("网络请求中")
                    // The reply arrives in cancelBalanceSuccess or cancelBalanceError.
                    cancelPresenter.onSuccess(billId,"")
                }
                "settle_balance" -> {//结算
                    ReimburseSettleActivity.start(this, billId)
                }
                else -> Log.i("TAG", "tag = $tag")

            }
        }
    }

    /**
     * The order matters: bind the views, read billId, build the presenters and panel, and only
     * then request the data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRefreshContentView(R.layout.ass_activity_reimburse_detail)
        ButterKnife.bind(this)
        getArgs()
        init()
        requestData()
    }
    /**
     * Lets onResume skip the first call, because onCreate already requested the data.
     */
    private var isFirstIn = true
    /**
     * On later returns, for example back from the modify or approval screens, a message is posted.
     * The handler then calls requestData 100 ms later.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstIn) {
            isFirstIn = false
        } else {
            // 非首次显示时延迟重新加载数据
            handler!!.sendEmptyMessageDelayed(0, 100)
        }
    }
    /**
     * A successful delete closes this screen, because the bill no longer exists.
     */
    override fun delBalanceSuccess(response: ApiResponse) {
            dismissProgressDialog()
            showTips("操作成功")
            finish()
    }

    override fun delBalanceError(response: ApiResponse) {

            dismissProgressDialog()
            showTips(response.errmsg)
    }

    override fun onErrorCancelAudit(response: ApiResponse) {
        dismissProgressDialog()
        showTips(response.errmsg)
    }

    /**
     * The server's errmsg is shown as the tip even on success, and a delayed refresh is scheduled
     * with refreshDelayed.
     */
    override fun cancelBalanceSuccess(response: ApiResponse) {
        refreshDelayed(1, 2000L)
        dismissProgressDialog()
        showTips(response.errmsg)
    }

    override fun cancelBalanceError(response: ApiResponse) {
        dismissProgressDialog()
        showTips(response.errmsg)
    }

    override fun onSuccessCancelAudit(response: ApiResponse) {
        refreshDelayed(1, 2000L)
        dismissProgressDialog()
        showTips(response.errmsg)
    }

    /**
     * Its click does nothing; it is only passed as the negative button's listener.
     */
    private object CancelDialogListener:DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface?, which: Int) {
            return
        }
    }
    private object DeleteDialogListener:DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface?, which: Int) {
            return
        }
    }
    companion object {
        /**
         * Puts billId in a Bundle under "billId", the key getArgs reads, and attaches that Bundle
         * as the "default_bundle_key" extra.
         */
        fun start(activity: Activity, billIds: String?) {
            val bundle = Bundle()
            bundle.putString("billId", billIds)
            val intent = Intent(activity, ReimburseDetailActivity::class.java)
            intent.putExtra("default_bundle_key", bundle)
            activity.startActivity(intent)
        }
    }
    /**
     * Any message reloads the data. Returning false leaves the message unconsumed by this
     * callback.
     */
    private val handler = Handler(Handler.Callback {
        requestData()
        false
    })

}
