/*
 * Runs the tablet screen for creating a waybill, from loading the order settings to submitting and
 * printing the order. Settings arrive in onSettingSuccess, which fills the numbering, units,
 * suggestion lists, fee grid, pay options and delivery mode from coSetting and coRules. Most other
 * methods dereference coSetting or coRules without a null check, so they rely on that callback
 * having run first. Suggestion lookups for the consignor and consignee are debounced through
 * messageHandler, and route or network-point picks from other screens come back over RxBus into
 * selectedSug. Save runs validateInput, serializes buildWaybillJson and sends it. Then
 * onCoHandleSuccess or onCoHandleFailed either resets the form for the next order or reports the
 * error.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateSelectListener;
import assistant.common.view.time.DateTimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.CoHandleApi;
import com.talritix.assistant.api.order.CoOrderApi;
import com.talritix.assistant.api.order.ConsigneeSuggestApi;
import com.talritix.assistant.api.order.ConsignorSuggestApi;
import com.talritix.assistant.api.order.OrderExistCheckApi;
import com.talritix.assistant.api.order.OrderInfoApi;
import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.config.WaybillOptionTables;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.assistant.model.entity.waybill.CoVisibleBean;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.model.entity.waybill.PointBean;
import com.talritix.assistant.model.entity.waybill.PreSugBean;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillSaveBean;
import com.talritix.assistant.presenter.waybill.CoHandlePresenter;
import com.talritix.assistant.presenter.waybill.WaybillSavePresenter;
import com.talritix.assistant.presenter.waybill.ConsigneeSuggestPresenter;
import com.talritix.assistant.presenter.waybill.ConsignorPresenter;
import com.talritix.assistant.presenter.waybill.RouteQueryPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.PrintManager;
import com.talritix.assistant.util.ValidationUtils;
import com.talritix.assistant.view.adapter.ConsigneeAdapter;
import com.talritix.assistant.view.adapter.ConsignorAdapter;
import com.talritix.assistant.view.adapter.PreSugAdapter;
import com.talritix.assistant.view.view.CreateWaybillItemViewForPad;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.common.BaseListAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;

import app.route.annotation.RoutePath;
import app.router.Router;
import app.config.AnalyticsUtils;
import app.util.NumberParser;
import app.util.NumberUtils;

import app.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The route path lets Router open this screen. The activity is also the listener handed to every
 * presenter built in initViews, so the responses for settings, party suggestions, saving, order
 * info and the order-number check all come back through the callbacks on this same instance.
 */
