/*
 * Collects bank card details on a form, checks them and passes them to a presenter as a JSON
 * string. When the card is saved, it broadcasts the card and closes. launch packs the flags into a
 * bundle, and init reads them back to build one of two form layouts on the MultiInput: one for
 * userType 2 and one for any other value. Pickers store numeric codes in fields while the form
 * shows their labels, and open_bank is filled from AccountBankListActivity through
 * onActivityResult. commit checks the required fields, builds the JSON and calls the presenter,
 * and addBankCardSuccess or addBankCardError then closes the progress dialog.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import assistant.common.internet.ApiResponse as MMResponse
import assistant.common.internet.JsonBuilder
import app.util.CryptoUtils
import com.talritix.assistant.R
import com.talritix.assistant.contract.AddBankCardApi
import com.talritix.assistant.model.entity.account.WithdrawInfo
import com.talritix.assistant.presenter.ItemPresenter
import com.talritix.library.app.refresh.RefreshActivity
import com.talritix.library.widget.MultiInput
import com.talritix.library.widget.picker.ActionSheet
import com.talritix.rxbus.RxBus
import org.json.JSONException
import org.json.JSONObject

class AccountAddBankcardActivity : RefreshActivity(), AddBankCardApi.AddBankCardRequestCallback {

    /**
     * Code sent as account_category. It stays 0 until a choice is made, becomes 10 for the first
     * sheet item and 20 for the second.
     */
    private var accountCategory: Int = 0
    /**
     * Code sent as card_category for users other than userType 2. It becomes 20 for the first
     * sheet item and 10 for the second, and stays 0 until a choice is made.
     */
    private var cardCategory: Int = 0
    /**
     * Holder name from launch. When it is non-empty, init pre-fills card_holder with it and
     * disables editing.
     */
    private var holderName: String = ""
    /**
     * Sent as category: "1" when launch got isVirAccount true, otherwise "0". init always
     * overwrites this default.
     */
    private var category: String = "1"
    /**
     * Assigned in init. commit dereferences it with !!, so commit must not run before init.
     */
    private var presenter: AddBankCardApi.AddBankCardCallback? = null
    /**
     * Looked up on every access instead of cached. The !! throws if the view is absent, so use it
     * only after setContentLayout.
     */
    private val multi_input: MultiInput get() = findViewById<MultiInput>(R.id.multi_input)!!
    private val commit: View get() = findViewById<View>(R.id.commit)!!
    /**
     * Bundle.getInt returns 0 when the key is missing, so a missing userType falls into the
     * longer, non-2 layout.
     */
    private var userType:Int=1
    private fun init() {
        initAppBar("填写银行卡信息", true)
        category = if (bundle.getBoolean("isVirAccount", false)) "1" else "0"
        holderName = bundle.getString("name", "")
        userType= bundle.getInt("userType")
        presenter = ItemPresenter(this)
        // In the userType 2 layout, mobile and pay_password are required and there is no card
        // type, province or city. The other layout adds those three fields and leaves mobile and
        // pay_password optional.
        if (userType==2) {

            multi_input
                    .addItem(
                            MultiInput.InputItem("account_category", "卡别类别", "请选择卡别类别",
                            object : MultiInput.InputItem.OnItemClickListener {
                        override fun onItemClick(s: String) {
                            // The sheet lists the public account first and the private account
                            // second. Index 1 stores 20 and any other index stores 10, and the
                            // visible label is set to match.
                            ActionSheet.create(this@AccountAddBankcardActivity, fragmentManager)
                                    .setCancelText("取消")
                                    .setItems(*arrayOf("对公账户","对私账户"))
                                    .setListener(object : ActionSheet.ActionSheetListener {
                                        override fun onItemClick(sheet: ActionSheet?, which: Int) {
                                            if (which==1){
                                                accountCategory = 20
                                                multi_input.setValue("account_category","对私账户")
                                            }else{
                                                accountCategory = 10
                                                multi_input.setValue("account_category","对公账户")
                                            }
                                        }
                                        // Dismissing changes nothing, so cancelling keeps the
                                        // earlier label and accountCategory.
                                        override fun onDismiss(sheet: ActionSheet?, boolean: Boolean) {
                                        }
                                    })
                                    .show()
                        }
                    }).setRequired(true)
                    .setIconRes(R.mipmap.ass_icon_right_arrow) as MultiInput.InputItem)

            multi_input
                    .addItem(MultiInput.InputItem(
                            2, "card_holder", "持卡人", "请输入持卡人")
                            .setRequired(true))
            // When a name was passed in, the holder field is filled and locked, so the name sent
            // matches the caller's name.
            if (!TextUtils.isEmpty(holderName)) {
                multi_input.setValue("card_holder", holderName)
                        .setItemEnabled("card_holder", false)
            }

            multi_input
                    .addItem(MultiInput.InputItem(
                            1, "card_num", "银行卡号", "请输入银行卡号")
                            .setRequired(true))

            multi_input
                    .addItem(
                            MultiInput.InputItem("open_bank", "开户银行", "请选择开户银行", object : MultiInput.InputItem.OnItemClickListener {
                        override fun onItemClick(s: String) {
                            // The chosen bank comes back in onActivityResult under
                            // REQUEST_CODE_BANK.
                            AccountBankListActivity.startForResult(this@AccountAddBankcardActivity, REQUEST_CODE_BANK)
                        }
                    }).setRequired(true)
                    .setIconRes(R.mipmap.ass_icon_right_arrow) as MultiInput.InputItem)

            multi_input
                    .addItem(MultiInput.InputItem(
                            1, "mobile", "手机号", "请输入手机号")
                            .setRequired(true))

            multi_input
                    .addItem(MultiInput.InputItem(
                            4, "pay_password", "支付密码", "请输入支付密码")
                            .setRequired(true))


            // Optional field. commit rejects it when it is longer than 16 characters.
            multi_input
                    .addItem(MultiInput.InputItem(
                            2, "remark", "备注", "请输入备注"))
        }else {

            // Same account type picker and codes as the userType 2 branch. The two copies must be
            // kept in step by hand.
            multi_input
                    .addItem(
                            MultiInput.InputItem("account_category", "卡别类别", "请选择卡别类别",
                            object : MultiInput.InputItem.OnItemClickListener {
                        override fun onItemClick(s: String) {
                            ActionSheet.create(this@AccountAddBankcardActivity, fragmentManager)
                                    .setCancelText("取消")
                                    .setItems(*arrayOf("对公账户","对私账户"))
                                    .setListener(object : ActionSheet.ActionSheetListener {
                                        override fun onItemClick(sheet: ActionSheet?, which: Int) {
                                            if (which==1){
                                                accountCategory = 20
                                                multi_input.setValue("account_category","对私账户")
                                            }else{
                                                accountCategory = 10
                                                multi_input.setValue("account_category","对公账户")
                                            }
                                        }
                                        override fun onDismiss(sheet: ActionSheet?, boolean: Boolean) {
                                        }
                                    })
                                    .show()
                        }
                    }).setRequired(true)
                    .setIconRes(R.mipmap.ass_icon_right_arrow) as MultiInput.InputItem)

            multi_input
                    .addItem(MultiInput.InputItem(
                            2, "card_holder", "持卡人", "请输入持卡人")
                            .setRequired(true))

            if (!TextUtils.isEmpty(holderName)) {
                multi_input.setValue("card_holder", holderName)
                        .setItemEnabled("card_holder", false)
            }

            multi_input
                    .addItem(MultiInput.InputItem(
                            1, "card_num", "银行卡号", "请输入银行卡号")
                            .setRequired(true))

            multi_input
                    .addItem(
                            MultiInput.InputItem("open_bank", "开户银行", "请选择开户银行", object : MultiInput.InputItem.OnItemClickListener {
                        override fun onItemClick(s: String) {
                            AccountBankListActivity.startForResult(this@AccountAddBankcardActivity, REQUEST_CODE_BANK)
                        }
                    }).setRequired(true).setIconRes(R.mipmap.ass_icon_right_arrow) as MultiInput.InputItem)

            multi_input
                    .addItem(
                            MultiInput.InputItem("card_category", "卡片类型", "请选择卡片类型",
                            object : MultiInput.InputItem.OnItemClickListener {
                        override fun onItemClick(s: String) {
                            // The sheet lists savings first and credit second. Credit (index 1)
                            // stores 10 and savings stores 20, the reverse of the order-to-code
                            // pattern of the account picker.
                            ActionSheet.create(this@AccountAddBankcardActivity, fragmentManager)
                                    .setCancelText("取消")
                                    .setItems(*arrayOf("储蓄卡","信用卡"))
                                    .setListener(object : ActionSheet.ActionSheetListener {
                                        override fun onItemClick(sheet: ActionSheet?, which: Int) {
                                            if (which==1){
                                                cardCategory = 10
                                                multi_input.setValue("card_category","信用卡")
                                            }else{
                                                cardCategory = 20
                                                multi_input.setValue("card_category","储蓄卡")
                                            }
                                        }
                                        override fun onDismiss(sheet: ActionSheet?, boolean: Boolean) {
                                        }
                                    })
                                    .show()
                        }
                    }).setRequired(true).setIconRes(R.mipmap.ass_icon_right_arrow) as MultiInput.InputItem)

            // Not marked required here, and commit does not check mobile or pay_password in this
            // branch, so both may be sent empty.
            multi_input
                    .addItem(MultiInput.InputItem(
                            1, "mobile", "手机号", "请输入手机号"))

            multi_input
                    .addItem(MultiInput.InputItem(
                            4, "pay_password", "支付密码", "请输入支付密码"))


            // Province and city are free text, sent exactly as typed.
            multi_input
                    .addItem(MultiInput.InputItem(
                            2, "bank_province", "银行省份", "请输入银行省份"))


            multi_input
                    .addItem(MultiInput.InputItem(
                            2, "bank_city", "银行城市", "请输入银行城市"))


            multi_input
                    .addItem(MultiInput.InputItem(
                            2, "remark", "备注", "请输入备注"))

        }

        commit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                commit()
            }
        })
    }

    fun commit() {
        // Map from each item key to its current text, including picker labels and the bank name.
        val result = multi_input.result
        var obj: JsonBuilder = JsonBuilder()
        if (userType==2) {
            // Validation and JSON building share one pass, so a failing entry returns after
            // earlier entries were already put. The partly filled builder is simply dropped.
            for (entry in result.entries) {
                when (entry.key) {
                    "account_category" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("卡别类别必选", 1)
                        return
                    }
                    "open_bank" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("开户银行必选", 1)
                        return
                    }
                    "card_holder" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("持卡人必填", 1)
                        return
                    }
                    "card_num" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("银行卡号必填", 1)
                        return
                    }
                    "mobile" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("手机号必填", 1)
                        return
                    }
                    "pay_password" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("支付密码必填", 1)
                        return
                    }
                }
                // Picker labels are swapped for stored codes. For example, choosing the private
                // account shows its label but sends account_category 20.
                if (TextUtils.equals(entry.key, "account_category")) {
                    obj.put(entry.key, accountCategory)
                } else if (TextUtils.equals(entry.key, "open_bank")) {
                    obj.put(entry.key, entry.value)
                    // In this branch the bank name is sent a second time as bank_branch.
                    obj.put("bank_branch", entry.value)
                } else if (TextUtils.equals(entry.key, "pay_password")) {
                    // The password is sent as the MD5 hex digest of the typed text, not the text
                    // itself.
                    obj.put(entry.key, CryptoUtils.md5Hex(entry.value))
                } else {
                    obj.put(entry.key, entry.value)
                }
            }

            obj.put("category", category)
            obj.put("user_type", userType)
            // Fixed at 20 because this layout has no card type picker.
            obj.put("card_category", 20)
        }else {
            // Same pass as above but checks card_category instead of mobile and pay_password. It
            // does not add bank_branch.
            for (entry in result.entries) {
                when (entry.key) {
                    "account_category" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("卡别类别必选", 1)
                        return
                    }
                    "open_bank" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("开户银行必选", 1)
                        return
                    }
                    "card_holder" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("持卡人必填", 1)
                        return
                    }
                    "card_num" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("银行卡号必填", 1)
                        return
                    }
                    "card_category" -> if (TextUtils.isEmpty(entry.value)) {
                        showCompatTips("卡片类型必选", 1)
                        return
                    }
                }
                if (TextUtils.equals(entry.key, "account_category")) {
                    obj.put(entry.key, accountCategory)
                } else if (TextUtils.equals(entry.key, "card_category")) {
                    // Sends the stored code, not the displayed label, following the mapping set by
                    // the card type sheet.
                    obj.put(entry.key, cardCategory)
                } else if (TextUtils.equals(entry.key, "pay_password")) {
                    obj.put(entry.key, CryptoUtils.md5Hex(entry.value))
                } else {
                    obj.put(entry.key, entry.value)
                }
            }
            obj.put("category", category)
            obj.put("user_type", userType)
        }
        // Checked only after every field passes, so missing fields are reported first. The length
        // counts characters: 17 is rejected and 16 is accepted.
        if (!TextUtils.isEmpty(result["remark"]) && result["remark"]!!.length>16){
            showCompatTips("备注最多输入16个汉字", 1)
            return
        }
        // The dialog stays up until addBankCardSuccess or addBankCardError dismisses it.
        showProgressDialog("提交中...")
        // The presenter gets the serialized JSON and reports back through this activity's
        // callbacks, since this was passed to it in init.
        presenter!!.onResult(obj.toJsonString())
    }

    /**
     * Marks the refresh as finished successfully. No data is loaded for this form.
     */
    override fun onRequest() {
        finishRefresh(true)
    }

    /**
     * Shows the server message and leaves the form filled, so the user can correct it and submit
     * again.
     */
    override fun addBankCardError(response: MMResponse) {
        dismissProgressDialog()
        showCompatTips(response.errmsg, 3)
    }

    /**
     * Shows the server message, builds a card record, broadcasts it and closes the screen.
     */
    override fun addBankCardSuccess(response: MMResponse) {
        dismissProgressDialog()
        showCompatTips(response.errmsg, 0)
        val cardListBean = WithdrawInfo.CardListBean()
        // Only id and fee_desc come from the response. If data is not valid JSON, both stay unset
        // and the card is still posted.
        try {
            val obj = JSONObject(response.data)
            cardListBean.id = obj.optString("id")
            cardListBean.feeDesc = obj.optString("fee_desc")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Bank, number and holder are taken from the form as it is now, not from the server
        // response.
        val result = multi_input.result
        cardListBean.openBank = result["open_bank"]
        cardListBean.cardNum = result["card_num"]
        cardListBean.cardHolder = result["card_holder"]
        // Posting before finish lets subscribers receive the new card while this screen closes.
        RxBus.getDefault().post(cardListBean)
        finish()
    }


    /**
     * resultCode is not checked, so any returned intent with data updates the bank field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_BANK -> if (data != null) {
                // The bank list screen must return the name under the "bank" extra.
                val bank = data.getStringExtra("bank")
                multi_input.setValue("open_bank", bank)
            }
        }
    }

    /**
     * The layout must be set before init, because init and the view getters look up views in it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.ass_activity_account_add_bankcard)
        init()
        // Triggers the refresh cycle that ends in onRequest.
        autoRefresh()
    }


    companion object {

        /**
         * @param isVirAccount 是否是虚账号 0.实账号 1 虚账号
         */
        @JvmStatic
        fun launch(activity: Activity, isVirAccount: Boolean, name: String?, userType: Int) {
            // These keys must match the ones init reads: isVirAccount, name and userType.
            val bundle = Bundle()
            bundle.putBoolean("isVirAccount", isVirAccount)
            bundle.putString("name", name)
            bundle.putInt("userType", userType)
            val intent = Intent(activity, AccountAddBankcardActivity::class.java)
            // The values are nested in one Bundle under default_bundle_key instead of being placed
            // directly on the intent.
            intent.putExtra("default_bundle_key", bundle)
            activity.startActivity(intent)
        }

        /**
         * Matched in onActivityResult to tell the bank list result apart from any other result.
         */
        const val REQUEST_CODE_BANK = 1
    }
}
