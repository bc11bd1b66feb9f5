/*
 * Lets the user choose one concrete entry for each expense-attribution category the caller passes
 * in, and returns the choices as a BelongInfo result. start packs a company id and a list of
 * category codes into a bundle. onCreate turns those codes into BelongBean rows, shows them in a
 * list that cannot be refreshed, and sets up one shared PickerDialog. Tapping a row stores its
 * position in flag and opens the dialog tagged with the row's code; each query typed there goes to
 * the presenter, whose callbacks fill the dialog. Picking an item writes its name and id into the
 * row at flag, and the bottom button copies every row into BelongInfo and finishes.
 */
package com.talritix.assistant.view.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import assistant.common.internet.ApiResponse
import butterknife.BindView
import butterknife.ButterKnife
import app.util.DensityUtils
import com.talritix.assistant.R
import com.talritix.assistant.api.reimburse.AssistListApi
import com.talritix.assistant.model.entity.reimburse.BelongInfo
import com.talritix.assistant.model.entity.reimburse.ExpenseInfo
import com.talritix.assistant.presenter.reimburse.ExpenseListPresenter
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity
import com.talritix.library.app.refresh.RefreshAdapter
import com.talritix.library.app.refresh.RefreshViewHolder
import com.talritix.library.widget.PickerDialog

/**
 * 选择费用归属Activity 包含：发货人、收货人、承运商、线路、部门、员工、网点、辅助科目
 *
 */
class ReimburseSelectBelongActivity : BaseRecyclerRefreshActivity(), AssistListApi.Callback {
    /**
     * Set by a row click, then read by onAssistLoaded and onItemClick. Both check that it lies
     * between 0 and size-1 before indexing, so -1 means no row has been tapped yet.
     */
    private var flag = -1// 当前点击的条目位置 -1:初始状态

    private var assistList: ArrayList<String>? = null // 可选择的列表

    private var companyID: String? = null // 公司id

    /**
     * Rebuilt by loadArguments with one bean per code, in the caller's order. A code passed twice
     * gives two rows, and on confirm the later row overwrites the earlier one's fields.
     */
    private var assistInfoList: ArrayList<BelongBean> = arrayListOf() // 要展示的list bean

    private var search: String? = null // 搜索的关键词

    /**
     * Assigned in init, so it cannot be used before onCreate reaches init.
     */
    private lateinit var presenter: AssistListApi.Listener // 数据加载

    /**
     * One dialog serves every row; the tag given to show (the row's code) tells the presenter
     * which category to search.
     */
    private lateinit var sugDialog: PickerDialog // 搜索选择Dialog

    private lateinit var onQueryTextChangeListener: PickerDialog.QueryListener // 选择搜索监听器

    private lateinit var onDismissListener: DialogInterface.OnDismissListener // 弹框关闭监听器

    private lateinit var onItemClickListener: PickerDialog.ItemClickListener // 选择的item的监听器

    override fun createAdapter(): RefreshAdapter {
        return object : RefreshAdapter(this@ReimburseSelectBelongActivity) {
            override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RefreshViewHolder {
                // Inflating with a null parent means the item root's layout_ attributes are not
                // applied.
                return ViewHolder(LayoutInflater.from(this@ReimburseSelectBelongActivity)
                        .inflate(R.layout.ass_list_item_reimburse_belong, null))
            }
        }
    }

    /**
     * A failed query gives the dialog an empty list, so no suggestions from an earlier query
     * remain.
     */
    override fun onError(result: ApiResponse) {
        sugDialog.setData(ArrayList<Any>())
    }

    /**
     * For the auxiliary-subject row (code "8") with a non-empty query, the typed text is put first
     * as an ExpenseInfo carrying only a name, so free text can be chosen. For example, typing
     * "abc" shows "abc" followed by the server results.
     */
    override fun onAssistLoaded(result: ArrayList<ExpenseInfo>, assistType: String) {
        if (flag >= 0) {
            if (flag < assistInfoList.size) {
                if (assistInfoList[flag].code == "8" && !TextUtils.isEmpty(search)) {
                    val info = ExpenseInfo()
                    info.name = search
                    result.add(0, info)
                }
            }
        }
        sugDialog.setData(result)
    }

