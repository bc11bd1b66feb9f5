/*
 * Shows a searchable, paged list of accounts the user can switch to, lets the user tick one row,
 * and asks presenters either to switch to that account or to switch back to the user's own
 * account. onCreate builds the search panel and bottom buttons, creates the three presenters and
 * then calls refreshData. onRequest asks the list presenter for a page, and
 * onSuccessGetSwitchAccounts passes the results to the list. Rows keep at most one selection
 * through mSelectedItem, which also enables or disables the switch button. After a successful
 * switch or switch-back, the company ids stored in PreferenceStore are rewritten, an
 * RxBusEventJumpAccount is posted and the screen finishes.
 */
package com.talritix.assistant.view.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.talritix.assistant.R
import com.talritix.assistant.model.entity.contact.ContactEnum
import com.talritix.assistant.model.entity.contact.SwitchAccountItem
import com.talritix.assistant.model.entity.user.RxBusEventJumpAccount
import com.talritix.assistant.mvp.contact.SwitchAccountListMVP
import com.talritix.assistant.mvp.login.SwitchAccountMVP
import com.talritix.assistant.mvp.login.SwitchSelfMVP
import com.talritix.assistant.presenter.contact.SwitchAccountListPresenterImpl
import com.talritix.assistant.presenter.login.SwitchAccountPresenterImpl
import com.talritix.assistant.presenter.login.SwitchSelfPresenterImpl
import com.talritix.library.app.refresh.RefreshSeqSetActivity
import com.talritix.library.app.refresh.SeqRecyclerAdapter
import com.talritix.library.app.refresh.SeqViewHolder
import com.talritix.library.widget.common.SearchPanelView
import com.talritix.rxbus.RxBus

import app.util.PreferenceStore
import app.util.ColoredSpan

import org.json.JSONObject

class SwitchAccountActivity : RefreshSeqSetActivity(), SwitchAccountListMVP.View, SwitchAccountMVP.View, SwitchSelfMVP.View {

    /**
     * The ticked row's item, compared by reference in the ViewHolder, so a row shows as checked
     * only when it holds this same object instance.
     */
    private var mSelectedItem: SwitchAccountItem? = null
    private var mAccountListPresenter: SwitchAccountListPresenterImpl? = null
    private var mSwitchAccountPresenter: SwitchAccountPresenterImpl? = null
    private var mBtnSwitchAccount: Button? = null
    private var mBtnSwitchSelf: Button? = null
    private var mSearchView: SearchPanelView? = null
    /**
     * Search text sent with every page request; it is reset to empty when the search panel closes.
     */
    private var mQuery: String = ""
    /**
     * Key tables kept from responses; getDesc reads its type and supId with !!, so a response must
     * have set it before any row binds.
     */
    private var mContactEnum: ContactEnum? = null
    private var mSwitchSelfPresenter: SwitchSelfPresenterImpl? = null

    /**
     * Maps the type keys "1" to "5" to the icon drawn left of the name; any other key gives 0,
     * which setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
     */
    private fun getTypeIconRes(type: String): Int {
        return when (type) {
            "1" -> {
                R.drawable.ass_switch_headquarters//总公司（公司）
            }
            "2" -> {
                R.drawable.ass_switch_org//组织（公司）
            }
            "3" -> {
                R.drawable.ass_switch_netpoint//网点（公司）
            }
            "4" -> {
                R.drawable.ass_switch_cargo_terminal//货运中心（货运中心）
            }
            "5" -> {
                R.drawable.ass_switch_trans_center//货运中心（配载中心）
            }
            else -> 0
        }
    }

