/*
 * Runs a settings screen for print templates, printed fields and related options, and switches
 * among stacked page layouts instead of opening new screens. A refresh loads the settings, and
 * onSuccessGetPrintSetting fills mPrintSettings, stores a JSON snapshot and shows the main page.
 * switchPage draws each sub-page. One ListAdapter class renders rows that change mPrintSettings in
 * place, except on field pages, whose rows edit FieldInfo copies until the save menu item writes
 * them back. save() sends two requests in sequence and closes the screen only after both succeed,
 * while back navigation moves toward the main page and checks the snapshot before leaving.
 */
package com.talritix.assistant.components.print

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import assistant.common.internet.ApiResponse as MMResponse

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import app.config.AnalyticsUtils
import app.util.PreferenceStore
import app.route.annotation.RoutePath
import app.util.NumberParser

import com.talritix.assistant.R
import com.talritix.assistant.components.print.fontsize.FontSizeHelper
import com.talritix.assistant.components.print.impl.PrintSettingPresenter
import com.talritix.assistant.components.print.impl.TplPresenter
import com.talritix.assistant.components.print.dispatch.model.PrintConfig
import com.talritix.assistant.components.print.dispatch.model.PrintSettings
import com.talritix.assistant.components.print.mvp.GetPrintSettingMVP
import com.talritix.assistant.components.print.api.PrintTplContract
import com.talritix.assistant.components.settings.contract.SetSettingContract
import com.talritix.assistant.components.settings.presenter.SetSettingPresenterImpl
import com.talritix.assistant.util.AppSession as GlobalInfoManager
import com.talritix.library.app.refresh.RefreshActivity
import com.talritix.library.widget.CurtainDialog
import com.talritix.library.widget.EditCancelText
import com.talritix.library.widget.alert.DialogHelper
import com.talritix.library.widget.picker.ActionSheet

/**
 * Implements the print-setting view callbacks. mCrtPage records which stacked page is visible, and
 * back, menu and resume handling all branch on it.
 */
@RoutePath(path = "setting/print")
class SettingPrintActivity : RefreshActivity(), GetPrintSettingMVP.View {

    /**
     * Page ids are stored in mCrtPage and passed to each ListAdapter as its mType. switchPage
     * shows exactly one container for each id, and the adapter uses the list-page ids to pick a
     * row builder, so the values must stay distinct.
     */
    companion object {

        const val PAGE_MAIN: Int = 0
        const val PAGE_WAYBILL_TPL: Int = 1
        const val PAGE_WAYBILL_TYPE_LIST: Int = 2
        const val PAGE_WAYBILL_FIELD: Int = 3
        const val PAGE_LABEL_TPL: Int = 4
        const val PAGE_DELIVERY_TPL: Int = 5
        const val PAGE_PICK_TYPE_LIST: Int = 6
        const val PAGE_LOAD_LIST_TPL: Int = 7
        const val PAGE_LOAD_LIST_FIELD: Int = 8
        const val PAGE_COMPANY_NAME: Int = 9
        const val PAGE_TERM_SHEET: Int = 10
        const val PAGE_BARCODE: Int = 11
        const val PAGE_SPLIT_TIME: Int = 12
        const val PAGE_LABEL_TPL_EXPRESS: Int = 13
        const val PAGE_LABEL_TPL_COMMON: Int = 14
        const val PAGE_DELIVERY_FIELD: Int = 16
    }

    /**
     * Holds one editable row on a field page. key is the config map key, name is the row label and
     * title is the group header text. check, bold and emphatic hold "1" or "0" flags. The
     * two-argument constructor leaves bold and emphatic empty because load-list configs carry only
     * check.
     */
    private class FieldInfo {

        var key: String = ""
        var name: String = ""
        var title: String = ""
        var bold: String = ""
        var check: String = ""
        var emphatic: String = ""

        constructor(key: String, check: String) {
            this.key = key
            this.check = check
        }

        constructor(key: String, check: String, isBold: String, isEmphatic: String) {
            this.key = key
            this.check = check
            this.bold = isBold
            this.emphatic = isEmphatic
        }
    }

    /**
     * Loads the settings. It is built with this activity as its view, refresh() is started from
     * onRequest, and results come back through onSuccessGetPrintSetting or onErrorGetPrintSetting.
     */
    private var mGetSettingPresenter: com.talritix.assistant.components.print.api.PrintSettingContract.PrintSettingLoader? = null
    private var mGetPrintTplPresenter: PrintTplContract.TplManager? = null

    /**
     * Holds the page currently shown. Only switchPage writes it, and onBackPressed,
     * onOptionsItemSelected and onResume read it to decide what to do.
     */
    private var mCrtPage = PAGE_MAIN

    /**
     * Holds one container per page. switchPage makes the container for the current page visible
     * and sets every other one to GONE.
     */
    @BindView(R.id.ll_page_main) lateinit var llPageMain: LinearLayout
    @BindView(R.id.ll_page_waybill_tpl) lateinit var llPageWaybillTpl: LinearLayout
    @BindView(R.id.ll_page_waybill_type_list) lateinit var llPageWaybillTypeList: LinearLayout
    @BindView(R.id.ll_page_field) lateinit var llPageField: LinearLayout
    @BindView(R.id.ll_page_label_tpl) lateinit var llPageLabelTpl: LinearLayout
    @BindView(R.id.ll_page_delivery_tpl) lateinit var llPageDeliveryTpl: LinearLayout
    @BindView(R.id.ll_page_delivery_field) lateinit var llPageDeliveryField: LinearLayout
    @BindView(R.id.ll_page_pick_type_list) lateinit var llPagePickTypeList: LinearLayout
    @BindView(R.id.ll_page_load_list_tpl) lateinit var llPageLoadListTpl: LinearLayout
    @BindView(R.id.ll_page_load_list_field) lateinit var llPageLoadListField: LinearLayout
    @BindView(R.id.ll_page_term_sheet) lateinit var llPageTermSheet: LinearLayout
    @BindView(R.id.ll_page_company_name) lateinit var llPageCompanyName: LinearLayout
    @BindView(R.id.ll_page_barcode) lateinit var llPageBarcode: LinearLayout
    @BindView(R.id.ll_page_split_time) lateinit var llPageSplitTime: LinearLayout

    /**
     * Holds the rows on the main page. clickPage maps each row to its sub-page, and the paired
     * TextViews show the summaries that switchPage writes when the main page is entered.
     */
    @BindView(R.id.setting_waybill_tpl_fragment) lateinit var llSettingWaybillTplFragment: LinearLayout
    @BindView(R.id.tv_setting_waybill_tpl) lateinit var tvSettingWaybillTpl: TextView
    @BindView(R.id.setting_waybill_type_list_fragment) lateinit var llSettingWaybillTypeListFragment: LinearLayout
    @BindView(R.id.tv_setting_waybill_type_list) lateinit var tvSettingWaybillTypeList: TextView
    @BindView(R.id.setting_label_tpl_fragment) lateinit var llSettingLabelTplFragment: LinearLayout
    @BindView(R.id.tv_setting_label_tpl) lateinit var tvSettingLabelTpl: TextView
    @BindView(R.id.setting_pick_type_list_fragment) lateinit var llSettingPickTypeListFragment: LinearLayout
    @BindView(R.id.tv_setting_pick_type_list) lateinit var tvSettingPickTypeList: TextView
    @BindView(R.id.setting_delivery_tpl_fragment) lateinit var llSettingDeliveryTplFragment: LinearLayout
    @BindView(R.id.tv_setting_delivery_tpl) lateinit var tvSettingDeliveryTpl: TextView
    @BindView(R.id.setting_load_list_tpl_fragment) lateinit var llSettingLoadListTplFragment: LinearLayout
    @BindView(R.id.tv_setting_load_list_tpl) lateinit var tvSettingLoadListTpl: TextView
    @BindView(R.id.setting_company_name_fragment) lateinit var llSettingCompanyNameFragment: LinearLayout
    @BindView(R.id.setting_termsheet_fragment) lateinit var llSettingTermsheetFragment: LinearLayout
    @BindView(R.id.setting_barcode_fragment) lateinit var llSettingBarcodeFragment: LinearLayout
    @BindView(R.id.setting_print_split_time_fragment) lateinit var llSettingPrintSplitTimeFragment: LinearLayout

    /**
     * Mirrors pointAddrWithRemark. switchPage(PAGE_MAIN) sets it from the setting and save()
     * writes it back, so toggling it alone does not change the JSON that onBackPressed compares,
     * and a resume while on the main page resets it.
     */
    @BindView(R.id.sw_pointAddressSwitch) lateinit var mSwPointAddressSwitch: Switch

    @BindView(R.id.lv_waybill_tpl) lateinit var lvWaybillTpl: ListView
    @BindView(R.id.tv_waybill_tpl_info) lateinit var tvWaybillTplInfo: TextView
    @BindView(R.id.lv_waybill_type_list) lateinit var lvWaybillTypeList: ListView
    /**
     * Shows the label for mPrintSettings.orgType on the waybill type page. The action sheet set up
     * in init updates it directly.
     */
    @BindView(R.id.order_print_list_effect_text) lateinit var tvOrderPrintListEffectText: TextView
    @BindView(R.id.lv_waybill_field) lateinit var lvWaybillField: ListView
    @BindView(R.id.lv_label_tpl) lateinit var lvLabelTpl: ListView
    @BindView(R.id.tv_label_tpl_info) lateinit var tvLabelTplInfo: TextView
    @BindView(R.id.lv_delivery_field) lateinit var lvDeliveryField: ListView
    @BindView(R.id.lv_pick_type_list) lateinit var lvPickTypeList: ListView
    @BindView(R.id.lv_delivery_tpl) lateinit var lvDeliveryTpl: ListView
    @BindView(R.id.tv_delivery_tpl_info) lateinit var tvDeliveryTplInfo: TextView
    @BindView(R.id.lv_load_list_tpl) lateinit var lvLoadListTpl: ListView
    @BindView(R.id.tv_load_list_tpl_info) lateinit var tvLoadListTplInfo: TextView
    @BindView(R.id.tv_company_name) lateinit var tvCompanyName: EditCancelText
    @BindView(R.id.lv_term_sheet) lateinit var lvTermSheet: ListView
    @BindView(R.id.et_term_sheet) lateinit var etTermSheet: EditText
    @BindView(R.id.btn_term_sheet) lateinit var btnTermSheet: Button
    @BindView(R.id.lv_load_list_field) lateinit var lvLoadListField: ListView
    @BindView(R.id.lv_barcode) lateinit var lvBarcode: ListView

    /**
     * Controls for the page of label template "3", which is opened from getTplView. The remark
     * reaches labelExpressTpl only when this page's own button accepts it.
     */
    @BindView(R.id.ll_page_label_tpl_express) lateinit var mLlPageLabelTplExpress: LinearLayout
    @BindView(R.id.btn_label_tpl_express_save) lateinit var mBtnLabelTplExpressSave: Button
    @BindView(R.id.et_label_tpl_express_bottom_remark) lateinit var mEtLabelTplExpressBottomRemark: EditText

    /**
     * Radio group for the page of label template "2". The checked button maps to
     * labelOnePieceTpl.arrPoint.
     */
    @BindView(R.id.ll_page_label_tpl_common) lateinit var mLlPageLabelTplCommon: LinearLayout
    @BindView(R.id.rg_arr) lateinit var mRGArr: RadioGroup