    /**
     * Ignores both arguments; it always shows the local rows and turns off pull-to-refresh, so
     * startRefresh in onCreate only displays the rows built from the arguments.
     */
    override fun loadData(list: ArrayList<*>?, HTTP_CODE: Int) {
        setListData(assistInfoList, false)
        setRefreshEnable(false)
    }

    /**
     * 获取费用归属名称
     */
    private fun getExpenseName(code: String): String {
        // Codes "1" to "8" map to labels; any other code gives an empty label, but its row is
        // still shown.
        if (TextUtils.isEmpty(code)) {
            return ""
        }

        var expenseName = ""
        when (code) {
            "1" -> {
                expenseName = "发货人"
            }
            "2" -> {
                expenseName = "收货人"
            }
            "3" -> {
                expenseName = "承运商"
            }
            "4" -> {
                expenseName = "线路"
            }
            "5" -> {
                expenseName = "部门"
            }
            "6" -> {
                expenseName = "员工"
            }
            "7" -> {
                expenseName = "网点"
            }
            "8" -> {
                expenseName = "辅助科目"
            }
            else -> {
            }
        }
        return expenseName
    }

    inner class ViewHolder(itemView: View?) : RefreshViewHolder(itemView) {

        @BindView(5426)
        @JvmField
        var mTvName: TextView? = null

        @BindView(5736)
        @JvmField
        var mTvText: TextView? = null

        @BindView(4022)
        @JvmField
        var mLlLayout: LinearLayout? = null

        @BindView(5954)
        @JvmField
        var mViewLine: View? = null

        @BindView(5955)
        @JvmField
        var mViewLineMargin: View? = null

        init {
            ButterKnife.bind(this, itemView!!)
        }

        override fun bind(holder: RefreshViewHolder, obj: Any, position: Int, itemCount: Int) {
            val bean = obj as BelongBean

            // displayName is the category label, and name is the chosen entry, which stays null
            // (blank) until something is picked.
            mTvName!!.text = bean.displayName
            mTvText!!.text = bean.name
            // Only the last row shows the full-width divider and the others show the inset one.
            // With three rows, positions 0 and 1 are inset and position 2 is full.
            if (position == itemCount - 1) {
                mViewLine!!.visibility = View.VISIBLE
                mViewLineMargin!!.visibility = View.GONE
            } else {
                mViewLine!!.visibility = View.GONE
                mViewLineMargin!!.visibility = View.VISIBLE
            }

            mLlLayout!!.setOnClickListener {
                // flag must be set before the dialog opens so that the later callbacks update this
                // row.
                this@ReimburseSelectBelongActivity.flag = position
                sugDialog.setTitle(bean.displayName).show(this@ReimburseSelectBelongActivity.fragmentManager,
                        bean.code)
            }
        }
    }

    inner class BelongBean constructor(var code: String, var displayName: String) {

        /**
         * name and id stay null until an item is picked; categories never picked are copied into
         * BelongInfo as null.
         */
        var name: String? = null

        var id: String? = null
    }