    /**
     * Inflates a shared bottom-bar layout and repurposes its buttons: btn_print_pickup becomes the
     * switch button, disabled until a row is ticked, and btn_sign becomes the switch-back button.
     */
    private fun addBottom() {
        val bottom = LayoutInflater.from(this).inflate(R.layout.ass_layout_waybill_detail_bottom_for_sign, null)
        mBtnSwitchAccount = bottom.findViewById<View>(R.id.btn_print_pickup) as Button
        mBtnSwitchAccount!!.text = "切换组织"
        mBtnSwitchAccount!!.isEnabled = false
        mBtnSwitchAccount!!.setOnClickListener {
            // Does nothing when no row is selected; otherwise the progress dialog stays up until
            // onSuccessSwitchAccount or onErrorSwitchAccount dismisses it.
            if (mSelectedItem != null) {
                showProgressDialog("")
                mSwitchAccountPresenter!!.switchCompany(mSelectedItem!!.id)
            }
        }

        mBtnSwitchSelf = bottom.findViewById<View>(R.id.btn_sign) as Button
        mBtnSwitchSelf!!.text = "切回本人"
        mBtnSwitchSelf!!.setTextColor(resources.getColor(R.color.btn_standard_rounded_outline_orange_text_color))
        mBtnSwitchSelf!!.setBackgroundResource(R.drawable.btn_standard_rounded_outline_orange)
        mBtnSwitchSelf!!.setOnClickListener {
            // Disabled before the request so repeated taps cannot send more than one switchSelf
            // call; both switch-self callbacks enable it again.
            mBtnSwitchSelf!!.isEnabled = false
            showProgressDialog("")
            mSwitchSelfPresenter!!.switchSelf()
        }

        //初始状态切回本人按钮不可见
        val firstCompanyId = PreferenceStore.get("152e071200d0435c", "ass_switch_account_company_id", "")
        val currentUserCompanyName = PreferenceStore.get("152e071200d0435c", "company_id_true", "")
        // ass_switch_account_company_id is written by onSuccessSwitchAccount and cleared by
        // onSuccessSwitchSelf, so the switch-back button is hidden unless a saved previous id
        // exists and differs from company_id_true.
        if (!TextUtils.isEmpty(firstCompanyId) && !TextUtils.equals(firstCompanyId, currentUserCompanyName)) {
            mBtnSwitchAccount!!.visibility = View.VISIBLE
        } else {
            mBtnSwitchSelf!!.visibility = View.GONE
        }

        //切换货运端收藏按钮不可见
        val horizontalCollectoin = bottom.findViewById<View>(R.id.btn_collection)!!
        horizontalCollectoin.visibility = View.GONE

        addView(bottom, 3, 4)
    }

    private fun initView() {

        initAppBar("切换组织", true)

        initRecyclerView()
        setDividerEnabled(false)

        mSearchView = SearchPanelView(this, 2)
        mSearchView!!.setOnCloseListener(object : SearchPanelView.OnCloseListener {
            override fun onClose(): Boolean {
                // Closing the search clears the query and reloads the list without a filter.
                mQuery = ""
                refreshData()
                return false
            }
        })
        mSearchView!!.setOnQueryTextListener(object : SearchPanelView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {
                mQuery = query
                refreshData()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every text change updates mQuery and calls refreshData, so each keystroke starts
                // a reload; submit does the same with the final text.
                mQuery = newText
                refreshData()
                return false
            }
        })
        addView(mSearchView!!, 1, 4)

