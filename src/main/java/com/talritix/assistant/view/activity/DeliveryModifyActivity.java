/*
 * Runs one delivery-batch form in one of three modes, chosen by the "page" extra: confirm (the
 * caller passes a waybill bundle), modify (the caller passes a link id, company, waybill ids,
 * vehicle and driver), or scan. onCreate calls initPageData, which reads the extras, creates the
 * presenters, shows or requires form rows according to the session settings JSON, and then calls
 * loadBatchData. The presenter callbacks (showDeliveryLoading, showPickTable) fill in the batch
 * number, the company route node, the default apportion type and the waybill list, while picker
 * screens return vehicle, driver, payee and route through onActivityResult. Confirm validates the
 * form, and submit builds one JSON request with per-waybill fee shares. In scan mode that request
 * is forwarded to the scan route; otherwise the delivery presenter sends it and
 * showDeliveryComplete either closes the screen or offers to resubmit without the failed waybills.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract2.DriverSuggestApi;
import com.talritix.assistant.contract2.TruckSuggestApi;
import com.talritix.assistant.contract2.DeliveryCompleteApi;
import com.talritix.assistant.contract2.DeliveryLoadingApi;
import com.talritix.assistant.contract2.PickTableApi;
import com.talritix.assistant.presenter3.TruckSearchPresenter;
import com.talritix.assistant.presenter3.TruckStatusPresenter;
import com.talritix.assistant.presenter3.VehicleListPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.BatchResultParser;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ShowFieldsBean;
import com.talritix.assistant.model.entity.pda.TruckPayeeSugModel;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.assistant.model.entity.waybill.DeliveryTableBatchDetailInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.assistant.view.adapter.DriverInfoSugAdapter;
import com.talritix.library.widget.DefiniteDialog;
import com.talritix.library.widget.picker.ActionSheet;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.util.PreferenceStore;
import app.config.AnalyticsUtils;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;
import app.router.Router;
import app.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under the router path "deliver/batch/add" and implements the View2 side of five
 * contracts, so every presenter result for this screen arrives through the show* callbacks below.
 */
@RoutePath(path = "deliver/batch/add")
public class DeliveryModifyActivity extends BaseActivity implements DriverSuggestApi.View2, TruckSuggestApi.View2, DeliveryCompleteApi.View2, DeliveryLoadingApi.View2, PickTableApi.View2 {

    /**
     * Values for the "page" extra. The picker request codes in onActivityResult reuse 1001 to
     * 1003, but those are a separate namespace with a different meaning.
     */
    public static final int PAGE_MODIFY = 1001;
    public static final int PAGE_CONFIRM = 1002;
    public static final int PAGE_SCAN = 1003;
    /**
     * Each form row below is shown or hidden, and marked required or not, by its key in the
     * "delivery_field_setting" entry of the session settings. Rows that the settings never list
     * keep their layout defaults.
     */
    @BindView(R.id.cot_e_b_delivery_f)
    CreateOrderTextEdit coteBDeliveryF;
    @BindView(R.id.cot_e_delivery_f_total)
    CreateOrderTextEdit coteDeliveryFTotal;
    @BindView(R.id.cot_t_car_line)
    CreateOrderTextText cottCarLine;
    @BindView(R.id.cot_t_tr_num)
    CreateOrderTextText cottTrNum;
    @BindView(R.id.cot_t_tr_payee_name)
    CreateOrderTextText cottTrPayeeName;
    @BindView(R.id.cot_t_tr_payee_open_bank)
    CreateOrderTextText cottTrPayeeOpenBank;
    @BindView(R.id.cot_t_tr_payee_open_phone)
    CreateOrderTextText cottTrPayeeOpenPhone;
    @BindView(R.id.cot_t_tr_payee_bank_card_num)
    CreateOrderTextText cottTrPayeeBankCardNum;
    @BindView(R.id.cot_t_tr_payee_id_card)
    CreateOrderTextText cottTrPayeeIdCard;
    @BindView(R.id.cot_t_dr_name)
    CreateOrderTextText cottDrName;
    @BindView(R.id.cot_t_dr_phone)
    CreateOrderTextText cottDrPhone;
    @BindView(R.id.cot_e_remark)
    CreateOrderTextEdit coteRemark;
    @BindView(R.id.bt_confirm)
    Button mBtConfirm;

    /**
     * The tappable apportion-type row. initFilters gives it its click listener, and fenceTxt shows
     * the name of the option selectFilter last picked.
     */
    @BindView(R.id.fence_contain)
    LinearLayout fenceContain;
    @BindView(R.id.fence_txt)
    TextView fenceTxt;
    /**
     * Shows carBatch once showDeliveryLoading has parsed the batch info; it stays at its layout
     * text until then.
     */
    @BindView(R.id.tv_cat_batch)
    TextView tvCatBatch;
    /**
     * The apportion-type block. It is only visible when the "fee_ave_type" setting is shown, and
     * only in that case is initFilters called.
     */
    @BindView(R.id.ll_fee_ave_type)
    LinearLayout llFeeAveType;

    /**
     * Rebuilt from scratch on every suggestion response. currentDriver only holds the last entry
     * parsed in that loop.
     */
    private ArrayList<DriverInfo> driverList;
    private DriverInfo currentDriver;
    /**
     * Set only from the driver picker result (request 1003). onResume checks its blacklist flags
     * every time the screen comes back.
     */
    private DriverInfo selectedDriver;      // 当前选中的主驾
    /**
     * Two adapters that differ only in the second constructor argument. showDriverSuggest feeds
     * the first and showTruckSuggest feeds this second one.
     */
    private DriverInfoSugAdapter driverSugAdapter;
    private DriverInfoSugAdapter driverSugAdapterAlt;     // 另一组司机建议的 Adapter

    /**
     * deliveryPresenter submits the batch, batchPresenter fetches the batch header, and
     * routePresenter fetches the waybill table for modify mode. All three are created in
     * initPageData with this activity as their view.
     */
    private DeliveryCompleteApi.Callback2 deliveryPresenter;
    private DeliveryLoadingApi.Callback2 batchPresenter;
    private PickTableApi.Callback2 routePresenter;

    /**
     * The last vehicle and payee returned by their picker screens. Their ids are copied into carId
     * and truckPayeeId, and those ids are what submit sends.
     */
    private CarInfoModel selectedCar;
    private TruckPayeeSugModel selectedPayee;

    /**
     * Request code for the route picker. It is kept apart from the 1001 to 1003 codes used by the
     * vehicle, payee and driver pickers.
     */
    private static final int REQUEST_ROUTE = 1004;