    private fun init() {
        this.initAppBar("费用归属", true)

        this.presenter = ExpenseListPresenter(this)

        // 底部按钮容器
        val bottom_container = View.inflate(this,
                R.layout.ass_bottom_one_btn, null)
        val btn_bottom = bottom_container.findViewById<View>(R.id.btn_bottom)!! as TextView

        // 底部按钮
        btn_bottom.setText("确认")
        btn_bottom.setOnClickListener {
            val belongInfo = BelongInfo()
            for (bean in assistInfoList) {
                // The loop stops at the first row with an empty code, so rows after it are not
                // copied.
                if (TextUtils.isEmpty(bean.code)) {
                    break
                }
                when (bean.code) {
                    "1" -> {
                        belongInfo.consignorName = bean.name
                        belongInfo.consignorId = bean.id
                    }
                    "2" -> {
                        belongInfo.consigneeName = bean.name
                        belongInfo.consigneeId = bean.id
                    }
                    "3" -> {
                        belongInfo.carrierName = bean.name
                        belongInfo.carrierId = bean.id
                    }
                    "4" -> {
                        belongInfo.routeName = bean.name
                        belongInfo.routeId = bean.id
                    }
                    "5" -> {
                        belongInfo.departmentName = bean.name
                        belongInfo.departmentId = bean.id
                    }
                    "6" -> {
                        belongInfo.userName = bean.name
                        belongInfo.userId = bean.id
                    }
                    "7" -> {
                        belongInfo.companyName = bean.name
                        belongInfo.companyId = bean.id
                    }
                    "8" -> {
                        belongInfo.otherName = bean.name
                        belongInfo.otherId = bean.id
                    }
                }
            }
            // The caller reads the chosen values from the "belongInfo" extra in its result for the
            // request code given to start.
            val data = Intent()
            data.putExtra("belongInfo", belongInfo)
            setResult(RESULT_OK, data)
            finish()
        }
        this.addView(bottom_container, 3, 4)

        // search is stored first because onAssistLoaded reads it to build the free-text entry; the
        // dialog's tag selects the category being queried.
        onQueryTextChangeListener = PickerDialog.QueryListener { newText ->
            search = newText
            presenter.onSelected(search, sugDialog.tag, companyID)
        }

        onDismissListener = DialogInterface.OnDismissListener { }

        onItemClickListener = object : PickerDialog.ItemClickListener {

            override fun onItemClick(position: Int, `object`: Any?) {
                // Items come from the list set in onAssistLoaded, so each one is an ExpenseInfo,
                // including the free-text entry.
                val stationInfo = `object` as ExpenseInfo
                if (flag >= 0) {
                    if (flag < assistInfoList.size) {
                        assistInfoList[flag].name = stationInfo.name
                        assistInfoList[flag].id = stationInfo.id
                        // Rebinds the list so the row shows the new name.
                        notifyDataChanged()
                    }
                }
            }
        }

        // Built after the listeners it receives; the listeners only read sugDialog when they run,
        // by which time it is assigned.
        sugDialog = PickerDialog()
                .setContext(this).setOnItemClickListener(onItemClickListener)
                .setQueryListener(onQueryTextChangeListener).setOnDismissListener(onDismissListener)
    }

    private fun loadArguments() {

        val bundle = bundle

        // A missing list leaves assistList null, and the screen then shows no rows.
        assistList = bundle.getStringArrayList("assistList")

        companyID = bundle.getString("companyID")

        // 将可选择的类型列表 转换为需要展示的list
        assistInfoList = arrayListOf()
        if (assistList != null) {
            for (code in assistList!!) {
                val displayName: String
                displayName = getExpenseName(code)
                assistInfoList.add(BelongBean(code, displayName))
            }
        }
    }

    /**
     * loadArguments must run before startRefresh, because loadData shows assistInfoList, and
     * initRecyclerView must run before the adapter is filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setClipToPadding(false)
        setPaddingTop(DensityUtils.dp2px(this, 10f))

        initRecyclerView()

        loadArguments()

        init()

        startRefresh()
    }

    companion object {

        /**
         * assistList holds category codes "1" to "8"; companyID is passed to every presenter
         * query.
         */
        fun start(activity: Activity, requestCode: Int,
                  companyID: String, assistList: ArrayList<String>?) {

            val data = Bundle()
            data.putStringArrayList("assistList", assistList)
            data.putString("companyID", companyID)

            val intent = Intent(activity, ReimburseSelectBelongActivity::class.java)
            intent.putExtra("default_bundle_key", data)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