        addBottom()
    }

    override fun onErrorGetSwitchAccounts(errMsg: String) {
        showTips(errMsg)
        finishRefresh(true)
    }

    /**
     * Enables the switch-back button again, undoing the disable done by its click handler.
     */
    override fun onErrorSwitchSelf(errMsg: String) {
        showTips(errMsg)
        dismissProgressDialog()
        mBtnSwitchSelf!!.isEnabled = true
    }

    /**
     * Order matters: the old company_id_true is read before it is overwritten and then saved as
     * the previous id that onSuccessSwitchSelf restores. For example, with current id "A" and
     * selected id "B", company_id_true becomes "B" and the saved previous id becomes "A".
     */
    override fun onSuccessSwitchAccount() {
        showTips("组织切换成功")
        dismissProgressDialog()
        val currentCompanyId = PreferenceStore.get("152e071200d0435c", "company_id_true", "")
        PreferenceStore.put("152e071200d0435c", "company_id_true", mSelectedItem!!.id)
        PreferenceStore.put("152e071200d0435c", "ass_switch_account_company_id", currentCompanyId) //存上一个账号
        PreferenceStore.put("152e071200d0435c", "ass_switch_account_cur_company_name", mSelectedItem!!.companyName)
        RxBus.getDefault().post(RxBusEventJumpAccount())
        finish()
    }

    /**
     * The selection and button state are left as they are, so the user can retry at once.
     */
    override fun onErrorSwitchAccount(errMsg: String) {
        dismissProgressDialog()
        showTips(errMsg)
    }

    /**
     * Puts the saved previous id back into company_id_true and clears the saved id and name, so
     * addBottom hides the switch-back button next time.
     */
    override fun onSuccessSwitchSelf() {
        showTips("切回本人成功")
        dismissProgressDialog()
        mBtnSwitchSelf!!.isEnabled = true
        PreferenceStore.put("152e071200d0435c", "company_id_true", PreferenceStore.get("152e071200d0435c", "ass_switch_account_company_id", "")) //切回本人
        PreferenceStore.put("152e071200d0435c", "ass_switch_account_company_id", "")
        PreferenceStore.put("152e071200d0435c", "ass_switch_account_cur_company_name", "")
        RxBus.getDefault().post(RxBusEventJumpAccount())
        finish()
    }

    /**
     * Required by an implemented view interface; this screen ignores org-list results.
     */
    override fun onErrorGetOrgList(errMsg: String) {
    }

    override fun onSuccessGetOrgList(jsonObject: JSONObject) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        mAccountListPresenter = SwitchAccountListPresenterImpl(this)
        mSwitchAccountPresenter = SwitchAccountPresenterImpl(this)
        mSwitchSelfPresenter = SwitchSelfPresenterImpl(this)

        // Called only after the presenters exist, because onRequest dereferences
        // mAccountListPresenter with !!.
        refreshData()
    }

    /**
     * Rows use the inner ViewHolder, so binding can read this activity's mSelectedItem and
     * mContactEnum.
     */
    override fun newRecyclerAdapter(): SeqRecyclerAdapter = object : SeqRecyclerAdapter(this@SwitchAccountActivity) {
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): SeqViewHolder {
            return ViewHolder(LayoutInflater.from(this@SwitchAccountActivity).inflate(R.layout.ass_list_item_switch_account, parent, false))
        }
    }

    override fun onRequest(currentList: java.util.ArrayList<*>, pageSize: Int) {
        // The page number is 1-based and derived from the rows already loaded: with 40 rows and a
        // pageSize of 20 it requests page 3, and an empty list requests page 1.
        mAccountListPresenter!!.onSwitch(mQuery, currentList.size / pageSize + 1, pageSize)
    }

    override fun onSuccessGetSwitchAccounts(accountList: ArrayList<SwitchAccountItem>, contactEnum: ContactEnum?, hasMore: Boolean) {
        // A null contactEnum keeps the earlier value instead of clearing it.
        contactEnum?.let {
            mContactEnum = it
        }
        setListData(accountList, hasMore)
    }

    /**
     * The only place the selection changes, and it keeps the switch button enabled exactly while
     * an item is selected.
     */
    private fun updateSelectedItem(item: SwitchAccountItem?) {
        mSelectedItem = item
        mBtnSwitchAccount!!.isEnabled = item != null
    }


    inner class ViewHolder(itemView: View) : SeqViewHolder(itemView) {

        @BindView(R.id.checkbox)
        @JvmField
        var checkbox: CheckBox? = null
        @BindView(R.id.tv_desc)
        @JvmField
        var tvDesc: TextView? = null
        @BindView(R.id.tv_name)
        @JvmField
        var tvName: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun mOnBindViewHolder(headHolder: SeqViewHolder, item_: Any, position: Int, size: Int) {
            val item = item_ as SwitchAccountItem
            tvName!!.text = item.companyName
            tvName!!.setCompoundDrawablesWithIntrinsicBounds(getTypeIconRes(item.type), 0, 0, 0)
            tvDesc!!.text = getDesc(item)

            // The listener is removed before isChecked is set, so restoring a recycled row's state
            // cannot fire the previous item's listener and change the selection.
            checkbox!!.setOnCheckedChangeListener(null)
            checkbox!!.isChecked = item === mSelectedItem

            // Tapping anywhere on the row toggles the checkbox, which then goes through the
            // listener set below.
            itemView.setOnClickListener {
                checkbox!!.isChecked = !checkbox!!.isChecked
            }

            // Checking a row selects its item and unchecking clears the selection;
            // notifyDataChanged rebinds the rows so any other checked row is unticked.
            checkbox!!.setOnCheckedChangeListener { buttonView, isChecked ->
                updateSelectedItem(if (isChecked) item else null)
                notifyDataChanged()
            }

        }

        /**
         * Builds the type line from mContactEnum.type, adds a parent-organisation line only when
         * supId maps to non-empty display text, and ends with the name and telephone separated by
         * three spaces.
         */
        private fun getDesc(item: SwitchAccountItem): SpannableStringBuilder {
            val builder = ColoredSpan.SpanBuilder()
            builder.append(ColoredSpan(this@SwitchAccountActivity, "所属类型：", R.color.ass_text_hint))
                    .append(ColoredSpan(this@SwitchAccountActivity, ContactEnum.getDisplayByKey(item.type, mContactEnum!!.type) + "\n", R.color.ass_color_primary))
            if (!TextUtils.isEmpty(ContactEnum.getDisplayByKey(item.supId, mContactEnum!!.supId))) {
                builder.append(ColoredSpan(this@SwitchAccountActivity, "上级组织：", R.color.ass_text_hint))
                        .append(ColoredSpan(this@SwitchAccountActivity, ContactEnum.getDisplayByKey(item.supId, mContactEnum!!.supId) + "\n", R.color.ass_color_primary))
            }
            builder.append(ColoredSpan(this@SwitchAccountActivity, "负责人员：", R.color.ass_text_hint))
                    .append(ColoredSpan(this@SwitchAccountActivity, item.name + "   " + item.telephone, R.color.ass_color_primary))

            return builder.build()
        }

    }

}