    /**
     * Index into filters of the chosen apportion option. The picker uses it to preselect the
     * current choice.
     */
    private int fenceIndex = 0;
    /**
     * Read from the "page" extra. It defaults to 0 when the extra is missing, and 0 matches none
     * of the mode branches.
     */
    private int pageType;    // 页面来源
    /**
     * batchId, carBatch and batchCompanyId are only filled by showDeliveryLoading. Until that
     * response arrives they stay empty strings and are sent that way.
     */
    private String batchId = "";  // 批次 ID
    private String carBatch = "";       // 车辆批次号
    private String batchCompanyId = "";       // 批次公司 ID
    /**
     * Copied from the payee picker result and sent as tr_payee_id. It is null until a payee is
     * chosen.
     */
    private String truckPayeeId;
    /**
     * Read only in modify mode. It is passed to the batch request together with linkId.
     */
    private String bundleCompanyId;
    private String linkId = "";   // 批次关联 ID
    /**
     * Set from the vehicle picker result. payeeName refuses to open the payee list while it is
     * empty, and submit sends it as truck_id.
     */
    private String carId;      // 车辆 ID

    /**
     * Only modify mode fills these three, from the caller's extras, and prefills the matching rows
     * with them.
     */
    private String carNumber = "";  // 车牌号
    private String driverName = "";  // 司机姓名
    private String driverPhone = "";  // 司机手机号

    /**
     * Route nodes in order. Entry 0 is normally the batch company node (node type "6") built in
     * showDeliveryLoading, and the route picker result is merged around it. submit turns the list
     * into route_custom, route and route_id.
     */
    private ArrayList<BscFeeInfoBean> routeNodes = new ArrayList<>();   // 节点列表
    /**
     * Parsed from the batch header response. restoreDefaultFilter applies it once the filters
     * exist and it differs from the current choice.
     */
    private String defaultFeeType = "";   // 后台默认分摊方式
    /**
     * Left empty unless the "fee_ave_type" row is shown. In that case feeAveType stays null, every
     * getQuantity returns 0, and confirm-mode submit stops with a tip.
     */
    private ArrayList<DeliveryBatchFilter> filters = new ArrayList<>();  //所有的分摊方式
    /**
     * Waybill ids passed by the modify-mode caller. They are only used to request the pick table.
     */
    private ArrayList<String> selectedIds;     // 已选中的运单 ID
    /**
     * Holds the key of the selected filter ("order", "num", "weight", "volume", "custom" or
     * "settle_weight"). submit sends it as fee_ave_type and uses it to split the fees.
     */
    private String feeAveType; // 分摊方式
    /**
     * True when at least one bundled waybill's deliveryMode appears in the "delivery_no_fee_types"
     * setting. Both fee rows are then made optional and disabled.
     */
    private boolean hasNoFeeOrder = false; // 选中的订单 是否存在无须填写费用类型的运单

    /**
     * Modify mode's waybill list, built by showPickTable. It stays null until that response
     * arrives.
     */
    private ArrayList<WaybillInfo> selectedWaybills;    // 已选择的运单
    /**
     * Confirm mode's waybills, read from the "bundle" extra. submit splits fees across
     * filterBundle.orders, and the resubmit dialog removes failed waybills from it.
     */
    private DeliveryBatchFilterBundle filterBundle;  // 当前运单的筛选对象（运单ID，运单号，运单重量等信息的集合）

    /**
     * Same values as the PAGE_* constants above, so either name matches the same pageType.
     */
    public static final int PAGE_MODIFY_ALIAS = 1001;
    private static final int PAGE_CONFIRM_ALIAS = 1002;
    public static final int PAGE_SCAN_ALIAS = 1003;

    /**
     * Opens the screen with only a page type and no waybills. startActivity is used, so no result
     * comes back to the caller.
     */
    public static void start(Activity activity, int page) {
        Intent intent = new Intent(activity, DeliveryModifyActivity.class);
        intent.putExtra("page", page);
        activity.startActivity(intent);
    }

