/*
 * Screen where an approver reviews a reimbursement bill and approves or rejects it. The bill, its
 * id and number arrive in the launch bundle (see start and getArgs), and the editable expense list
 * lives in mSelectAdapter. Pressing approve or reject opens a confirmation dialog, which builds a
 * JSON request from the list, the remark box and the opinion box and hands it to one of three
 * presenters. Which presenter is used depends on loadInfo.approvalPermission. Each presenter
 * answers through the view callbacks, which all go through showResult. Success callbacks close the
 * screen and failure callbacks keep it open.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import assistant.common.internet.JsonBuilder as JSONBuilder
import assistant.common.internet.ApiResponse as MMResponse
import assistant.common.utility.gson.GsonUtil

import butterknife.BindView
import butterknife.ButterKnife

import com.talritix.assistant.R
import com.talritix.assistant.model.entity.reimburse.ReInfoBean
import com.talritix.assistant.model.entity.reimburse.ReimburseReqInfo
import com.talritix.assistant.model.entity.user.UserSugInfo
import com.talritix.assistant.model.entity.waybill.NetPointBean
import com.talritix.assistant.contract2.OrgSuggestApi
import com.talritix.assistant.login.UserSuggestionContract
import com.talritix.assistant.api.reimburse.CheckReviewApi
import com.talritix.assistant.api.reimburse.ApprovalAuditApi
import com.talritix.assistant.api.reimburse.CheckRejectApi
import com.talritix.assistant.presenter3.OrderSearchPresenter
import com.talritix.assistant.h.staff.UserSugPresenter
import com.talritix.assistant.presenter.reimburse.ApprovalPresenter
import com.talritix.assistant.presenter.reimburse.AuditPresenter
import com.talritix.assistant.presenter.reimburse.ReimburseApprovePresenter
import com.talritix.library.app.refresh.RefreshActivity
import com.talritix.library.widget.NoEmojiEditText
import com.talritix.library.widget.SugDialog
import com.talritix.library.widget.alert.CustomDialog
import com.talritix.library.widget.common.LinearLayoutRecyclerView
import com.talritix.library.widget.common.RecyclerViewAdapter
import com.talritix.library.widget.common.RecyclerViewHolder

import app.util.NumberParser

import org.json.JSONArray
import org.json.JSONObject

class ReimburseApprovalActivity : RefreshActivity(),
    ApprovalAuditApi.View, CheckReviewApi.View, CheckRejectApi.View,
    UserSuggestionContract.UserSuggestionListener, OrgSuggestApi.View2 {

    @BindView(R.id.rv_expense)
    lateinit var mRvExpense: LinearLayoutRecyclerView

    @BindView(R.id.rl_remark)
    lateinit var mRlRemark: RelativeLayout

    @BindView(R.id.tv_total_amount)
    lateinit var mTvTotalAmount: TextView
    /**
     * Opinion box: its text is sent as "opinion" in audit requests, as top-level "remark" in
     * createReq, and as the reason passed to mRefusePresenter.
     */
    @BindView(R.id.tv_fee_desc)
    lateinit var mTvFeeDesc: NoEmojiEditText
    @BindView(R.id.tv_desc_count)
    lateinit var mTvDescCount: TextView
    /**
     * Remark box: its text travels inside apply_data as "remark" in both request builders.
     */
    @BindView(R.id.tv_remark)
    lateinit var mTvRemark: NoEmojiEditText
    @BindView(R.id.tv_remark_count)
    lateinit var mTvRemarkCount: TextView
    @BindView(R.id.tv_point)
    lateinit var mTvPoint: TextView
    /**
     * The point and user rows, and the info block, are shown only when the bill has
     * approvalPermission and appoint (see init).
     */
    @BindView(R.id.ll_point_info)
    lateinit var mLLPointInfo: LinearLayout
    @BindView(R.id.ll_point)
    lateinit var mLLPoint: LinearLayout
    @BindView(R.id.tv_user)
    lateinit var mTvUser: TextView
    @BindView(R.id.ll_user)
    lateinit var mLLUser: LinearLayout

    //联想类型：1 审批网点，2 审批人
    private var mSugType: Int? = 0
    /**
     * Suggestion presenters for the SugDialog: one searches users, filtered by mAppointComID, and
     * the other searches points.
     */
    private var mUserSugInfoPresenter: UserSuggestionContract.UserSuggestionCallback? = null
    private var mSugDialog: SugDialog? = null
    private var mOrgSugPresenter: OrgSuggestApi.Callback2? = null

    /**
     * 指定网点id
     */
    private var mAppointComID = ""
    /**
     * 指定审批人ID
     */
    private var mAppointUserID = ""

    /**
     * Holds the expense items being reviewed; it is the source of the displayed total and of every
     * request's re_info array.
     */
    private var mSelectAdapter: RecyclerViewAdapter<ReInfoBean>? = null
    /**
     * mPresenter takes audit requests when approvalPermission is set; the other two are used for
     * approve and reject when it is not.
     */
    private var mPresenter: ApprovalAuditApi.Listener? = null
    private var mAcceptPresenter: CheckReviewApi.Listener? = null
    private var mRefusePresenter: CheckRejectApi.Listener? = null

    /**
     * Bill details from the launch bundle; its permission, appoint and field flags decide what is
     * shown, what can be edited and what is required.
     */
    private var mReimburseReqInfo: ReimburseReqInfo? = null

    //传入的单据id和单号
    private var billId: String? = null
    private var billNum: String? = null

    /**
     * Bottom bar holding the approve and reject buttons, inflated in init.
     */
    private var mBottomView: View? = null

    /**
     * Reads the keys written by start; the bill info cast fails if the bundle lacks it, so the
     * screen must be opened through start.
     */
    private fun getArgs() {
        billId = bundle!!.getString("billId")
        billNum = bundle!!.getString("billNum")
        mReimburseReqInfo = (bundle!!.getSerializable("mReimburseReqInfo") as ReimburseReqInfo)
    }

    /**
     * Sums the current item amounts, for example "12.5" and "7.5" give 20.0, which callers show as
     * "20.0元"; an amount that parses to null throws.
     */
    private fun totalMoney():Double{
        var total= 0.0
        for (i in mSelectAdapter!!.items.indices){
            total += NumberParser.parseDouble(mSelectAdapter!!.getItem(i).amount)!!
        }
        return total
    }

    /**
     * Builds the audit request; callers pass "1" when approving and "3" when rejecting.
     */
    private fun createApprovalReq(audit:String):String{
        val jsonadd = JSONArray()
        // data is a one-element array naming the bill by apply_id and number.
        jsonadd.put(JSONBuilder().addParam("operation","create_expense").addParam("apply_id",billId).addParam("number",billNum).json)

        val apply = JSONObject()
        val refInfo = JSONArray()
        // Each expense item is serialized with Gson and re-parsed, so re_info carries the items'
        // field names as JSON.
        for(info in mSelectAdapter!!.items){
            refInfo.put(JSONObject(GsonUtil.getGson().toJson(info)))
        }
        apply.put("re_info", refInfo)
        apply.put("remark", mTvRemark.text.toString())
        return JSONBuilder()
            .addParam("data", jsonadd)
            .addParam("audit", audit)
            .addParam("apply_data", apply)
            .addParam("appoint_com", mAppointComID)
            .addParam("appoint_user", mAppointUserID)
            .addParam("opinion", mTvFeeDesc.text.toString())
            .build()
    }

    /**
     * 将json数据转换为字符串
     */
    private fun resolveRsl(failed_detail: String) : String {

        // Turns a response body like {"failed_detail":[{"number":"B1","msg":"over limit"}]} into
        // lines such as "B1 over limit", one line per failed entry.
        val detailArr = ArrayList<String>()
        // Unparseable input is only logged; whatever lines were collected before the error are
        // still returned.
        try {
            val jsonObjRel = JSONObject(failed_detail)
            if (jsonObjRel.has("failed_detail")) {
                val arrayFailed = jsonObjRel.optJSONArray("failed_detail")
                for (i in 0 until arrayFailed.length()) {
                    val failedObj = arrayFailed.getJSONObject(i)
                    val failedStr = String.format("%s %s", failedObj.optString("number", ""), failedObj.optString("msg", ""))
                    detailArr.add(failedStr)
                }
            }
        } catch (e: Exception) {
            Log.e("TAG", e.toString())
        }
        // With no failed_detail key the list stays empty and the result is an empty string.
        return TextUtils.join("\n", detailArr)
    }

    /**
     * Nothing is loaded on refresh: the refresh is ended at once and pull-to-refresh is turned
     * off.
     */
    override fun onRequest() {
        finishRefresh( true)
        setRefreshEnable(false)
    }

    /**
     * Wires presenters, list, text boxes, buttons and the suggestion dialog. It needs bound views
     * and args, so it runs after ButterKnife.bind and getArgs.
     */
    private fun init() {
        initAppBar("审批确认", true)

        mPresenter = AuditPresenter(this)
        mAcceptPresenter = ApprovalPresenter(this)
        mRefusePresenter = ReimburseApprovePresenter(this)
        mUserSugInfoPresenter = UserSugPresenter(this)
        mOrgSugPresenter = OrderSearchPresenter(this)

        mSelectAdapter = object : RecyclerViewAdapter<ReInfoBean>(ArrayList<ReInfoBean>(), R.layout.ass_list_item_settle_waybill_pay_mode) {
            override fun createViewHolder(parent: ViewGroup, view: View, viewType: Int): RecyclerViewHolder<ReInfoBean> {
                return SelectViewHolder(view)
            }

        }
        mRvExpense.adapter = mSelectAdapter
        // The list starts with the bill's own items.
        mSelectAdapter!!.replaceItems(mReimburseReqInfo!!.loadInfo.reInfo)
        // The starting total uses the bill's stored amount; after any list change it is recomputed
        // with totalMoney.
        mTvTotalAmount.text = mReimburseReqInfo!!.loadInfo.amount + "元"
        //备注框修改
        mTvRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Keeps the remark counter in step, for example "37/100".
                mTvRemarkCount.text = String.format("%s/100", editable.toString().length)
            }

        })
        // 备注编辑框内容、可编辑状态和颜色
        mTvRemark.setText(mReimburseReqInfo!!.loadInfo.remark)
        // The remark is editable only when mEditableField exists and allows remark; otherwise it
        // is read-only.
        mTvRemark.isEnabled = if (mReimburseReqInfo!!.mEditableField != null) mReimburseReqInfo!!.mEditableField.remark else false
        // Text color follows the same rule: primary when editable, hint color otherwise.
        mTvRemark.setTextColor(resources.getColor(if (mReimburseReqInfo!!.mEditableField != null) if (mReimburseReqInfo!!.mEditableField.remark) R.color.ass_text_primary else R.color.ass_text_hint else R.color.ass_text_hint))
        // 备注显示隐藏
        mRlRemark.visibility = if (mReimburseReqInfo!!.findFields("remark").show) View.VISIBLE else View.GONE

        mTvFeeDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Counter for the opinion box, out of 500.
                mTvDescCount.text = String.format("%s/500", editable.toString().length)
            }

        })

        mBottomView = LayoutInflater.from(this).inflate(R.layout.ass_layout_reimburse, null)
        val mLLOne = mBottomView!!.findViewById<LinearLayout>(R.id.ll_one)!!
        mLLOne.visibility = View.GONE
        val mBtnLeft = mBottomView!!.findViewById<TextView>(R.id.tv_left)!!
        val mBtnRight = mBottomView!!.findViewById<View>(R.id.tv_right)!! as TextView

        mBtnLeft.text = "通过"
        mBtnRight.text = "拒绝"
        // The ll_one row is hidden before adding, so only the left (approve) and right (reject)
        // buttons are visible.
        addView(mBottomView!!, 3, 4)

        mBtnLeft.setOnClickListener {

            // A required remark is checked before the dialog opens, so an empty remark never
            // reaches a request.
            if (mReimburseReqInfo!!.findFields("remark").required){
                if (TextUtils.isEmpty(mTvRemark.text)){
                    showTips("备注必填")
                    return@setOnClickListener
                }
            }


            // Confirming leads to one of two paths: an audit request with "1" when
            // approvalPermission is set, else createReq through mAcceptPresenter.
            val dialogNext = CustomDialog.Builder(this@ReimburseApprovalActivity)
                .title("提示")
                .message("确认通过审批？").positive("确定"
                ) { v, i ->
                    if (mReimburseReqInfo!!.loadInfo.approvalPermission){
                        // With appoint set, init makes both rows visible, so a point and a user
                        // must both be picked before submitting.
                        if (mReimburseReqInfo!!.appoint){
                            if (mLLPoint.visibility == View.VISIBLE){
                                if (TextUtils.isEmpty(mAppointComID)){
                                    showTips("请指定审批网点")
                                    return@positive
                                }
                            }
                            if (mLLUser.visibility == View.VISIBLE){
                                if (TextUtils.isEmpty(mAppointUserID)){
                                    showTips("请指定审批人")
                                    return@positive
                                }
                            }
                        }
                        // The audit request goes through mPresenter's onError; its answer comes
                        // back via onApprovalAuditSucceeded or onApprovalAuditFailed.
                        mPresenter!!.onError(createApprovalReq("1"))
                    }else{
                        // Without approvalPermission the plain approve request is sent, and the
                        // reply arrives in acceptBalanceSuccess or acceptBalanceError.
                        mAcceptPresenter!!.onSuccess(createReq())
                    }
                    // The progress dialog appears only after a request was sent; the early returns
                    // above skip it, and showResult dismisses it.
                    showProgressDialog("网络请求中...")
                }
                .negative("取消", ApproveCancelListener)
                .create()
            dialogNext.show()
        }

        mBtnRight.setOnClickListener {
            val dialog = CustomDialog.Builder(this@ReimburseApprovalActivity)
                .title("提示")
                .message("确认拒绝审批？")
                .positive("确定"
                ) { v, i ->
                    if (mReimburseReqInfo!!.loadInfo.approvalPermission){
                        // Rejection with approvalPermission reuses the audit request with "3", so
                        // the current list, remark and appointees are sent too.
                        mPresenter!!.onError(createApprovalReq("3"))
                    }else{
                        // Otherwise only the bill id and the opinion text go out; the reply comes
                        // through refurseBalanceSuccess or refurseBalanceError.
                        mRefusePresenter!!.onSuccess(billId, mTvFeeDesc.text.toString())
                    }
                    showProgressDialog("网络请求中...")
                }
                .negative("取消", RefuseCancelListener)
                .create()

            dialog.show()
        }

        // Both rows and the info block share one visibility, which the approve check above relies
        // on.
        if (mReimburseReqInfo!!.loadInfo.approvalPermission && mReimburseReqInfo!!.appoint){
            mLLPoint.visibility = View.VISIBLE
            mLLUser.visibility = View.VISIBLE
            mLLPointInfo.visibility = View.VISIBLE
        }else{
            mLLPoint.visibility = View.GONE
            mLLUser.visibility = View.GONE
            mLLPointInfo.visibility = View.GONE
        }

        // mSugType tells the shared dialog which search and selection branch to use; mSugDialog is
        // built at the end of init, before any click can happen.
        mLLPoint.setOnClickListener {
            mSugType = 1
            mSugDialog!!.setHint("输入指定审批网点").show(fragmentManager, "point")
        }

        mLLUser.setOnClickListener {
            mSugType = 2
            mSugDialog!!.setHint("输入指定审批人").show(fragmentManager, "user")
        }

        // One dialog serves both searches, and selections are routed by mSugType.
        mSugDialog = SugDialog().setActivity(
            this).setOnItemSelectedListener(
            SugDialog.ItemClickListener { integer, `object` ->
                if (mSugType != null && mSugType == 1) {
                    if (`object` is NetPointBean.OrgInfoBean) {
                        // Selecting a point stores its id, which later filters user searches.
                        mTvPoint.text = (`object`).name
                        mAppointComID = (`object`).id
                    }
                    // The chosen user is cleared on every point pick, because that user may not
                    // belong to the new point.
                    mTvUser.text = ""
                    mAppointUserID = ""
                } else if (mSugType != null && mSugType == 2) {
                    if (`object` is UserSugInfo) {
                        mTvUser.text = (`object`).name
                        mAppointUserID = (`object`).id
                    }
                }
            }).setOnSearchListener(
            SugDialog.QueryListener { s ->
                if (mSugType == 0 || mSugType != null && mSugType == 2) {
                    // Type 0 (never chosen yet) or 2 searches users, scoped to the current
                    // mAppointComID, which may still be empty.
                    mUserSugInfoPresenter!!.onSuccess(
                        JSONBuilder().addParam("company_id", mAppointComID).addParam("search", s).build())
                } else if (mSugType != null && mSugType == 1) {
                    // Type 1 searches points by the typed text.
                    mOrgSugPresenter!!.requestOrgSuggest("1", "1", s, "mobile")
                }
            })

    }

    /**
     * User search results replace the dialog list.
     */
    override fun onLoaded(suggest: List<UserSugInfo>?) {
        mSugDialog!!.setData(suggest)
    }

    override fun onLoadFailed(errMsg: String?) {
        showTips(errMsg)
    }

    /**
     * A failed point search shows its message; a null result throws.
     */
    override fun showOrgSuggestError(result: MMResponse?) {
        showTips(result!!.errmsg)
    }

    /**
     * Point results are parsed from the response data, and their orgInfo list fills the dialog.
     */
    override fun showOrgSuggest(result: MMResponse?) {
        mSugDialog!!.setData(NetPointBean.objectFromData(result!!.data).orgInfo)
    }

    /**
     * Builds the plain approve request used when approvalPermission is off.
     */
    private fun createReq(): String {
        val jsonarr = JSONArray()
        // bill_id is sent as an array holding the single bill id.
        jsonarr.put(billId)

        val apply = JSONObject()
        val refInfo = JSONArray()
        for(info in mSelectAdapter!!.items){
            refInfo.put(JSONObject(GsonUtil.getGson().toJson(info)))
        }
        apply.put("re_info", refInfo)
        apply.put("remark", mTvRemark.text.toString())
        // The top-level "remark" here carries the opinion box, while apply_data's "remark" carries
        // the remark box.
        return JSONBuilder()
            .addParam("apply_data", apply)
            .addParam("bill_id", jsonarr)
            .addParam("remark", mTvFeeDesc.text.toString())
            .build()
    }


    /**
     * 审核通过回调
     */
    override fun acceptBalanceError(apiResponse: MMResponse) {

        showResult(apiResponse, false)
    }

    override fun onApprovalAuditFailed(apiResponse: MMResponse) {
        showResult(apiResponse, false)
    }

    /**
     * Successful results close the screen through showResult(…, true); failures keep it open for
     * retry.
     */
    override fun acceptBalanceSuccess(apiResponse: MMResponse) {
        showResult(apiResponse, true)
    }

    /**
     * 审核拒绝回调
     */
    override fun refurseBalanceSuccess(apiResponse: MMResponse) {

        showResult(apiResponse, true)
    }
    
    override fun refurseBalanceError(apiResponse: MMResponse) {
        showResult(apiResponse, false)
    }

    override fun onApprovalAuditSucceeded(apiResponse: MMResponse) {

        showResult(apiResponse, true)
    }

    /**
     * All six result callbacks end here, so the progress dialog is dismissed whichever request
     * finished.
     */
    private fun showResult(apiResponse: MMResponse, finish: Boolean) {
        dismissProgressDialog()
        var mes = ""
        // The server's errmsg wins; if it is empty, the failed_detail list in data is shown
        // instead.
        if (TextUtils.isEmpty(apiResponse.errmsg)) {
            mes = resolveRsl(apiResponse.data)
        } else {
            mes = apiResponse.errmsg
        }
        showTips(mes)
        if (finish) {
            finish()
        }

    }

    /**
     * Applies changes returned by the expense editor; results other than RESULT_OK leave the list
     * alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ReimburseRequestActivity.requestAddExpense) {
                // A new expense is appended to the end of the list.
                val reInfo = data!!.getSerializableExtra("reInfo") as ReInfoBean
                mSelectAdapter!!.items.add(reInfo)
                mSelectAdapter!!.notifyDataSetChanged()
                mTvTotalAmount.text = totalMoney().toString() + "元"
            } else if (requestCode == ReimburseRequestActivity.requestEditExpense) {
                // A missing or out-of-range position skips the replacement, but the total is still
                // recomputed.
                val position = data!!.getIntExtra("position", -1)
                val reInfo = data.getSerializableExtra("reInfo") as ReInfoBean
                if (position >= 0) {
                    if (position < mSelectAdapter!!.items.size) {

                        mSelectAdapter!!.items.removeAt(position)
                        mSelectAdapter!!.items.add(position, reInfo)
                        mSelectAdapter!!.notifyDataSetChanged()
                    }
                }
                mTvTotalAmount.text = totalMoney().toString() + "元"
            } else if(requestCode == ReimburseRequestActivity.requestCodeExtra) {
                // requestCodeExtra is the code row taps use (see SelectViewHolder), and it
                // replaces the item in place just as edit does.
                val position = data!!.getIntExtra("position", -1)
                val reInfo = data.getSerializableExtra("reInfo") as ReInfoBean
                if (position >= 0) {
                    if (position < mSelectAdapter!!.items.size) {

                        mSelectAdapter!!.items.removeAt(position)
                        mSelectAdapter!!.items.add(position, reInfo)
                        mSelectAdapter!!.notifyDataSetChanged()
                    }
                }
                mTvTotalAmount.text = totalMoney().toString() + "元"
            }
        }
    }

    /**
     * The content view and bindings must come before getArgs and init, which use bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRefreshContentView(R.layout.ass_activity_reimburse_approval)
        ButterKnife.bind(this)

        getArgs()
        init()
        startRefresh()
    }

    /**
     * 费用明细条目的ViewHolder
     */
    inner class SelectViewHolder(itemView: View) : RecyclerViewHolder<ReInfoBean>(itemView) {

        @BindView(R.id.tv_pay_mode)
        lateinit var tvPayMode: TextView
        @BindView(R.id.tv_money)
        lateinit var tvMoney: TextView
        @BindView(R.id.iv_delete)
        lateinit var ivDelete: ImageView
        @BindView(R.id.ll_item)
        lateinit var llItem: LinearLayout

        @BindView(R.id.split_line)
        lateinit var splitLine: View

        @BindView(R.id.split_line_margin_left)
        lateinit var splitLineLeft: View

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Shows the category, or a placeholder when it is empty, along with the amount in yuan.
         */
        override fun bind(item: ReInfoBean, position: Int) {
            if (TextUtils.isEmpty(item.expense)) {
                tvPayMode.text = "费用类别为空"
            } else {
                tvPayMode.text = item.expense
            }
            tvMoney.text = String.format("%s元", item.amount)

            // Delete removes the index captured at bind time and refreshes the whole list and the
            // total; the size check ignores an index that is past the end.
            ivDelete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (position < mSelectAdapter!!.items.size) {
                        mSelectAdapter!!.items.removeAt(position)
                        mSelectAdapter!!.notifyDataSetChanged()
                        mTvTotalAmount.text = totalMoney().toString() + "元"
                    }
                }
            })
            
            // Only the last row shows split_line; all others show split_line_margin_left.
            if (position == mSelectAdapter!!.itemCount - 1) {
                splitLine.visibility = View.VISIBLE
                splitLineLeft.visibility = View.GONE
            } else {
                splitLine.visibility = View.GONE
                splitLineLeft.visibility = View.VISIBLE
            }
            // A tap opens the editor for this item with requestCodeExtra, and onActivityResult
            // writes the edited item back at the same position.
            llItem.setOnClickListener {
                ReimburseExpenseActivity.startForModify(this@ReimburseApprovalActivity,mReimburseReqInfo!!,item,position, ReimburseRequestActivity.requestCodeExtra)
            }

        }
    }

    companion object {

        /**
         * The only entry point that supplies the bundle keys getArgs reads.
         */
        fun start(activity: Activity, billId: String, billNum: String, mReimburseReqInfo: ReimburseReqInfo) {
            val bundle = Bundle()
            bundle.putString("billId", billId)
            bundle.putString("billNum", billNum)
            bundle.putSerializable("mReimburseReqInfo", mReimburseReqInfo)
            val intent = Intent(activity, ReimburseApprovalActivity::class.java)
            // The bundle is nested under "default_bundle_key", where the base activity's bundle is
            // read from.
            intent.putExtra("default_bundle_key", bundle)
            activity.startActivity(intent)
            // The calling activity is finished, so going back does not return to it.
            activity.finish()
        }
    }

}