    /**
     * Controls for the split-time page. Its values live in PreferenceStore rather than in
     * mPrintSettings, so only the page's own button saves them and save() never touches them.
     */
    @BindView(R.id.sw_split_time) lateinit var mSwSplitTime: Switch
    @BindView(R.id.ll_split_time_frame) lateinit var mLLSplitTimeFrame: LinearLayout
    @BindView(R.id.et_split_time) lateinit var mEtSplitTime: EditText
    @BindView(R.id.btn_split_time_save) lateinit var mBtnSplitTimeSave: Button

    /**
     * Holds one adapter per list page, each built in init with its page id. switchPage
     * dereferences them with !!, so init must have run before any page is shown.
     */
    private var mLAWaybillTpl: ListAdapter? = null
    private var mLALabelTpl: ListAdapter? = null
    private var mLADeliveryTpl: ListAdapter? = null
    private var mLALoadListTpl: ListAdapter? = null
    private var mLAWaybillType: ListAdapter? = null
    private var mLAPickType: ListAdapter? = null
    private var mLATermSheet: ListAdapter? = null
    private var mLABarcode: ListAdapter? = null

    /**
     * The field-page adapters are fed the mField*Infos lists, not the settings maps, so their
     * edits stay local until the save menu item copies them back.
     */
    private var mLAWaybillField: ListAdapter? = null
    private var mLADeliveryField: ListAdapter? = null
    private var mLALoadListField: ListAdapter? = null

    @BindView(R.id.save) lateinit var btnSave: Button

    /**
     * Only findWaybillFields reads this flag. It keeps its last value between visits, so the
     * waybill field page adds the origin-department row according to whichever template's module
     * button was tapped last.
     */
    private var is80or58 = false

    /**
     * Holds the working copy of all settings. Adapters and page handlers change it directly and
     * save() serialises it. It starts as an empty instance, so a page opened before the first load
     * shows that instance.
     */
    private var mPrintSettings: PrintSettings? = PrintSettings()
    /**
     * Holds the template catalogues and printer info, replaced by mPrintSettings.printConfig on
     * each successful load. switchPage and getTplView look up templates in its tplInfo map by
     * category key, such as "app_order".
     */
    private var mPrintExtSettings: PrintConfig = PrintConfig()
    /**
     * Holds the JSON snapshot taken right after a load, which onBackPressed compares with the
     * current toJSON(). It stays empty until a load succeeds, and an empty snapshot lets back
     * leave without asking.
     */
    private var mStringPrintSettings: String = ""

    /**
     * Holds the rows shown on the three field pages. Each list is rebuilt from the settings maps
     * whenever its page is entered, and only the save menu item copies it back.
     * isFirstWaybillField and isFirstLoadListField read these lists directly.
     */
    private val mFieldWaybillInfos: java.util.ArrayList<FieldInfo?> = java.util.ArrayList()
    private val mFieldDeliveryInfos: java.util.ArrayList<FieldInfo?>  = java.util.ArrayList()
    private val mFieldLoadListInfos: java.util.ArrayList<FieldInfo?> = java.util.ArrayList()

    /**
     * Gives every list page its own ListAdapter. This must run after ButterKnife.bind because it
     * reads the bound views. Choice mode 1 is ListView single choice, used for template lists, and
     * 2 is multiple choice, used for type lists. Field, term-sheet and barcode lists keep the
     * default. Template info texts start hidden until switchPage shows them.
     */
    private fun init() {
        initAppBar(R.string.ass_setting_print, true)

        mLAWaybillTpl = ListAdapter(PAGE_WAYBILL_TPL, lvWaybillTpl)
        lvWaybillTpl.setDividerHeight(1)
        lvWaybillTpl.setChoiceMode(1)
        lvWaybillTpl.setAdapter(mLAWaybillTpl)
        tvWaybillTplInfo.setVisibility(View.GONE)

        mLAWaybillType = ListAdapter(PAGE_WAYBILL_TYPE_LIST, lvWaybillTypeList)
        lvWaybillTypeList.setDividerHeight(1)
        lvWaybillTypeList.setChoiceMode(2)
        lvWaybillTypeList.setAdapter(mLAWaybillType)

        mLAWaybillField = ListAdapter(PAGE_WAYBILL_FIELD, lvWaybillField)
        lvWaybillField.setDividerHeight(1)
        lvWaybillField.setAdapter(mLAWaybillField)

        mLALabelTpl = ListAdapter(PAGE_LABEL_TPL, lvLabelTpl)
        lvLabelTpl.setDividerHeight(1)
        lvLabelTpl.setChoiceMode(1)
        lvLabelTpl.setAdapter(mLALabelTpl)
        tvLabelTplInfo.setVisibility(View.GONE)

        mLADeliveryTpl = ListAdapter(PAGE_DELIVERY_TPL, lvDeliveryTpl)
        lvDeliveryTpl.setDividerHeight(1)
        lvDeliveryTpl.setChoiceMode(1)
        lvDeliveryTpl.setAdapter(mLADeliveryTpl)
        tvDeliveryTplInfo.setVisibility(View.GONE)

        mLAPickType = ListAdapter(PAGE_PICK_TYPE_LIST, lvPickTypeList)
        lvPickTypeList.setDividerHeight(1)
        lvPickTypeList.setChoiceMode(2)
        lvPickTypeList.setAdapter(mLAPickType)

        mLADeliveryField = ListAdapter(PAGE_DELIVERY_FIELD, lvDeliveryField)
        lvDeliveryField.setDividerHeight(1)
        lvDeliveryField.setAdapter(mLADeliveryField)

        mLALoadListTpl = ListAdapter(PAGE_LOAD_LIST_TPL, lvLoadListTpl)
        lvLoadListTpl.setDividerHeight(1)
        lvLoadListTpl.setChoiceMode(1)
        lvLoadListTpl.setAdapter(mLALoadListTpl)
        tvLoadListTplInfo.setVisibility(View.GONE)

        mLALoadListField = ListAdapter(PAGE_LOAD_LIST_FIELD, lvLoadListField)
        lvLoadListField.setDividerHeight(1)
        lvLoadListField.setAdapter(mLALoadListField)

        mLATermSheet = ListAdapter(PAGE_TERM_SHEET, lvTermSheet)
        lvTermSheet.setDividerHeight(1)
        lvTermSheet.setAdapter(mLATermSheet)

        mLABarcode = ListAdapter(PAGE_BARCODE, lvBarcode)
        lvBarcode.setDividerHeight(1)
        lvBarcode.setAdapter(mLABarcode)

        // The effect row opens an action sheet. Position 0 stores "company" in orgType and any
        // other position stores "psn". The label is set here because switchPage is not called
        // again, and dismissing the sheet without a choice leaves orgType as it was.
        findViewById<View>(R.id.order_print_list_effect)!!.setOnClickListener{
            ActionSheet.create(this, fragmentManager)
                    .setTitle("取消")
                    .setItems("网点", "个人")
                    .setCancelable(true)
                    .setListener(object: ActionSheet.ActionSheetListener {
                        override fun onItemClick(actionSheet: ActionSheet, position: Int) {
                            if (position == 0) {
                                mPrintSettings!!.orgType = "company"
                                tvOrderPrintListEffectText.setText("网点")
                            } else {
                                mPrintSettings!!.orgType = "psn"
                                tvOrderPrintListEffectText.setText("个人")
                            }
                        }

                        override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {

                        }
                    })
                    .build()
        }
    }