@RoutePath(path = "order/create/pad")
public class CreateWaybillForPadActivity extends BaseRefreshActivity implements CoOrderApi.CoOrderDetailListener,
    ConsignorSuggestApi.ConsignorSuggestListener, ConsigneeSuggestApi.ConsigneeSuggestListener,
    CoHandleApi.CoHandleFailureListener, OrderInfoApi.OrderInfoFailureListener, OrderExistCheckApi.OrderExistCheckListener {

    /**
     * Shows the order number. It is filled from orderNum when settings load and again after each
     * successful save, and its trimmed text is sent as order_num. validateInput requires it to be
     * non-empty whatever the rules say.
     */
    @BindView(R.id.waybill_no) EditText waybillNo;
    /**
     * Filled with the server's next billing date and overwritten by the date picker, which writes
     * the pattern "yyyy-MM-dd HH:mm:ss". Its text is sent as billing_date.
     */
    @BindView(R.id.billing_date) TextView billingDate;
    @BindView(R.id.start_station) EditText mEtStartStation;                        //发站
    @BindView(R.id.end_station) EditText endStation;                               //到站
    /**
     * The text here travels together with arrPointId. Both are set by bus events, and the
     * arr_point check needs both of them, so typing text alone does not satisfy it.
     */
    @BindView(R.id.arr_point) EditText arrPoint;                                   //目的网点
    /**
     * Name and phone share one ConsignorAdapter and one item-click handler. Picking a suggestion
     * from either field fills the name, phone and address together.
     */
    @BindView(R.id.consignor_name) InstantAutoComplete consignorName;
    @BindView(R.id.consignor_phone) InstantAutoComplete consignorPhone;
    @BindView(R.id.consignor_address) InstantAutoComplete consignorAddress;
    /**
     * Mirrors the consignor fields, but with ConsigneeAdapter. The name and phone lookups also
     * pass consigneeKeyword.
     */
    @BindView(R.id.consignee_name) InstantAutoComplete consigneeName;
    @BindView(R.id.consignee_phone) InstantAutoComplete consigneePhone;
    @BindView(R.id.consignee_address) InstantAutoComplete consigneeAddress;

    /**
     * First goods row. It is always added to the request and always validated.
     */
    @BindView(R.id.goods_name) InstantAutoComplete goodsName;
    @BindView(R.id.goods_package) InstantAutoComplete goodsPackage;
    /**
     * Each item view exposes its text through getContent and its parsed number through
     * getContentValue. On the price views, getWeight returns the unit label picked from
     * unitLabels, which decides both the freight formula and unit_p_unit.
     */
    @BindView(R.id.goods_size) CreateWaybillItemViewForPad goodsSize;
    @BindView(R.id.goods_weight) CreateWaybillItemViewForPad goodsWeight;
    @BindView(R.id.goods_price) CreateWaybillItemViewForPad goodsPrice;
    @BindView(R.id.goods_num) CreateWaybillItemViewForPad goodsNum;
    /**
     * Second goods row. It is validated and sent only while mLLGoodsInfo1 is shown, but
     * updateFreightTotal reads it either way.
     */
    @BindView(R.id.goods_name_1) InstantAutoComplete goodsName1;
    @BindView(R.id.goods_package_1) InstantAutoComplete goodsPackage1;
    @BindView(R.id.goods_size_1) CreateWaybillItemViewForPad goodsSize1;
    @BindView(R.id.goods_price_1) CreateWaybillItemViewForPad goodsPrice1;
    @BindView(R.id.goods_weight_1) CreateWaybillItemViewForPad goodsWeight1;
    @BindView(R.id.goods_num_1) CreateWaybillItemViewForPad goodsNum1;
    /**
     * Third goods row. It follows the same rules as the second row, gated by mLLGoodsInfo2.
     */
    @BindView(R.id.goods_name_2) InstantAutoComplete goodsName2;
    @BindView(R.id.goods_package_2) InstantAutoComplete goodsPackage2;
    @BindView(R.id.goods_size_2) CreateWaybillItemViewForPad goodsSize2;
    @BindView(R.id.goods_price_2) CreateWaybillItemViewForPad goodsPrice2;
    @BindView(R.id.goods_weight_2) CreateWaybillItemViewForPad goodsWeight2;
    @BindView(R.id.goods_num_2) CreateWaybillItemViewForPad goodsNum2;

    /**
     * The visibility of these two containers is the single switch for how many goods rows count.
     * goodsAdd reveals them in order, and resetForm leaves them as they are.
     */
    @BindView(R.id.ll_goods_info_1) LinearLayout mLLGoodsInfo1;
    @BindView(R.id.ll_goods_info_2) LinearLayout mLLGoodsInfo2;

    /**
     * Field titles that highlightRequiredTitles recolors when the matching rule is required.
     */
    @BindView(R.id.ass_create_waybill_required_order_num) TextView mTvOrderNumTitle;
    @BindView(R.id.ass_create_waybill_required_billing_date) TextView mTvBillDateTitle;
    @BindView(R.id.ass_create_waybill_required_start_station) TextView mTvStartTitle;
    @BindView(R.id.ass_create_waybill_required_end_station) TextView mTvArrTitle;
    @BindView(R.id.ass_create_waybill_required_arr_point) TextView mTvArrPointTitle;
    @BindView(R.id.ass_create_waybill_required_receiver) TextView mTvCeeNameTitle;                //收货人
    @BindView(R.id.ass_create_waybill_required_receiver_phone) TextView mTvCeeMobileTitle;       //收货电话
    @BindView(R.id.ass_create_waybill_required_receiver_address) TextView mTvCeeAddrInfoTitle;    //收货地址
    @BindView(R.id.ass_create_waybill_required_consignor) TextView mTvCorNameTitle;               //发货人
    @BindView(R.id.ass_create_waybill_required_consignor_phone) TextView mTvCorMobileTitle;      //发货人电话
    @BindView(R.id.ass_create_waybill_required_consignor_address) TextView mTvCorAddrInfoTitle;  //发货人地址

    @BindView(R.id.ass_create_waybill_required_product_name) TextView mTvNameTitle;               //货物名称
    @BindView(R.id.ass_create_waybill_required_goods_num) TextView mTvGoodsNumTitle;              //货号
    @BindView(R.id.ass_create_waybill_required_num) TextView mTvNumTitle;                         //件数
    @BindView(R.id.ass_create_waybill_required_package) TextView mTvPkgTitle;                     //包装
    @BindView(R.id.ass_create_waybill_required_weight) TextView mTvWeightTitle;                   //重量
    @BindView(R.id.ass_create_waybill_required_volume) TextView mTvVolumeTitle;                   //体积
    @BindView(R.id.ass_create_waybill_required_unit_p) TextView mTvUnitPTitle;                    //单价
    @BindView(R.id.ass_create_waybill_required_cashreturn) TextView mTvCashreturnTitle;           //现返
    @BindView(R.id.ass_create_waybill_required_discount) TextView mTvDiscountTitle;               //欠返
    @BindView(R.id.ass_create_waybill_required_delivery) TextView mTvDeliveryTitle;               //提货方式
    @BindView(R.id.ass_create_waybill_required_co_delivery) TextView mTvCoDeliveryTitle;          //代收货款
    @BindView(R.id.ass_create_waybill_required_remark) TextView mTvRemarkTitle;           //备注
    @BindView(R.id.ass_create_waybill_required_receipt_info) TextView mTvReceiptInfoTitle;           //回单

    /**
     * Each radio button is made visible only if its code is in the configured optional payments.
     * Checking one sets payMode and payModeName through the shared listener.
     */
    @BindView(R.id.pay_method) RadioGroup payMethod;
    @BindView(R.id.pay_billing) RadioButton payBilling;
    @BindView(R.id.pay_monthly) RadioButton payMonthly;
    @BindView(R.id.pay_arrival) RadioButton payArrival;
    @BindView(R.id.pay_owed) RadioButton payOwed;
    @BindView(R.id.pay_co_delivery) RadioButton payCoDelivery;
    @BindView(R.id.pay_receipt) RadioButton payReceipt;
    @BindView(R.id.pay_multi) RadioButton payMulti;
    /**
     * The panel of per-method amounts. It becomes visible only when pay_multi is checked, and only
     * the pay_multi branch of fillPayAmounts reads these fields.
     */
    @BindView(R.id.pay_method_value) LinearLayout payMethodValue;
    @BindView(R.id.goods_info_add) ImageView mIvGoodsInfoAdd;
    @BindView(R.id.pay_now_value) CreateWaybillItemViewForPad payNowValue;             //现付
    @BindView(R.id.pay_monthly_statement_value) CreateWaybillItemViewForPad monthlyStatementValue;             //月结
    @BindView(R.id.pay_arrival_value) CreateWaybillItemViewForPad payArrivalValue;             //到付
    @BindView(R.id.pay_owed_value) CreateWaybillItemViewForPad payUndoValue;             //欠付
    @BindView(R.id.pay_back_value) CreateWaybillItemViewForPad payBackValue;             //回付
    @BindView(R.id.pay_co_delivery_value) CreateWaybillItemViewForPad payCoDeliveryValue;             //货款扣

    /**
     * The delivery mode field is picked from an action sheet, never typed. Its label is shown
     * here, while the matching code is kept in deliveryWay.
     */
    @BindView(R.id.delivery_mode) CreateWaybillItemViewForPad deliveryMode;              //提货方式
    @BindView(R.id.freight_back_now) CreateWaybillItemViewForPad freightBackNow;         //现返
    @BindView(R.id.freight_back_after) CreateWaybillItemViewForPad freightBackAfter;     //欠返
    @BindView(R.id.freight_collection) CreateWaybillItemViewForPad freightCollection;    //代收

    @BindView(R.id.receipt) CreateWaybillItemViewForPad receipt;                         //回单

    @BindView(R.id.remark) InstantAutoComplete remark;
    /**
     * Their checked state is saved to preferences on each change. After a successful save, it
     * decides whether order info is fetched and what gets printed.
     */
    @BindView(R.id.print_waybill) CheckBox printWaybill;
    @BindView(R.id.print_label) CheckBox printLabel;
    /**
     * Disabled while a save request is in flight, and enabled again by every response path.
     */
    @BindView(R.id.save) TextView save;
    @BindView(R.id.et_goods_number) EditText mEtGoodsNumber;                   //货号编辑框
    /**
     * A two-column grid with one cell per FunctionItem in feeItems.
     */
    @BindView(R.id.rv_fee) RecyclerView mFeeRecycerView;

    /**
     * Stays null until onSettingSuccess runs. waybillSave checks coRules for null and reloads
     * instead of saving; the other readers assume the settings are already present.
     */
    protected CoSetting coSetting;
    /**
     * The per-field show and required rules that drive validation, required-title highlighting and
     * which fee rows exist.
     */
    protected CoSetting.CoSettingBean.Co1Bean.CoBean coRules;
    protected CoSetting.FnFormulaBean fnFormula;

    /**
     * Starts from the configured default price pattern and is replaced by the price_mode of each
     * picked SugBean. It is sent as "0" when empty.
     */
    protected String priceMode = "";
    /**
     * The code of the checked payment method, such as "pay_billing". It is reset to the configured
     * default after each save and drives fillPayAmounts.
     */
    protected String payMode = "";
    protected String payModeName = "";
    protected String deliveryWay = "";
    /**
     * Starts as "0", and buildWaybillJson replaces it with the picked route's id. resetForm sets
     * it to an empty string, which is sent unless a new route is picked.
     */
    protected String routeId = "0";                     //线路id，默认为0
    protected String routeNick = "";
    protected String arrPointId = "";
    protected String consigneeKeyword = "";
    /**
     * The server-issued order number. It is sent as sys_order_num, replaced with the next number
     * after a save, and passed to the order-number check when a save fails with errno -1000001.
     */
    protected String sysOrderNum = "";                  //运单号
    protected String goodsNumber = "";                   //货号
    protected String nextBillingDate = "";              //下一单开单日期
    protected String orderNum = "";

    /**
     * The company id of the first route node of the last picked route that had nodes. It survives
     * resetForm, so a later order without a picked route still sends it.
     */
    private int startPointCompanyId = 0;
    private String startStation = "";
    /**
     * Taken from the save response. It keys the order-info request and the printed order number.
     */
    protected String odLinkId = "";

    /**
     * All six are created in initViews with this activity as their listener. Their methods named
     * onResult, onError and onSelect are the calls that start requests.
     */
    private CoOrderApi.CoOrderCallback coSettingPresenter;
    private ConsignorSuggestApi.ConsignorSuggestCallback consignorPresenter;
    private ConsigneeSuggestApi.ConsigneeSuggestCallback consigneePresenter;
    private CoHandleApi.CoHandleCallback waybillSavePresenter;
    private OrderInfoApi.OrderInfoCallback printPresenter;
    private OrderExistCheckApi.OrderExistCheckCallback orderNumPresenter;

    private ConsignorAdapter consignorAdapter;
    private ConsigneeAdapter consigneeAdapter;
    private PreSugAdapter goodsNameAdapter;
    private PreSugAdapter goodsPackageAdapter;
    private PreSugAdapter remarkAdapter;
    /**
     * The last route suggestion received over RxBus. resetForm clears it. buildWaybillJson reads
     * its route data, and both suggestion screens receive it as their starting point.
     */
    protected SugBean selectedSug;

    /**
     * The unit labels offered in the price action sheet. An index from the sheet indexes this
     * list, and the labels must match the literals compared in buildWaybillJson and
     * updateFreightTotal.
     */
    private ArrayList<String> unitLabels = new ArrayList<>();

    private ArrayList<PreSugBean> goodsNameSuggestions = new ArrayList<>();
    private ArrayList<PreSugBean> goodsPackageSuggestions = new ArrayList<>();
    private ArrayList<PreSugBean> remarkSuggestions = new ArrayList<>();

    private ArrayList<UnitOption> unitOptions = new ArrayList<>();
    /**
     * The route nodes sent as bean.route. A bus pick replaces them, and so does any selectedSug
     * that has nodes at build time.
     */
    protected List<SugBean.RouteNodesBean> routeNodes = new ArrayList<>();

    private ArrayList<ConsignorBean> consignorList = new ArrayList<>();
    private ArrayList<ConsigneeBean> consigneeList = new ArrayList<>();

    /**
     * Parallel lists: the same index gives a delivery mode code and its display name. Both sheet
     * picks and initDeliveryWay rely on that alignment.
     */
    private ArrayList<String> deliveryWayCodes = WaybillOptionTables.deliveryModeKeys();
    private ArrayList<String> deliveryWayNames = WaybillOptionTables.translateDeliveryModes(deliveryWayCodes);

    private ArrayList<String> optionalPayments = new ArrayList<>();

    /**
     * Rebuilt by initFeeItems from coRules. Each item's value is written by its grid cell's
     * watcher, or by updateFreightTotal for freight, and read back by key through findFeeItem.
     */
    public ArrayList<FunctionItem> feeItems = new ArrayList<>();

    private BaseListAdapter<FunctionItem> feeAdapter;

    /**
     * Copied from the co_pay_adv_paid rule's show flag. When it is true, a checkbox row keyed
     * "co_payed_adv" follows the advance-payment fee, and its selection feeds co_pay_adv_paid in
     * the request.
     */
    private boolean coPayAdvPaid = false; // 垫付费已付标识
    /**
     * The grid position of the fee that failed validation, or -1. FeeViewHolder focuses its input
     * when it binds that position.
     */
    private int feeErrorIndex = -1; // 费用报错position

    /**
     * The field whose dropdown should open when suggestions arrive. A touch sets it; typing in the
     * consignor phone or either consignee field clears it.
     */
    private InstantAutoComplete focusedAutoComplete;

    private TextWatcher consignorNameWatcher;
    private TextWatcher consignorPhoneWatcher;

    private TextWatcher consigneeNameWatcher;
    private TextWatcher consigneePhoneWatcher;

    private TextWatcher freightWatcher;
    /**
     * Remembers which of the three price views opened the unit sheet, so the chosen label goes
     * back to that row.
     */
    private CreateWaybillItemViewForPad pendingPriceView;

    /**
     * Registered in initViews for three event classes and unregistered in onDestroy. It handles
     * the SugBean picked on the end-station or arrival-point screens, and the network point picked
     * alone.
     */
    private RxBus.OnEventListener busListener = new RxBus.OnEventListener() {
        @Override public void onEvent(Object o) {
            if (o != null) {
                if (o instanceof SugBean) {
                    selectedSug = (SugBean) o;
                    // Only events tagged "endStation" put show_val into the end station. Picks
                    // from the arrival-point screen leave the end station alone unless the next
                    // rule applies.
                    if (TextUtils.equals(selectedSug.fromType, "endStation")) { // 到站
                        endStation.setText(selectedSug.show_val);
                    }
                    // When neither the arrival-point field nor the route field is shown, the end
                    // station takes the suggestion's name, replacing any show_val written just
                    // before.
                    if (!coRules.arr_point.show && !coRules.route.show) {
                        endStation.setText(selectedSug.name);
                    }
                    priceMode = selectedSug.price_mode; //设置价格模式
                    arrPoint.setText(selectedSug.name);
                    arrPointId = selectedSug.company_id;
                    routeNodes = selectedSug.route_nodes;
                } else if (o instanceof NetPointBean.OrgInfoBean) {
                    NetPointBean.OrgInfoBean point = (NetPointBean.OrgInfoBean) o;
                    arrPoint.setText(point.name);
                    arrPointId = point.id;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_create_waybill_for_pad);

        ButterKnife.bind(this);
        initAppBar("开单", true);
        showMenu(R.menu.ass_create_waybill_menu);

        initViews();
        bindTouchListeners();
        startRefresh(); //刷新开单相关配置
    }

    /**
     * Unregistering drops the RxBus reference to busListener, and with it the reference to this
     * activity.
     */
    @Override protected void onDestroy() {
        RxBus.getDefault().unregister(busListener);
        super.onDestroy();
    }

    /**
     * 跳转运单列表
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the waybill list and logs the event. The call still falls through to super, whose
        // return value is returned.
        if (item.getItemId() == R.id.action_btn) {
            Router.getInstance().build("order/list").navigate();
            AnalyticsUtils.logEvent(this, "co_010");
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.save)
    public void waybillSave() {
        AnalyticsUtils.logEvent(this, "co_020");
        // With no rules loaded the form cannot be validated or serialized, so a tap on save
        // retries the settings load instead.
        if (coRules == null) {
            startRefresh();
            return;
        }
        if (!validateInput()) {
            return;
        }
        // Save stays disabled until a response arrives. Every failure branch in onCoHandleFailed enables
        // it again, and so does the success path.
        save.setEnabled(false);
        // The first send carries is_co_check true. If the server answers errno 320,
        // onCoHandleFailed lets the user resend the same form with false.
        waybillSavePresenter.onResult(buildWaybillJson(true));
    }

    /**
     * 组装保存运单的请求数据
     */
    private String buildWaybillJson(boolean isCoCheck) {
        // Besides returning JSON, this writes the goodsNumber, startPointCompanyId, routeId,
        // routeNick and startStation fields, and it stores the station texts in preferences. It
        // therefore needs a loaded coSetting, and it may run twice for one order when the 320
        // dialog resends.
        WaybillSaveBean bean = new WaybillSaveBean();
        bean.is_co_check = isCoCheck;
        bean.sys_order_num = sysOrderNum;
        bean.order_num = waybillNo.getText().toString().trim();
        bean.billing_date = billingDate.getText().toString().trim();
        if (TextUtils.isEmpty(priceMode)) {
            bean.price_mode = "0";
        } else {
            bean.price_mode = priceMode;
        }
        goodsNumber = mEtGoodsNumber.getText().toString().trim();
        bean.goods_num = goodsNumber;
        bean.entrust_num = "";
        // "1" needs both the feature switch and a selected checkbox row. If the "co_payed_adv" row
        // is absent, findFeeItem returns a new FunctionItem and its default selection decides.
        if (coPayAdvPaid && findFeeItem("co_payed_adv", feeItems).isSelected()) {
            bean.co_pay_adv_paid = "1";
        } else {
            bean.co_pay_adv_paid = "0";
        }

        // 线路信息
        String routeTime;
        // A picked suggestion with route_nodes supplies the whole route. Otherwise the route time
        // and hours are empty, while routeId, routeNick and routeNodes keep their field values;
        // the later assignment of routeNodes overrides the null set on bean.route here.
        String transHour;
        if (selectedSug != null && selectedSug.route_nodes != null) {
            routeNodes = selectedSug.route_nodes;
            // An empty node list leaves the previous start point in place rather than resetting
            // it.
            if (routeNodes.size() > 0) {
                startPointCompanyId = routeNodes.get(0).company_id;
            }
            routeId = "" + selectedSug.route_id;
            routeNick = selectedSug.route_nick;
            routeTime = selectedSug.route_time;
            transHour = selectedSug.trans_hour;
        } else {
            bean.route = null;
            transHour = "";
            routeTime = "";
        }
        // The through flags are copied from any picked suggestion, even one without route nodes.
        if (selectedSug != null) {
            bean.is_through = selectedSug.is_through;
            bean.old_is_through = selectedSug.old_is_through;
        }
        bean.start_point = startPointCompanyId;
        bean.route = routeNodes;
        bean.route_id = routeId;
        bean.route_nick = routeNick;
        bean.route_time = routeTime;
        bean.trans_hour = transHour;
        // Without an id the arrival point is left out of the request entirely, even when the field
        // shows text.
        if (!TextUtils.isEmpty(arrPointId)) {
            bean.arr_point = arrPointId;
            bean.arr_point_name = arrPoint.getText().toString();
        }

        // 发/收货人
        bean.cor_name = consignorName.getText().toString().trim();
        bean.cor_mobile = consignorPhone.getText().toString().trim();
        bean.corAddrInfo = new WaybillSaveBean.AddressBean();
        bean.corAddrInfo.showValue = consignorAddress.getText().toString().trim();
        bean.cor_id_num = "";
        bean.cee_name = consigneeName.getText().toString().trim();
        bean.cee_mobile = consigneePhone.getText().toString().trim();
        bean.ceeAddrInfo = new WaybillSaveBean.AddressBean();
        bean.ceeAddrInfo.showValue = consigneeAddress.getText().toString().trim();

        // 发站/到站
        startStation = mEtStartStation.getText().toString().trim();
        // The start text is saved under the same preference key that initStartStation reads, and
        // the end text under the key that restoreEndStation reads. That is how the next order can
        // be prefilled with these stations.
        bean.start = startStation;
        bean.start_info = new WaybillSaveBean.StartInfoBean();
        bean.start_info.show_val = startStation;
        bean.arr_info = new WaybillSaveBean.ArrInfoBean();
        bean.arr_info.show_val = endStation.getText().toString().trim();
        bean.arr_info.magic_addr = endStation.getText().toString().trim();
        PreferenceStore.putString("152e071200d0435c", "0610237429db7240", bean.start, new int[]{1});
        PreferenceStore.putString("152e071200d0435c", "1bf08e9a4993903f", bean.arr_info.show_val, new int[]{1});

        // 货物信息
        bean.goods = new ArrayList<>();
        // When the weight unit is not "KG" the field is taken as tonnes and sent in kilograms: 2.5
        // becomes "2500.0". With "KG" the raw text is sent unchanged.
        WaybillSaveBean.GoodsBean goods1 = new WaybillSaveBean.GoodsBean();
        goods1.name = goodsName.getText().toString().trim();
        goods1.num = goodsNum.getContent();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goods1.weight = goodsWeight.getContent();
        } else {
            goods1.weight = "" + goodsWeight.getContentValue() * 1000f;
        }
        goods1.volume = goodsSize.getContent();
        goods1.unit_p = goodsPrice.getContent();
        goods1.pkg = goodsPackage.getText().toString();
        // Maps the unit label to a code: "元/件" gives per_num and "元/方" gives per_v. Every other
        // label, including "元/KG" and "元/吨", falls through to per_w.
        if (goodsPrice.getWeight().equals("元/件")) {
            goods1.unit_p_unit = "per_num";
        } else if (goodsPrice.getWeight().equals("元/方")) {
            goods1.unit_p_unit = "per_v";
        } else {
            goods1.unit_p_unit = "per_w";
        }

        // Rows two and three are always built, but the isShown checks below decide whether they
        // are sent.
        WaybillSaveBean.GoodsBean goods2 = new WaybillSaveBean.GoodsBean();
        goods2.name = goodsName1.getText().toString().trim();
        goods2.num = goodsNum1.getContent();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goods2.weight = goodsWeight1.getContent();
        } else {
            goods2.weight = "" + goodsWeight1.getContentValue() * 1000f;
        }
        goods2.volume = goodsSize1.getContent();
        goods2.unit_p = goodsPrice1.getContent();
        goods2.pkg = goodsPackage1.getText().toString();
        if (goodsPrice1.getWeight().equals("元/件")) {
            goods2.unit_p_unit = "per_num";
        } else if (goodsPrice1.getWeight().equals("元/方")) {
            goods2.unit_p_unit = "per_v";
        } else {
            goods2.unit_p_unit = "per_w";
        }

        WaybillSaveBean.GoodsBean goods3 = new WaybillSaveBean.GoodsBean();
        goods3.name = goodsName2.getText().toString().trim();
        goods3.num = goodsNum2.getContent();
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            goods3.weight = goodsWeight2.getContent();
        } else {
            goods3.weight = "" + goodsWeight2.getContentValue() * 1000f;
        }
        goods3.volume = goodsSize2.getContent();
        goods3.unit_p = goodsPrice2.getContent();
        goods3.pkg = goodsPackage2.getText().toString();
        if (goodsPrice2.getWeight().equals("元/件")) {
            goods3.unit_p_unit = "per_num";
        } else if (goodsPrice2.getWeight().equals("元/方")) {
            goods3.unit_p_unit = "per_v";
        } else {
            goods3.unit_p_unit = "per_w";
        }

        // isShown is true only when the container and all of its ancestors are visible. A row
        // hidden anywhere up the tree is therefore left out.
        bean.goods.add(goods1);
        if (mLLGoodsInfo1.isShown()) {
            bean.goods.add(goods2);
        }
        if (mLLGoodsInfo2.isShown()) {
            bean.goods.add(goods3);
        }

        bean.delivery_mode = deliveryWay;
        bean.trsp_mode = "";
        bean.notice_delivery = "0";
        // The manager id comes from the settings, and the receipt count is the raw text of its
        // field.
        bean.mgr_id = coSetting.order_data.mgr_id.value;
        bean.receipt_n = receipt.getContent();

        // 费用信息
        bean.co_freight_f = "" + findFeeItem("co_freight_f", feeItems).getValue();
        bean.co_delivery = freightCollection.getContent();
        // Each fee is looked up by key. A fee whose rule hides it has no row, so findFeeItem
        // supplies a new FunctionItem and that item's default value is what gets sent.
        bean.co_delivery_fee = "" + findFeeItem("co_delivery_fee", feeItems).getValue();
        bean.co_delivery_f = "" + findFeeItem("co_delivery_f", feeItems).getValue();
        bean.co_pay_adv = "" + findFeeItem("co_pay_adv", feeItems).getValue();
        bean.declared_value = "" + findFeeItem("declared_value", feeItems).getValue();
        bean.co_insurance = "" + findFeeItem("co_insurance", feeItems).getValue();
        bean.co_pickup_f = "" + findFeeItem("co_pickup_f", feeItems).getValue();
        bean.co_handling_f = "" + findFeeItem("co_handling_f", feeItems).getValue();
        bean.co_upstairs_f = "" + findFeeItem("co_upstairs_f", feeItems).getValue();
        bean.co_pkg_f = "" + findFeeItem("co_pkg_f", feeItems).getValue();
        bean.co_trans_f = "" + findFeeItem("co_trans_f", feeItems).getValue();
        bean.co_install_f = "" + findFeeItem("co_install_f", feeItems).getValue();
        bean.co_make_f = "" + findFeeItem("co_make_f", feeItems).getValue();
        bean.co_misc_f = "" + findFeeItem("co_misc_f", feeItems).getValue();
        // The cash and deferred returns are sent as the raw field text, not as parsed numbers.
        bean.cashreturn = freightBackNow.getContent();
        bean.discount = freightBackAfter.getContent();

        // 合计与付款方式
        float totalFreight = calcTotalFreight(coSetting.co_setting.total_calc);
        // The total adds only the items named in total_calc, and fillPayAmounts then assigns it to
        // the pay fields. With total_calc ["co_freight_f","co_pickup_f"], freight 120 and pickup
        // 10, the total is "130.0", and payMode pay_billing sets pay_billing to "130.0".
        bean.total_price = "" + totalFreight;
        fillPayAmounts(coSetting.co_setting.optional_payment, payMode, bean, totalFreight);
        bean.pay_mode = payMode;
        bean.pay_mode_name = payModeName;
        bean.remark = remark.getText().toString().trim();
        bean.receipt_cat = "receipt";
        bean.co_storage_f = "";
        bean.co_delivery_adv = "";
        bean.co_in_wh_f = "";
        bean.rebate = "";
        bean.tax = "";
        // Replaces the empty trsp_mode set earlier with the personal default transport type.
        bean.trsp_mode = coSetting.psnSetting.transportTypePsnDef;
        // With no cashier, the rebate and cash return are marked paid, and so is the billing
        // payment when the mode is pay_billing. With a cashier, these fields are not set here.
        if (!AppSession.getInstance().getGlobalInfo().hasCashier()) {
            bean.rebate_paid = "1";
            bean.cashreturn_paid = "true";
            if (TextUtils.equals(bean.pay_mode, "pay_billing")) {
                bean.pay_billing_paid = "true";
            }
        }
        return GsonUtil.getGson().toJson(bean);
    }

    /**
     * resetForm runs before the response's next values are applied, so the defaults it restores
     * come from the loaded settings, and the number, goods number and date are then taken from the
     * response.
     */
    @Override public void onCoHandleSuccess(CoHandleSuccess data) {
        showTips("操作成功");
        AnalyticsUtils.logEvent(this, "co_019");

        /* 清空原数据 */
        resetForm();

        orderNum = data.orderData.nextOrderNum;
        goodsNumber = data.orderData.nextGoodsNum;
        nextBillingDate = data.orderData.nextBillingDate;
        sysOrderNum = orderNum;

        // When either print box is checked, order info is requested for the new odLinkId and a
        // progress dialog replaces any open one. onSuccess dismisses it and prints.
        if (printLabel.isChecked() || printWaybill.isChecked()) {
            odLinkId = data.orderData.odLinkID;
            printPresenter.onResult(odLinkId, "");
            dismissProgressDialog();
            showProgressDialog("");
        }
        // initPayOptions inside resetForm already restored the same default payMode.
        payMode = coSetting.co_setting.payment.value;
        waybillNo.setText(orderNum);
        billingDate.setText(nextBillingDate);
        save.setEnabled(true);

        // With no next number and automatic numbering, the next order cannot be numbered, so the
        // screen closes after the tip.
        if (TextUtils.isEmpty(data.orderData.nextOrderNum) && !TextUtils.equals(coSetting.co_setting.order_num.checked, "manual")) { //下一单编号为空并且编号设置不为手动
            showTips("获取下一单单号失败");
            finish();
        }
    }


    /**
     * The order-info response for the saved waybill. Its print settings are passed on so the
     * template checks use them.
     */
    @Override public void onSuccess(WaybillBillingInfo data) {
        dismissProgressDialog();
        printBills(data, data.mPrintSettings);
    }

    /**
     * Lookup failures are ignored, and the dropdown keeps its previous list.
     */
    @Override public void onConsignorSugFailed(String errorMsg) {

    }

    @Override public void onOrderCheckFailed(String errorMsg) {

    }

    /**
     * The response replaces the list reference with an unchecked cast and hands it to the adapter.
     * The dropdown opens only if the field recorded in focusedAutoComplete still has focus.
     */
    @Override public void onConsignorSugSuccess(Object data) {
        consignorList.clear();
        consignorList = (ArrayList<ConsignorBean>) data;
        consignorAdapter.setConsignors(consignorList);
        consignorAdapter.notifyDataSetChanged();
        if (focusedAutoComplete != null && focusedAutoComplete.isFocused()) {
            focusedAutoComplete.showDropDown();
        }

    }

    @Override public void onConsigneeSugFailed(String errorMsg) {

    }

    /**
     * Same flow as the consignor result, but on the shared consignee adapter.
     */
    @Override public void onConsigneeSugSuccess(Object data) {
        consigneeList.clear();
        consigneeList = (ArrayList<ConsigneeBean>) data;
        consigneeAdapter.setConsignees(consigneeList);
        consigneeAdapter.notifyDataSetChanged();
        if (focusedAutoComplete != null && focusedAutoComplete.isFocused()) {
            focusedAutoComplete.showDropDown();
        }
    }

    @Override public void onOrderInfoFailed(ApiResponse response) {

    }

    @Override public void onOrderCheckSuccess(CoHandleSuccess data) {

    }

    /**
     * Three outcomes. Errno -1000001 starts an order-number check and re-enables save. Errno 320
     * builds a detailed message and asks whether to continue. Anything else shows the message and
     * re-enables save.
     */
    @Override public void onCoHandleFailed(ApiResponse response) {
        StringBuilder errorMsg = new StringBuilder();
        errorMsg.append(response.getErrmsg());
        if (-1000001 == response.getErrno()) {
            orderNumPresenter.onError(sysOrderNum);
            save.setEnabled(true);
        } else if (320 == response.getErrno()) {
            // Each failed_detail entry adds a new indented line: an object contributes its "msg"
            // and a plain string is used as is. Errmsg "E" with [{"msg":"A"},"B"] gives
            // "E\r\n\tA\r\n\tB".
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject dataObj = new JSONObject(response.getData());
                    if (dataObj.has("failed_detail")) {
                        JSONArray arr = dataObj.optJSONArray("failed_detail");
                        if (arr != null) {
                            for (int i = 0; i < arr.length(); i++) {
                                final JSONObject item = arr.optJSONObject(i);
                                if (item != null && item.has("msg")) {
                                    errorMsg.append("\r\n\t").append(item.optString("msg"));
                                } else {
                                    String strItem = arr.optString(i);
                                    if (!TextUtils.isEmpty(strItem)) {
                                        errorMsg.append("\r\n\t").append(strItem);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(CreateWaybillForPadActivity.class.getSimpleName(), e.toString());
                }
            }
            new CustomDialog.Builder(this)
                .message(errorMsg.toString())
                .positive("继续", (dialog, which) -> {
                    // Continuing resends the form with is_co_check false, and save stays disabled
                    // until that second response arrives.
                    waybillSavePresenter.onResult(buildWaybillJson(false));
                })
                .negative("取消", (dialog, which) -> {
                    save.setEnabled(true);
                })
                .create().show();
        } else {
            // Same detail extraction as the 320 branch, shown as a tip instead of a dialog.
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject dataObj = new JSONObject(response.getData());
                    if (dataObj.has("failed_detail")) {
                        JSONArray arr = dataObj.optJSONArray("failed_detail");
                        if (arr != null) {
                            for (int i = 0; i < arr.length(); i++) {
                                final JSONObject item = arr.optJSONObject(i);
                                if (item != null && item.has("msg")) {
                                    errorMsg.append("\r\n\t").append(item.optString("msg"));
                                } else {
                                    String strItem = arr.optString(i);
                                    if (!TextUtils.isEmpty(strItem)) {
                                        errorMsg.append("\r\n\t").append(strItem);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(CreateWaybillForPadActivity.class.getSimpleName(), e.toString());
                }
            }
            showTips(errorMsg.toString());
            save.setEnabled(true);
        }
    }

    /**
     * The refresh indicator stops and coSetting stays as it was. If it is still null, a tap on
     * save tries the load again.
     */
    @Override public void onSettingFailed(String error_msg) {
        finishRefresh(true, false, new int[0]);
        showTips(error_msg);
    }

    /**
     * Parses the settings and applies them in a fixed order. coRules and coPayAdvPaid must be set
     * before initFeeItems because addFeeItem reads both, and coSetting must be assigned before
     * initGoodsNum, initStartStation, initPayOptions and initDeliveryWay, which dereference it.
     */
    @Override public void onSettingSuccess(ApiResponse response) {
        coSetting = CoSetting.objectFromData(response.getData());
        // The company id is saved to preferences for use elsewhere.
        PreferenceStore.putString("152e071200d0435c", "company_id_true", coSetting.company_id + "", new int[0]);

        coRules = coSetting.co_setting.co.co;
        fnFormula = coSetting.finance_setting.fn_formula;
        priceMode = coSetting.cut_payment_set.default_price_pattern.value;
        sysOrderNum = coSetting.order_data.order_num.value;
        orderNum = sysOrderNum;
        waybillNo.setText(orderNum);
        nextBillingDate = coSetting.order_data.billing_date.value;
        billingDate.setText(nextBillingDate);
        // Only goods_num is null-checked; the other order_data fields above are read directly.
        if (coSetting.order_data != null && coSetting.order_data.goods_num != null) {
            goodsNumber = coSetting.order_data.goods_num.value;
            mEtGoodsNumber.setText(goodsNumber);
        }
        finishRefresh(true, false, new int[0]);

        CoSetting.OrderDataBean orderData = coSetting.order_data;
        // The weight title names the configured unit, which is the same switch that decides
        // whether buildWaybillJson converts tonnes to kilograms.
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            mTvWeightTitle.setText("重量/kg");
        } else {
            mTvWeightTitle.setText("重量/吨");
        }
        // Must precede initFeeItems so the paid-checkbox row is added after the advance-payment
        // fee.
        coPayAdvPaid = coRules.co_pay_adv_paid.show;
        initFeeItems();

        if (coSetting.co_setting.receipt_num != null) {
            receipt.setContent(coSetting.co_setting.receipt_num.value);
        }

        // Only row one gets its default piece count here. goodsAdd applies it to rows two and
        // three when they are revealed.
        initGoodsNum(goodsNum);
        // 初始化发站
        initStartStation();
        // 初始化到站
        restoreEndStation();
        // 初始化价格单位
        unitLabels.add("元/件");
        // The labels are added in order per piece, per cubic metre, then per weight. That order is
        // what action-sheet indexes map to in unitLabels. Each call to this method appends the
        // entries again.
        UnitOption option1 = new UnitOption();
        option1.label = "元/件";
        option1.code = "per_num";
        unitOptions.add(option1);

        unitLabels.add("元/方");
        UnitOption option2 = new UnitOption();
        option2.label = "元/方";
        option2.code = "per_v";
        unitOptions.add(option2);

        UnitOption option = new UnitOption();
        // The weight label follows the configured unit, and "元/KG" and "元/吨" are the two labels
        // updateFreightTotal treats as weight pricing.
        if (coSetting.co_setting.weight_unit.value.equals("KG")) {
            unitLabels.add("元/KG");
            option.label = "元/KG";
            option.code = "per_w";
            unitOptions.add(option);
        } else {
            unitLabels.add("元/吨");
            option.label = "元/吨";
            option.code = "per_w";
            unitOptions.add(option);
        }

        // 货物名称
        List<CoSetting.CoSettingBean.SelcValueBean> nameList = coSetting.co_setting.goods_name.selc_value;
        // Goods names take each option's key and packages take its value. Both are stored in
        // PreSugBean.city, which bindSuggestions copies into the field on a pick.
        if (nameList != null) {
            for (int i = 0; i < nameList.size(); i++) {
                PreSugBean bean = new PreSugBean();
                bean.city = nameList.get(i).key;
                goodsNameSuggestions.add(bean);
            }
            goodsNameAdapter.notifyDataSetChanged();
        }

        // 货物包装
        List<CoSetting.CoSettingBean.PkgNameBean.SelcValueBean> pkgList = coSetting.co_setting.pkg_name.selc_value;
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                PreSugBean bean = new PreSugBean();
                bean.city = pkgList.get(i).value;
                goodsPackageSuggestions.add(bean);
            }
            goodsPackageAdapter.notifyDataSetChanged();
        }

        initPayOptions();
        initDeliveryWay();

        // Focus starts on the end station.
        endStation.requestFocus();

        // The chained null checks guard the highlighting only; the earlier lines already
        // dereferenced co_setting.co.co.
        if (coSetting != null && coSetting.co_setting != null && coSetting.co_setting.co != null && coSetting.co_setting.co.co != null) {
            highlightRequiredTitles(coSetting.co_setting.co.co);
        }

        // Remark suggestions are added only when the transport remark list has entries.
        if (coSetting != null && coSetting.co_setting != null && coSetting.co_setting.transport_remark != null
            && coSetting.co_setting.transport_remark.selc_value.size() > 0) {
            for (CoSetting.CoSettingBean.TransportAddBean.ValueBean bean : coSetting.co_setting.transport_remark.selc_value) {
                PreSugBean preBean = new PreSugBean();
                preBean.city = bean.value;
                remarkSuggestions.add(preBean);
            }
            remarkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Already-loaded settings only stop the refresh indicator. Otherwise a settings request is
     * started through coSettingPresenter with the argument shown.
     */
    @Override public void onReloadSetting() {
        if (coSetting != null) {
            finishRefresh(true, false, new int[0]);
        } else {
            coSettingPresenter.onError("def_ot");
        }
    }

    /**
     * Reveals the goods rows one at a time and applies the default piece count to each. The first
     * tap shows row two, the second shows row three and hides the add icon; the tip is reached
     * only if the icon is still visible with both rows shown.
     */
    @OnClick(R.id.goods_info_add)
    void goodsAdd() {
        if (mLLGoodsInfo1.isShown()) {
            if (mLLGoodsInfo2.isShown()) {
                showTips("货物信息最有只能有3个");
            } else {
                mLLGoodsInfo2.setVisibility(View.VISIBLE);
                initGoodsNum(goodsNum2);
                mIvGoodsInfoAdd.setVisibility(View.GONE);
            }
        } else {
            mLLGoodsInfo1.setVisibility(View.VISIBLE);
            initGoodsNum(goodsNum1);
        }
    }

    @OnClick(R.id.billing_date)
    void billingDate() {
        // The picker opens at the current time. The chosen millis are formatted in the device's
        // default time zone, and a new formatter is made for each pick.
        DateRangePickerDialog.newInstance(DateTimeUtils.currentTimeMillis()).show(getFragmentManager(), new DateSelectListener() {
            @Override public void onDateSelected(long timeInMillis) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dt = new Date();
                dt.setTime(timeInMillis);
                billingDate.setText(sf.format(dt));
            }
        });
    }

    /**
     * One grid cell per fee. It binds the title and the current value, shows a checkbox in place
     * of the number for the paid row, and writes edits back to the item in feeItems.
     */
    class FeeViewHolder extends BaseViewHolder<FunctionItem> {

        CreateWaybillItemViewForPad contentView;
        TextView   titleView;

        FeeViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.edit_content);
            titleView = itemView.findViewById(R.id.title);
        }

        @Override
        public void bindItem(final FunctionItem feeItem, int position) {
            titleView.setText(feeItem.getTitle());

            // Titles over three characters get a smaller size: "货款手续费" (5 characters) gets 14,
            // "运费" gets 15.
            if (!TextUtils.isEmpty(feeItem.getTitle()) && feeItem.getTitle().length() > 3) {
                titleView.setTextSize(14);
            } else {
                titleView.setTextSize(15);
            }
            // The tag records which fee this cell currently shows, so the watcher below can tell
            // whether it still belongs to this cell.
            contentView.setTag(feeItem.getKey());
            // A value of 0 is shown as an empty field so the hint shows: 12.5 displays "12.5" and
            // 0 displays "".
            float value = NumberUtils.parseFloatSafe(findFeeItem((String) contentView.getTag(), feeItems).getValue() + "");
            contentView.setContent(value == 0 ? "" : value + "");
            if (feeItem.getKey().equals("co_freight_f")) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                titleView.setTypeface(Typeface.DEFAULT);
            }

            // The paid row keeps no amount. Its checkbox toggles the item's selected flag, which
            // buildWaybillJson reads for co_pay_adv_paid.
            if (feeItem.getKey().equals("co_payed_adv") && coPayAdvPaid) {
                contentView.setPaidVisible(true);
                contentView.setContentVisible(false);
                contentView.setOnCheckChangeListener(feeItem::setSelected);
            } else {
                contentView.setPaidVisible(false);
                contentView.setContentVisible(true);
            }

            // A watcher writes only while the view's tag still equals its item's key. So if a
            // watcher from an earlier binding of a reused cell is still attached, it does not
            // write into a different fee.
            TextWatcher textWatcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override public void afterTextChanged(Editable s) {
                    if (TextUtils.equals((String) contentView.getTag(), feeItem.getKey())) {
                        findFeeItem(feeItem.getKey(), feeItems).setValue(contentView.getContentValue());
                    }
                }
            };
            contentView.addContentTextWatcher(textWatcher);

            // Required fees get the required color, and every other fee gets the primary text
            // color reset, so a reused cell never keeps the wrong color.
            if (feeItem.getRequired()) {
                titleView.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
            } else {
                titleView.setTextColor(getResources().getColor(R.color.ass_text_primary));
            }

            // After validation marks a fee and refreshes its position, this rebinding moves focus
            // into that fee's input.
            if (feeErrorIndex == position) {
                contentView.focusContent();
            }
        }
    }

    /**
     * Fields are checked in screen order, and the first failure focuses its field where one
     * exists, shows a tip and returns false. Goods rows two and three are checked only while
     * shown, and for numeric goods fields a value that parses to 0 counts as missing.
     */
    private boolean validateInput() {
        /*基础信息*/
        if (TextUtils.isEmpty(waybillNo.getText().toString().trim())) {
            ValidationUtils.focusEditText(waybillNo);
            showTips("请填写运单号");
            return false;
        }

        // The date has no focus call because it is a picker text, not an editable field.
        if (ValidationUtils.isRequired(coRules.billing_date) && TextUtils.isEmpty(billingDate.getText().toString().trim())) {
            showTips("请填写开单日期");
            return false;
        }

        if (ValidationUtils.isRequired(coRules.start) && TextUtils.isEmpty(mEtStartStation.getText().toString().trim())) {
            ValidationUtils.focusEditText(mEtStartStation);
            showTips("请填写发站");
            return false;
        }

        if (ValidationUtils.isRequired(coRules.arr) && TextUtils.isEmpty(endStation.getText().toString().trim())) {
            ValidationUtils.focusEditText(endStation);
            showTips("请填写到站");
            return false;
        }

        // Both the id from a bus pick and the visible text must be present, so typed text alone
        // fails this check.
        if (ValidationUtils.isRequired(coRules.arr_point) && (TextUtils.isEmpty(arrPointId) || TextUtils.isEmpty(arrPoint.getText().toString()))) {
            ValidationUtils.focusEditText(arrPoint);
            showTips("请填写目的网点");
            return false;
        }

        if (ValidationUtils.isRequired(coRules.goods_num) && TextUtils.isEmpty(mEtGoodsNumber.getText().toString().trim())) {
            ValidationUtils.focusEditText(mEtGoodsNumber);
            showTips("请填写货号");
            return false;
        }

        /* 收/发货人信息*/
        if (ValidationUtils.isRequired(coRules.cee_name) && TextUtils.isEmpty(consigneeName.getText().toString().trim())) {
            ValidationUtils.focusEditText(consigneeName);
            showTips("请填收货人");
            return false;
        }
        if (ValidationUtils.isRequired(coRules.cee_mobile) && TextUtils.isEmpty(consigneePhone.getText().toString().trim())) {
            ValidationUtils.focusEditText(consigneePhone);
            showTips("请填收货电话");
            return false;
        }
        if (ValidationUtils.isRequired(coRules.cee_addr_info) && TextUtils.isEmpty(consigneeAddress.getText().toString().trim())) {
            ValidationUtils.focusEditText(consigneeAddress);
            showTips("请填收货地址");
            return false;
        }
        if (ValidationUtils.isRequired(coRules.cor_name) && TextUtils.isEmpty(consignorName.getText().toString().trim())) {
            ValidationUtils.focusEditText(consignorName);
            showTips("请填发货人");
            return false;
        }
        if (ValidationUtils.isRequired(coRules.cor_mobile) && TextUtils.isEmpty(consignorPhone.getText().toString().trim())) {
            ValidationUtils.focusEditText(consignorPhone);
            showTips("请填发货人电话");
            return false;
        }
        if (ValidationUtils.isRequired(coRules.cor_addr_info) && TextUtils.isEmpty(consignorAddress.getText().toString().trim())) {
            ValidationUtils.focusEditText(consignorAddress);
            showTips("请填发货人地址");
            return false;
        }

        /* 货物信息*/
        if (ValidationUtils.isRequired(coRules.name)) {
            if (TextUtils.isEmpty(goodsName.getText().toString().trim())) {
                ValidationUtils.focusEditText(goodsName);
                showTips("请填货物1名称");
                return false;
            } else if (mLLGoodsInfo1.isShown() && TextUtils.isEmpty(goodsName1.getText().toString().trim())) {
                ValidationUtils.focusEditText(goodsName1);
                showTips("请填货物2名称");
                return false;
            } else if (mLLGoodsInfo2.isShown() && TextUtils.isEmpty(goodsName2.getText().toString().trim())) {
                ValidationUtils.focusEditText(goodsName2);
                showTips("请填货物3名称");
                return false;
            }
        }
        // Each shown row needs a piece count that is present and non-zero: "0" is rejected like an
        // empty field.
        if (ValidationUtils.isRequired(coRules.num)) {
            if (TextUtils.isEmpty(goodsNum.getContent()) || NumberUtils.parseIntSafe(goodsNum.getContent()) == 0) {
                ValidationUtils.focusEditText(goodsNum.getContentView());
                showTips("请填货物1货物件数");
                return false;
            } else if (mLLGoodsInfo1.isShown() && (TextUtils.isEmpty(goodsNum1.getContent()) || NumberUtils.parseIntSafe(goodsNum1.getContent()) == 0)) {
                ValidationUtils.focusEditText(goodsNum1.getContentView());
                showTips("请填货物2货物件数");
                return false;
            } else if (mLLGoodsInfo2.isShown() && (TextUtils.isEmpty(goodsNum2.getContent()) || NumberUtils.parseIntSafe(goodsNum2.getContent()) == 0)) {
                ValidationUtils.focusEditText(goodsNum2.getContentView());
                showTips("请填货物3货物件数");
                return false;
            }
        }
        // The package checks show a tip without moving focus.
        if (ValidationUtils.isRequired(coRules.pkg)) {
            if (TextUtils.isEmpty(goodsPackage.getText().toString())) {
                showTips("请填货物1包装");
                return false;
            } else if (mLLGoodsInfo1.isShown() && TextUtils.isEmpty(goodsPackage1.getText().toString())) {
                showTips("请填货物2包装");
                return false;
            } else if (mLLGoodsInfo2.isShown() && TextUtils.isEmpty(goodsPackage2.getText().toString())) {
                showTips("请填货物3包装");
                return false;
            }
        }
        if (ValidationUtils.isRequired(coRules.weight)) {
            if (TextUtils.isEmpty(goodsWeight.getContent()) || NumberUtils.parseIntSafe(goodsWeight.getContent()) == 0) {
                ValidationUtils.focusEditText(goodsWeight.getContentView());
                showTips("请填货物1货物重量");
                return false;
            } else if (mLLGoodsInfo1.isShown() && (TextUtils.isEmpty(goodsWeight1.getContent()) || NumberUtils.parseFloatSafe(goodsWeight1.getContent())
                .floatValue() == 0)) {
                ValidationUtils.focusEditText(goodsWeight1.getContentView());
                showTips("请填货物2货物重量");
                return false;
            } else if (mLLGoodsInfo2.isShown() && (TextUtils.isEmpty(goodsWeight2.getContent()) || NumberUtils.parseFloatSafe(goodsWeight2.getContent())
                .floatValue() == 0)) {
                ValidationUtils.focusEditText(goodsWeight2.getContentView());
                showTips("请填货物3货物重量");
                return false;
            }
        }
        if (ValidationUtils.isRequired(coRules.volume)) {
            if (TextUtils.isEmpty(goodsSize.getContent()) || NumberUtils.parseIntSafe(goodsSize.getContent()) == 0) {
                ValidationUtils.focusEditText(goodsSize.getContentView());
                showTips("请填货物1货物体积");
                return false;
            } else if (mLLGoodsInfo1.isShown() && (TextUtils.isEmpty(goodsSize1.getContent()) || NumberUtils.parseFloatSafe(goodsSize1.getContent())
                .floatValue() == 0)) {
                ValidationUtils.focusEditText(goodsSize1.getContentView());
                showTips("请填货物2货物体积");
                return false;
            } else if (mLLGoodsInfo2.isShown() && (TextUtils.isEmpty(goodsSize2.getContent()) || NumberUtils.parseFloatSafe(goodsSize2.getContent())
                .floatValue() == 0)) {
                ValidationUtils.focusEditText(goodsSize2.getContentView());
                showTips("请填货物3货物体积");
                return false;
            }
        }
        if (ValidationUtils.isRequired(coRules.unit_p)) {
            if (TextUtils.isEmpty(goodsPrice.getContent()) || NumberUtils.parseIntSafe(goodsPrice.getContent()) == 0) {
                ValidationUtils.focusEditText(goodsPrice.getContentView());
                showTips("请填货物1货物单价");
                return false;
            } else if (mLLGoodsInfo1.isShown() && (TextUtils.isEmpty(goodsPrice1.getContent()) || NumberUtils.parseFloatSafe(goodsPrice1.getContent())
                .floatValue() == 0)) {
                ValidationUtils.focusEditText(goodsPrice1.getContentView());
                showTips("请填货物2货物单价");
                return false;
            } else if (mLLGoodsInfo2.isShown() && (TextUtils.isEmpty(goodsPrice2.getContent()) || NumberUtils.parseFloatSafe(goodsPrice2.getContent())
                .floatValue() == 0)) {
                ValidationUtils.focusEditText(goodsPrice2.getContentView());
                showTips("请填货物3货物单价");
                return false;
            }
        }

        // Reset before the fee loop, so a stale index from an earlier attempt does not refocus a
        // fee that now passes.
        feeErrorIndex = -1;
        /* 费用信息*/
        for (FunctionItem item : feeItems) {
            String message = "";
            switch (item.getKey()) {
                case "co_freight_f": // 运费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_freight_f, item.getValue() + "", "运费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_delivery_fee": // 货款手续费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_delivery_fee, item.getValue() + "", "手续费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_delivery_f": // 送货费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_delivery_f,  item.getValue() + "", "送货费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_pay_adv": // 垫付费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_pay_adv, item.getValue() + "", "垫付费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "declared_value": // 声明价值
                    message = ValidationUtils.messageIfRequiredZero(coRules.declared_value, item.getValue() + "", "声明价值");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_insurance": // 保险费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_insurance, item.getValue() + "", "保险费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_pickup_f": // 提货费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_pickup_f, item.getValue() + "", "提货费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_handling_f": // 装卸费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_handling_f, item.getValue() + "", "装卸费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_upstairs_f": // 上楼费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_upstairs_f, item.getValue() + "", "上楼费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_pkg_f": // 包装费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_pkg_f, item.getValue() + "", "包装费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_trans_f": // 中转费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_trans_f, item.getValue() + "", "中转费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_install_f": // 安装费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_install_f, item.getValue() + "", "安装费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_make_f": // 制单费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_make_f, item.getValue() + "", "制单费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                case "co_misc_f": // 其他费
                    message = ValidationUtils.messageIfRequiredZero(coRules.co_misc_f, item.getValue() + "", "其他费");
                    if (!TextUtils.isEmpty(message)) {
                        showTips(String.format("请填写%s", message));
                        feeErrorIndex = ValidationUtils.indexOfFunctionKey(item.getKey(), feeItems);
                        if (feeErrorIndex != -1) {
                            feeAdapter.notifyItemChanged(feeErrorIndex);
                        }
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        // The returns and the collection amount only need to be present; unlike the goods fields,
        // 0 is accepted.
        if (ValidationUtils.isRequired(coRules.cashreturn) && TextUtils.isEmpty(freightBackNow.getContent())) {
            ValidationUtils.focusEditText(freightBackNow.getContentView());
            showTips("请填现返");
            return false;
        }
        if (ValidationUtils.isRequired(coRules.discount) && TextUtils.isEmpty(freightBackAfter.getContent())) {
            ValidationUtils.focusEditText(freightBackAfter.getContentView());
            showTips("请填欠返");
            return false;
        }
        if (ValidationUtils.isRequired(coRules.co_delivery) && TextUtils.isEmpty(freightCollection.getContent())) {
            ValidationUtils.focusEditText(freightCollection.getContentView());
            showTips("请填代收货款");
            return false;
        }
        // The receipt count must be present and non-zero, like the piece counts.
        if (ValidationUtils.isRequired(coRules.receipt_info) && (TextUtils.isEmpty(receipt.getContent()) || NumberUtils.parseIntSafe(receipt.getContent()) == 0)) {
            ValidationUtils.focusEditText(receipt.getContentView());
            showTips("请填回单份数");
            return false;
        }
        if (ValidationUtils.isRequired(coRules.remark) && TextUtils.isEmpty(remark.getText())) {
            ValidationUtils.focusEditText(remark);
            showTips("请填备注");
            return false;
        }
        return true;
    }

    /**
     * Clears the per-order input after a save but keeps the settings. routeId becomes "" and
     * selectedSug null, so the next order carries no route data from a new pick until one is made,
     * and the defaults are then reapplied.
     */
    private void resetForm() {
        arrPointId = "";
        arrPoint.setText("");
        routeId = "";
        selectedSug = null;

        // region: 清空<到站>
        if (coRules.arr.show) {
            // The clearTexts call below empties the end station in every case. restoreEndStation
            // at the end then refills it from the saved text when this same flag is set.
            if (!PreferenceStore.getBoolean("152e071200d0435c", "42bb422562ed815d", false, new int[]{1})) {
                endStation.setText("");
            }
        }
        // endregion

        // region : 清空开单相关输入框
        clearTexts(endStation, arrPoint, consignorName, consignorPhone,
            consignorAddress, consigneeName, consigneePhone, consigneeAddress, goodsName);
        // The two calls overlap on most fields; together they empty the package, the parties, the
        // arrival point and row one's name.
        clearTexts(goodsPackage, arrPoint, consignorName, consignorPhone,
            consignorAddress, consigneeName, consigneePhone, consigneeAddress, goodsName);

        goodsPackage1.setText("");
        goodsPackage2.setText("");

        goodsName1.setText("");
        goodsName2.setText("");

        // Clears the numeric fields of all three rows whether shown or not. Default counts are
        // then restored only for the rows whose containers are shown, and revealed rows stay
        // revealed.
        clearViews(goodsNum, goodsNum, goodsWeight, goodsSize, goodsPrice, goodsPrice);
        clearViews(goodsNum1, goodsNum1, goodsWeight1, goodsSize1, goodsPrice1, goodsPrice1);
        clearViews(goodsNum2, goodsNum2, goodsWeight2, goodsSize2, goodsPrice2, goodsPrice2);

        initGoodsNum(goodsNum);
        if (mLLGoodsInfo1.isShown()) {
            initGoodsNum(goodsNum1);
        }
        if (mLLGoodsInfo2.isShown()) {
            initGoodsNum(goodsNum2);
        }

        // Clears the receipt, collection and return fields, plus the arrival and goods-deduction
        // multi-pay amounts. The other multi-pay amount fields keep their values.
        clearViews(receipt, freightCollection, payCoDeliveryValue, freightBackNow, freightBackAfter, payArrivalValue);
        clearViews(receipt, receipt, receipt, receipt, payArrivalValue);
        remark.setText("");

        // 初始化费用 adapter
        initFeeItems();
        feeAdapter.notifyDataSetChanged();
        // endregion

        // 初始化发站
        initStartStation();
        // 初始化到站
        restoreEndStation();

        // 初始化提货方式
        initDeliveryWay();
        // 初始化付款方式
        initPayOptions();
    }

    /**
     * A unit label paired with its request code, built alongside unitLabels in onSettingSuccess.
     */
    public static class UnitOption {
        public String label;
        public String code;
        public View   view;
    }

    /**
     * Adds each row's freight by its unit: weight units multiply weight by price, "元/方" multiplies
     * volume by price, and anything else multiplies count by price. Row one at 元/件 with 10 pieces
     * at 5 gives 50, row two at 元/KG with 100 at 0.3 gives 30, so freight is 80. Rows are read
     * whether or not they are shown.
     */
    private void updateFreightTotal() {
        float total = 0;
        float totalWeight = 0;
        float totalSize = 0;

        if (goodsPrice.getWeight().equals("元/KG") || goodsPrice.getWeight().equals("元/吨")) {
            totalWeight = goodsWeight.getContentValue();
            total += totalWeight * goodsPrice.getContentValue();
        } else if (goodsPrice.getWeight().equals("元/方")) {
            totalSize = goodsSize.getContentValue();
            total += totalSize * goodsPrice.getContentValue();
        } else {
            total += goodsNum.getContentValue() * goodsPrice.getContentValue();
        }
        totalWeight = 0;
        totalSize = 0;
        if (goodsPrice1.getWeight().equals("元/KG") || goodsPrice1.getWeight().equals("元/吨")) {
            totalWeight = goodsWeight1.getContentValue();
            total += totalWeight * goodsPrice1.getContentValue();
        } else if (goodsPrice1.getWeight().equals("元/方")) {
            totalSize = goodsSize1.getContentValue();
            total += totalSize * goodsPrice1.getContentValue();
        } else {
            total += goodsNum1.getContentValue() * goodsPrice1.getContentValue();
        }
        totalWeight = 0;
        totalSize = 0;
        if (goodsPrice2.getWeight().equals("元/KG") || goodsPrice2.getWeight().equals("元/吨")) {
            totalWeight = goodsWeight2.getContentValue();
            total += totalWeight * goodsPrice2.getContentValue();
        } else if (goodsPrice2.getWeight().equals("元/方")) {
            totalSize = goodsSize2.getContentValue();
            total += totalSize * goodsPrice2.getContentValue();
        } else {
            total += goodsNum2.getContentValue() * goodsPrice2.getContentValue();
        }

        // Position 0 is the freight row whenever freight is shown, because initFeeItems adds it
        // first. The refresh makes the grid display the new total.
        findFeeItem("co_freight_f", feeItems).setValue(total);
        feeAdapter.notifyItemChanged(0);
    }

    /**
     * Adds the three piece counts, each parsed through parseIntSafe.
     */
    private int totalGoodsNum() {
        return NumberUtils.parseIntSafe(goodsNum.getContent()) + NumberUtils.parseIntSafe(goodsNum1.getContent()) +
            NumberUtils.parseIntSafe(goodsNum2.getContent());
    }

    /**
     * Puts the last saved end station back only when the end station field is shown, the
     * preference flag is set and a saved text exists; otherwise the field is left untouched.
     */
    private void restoreEndStation() {
        String endStationText = PreferenceStore.getString("152e071200d0435c", "1bf08e9a4993903f", new int[]{1});
        if (coRules.arr.show) {
            if (PreferenceStore.getBoolean("152e071200d0435c", "42bb422562ed815d", false, new int[]{1})) {
                if (!TextUtils.isEmpty(endStationText)) {
                    endStation.setText(endStationText);
                }
            }
        }
    }

    /**
     * A non-empty delivery_way setting wins and its label comes from the label map. Otherwise the
     * personal default is looked up in deliveryWayCodes, and if no code matches, deliveryWay stays
     * empty and the field keeps its text.
     */
    private void initDeliveryWay() {
        deliveryWay = coSetting.co_setting.delivery_way.value;
        if (TextUtils.isEmpty(deliveryWay)) {
            int itemIndex = -1;
            for (int i = 0; i < deliveryWayCodes.size(); i++) {
                String code = deliveryWayCodes.get(i);
                if (TextUtils.equals(coSetting.psnSetting.deliveryWayPsnDef, code)) {
                    itemIndex = i;
                    break;
                }
            }
            if (itemIndex >= 0) {
                deliveryWay = deliveryWayCodes.get(itemIndex);
                deliveryMode.setContent(deliveryWayNames.get(itemIndex));
            }
        } else {
            deliveryMode.setContent((String) WaybillOptionTables.deliveryModeLabels().get(deliveryWay));
        }
    }

    /**
     * Items are added in a fixed order with freight first, which is the position
     * updateFreightTotal refreshes. Fees hidden by their rule are skipped, and the fresh items
     * carry no values from the previous order.
     */
    private void initFeeItems() {
        feeItems.clear();
        // region: 添加费用

        // 运费
        addFeeItem(coRules.co_freight_f, "请填写运费", "co_freight_f", "运费", feeItems);

        // 货款手续费
        addFeeItem(coRules.co_delivery_fee, "请填写货款手续费", "co_delivery_fee", "货款手续费", feeItems);

        // 送货费
        addFeeItem(coRules.co_delivery_f, "请填写送货费", "co_delivery_f", "送货费", feeItems);

        // 垫付费
        addFeeItem(coRules.co_pay_adv, "请填写垫付费", "co_pay_adv", "垫付费", feeItems);

        // 声明价值
        addFeeItem(coRules.declared_value, "请填写声明价值", "declared_value", "声明价值", feeItems);

        // 保险费
        addFeeItem(coRules.co_insurance, "请填写保险费", "co_insurance", "保险费", feeItems);

        // 提货费
        addFeeItem(coRules.co_pickup_f, "请填写提货费", "co_pickup_f", "提货费", feeItems);

        // 装卸费
        addFeeItem(coRules.co_handling_f, "请填写装卸费", "co_handling_f", "装卸费", feeItems);

        // 上楼费
        addFeeItem(coRules.co_upstairs_f, "请填写上楼费", "co_upstairs_f", "上楼费", feeItems);

        // 包装费
        addFeeItem(coRules.co_pkg_f, "请填写包装费", "co_pkg_f", "包装费", feeItems);

        // 中转费
        addFeeItem(coRules.co_trans_f, "请填写中转费", "co_trans_f", "中转费", feeItems);

        // 安装费
        addFeeItem(coRules.co_install_f, "请填写安装费", "co_install_f", "安装费", feeItems);

        // 制单费
        addFeeItem(coRules.co_make_f, "请填写制单费", "co_make_f", "制单费", feeItems);

        // 其他费
        addFeeItem(coRules.co_misc_f, "请填写其他费", "co_misc_f", "其他费", feeItems);

        feeAdapter.replaceItems(feeItems);
        feeAdapter.notifyDataSetChanged();
        // endregion
    }

    /**
     * Counts and phones get whole-number keyboards, while weights, volumes, prices and money
     * fields also allow a decimal point.
     */
    private void initInputTypes() {
        consigneePhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        consignorPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        goodsNum.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        goodsWeight.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsSize.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsPrice.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsNum1.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        goodsWeight1.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsSize1.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsPrice1.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsNum2.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        goodsWeight2.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsSize2.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsPrice2.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        receipt.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        freightBackNow.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        freightBackAfter.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        freightCollection.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Registers the action sheets, the print checkboxes and the payment listener. The keyboard is
     * hidden once here, during setup.
     */
    private void bindClickListeners() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(deliveryMode.getWindowToken(), 0);
        // The counter rises on every motion event, so the sheet opens on the second event of a
        // touch, typically the lift after the press. Dismissing or picking resets it to 0;
        // returning false lets the view go on handling the touch.
        deliveryMode.setOnclickListener(new View.OnTouchListener() {
            int tapCount = 0;

            @Override public boolean onTouch(View v, MotionEvent event) {
                tapCount++;
                if (tapCount == 2) {

                    ActionSheet.create(CreateWaybillForPadActivity.this, getFragmentManager())
                        .setCancelButtonTitle(getString(R.string.ass_cancel))
                        .setOtherButtonTitles(deliveryWayNames.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                tapCount = 0;
                            }

                            // The sheet index points into both the name and the code lists, so
                            // they must stay aligned.
                            @Override public void onItemClick(ActionSheet actionSheet, int index) {
                                deliveryMode.setContent(deliveryWayNames.get(index));
                                deliveryWay = deliveryWayCodes.get(index);
                                tapCount = 0;
                            }
                        })
                        .show();
                }
                return false;
            }
        });
        // Checking a box first runs the printer template check (1 for waybill, 2 for label). Every
        // change, checked or not, is saved to preferences.
        printWaybill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrintManager.getInstance().checkPrinterTemplate(CreateWaybillForPadActivity.this, 1, null);
                }
                PreferenceStore.putBoolean("152e071200d0435c", "4c39d577d7caa393", isChecked, new int[]{1});
            }
        });
        printLabel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrintManager.getInstance().checkPrinterTemplate(CreateWaybillForPadActivity.this, 2, null);
                }
                PreferenceStore.putBoolean("152e071200d0435c", "d969c9ef1b70b784", isChecked, new int[]{1});
            }
        });

        // One listener serves all three price views. The view is remembered so the chosen unit
        // label goes back to the right row, and the freight total is recomputed right away.
        View.OnClickListener onPriceClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                pendingPriceView = (CreateWaybillItemViewForPad) v;
                ActionSheet.create(CreateWaybillForPadActivity.this, getFragmentManager())
                        .setCancelButtonTitle(getString(R.string.ass_cancel))
                        .setOtherButtonTitles(unitLabels.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override public void onItemClick(ActionSheet actionSheet, int index) {
                                pendingPriceView.setWeight(unitLabels.get(index));
                                updateFreightTotal();
                            }
                        }).show();
            }
        };
        goodsPrice.setOnClickListener(onPriceClickListener);
        goodsPrice1.setOnClickListener(onPriceClickListener);
        goodsPrice2.setOnClickListener(onPriceClickListener);

        // 付款方式
        CompoundButton.OnCheckedChangeListener OnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            // Acts only on the button becoming checked. The amounts panel is hidden first and then
            // shown again only for pay_multi, so switching away from multi-pay hides it.
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payMethodValue.setVisibility(View.GONE);
                    if (buttonView.getId() == R.id.pay_billing) {
                        payMode = "pay_billing";
                        payModeName = "现付";
                    } else if (buttonView.getId() == R.id.pay_arrival) {
                        payMode = "pay_arrival";
                        payModeName = "到付";
                    } else if (buttonView.getId() == R.id.pay_monthly) {
                        payMode = "pay_monthly";
                        payModeName = "月结";
                    } else if (buttonView.getId() == R.id.pay_receipt) {
                        payMode = "pay_receipt";
                        payModeName = "回付";
                    } else if (buttonView.getId() == R.id.pay_credit) {
                        payMode = "pay_credit";
                        payModeName = "货到打卡";
                    } else if (buttonView.getId() == R.id.pay_owed) {
                        payMode = "pay_owed";
                        payModeName = "欠付";
                    } else if (buttonView.getId() == R.id.pay_co_delivery) {
                        payMode = "pay_co_delivery";
                        payModeName = "货款扣";
                    } else if (buttonView.getId() == R.id.pay_multi) {
                        payMode = "pay_multi";
                        payModeName = "多笔付";
                        if (isChecked) {
                            payMethodValue.setVisibility(View.VISIBLE);
                        } else {
                            payMethodValue.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };
        // The same listener is set on all seven buttons. pay_credit has a branch in the listener
        // but no button registered here.
        payBilling.setOnCheckedChangeListener(OnCheckedChangeListener);
        payMonthly.setOnCheckedChangeListener(OnCheckedChangeListener);
        payArrival.setOnCheckedChangeListener(OnCheckedChangeListener);
        payOwed.setOnCheckedChangeListener(OnCheckedChangeListener);
        payCoDelivery.setOnCheckedChangeListener(OnCheckedChangeListener);
        payReceipt.setOnCheckedChangeListener(OnCheckedChangeListener);
        payMulti.setOnCheckedChangeListener(OnCheckedChangeListener);
    }

    private void initPayOptions() {
        // 初始化付款方式
        optionalPayments = (ArrayList<String>) coSetting.co_setting.optional_payment.options;
        // The configured default mode is set before showPayOptions, which checks the matching
        // button; that in turn fires the listener and sets payModeName.
        payMode = coSetting.co_setting.payment.value;
        showPayOptions(optionalPayments, payMode);
    }

    /**
     * When the start field is shown and the reuse flag is set, the saved start text wins, with the
     * settings' start info as a fallback. In every other case the settings value is used. If none
     * applies, the startStation field keeps its previous value.
     */
    private void initStartStation() {
        String startText = PreferenceStore.getString("152e071200d0435c", "0610237429db7240", new int[]{1});
        if (coRules.start.show) {
            if (PreferenceStore.getBoolean("152e071200d0435c", "4801c07b7593dc85", false, new int[]{1})) {
                if (!TextUtils.isEmpty(startText)) {
                    startStation = startText;
                } else if (coSetting.order_data.start_info != null) {
                    startStation = coSetting.order_data.start_info.value.show_val;
                }
            } else if (coSetting.order_data.start_info != null) {
                startStation = coSetting.order_data.start_info.value.show_val;
            }
        } else if (coSetting.order_data.start_info != null) {
            startStation = coSetting.order_data.start_info.value.show_val;
        }
        mEtStartStation.setText(startStation);
    }

    private void bindTouchListeners() {
        // On lift, the general suggestion screen opens with the rule flags passed as "1" or "0",
        // tagged "endStation" so busListener writes the end station. Returning true consumes the
        // touch, so the field itself does not handle it.
        endStation.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && coSetting != null && coSetting.order_data != null && coSetting.order_data.base_enum != null
                && coSetting.order_data.base_enum.start_point != null) {
                CoGeneralSugActivity.launch(this, selectedSug, coSetting.order_data.base_enum.start_point.id, coRules.arr_point.show ? "1" : "0",
                    coRules.route.show ? "1" : "0",
                    coSetting.co_setting.start_in_divi.checked
                        ? "1" : "0", coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0",
                    coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0", "endStation");
                return true;
            }
            return false;
        });

        // Same launch pattern for the network-point screen, tagged "netPoint", whose result sets
        // the arrival point.
        arrPoint.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && coSetting != null && coSetting.order_data != null && coSetting.order_data.base_enum != null
                && coSetting.order_data.base_enum.start_point != null) {
                CoSugActivity.start(this, selectedSug, coSetting.order_data.base_enum.start_point.id, coRules.arr_point.show ? "1" : "0",
                    coRules.route.show ? "1" : "0",
                    coSetting.co_setting.start_in_divi.checked
                        ? "1" : "0", coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0",
                    coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0", "netPoint");
                return true;
            }
            return false;
        });

        consignorNameWatcher = new TextWatcher() {
            int count = 0;

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Debounces the lookup: any pending request is dropped and a new one is queued 50 ms
            // out, so rapid typing triggers a single lookup with the latest text.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                messageHandler.removeMessages(msgConsignorName);
                messageHandler.sendEmptyMessageDelayed(msgConsignorName, 50);
            }

            @Override public void afterTextChanged(Editable s) {
            }
        };

        consignorPhoneWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Typing clears focusedAutoComplete, so a lookup started by typing here refreshes the
            // adapter without forcing the dropdown open.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                focusedAutoComplete = null;
                messageHandler.removeMessages(msgConsignorPhone);
                messageHandler.sendEmptyMessageDelayed(msgConsignorPhone, 50);
            }

            @Override public void afterTextChanged(Editable s) {
            }
        };

        consigneeNameWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                focusedAutoComplete = null;
                messageHandler.removeMessages(msgConsigneeName);
                messageHandler.sendEmptyMessageDelayed(msgConsigneeName, 50);
            }

            @Override public void afterTextChanged(Editable s) {
            }
        };

        consigneePhoneWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                focusedAutoComplete = null;
                messageHandler.removeMessages(msgConsigneePhone);
                messageHandler.sendEmptyMessageDelayed(msgConsigneePhone, 50);
            }

            @Override public void afterTextChanged(Editable s) {
            }
        };

        // Any change to a row's size, weight or price recomputes freight; numWatcher does the same
        // for piece counts.
        freightWatcher = new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateFreightTotal();
            }

            @Override public void afterTextChanged(Editable s) {

            }
        };

        TextWatcher numWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateFreightTotal();
            }

            @Override public void afterTextChanged(Editable s) {
            }
        };

        TextWatcher payTypeWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {

            }
        };

        // Each row's four numeric fields are wired to the recalculation, so the freight fee
        // follows every edit.
        goodsSize.addContentTextWatcher(freightWatcher);
        goodsWeight.addContentTextWatcher(freightWatcher);
        goodsPrice.addContentTextWatcher(freightWatcher);
        goodsNum.addContentTextWatcher(numWatcher);

        goodsSize1.addContentTextWatcher(freightWatcher);
        goodsWeight1.addContentTextWatcher(freightWatcher);
        goodsPrice1.addContentTextWatcher(freightWatcher);
        goodsNum1.addContentTextWatcher(numWatcher);

        goodsSize2.addContentTextWatcher(freightWatcher);
        goodsWeight2.addContentTextWatcher(freightWatcher);
        goodsPrice2.addContentTextWatcher(freightWatcher);
        goodsNum2.addContentTextWatcher(numWatcher);

        consignorName.addTextChangedListener(consignorNameWatcher);
        consignorPhone.addTextChangedListener(consignorPhoneWatcher);

        consigneeName.addTextChangedListener(consigneeNameWatcher);
        consigneePhone.addTextChangedListener(consigneePhoneWatcher);

        // A touch marks this field as the one whose dropdown should open and schedules a lookup
        // with the current text. Returning false keeps normal touch handling and focus.
        consignorName.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                focusedAutoComplete = consignorName;
                messageHandler.removeMessages(msgConsignorName);
                messageHandler.sendEmptyMessageDelayed(msgConsignorName, 50);
                return false;
            }
        });

        consignorPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                focusedAutoComplete = consignorPhone;
                messageHandler.removeMessages(msgConsignorPhone);
                messageHandler.sendEmptyMessageDelayed(msgConsignorPhone, 50);
                return false;
            }
        });

        consigneeName.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                focusedAutoComplete = consigneeName;
                messageHandler.removeMessages(msgConsigneeName);
                messageHandler.sendEmptyMessageDelayed(msgConsigneeName, 50);
                return false;
            }
        });

        consigneePhone.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                focusedAutoComplete = consigneePhone;
                messageHandler.removeMessages(msgConsigneePhone);
                messageHandler.sendEmptyMessageDelayed(msgConsigneePhone, 50);
                return false;
            }
        });
    }

    /**
     * The codes used as message ids by messageHandler; msgNone and msgSpare lead to no action.
     */
    private final int msgNone = 1;
    private final int msgConsignorName = 2;
    private final int msgConsignorPhone = 3;
    private final int msgConsigneeName = 4;
    private final int msgConsigneePhone = 5;
    private final int msgSpare = 6;

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the UI thread
     * during construction. The delayed lookups therefore run on the UI thread, with "5" passed for
     * name fields and "2" for phone fields.
     */
    Handler messageHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgNone:
                    break;
                case msgConsignorName: {
                    consignorPresenter.onSelect("", consignorName.getText().toString(), "5");
                    break;
                }
                case msgConsignorPhone: {
                    consignorPresenter.onSelect("", consignorPhone.getText().toString(), "2");
                    break;
                }
                case msgConsigneeName: {
                    consigneePresenter.onSelect(consigneeKeyword, consigneeName.getText().toString(), "5");
                    break;
                }
                case msgConsigneePhone: {
                    consigneePresenter.onSelect(consigneeKeyword, consigneePhone.getText().toString(), "2");
                    break;
                }
                case msgSpare:
                    break;
            }
        }
    };

    /**
     * Creates the presenters, registers the bus listener, and builds the adapters before the click
     * listeners and input types are set.
     */
    private void initViews() {
        coSettingPresenter = new RouteQueryPresenter(this);
        consignorPresenter = new ConsignorPresenter(this);
        consigneePresenter = new ConsigneeSuggestPresenter(this);
        waybillSavePresenter = new WaybillSavePresenter(this);
        printPresenter = new WaybillBillingPresenter(this);
        orderNumPresenter = new CoHandlePresenter(this);

        // Three event classes are registered, but busListener has branches for SugBean and
        // NetPointBean.OrgInfoBean only.
        RxBus.getDefault().register(busListener, SugBean.class);
        RxBus.getDefault().register(busListener, PointBean.class);
        RxBus.getDefault().register(busListener, NetPointBean.OrgInfoBean.class);

        //发收人
        consignorList = new ArrayList<>();
        consignorAdapter = new ConsignorAdapter(this, consignorList);
        consignorName.setAdapter(consignorAdapter);
        consignorPhone.setAdapter(consignorAdapter);
        // A pick fills the name, phone and address (empty when the bean has no address), then
        // moves focus to the address with the cursor at its end.
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ConsignorBean consignor = (ConsignorBean) consignorAdapter.getItem(i);
                consignorName.setText(consignor.name);
                consignorPhone.setText(consignor.telephone);
                consignorAddress.setText(consignor.address == null ? "" : consignor.address.show_val);
                consignorAddress.setSelection(consignorAddress.getText().toString().length());
                consignorAddress.requestFocus();
            }
        };
        consignorName.setOnItemClickListener(onItemClickListener);
        consignorPhone.setOnItemClickListener(onItemClickListener);

        //收货人
        consigneeList = new ArrayList<>();
        consigneeAdapter = new ConsigneeAdapter(this, consigneeList);
        consigneeName.setAdapter(consigneeAdapter);
        consigneePhone.setAdapter(consigneeAdapter);
        // The same fill and focus behavior for the consignee fields.
        AdapterView.OnItemClickListener consignorItemClick = new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ConsigneeBean consignee = (ConsigneeBean) consigneeAdapter.getItem(i);
                consigneeName.setText(consignee.name);
                consigneePhone.setText(consignee.telephone);
                consigneeAddress.setText(consignee.address == null ? "" : consignee.address.show_val);
                consigneeAddress.setSelection(consigneeAddress.getText().toString().length());
                consigneeAddress.requestFocus();
            }
        };
        consigneeName.setOnItemClickListener(consignorItemClick);
        consigneePhone.setOnItemClickListener(consignorItemClick);

        // The fee adapter starts empty and receives feeItems, which is still empty until settings
        // arrive and initFeeItems fills it.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mFeeRecycerView.setLayoutManager(layoutManager);
        feeAdapter = new BaseListAdapter<FunctionItem>(new ArrayList<FunctionItem>(), R.layout.ass_create_waybill_pad_fee_list_item) {
            @Override
            public BaseViewHolder<FunctionItem> createViewHolder(ViewGroup parent, View convertView, int viewType) {
                return new FeeViewHolder(convertView);
            }
        };
        mFeeRecycerView.setAdapter(feeAdapter);
        feeAdapter.replaceItems(feeItems);

        // One adapter per suggestion kind is shared by every goods row, so the name and package
        // lists loaded once in onSettingSuccess serve all three rows.
        goodsPackageAdapter = new PreSugAdapter(this, goodsPackageSuggestions);
        goodsNameAdapter = new PreSugAdapter(this, goodsNameSuggestions);
        remarkAdapter = new PreSugAdapter(this, remarkSuggestions);
        goodsName.setAdapter(goodsNameAdapter);
        goodsPackage.setAdapter(goodsPackageAdapter);
        goodsName1.setAdapter(goodsNameAdapter);
        goodsPackage1.setAdapter(goodsPackageAdapter);
        goodsName2.setAdapter(goodsNameAdapter);
        goodsPackage2.setAdapter(goodsPackageAdapter);
        remark.setAdapter(remarkAdapter);

        bindSuggestions(goodsName, goodsNameAdapter);
        bindSuggestions(goodsPackage, goodsPackageAdapter);
        bindSuggestions(goodsName1, goodsNameAdapter);
        bindSuggestions(goodsPackage1, goodsPackageAdapter);
        bindSuggestions(goodsName2, goodsNameAdapter);
        bindSuggestions(goodsPackage2, goodsPackageAdapter);
        bindSuggestions(remark, remarkAdapter);

        bindClickListeners();
        initInputTypes();
    }

    /**
     * Picking a suggestion copies its city field into the field and puts the cursor at the end.
     */
    private void bindSuggestions(AutoCompleteTextView autoCompleteTextView, PreSugAdapter preSugAdapter) {
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreSugBean item = (PreSugBean) preSugAdapter.getItem(position);
                autoCompleteTextView.setText(item.city);
                autoCompleteTextView.setSelection(autoCompleteTextView.getText().toString().length());
            }
        });
    }

    /**
     * The personal default wins and is truncated to an integer: "3.0" gives "3", and "0" gives an
     * empty field. Without it, the settings num value is used unless it is "0". This needs a
     * loaded coSetting.
     */
    private void initGoodsNum(CreateWaybillItemViewForPad view) {
        if (!TextUtils.isEmpty(coSetting.psnSetting.goodsNumPsnDef)) {
            int psnGoodsNum = NumberUtils.parseFloatSafe(coSetting.psnSetting.goodsNumPsnDef).intValue();
            if (psnGoodsNum != 0) {
                view.setContent(String.valueOf(psnGoodsNum));
            } else {
                view.setContent("");
            }
        } else if (coSetting.co_setting != null && coSetting.co_setting.num != null) {
            view.setContent(!TextUtils.equals(coSetting.co_setting.num.value, "0") ? coSetting.co_setting.num.value : "");
        } else {
            view.setContent("");
        }
    }

    /**
     * Labels are printed once, with copies equal to the sum of goods piece counts: goods of "3"
     * and "2" give 5 copies. The waybill is printed once. Each print runs only if its box is
     * checked and its template check with the returned print settings passes.
     */
    private void printBills(WaybillBillingInfo waybillDetail, PrintSettings pSettings) {
        if (printLabel.isChecked() && waybillDetail != null) {
            if (PrintManager.getInstance().checkPrinterTemplate(this, 2, pSettings)) {
                if (waybillDetail.orderData != null && waybillDetail.orderData.goods != null) {
                    int num = 0;
                    for (int i = 0; i < waybillDetail.orderData.goods.size(); i++) {
                        num = num + NumberParser.toInteger(waybillDetail.orderData.goods.get(i).num).intValue();
                    }
                    AnalyticsUtils.logEvent(this, "co_013");
                    PrintManager.getInstance().setPrintObject(waybillDetail.orderData).setOrderNo(odLinkId).setCopies(num).startPrint("app_tag");
                }
            }
        }
        if (printWaybill.isChecked() && waybillDetail != null) {
            if (PrintManager.getInstance().checkPrinterTemplate(this, 1, pSettings)) {
                AnalyticsUtils.logEvent(this, "co_014");
                PrintManager.getInstance().setPrintObject(waybillDetail.orderData).setOrderNo(odLinkId).startPrint("app_order");
            }
        }
    }

    /**
     * Adds the fees named in totalCalc, in its order. co_delivery comes from the collection field
     * rather than the grid, unrecognized keys add nothing, and a repeated key is added each time.
     * A null totalCalc gives 0.
     */
    protected float calcTotalFreight(CoSetting.CoSettingBean.TotalCalcBean totalCalc) {
        float totalFreight = 0f;
        if (totalCalc == null) {
            return totalFreight;
        }
        ArrayList<String> fnCals = (ArrayList<String>) totalCalc.value; // 费用项
        for (String sk : fnCals) {
            switch (sk) {
                case "co_freight_f": // 运费
                    totalFreight += findFeeItem("co_freight_f", feeItems).getValue();
                    break;
                case "co_pickup_f": // 提货费
                    totalFreight += findFeeItem("co_pickup_f", feeItems).getValue();
                    break;
                case "co_delivery": // 代收货款
                    totalFreight += freightCollection.getContentValue();
                    break;
                case "co_delivery_fee": // 货款手续费
                    totalFreight += findFeeItem("co_delivery_fee", feeItems).getValue();
                    break;
                case "co_delivery_f": // 送货费
                    totalFreight += findFeeItem("co_delivery_f", feeItems).getValue();
                    break;
                case "co_pay_adv": // 垫付费
                    totalFreight += findFeeItem("co_pay_adv", feeItems).getValue();
                    break;
                case "co_handling_f": // 装卸费
                    totalFreight += findFeeItem("co_handling_f", feeItems).getValue();
                    break;
                case "co_install_f": // 安装费
                    totalFreight += findFeeItem("co_install_f", feeItems).getValue();
                    break;
                case "co_pkg_f": // 包装费
                    totalFreight += findFeeItem("co_pkg_f", feeItems).getValue();
                    break;
                case "co_make_f": // 制单费
                    totalFreight += findFeeItem("co_make_f", feeItems).getValue();
                    break;
                case "co_misc_f": // 其他费
                    totalFreight += findFeeItem("co_misc_f", feeItems).getValue();
                    break;
                case "co_trans_f": // 中转费
                    totalFreight += findFeeItem("co_trans_f", feeItems).getValue();
                    break;
                case "declared_value": // 声明价值
                    totalFreight += findFeeItem("declared_value", feeItems).getValue();
                    break;
                case "co_insurance": // 保险费
                    totalFreight += findFeeItem("co_insurance", feeItems).getValue();
                    break;
                case "co_upstairs_f": // 上楼费
                    totalFreight += findFeeItem("co_upstairs_f", feeItems).getValue();
                    break;
            }
        }
        return totalFreight;
    }

    /**
     * A linear search by key. When no item matches it returns a new FunctionItem, so callers never
     * get null.
     */
    private FunctionItem findFeeItem(String codeKey, ArrayList<FunctionItem> functionItems) {
        for (FunctionItem item : functionItems) {
            if (TextUtils.equals(item.getKey(), codeKey)) {
                return item;
            }
        }
        return new FunctionItem();
    }

    /**
     * Writes the total to the field of the option equal to payMode. Nothing is written when
     * payMode is empty or not among the options.
     */
    protected void fillPayAmounts(CoSetting.CoSettingBean.OptionalPaymentBean optionalPayments, String payMode, WaybillSaveBean savedWaybill, float totalFreight) {
        if (optionalPayments == null) {
            return;
        }
        if (!TextUtils.isEmpty(payMode)) {
            ArrayList<String> options = (ArrayList<String>) optionalPayments.options;
            for (String item : options) {
                if (payMode.equals(item)) {
                    switch (item) {
                        case "pay_billing":
                            savedWaybill.pay_billing = "" + totalFreight;
                            break;
                        case "pay_arrival":
                            savedWaybill.pay_arrival = "" + totalFreight;
                            break;
                        case "pay_monthly":
                            savedWaybill.pay_monthly = "" + totalFreight;
                            break;
                        case "pay_receipt":
                            savedWaybill.pay_receipt = "" + totalFreight;
                            break;
                        case "pay_credit":
                            savedWaybill.pay_credit = "" + totalFreight;
                            break;
                        case "pay_owed":
                            savedWaybill.pay_owed = "" + totalFreight;
                            break;
                        case "pay_co_delivery":
                            savedWaybill.pay_co_delivery = "" + totalFreight;
                            break;
                        case "pay_free":
                            savedWaybill.pay_free = "" + totalFreight;
                            break;
                        // Every multi-pay amount above 0 is written to its own field and counted.
                        // The two checks only show tips, so building the request goes on: now 60
                        // plus arrival 40 against a total of 100 counts two items and matches, so
                        // no tips. The sum is compared to the total with exact float equality.
                        case "pay_multi":    // 多笔付款逻辑
                            int multiItemCount = 0;
                            if (payUndoValue.getContentValue() > 0) {
                                savedWaybill.pay_owed = "" + payUndoValue.getContentValue();
                                multiItemCount++;
                            }
                            if (payBackValue.getContentValue() > 0) {
                                savedWaybill.pay_receipt = "" + payBackValue.getContentValue();
                                multiItemCount++;
                            }
                            if (payCoDeliveryValue.getContentValue() > 0) {
                                savedWaybill.pay_co_delivery = "" + payCoDeliveryValue.getContentValue();
                                multiItemCount++;
                            }
                            if (payNowValue.getContentValue() > 0) {
                                savedWaybill.pay_billing = "" + payNowValue.getContentValue();
                                multiItemCount++;
                            }
                            if (payArrivalValue.getContentValue() > 0) {
                                savedWaybill.pay_arrival = "" + payArrivalValue.getContentValue();
                                multiItemCount++;
                            }
                            if (monthlyStatementValue.getContentValue() > 0) {
                                savedWaybill.pay_monthly = "" + monthlyStatementValue.getContentValue();
                                multiItemCount++;
                            }

                            float totalPayValue = 0;
                            totalPayValue += payUndoValue.getContentValue();
                            totalPayValue += payBackValue.getContentValue();
                            totalPayValue += payCoDeliveryValue.getContentValue();
                            totalPayValue += payNowValue.getContentValue();
                            totalPayValue += payArrivalValue.getContentValue();
                            totalPayValue += monthlyStatementValue.getContentValue();

                            if (multiItemCount < 2) {
                                showTips("付款方式为多笔付，不可只用一种付款方式！");
                            }
                            if (totalPayValue != totalFreight) {
                                showTips("合计运费不等，请重新修改！");
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * The order number and delivery titles always get the required color; the other titles get it
     * only when ValidationUtils.isRequired accepts their rule.
     */
    private void highlightRequiredTitles(CoSetting.CoSettingBean.Co1Bean.CoBean coBean) {
        mTvOrderNumTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        if (ValidationUtils.isRequired(coBean.billing_date)) {
            mTvBillDateTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.start)) {
            mTvStartTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.arr)) {
            mTvArrTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.arr_point)) {
            mTvArrPointTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.goods_num)) {
            mTvGoodsNumTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.cee_name)) {
            mTvCeeNameTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.cee_mobile)) {
            mTvCeeMobileTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.cee_addr_info)) {
            mTvCeeAddrInfoTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.cor_name)) {
            mTvCorNameTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.cor_mobile)) {
            mTvCorMobileTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.cor_addr_info)) {
            mTvCorAddrInfoTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.name)) {
            mTvNameTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.num)) {
            mTvNumTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.pkg)) {
            mTvPkgTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.weight)) {
            mTvWeightTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.volume)) {
            mTvVolumeTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.unit_p)) {
            mTvUnitPTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.cashreturn)) {
            mTvCashreturnTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.discount)) {
            mTvDiscountTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        mTvDeliveryTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        if (ValidationUtils.isRequired(coBean.co_delivery)) {
            mTvCoDeliveryTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.remark)) {
            mTvRemarkTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
        if (ValidationUtils.isRequired(coBean.receipt_info)) {
            mTvReceiptInfoTitle.setTextColor(getResources().getColor(R.color.ass_create_waybill_required));
        }
    }

    /**
     * Reveals the button for each listed option and checks the default one, which fires the
     * payment listener. Unlisted buttons keep their layout visibility, and pay_credit and pay_free
     * have no button here.
     */
    private void showPayOptions(ArrayList<String> optionalPayments, String payMode) {
        for (String item : optionalPayments) {
            switch (item) {
                case "pay_billing": // 现付
                    payBilling.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(payMode, item)) {
                        payBilling.setChecked(true);
                    }
                    break;
                case "pay_arrival": // 到付
                    payArrival.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(payMode, item)) {
                        payArrival.setChecked(true);
                    }
                    break;
                case "pay_monthly": // 月结
                    payMonthly.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(payMode, item)) {
                        payMonthly.setChecked(true);
                    }
                    break;
                case "pay_receipt": // 回付
                    payReceipt.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(payMode, item)) {
                        payReceipt.setChecked(true);
                    }
                    break;
                case "pay_owed": // 欠付
                    payOwed.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(payMode, item)) {
                        payOwed.setChecked(true);
                    }
                    break;
                case "pay_co_delivery": // 货款扣
                    payCoDelivery.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(payMode, item)) {
                        payCoDelivery.setChecked(true);
                    }
                    break;
                case "pay_multi": // 多笔付
                    payMulti.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(payMode, item)) {
                        payMulti.setChecked(true);
                    }
                    break;
            }
        }
    }

    /**
     * A null or hidden rule adds nothing. When the advance-payment fee is added and coPayAdvPaid
     * is set, the paid row follows it directly, giving [..., "co_pay_adv", "co_payed_adv", ...].
     */
    private void addFeeItem(CoVisibleBean coVisibleBean, String pickMessage, String type, String title, ArrayList<FunctionItem> feeItems) {
        if (coVisibleBean == null) {
            return;
        }
        if (coVisibleBean.show) {
            FunctionItem item = new FunctionItem();
            item.setKey(type);
            item.setTitle(title);
            item.setDesc(pickMessage);
            item.setRequired(coVisibleBean.required);
            feeItems.add(item);

            if (TextUtils.equals("co_pay_adv", type) && coPayAdvPaid) {
                FunctionItem paidItem = new FunctionItem();
                paidItem.setKey("co_payed_adv");
                paidItem.setTitle("垫付费已付");
                paidItem.setRequired(false);
                feeItems.add(paidItem);
            }
        }
    }

    /**
     * Empties the five item views passed in; the same view may be passed more than once.
     */
    private void clearViews(CreateWaybillItemViewForPad view1, CreateWaybillItemViewForPad view2, CreateWaybillItemViewForPad view3,
                            CreateWaybillItemViewForPad view4, CreateWaybillItemViewForPad view5) {
        view1.setContent("");
        view2.setContent("");
        view3.setContent("");
        view4.setContent("");
        view5.setContent("");
    }

    /**
     * The six-view version of the same helper.
     */
    private void clearViews(CreateWaybillItemViewForPad view1, CreateWaybillItemViewForPad view2, CreateWaybillItemViewForPad view3,
                            CreateWaybillItemViewForPad view4, CreateWaybillItemViewForPad view5, CreateWaybillItemViewForPad view6) {
        view1.setContent("");
        view2.setContent("");
        view3.setContent("");
        view4.setContent("");
        view5.setContent("");
        view6.setContent("");
    }

    /**
     * Empties the nine text fields passed in; repeated arguments are simply cleared again.
     */
    private void clearTexts(EditText text1, EditText text2, EditText text3, EditText text4, EditText text5,
                            EditText text6, EditText text7, EditText text8, EditText text9) {
        text1.setText("");
        text2.setText("");
        text3.setText("");
        text4.setText("");
        text5.setText("");
        text6.setText("");
        text7.setText("");
        text8.setText("");
        text9.setText("");
    }

}