    /**
     * Wraps the waybills in a DeliveryBatchFilterBundle under "bundle". Only the PAGE_CONFIRM
     * branch of initPageData reads that key, and the caller receives RESULT_OK under requestCode
     * after a successful submit.
     */
    public static void startWithWaybills(Activity activity, ArrayList<WaybillInfo> waybills, int page, int requestCode) {
        Intent intent = new Intent(activity, DeliveryModifyActivity.class);
        intent.putExtra("page", page);
        DeliveryBatchFilterBundle bundle = new DeliveryBatchFilterBundle();
        bundle.orders.addAll(waybills);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Puts the extras that the PAGE_MODIFY branch of initPageData reads: bLinkId, companyId, ids,
     * carNumber, driverName and driverPhone.
     */
    public static void startWithLink(Activity activity, String linkId, String companyId, ArrayList<String> selectedIds,
                                     String carNumber, String driverName, String driverPhone, int page, int requestCode) {
        Intent intent = new Intent(activity, DeliveryModifyActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("bLinkId", linkId);
        intent.putExtra("companyId", companyId);
        intent.putStringArrayListExtra("ids", selectedIds);
        intent.putExtra("carNumber", carNumber);
        intent.putExtra("driverName", driverName);
        intent.putExtra("driverPhone", driverPhone);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * ButterKnife must bind before initPageData, because that method writes into the bound views
     * right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_delivery_modify_batch);
        ButterKnife.bind(this);
        initPageData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (selectedDriver != null && !selectedDriver.limitByBlackSet() && selectedDriver.noticeByBlackSet()) {
            showCompatTips("当前主驾司机已被拉黑", 3);
        }
    }

    /**
     * The order of steps matters here: mode extras, then presenters, then the no-fee check, then
     * field settings, then the network request. The request is issued only after the views and the
     * filters are configured.
     */
    private void initPageData() {

        // getBundle comes from BaseActivity. The code below assumes it returns a non-null bundle
        // of the launch extras.
        Bundle bundle = getBundle();

        // 根据页面不同设置标题
        pageType = bundle.getInt("page", 0);
        if (pageType == PAGE_CONFIRM) {
            initAppBar(getResources().getString(R.string.ass_delivery_confirm_title), true);
            linkId = bundle.getString("bLinkId");
            filterBundle = (DeliveryBatchFilterBundle) bundle.getSerializable("bundle");
        } else if (pageType == PAGE_MODIFY) {
            initAppBar(getResources().getString(R.string.ass_delivery_modify_title), true);
            linkId = bundle.getString("bLinkId");
            selectedIds = bundle.getStringArrayList("ids");
            bundleCompanyId = bundle.getString("companyId");
            carNumber = bundle.getString("carNumber");
            driverName = bundle.getString("driverName");
            driverPhone = bundle.getString("driverPhone");
            cottTrNum.setContent(carNumber);
            cottDrName.setContent(driverName);
            cottDrPhone.setContent(driverPhone);

        } else if (pageType == PAGE_SCAN) {
            initAppBar(getResources().getString(R.string.ass_delivery_scan_title), true);
            showMenu(R.menu.ass_delivery_task_list);
            mBtConfirm.setText("开始扫描");
        }

        deliveryPresenter = new TruckSearchPresenter(this);
        batchPresenter = new TruckStatusPresenter(this);

        driverSugAdapter = new DriverInfoSugAdapter(this, "");
        driverSugAdapterAlt = new DriverInfoSugAdapter(this, "1");

        routePresenter = new VehicleListPresenter(this);

        // filterBundle is only set in confirm mode, so the other modes never set hasNoFeeOrder.
        // For example, with the setting value ["a","b"] and bundled modes "c" and "b", the second
        // order matches, so the flag becomes true and the loop stops.
        if (filterBundle != null && filterBundle.orders != null && filterBundle.orders.size() > 0) {
            String settingJson = AppSession.getInstance().getSetting();
            if (!TextUtils.isEmpty(settingJson)) {
                JsonObject serclasses = GsonUtil.getGson().fromJson(settingJson, JsonElement.class).getAsJsonObject();
                JsonElement keyList = serclasses.get("delivery_no_fee_types");
                if (keyList != null && keyList.isJsonObject()) {
                    JsonObject boolconfs = keyList.getAsJsonObject();
                    JsonElement selectConfsJson = boolconfs.get("value");
                    if (selectConfsJson.isJsonArray()) {
                        ArrayList<String> selectConfs = GsonUtil.getGson().fromJson(
                                selectConfsJson.toString(), new TypeToken<ArrayList<String>>() {
                                }.getType());
                        for (int j = 0; j < filterBundle.orders.size(); j++) {
                            if (selectConfs.contains(filterBundle.orders.get(j).deliveryMode)) {
                                hasNoFeeOrder = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Parses the settings with org.json. A JSONException, for example from an empty or
        // malformed settings string, skips every row adjustment, but loadBatchData still runs
        // because it is called after the catch.
        try {
            ArrayList<ShowFieldsBean.ShowFieldTypeBean> bcArrayList = new ArrayList<>();
            JSONObject json = new JSONObject(AppSession.getInstance().getSetting());
            if (json.has("delivery_field_setting")) {
                JSONObject shipJson = json.optJSONObject("delivery_field_setting");
                JSONArray valueArray = shipJson.optJSONArray("value");
                Gson gson = GsonUtil.getGson();
                bcArrayList = gson.fromJson(valueArray.toString(), new TypeToken<ArrayList<ShowFieldsBean.ShowFieldTypeBean>>() {
                }.getType());
            }

            // Keys that no case handles are ignored. Each handled key sets visibility from show
            // and the required flag from required.
            for (ShowFieldsBean.ShowFieldTypeBean field : bcArrayList) {
                switch (field.key) {
                    case "delivery_f":
                        coteDeliveryFTotal.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        coteDeliveryFTotal.setRequire(field.required);
                        coteDeliveryFTotal.setContentInputType(8194);
                        // The override must come after setRequire(field.required), so that
                        // validateInput never demands a fee the row cannot accept. The greyed-out
                        // row then shows an explanatory dialog when tapped.
                        if (hasNoFeeOrder) {
                            coteDeliveryFTotal.setRequire(false);
                            coteDeliveryFTotal.setContentDisabled(Color.parseColor("#EFEFEF"), view -> new DefiniteDialog(DeliveryModifyActivity.this, true).setType(2)
                                    .setTitle("已选运单的\"送货方式\"均已设置为无需填写送货费用，不能填写费用！")
                                    .setBottomButton("我知道了", null).create().show());
                        }
                        break;
                    case "tr_payee_open_phone":
                        cottTrPayeeOpenPhone.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        cottTrPayeeOpenPhone.setRequire(field.required);
                        break;
                    case "tr_payee_open_bank":
                        cottTrPayeeOpenBank.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        cottTrPayeeOpenBank.setRequire(field.required);
                        break;
                    case "tr_payee_name":
                        cottTrPayeeName.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        cottTrPayeeName.setRequire(field.required);
                        break;
                    case "tr_payee_id_card":
                        cottTrPayeeIdCard.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        cottTrPayeeIdCard.setRequire(field.required);
                        break;
                    case "tr_payee_bank_card_num":
                        cottTrPayeeBankCardNum.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        cottTrPayeeBankCardNum.setRequire(field.required);
                        break;
                    case "tr_num":
                        cottTrNum.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        cottTrNum.setRequire(field.required);
                        break;
                    case "b_delivery_f":
                        coteBDeliveryF.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        coteBDeliveryF.setRequire(field.required);
                        coteBDeliveryF.setContentInputType(8194);
                        if (hasNoFeeOrder) {
                            coteBDeliveryF.setRequire(false);
                            coteBDeliveryF.setContentDisabled(Color.parseColor("#EFEFEF"), view -> new DefiniteDialog(DeliveryModifyActivity.this, true).setType(2)
                                    .setTitle("已选运单的\"送货方式\"均已设置为无需填写送货费用，不能填写费用！")
                                    .setBottomButton("我知道了", null).create().show());
                        }
                        break;
                    // A single "dr_info" setting controls both the driver name row and the driver
                    // phone row.
                    case "dr_info":
                        cottDrName.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        cottDrName.setRequire(field.required);

                        cottDrPhone.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        cottDrPhone.setRequire(field.required);
                        break;
                    case "route":
                        cottCarLine.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        cottCarLine.setRequire(field.required);
                        break;
                    case "remark":
                        coteRemark.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        coteRemark.setRequire(field.required);
                        break;
                    // initFilters is only called when the row is shown. Otherwise filters stays
                    // empty and no apportion type is ever chosen.
                    case "fee_ave_type":
                        llFeeAveType.setVisibility(field.show ? View.VISIBLE : View.GONE);
                        if (field.show) {
                            initFilters();
                        }
                        break;

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Starts the asynchronous requests. Their results come back through showDeliveryLoading,
        // showPickTable or showDeliveryLoadingError.
        loadBatchData();
    }

    /**
     * 验证输入数据
     */
    private boolean validateInput() {
        if (coteBDeliveryF.getVisibility() == View.VISIBLE && coteBDeliveryF.getRequire() && TextUtils.isEmpty(coteBDeliveryF.getContent())) {
            showConfirmDialog("请输入送货费", "确定");
            coteBDeliveryF.setRequireHintColor();
            return false;
        }

        if (coteDeliveryFTotal.getVisibility() == View.VISIBLE && coteDeliveryFTotal.getRequire() && TextUtils.isEmpty(coteDeliveryFTotal.getContent())) {
            showConfirmDialog("请输入单票送货费合计", "确定");
            coteDeliveryFTotal.setRequireHintColor();
            return false;
        }

        if (cottCarLine.getVisibility() == View.VISIBLE && cottCarLine.getRequire() && TextUtils.isEmpty(cottCarLine.getContent())) {
            showConfirmDialog("请选择车辆线路", "确定");
            cottCarLine.setHideRequire("");
            return false;
        }

        if (cottTrNum.getVisibility() == View.VISIBLE && cottTrNum.getRequire() && TextUtils.isEmpty(cottTrNum.getContent())) {
            showConfirmDialog("请选择车牌号", "确定");
            cottTrNum.setHideRequire("");
            return false;
        }

        if (cottDrName.getVisibility() == View.VISIBLE && cottDrName.getRequire() && TextUtils.isEmpty(cottDrName.getContent())) {
            showConfirmDialog("请选择司机姓名", "确定");
            cottDrName.setHideRequire("");
            return false;
        }

        if (cottDrPhone.getVisibility() == View.VISIBLE && cottDrPhone.getRequire() && TextUtils.isEmpty(cottDrPhone.getContent())) {
            showConfirmDialog("请选择司机手机号", "确定");
            cottDrPhone.setHideRequire("");
            return false;
        }

        if (cottTrPayeeName.getVisibility() == View.VISIBLE && cottTrPayeeName.getRequire() && TextUtils.isEmpty(cottTrPayeeName.getContent())) {
            showConfirmDialog("请选择收款人", "确定");
            cottTrPayeeName.setHideRequire("");
            return false;
        }

        if (cottTrPayeeOpenBank.getVisibility() == View.VISIBLE && cottTrPayeeOpenBank.getRequire() && TextUtils.isEmpty(cottTrPayeeOpenBank.getContent())) {
            showConfirmDialog("请选择开户行", "确定");
            cottTrPayeeOpenBank.setHideRequire("");
            return false;
        }

        if (cottTrPayeeBankCardNum.getVisibility() == View.VISIBLE && cottTrPayeeBankCardNum.getRequire() && TextUtils.isEmpty(cottTrPayeeBankCardNum.getContent())) {
            showConfirmDialog("请选择银行卡号", "确定");
            cottTrPayeeBankCardNum.setHideRequire("");
            return false;
        }

        if (cottTrPayeeOpenPhone.getVisibility() == View.VISIBLE && cottTrPayeeOpenPhone.getRequire() && TextUtils.isEmpty(cottTrPayeeOpenPhone.getContent())) {
            showConfirmDialog("请选择开户电话", "确定");
            cottTrPayeeOpenPhone.setHideRequire("");
            return false;
        }

        if (cottTrPayeeIdCard.getVisibility() == View.VISIBLE && cottTrPayeeIdCard.getRequire() && TextUtils.isEmpty(cottTrPayeeIdCard.getContent())) {
            showConfirmDialog("请选择身份证号", "确定");
            cottTrPayeeIdCard.setHideRequire("");
            return false;
        }

        if (coteRemark.getVisibility() == View.VISIBLE && coteRemark.getRequire() && TextUtils.isEmpty(coteRemark.getContent())) {
            showConfirmDialog("请输入备注", "确定");
            coteRemark.setRequireHintColor();
            return false;
        }

        return true;
    }

    /**
     * 提交
     */
    private void submit(boolean isCheck) {
        JsonBuilder json = new JsonBuilder();

        // 选中运单JSON数组
        JSONArray idArray = new JSONArray();
        JSONArray routeCustomArray = new JSONArray();
        JSONArray routeArray = new JSONArray();

        // Splits both fee totals across the bundled waybills in proportion to the chosen quantity.
        // For example, with a fee of 100 and three waybills weighing 1 each, the shares are 33.33,
        // 33.33, and then the remainder of 33.34.
        if (pageType == PAGE_CONFIRM) {
            float totalQuantity = sumQuantity(feeAveType, filterBundle.orders);
            // The total is 0 when no apportion type is set or when every waybill has an empty or
            // zero quantity. The button is re-enabled because confirm disabled it before calling
            // submit.
            if (totalQuantity <= 0) {
                showCompatTips("分摊方式不可为空！", 1);
                mBtConfirm.setEnabled(true);
                return;
            }
            // A fee counts only when its row is visible and non-empty. Otherwise it is 0, and the
            // matching per-waybill key is left out below.
            float totalBFee = coteBDeliveryF.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(coteBDeliveryF.getContent()) ? Float.parseFloat(coteBDeliveryF.getContent().trim()) : 0;
            float deliveryFTotal = coteDeliveryFTotal.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(coteDeliveryFTotal.getContent()) ? Float.parseFloat(coteDeliveryFTotal.getContent()) : 0;
            float leftBFee = totalBFee;
            float leftFee = deliveryFTotal;
            int count = 0;
            for (WaybillInfo order : filterBundle.orders) {
                count++;
                JsonBuilder obj = new JsonBuilder();
                obj.put("od_link_id", order.orderLinkId);
                obj.put("sp_type", order.spType);
                obj.put("sub_sp_type", order.subSpType);
                obj.put("num", order.num + "");
                obj.put("weight", order.weight);
                obj.put("volume", order.volume);
                obj.put("id", order.id);
                // This is the waybill's fraction of the whole. Every waybill except the last is
                // rounded to cents from this fraction.
                float num = getQuantity(feeAveType, order) / totalQuantity;
                if (totalBFee > 0) {
                    float curBFee;
                    if (count < filterBundle.orders.size()) {
                        curBFee = Math.round(totalBFee * num * 100) / 100f;
                        // Subtracting through BigDecimal built from strings keeps the running
                        // remainder at the exact cent values that were assigned, instead of adding
                        // float error at each step.
                        leftBFee = new BigDecimal(leftBFee + "").subtract(new BigDecimal(curBFee + "")).floatValue();
                    } else {
                        // 最后一单取剩余金额，避免四舍五入误差
                        curBFee = Math.max(leftBFee, 0);
                    }
                    obj.put("b_delivery_f", curBFee + "");
                }

                // Same split as the batch fee above, but for the per-waybill total fee, which is
                // sent as od_delivery_f.
                if (deliveryFTotal > 0) {
                    float curFee;
                    if (count < filterBundle.orders.size()) {
                        curFee = Math.round(deliveryFTotal * num * 100) / 100f;
                        leftFee = new BigDecimal(leftFee + "").subtract(new BigDecimal(curFee + "")).floatValue();
                    } else {
                        curFee = Math.max(leftFee, 0);
                    }
                    obj.put("od_delivery_f", curFee + "");
                }

                idArray.put(obj.getJson());

            }

        } else {
            // Modify and scan modes send the waybill fields without an id and without fee shares.
            // When selectedWaybills is still null or empty, load_od_link_detail is an empty array.
            if (selectedWaybills != null && selectedWaybills.size() > 0) {
                for (WaybillInfo info : selectedWaybills) {
                    JsonBuilder object = new JsonBuilder();
                    object.put("od_link_id", info.orderLinkId);
                    object.put("sp_type", info.spType);
                    object.put("sub_sp_type", info.subSpType);
                    object.put("num", info.num + "");
                    object.put("weight", info.weight);
                    object.put("volume", info.volume);
                    idArray.put(object.getJson());
                }
            }

        }


        json.put("load_od_link_detail", idArray);
        // The same car batch number goes into both car_batch and old_car_batch.
        json.put("car_batch", carBatch);
        json.put("old_car_batch", carBatch);

        // fee_info always holds one object with the raw text of both fee rows, even when a row is
        // hidden or disabled.
        JSONArray feeJSONArray = new JSONArray();
        JsonBuilder feeObject = new JsonBuilder();
        feeObject.put("company_id", !TextUtils.isEmpty(batchCompanyId) ? batchCompanyId : "");
        feeObject.put("b_delivery_f", coteBDeliveryF.getContent().trim()); //送货费
        feeObject.put("delivery_f_total", coteDeliveryFTotal.getContent().trim());//送货费总计
        feeJSONArray.put(feeObject.getJson());
        json.put("fee_info", feeJSONArray);

        JsonBuilder bscInfoObject = new JsonBuilder();
        String routeId = "";

        // Each node goes into route_custom with only its non-empty fields. Node type "6" (the
        // company node built in showDeliveryLoading) is sent without node_address_edited.
        for (int i = 0; i < routeNodes.size(); i++) {
            JsonBuilder object = new JsonBuilder();
            if (!TextUtils.isEmpty(routeNodes.get(i).companyId)) {
                object.put("company_id", routeNodes.get(i).companyId);
            }

            if (!TextUtils.isEmpty(routeNodes.get(i).nodeName)) {
                object.put("node_name", routeNodes.get(i).nodeName);
            }

            if (!TextUtils.isEmpty(routeNodes.get(i).nodeType)) {
                object.put("node_type", routeNodes.get(i).nodeType);
                if (!TextUtils.equals("6", routeNodes.get(i).nodeType)) {
                    object.put("node_address_edited", routeNodes.get(i).nodeAddressEdited);
                }
            }

            if (routeNodes.get(i).nodeAddress != null) {
                object.put("node_address", routeNodes.get(i).nodeAddress.toJsonObject());
            }

            if (!TextUtils.isEmpty(routeNodes.get(i).addrRemark)) {
                object.put("addr_remark", routeNodes.get(i).addrRemark);
            }

            if (!TextUtils.isEmpty(routeNodes.get(i).contractPhone)) {
                object.put("contract_phone", routeNodes.get(i).contractPhone);
            }

            if (!TextUtils.isEmpty(routeNodes.get(i).contractor)) {
                object.put("contractor", routeNodes.get(i).contractor);
            }

            if (!TextUtils.isEmpty(routeNodes.get(i).nodeDistance)) {
                object.put("node_distance", routeNodes.get(i).nodeDistance);
            }

            routeCustomArray.put(object.getJson());

            // route_id takes the first non-empty routeId in node order, and later ones are
            // ignored.
            if (!TextUtils.isEmpty(routeNodes.get(i).routeId) && TextUtils.isEmpty(routeId)) {
                routeId = routeNodes.get(i).routeId;
            }
            try {
                // A node's lineNodeArray replaces route only while route is still empty. Nodes
                // without one are appended. For example, if node 0 carries a three-element array
                // and node 1 has none, route ends with four entries.
                if (routeNodes.get(i).lineNodeArray != null) {
                    if (routeArray.length() <= 0) {
                        routeArray = new JSONArray(routeNodes.get(i).lineNodeArray);
                    }
                } else {
                    routeArray.put(object.getJson());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        bscInfoObject.put("route_custom", routeCustomArray);

        bscInfoObject.put("route", routeArray);
        // mgr_id is read from PreferenceStore and falls back to an empty string when nothing is
        // stored.
        bscInfoObject.put("mgr_id", PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", "", new int[0]));
        bscInfoObject.put("fee_ave_type", feeAveType); //分摊方式
        bscInfoObject.put("tr_num", cottTrNum.getContent().trim()); //车牌

        bscInfoObject.put("tr_payee_name", cottTrPayeeName.getContent().trim()); //收款人
        bscInfoObject.put("tr_payee_id", truckPayeeId); //收款人Id
        bscInfoObject.put("tr_payee_open_bank", cottTrPayeeOpenBank.getContent().trim()); //开户行
        bscInfoObject.put("tr_payee_open_phone", cottTrPayeeOpenPhone.getContent().trim()); //开户电话
        bscInfoObject.put("tr_payee_bank_card_num", cottTrPayeeBankCardNum.getContent().trim()); //银行卡号
        bscInfoObject.put("tr_payee_id_card", cottTrPayeeIdCard.getContent().trim()); //身份证号码

        bscInfoObject.put("dr_name", cottDrName.getContent().trim());
        bscInfoObject.put("dr_phone", cottDrPhone.getContent().trim());
        bscInfoObject.put("remark", coteRemark.getContent().trim());
        // truck_t is the current time formatted as yyyy-MM-dd HH:mm:ss, because the day offset
        // passed is 0.
        bscInfoObject.put("truck_t", DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd HH:mm:ss", 0L));
        bscInfoObject.put("truck_id", !TextUtils.isEmpty(carId) ? carId : "");

        json.put("bsc_info", bscInfoObject.getJson());
        json.put("route_id", routeId);
        // route is sent twice, once inside bsc_info and once at the top level of the request.
        json.put("route", routeArray);
        json.put("isCheck", isCheck);

        // Scan mode drops the waybill list, passes the whole request as the "reqInfo" string to
        // the "scan/delivery" route, and closes this screen. No delivery request is sent from here
        // in that mode.
        if (pageType == PAGE_SCAN) {
            json.remove("load_od_link_detail");
            Router.getInstance().path("scan/delivery")
                    .withBundleKey("default_bundle_key")
                    .withString("reqInfo", json.getJson().toString())
                    .withInt("tag", 0)
                    .navigate();
            finish();
        } else {
            deliveryPresenter.requestDeliveryComplete(json.getJson().toString());
        }

        // The analytics event is logged as soon as the request is issued, before its result is
        // known. Scan mode logs nothing.
        if (pageType == PAGE_CONFIRM) {
            AnalyticsUtils.logEvent(this, "delivery_007");
        } else if (pageType == PAGE_MODIFY) {
            AnalyticsUtils.logEvent(this, "delivery_006");
        }
    }

    /**
     * A single-button dialog whose button has no listener, so tapping it only closes the dialog.
     */
    private void showConfirmDialog(String message, String confirmText) {
        new DefiniteDialog(this, true).setType(2)
                .setTitle(message)
                .setBottomButton(confirmText, null).create().show();
    }

    /**
     * index must be within filters. Both the stored index and feeAveType are updated, so submit
     * and the picker stay in step with the label.
     */
    private void selectFilter(int index) {
        fenceIndex = index;
        feeAveType = filters.get(fenceIndex).key;
        fenceTxt.setText(filters.get(index).name);
    }

    /**
     * Builds the six fixed options in picker order. Usually the batch header has not arrived yet,
     * so defaultFeeType is empty, restoreDefaultFilter returns false, and index 0 ("order") is
     * selected until showDeliveryLoading applies the server default.
     */
    private void initFilters() {
        filters.clear();
        filters.add(new DeliveryBatchFilter("order", "按单数分摊"));
        filters.add(new DeliveryBatchFilter("num", "按件数分摊"));
        filters.add(new DeliveryBatchFilter("weight", "按重量分摊"));
        filters.add(new DeliveryBatchFilter("volume", "按体积分摊"));
        filters.add(new DeliveryBatchFilter("custom", "按公式分摊"));
        filters.add(new DeliveryBatchFilter("settle_weight", "按结算重量分摊"));

        if (!restoreDefaultFilter()) {
            selectFilter(fenceIndex);
        }

        fenceContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPicker();
            }
        });
    }

    /**
     * Also called from the retry button of the loading-error dialog. Modify mode requests the
     * existing batch by linkId and company, plus the waybill table for the caller's ids.
     */
    private void loadBatchData() {
        if (pageType == PAGE_CONFIRM || pageType == PAGE_SCAN) {
            batchPresenter.requestDeliveryLoading("add");
        } else if (pageType == PAGE_MODIFY) {
            batchPresenter.requestDeliveryLoadingBatch(linkId, bundleCompanyId, "add");
            routePresenter.requestPickTable(linkId, selectedIds);
        }
    }

    /**
     * Returns false when there is no default, no options, or the default is already selected. It
     * returns true even when no option key matches, and in that case the selection is unchanged. A
     * default of "weight", for example, selects index 2.
     */
    private boolean restoreDefaultFilter() {
        if (TextUtils.isEmpty(defaultFeeType) || filters.size() <= 0 || defaultFeeType.equals(feeAveType)) {
            return false;
        }

        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).key.equals(defaultFeeType)) {
                selectFilter(i);
                break;
            }
        }

        return true;
    }

    /**
     * Lists the option names in the same order as filters, so the clicked index maps straight back
     * to a filter in selectFilter. Dismissing the sheet keeps the current choice.
     */
    private void showFilterPicker() {

        ArrayList<String> nameList = new ArrayList<>();

        for (int i = 0; i < filters.size(); i++) {
            nameList.add(filters.get(i).name);
        }

        String[] arr = new String[nameList.size()];
        nameList.toArray(arr);

        ActionSheet.create(this, getFragmentManager())
                .setCancelText("取消")
                .setItems(arr).setSelected(true, fenceIndex)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        selectFilter(index);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                })
                .show();
    }

    /**
     * Parses the data array into DriverInfo objects and hands them to the second adapter. If
     * parsing fails partway, driverList keeps the entries read so far and the adapter is not
     * updated.
     */
    @Override
    public void showTruckSuggest(ApiResponse response, String needFetchMore) {
        Log.i("yyy", response.getData());
        driverList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response.getData());
            for (int i = 0; i < jsonArray.length(); i++) {

                currentDriver = GsonUtil.getGson().fromJson(
                        jsonArray.get(i).toString(), DriverInfo.class);

                driverList.add(currentDriver);
            }

            driverSugAdapterAlt.setDrivers(driverList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTruckSuggestError(ApiResponse e) {
    }

    /**
     * Moves the caret to the end of the field's text. Nothing happens when the Editable is not
     * Spannable.
     */
    public void moveCursorToEnd(EditText editText) {
        Editable text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }


    /**
     * Same parsing as showTruckSuggest, but the result goes to the first adapter.
     */
    @Override
    public void showDriverSuggest(ApiResponse response) {
        Log.i("yyy", response.getData());
        driverList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(response.getData());
            for (int i = 0; i < jsonArray.length(); i++) {

                currentDriver = GsonUtil.getGson().fromJson(
                        jsonArray.get(i).toString(), DriverInfo.class);

                driverList.add(currentDriver);
            }

            driverSugAdapter.setDrivers(driverList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDriverSuggestError(ApiResponse e) {
    }

    // 发车失败
    @Override
    public void showDeliveryCompleteError(String errmsg) {
        showCompatTips(errmsg, 3);
        mBtConfirm.setEnabled(true);
    }

    // 获取批次号
    @Override
    public void showDeliveryLoading(ApiResponse response) {

        try {
            JSONObject jsonObj = new JSONObject(response.getData());
            batchId = jsonObj.getJSONObject("batch_info").getString("batch_id");
            carBatch = jsonObj.getJSONObject("batch_info").getString("car_batch");
            batchCompanyId = jsonObj.getJSONObject("batch_info").getString("company_id");
            tvCatBatch.setText(carBatch);

            // Builds the company node with node type "6" from company_info. submit recognises this
            // type and omits node_address_edited for it.
            JSONObject objCompany = jsonObj.optJSONObject("batch_info").optJSONObject("company_info");
            BscFeeInfoBean bscFeeInfoBean = new BscFeeInfoBean();
            BscFeeInfoBean.NodeAddress addressBean = new BscFeeInfoBean.NodeAddress();
            bscFeeInfoBean.companyId = objCompany.optString("id");
            bscFeeInfoBean.nodeName = objCompany.optString("name");
            bscFeeInfoBean.nodeType = "6";
            addressBean.showVal = objCompany.optString("show_val");
            addressBean.province = objCompany.optString("province");
            addressBean.city = objCompany.optString("city");
            addressBean.district = objCompany.optString("district");
            addressBean.street = objCompany.optString("street");
            addressBean.poi = objCompany.optString("poi");
            bscFeeInfoBean.nodeAddress = addressBean;

            // 发车线路的节点类型设置
            if (pageType == PAGE_CONFIRM) {
                String String = AppSession.getInstance().getSetting();
                JSONObject jsObj = new JSONObject(String);
                if (jsObj.has("delivery_line_node_types")) {
                    JSONObject shipJson = jsObj.optJSONObject("delivery_line_node_types");
                    // 已选
                    if (shipJson.has("selc")) {
                        JSONArray selcArray = shipJson.optJSONArray("selc");
                        for (int i = 0; i < selcArray.length(); i++) {
                            if (TextUtils.equals("6", selcArray.optString(i))) {
                                routeNodes.add(bscFeeInfoBean);
                                cottCarLine.setContent(bscFeeInfoBean.nodeName);
                            }
                        }

                    }
                }
            } else {
                routeNodes.add(bscFeeInfoBean);
                cottCarLine.setContent(bscFeeInfoBean.nodeName);
            }

            // 后台传来的默认分摊方式
            defaultFeeType = jsonObj.getJSONObject("batchTitleInfo").getJSONObject("cardInfo").getJSONObject("fee_ave_type").getJSONObject("otherProps").getJSONArray("defaultSelected").getJSONObject(0).getString("key");
            // 同步分摊方式
            restoreDefaultFilter();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Tells the user that loading failed, then offers a retry that calls loadBatchData again, or a
     * cancel that closes the screen.
     */
    @Override
    public void showDeliveryLoadingError(String errmsg) {
        showCompatTips(errmsg, 3);
        new DefiniteDialog(this, false)
                .setType(2)
                .setTitle("批次信息获取失败，请重新请求")
                .setType(4)
                .setPositiveButton("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadBatchData();    // 重新请求数据
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * Reads data.right.data and converts each entry into a WaybillInfo. The list is replaced
     * before the loop, so a parse failure leaves the entries read up to that point.
     */
    @Override
    public void showPickTable(ApiResponse response) {
        try {
            JSONObject rootObject = new JSONObject(response.getData());
            JSONObject leftObject = rootObject.getJSONObject("right");
            JSONArray array = leftObject.getJSONArray("data");
            selectedWaybills = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                DeliveryTableBatchDetailInfo info = DeliveryTableBatchDetailInfo.objectFromData(array.getJSONObject(i).toString());
                WaybillInfo waybillInfo = WaybillInfo.deliveryForWaybillInfo(info);
                selectedWaybills.add(waybillInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is done here, so selectedWaybills keeps its previous value.
     */
    @Override
    public void showPickTableError(String error) {

    }

    /**
     * Adds up getQuantity for every waybill. A null list gives 0, and submit treats 0 as no
     * apportion type.
     */
    private float sumQuantity(String quantityType, ArrayList<WaybillInfo> selectedOrders) {
        float sum = 0;
        if (selectedOrders != null) {
            for (int i = 0; i < selectedOrders.size(); i++) {
                sum += getQuantity(quantityType, selectedOrders.get(i));
            }
        }

        return sum;
    }

    /**
     * "order" counts each waybill as 1. "num" is parsed as an int. An empty weight or volume
     * counts as 0. settle_weight and custom are parsed without an empty check. Any other key,
     * including null, gives 0 and logs the type. For example, weights "2.5" and "" give 2.5 and 0.
     */
    private float getQuantity(String quantityType, WaybillInfo waybillOrder) {
        float quantity = 0;
        if ("num".equals(quantityType)) {
            quantity = Integer.parseInt(waybillOrder.num);
        } else if ("weight".equals(quantityType)) {
            quantity = TextUtils.isEmpty(waybillOrder.weight) ? 0 : Float.parseFloat(waybillOrder.weight);
        } else if ("volume".equals(quantityType)) {
            quantity = TextUtils.isEmpty(waybillOrder.volume) ? 0 : Float.parseFloat(waybillOrder.volume);
        } else if ("settle_weight".equals(quantityType)) {
            quantity = Float.parseFloat(waybillOrder.settleWeight);
        } else if ("custom".equals(quantityType)) {
            quantity = Float.parseFloat(waybillOrder.deliveryCustomLoad);
        } else if ("order".equals(quantityType)) {
            quantity = 1;
        } else {
            quantity = 0;
            Log.e("TAG", "Does't have this type,error type :" + quantityType);
        }

        return quantity;
    }

    /**
     * The chosen vehicle comes back under request 1001 and fills the plate number and driver rows.
     */
    @OnClick(R.id.cot_t_tr_num)
    void trNum() {

        //  车辆列表
        CarListActivity.startForResult(this, 1001);
    }

    /**
     * Passes the current nodes to the route search, so its result can be merged around the company
     * node under REQUEST_ROUTE.
     */
    @OnClick(R.id.cot_t_car_line)
    void carLine() {
        TruckLoadRouteSearchActivity.start(this, routeNodes,  true,1, REQUEST_ROUTE);
    }

    /**
     * Tapping either the driver name row or the driver phone row opens the same driver list, and
     * the result comes back under request 1003.
     */
    @OnClick({R.id.cot_t_dr_name, R.id.cot_t_dr_phone})
    void drNameOrPhone() {
        // 司机列表
        DrListActivity.start(this, 1003);
    }

    /**
     * The payee list is queried by batch company and car, so a vehicle must be chosen first.
     */
    @OnClick(R.id.cot_t_tr_payee_name)
    void payeeName() {
        // 需先选择车辆
        if (TextUtils.isEmpty(carId)) {
            showCompatTips("请先选择车辆", 1);
            return;
        }

        // 收款人列表
        TruckPayeeSugActivity.start(this, batchCompanyId, carId, 1002);
    }

    /**
     * The button stays disabled while the request is in flight. The error callback, the
     * zero-quantity check and the complete callback re-enable it. In scan mode the screen closes
     * instead.
     */
    @OnClick(R.id.bt_confirm)
    void confirm() {
        if (validateInput()) {
            mBtConfirm.setEnabled(false);
            submit(true);
        }
    }

    // 发车结果
    @Override
    public void showDeliveryComplete(ApiResponse response) {
        mBtConfirm.setEnabled(true);
        try {
            JSONObject jObj = new JSONObject(response.getData());
            if (jObj.has("failed_detail")) {
                ArrayList<String> failedNumbers = new ArrayList<>();
                ArrayList<Boolean> operables = new ArrayList<>();
                JSONArray failedArray = jObj.getJSONArray("failed_detail");
                if (failedArray.length() == 0) {
                    new Handler().postDelayed(() -> {
                        showCompatTips("操作成功", 0);
                        setResult(RESULT_OK);
                        finish();
                    }, 1000);
                } else {// 有运单失败，弹窗提示，并展示失败列表
                    JSONArray successArray = jObj.getJSONArray("success_id");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < failedArray.length(); i++) {
                        JSONObject data = failedArray.getJSONObject(i);
                        failedNumbers.add(data.getString("number"));
                        if (data.has("ext")) {
                            JSONObject ext = data.optJSONObject("ext");
                            if (ext != null) {
                                operables.add(TextUtils.equals(ext.optString("operable"), "1"));
                            } else {
                                operables.add(false);
                            }
                        } else {
                            operables.add(false);
                        }
                        sb.append(data.getString("number")).append("，").append(data.getString("msg")).append("\n");
                    }

                    // Removes the trailing newline from the last failure line.
                    if (sb.length() > 0) {
                        sb.replace(sb.length() - 1, sb.length(), "");
                    }


                    // With no successes, the failures are only listed. With some successes, the
                    // dialog's "继续" button drops the failed waybills that are not operable and
                    // submits the rest with isCheck false.
                    if (successArray.length() != 0) {
                        if (response.getErrno() < 0 || sb.length() > 0) {
                            // 按解析结果分类展示
                            BatchResultParser.ParseResult result = BatchResultParser.parseBatchResult(response.getErrno(),
                                    response.getErrmsg(),
                                    response.getData());
                            if (result != null) {
                                new DefiniteDialog(this, false)
                                        .setTitle(result.message)
                                        .setAttributes(result.details)
                                        .setType(2)
                                        .setPositiveButton("继续", view -> {
                                            // Waybills are matched by orderNum against the failed
                                            // numbers. Operable failures stay in the list. For
                                            // example, failures A (not operable) and B (operable)
                                            // remove A and resend B.
                                            if (pageType == PAGE_CONFIRM) {
                                                for (int i = 0; i < failedNumbers.size(); i++) {
                                                    for (int j = 0; j < filterBundle.orders.size(); j++) {
                                                        if (TextUtils.equals(failedNumbers.get(i), filterBundle.orders.get(j).orderNum) &&
                                                                !operables.get(i)) {
                                                            filterBundle.orders.remove(j);
                                                        }
                                                    }
                                                }
                                            } else if (pageType == PAGE_MODIFY) {
                                                for (int i = 0; i < failedNumbers.size(); i++) {
                                                    for (int j = 0; j < selectedWaybills.size(); j++) {
                                                        if (TextUtils.equals(failedNumbers.get(i), selectedWaybills.get(j).orderNum) &&
                                                                !operables.get(i)) {
                                                            selectedWaybills.remove(j);
                                                        }
                                                    }
                                                }
                                            }
                                            if (validateInput()) {
                                                mBtConfirm.setEnabled(false);
                                                submit(false);
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .create().show();
                            } else {
                                // 无法解析时展示失败明细
                                new DefiniteDialog(this)
                                        .setType(2)
                                        .setTitle(sb.toString())
                                        .setPositiveButton("继续", view -> {
                                            if (pageType == PAGE_CONFIRM) {
                                                for (int i = 0; i < failedNumbers.size(); i++) {
                                                    for (int j = 0; j < filterBundle.orders.size(); j++) {
                                                        if (TextUtils.equals(failedNumbers.get(i), filterBundle.orders.get(j).orderNum) &&
                                                                !operables.get(i)) {
                                                            filterBundle.orders.remove(j);
                                                        }
                                                    }
                                                }
                                            } else if (pageType == PAGE_MODIFY) {
                                                for (int i = 0; i < failedNumbers.size(); i++) {
                                                    for (int j = 0; j < selectedWaybills.size(); j++) {
                                                        if (TextUtils.equals(failedNumbers.get(i), selectedWaybills.get(j).orderNum) &&
                                                                !operables.get(i)) {
                                                            selectedWaybills.remove(j);
                                                        }
                                                    }
                                                }
                                            }
                                            if (validateInput()) {
                                                mBtConfirm.setEnabled(false);
                                                submit(false);
                                            }
                                        })
                                        .setNegativeButton("取消", view -> {

                                        })
                                        .create().show();
                            }


                        }
                    } else {
                        showConfirmDialog(sb.toString(), "知道了");
                    }


                }
            } else {
                new Handler().postDelayed(() -> {
                    showCompatTips("操作成功", 0);
                    setResult(RESULT_OK);
                    finish();
                }, 1000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Results are handled only on RESULT_OK, so a cancelled picker leaves every row unchanged.
     * Codes 1001, 1002 and 1003 are the vehicle, payee and driver pickers.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {

            switch (requestCode) {
                case 1001: {
                    // 车辆列表结果
                    selectedCar = (CarInfoModel) data.getSerializableExtra("car_info");
                    // A missing car_info extra clears the id along with the fields.
                    carId = selectedCar != null ? selectedCar.id : null;
                    // Choosing a vehicle also overwrites the driver rows with the vehicle's
                    // driver, but selectedDriver is not changed.
                    if (selectedCar != null) {
                        cottTrNum.setContent(selectedCar.trNum);
                        cottDrName.setContent(selectedCar.drName);
                        cottDrPhone.setContent(selectedCar.drTel);
                    } else {
                        cottTrNum.setContent("");
                        cottDrName.setContent("");
                        cottDrPhone.setContent("");
                    }

                }


                break;

                // Copies every payee field into its row and stores the payee id that submit sends.
                case 1002: {
                    // 收款人列表
                    selectedPayee = (TruckPayeeSugModel) data.getSerializableExtra("truck_payee");
                    cottTrPayeeName.setContent(selectedPayee.trPayeeName);
                    truckPayeeId = selectedPayee.id;
                    cottTrPayeeOpenBank.setContent(selectedPayee.trPayeeOpenBank);
                    cottTrPayeeOpenPhone.setContent(selectedPayee.trPayeeOpenPhone);
                    cottTrPayeeBankCardNum.setContent(selectedPayee.trPayeeBankCardNum);
                    cottTrPayeeIdCard.setContent(selectedPayee.trPayeeIdCard);
                    break;
                }


                // onActivityResult runs before onResume, so the blacklist check in onResume sees
                // the driver chosen here as soon as the screen returns.
                case 1003:
                    // 司机列表结果
                    selectedDriver = (DriverInfo) data.getSerializableExtra("dr_info");
                    cottDrName.setContent(selectedDriver.driverName);
                    cottDrPhone.setContent(selectedDriver.driverPhone);
                    break;

                // Keeps the existing first node (the company node). An empty or null result leaves
                // only that node. If the result's first node has the same non-empty companyId, its
                // name, routeId and lineNodeArray are copied into the kept node, which then
                // replaces it. Any other result is used as returned.
                case REQUEST_ROUTE:    // 选择发车线路
                    // 保留原有的首个节点
                    BscFeeInfoBean bscIFeeInfoBeanT = null;
                    if (routeNodes != null && !routeNodes.isEmpty()) {
                        bscIFeeInfoBeanT = routeNodes.get(0);
                        routeNodes = (ArrayList<BscFeeInfoBean>) data.getSerializableExtra("route_list");
                        if (routeNodes != null) {
                            if (routeNodes.isEmpty()) {
                                routeNodes.add(bscIFeeInfoBeanT);
                            } else if (!TextUtils.isEmpty(routeNodes.get(0).companyId) && TextUtils.equals(bscIFeeInfoBeanT.companyId, routeNodes.get(0).companyId)) {
                                bscIFeeInfoBeanT.nodeName = routeNodes.get(0).nodeName;
                                bscIFeeInfoBeanT.routeId = routeNodes.get(0).routeId;
                                bscIFeeInfoBeanT.lineNodeArray = routeNodes.get(0).lineNodeArray;
                                routeNodes.remove(0);
                                routeNodes.add(0, bscIFeeInfoBeanT);
                            }

                        } else {
                            routeNodes = new ArrayList<>();
                            routeNodes.add(bscIFeeInfoBeanT);
                        }
                    } else {
                        routeNodes = (ArrayList<BscFeeInfoBean>) data.getSerializableExtra("route_list");
                    }
                    // The row label joins the node names with "-". For example, nodes named Hub, X
                    // and Y show "Hub-X-Y".
                    String[] strArray = new String[routeNodes.size()];
                    for (int i = 0; i < routeNodes.size(); i++) {
                        strArray[i] = routeNodes.get(i).nodeName;
                    }
                    String contentStr = TextUtils.join("-", strArray);
                    cottCarLine.setContent(contentStr);
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu item exists only in scan mode, where initPageData inflates the task-list menu.
        // Tapping it opens the batch list with "scan_delivery".
        if (item.getItemId() == R.id.menu_delivery_task_list) {
            DeliveryBatchActivity.start(this, "scan_delivery");
        }
        return super.onOptionsItemSelected(item);
    }
}