    /**
     * Refuses to save while no label template is selected and offers to jump to the label page.
     * Otherwise it copies the point-address switch into the settings, shows progress and sends
     * toSettingJSON(true) with cache refresh off. Only after that succeeds does a second presenter
     * send toSettingJSON(false). Either failure hides progress and shows errmsg, and the activity
     * finishes only after the second success.
     */
    private fun save() {
        // An empty label list is the one rule checked before sending. For example, unticking the
        // only selected label template in getTplView leaves size 0, and the next save stops here.
        if (mPrintSettings!!.labelTemplate.items.size == 0){
            DialogHelper(this)
                    .setMessage("标签模板至少需要勾选一个")
                    .setPositiveButton("去修改", object: DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            // Moves to the label list so a template can be ticked. The save is not
                            // retried, so the user has to save again.
                            switchPage(PAGE_LABEL_TPL)
                        }
                    })
                    .show()
        } else {

            // Written at save time rather than on toggle, so the sent value always matches the
            // switch at the moment of saving.
            mPrintSettings!!.pointAddrWithRemark = if (mSwPointAddressSwitch.isChecked) "1" else "0"

            showProgressDialog("")

            // The nested callbacks put the two saves in order. The second request is built inside
            // the first onSaveSuccess, so it is never sent when the first fails.
            SetSettingPresenterImpl(this, object: SetSettingContract.SaveSettingView {
                override fun onSaveFailure(response: MMResponse?) {
                    dismissProgressDialog()
                    showTips(response!!.errmsg)
                }

                override fun onSaveSuccess(response: MMResponse?) {
                    SetSettingPresenterImpl(this@SettingPrintActivity, object: SetSettingContract.SaveSettingView {
                        override fun onSaveFailure(response: MMResponse?) {
                            dismissProgressDialog()
                            showTips(response!!.errmsg)
                        }

                        override fun onSaveSuccess(response: MMResponse?) {
                            dismissProgressDialog()
                            // The success path also shows the response's errmsg text before
                            // finish() closes the activity.
                            showTips(response!!.errmsg)
                            finish()
                        }
                    }).save(mPrintSettings!!.toSettingJSON(false))
                }
            }).setRefreshCache(false).save(mPrintSettings!!.toSettingJSON(true))
        }
    }

    /**
     * Handles clicks on the main-page rows and the save button. Each row id maps to one page id,
     * and save logs an analytics event before calling save().
     */
    @OnClick(
            R.id.setting_waybill_tpl_fragment,
            R.id.setting_label_tpl_fragment,
            R.id.setting_delivery_tpl_fragment,
            R.id.setting_load_list_tpl_fragment,
            R.id.setting_waybill_type_list_fragment,
            R.id.setting_pick_type_list_fragment,
            R.id.setting_company_name_fragment,
            R.id.setting_termsheet_fragment,
            R.id.setting_barcode_fragment,
            R.id.setting_print_split_time_fragment,

            R.id.save)
    internal fun clickPage(view: View) {
        when (view.id) {
            R.id.setting_waybill_tpl_fragment -> {
                switchPage(PAGE_WAYBILL_TPL)
            }
            R.id.setting_waybill_type_list_fragment -> {
                switchPage(PAGE_WAYBILL_TYPE_LIST)
            }
            R.id.setting_label_tpl_fragment -> {
                switchPage(PAGE_LABEL_TPL)
            }
            R.id.setting_delivery_tpl_fragment -> {
                switchPage(PAGE_DELIVERY_TPL)
            }
            R.id.setting_load_list_tpl_fragment -> {
                switchPage(PAGE_LOAD_LIST_TPL)
            }
            R.id.setting_pick_type_list_fragment -> {
                switchPage(PAGE_PICK_TYPE_LIST)
            }
            R.id.setting_company_name_fragment -> {
                switchPage(PAGE_COMPANY_NAME)
            }
            R.id.setting_termsheet_fragment -> {
                switchPage(PAGE_TERM_SHEET)
            }
            R.id.setting_barcode_fragment -> {
                switchPage(PAGE_BARCODE)
            }
            R.id.setting_print_split_time_fragment -> {
                switchPage(PAGE_SPLIT_TIME)
            }
            R.id.save -> {

                AnalyticsUtils.logEvent(this,"settings_022")

                save()
            }
        }
    }

    /**
     * Dereferences mGetSettingPresenter with !!, which is why onCreate creates the presenter
     * before calling autoRefresh.
     */
    override fun onRequest() {
        mGetSettingPresenter!!.refresh()
    }

    /**
     * Moves back one level. The express and common label pages return to the label list, and each
     * field page returns to its template list. Every other sub-page returns to the main page. On
     * the main page it asks about saving only when a snapshot exists and differs from the current
     * JSON.
     */
    override fun onBackPressed() {
        when (mCrtPage) {
            PAGE_MAIN -> {
                // For example, changing orderTemplate from "1" to "5" in the waybill list makes
                // toJSON() differ, so the dialog appears. Edits still held in FieldInfo lists, in
                // the company-name box or in the point-address switch are not yet in
                // mPrintSettings and are not counted.
                if (!TextUtils.isEmpty(mStringPrintSettings) && mStringPrintSettings != mPrintSettings!!.toJSON()) {
                    DialogHelper(this)
                            .setMessage("配置已修改，是否保存")
                            .setPositiveButton("保存", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    // Choosing save runs save(), which may stop at the
                                    // label-template check. In that case the activity stays open
                                    // and the dialog there can lead to the label page.
                                    save()
                                    AnalyticsUtils.logEvent(this@SettingPrintActivity,"settings_023")
                                }
                            })
                            .setNeutralButton("退出", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    // super@SettingPrintActivity calls the inherited back
                                    // behaviour, so leaving here does not re-enter this override
                                    // and show the dialog again.
                                    super@SettingPrintActivity.onBackPressed()
                                }
                            })
                            .show()
                } else {
                    // Nothing has changed, or no load has succeeded yet, so back leaves directly.
                    super.onBackPressed()
                }
            }
            PAGE_LABEL_TPL_COMMON, PAGE_LABEL_TPL_EXPRESS -> {
                switchPage(PAGE_LABEL_TPL)
            }
            PAGE_LOAD_LIST_FIELD -> {
                switchPage(PAGE_LOAD_LIST_TPL)
            }
            PAGE_WAYBILL_FIELD -> {
                switchPage(PAGE_WAYBILL_TPL)
            }
            PAGE_DELIVERY_FIELD -> {
                switchPage(PAGE_DELIVERY_TPL)
            }
            else -> {
                switchPage(PAGE_MAIN)
            }
        }
    }

    /**
     * The order of steps matters. The layout must be set before ButterKnife.bind, binding must
     * come before init reads the views, and the presenter must exist before autoRefresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setRefreshContentView(R.layout.ass_activity_settings_print)

        ButterKnife.bind(this)

        init()

        mGetSettingPresenter = PrintSettingPresenter(this)

        mGetPrintTplPresenter = TplPresenter()

        autoRefresh()
    }

    /**
     * item_save acts by page. The field pages and the company-name page first copy their edits
     * into mPrintSettings, then every handled page calls save(), and other pages ignore the item.
     * setting_printer opens SettingMultiPrinterActivity with a different last argument for each
     * template page. The superclass result is always returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_save) {

            AnalyticsUtils.logEvent(this,"settings_021")

            when (mCrtPage) {
                PAGE_MAIN -> save()
                PAGE_WAYBILL_FIELD -> {
                    for (field in mFieldWaybillInfos) {
                        // The origin-department row goes into its own property and not into
                        // orderFieldConfig, matching how findWaybillFields created it.
                        if (TextUtils.equals(field!!.key, "orgUseStartDepartment")) {
                            mPrintSettings!!.orgUseStartDepartment = field.check
                        } else {
                            // put replaces the entry under the same key, so every row shown
                            // overwrites its config with its check, bold and emphatic values. Keys
                            // not shown keep their old entries.
                            mPrintSettings!!.orderFieldConfigs.put(field.key, PrintSettings.FieldConfig(field.check, field.bold, field.emphatic))
                        }
                    }

                    save()
                }
                PAGE_DELIVERY_FIELD -> {
                    for (field in mFieldDeliveryInfos) {
                        // Each delivery row replaces its config entry with all three flags from
                        // the FieldInfo.
                        mPrintSettings!!.deliveryFieldConfigs.put(field!!.key, PrintSettings.FieldConfig(field.check, field.bold, field.emphatic))
                    }

                    save()
                }
                PAGE_LOAD_LIST_FIELD -> {
                    for (field in mFieldLoadListInfos) {
                        // Load-list configs store only check, so a load-list row carries no bold
                        // or emphatic values to send.
                        mPrintSettings!!.loadingManifestFieldConfigs.put(field!!.key, PrintSettings.CheckConfig(field.check))
                    }

                    save()
                }
                PAGE_COMPANY_NAME -> {
                    // The edit box is read only here, so text typed on the company-name page and
                    // left by back is dropped, and switchPage refills the box from the setting
                    // next time.
                    mPrintSettings!!.companyName = tvCompanyName.text!!.toString()

                    save()
                }
            }
        } else if (item.itemId == R.id.setting_printer){
            when(mCrtPage) {
                PAGE_WAYBILL_TPL -> {
                    SettingMultiPrinterActivity.startWithType(this, 0, 1)
                }
                PAGE_LABEL_TPL -> {
                    SettingMultiPrinterActivity.startWithType(this, 0, 2)
                }
                PAGE_DELIVERY_TPL -> {
                    SettingMultiPrinterActivity.startWithType(this, 0, 4)
                }
                PAGE_LOAD_LIST_TPL -> {
                    SettingMultiPrinterActivity.startWithType(this, 0, 3)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * While the main page is visible, each resume redraws it from mPrintSettings and rebuilds its
     * summaries. Sub-pages are left as they are, so their row edits survive a resume.
     */
    override fun onResume() {
        super.onResume()

        if (mCrtPage == PAGE_MAIN) {
            switchPage(mCrtPage)
        }
    }

    /**
     * Sets mCrtPage, shows only the matching container, then fills that page from mPrintSettings
     * and mPrintExtSettings. Every call rebuilds the page, so list pages are bound to the current
     * lists again and field pages recreate their FieldInfo rows, which drops unsaved row edits.
     */
    private fun switchPage(page: Int) {
        mCrtPage = page
        llPageMain.visibility = if (page == PAGE_MAIN) View.VISIBLE else View.GONE
        llPageWaybillTpl.visibility = if (page == PAGE_WAYBILL_TPL) View.VISIBLE else View.GONE
        llPageWaybillTypeList.visibility = if (page == PAGE_WAYBILL_TYPE_LIST) View.VISIBLE else View.GONE
        llPageField.visibility = if (page == PAGE_WAYBILL_FIELD) View.VISIBLE else View.GONE
        llPageLabelTpl.visibility = if (page == PAGE_LABEL_TPL) View.VISIBLE else View.GONE
        llPageDeliveryTpl.visibility = if (page == PAGE_DELIVERY_TPL) View.VISIBLE else View.GONE
        llPageDeliveryField.visibility = if (page == PAGE_DELIVERY_FIELD) View.VISIBLE else View.GONE
        llPagePickTypeList.visibility = if (page == PAGE_PICK_TYPE_LIST) View.VISIBLE else View.GONE
        llPageLoadListTpl.visibility = if (page == PAGE_LOAD_LIST_TPL) View.VISIBLE else View.GONE
        llPageLoadListField.visibility = if (page == PAGE_LOAD_LIST_FIELD) View.VISIBLE else View.GONE
        llPageTermSheet.visibility = if (page == PAGE_TERM_SHEET) View.VISIBLE else View.GONE
        llPageCompanyName.visibility = if (page == PAGE_COMPANY_NAME) View.VISIBLE else View.GONE
        llPageBarcode.visibility = if(page == PAGE_BARCODE) View.VISIBLE else View.GONE
        llPageSplitTime.visibility = if(page == PAGE_SPLIT_TIME) View.VISIBLE else View.GONE

        mLlPageLabelTplExpress.visibility = if(page == PAGE_LABEL_TPL_EXPRESS) View.VISIBLE else View.GONE
        mLlPageLabelTplCommon.visibility = if(page == PAGE_LABEL_TPL_COMMON) View.VISIBLE else View.GONE

        when (page) {
            PAGE_MAIN -> {
                resetTitle(R.string.ass_setting_print)
                showMenu(R.menu.ass_menu_save)

                // The text is cleared first, so an orderTemplate id that has no match in the
                // catalogue shows nothing. The loop stops at the first tplId equal to the selected
                // value.
                tvSettingWaybillTpl.setText("")
                if (mPrintExtSettings.tplInfo.containsKey("app_order")) {
                    val tplInfo: PrintConfig.TplInfo = mPrintExtSettings.tplInfo.get("app_order")!!
                    for (item in tplInfo.list) {
                        if (TextUtils.equals(mPrintSettings!!.orderTemplate.value, item.tplId)) {
                            tvSettingWaybillTpl.setText(item.title)
                            break
                        }
                    }
                }

                // Titles follow the order of labelTemplate.items, and ids missing from the
                // catalogue are skipped. For example, items "2","1" with catalogue titles A for
                // "1" and B for "2" show "B,A".
                tvSettingLabelTpl.setText("")
                if (mPrintExtSettings.tplInfo.containsKey("app_tag")) {
                    val tplInfo: PrintConfig.TplInfo = mPrintExtSettings.tplInfo.get("app_tag")!!
                    val titles: ArrayList<String> = ArrayList()
                    for (item1 in mPrintSettings!!.labelTemplate.items) {
                        for (item2 in tplInfo.list) {
                            if (TextUtils.equals(item1.value, item2.tplId)) {
                                titles.add(item2.title)
                                break
                            }
                        }
                    }

                    tvSettingLabelTpl.setText(TextUtils.join(",", titles))
                }

                tvSettingDeliveryTpl.setText("")
                if (mPrintExtSettings.tplInfo.containsKey("app_delivery")) {
                    val tplInfo: PrintConfig.TplInfo = mPrintExtSettings.tplInfo.get("app_delivery")!!
                    for (item in tplInfo.list) {
                        if (TextUtils.equals(mPrintSettings!!.deliveryTemplate.value, item.tplId)) {
                            tvSettingDeliveryTpl.setText(item.title)
                            break
                        }
                    }
                }

                tvSettingLoadListTpl.setText("")
                if (mPrintExtSettings.tplInfo.containsKey("app_tr_loading_list")) {
                    val tplInfo = mPrintExtSettings.tplInfo.get("app_tr_loading_list")
                    for (item in tplInfo!!.list) {
                        if (TextUtils.equals(mPrintSettings!!.loadingManifestTemplate.value, item.tplId)) {
                            tvSettingLoadListTpl.setText(item.title)
                            break
                        }
                    }
                }

                // The type rows show how many entries have check "1", and any other value counts
                // as unchecked. For example, checks "1","0","1" show 2.
                var count = 0
                for (i in 0 until mPrintSettings!!.orderPrintList.size) {
                    if (TextUtils.equals(mPrintSettings!!.orderPrintList[i].check, "1")) {
                        count++
                    }
                }
                tvSettingWaybillTypeList.setText(count.toString())

                count = 0
                for (i in 0 until mPrintSettings!!.pickPrintList.size) {
                    if (TextUtils.equals(mPrintSettings!!.pickPrintList[i].check, "1")) {
                        count++
                    }
                }
                tvSettingPickTypeList.setText(count.toString())


                // The switch shows on only for the exact value "1".
                mSwPointAddressSwitch.setChecked(TextUtils.equals(mPrintSettings!!.pointAddrWithRemark, "1"))
            }
            // The adapter receives orderPrintList itself, so ticking a checkbox changes the
            // settings at once, and the main-page count reflects it on return.
            PAGE_WAYBILL_TYPE_LIST -> {
                resetTitle(R.string.ass_setting_waybill_type_list_text)
                showMenu(null)
                mLAWaybillType!!.setData(mPrintSettings!!.orderPrintList)

                // Any orgType other than "company" shows the personal label, including an empty
                // value.
                tvOrderPrintListEffectText.text = if (TextUtils.equals(mPrintSettings!!.orgType, "company")) "网点" else "个人"
            }
            PAGE_PICK_TYPE_LIST -> {
                resetTitle(R.string.ass_setting_pick_type_list_text)
                showMenu(null)
                mLAPickType!!.setData(mPrintSettings!!.pickPrintList)
            }
            // Precondition: tplInfo must contain "app_order" here. Unlike the main page there is
            // no containsKey check, and get(...)!! throws if the key is missing. The other
            // template pages follow the same rule for their keys.
            PAGE_WAYBILL_TPL -> {
                resetTitle(R.string.ass_setting_waybill_tpl_text)
                showMenu(R.menu.ass_setting_printer)

                val tplInfo = mPrintExtSettings.tplInfo.get("app_order")!!

                mLAWaybillTpl!!.setData(tplInfo.list)

                // The custom-suggestion text is set in every case, but it is visible only when the
                // catalogue entry's showCustomSuggest is true.
                tvWaybillTplInfo.setVisibility(if (tplInfo.showCustomSuggest) View.VISIBLE else View.GONE)
                tvWaybillTplInfo.setText(tplInfo.customSuggest)
            }
            // Rows are rebuilt from orderFieldConfigs on every entry, so toggles made on an
            // earlier visit and not saved are gone.
            PAGE_WAYBILL_FIELD -> {
                resetTitle(R.string.ass_setting_waybill_field)
                showMenu(R.menu.ass_menu_save)

                // clear followed by addAll keeps the same list object, which the adapter and
                // isFirstWaybillField both read directly.
                mFieldWaybillInfos.clear()
                mFieldWaybillInfos.addAll(findWaybillFields(mPrintSettings!!.orderFieldConfigs))

                mLAWaybillField!!.setData(mFieldWaybillInfos)
            }
            // Opens the label template list, which allows several ticks. Its module buttons can
            // lead to the express and common sub-pages.
            PAGE_LABEL_TPL -> {
                resetTitle(R.string.ass_setting_label_tpl_text)
                showMenu(R.menu.ass_setting_printer)

                val tplInfo = mPrintExtSettings.tplInfo.get("app_tag")!!
                mLALabelTpl!!.setData(tplInfo.list)

                tvLabelTplInfo.setVisibility(if (tplInfo.showCustomSuggest) View.VISIBLE else View.GONE)
                tvLabelTplInfo.setText(tplInfo.customSuggest)
            }
            PAGE_DELIVERY_TPL -> {
                resetTitle(R.string.ass_setting_delivery_tpl_text)
                showMenu(R.menu.ass_setting_printer)

                val tplInfo = mPrintExtSettings.tplInfo.get("app_delivery")!!
                mLADeliveryTpl!!.setData(tplInfo.list)

                tvDeliveryTplInfo.setVisibility(if (tplInfo.showCustomSuggest) View.VISIBLE else View.GONE)
                tvDeliveryTplInfo.setText(tplInfo.customSuggest)
            }
            // Reuses the waybill field title string. The rows come from deliveryFieldConfigs and
            // are rebuilt on each entry, in the same way as the waybill field page.
            PAGE_DELIVERY_FIELD -> {
                resetTitle(R.string.ass_setting_waybill_field)
                showMenu(R.menu.ass_menu_save)

                mFieldDeliveryInfos.clear()
                mFieldDeliveryInfos.addAll(findDeliveryFields(mPrintSettings!!.deliveryFieldConfigs))

                mLADeliveryField!!.setData(mFieldDeliveryInfos)
            }
            PAGE_LOAD_LIST_TPL -> {
                resetTitle(R.string.ass_setting_load_list_tpl_text)
                showMenu(R.menu.ass_setting_printer)

                val tplInfo = mPrintExtSettings.tplInfo.get("app_tr_loading_list")!!
                mLALoadListTpl!!.setData(tplInfo.list)

                tvLoadListTplInfo.setVisibility(if (tplInfo.showCustomSuggest) View.VISIBLE else View.GONE)
                tvLoadListTplInfo.setText(tplInfo.customSuggest)
            }
            // Builds the load-list rows from loadingManifestFieldConfigs and hands them to the
            // adapter. The save menu item then copies only their check values back.
            PAGE_LOAD_LIST_FIELD -> {
                resetTitle(R.string.ass_setting_waybill_field)
                showMenu(R.menu.ass_menu_save)

                mFieldLoadListInfos.clear()
                mFieldLoadListInfos.addAll(findLoadListFields(mPrintSettings!!.loadingManifestFieldConfigs))

                mLALoadListField!!.setData(mFieldLoadListInfos)
            }
            PAGE_COMPANY_NAME -> {
                resetTitle(R.string.ass_setting_company_name_text)
                showMenu(R.menu.ass_menu_save)

                // Fills the box from the setting on every entry. onOptionsItemSelected reads it
                // back only when the save item is used.
                tvCompanyName.setText(mPrintSettings!!.companyName)
            }
            // Copies the text box into termSheetConfig only through the button, while the check
            // rows edit termPrintConfigs directly. The button listener is replaced on each entry,
            // and its onBackPressed call returns to the main page.
            PAGE_TERM_SHEET -> {
                resetTitle(R.string.ass_termsheet_text)
                showMenu(null)

                etTermSheet.setText(mPrintSettings!!.termSheetConfig.termSheet)
                mLATermSheet!!.setData(mPrintSettings!!.termSheetConfig.termPrintConfigs)

                btnTermSheet.setOnClickListener {
                    mPrintSettings!!.termSheetConfig.termSheet = etTermSheet.text.toString()
                    onBackPressed()
                }
            }
            PAGE_BARCODE -> {
                resetTitle(R.string.ass_setting_barcode_text)
                showMenu(null)

                mLABarcode!!.setData(mPrintSettings!!.barcodeConfigs)
            }
            PAGE_SPLIT_TIME -> {
                resetTitle(R.string.ass_setting_split_time_title)

                // Reads the on flag, default false, and the maximum, default 3, from
                // PreferenceStore each time the page opens, under this page's fixed preference
                // keys.
                val isOn = PreferenceStore.getBooleanSharedPreferences("152e071200d0435c", "e4f54ec1fcbee711", false)

                val max = PreferenceStore.getIntSharedPreferences("152e071200d0435c", "1f625b57766df491", 3)!!
                mEtSplitTime.setText(max.toString())


                // The listener is attached before isChecked is set, so a state change also updates
                // the frame. The explicit visibility below covers the case where isChecked is
                // unchanged and the listener does not fire.
                mSwSplitTime.setOnCheckedChangeListener{ button, isChecked ->
                    mLLSplitTimeFrame.visibility = if (isChecked) View.VISIBLE else View.GONE
                }
                mSwSplitTime.isChecked = isOn

                mLLSplitTimeFrame.visibility = if (isOn) View.VISIBLE else View.GONE

                mBtnSplitTimeSave.setOnClickListener {
                    // Accepts values from 0 to 10 inclusive. For example, 10 is saved, while 11 or
                    // -1 shows the limit tip and keeps the page open.
                    val time = NumberParser.parseInt(mEtSplitTime.text.toString())!!

                    if (time < 0 || 10 < time) {
                        showTips("限制最大值为10秒")
                    } else {
                        // The flag and the number are stored together, even when the switch is
                        // off. Only the analytics event depends on the switch state.
                        PreferenceStore.putBooleanSharedPreferences("152e071200d0435c", "e4f54ec1fcbee711", mSwSplitTime.isChecked)
                        PreferenceStore.putIntSharedPreferences("152e071200d0435c", "1f625b57766df491", time)


                        if (mSwSplitTime.isChecked) {
                            AnalyticsUtils.logEvent(this,"settings_024")
                        } else {
                            AnalyticsUtils.logEvent(this,"settings_025")
                        }

                        showTips("保存成功")
                        onBackPressed()
                    }
                }

                showMenu(null)
            }
            PAGE_LABEL_TPL_EXPRESS -> {
                resetTitle(R.string.ass_setting_label_tpl_express)
                showMenu(null)

                mEtLabelTplExpressBottomRemark.setText(mPrintSettings!!.labelExpressTpl.printRemark)
                // The listener is reattached on each entry and captures nothing page-specific
                // apart from the views it reads.
                mBtnLabelTplExpressSave.setOnClickListener {

                    val remark = mEtLabelTplExpressBottomRemark.text.toString()

                    // The limit is 32 as counted by String.length, which counts UTF-16 units. For
                    // example, a 33-character remark shows the tip. An accepted remark goes into
                    // labelExpressTpl and returns to the label list without calling save().
                    if (remark.length <= 32) {
                        mPrintSettings!!.labelExpressTpl.printRemark = remark
                        switchPage(PAGE_LABEL_TPL)
                    } else {
                        showTips("限制最多为32个字符")
                    }
                }
            }
            PAGE_LABEL_TPL_COMMON -> {
                resetTitle(R.string.ass_setting_label_tpl_common)
                showMenu(null)

                // The listener reads checkedRadioButtonId, and any button other than arr_point
                // stores "0".
                mRGArr.setOnCheckedChangeListener { radioGroup, i ->
                    val checkedId = radioGroup.checkedRadioButtonId
                    mPrintSettings!!.labelOnePieceTpl.arrPoint = if (checkedId == R.id.arr_point) "1" else "0"
                }

                // check() runs after the listener is attached and fires it when the selection
                // changes, which rewrites arrPoint. For example, an arrPoint of "" selects
                // arr_city and becomes "0", which onBackPressed then counts as a change.
                mRGArr.check(if (TextUtils.equals("1", mPrintSettings!!.labelOnePieceTpl.arrPoint)) R.id.arr_point else R.id.arr_city)

            }
        }
    }

    /**
     * Refills mPrintSettings from the response data, takes its printConfig as the template
     * catalogue, stores the settings in the session, snapshots the JSON, turns refresh off and
     * shows the main page. getTplView later passes the session value to FontSizeHelper.
     */
    override fun onSuccessGetPrintSetting(response: MMResponse) {
        if (mPrintSettings == null) {
            mPrintSettings = PrintSettings()
        }
        mPrintSettings!!.fromJSON(response.getData())
        mPrintExtSettings = mPrintSettings!!.printConfig

        GlobalInfoManager.getInstance().printSettings = mPrintSettings

        // The snapshot is taken after fromJSON and before any user edit, so it matches exactly
        // what was loaded, which is what the back check compares against.
        mStringPrintSettings = mPrintSettings!!.toJSON()

        setRefreshEnable(false)

        switchPage(PAGE_MAIN)

        onRefreshComplete(true, false)
    }

    /**
     * Shows the message and marks the refresh as failed. mPrintSettings and the snapshot keep
     * their previous values.
     */
    override fun onErrorGetPrintSetting(response: MMResponse) {
        showTips(response.errmsg)

        onRefreshComplete(false, false)
    }

    /**
     * Lists delivery rows in a fixed display order and skips keys missing from the config. All
     * rows share one title, and the delivery row builder hides headers in any case.
     */
    private fun findDeliveryFields(configs: Map<String, PrintSettings.FieldConfig>): java.util.ArrayList<FieldInfo?> {
        val infos: java.util.ArrayList<FieldInfo?> = java.util.ArrayList()

        if (configs.containsKey("isOrderNo")) {
            infos.add(convertDeliveryField(configs, "isOrderNo", "单号", "基础信息"))
        }
        if (configs.containsKey("isStartPointNet")) {
            infos.add(convertDeliveryField(configs, "isStartPointNet", "发站和到站", "基础信息"))
        }
        if (configs.containsKey("isBillingDate")) {
            infos.add(convertDeliveryField(configs, "isBillingDate", "开单时间", "基础信息"))
        }
        if (configs.containsKey("isConsigneeName")) {
            infos.add(convertDeliveryField(configs, "isConsigneeName", "收货人姓名", "基础信息"))
        }
        if (configs.containsKey("isConsigneeTel")) {
            infos.add(convertDeliveryField(configs, "isConsigneeTel", "收货人电话", "基础信息"))
        }
        if (configs.containsKey("isConsignorName")) {
            infos.add(convertDeliveryField(configs, "isConsignorName", "发货人姓名", "基础信息"))
        }
        if (configs.containsKey("isConsignorTel")) {
            infos.add(convertDeliveryField(configs, "isConsignorTel", "发货人电话", "基础信息"))
        }
        if (configs.containsKey("isConsigneeMode")) {
            infos.add(convertDeliveryField(configs, "isConsigneeMode", "送货方式", "基础信息"))
        }
        if (configs.containsKey("isGoodsInfo")) {
            infos.add(convertDeliveryField(configs, "isGoodsInfo", "货物名&件数", "基础信息"))
        }
        if (configs.containsKey("isPayBilling")) {
            infos.add(convertDeliveryField(configs, "isPayBilling", "现付", "基础信息"))
        }
        if (configs.containsKey("isPayArrival")) {
            infos.add(convertDeliveryField(configs, "isPayArrival", "到付", "基础信息"))
        }
        if (configs.containsKey("isDeliveryPrice")) {
            infos.add(convertDeliveryField(configs, "isDeliveryPrice", "送货费", "基础信息"))
        }
        if (configs.containsKey("isCoDelivery")) {
            infos.add(convertDeliveryField(configs, "isCoDelivery", "代收货款", "基础信息"))
        }
        if (configs.containsKey("isAccountsReceivable")) {
            infos.add(convertDeliveryField(configs, "isAccountsReceivable", "应收款", "基础信息"))
        }
        if (configs.containsKey("isRemark")) {
            infos.add(convertDeliveryField(configs, "isRemark", "备注", "基础信息"))
        }
        return infos
    }

    /**
     * Lists load-list rows in a fixed order, in three title groups whose rows are added one after
     * another. isFirstLoadListField relies on that order to show one header per group. A key
     * absent from the config leaves its row out, so a config without "start" shows no row for it.
     */
    private fun findLoadListFields(configs: Map<String, PrintSettings.CheckConfig>): java.util.ArrayList<FieldInfo?> {
        val infos: java.util.ArrayList<FieldInfo?> = java.util.ArrayList()

        if (configs.containsKey("bRouteText")) {
            infos.add(convertLoadListField(configs, "bRouteText", "运行区间", "汇总信息"))
        }
        if (configs.containsKey("bCarBatch")) {
            infos.add(convertLoadListField(configs, "bCarBatch", "发车批次", "汇总信息"))
        }
        if (configs.containsKey("bTruckTime")) {
            infos.add(convertLoadListField(configs, "bTruckTime", "发车时间", "汇总信息"))
        }
        if (configs.containsKey("bSrcCity")) {
            infos.add(convertLoadListField(configs, "bSrcCity", "发站", "汇总信息"))
        }
        if (configs.containsKey("bTruckNum")) {
            infos.add(convertLoadListField(configs, "bTruckNum", "车牌号", "汇总信息"))
        }
        if (configs.containsKey("bDriverName")) {
            infos.add(convertLoadListField(configs, "bDriverName", "司机姓名", "汇总信息"))
        }
        if (configs.containsKey("bDriverPhone")) {
            infos.add(convertLoadListField(configs, "bDriverPhone", "司机电话", "汇总信息"))
        }
        if (configs.containsKey("bOrderCount")) {
            infos.add(convertLoadListField(configs, "bOrderCount", "总运单数", "汇总信息"))
        }
        if (configs.containsKey("bTotalNum")) {
            infos.add(convertLoadListField(configs, "bTotalNum", "总件数", "汇总信息"))
        }
        if (configs.containsKey("bBillingF")) {
            infos.add(convertLoadListField(configs, "bBillingF", "现付司机费", "汇总信息"))
        }
        if (configs.containsKey("bArrivalF")) {
            infos.add(convertLoadListField(configs, "bArrivalF", "到付司机费", "汇总信息"))
        }
        if (configs.containsKey("bReceiptF")) {
            infos.add(convertLoadListField(configs, "bReceiptF", "回付司机费", "汇总信息"))
        }
        if (configs.containsKey("bFuelCardF")) {
            infos.add(convertLoadListField(configs, "bFuelCardF", "现付油卡费", "汇总信息"))
        }
        if (configs.containsKey("bTransF")) {
            infos.add(convertLoadListField(configs, "bTransF", "总运输费", "汇总信息"))
        }
        if (configs.containsKey("bCoDelivery")) {
            infos.add(convertLoadListField(configs, "bCoDelivery", "代收货款", "汇总信息"))
        }
        if (configs.containsKey("bPayCoDelivery")) {
            infos.add(convertLoadListField(configs, "bPayCoDelivery", "货款扣", "汇总信息"))
        }
        if (configs.containsKey("bPayArrival")) {
            infos.add(convertLoadListField(configs, "bPayArrival", "到付", "汇总信息"))
        }
        if (configs.containsKey("bPayBilling")) {
            infos.add(convertLoadListField(configs, "bPayBilling", "现付", "汇总信息"))
        }
        if (configs.containsKey("bPayMonthly")) {
            infos.add(convertLoadListField(configs, "bPayMonthly", "月结", "汇总信息"))
        }

        // The second title group starts here, and the first row whose title differs from the row
        // above gets a header.
        if (configs.containsKey("orderIndex")) {
            infos.add(convertLoadListField(configs, "orderIndex", "序号", "列表字段"))
        }
        if (configs.containsKey("orderNum")) {
            infos.add(convertLoadListField(configs, "orderNum", "运单号", "列表字段"))
        }
        if (configs.containsKey("start")) {
            infos.add(convertLoadListField(configs, "start", "发站", "列表字段"))
        }
        if (configs.containsKey("arr")) {
            infos.add(convertLoadListField(configs, "arr", "到站", "列表字段"))
        }
        if (configs.containsKey("billingDate")) {
            infos.add(convertLoadListField(configs, "billingDate", "开单日期", "列表字段"))
        }
        if (configs.containsKey("corName")) {
            infos.add(convertLoadListField(configs, "corName", "发货人", "列表字段"))
        }
        if (configs.containsKey("corPhone")) {
            infos.add(convertLoadListField(configs, "corPhone", "发货人电话", "列表字段"))
        }
        if (configs.containsKey("ceeName")) {
            infos.add(convertLoadListField(configs, "ceeName", "收货人", "列表字段"))
        }
        if (configs.containsKey("ceePhone")) {
            infos.add(convertLoadListField(configs, "ceePhone", "收货人电话", "列表字段"))
        }
        if (configs.containsKey("gName")) {
            infos.add(convertLoadListField(configs, "gName", "货物名称", "列表字段"))
        }
        if (configs.containsKey("gNum")) {
            infos.add(convertLoadListField(configs, "gNum", "运单件数", "列表字段"))
        }
        if (configs.containsKey("gWeight")) {
            infos.add(convertLoadListField(configs, "gWeight", "运单重量", "列表字段"))
        }
        if (configs.containsKey("gVolume")) {
            infos.add(convertLoadListField(configs, "gVolume", "运单体积", "列表字段"))
        }
        if (configs.containsKey("deliveryModeCheck")) {
            infos.add(convertLoadListField(configs, "deliveryModeCheck", "送提", "列表字段"))
        }
        if (configs.containsKey("actualPrice")) {
            infos.add(convertLoadListField(configs, "actualPrice", "实际运费", "列表字段"))
        }
        if (configs.containsKey("coDelivery")) {
            infos.add(convertLoadListField(configs, "coDelivery", "代收货款", "列表字段"))
        }
        if (configs.containsKey("cashReturn")) {
            infos.add(convertLoadListField(configs, "cashReturn", "现返", "列表字段"))
        }
        if (configs.containsKey("discount")) {
            infos.add(convertLoadListField(configs, "discount", "欠返", "列表字段"))
        }
        if (configs.containsKey("payBilling")) {
            infos.add(convertLoadListField(configs, "payBilling", "现付", "列表字段"))
        }
        if (configs.containsKey("payOwed")) {
            infos.add(convertLoadListField(configs, "payOwed", "欠月回付", "列表字段"))
        }
        if (configs.containsKey("payArrival")) {
            infos.add(convertLoadListField(configs, "payArrival", "到付", "列表字段"))
        }
        if (configs.containsKey("payCredit")) {
            infos.add(convertLoadListField(configs, "payCredit", "货到打卡", "列表字段"))
        }
        if (configs.containsKey("payCoDelivery")) {
            infos.add(convertLoadListField(configs, "payCoDelivery", "货款扣", "列表字段"))
        }
        if (configs.containsKey("receiptNum")) {
            infos.add(convertLoadListField(configs, "receiptNum", "回单数量", "列表字段"))
        }
        if (configs.containsKey("loadNum")) {
            infos.add(convertLoadListField(configs, "loadNum", "装车件数", "列表字段"))
        }
        if (configs.containsKey("loadWeight")) {
            infos.add(convertLoadListField(configs, "loadWeight", "装车重量", "列表字段"))
        }
        if (configs.containsKey("loadVolume")) {
            infos.add(convertLoadListField(configs, "loadVolume", "装车体积", "列表字段"))
        }
        if (configs.containsKey("remark")) {
            infos.add(convertLoadListField(configs, "remark", "备注", "列表字段"))
        }
        // The last title group starts here. Its rows must stay together, or isFirstLoadListField
        // would show its header more than once.
        if (configs.containsKey("batchRemark")) {
            infos.add(convertLoadListField(configs, "batchRemark", "批次备注", "签名信息"))
        }
        if (configs.containsKey("driverSign")) {
            infos.add(convertLoadListField(configs, "driverSign", "驾驶员签字", "签名信息"))
        }
        if (configs.containsKey("documentSign")) {
            infos.add(convertLoadListField(configs, "documentSign", "制单员签字", "签名信息"))
        }
        if (configs.containsKey("loadMgrSign")) {
            infos.add(convertLoadListField(configs, "loadMgrSign", "装车负责人签字", "签名信息"))
        }
        if (configs.containsKey("printerSign")) {
            infos.add(convertLoadListField(configs, "printerSign", "打印人签字", "签名信息"))
        }
        return infos
    }

    /**
     * Lists waybill rows in a fixed order, in several title groups of consecutive rows. The list
     * order decides which rows get headers and what the save menu writes back. Keys missing from
     * orderFieldConfigs are skipped.
     */
    private fun findWaybillFields(configs: Map<String, PrintSettings.FieldConfig>): java.util.ArrayList<FieldInfo?> {
        val infos: java.util.ArrayList<FieldInfo?> = java.util.ArrayList()

        if (configs.containsKey("isStartPointNet")) {
            infos.add(convert(configs, "isStartPointNet", "发站和到站", "基础信息"))
        }
        if (configs.containsKey("isOrderNo")) {
            infos.add(convert(configs, "isOrderNo", "单号", "基础信息"))
        }
        if (configs.containsKey("isGoodsSerialNo")) {
            infos.add(convert(configs, "isGoodsSerialNo", "货号", "基础信息"))
        }
        if (configs.containsKey("isBillingDate")) {
            infos.add(convert(configs, "isBillingDate", "开单时间", "基础信息"))
        }
        if (configs.containsKey("isCustomNum")) {
            infos.add(convert(configs, "isCustomNum", "委托单号", "基础信息"))
        }
        if (configs.containsKey("isConsignorName")) {
            infos.add(convert(configs, "isConsignorName", "发货人姓名", "基础信息"))
        }
        if (configs.containsKey("isConsignorTel")) {
            infos.add(convert(configs, "isConsignorTel", "发货人电话", "基础信息"))
        }
        if (configs.containsKey("isConsignorID")) {
            infos.add(convert(configs, "isConsignorID", "发货人身份证", "基础信息"))
        }
        if (configs.containsKey("isConsignorAddress")) {
            infos.add(convert(configs, "isConsignorAddress", "发货人地址", "基础信息"))
        }
        if (configs.containsKey("isConsigneeName")) {
            infos.add(convert(configs, "isConsigneeName", "收货人姓名", "基础信息"))
        }
        if (configs.containsKey("isConsigneeTel")) {
            infos.add(convert(configs, "isConsigneeTel", "收货人电话", "基础信息"))
        }
        if (configs.containsKey("isConsigneeAddress")) {
            infos.add(convert(configs, "isConsigneeAddress", "收货人地址", "基础信息"))
        }
        if (configs.containsKey("isRemark")) {
            infos.add(convert(configs, "isRemark", "备注", "基础信息"))
        }
        if (configs.containsKey("isGoodsName")) {
            infos.add(convert(configs, "isGoodsName", "货物名", "货物与服务"))
        }
        if (configs.containsKey("isGoodsNumber")) {
            infos.add(convert(configs, "isGoodsNumber", "货物件数", "货物与服务"))
        }
        if (configs.containsKey("isGoodsWeight")) {
            infos.add(convert(configs, "isGoodsWeight", "货物重量", "货物与服务"))
        }
        if (configs.containsKey("isGoodsVolume")) {
            infos.add(convert(configs, "isGoodsVolume", "货物体积", "货物与服务"))
        }
        if (configs.containsKey("isReceiptNum")) {
            infos.add(convert(configs, "isReceiptNum", "回单份数", "货物与服务"))
        }
        if (configs.containsKey("isConsigneeMode")) {
            infos.add(convert(configs, "isConsigneeMode", "送货方式", "货物与服务"))
        }
        if (configs.containsKey("isPacketMode")) {
            infos.add(convert(configs, "isPacketMode", "包装方式", "货物与服务"))
        }
        if (configs.containsKey("isTransMode")) {
            infos.add(convert(configs, "isTransMode", "运输方式", "货物与服务"))
        }
        if (configs.containsKey("isFreightPrice")) {
            infos.add(convert(configs, "isFreightPrice", "运费", "费用&付款"))
        }
        if (configs.containsKey("isGoodsValue")) {
            infos.add(convert(configs, "isGoodsValue", "声明价值", "费用&付款"))
        }
        if (configs.containsKey("isDeliveryPrice")) {
            infos.add(convert(configs, "isDeliveryPrice", "送货费", "费用&付款"))
        }
        if (configs.containsKey("isPayAdvance")) {
            infos.add(convert(configs, "isPayAdvance", "垫付费", "费用&付款"))
        }
        if (configs.containsKey("isCoDeliveryAdvance")) {
            infos.add(convert(configs, "isCoDeliveryAdvance", "垫付货款", "费用&付款"))
        }
        if (configs.containsKey("isInsurancePrice")) {
            infos.add(convert(configs, "isInsurancePrice", "保险费", "费用&付款"))
        }
        if (configs.containsKey("isBudgetPickGoodsPrice")) {
            infos.add(convert(configs, "isBudgetPickGoodsPrice", "提货费", "费用&付款"))
        }
        if (configs.containsKey("isBudgetHandlingPrice")) {
            infos.add(convert(configs, "isBudgetHandlingPrice", "装卸费", "费用&付款"))
        }
        if (configs.containsKey("isBudgetUpstairsPrice")) {
            infos.add(convert(configs, "isBudgetUpstairsPrice", "上楼费", "费用&付款"))
        }
        if (configs.containsKey("isCoDelivery")) {
            infos.add(convert(configs, "isCoDelivery", "代收货款", "费用&付款"))
        }
        if (configs.containsKey("isCoDeliveryFee")) {
            infos.add(convert(configs, "isCoDeliveryFee", "货款手续费", "费用&付款"))
        }
        if (configs.containsKey("isBudgetTransPrice")) {
            infos.add(convert(configs, "isBudgetTransPrice", "中转费", "费用&付款"))
        }
        if (configs.containsKey("isBudgetInstallPrice")) {
            infos.add(convert(configs, "isBudgetInstallPrice", "安装费", "费用&付款"))
        }
        if (configs.containsKey("isBudgetPackagePrice")) {
            infos.add(convert(configs, "isBudgetPackagePrice", "包装费", "费用&付款"))
        }
        if (configs.containsKey("isBudgetCustodianPrice")) {
            infos.add(convert(configs, "isBudgetCustodianPrice", "保管费", "费用&付款"))
        }
        if (configs.containsKey("isBudgetWarehousingPrice")) {
            infos.add(convert(configs, "isBudgetWarehousingPrice", "进仓费", "费用&付款"))
        }
        if (configs.containsKey("isCoMakeF")) {
            infos.add(convert(configs, "isCoMakeF", "制单费", "费用&付款"))
        }
        if (configs.containsKey("isBudgetMiscPrice")) {
            infos.add(convert(configs, "isBudgetMiscPrice", "其他费", "费用&付款"))
        }
        if (configs.containsKey("isCashReturn")) {
            infos.add(convert(configs, "isCashReturn", "现返", "费用&付款"))
        }
        if (configs.containsKey("isDiscount")) {
            infos.add(convert(configs, "isDiscount", "欠返", "费用&付款"))
        }
        if (configs.containsKey("isTotalPrice")) {
            infos.add(convert(configs, "isTotalPrice", "合计费用", "费用&付款"))
        }
        // The payment-method group starts here. Its title differs from the fee group above it, so
        // its first row gets a header.
        if (configs.containsKey("isPayBilling")) {
            infos.add(convert(configs, "isPayBilling", "现付", "付款方式"))
        }
        if (configs.containsKey("isPayArrival")) {
            infos.add(convert(configs, "isPayArrival", "到付", "付款方式"))
        }
        if (configs.containsKey("isPayOwed")) {
            infos.add(convert(configs, "isPayOwed", "欠付", "付款方式"))
        }
        if (configs.containsKey("isPayBack")) {
            infos.add(convert(configs, "isPayBack", "回付", "付款方式"))
        }
        if (configs.containsKey("isPayMonth")) {
            infos.add(convert(configs, "isPayMonth", "月结", "付款方式"))
        }
        if (configs.containsKey("isArrivalPayByCredit")) {
            infos.add(convert(configs, "isArrivalPayByCredit", "货到打卡", "付款方式"))
        }
        if (configs.containsKey("isPayCoDelivery")) {
            infos.add(convert(configs, "isPayCoDelivery", "货款扣", "付款方式"))
        }
        if (configs.containsKey("isSrcAddress")) {
            infos.add(convert(configs, "isSrcAddress", "发站地址", "其他信息"))
        }
        if (configs.containsKey("isSrcPhone")) {
            infos.add(convert(configs, "isSrcPhone", "发站电话", "其他信息"))
        }
        if (configs.containsKey("isDstAddress")) {
            infos.add(convert(configs, "isDstAddress", "到站地址", "其他信息"))
        }
        if (configs.containsKey("isDstPhone")) {
            infos.add(convert(configs, "isDstPhone", "到站电话", "其他信息"))
        }
        if (configs.containsKey("isPrintOperator")) {
            infos.add(convert(configs, "isPrintOperator", "打印操作员", "其他信息"))
        }
        if (configs.containsKey("isOperatorSign")) {
            infos.add(convert(configs, "isOperatorSign", "经办人签字", "其他信息"))
        }
        // This key forms a one-row group. Its row builder hides the bold and larger-text toggles,
        // so only its switch can change.
        if (configs.containsKey("isFixedHeight")) {
            infos.add(convert(configs, "isFixedHeight", "省纸模式", "省纸模式"))
        }

        // This row is built from the orgUseStartDepartment property rather than from configs, so
        // it appears even when the map has no such key. As the last row with its own title, it
        // gets its own header.
        if (is80or58) {
            val info = FieldInfo("orgUseStartDepartment", mPrintSettings!!.orgUseStartDepartment)
            info.title = "其他设置"
            info.name = "发站关联部门"
            infos.add(info)
        }

        return infos
    }

    /**
     * convert and convertDeliveryField do the same thing. Each returns null when the key is absent,
     * but every caller checks containsKey first, so no null rows are added.
     */
    private fun convert(configs: Map<String, PrintSettings.FieldConfig>, key: String, name: String, title: String): FieldInfo? {
        var info: FieldInfo? = null

        if (configs.containsKey(key)) {
            val c = configs.getValue(key)
            info = FieldInfo(key, c.check, c.isBold, c.isEmphatic)
            info.name = name
            info.title = title
        }

        return info
    }

    /**
     * Works like convert but for check-only configs, so the row's bold and emphatic stay empty.
     * Callers check containsKey first, so no null rows are added.
     */
    private fun convertLoadListField(configs: Map<String, PrintSettings.CheckConfig>, key: String, name: String, title: String): FieldInfo? {
        var info: FieldInfo? = null

        if (configs.containsKey(key)) {
            val c = configs.getValue(key)
            info = FieldInfo(key, c.check)
            info.name = name
            info.title = title
        }

        return info
    }

    private fun convertDeliveryField(configs: Map<String, PrintSettings.FieldConfig>, key: String, name: String, title: String): FieldInfo? {
        var info: FieldInfo? = null

        if (configs.containsKey(key)) {
            val c = configs.getValue(key)
            info = FieldInfo(key, c.check, c.isBold, c.isEmphatic)
            info.name = name
            info.title = title
        }

        return info
    }

    /**
     * The mType fixed at construction picks the row builder in getView. The list given to setData
     * is kept by reference, so row handlers that change elements of mObjects change the settings
     * or FieldInfo lists those elements belong to. lv is used only when a template row is ticked.
     */
    inner class ListAdapter(private val mType: Int, private val lv: ListView?) : BaseAdapter() {

        private var mObjects: ArrayList<*>? = null

        /**
         * Replaces the backing list and redraws. switchPage calls this on every page entry, so
         * rows always reflect the list that is current at that moment.
         */
        fun setData(data: ArrayList<*>) {
            mObjects = data
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            // There are zero rows until setData is called, so a list page shows nothing before its
            // first switchPage.
            return mObjects?.size ?: 0
        }

        override fun getItem(position: Int): Any {
            return mObjects!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Routes by mType. Every adapter that init builds matches one of these branches, so the
         * null branch is not reached for them.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {

            when (mType) {
                PAGE_WAYBILL_TYPE_LIST,
                PAGE_PICK_TYPE_LIST -> {
                    return getTypeView(position, convertView, parent)
                }
                PAGE_WAYBILL_TPL,
                PAGE_LABEL_TPL,
                PAGE_DELIVERY_TPL,
                PAGE_LOAD_LIST_TPL -> {
                    return getTplView(position, convertView, parent)
                }
                PAGE_WAYBILL_FIELD -> {
                    return getWaybillFieldView(position, convertView, parent)
                }
                PAGE_DELIVERY_FIELD -> {
                    return getDeliveryFieldView(position, convertView, parent)
                }
                PAGE_LOAD_LIST_FIELD -> {
                    return getLoadListFieldView(position, convertView, parent)
                }
                PAGE_TERM_SHEET -> {
                    return getTermSheetView(position, convertView, parent)
                }
                PAGE_BARCODE -> {
                    return getBarcodeView(position, convertView, parent)
                }
                else -> {
                    return null
                }
            }

        }

        /**
         * Toggles a PrintItem's check between "1" and "0" on a row tap and updates the marker at
         * once. Any value other than "1" counts as off, so the first tap on such a row sets "1".
         * notifyDataSetChanged then redraws rows so recycled views match.
         */
        private fun getTermSheetView(position: Int, convertView: View?, parent: ViewGroup): View {
            val pt = getItem(position) as PrintSettings.PrintItem

            val view = convertView ?: LayoutInflater.from(this@SettingPrintActivity).inflate(R.layout.ass_list_item_setting_print_termsheet, null)

            (view!!.findViewById<View>(R.id.text) as TextView).text = pt.text

            val termSheet = view.findViewById<View>(R.id.term_sheet) as TextView
            termSheet.setBackgroundResource(if (TextUtils.equals(pt.check, "1")) R.drawable.ass_label_choose else R.drawable.ass_label_unchoose)
            view.setOnClickListener {
                if (TextUtils.equals(pt.check, "1")) {
                    (mObjects!![position] as PrintSettings.PrintItem).check = "0"
                    termSheet.setBackgroundResource(R.drawable.ass_label_unchoose)
                } else {
                    (mObjects!![position] as PrintSettings.PrintItem).check = "1"
                    termSheet.setBackgroundResource(R.drawable.ass_label_choose)
                }

                notifyDataSetChanged()
            }

            return view
        }

        /**
         * Builds a template row with a module button, a subtitle with clickable spans and a
         * display-only checkbox whose state comes from the settings. Depending on category and
         * tplId, the module button opens a field page, a sub-page or the font-size dialog. Tapping
         * check_frame changes the selected template and redraws the list.
         */
        private fun getTplView(position: Int, convertView: View?, parent: ViewGroup): View {

            val ti = getItem(position) as PrintConfig.TplInfo.TplItem

            val view = convertView ?: LayoutInflater.from(this@SettingPrintActivity).inflate(R.layout.ass_list_item_setting_print_tpl, parent, false)

            (view!!.findViewById<View>(R.id.text) as TextView).text = ti.title

            val module = view.findViewById<View>(R.id.module) as TextView
            val tplId = ti.tplId
            when (mType) {
                PAGE_WAYBILL_TPL -> {
                    // Waybill templates "5" and "1" both open the field page. Only "1" sets
                    // is80or58, which makes findWaybillFields add the extra
                    // "orgUseStartDepartment" row.
                    if (tplId == "5") {
                        module.visibility = View.VISIBLE
                        module.setOnClickListener {
                            is80or58 = false
                            switchPage(PAGE_WAYBILL_FIELD)
                        }
                    } else if (tplId == "1") {
                        module.visibility = View.VISIBLE
                        module.setOnClickListener {
                            is80or58 = true
                            switchPage(PAGE_WAYBILL_FIELD)
                        }
                    } else if (FontSizeHelper.hasSizeOption(ti)) {
                        // The module view is made VISIBLE here, so a row recycled from a GONE
                        // state shows the size button again.
                        module.visibility = View.VISIBLE
                        // Only this branch sets the button text, so the text is the same for every
                        // template that has a size option.
                        module.text = "字号设置"
                        module.setOnClickListener {
                            // The first argument matches the one passed to warnSizeCompat for the
                            // same page in the check-frame handler below.
                            FontSizeHelper.showFontSizeDialog(1, ti.tplId, GlobalInfoManager.getInstance().printSettings)
                        }
                    } else {
                        module.visibility = View.GONE
                    }
                }
                // Only template "1" opens the delivery field page. Other ids with a size option
                // get the font-size dialog, and the rest hide the button.
                PAGE_DELIVERY_TPL -> {
                    if (tplId == "1") {
                        module.visibility = View.VISIBLE
                        module.setOnClickListener {
                            switchPage(PAGE_DELIVERY_FIELD)
                        }
                    } else if (FontSizeHelper.hasSizeOption(ti)) {
                        module.visibility = View.VISIBLE
                        module.text = "字号设置"
                        module.setOnClickListener {
                            FontSizeHelper.showFontSizeDialog(4, ti.tplId, GlobalInfoManager.getInstance().printSettings)
                        }
                    } else {
                        module.visibility = View.GONE
                    }
                }
                // Template "3" opens the express remark page and "2" opens the arrival radio page.
                // Neither id reaches the font-size branch.
                PAGE_LABEL_TPL -> {
                    if (tplId == "3") {
                        module.visibility = View.VISIBLE
                        module.setOnClickListener {
                            switchPage(PAGE_LABEL_TPL_EXPRESS)
                        }
                    } else if (tplId == "2") {
                        module.visibility = View.VISIBLE
                        module.setOnClickListener {
                            switchPage(PAGE_LABEL_TPL_COMMON)
                        }
                    } else if (FontSizeHelper.hasSizeOption(ti)) {
                        module.visibility = View.VISIBLE
                        module.text = "字号设置"
                        module.setOnClickListener {
                            FontSizeHelper.showFontSizeDialog(2, ti.tplId, GlobalInfoManager.getInstance().printSettings)
                        }
                    } else {
                        module.visibility = View.GONE
                    }
                }
                // Only template "2" has a module button on the load-list page, and load-list
                // templates have no font-size branch.
                PAGE_LOAD_LIST_TPL -> {
                    if (tplId == "2") {
                        module.visibility = View.VISIBLE
                        module.setOnClickListener {
                            switchPage(PAGE_LOAD_LIST_FIELD)
                        }
                    } else {
                        module.visibility = View.GONE
                    }
                }
                else -> {
                    module.visibility = View.GONE
                }
            }


            // Joins infos with newlines. The last entry is appended only when printInfo.show is
            // true, followed by an image placeholder and the printer-support text. For example,
            // infos [a, b] give "a\nb  T 支持的机型" when shown, and only "a\n" otherwise.
            val sb = SpannableStringBuilder()
            for ((i, info) in ti.infos.withIndex()) {

                if (i < ti.infos.size - 1) {
                    sb.append(SpannableString(info + "\n"))
                } else if (mPrintExtSettings.printInfo.show) {
                    val ss = SpannableString(info + "  T")
                    // The "T" is drawn as the notice drawable by an ImageSpan over the last
                    // character. The bounds are set to the intrinsic size because ImageSpan needs
                    // bounds before it can draw.
                    val picture = resources.getDrawable(R.drawable.ass_print_tpl_notice)
                    picture.setBounds(0, 0, picture.intrinsicWidth, picture.intrinsicHeight)
                    ss.setSpan(ImageSpan(picture, ImageSpan.ALIGN_BASELINE), ss.length-1, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.append(ss)

                    val s1 = SpannableString(" 支持的机型")
                    s1.setSpan(ForegroundColorSpan(resources.getColor(R.color.ass_text_primary)), 0, s1.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    sb.append(s1)
                }
            }

            // The first span covers everything except the last 8 characters and the second covers
            // only the last 6, when the trailing "  T" image placeholder plus " 支持的机型" is
            // present. Otherwise the first span covers the whole text and the second is not set.
            val hasSuffix = mPrintExtSettings.printInfo.show && ti.infos.isNotEmpty()
            // For example, with the suffix present and a text length of 20, the preview span
            // covers 0 to 12 and the printer span covers 14 to 20, which leaves the " T"
            // placeholder unclickable.
            val ssb = SpannableString(sb)
            ssb.setSpan(object: ClickableSpan() {
                // Leaving this empty also skips ClickableSpan's default link color, so the
                // subtitle keeps the TextView's own colors.
                override fun updateDrawState(ds: TextPaint) {
                    /**
                     * 去掉下划线
                     */
                }

                override fun onClick(v: View) {
                    // Only label templates "1" to "4" have a preview image. Any other page or id
                    // leaves id at 0, and the tap does nothing.
                    var id = 0

                    if (mType == PAGE_LABEL_TPL) {
                        when(tplId) {
                            "1" -> {
                                id = R.drawable.ass_label_tpl_normal
                            }
                            "2" -> {
                                id = R.drawable.ass_label_tpl_one_piece
                            }
                            "3" -> {
                                id = R.drawable.ass_label_tpl_express
                            }
                            "4" -> {
                                id = R.drawable.ass_label_tpl_h60
                            }
                        }
                    }

                    if (id != 0) {
                        val image = AppCompatImageView(this@SettingPrintActivity)
                        image.setImageResource(id)

                        CurtainDialog.Builder(this@SettingPrintActivity, fragmentManager)
                                .setCancelable(true)
                                .setContentView(image)
                                .create()
                                .show()
                    }
                }

            }, 0, if (hasSuffix) ssb.length-8 else ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (hasSuffix) ssb.setSpan(object: ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    /**
                     * 去掉下划线
                     */
                }

                // Opens the printer intro dialog with this template's support mask (ins) and every
                // printer model listed in printInfo.
                override fun onClick(v: View) {
                    val builder = PrinterIntroDialog.Builder(fragmentManager)

                    builder.setSupportMask(ti.ins)
                    for (model in mPrintExtSettings.printInfo.printers) {
                        builder.addModel(model)
                    }

                    builder.show()
                }

            }, ssb.length-6, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val v = view.findViewById<View>(R.id.subtitle) as TextView
            v.text = ssb
            // LinkMovementMethod is what passes taps to the ClickableSpans. Without it, neither
            // span would respond.
            v.movementMethod = LinkMovementMethod.getInstance()


            val check = view.findViewById<View>(R.id.check) as CheckBox
            // The checkbox only displays state. Taps go to check_frame, so the settings decide the
            // tick and each redraw reapplies it.
            check.isClickable = false

            when (mType) {
                PAGE_WAYBILL_TPL -> {
                    check.isChecked = TextUtils.equals(mPrintSettings!!.orderTemplate.value, tplId)
                }
                PAGE_LABEL_TPL -> {
                    // Label templates allow several selections, so the tick shows when any
                    // selected item has this id.
                    check.isChecked = mPrintSettings!!.labelTemplate.items.any { TextUtils.equals(it.value, tplId) }
                }
                PAGE_DELIVERY_TPL -> {
                    check.isChecked = TextUtils.equals(mPrintSettings!!.deliveryTemplate.value, tplId)
                }
                PAGE_LOAD_LIST_TPL -> {
                    check.isChecked = TextUtils.equals(mPrintSettings!!.loadingManifestTemplate.value, tplId)
                }
                else -> {
                    check.isChecked = false
                }
            }

            // Waybill, delivery and load-list templates replace the single selected value and its
            // custom flag. The label page toggles whether this template is in the list instead.
            view.findViewById<View>(R.id.check_frame)!!.setOnClickListener {
                lv!!.setSelection(position)
                when (mType) {
                    PAGE_WAYBILL_TPL -> {
                        mPrintSettings!!.orderTemplate.value = tplId
                        mPrintSettings!!.orderTemplate.isCustom = ti.isCustom

                        FontSizeHelper.warnSizeCompat(1, tplId, GlobalInfoManager.getInstance().printSettings)
                    }
                    PAGE_LABEL_TPL -> {
                        // For example, with items "1","3", tapping "3" removes it, and tapping "2"
                        // appends a Template for "2" and runs the size-compatibility warning.
                        // Removing the last item is allowed here, but save() then refuses.
                        val idx = mPrintSettings!!.labelTemplate.items.indexOfFirst { TextUtils.equals(it.value, tplId)  }
                        if (idx != -1) {
                            mPrintSettings!!.labelTemplate.items.removeAt(idx)
                        } else {
                            val tpl = PrintSettings.Template()
                            tpl.value = tplId
                            tpl.isCustom = ti.isCustom
                            mPrintSettings!!.labelTemplate.items.add(tpl)

                            FontSizeHelper.warnSizeCompat(2, tplId, GlobalInfoManager.getInstance().printSettings)
                        }
                    }
                    PAGE_DELIVERY_TPL -> {
                        mPrintSettings!!.deliveryTemplate.value = tplId
                        mPrintSettings!!.deliveryTemplate.isCustom = ti.isCustom

                        FontSizeHelper.warnSizeCompat(4, tplId, GlobalInfoManager.getInstance().printSettings)
                    }
                    PAGE_LOAD_LIST_TPL -> {
                        mPrintSettings!!.loadingManifestTemplate.value = tplId
                        mPrintSettings!!.loadingManifestTemplate.isCustom  = ti.isCustom
                    }
                }
                // Redraws every row so that the tick moves from the row that was selected before.
                notifyDataSetChanged()
            }

            return view
        }

        /**
         * The new listener is attached before isChecked is set, so the old listener of a recycled
         * view, which targets its earlier position, is gone before the state change and cannot
         * write into the wrong item.
         */
        private fun getTypeView(position: Int, convertView: View?, parent: ViewGroup): View {
            val pt = getItem(position) as PrintSettings.PrintItem
            val view = convertView ?: LayoutInflater.from(this@SettingPrintActivity).inflate(R.layout.ass_list_item_setting_print_type_list, null)
            (view!!.findViewById<View>(R.id.text) as TextView).text = pt.text
            val check = view.findViewById<View>(R.id.check) as CheckBox
            check.setOnCheckedChangeListener { compoundButton, b ->
                (mObjects!![position] as PrintSettings.PrintItem).check = if (b) "1" else "0"
            }
            check.isChecked = TextUtils.equals(pt.check, "1")

            return view
        }

        /**
         * CheckConfig has no style flags, so the bold and larger-text toggles are hidden and only
         * the switch works. The header shows only on the first row of each title group.
         */
        private fun getLoadListFieldView(position: Int, convertView: View?, parent: ViewGroup): View {
            val fi = getItem(position) as FieldInfo
            val view = convertView ?: LayoutInflater.from(this@SettingPrintActivity).inflate(R.layout.ass_list_item_setting_print_field, null)

            val headerView = view!!.findViewById<View>(R.id.title) as TextView
            headerView.visibility = if (isFirstLoadListField(position)) View.VISIBLE else View.GONE
            headerView.text = fi.title
            (view.findViewById<View>(R.id.text) as TextView).text = fi.name
            view.findViewById<View>(R.id.bigger_text_size)!!.visibility = View.GONE
            view.findViewById<View>(R.id.bold)!!.visibility = View.GONE

            // As in getTypeView, the listener is replaced before isChecked is set, so a recycled
            // switch updates only the FieldInfo at this position.
            val check = view.findViewById<View>(R.id.check) as Switch
            check.setOnCheckedChangeListener { compoundButton, b ->
                (mObjects!![position] as FieldInfo).check = if (b) "1" else "0"
            }
            check.isChecked = TextUtils.equals(fi.check, "1")


            return view
        }

        /**
         * Rows for the paper-saving and origin-department keys hide both style toggles with
         * INVISIBLE, which keeps their space in the layout, unlike GONE. All other rows show both
         * toggles.
         */
        private fun getWaybillFieldView(position: Int, convertView: View?, parent: ViewGroup): View {
            val fi = getItem(position) as FieldInfo
            val view = convertView ?: LayoutInflater.from(this@SettingPrintActivity).inflate(R.layout.ass_list_item_setting_print_field, null)

            val headerView = view!!.findViewById<View>(R.id.title) as TextView
            headerView.visibility = if (isFirstWaybillField(position)) View.VISIBLE else View.GONE
            headerView.text = fi.title
            (view.findViewById<View>(R.id.text) as TextView).text = fi.name
            val biggerTextSize = view.findViewById<View>(R.id.bigger_text_size) as TextView

            if (TextUtils.equals(fi.key, "isFixedHeight")  || TextUtils.equals(fi.key, "orgUseStartDepartment")) {
                biggerTextSize.visibility = View.INVISIBLE
            } else {
                biggerTextSize.visibility = View.VISIBLE
            }

            // Both style toggles flip between "1" and "0" on the FieldInfo and update only this
            // view's background, without notifyDataSetChanged. The values reach the settings only
            // through the save menu.
            biggerTextSize.setBackgroundResource(if (TextUtils.equals(fi.emphatic, "1")) R.drawable.ass_label_choose else R.drawable.ass_label_unchoose)
            biggerTextSize.setOnClickListener {
                if (TextUtils.equals(fi.emphatic, "1")) {
                    (mObjects!![position] as FieldInfo).emphatic = "0"
                    biggerTextSize.setBackgroundResource(R.drawable.ass_label_unchoose)
                } else {
                    (mObjects!![position] as FieldInfo).emphatic = "1"
                    biggerTextSize.setBackgroundResource(R.drawable.ass_label_choose)
                }
            }
            val bold = view.findViewById<View>(R.id.bold) as TextView
            if (TextUtils.equals(fi.key, "isFixedHeight") || TextUtils.equals(fi.key, "orgUseStartDepartment")) {
                bold.visibility = View.INVISIBLE
            } else {
                bold.visibility = View.VISIBLE
            }
            bold.setBackgroundResource(if (TextUtils.equals(fi.bold, "1")) R.drawable.ass_label_choose else R.drawable.ass_label_unchoose)
            bold.setOnClickListener {
                if (TextUtils.equals(fi.bold, "1")) {
                    (mObjects!![position] as FieldInfo).bold = "0"
                    bold.setBackgroundResource(R.drawable.ass_label_unchoose)
                } else {
                    (mObjects!![position] as FieldInfo).bold = "1"
                    bold.setBackgroundResource(R.drawable.ass_label_choose)
                }
            }
            val check = view.findViewById<View>(R.id.check) as Switch
            // The switch listener is replaced before isChecked is set, so the values of a recycled
            // row stay tied to the current position.
            check.setOnCheckedChangeListener { compoundButton, b -> (mObjects!![position] as FieldInfo).check = if (b) "1" else "0" }
            check.isChecked = TextUtils.equals(fi.check, "1")
            return view

        }

        /**
         * Works like the waybill row, but the group header is always hidden and both style toggles
         * are always visible, because every delivery row has a FieldConfig with all three flags.
         */
        private fun getDeliveryFieldView(position: Int, convertView: View?, parent: ViewGroup): View {
            val fi = getItem(position) as FieldInfo
            val view = convertView ?: LayoutInflater.from(this@SettingPrintActivity).inflate(R.layout.ass_list_item_setting_print_field, null)

            (view!!.findViewById<View>(R.id.title) as TextView).setVisibility(View.GONE)
            (view.findViewById<View>(R.id.text) as TextView).text = fi.name
            val biggerTextSize = view.findViewById<View>(R.id.bigger_text_size) as TextView
            biggerTextSize.visibility = View.VISIBLE
            biggerTextSize.setBackgroundResource(if (TextUtils.equals(fi.emphatic, "1")) R.drawable.ass_label_choose else R.drawable.ass_label_unchoose)
            biggerTextSize.setOnClickListener {
                if (TextUtils.equals(fi.emphatic, "1")) {
                    (mObjects!![position] as FieldInfo).emphatic = "0"
                    biggerTextSize.setBackgroundResource(R.drawable.ass_label_unchoose)
                } else {
                    (mObjects!![position] as FieldInfo).emphatic = "1"
                    biggerTextSize.setBackgroundResource(R.drawable.ass_label_choose)
                }
            }
            val bold = view.findViewById<View>(R.id.bold) as TextView
            bold.visibility = View.VISIBLE
            bold.setBackgroundResource(if (TextUtils.equals(fi.bold, "1")) R.drawable.ass_label_choose else R.drawable.ass_label_unchoose)
            bold.setOnClickListener {
                if (TextUtils.equals(fi.bold, "1")) {
                    (mObjects!![position] as FieldInfo).bold = "0"
                    bold.setBackgroundResource(R.drawable.ass_label_unchoose)
                } else {
                    (mObjects!![position] as FieldInfo).bold = "1"
                    bold.setBackgroundResource(R.drawable.ass_label_choose)
                }
            }
            val check = view.findViewById<View>(R.id.check) as Switch
            check.setOnCheckedChangeListener { compoundButton, b -> (mObjects!![position] as FieldInfo).check = if (b) "1" else "0" }
            check.isChecked = TextUtils.equals(fi.check, "1")
            return view
        }

        /**
         * Each BarcodeConfig row has two separate toggles, barcode and qrcode. Each flips between
         * "1" and "0" on the object held in barcodeConfigs, and any other value counts as off.
         */
        private fun getBarcodeView(position: Int, convertView: View?, parent: ViewGroup): View {
            val pc = getItem(position) as PrintSettings.BarcodeConfig
            val view = convertView ?: LayoutInflater.from(this@SettingPrintActivity).inflate(R.layout.ass_list_item_setting_print_barcode, null)
            (view!!.findViewById<View>(R.id.text) as TextView).text = pc.text
            val cb = view.findViewById<View>(R.id.barcode) as TextView
            cb.setBackgroundResource(if (TextUtils.equals(pc.barcode, "1")) R.drawable.ass_label_choose else R.drawable.ass_label_unchoose)
            cb.setOnClickListener {
                if (TextUtils.equals(pc.barcode, "1")) {
                    (mObjects!![position] as PrintSettings.BarcodeConfig).barcode = "0"
                    cb.setBackgroundResource(R.drawable.ass_label_unchoose)
                } else {
                    (mObjects!![position] as PrintSettings.BarcodeConfig).barcode = "1"
                    cb.setBackgroundResource(R.drawable.ass_label_choose)
                }

                notifyDataSetChanged()
            }
            val cb2d = view.findViewById<View>(R.id.barcode_2d) as TextView
            cb2d.setBackgroundResource(if (TextUtils.equals(pc.qrcode, "1")) R.drawable.ass_label_choose else R.drawable.ass_label_unchoose)
            cb2d.setOnClickListener {
                if (TextUtils.equals(pc.qrcode, "1")) {
                    (mObjects!![position] as PrintSettings.BarcodeConfig).qrcode = "0"
                    cb2d.setBackgroundResource(R.drawable.ass_label_unchoose)
                } else{
                    (mObjects!![position] as PrintSettings.BarcodeConfig).qrcode = "1"
                    cb2d.setBackgroundResource(R.drawable.ass_label_choose)
                }

                notifyDataSetChanged()
            }
            return view
        }

        /**
         * A header is shown on the first row and wherever the group title differs from the row
         * above. This only works because findLoadListFields adds rows grouped by title. Example:
         * titles [A, A, B] show headers at 0 and 2.
         */
        private fun isFirstLoadListField(position: Int): Boolean {
            if (position == 0) {
                return true
            } else if (position > 0 && position < mFieldLoadListInfos.size) {
                return !TextUtils.equals(mFieldLoadListInfos[position]!!.title, mFieldLoadListInfos[position - 1]!!.title)
            }
            return false
        }

        /**
         * This is the same grouping rule as for the load list, applied to mFieldWaybillInfos. It
         * depends on findWaybillFields keeping rows with the same title next to each other.
         */
        private fun isFirstWaybillField(position: Int): Boolean {
            // Position 0 always gets a header, even when the waybill list has a single row.
            if (position == 0) {
                return true
            } else if (position > 0 && position < mFieldWaybillInfos.size) {
                return !TextUtils.equals(mFieldWaybillInfos[position]!!.title, mFieldWaybillInfos[position - 1]!!.title)
            }
            return false
        }
    }
}
