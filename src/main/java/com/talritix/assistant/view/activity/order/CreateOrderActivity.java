/*
 * Drives one waybill-entry screen. It loads a settings object (orderSet) for the chosen order
 * type, hands it to each form section view (route, consignor, consignee, goods, freight, payment,
 * collection, transport), and on save posts the assembled form as JSON. Text typed into the form
 * is mirrored into one shared suggestion panel. Text changes there fire consignor, consignee,
 * place, start-point or goods-name searches, and their results come back through this class's
 * listener methods. Picks from the panel and elsewhere arrive as RxBus events in busListener,
 * which updates shared state such as arrSugBean, startSug, consignorBean and the address objects.
 * That handler then re-runs product-line, goods-number and distance requests. Setup runs in a
 * fixed order: onCreate wires listeners, initData creates the presenters and asks for settings,
 * and onSettingSuccess runs applyOrderSet before bindSugInputs, which needs orderSet.
 */
package com.talritix.assistant.view.activity.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.utility.gson.JsonChecker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.AmapPlaceSearchApi;
import com.talritix.assistant.api.order.CeeSuggestApi;
import com.talritix.assistant.api.order.CoHandleApi;
import com.talritix.assistant.api.order.CoOrderApi;
import com.talritix.assistant.api.order.ConsigneeSuggestApi;
import com.talritix.assistant.api.order.ConsignorSuggestApi;
import com.talritix.assistant.api.order.CorSugApi;
import com.talritix.assistant.api.order.DrivingRouteApi;
import com.talritix.assistant.api.order.GoodsNumApi;
import com.talritix.assistant.api.order.OrderExistCheckApi;
import com.talritix.assistant.api.order.OrderInfoApi;
import com.talritix.assistant.api.order.OrderListApi;
import com.talritix.assistant.api.order.OrgSuggestApi;
import com.talritix.assistant.api.order.PayOptionsApi;
import com.talritix.assistant.api.order.PriceApi;
import com.talritix.assistant.api.order.ProductLineApi;
import com.talritix.assistant.api.order.RegionApi;
import com.talritix.assistant.presenter.pay.OrderGoodsPresenter;
import com.talritix.assistant.presenter.waybill.CoHandlePresenter;
import com.talritix.assistant.presenter.waybill.WaybillSavePresenter;
import com.talritix.assistant.presenter.waybill.ConsigneePresenter;
import com.talritix.assistant.presenter.waybill.ConsigneeSuggestPresenter;
import com.talritix.assistant.presenter.waybill.ConsignorPresenter;
import com.talritix.assistant.presenter.waybill.ConsignorSavePresenter;
import com.talritix.assistant.presenter.waybill.CostPresenter;
import com.talritix.assistant.presenter.waybill.DetailPresenter2;
import com.talritix.assistant.presenter.waybill.OrgSearchPresenter;
import com.talritix.assistant.presenter.waybill.PoiSearchPresenter;
import com.talritix.assistant.presenter.waybill.RoutePresenter;
import com.talritix.assistant.presenter.waybill.RoutePricePresenter;
import com.talritix.assistant.presenter.waybill.RouteQueryPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.presenter.waybill.WaybillSearchPresenter;
import com.talritix.assistant.presenter.waybill.RegionPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.PrintManager;
import com.talritix.assistant.util.ValidationUtils;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.model.entity.waybill.GetPayoptionsInfo;
import com.talritix.assistant.model.entity.waybill.MMCostInfo;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfoForGoodRelateSug;
import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.talritix.assistant.view.activity.order.create.KeyboardVisibilityHelper;
import com.talritix.assistant.view.activity.order.data.CreateOrderData;
import com.talritix.assistant.view.activity.order.data.CreateOrderReceiptGoodsPoint;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.CreateOrderSetAddress;
import com.talritix.assistant.view.activity.order.data.CreateOrderStartSug;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.data.FormulaDt;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.view.activity.order.data.RxBusCanclePrintLink;
import com.talritix.assistant.view.activity.order.data.RxBusManual;
import com.talritix.assistant.view.activity.order.data.SettingPointInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderPopupWindowTp;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewCollection;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewPayInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewRouteInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewTransport;
import com.talritix.assistant.view.widget.PopWindowPrice;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.base.BaseActivity;
import app.config.AnalyticsUtils;
import app.config.AppConfig;
import app.util.log.Logger;
import app.router.Router;
import app.route.annotation.RoutePath;
import app.util.PreferenceStore;
import app.util.DateUtils;
import app.util.NumberParser;
import app.util.NumberUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建运单
 */
@RoutePath(alternate = "order/create/netorder", path = "order/create")
public class CreateOrderActivity extends BaseActivity
        implements CoOrderApi.CoOrderDetailListener, ConsignorSuggestApi.ConsignorSuggestListener, ConsigneeSuggestApi.ConsigneeSuggestListener, RegionApi.RegionFailureListener, ProductLineApi.ProductLineFailureListener,
        DrivingRouteApi.DrivingRouteFailureListener, AmapPlaceSearchApi.AmapPlaceSearchListener, CoHandleApi.CoHandleFailureListener, OrderExistCheckApi.OrderExistCheckListener, OrderInfoApi.OrderInfoFailureListener,
        OrgSuggestApi.OrgSuggestListener, CoOrderApi.CoOrderListener, OrderListApi.OrderListListener, GoodsNumApi.GoodsNumFailureListener, CeeSuggestApi.CeeSuggestListener, PriceApi.PriceFailureListener,
        CorSugApi.CorSugFailureListener, PayOptionsApi.PayOptionsFailureListener {

    public static final int REQUEST_CODE_ORDER = 1001;
    private static String TAG = CreateOrderActivity.class.getSimpleName();
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cb_scan_pay)
    CheckBox mCbScanPay;
    @BindView(R.id.cb_order)
    CheckBox mCbOrder;
    @BindView(R.id.cb_label)
    CheckBox mCbLabel;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    /**
     * Shared suggestion panel. bindSugInputs links every suggestible form field to it, and every
     * suggestion result in this class is pushed into it through setSugData.
     */
    @BindView(R.id.order_tool_panel)
    CreateOrderTextEdit mCoteSug;
    /**
     * Backdrop made visible while the keyboard is up and hidden again when it closes. Its click
     * handler bg() is empty, so taps on it are consumed without effect.
     */
    @BindView(R.id.vbg)
    View mVbg;
    @BindView(R.id.order_route_info)
    CreateOrderViewRouteInfo mCovdgiRouteInfo;
    @BindView(R.id.order_deliver_goods_info)
    CreateOrderViewDeliverGoodsInfo mCovdgiDeliverGoodsInfo;
    @BindView(R.id.order_receipt_goods_info)
    CreateOrderViewReceiptGoodsInfo mCovdgiReceiptGoodsInfo;
    @BindView(R.id.order_goods_info)
    CreateOrderViewGoodsInfo mCovdgiGoodsInfo;
    @BindView(R.id.order_freight_info)
    CreateOrderViewFreightInfo mCovdgiFreightInfo;
    @BindView(R.id.order_pay_info)
    CreateOrderViewPayInfo mCovdgiPayInfo;
    @BindView(R.id.order_transport_info)
    CreateOrderViewTransport mCovdgiTransportInfo;
    @BindView(R.id.order_collection_info)
    CreateOrderViewCollection mCovdgiCollectionInfo;
    @BindView(R.id.rl_gross_profit)
    RelativeLayout mRlGrossProfit;
    @BindView(R.id.s_collection_info_line)
    Space mSCollectionInfoLine;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView mNestScrollView;
    @BindView(R.id.fl_create_save)
    FrameLayout mFlCreateSave;
    @BindView(R.id.fl_edit_save)
    FrameLayout mFlEditSave;
    @BindView(R.id.tv_edit_save)
    TextView mTvEditSave;

    /**
     * Taken from the "page" extra in readBundle, with -1 when the extra is absent.
     */
    private int pageIndex = -1;
    /**
     * Taken from the "reservation_num" extra. When it is non-empty, initData asks for settings by
     * reservation instead of by order type, applyOrderSet skips restoring the remembered
     * destination, and buildOrderData sends it with the order.
     */
    private String reservationNum;

    /**
     * All of these request objects are created in initData. Any listener that calls through one of
     * them before initData has run would hit a null field.
     */
    private CoOrderApi.CoOrderCallback orderTpPresenter;
    private ConsignorSuggestApi.ConsignorSuggestCallback consigneePresenter;
    private ConsigneeSuggestApi.ConsigneeSuggestCallback consignorPresenter;
    private CeeSuggestApi.CeeSuggestCallback receiptPresenter;
    private CorSugApi.CorSugCallback corPresenter;
    private RegionApi.RegionCallback startPresenter;
    private ProductLineApi.ProductLineCallback deliveryPresenter;
    private DrivingRouteApi.DrivingRouteCallback routePresenter;
    private AmapPlaceSearchApi.AmapPlaceSearchCallback goodsPresenter;
    private CoHandleApi.CoHandleCallback savePresenter;
    private OrderExistCheckApi.OrderExistCheckCallback settingPresenter;
    private OrderInfoApi.OrderInfoCallback billingPresenter;
    protected OrgSuggestApi.OrgSuggestCallback startSetPresenter;
    private OrderListApi.OrderListCallback goodsSugPresenter;
    private GoodsNumApi.GoodsNumCallback costPresenter;
    private PriceApi.PriceCallback transportPresenter;
    private DetailPresenter2 payPresenter;

    /**
     * Keyboard-visibility watcher. bindSugInputs installs the show/hide callback, and onDestroy
     * passes null to drop it.
     */
    private KeyboardVisibilityHelper sugPresenter = new KeyboardVisibilityHelper();

    /**
     * Most recent consignor suggestions. Both onConsignorSugSuccess and onCorSugSuccess replace
     * it. It is searched by member code or by id when a "member" or "consignor" KeyValue event
     * arrives, and by id in the consignor-name listener.
     */
    private ArrayList<ConsignorBean> consignorList = new ArrayList<>();
    /**
     * Consignor whose data was last filled into the form by fillConsignor. buildOrderData falls
     * back to its member code when no collection member is set.
     */
    private ConsignorBean consignorBean = null;
    /**
     * Consignor kept only for its member code, set in applyConsignor when the form is not filled
     * from it. buildOrderData checks this before consignorBean.
     */
    private ConsignorBean memberConsignor = null;
    private ConsigneeBean consigneeBean;

    /**
     * Start-point suggestions parsed in onStartAddressSuccess. "startAddress" events match against
     * the ids in this list.
     */
    private ArrayList<CreateOrderStartSug> startSugList;
    /**
     * The whole "product_line" array from the last product-line response. buildOrderData sends it
     * unchanged when it has at least one entry.
     */
    private JSONArray productLineArray;
    /**
     * Address details built in onPlaceSearchSuccess, in the same order as the place suggestions
     * shown in the panel. findAddressByKey matches a suggestion's key, the location string,
     * against each entry's poi.
     */
    private ArrayList<CreateOrderSetAddress> addressList;

    //开单配置信息
    protected CreateOrderSet orderSet;

    /**
     * Current order type. Its key chooses which settings loadOrderTp requests, selects the entry
     * in the type dropdown, and is sent as orderTpId. buildOrderData reads its key without a null
     * check.
     */
    private KeyValue orderTp;

    private PopWindowPrice pricePopup;

    //目的站
    protected SugBean arrSugBean;

    /**
     * Id of a consignor picked through a "consignor" event. The consignor-name listener reads it
     * once to copy that consignor's collection ratio, then clears it to "".
     */
    private String selectedConsignorKey;
    //发货地址
    protected CreateOrderSetAddress corAddress;
    //收货地址
    protected CreateOrderSetAddress ceeAddress;
    //起点
    protected CreateOrderStartSug startSug;
    /**
     * Receipt points from onReceiptPointsSuccess, null until they load. While null, clicking the
     * point field requests them instead of opening the picker. findReceiptPoint looks up a point's
     * poi here for calcCorDistance.
     */
    protected ArrayList<CreateOrderReceiptGoodsPoint> receiptGoodsPoints;

    /**
     * Price mode string. It starts from orderSet.defaultPricePattern and then follows the chosen
     * destination's price_mode. gross() parses it as an integer and asks the server for cost items
     * only when the value exceeds 2.
     */
    String pricePattern;

    /**
     * Link id of the last saved waybill, empty at first. It is used for the billing-info request,
     * as the print job's order number, and in goods-number requests.
     */
    protected String odLinkId = "";

    private CreateOrderPopupWindowTp orderTpWindow;

    //收发货人sug选择相关
    private String corSugField = "";
    /**
     * corSugField and ceeSugField hold the name of the field whose text started the current
     * consignor or consignee search. Each is set just before its request is sent. onCorSugSuccess
     * and onCeeSugSuccess read them to choose which column each suggestion shows.
     */
    private String ceeSugField = "";

    /**
     * Latest consignee suggestions. "consignee" events match against their ids to fill the
     * consignee section.
     */
    private ArrayList<ConsigneeBean> consigneeList;
    /**
     * Goods suggestions from onGoodsRelateSuccess. While it is non-null, goodsName events fill a
     * whole goods row from the entry with the matching order number, not just the name.
     */
    private ArrayList<WaybillInfoForGoodRelateSug> goodsRelateList;

    /**
     * One handler for all five event classes registered in onCreate and unregistered in onDestroy.
     * It branches on the runtime class of the event; null events are dropped.
     */
    private RxBus.OnEventListener busListener = new RxBus.OnEventListener() {

        @Override
        public void onEvent(Object o) {
            if (o == null) return;
            // A destination pick. fromType tells a station ("endStation") from a network point
            // ("netPoint"). Either way, all destination-dependent state is refreshed below.
            if (o instanceof SugBean) {
                SugBean sug = (SugBean) o;

                //目的站
                if (TextUtils.equals(sug.fromType, "endStation")) {
                    // When destinations are linked to the consignee, fillConsignee has already put
                    // the consignee's point id and short name into arrSugBean. They are copied
                    // into the new station so that picking a station does not drop them. With no
                    // previous destination they become empty strings.
                    if (TextUtils.equals("cee", orderSet.relateArrPoint)) {
                        sug.company_id = arrSugBean == null ? "" : arrSugBean.company_id;
                        sug.short_name = arrSugBean == null ? "" : arrSugBean.short_name;
                    }
                    arrSugBean = sug;
                } else if (TextUtils.equals(sug.fromType, "netPoint")) {
                    if (arrSugBean == null) {
                        arrSugBean = new SugBean();
                    }
                    arrSugBean.company_id = sug.company_id;
                    arrSugBean.route_nodes = sug.route_nodes;
                    arrSugBean.route_id = sug.route_id;
                    arrSugBean.route_nick = sug.route_nick;
                    arrSugBean.short_name = sug.short_name;
                    arrSugBean.arrPointAddr = sug.arrPointAddr;
                    arrSugBean.price_mode = sug.price_mode;
                    arrSugBean.companyNoService = sug.companyNoService;
                    mCovdgiReceiptGoodsInfo.setDistance("");
                }

                // A destination carrying a route id or nickname cannot be combined with the three
                // direct delivery modes, so any of them is cleared.
                if (!TextUtils.isEmpty(arrSugBean.route_id) || !TextUtils.isEmpty(arrSugBean.route_nick)) {
                    clearDirectDeliveryMode();
                }
                pricePattern = arrSugBean.price_mode;
                mCovdgiRouteInfo.setArrivePointRoute(arrSugBean);

                // A destination that excludes collection services has those fields blanked and
                // disabled by applyCompanyNoService. Otherwise both collection fields are
                // re-enabled, undoing any earlier disable.
                if (arrSugBean.companyNoService != null && arrSugBean.companyNoService.size() > 0) {
                    applyCompanyNoService();
                } else {
                    mCovdgiCollectionInfo.getCoteCoDelivery().setContentEnable(true);
                    mCovdgiCollectionInfo.getCoteCoDelivery().setTitleEnable(true);
                    mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setContentEnable(true);
                    mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setTitleEnable(true);
                }
                // Everything tied to the destination is recomputed: product line, goods number,
                // consignee distance and collection rate. clearProductLine runs after the
                // product-line request is issued, so the old name is dropped and the field stays
                // blank until onProductLineSuccess sets a new one.
                requestProductLine();
                requestGoodsNumber();
                calcCeeDistance();
                clearProductLine();
                updateCollectionCompany();
                mCovdgiRouteInfo.setManualArr(false);
            } else if (o instanceof ConsignorBean) {
                ConsignorBean consignor = (ConsignorBean) o;
                applyConsignor(consignor, false);
            } else if (o instanceof RxBusCanclePrintLink) {
                // Re-reads printer connection and the stored preferences so the print checkboxes
                // match the current state.
                refreshPrintChecks();
            } else if (o instanceof KeyValue) {
                KeyValue kv = (KeyValue) o;
                // Member picks match consignorList by memberCode, while consignor picks match by
                // id. Both fill the consignor section and then call applyConsignor with isEdit
                // true, which at most updates the collection member. Only the first match is used.
                if (TextUtils.equals(kv.type, "member")) {
                    if (consignorList != null)
                        for (ConsignorBean consignor : consignorList) {
                            if (TextUtils.equals(kv.key, consignor.memberCode)) {
                                fillConsignor(consignor);
                                applyConsignor(consignor, true);
                                break;
                            }
                        }
                } else if (TextUtils.equals(kv.type, "consignor")) {
                    if (consignorList != null)
                        for (ConsignorBean consignor : consignorList) {
                            if (TextUtils.equals(kv.key, "" + consignor.id)) {
                                // Stored so the consignor-name listener, which fires as
                                // fillConsignor sets the name, can copy this consignor's
                                // coDeliveryRatio.
                                selectedConsignorKey = kv.key;
                                fillConsignor(consignor);
                                applyConsignor(consignor, true);
                                break;
                            }
                        }
                } else if (TextUtils.equals(kv.type, "consignee")) {
                    if (consigneeList != null)
                        for (ConsigneeBean consignee : consigneeList) {
                            if (TextUtils.equals(kv.key, "" + consignee.id)) {
                                fillConsignee(consignee);
                                break;
                            }
                        }
                } else if (TextUtils.equals(kv.type, "startAddress")) {
                    // Every start suggestion whose id matches is applied, not only the first. The
                    // product line is then cleared and requested again for the new start.
                    if (startSugList != null) {
                        for (CreateOrderStartSug startSug : startSugList) {
                            if (TextUtils.equals(kv.key, "" + startSug.id)) {
                                setStartSug(startSug);
                                clearProductLine();
                                requestProductLine();
                            }
                        }
                    }
                } else if (TextUtils.equals(kv.type, "goodsName1")) {
                    // Each goods row has its own event type. With related-waybill suggestions
                    // loaded, the row is filled from every entry whose orderNum equals the key.
                    // Without them, only the name is set, from the event's value.
                    if (goodsRelateList != null) {
                        for (WaybillInfoForGoodRelateSug sug : goodsRelateList) {
                            if (TextUtils.equals(kv.key, sug.orderNum)) {
                                mCovdgiGoodsInfo.getCovgiiItem1().fillFromSuggestion(sug);
                            }
                        }
                    } else {
                        mCovdgiGoodsInfo.getCovgiiItem1().getCoteName().setContent(kv.value);
                    }
                } else if (TextUtils.equals(kv.type, "goodsName2")) {
                    if (goodsRelateList != null) {
                        for (WaybillInfoForGoodRelateSug sug : goodsRelateList) {
                            if (TextUtils.equals(kv.key, sug.orderNum)) {
                                mCovdgiGoodsInfo.getCovgiiItem2().fillFromSuggestion(sug);
                            }
                        }
                    } else {
                        mCovdgiGoodsInfo.getCovgiiItem2().getCoteName().setContent(kv.value);
                    }
                } else if (TextUtils.equals(kv.type, "goodsName3")) {
                    if (goodsRelateList != null) {
                        for (WaybillInfoForGoodRelateSug sug : goodsRelateList) {
                            if (TextUtils.equals(kv.key, sug.orderNum)) {
                                mCovdgiGoodsInfo.getCovgiiItem3().fillFromSuggestion(sug);
                            }
                        }
                    } else {
                        mCovdgiGoodsInfo.getCovgiiItem3().getCoteName().setContent(kv.value);
                    }
                }
            } else if (o instanceof RxBusManual) {
                // Carries the unique key of the form field it concerns; the keys are the strings
                // set in bindSugInputs.
                RxBusManual obj = ((RxBusManual) o);
                Log.d("RxBusManual", obj.unique);
                if (TextUtils.equals(obj.unique, "startAddress")) {
                    // Text entered by hand as the start point replaces startSug with a new object
                    // holding only that name, so no province, city or street is sent for it.
                    startSug = new CreateOrderStartSug();
                    startSug.name = mCovdgiRouteInfo.getCoteStartAddress().getContent();//手动输入的起点
                } else if (TextUtils.equals(obj.unique, "card_holder") || TextUtils.equals(obj.unique, "contactPhone") || TextUtils.equals(obj.unique, "bank_card_num")) {
                    // Typing a card holder, contact phone or bank card number by hand drops the
                    // collection member chosen from a suggestion, since those fields no longer
                    // match it.
                    mCovdgiCollectionInfo.setMember(null);
                }
            }
        }
    };

    /**
     * Runs the checks in screen order and stops at the first failure, showing one tip and
     * returning false. It writes a derived declared value before any check, so it changes the form
     * even when it returns false.
     */
    private boolean checkInput() {
        // 未填保险费时按配置比例计算声明价值
        if (TextUtils.isEmpty(mCovdgiFreightInfo.getCoteCoInsurance().getContent()) || NumberUtils.parseDoubleSafe(mCovdgiFreightInfo.getCoteCoInsurance().getContent()) <= 0.0001) {
            if (orderSet != null && TextUtils.equals("total_price", orderSet.insurance0DeclareValueFeeName) && !TextUtils.isEmpty(orderSet.insurance0DeclareValueRatio)) {
                float v = sumTotalCalc() * NumberUtils.parseFloatSafe(orderSet.insurance0DeclareValueRatio);
                mCovdgiFreightInfo.getCoteDeclaredValue().setContent(String.valueOf(v));
            } else if (orderSet != null && TextUtils.equals("co_freight_f", orderSet.insurance0DeclareValueFeeName) && !TextUtils.isEmpty(orderSet.insurance0DeclareValueRatio)) {
                float v = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoFreightF().getContent()) * NumberUtils.parseFloatSafe(orderSet.insurance0DeclareValueRatio);
                mCovdgiFreightInfo.getCoteDeclaredValue().setContent(String.valueOf(v));
            }
        }

        // The bill date is required only when the setting both shows it and marks it required.
        if (orderSet != null && orderSet.billDateOperate != null && orderSet.billDateOperate.show && orderSet.billDateOperate.required) {
            if (TextUtils.isEmpty(mCovdgiRouteInfo.getTvTime().getText().toString())) {
                showTips("请选择开单时间");
                return false;
            }
        }

        // Each section is scanned with findEmptyRequiredTitle. A non-empty result is the title of
        // a missing field and is put into the tip; an empty result lets checking continue.
        String title = CreateOrderHelper.findEmptyRequiredTitle(mCovdgiRouteInfo.getLlContent());
        if (!TextUtils.isEmpty(title)) {
            showTips("请填写" + title);
            return false;
        }

        title = CreateOrderHelper.findEmptyRequiredTitle(mCovdgiDeliverGoodsInfo.getLlContent());
        if (!TextUtils.isEmpty(title)) {
            showTips("请填写" + title);
            return false;
        }

        String ceeAddrInfoStr = mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().getContent();
        // With ceeAddrLock on, a typed consignee address is rejected unless ceeAddress carries
        // poi, province, city and district, as set from a place suggestion or a consignee pick. An
        // empty address field passes here and is left to the required-field scan below. orderSet
        // is dereferenced here without a null check.
        if (orderSet.ceeAddrLock && !TextUtils.isEmpty(ceeAddrInfoStr) && (ceeAddress == null || TextUtils.isEmpty(ceeAddress.poi) || TextUtils.isEmpty(ceeAddress.province) || TextUtils.isEmpty(ceeAddress.city) || TextUtils.isEmpty(ceeAddress.district))) {
            showTips("收货地址必须从下拉选择");
            return false;
        }

        title = CreateOrderHelper.findEmptyRequiredTitle(mCovdgiReceiptGoodsInfo.getLlContent());
        if (!TextUtils.isEmpty(title)) {
            showTips("请填写" + title);
            return false;
        }

        // The three goods rows are checked separately so the tip can name the row number.
        title = CreateOrderHelper.findEmptyRequiredTitle(mCovdgiGoodsInfo.getCovgiiItem1().getLlContent());
        if (!TextUtils.isEmpty(title)) {
            showTips("请填写货物1" + title);
            return false;
        }

        title = CreateOrderHelper.findEmptyRequiredTitle(mCovdgiGoodsInfo.getCovgiiItem2().getLlContent());
        if (!TextUtils.isEmpty(title)) {
            showTips("请填写货物2" + title);
            return false;
        }

        title = CreateOrderHelper.findEmptyRequiredTitle(mCovdgiGoodsInfo.getCovgiiItem3().getLlContent());
        if (!TextUtils.isEmpty(title)) {
            showTips("请填写货物3" + title);
            return false;
        }

        //宽高长
        if (!checkGoodsWidth() || !checkGoodsHeight() || !checkGoodsLength()) {
            return false;
        }

        title = CreateOrderHelper.findEmptyRequiredTitle(mCovdgiFreightInfo.getLlContent());
        if (!TextUtils.isEmpty(title)) {
            showTips("请填写" + title);
            return false;
        }

        title = CreateOrderHelper.findEmptyRequiredTitle(mCovdgiPayInfo.getLlContent());
        if (!TextUtils.isEmpty(title)) {
            showTips("请填写" + title);
            return false;
        }

        title = CreateOrderHelper.findEmptyRequiredTitle(mCovdgiCollectionInfo.getLlContent());
        if (!TextUtils.isEmpty(title)) {
            showTips("请填写" + title);
            return false;
        }

        title = CreateOrderHelper.findEmptyRequiredTitle(mCovdgiTransportInfo.getLlContent());
        if (!TextUtils.isEmpty(title)) {
            showTips("请填写" + title);
            return false;
        }

        // A payment mode is needed both for the order and for the multi-pay comparison below.
        if (mCovdgiPayInfo.getPayMode() == null) {
            showTips("请选择付款方式");
            return false;
        }

        float total = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCottTotal().getContent());

        // For mixed payment, only a shortfall larger than 0.09 is rejected. Example: total 100
        // with parts summing to 99.95 passes, while 99.8 fails. A sum above the total is not
        // caught here.
        if (TextUtils.equals(mCovdgiPayInfo.getPayMode().key, "pay_multi") && total - mCovdgiPayInfo.getTotalMutilPrice() > 0.09) {
            showTips("各付款方式之和与合计运费不等");
            return false;
        }
        return true;
    }

    //配送方式为直达类时置空
    private void clearDirectDeliveryMode() {
        // The same three keys that onDeliveryModeChanged treats as direct modes. Those modes point
        // the destination at the start point, so they are dropped once a real route or a direct
        // transfer mode is chosen.
        if (mCovdgiTransportInfo.getDeliveryMode() != null && (TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_truck")
                || TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_complete")
                || TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "without_arr"))) {
            mCovdgiTransportInfo.setDeliveryMode(null);
        }
    }

    //配送方式为直接配送时置空
    private void clearDirectDelivery() {
        // Drops only the direct_delivery mode, used together with clearDirectDeliveryMode when the
        // transfer mode turns direct.
        if (mCovdgiTransportInfo.getDeliveryMode() != null && TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_delivery")) {
            mCovdgiTransportInfo.setDeliveryMode(null);
        }
    }

    //产品线置为空
    private void clearProductLine() {
        mCovdgiRouteInfo.setProductLine("");
    }

    /**
     * Clears every section for the next waybill after a successful save or an order-type switch.
     * Start point and destination are kept or cleared according to two stored flags. Default
     * addresses are applied last.
     */
    private void resetForm() {
        // When the start field is shown and its remember flag is off, the start is re-initialized
        // and read back from the view. Otherwise the current startSug is kept.
        if (orderSet.startOperate != null && orderSet.startOperate.show && !PreferenceStore.getValue("152e071200d0435c", "4801c07b7593dc85", false, new int[]{1})) {
            mCovdgiRouteInfo.initStartAddress();
            startSug = mCovdgiRouteInfo.getStartAddress();
        }

        // Same rule for the destination. When it is kept, only its point and route data are
        // stripped by clearPointRoute.
        if (orderSet.arrOperate != null && orderSet.arrOperate.show && !PreferenceStore.getValue("152e071200d0435c", "42bb422562ed815d", false, new int[]{1})) {
            arrSugBean = null;
        } else {
            if (arrSugBean != null) {
                arrSugBean.clearPointRoute();
            }
        }

        mCovdgiRouteInfo.resetRouteInfo();

        corAddress = null;
        consignorBean = null;
        memberConsignor = null;
        mCovdgiDeliverGoodsInfo.reset();

        ceeAddress = null;
        mCovdgiReceiptGoodsInfo.clear();

        mCovdgiGoodsInfo.resetItems();

        mCovdgiPayInfo.clearPayValues();

        mCovdgiFreightInfo.clear();

        mCovdgiTransportInfo.reset();

        mCovdgiCollectionInfo.clearContent();

        scrollToTop();

        // These run after every section reset, so the kept start and destination are pushed back
        // into the route view last.
        if (startSug != null) {
            mCovdgiRouteInfo.setStartAddress(startSug);
        }
        if (arrSugBean != null) {
            mCovdgiRouteInfo.setArrivePointRoute(arrSugBean);
        }
        // Re-applies the configured default consignor and consignee addresses, which the section
        // clears above removed.
        fillDefaultAddress();
    }

    private void readBundle() {
        // Both extras have fallbacks: -1 for the page and "" for the reservation number.
        pageIndex = getBundle().getInt("page", -1);
        reservationNum = getBundle().getString("reservation_num", "");
    }

    // 按配置的合计项累加费用
    private float sumTotalCalc() {
        // Sums the fee fields named in orderSet.totalCalc and returns 0 when orderSet is null.
        // Example: totalCalc ["co_freight_f", "co_pkg_f"] with freight "100" and package "5" gives
        // 105.0.
        float total = 0.0F;
        if (orderSet != null) {
            // Keys that have no case here, such as "declared_value", hit continue and add nothing.
            // cashreturn, discount and rebate are added like every other fee, not subtracted. The
            // list may contain a key more than once, and each occurrence adds again.
            for (String item : orderSet.totalCalc) {
                float value;
                switch (item) {
                    case "co_freight_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoFreightF().getContent());
                        break;
                    case "co_pickup_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoPickupF().getContent());
                        break;
                    case "co_delivery_fee":
                        value = NumberUtils.parseFloatSafe(mCovdgiCollectionInfo.getCoteCoDeliveryFee().getContent());
                        break;
                    case "co_delivery_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoDeliveryF().getContent());
                        break;
                    case "co_pay_adv":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoPayAdv().getContent());
                        break;
                    case "co_handling_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoHandlingF().getContent());
                        break;
                    case "co_install_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoInstallF().getContent());
                        break;
                    case "co_pkg_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoPkgF().getContent());
                        break;
                    case "co_misc_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoMiscF().getContent());
                        break;
                    case "co_trans_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoTransF().getContent());
                        break;
                    case "co_receipt_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoReceiptF().getContent());
                        break;
                    case "co_insurance":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoInsurance().getContent());
                        break;
                    case "co_upstairs_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoUpstairsF().getContent());
                        break;
                    case "co_make_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoMakeF().getContent());
                        break;
                    case "co_in_wh_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoInWhF().getContent());
                        break;
                    case "co_storage_f":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoStorageF().getContent());
                        break;
                    case "cashreturn":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCashreturn().getContent());
                        break;
                    case "discount":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteDiscount().getContent());
                        break;
                    case "rebate":
                        value = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteRebate().getContent());
                        break;
                    default:
                        continue;
                }
                total += value;
            }
        }
        return total;
    }

    private void fillDefaultAddress() {
        // Applies defaults only when corCeeUponLastPsnDef is set. The objects are the same
        // instances as in orderSet, not copies, so later changes through corAddress or ceeAddress,
        // such as the showVal update in the consignee-address listener, also change orderSet's
        // defaults.
        if (orderSet.corCeeUponLastPsnDef) {
            corAddress = orderSet.corAddrInfoDef;
            if (corAddress != null) {
                mCovdgiDeliverGoodsInfo.setAddress(new KeyValue(corAddress.poi, corAddress.showVal));
            }

            ceeAddress = orderSet.ceeAddrInfoDef;
            if (ceeAddress != null) {
                mCovdgiReceiptGoodsInfo.setAddress(new KeyValue(ceeAddress.poi, ceeAddress.showVal));
            }
        }
    }

    private void applyDefaultArrPoint() {
        // A personal default destination point takes precedence over the public one. With neither
        // set, arrSugBean is left as it is.
        if (orderSet != null) {
            if (orderSet.settingPointInfoPsnDef != null) {
                applySettingArr(orderSet.settingPointInfoPsnDef);
            } else if (orderSet.settingPointInfoPublic != null) {
                applySettingArr(orderSet.settingPointInfoPublic);
            }
        }
    }

    private void initOrderTpWindow() {
        // Switching to a different order type replaces orderTp, clears the form and reloads
        // settings for that type. Picking the current type does nothing, and so does any pick
        // while orderTp is null.
        orderTpWindow = new CreateOrderPopupWindowTp(this, (bean, position) -> {
            if (bean != null && orderTp != null && !TextUtils.equals(orderTp.key, bean.key)) {
                setOrderTp(bean);
                resetForm();
                loadOrderTp();
            }
        });
        // Keeps the title arrow's selected state matched to the popup being open.
        orderTpWindow.setOnDismissListener(() -> mIvTitle.setSelected(false));
    }

    private void refreshPrintChecks() {
        // A checkbox is ticked only when its printer is connected and its stored preference is
        // true. Index 1 belongs to the order checkbox and 2 to the label checkbox, the same
        // pairing used in the checkbox listeners and in onSuccess.
        if (!PrintManager.getInstance().isPrinterConnected(1)) {
            mCbOrder.setChecked(false);
        } else if (PreferenceStore.getValue("152e071200d0435c", "4c39d577d7caa393", false, new int[]{1})) {
            mCbOrder.setChecked(true);
        } else {
            mCbOrder.setChecked(false);
        }

        if (!PrintManager.getInstance().isPrinterConnected(2)) {
            mCbLabel.setChecked(false);
        } else if (PreferenceStore.getValue("152e071200d0435c", "d969c9ef1b70b784", false, new int[]{1})) {
            mCbLabel.setChecked(true);
        } else {
            mCbLabel.setChecked(false);
        }
    }

    /**
     * Links each suggestible field to the shared panel and routes panel text to the matching
     * search. It reads orderSet directly, so it must run after settings are loaded, as
     * onSettingSuccess does.
     */
    final void bindSugInputs() {
        // The list is static on CreateOrderHelper and outlives this instance, so it is cleared
        // before binding here and again in onDestroy.
        CreateOrderHelper.editList.clear();

        // When the keyboard opens while a form field has focus, focus moves to the shared panel
        // and the backdrop appears, so typing goes to the panel. When it closes, the panel is
        // reset and the backdrop is hidden.
        sugPresenter.listenKeyboard(this, (shown, height) -> {
            if (shown) {
                CreateOrderTextEdit edit = CreateOrderHelper.findFocusedEdit();
                if (edit != null) {
                    edit.clearContentFocus();

                    mCoteSug.setSugKeyValue(null);
                    mCoteSug.setVisibility(View.VISIBLE);
                    mCoteSug.requestContentFocus();
                    mVbg.setVisibility(View.VISIBLE);
                } else {
                    mCoteSug.setTitle("");
                }
            } else {
                CreateOrderHelper.resetEdit(mCoteSug);
                mVbg.setVisibility(View.GONE);
            }
        });

        // Fields with option lists from settings are bound only when their list is non-empty.
        // Otherwise they behave as plain inputs.
        if (CreateOrderHelper.isNotEmpty(orderSet.transportMrgId)) {
            mCovdgiTransportInfo.getCoteMgrId().setUnique("mgrId");
            CreateOrderHelper.bindFocusSync(mCovdgiTransportInfo.getCoteMgrId(), mCoteSug);
        }
        if (CreateOrderHelper.isNotEmpty(orderSet.transportReceiptRequire)) {
            mCovdgiTransportInfo.getCoteReceiptRequire().setUnique("receiptRequire");
            CreateOrderHelper.bindFocusSync(mCovdgiTransportInfo.getCoteReceiptRequire(), mCoteSug);
        }
        if (CreateOrderHelper.isNotEmpty(orderSet.transportRemark)) {
            mCovdgiTransportInfo.getCoteRemark().setUnique("remark");
            CreateOrderHelper.bindFocusSync(mCovdgiTransportInfo.getCoteRemark(), mCoteSug);
        }

        //货品名称
        mCovdgiGoodsInfo.getGoodCoteName1().setUnique("goodsName1");
        // Goods names are always bound, because they can also be served by the related-waybill
        // search.
        CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodCoteName1(), mCoteSug);
        mCovdgiGoodsInfo.getGoodCoteName2().setUnique("goodsName2");
        CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodCoteName2(), mCoteSug);
        mCovdgiGoodsInfo.getGoodCoteName3().setUnique("goodsName3");
        CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodCoteName3(), mCoteSug);

        if (CreateOrderHelper.isNotEmpty(orderSet.pkgNameList)) {
            mCovdgiGoodsInfo.getGoodCotePkg1().setUnique("pkgName1");
            CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodCotePkg1(), mCoteSug);
            mCovdgiGoodsInfo.getGoodCotePkg2().setUnique("pkgName2");
            CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodCotePkg2(), mCoteSug);
            mCovdgiGoodsInfo.getGoodCotePkg3().setUnique("pkgName3");
            CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodCotePkg3(), mCoteSug);
        }

        if (CreateOrderHelper.isNotEmpty(orderSet.goodsCatList)) {
            mCovdgiGoodsInfo.getGoodCat1().setUnique("GoodCat1");
            CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodCat1(), mCoteSug);
            mCovdgiGoodsInfo.getGoodCat2().setUnique("GoodCat2");
            CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodCat2(), mCoteSug);
            mCovdgiGoodsInfo.getGoodCat3().setUnique("GoodCat3");
            CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodCat3(), mCoteSug);
        }

        if (CreateOrderHelper.isNotEmpty(orderSet.goodsSpecialList)) {
            mCovdgiGoodsInfo.getGoodSpecial1().setUnique("GoodSpecial1");
            CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodSpecial1(), mCoteSug);
            mCovdgiGoodsInfo.getGoodSpecial2().setUnique("GoodSpecial2");
            CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodSpecial2(), mCoteSug);
            mCovdgiGoodsInfo.getGoodSpecial3().setUnique("GoodSpecial3");
            CreateOrderHelper.bindFocusSync(mCovdgiGoodsInfo.getGoodSpecial3(), mCoteSug);
        }

        //发货人
        mCovdgiDeliverGoodsInfo.getCoteContactPhone().setUnique("contact_phone");
        // The unique strings set on consignor and consignee fields are the keys RxBusManual events
        // carry; busListener compares against card_holder, contact_phone and bank_card_num.
        CreateOrderHelper.bindFocusSync(mCovdgiDeliverGoodsInfo.getCoteContactPhone(), mCoteSug);
        mCovdgiDeliverGoodsInfo.getCoteCorCom().setUnique("corCom");
        CreateOrderHelper.bindFocusSync(mCovdgiDeliverGoodsInfo.getCoteCorCom(), mCoteSug);
        mCovdgiDeliverGoodsInfo.getCoteBankCarNum().setUnique("bank_card_num");
        CreateOrderHelper.bindFocusSync(mCovdgiDeliverGoodsInfo.getCoteBankCarNum(), mCoteSug);
        mCovdgiDeliverGoodsInfo.getCorId().setUnique("cor_id_num");
        CreateOrderHelper.bindFocusSync(mCovdgiDeliverGoodsInfo.getCorId(), mCoteSug);
        mCovdgiDeliverGoodsInfo.getCoteCorIndut().setUnique("cor_industry");
        CreateOrderHelper.bindFocusSync(mCovdgiDeliverGoodsInfo.getCoteCorIndut(), mCoteSug);
        mCovdgiDeliverGoodsInfo.getCoteCorPhone().setUnique("cor_phone");
        CreateOrderHelper.bindFocusSync(mCovdgiDeliverGoodsInfo.getCoteCorPhone(), mCoteSug);
        mCovdgiDeliverGoodsInfo.getCoteCardHolder().setUnique("card_holder");
        CreateOrderHelper.bindFocusSync(mCovdgiDeliverGoodsInfo.getCoteCardHolder(), mCoteSug);
        mCovdgiDeliverGoodsInfo.getCoteCorName().setUnique("corName");
        CreateOrderHelper.bindFocusSync(mCovdgiDeliverGoodsInfo.getCoteCorName(), mCoteSug);
        mCovdgiDeliverGoodsInfo.getCoteCorMobile().setUnique("corMobile");
        CreateOrderHelper.bindFocusSync(mCovdgiDeliverGoodsInfo.getCoteCorMobile(), mCoteSug);
        mCovdgiDeliverGoodsInfo.getCoteCorAddress().setUnique("corAddress");
        CreateOrderHelper.bindFocusSync(mCovdgiDeliverGoodsInfo.getCoteCorAddress(), mCoteSug);

        //收货人
        mCovdgiReceiptGoodsInfo.getCoteCeeName().setUnique("ceeName");
        CreateOrderHelper.bindFocusSync(mCovdgiReceiptGoodsInfo.getCoteCeeName(), mCoteSug);
        mCovdgiReceiptGoodsInfo.getCoteCeeMobile().setUnique("ceeMobile");
        CreateOrderHelper.bindFocusSync(mCovdgiReceiptGoodsInfo.getCoteCeeMobile(), mCoteSug);
        mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setUnique("ceeAddress");
        CreateOrderHelper.bindFocusSync(mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo(), mCoteSug);
        mCovdgiReceiptGoodsInfo.getCoteCeeCno().setUnique("cee_customer_no");
        CreateOrderHelper.bindFocusSync(mCovdgiReceiptGoodsInfo.getCoteCeeCno(), mCoteSug);
        mCovdgiReceiptGoodsInfo.getCoteCeeIndut().setUnique("cee_industry");
        CreateOrderHelper.bindFocusSync(mCovdgiReceiptGoodsInfo.getCoteCeeIndut(), mCoteSug);
        mCovdgiReceiptGoodsInfo.getCoteCeeCom().setUnique("cee_com");
        CreateOrderHelper.bindFocusSync(mCovdgiReceiptGoodsInfo.getCoteCeeCom(), mCoteSug);
        mCovdgiReceiptGoodsInfo.getCoteCeePhone().setUnique("cee_phone");
        CreateOrderHelper.bindFocusSync(mCovdgiReceiptGoodsInfo.getCoteCeePhone(), mCoteSug);
        mCovdgiReceiptGoodsInfo.getCoteCeeIdNum().setUnique("cee_id_num");
        CreateOrderHelper.bindFocusSync(mCovdgiReceiptGoodsInfo.getCoteCeeIdNum(), mCoteSug);
        //起点
        mCovdgiRouteInfo.getCoteStartAddress().setUnique("startAddress");
        // The start field's unique key "startAddress" is the same type string busListener matches
        // for start-point picks and manual entry.
        CreateOrderHelper.bindFocusSync(mCovdgiRouteInfo.getCoteStartAddress(), mCoteSug);

        mCoteSug.setOnContentTextChange(text -> {
            // findMatchingEdit resolves which form field the panel currently mirrors. Nothing
            // happens while the panel is hidden. The checks below are separate ifs, but each
            // compares against a different view, so only one branch runs for a given field.
            CreateOrderTextEdit targetEdit = CreateOrderHelper.findMatchingEdit(mCoteSug);
            if (!mCoteSug.isShown() || targetEdit == null) {
                return;
            }

            if (targetEdit == mCovdgiTransportInfo.getCoteMgrId()) {
                mCoteSug.setSugData(orderSet.transportMrgId);
            }

            if (targetEdit == mCovdgiTransportInfo.getCoteReceiptRequire()) {
                mCoteSug.setSugData(orderSet.transportReceiptRequire);
            }

            if (targetEdit == mCovdgiTransportInfo.getCoteRemark()) {
                mCoteSug.setSugData(orderSet.transportRemark);
            }

            if (targetEdit == mCovdgiGoodsInfo.getGoodCoteName1() || targetEdit == mCovdgiGoodsInfo.getGoodCoteName2() || targetEdit == mCovdgiGoodsInfo.getGoodCoteName3()) {
                // Goods names use the related-waybill search when the settings allow it. Otherwise
                // they fall back to the static name list from settings.
                if (orderSet.goodRelateCanRequest()) {
                    requestGoodsNameSug();
                } else {
                    mCoteSug.setSugData(orderSet.goodsNameList);
                }
            }

            if (targetEdit == mCovdgiGoodsInfo.getGoodCotePkg1() || targetEdit == mCovdgiGoodsInfo.getGoodCotePkg2() || targetEdit == mCovdgiGoodsInfo.getGoodCotePkg3()) {
                mCoteSug.setSugData(orderSet.pkgNameList);
            }

            if (targetEdit == mCovdgiGoodsInfo.getGoodCat1() || targetEdit == mCovdgiGoodsInfo.getGoodCat2() || targetEdit == mCovdgiGoodsInfo.getGoodCat3()) {
                mCoteSug.setSugData(orderSet.goodsCatList);
            }

            if (targetEdit == mCovdgiGoodsInfo.getGoodSpecial1() || targetEdit == mCovdgiGoodsInfo.getGoodSpecial2() || targetEdit == mCovdgiGoodsInfo.getGoodSpecial3()) {
                mCoteSug.setSugData(orderSet.goodsSpecialList);
            }

            if (targetEdit == mCovdgiDeliverGoodsInfo.getCoteCardHolder() && mCoteSug.isShown()) {
                // The field name is stored before the request so onCorSugSuccess knows which
                // consignor column to show. buildSugParams also uses it to put the typed text in
                // place of that field's current content.
                corSugField = "card_holder";
                corPresenter.onResult(buildSugParams(text, "co_cor_sug", corSugField));
            }

            if (targetEdit == mCovdgiDeliverGoodsInfo.getCoteContactPhone() && mCoteSug.isShown()) {
                corSugField = "contact_phone";
                corPresenter.onResult(buildSugParams(text, "co_cor_sug", corSugField));
            }

            if (targetEdit == mCovdgiDeliverGoodsInfo.getCoteCorCom()) {
                corSugField = "cor_com";
                corPresenter.onResult(buildSugParams(text, "co_cor_sug", corSugField));
            }

            if (targetEdit == mCovdgiDeliverGoodsInfo.getCoteCorPhone()) {
                corSugField = "cor_phone";
                corPresenter.onResult(buildSugParams(text, "co_cor_sug", corSugField));
            }

            if (targetEdit == mCovdgiDeliverGoodsInfo.getCoteBankCarNum()) {
                corSugField = "bank_card_num";
                corPresenter.onResult(buildSugParams(text, "co_cor_sug", corSugField));
            }

            if (targetEdit == mCovdgiDeliverGoodsInfo.getCorId()) {
                corSugField = "cor_id_num";
                corPresenter.onResult(buildSugParams(text, "co_cor_sug", corSugField));
            }

            if (targetEdit == mCovdgiDeliverGoodsInfo.getCoteCorIndut()) {
                corSugField = "cor_industry";
                corPresenter.onResult(buildSugParams(text, "co_cor_sug", corSugField));
            }

            if (targetEdit == mCovdgiDeliverGoodsInfo.getCoteCorName()) {
                corSugField = "cor_name";
                corPresenter.onResult(buildSugParams(text, "co_cor_sug", corSugField));
            }

            if (targetEdit == mCovdgiDeliverGoodsInfo.getCoteCorMobile()) {
                corSugField = "cor_mobile";
                corPresenter.onResult(buildSugParams(text, "co_cor_sug", corSugField));
            }

            if (targetEdit == mCovdgiDeliverGoodsInfo.getCoteCorAddress()) {
                // Both address fields send the typed text to the place-search object. The
                // suggestions and their parsed address details are handled in
                // onPlaceSearchSuccess.
                goodsPresenter.onError(text);
            }

            if (targetEdit == mCovdgiReceiptGoodsInfo.getCoteCeeName()) {
                // Consignee searches work like the consignor ones, but store ceeSugField and use
                // the "co_cee_sug" type.
                ceeSugField = "cee_name";
                receiptPresenter.onSelect(buildSugParams(text, "co_cee_sug", ceeSugField));
            }

            if (targetEdit == mCovdgiReceiptGoodsInfo.getCoteCeeMobile()) {
                ceeSugField = "cee_mobile";
                receiptPresenter.onSelect(buildSugParams(text, "co_cee_sug", ceeSugField));
            }

            if (targetEdit == mCovdgiReceiptGoodsInfo.getCoteCeeCno()) {
                ceeSugField = "cee_customer_no";
                receiptPresenter.onSelect(buildSugParams(text, "co_cee_sug", ceeSugField));
            }

            if (targetEdit == mCovdgiReceiptGoodsInfo.getCoteCeeIndut()) {
                ceeSugField = "cee_industry";
                receiptPresenter.onSelect(buildSugParams(text, "co_cee_sug", ceeSugField));
            }

            if (targetEdit == mCovdgiReceiptGoodsInfo.getCoteCeeCom()) {
                ceeSugField = "cee_com";
                receiptPresenter.onSelect(buildSugParams(text, "co_cee_sug", ceeSugField));
            }

            if (targetEdit == mCovdgiReceiptGoodsInfo.getCoteCeePhone()) {
                ceeSugField = "cee_phone";
                receiptPresenter.onSelect(buildSugParams(text, "co_cee_sug", ceeSugField));
            }

            if (targetEdit == mCovdgiReceiptGoodsInfo.getCoteCeeIdNum()) {
                ceeSugField = "cee_id_num";
                receiptPresenter.onSelect(buildSugParams(text, "co_cee_sug", ceeSugField));
            }

            if (targetEdit == mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo()) {
                goodsPresenter.onError(text);
            }

            if (targetEdit == mCovdgiRouteInfo.getCoteStartAddress()) { //起点sug
                // Start-point text goes to the region search; onStartAddressSuccess fills
                // startSugList and the panel.
                startPresenter.onResult(text);
            }
        });
    }

    private void initViews() {
        // Only the order-type popup is built here. Section wiring happens in initListeners and
        // field binding in bindSugInputs.
        initOrderTpWindow();
    }

    //收发货人公里数计算
    private String parseDistance(String distance) {
        // Reads a route response. It drops the first 14 characters and the last one, parses the
        // rest as JSON, and converts the first path's distance by dividing by 1000 and rounding
        // with roundFloat. Example: a distance of 1500 gives 1.5. A rounded result of 0 becomes
        // "0.01". Input of 15 characters or fewer, no "route", no paths or bad JSON all give "".
        String disInfo = "";
        if (distance.length() > 15) {
            distance = distance.substring(14, distance.length() - 1);
            try {
                JSONObject jsonObject = new JSONObject(distance);
                if (jsonObject.has("route")) {
                    JSONArray paths = jsonObject.getJSONObject("route").getJSONArray("paths");
                    if (paths.length() > 0) {
                        Float aFloat = NumberUtils.roundFloat(NumberUtils.parseFloatSafe(paths.getJSONObject(0).getString("distance")) / 1000f);
                        disInfo = aFloat == 0f ? 0.01f + "" : aFloat + "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return disInfo;
    }

    private void loadOrderTp() {
        // Requests settings for the current order type, or for "def_ot" when none is set yet.
        // onSettingFailed calls this again when the user chooses retry.
        if (orderTp == null) {
            orderTpPresenter.onError("def_ot");
        } else {
            orderTpPresenter.onError(orderTp.key);
        }
    }

    private CreateOrderReceiptGoodsPoint findReceiptPoint(String key) {
        // Linear search by id. Returns null for an empty key or before the receipt points have
        // loaded.
        if (!TextUtils.isEmpty(key) && receiptGoodsPoints != null) {
            for (CreateOrderReceiptGoodsPoint point : receiptGoodsPoints) {
                if (TextUtils.equals(point.id, key)) {
                    return point;
                }
            }
        }

        return null;
    }

    private void requestGoodsNameSug() {
        // Builds the goods-name query: company id, the destination address when known, and an
        // exact consignor name when one is typed. Results arrive in onGoodsRelateSuccess or
        // onGoodsRelateFailed.
        JsonBuilder builder = new JsonBuilder();
        builder.put("_logic", "and");
        builder.put("com_id", orderSet.companyId);
        if (arrSugBean != null && arrSugBean.addr != null) {
            JSONObject addrJson = new JSONObject();
            try {
                addrJson.put("id", arrSugBean.addr.id);
                addrJson.put("province", arrSugBean.addr.province);
                addrJson.put("city", arrSugBean.addr.city);
                addrJson.put("district", arrSugBean.addr.district);
                addrJson.put("street", arrSugBean.addr.street);
                addrJson.put("adcode", arrSugBean.addr.adcode);
                addrJson.put("poi", arrSugBean.addr.poi);
                addrJson.put("show_val", arrSugBean.addr.show_val);
                addrJson.put("show_p_val", arrSugBean.addr.show_p_val);
                builder.put("arr", addrJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mCovdgiDeliverGoodsInfo.getCoteCorName().getContent())) {
            builder.put("cor_name._exact_", mCovdgiDeliverGoodsInfo.getCoteCorName().getContent());
        }

        goodsSugPresenter.onExport("goods_name_sug", builder.getJson(), new JSONObject(), 1, 10);
    }

    private void requestProductLine() {
        String startCity = "";
        String startPoint = "";
        String arriveCity = "";
        String arrivePoint = "";
        String productLine = "";

        if (startSug != null) {
            // The city part falls back to province plus district when the city name is empty.
            // Example: pname "P", cityname "", adname "D" gives "PD".
            startCity = TextUtils.isEmpty(startSug.cityname) ? startSug.pname + startSug.adname : startSug.cityname + startSug.adname;
            startPoint = startSug.name;
        }
        if (arrSugBean != null && arrSugBean.addr != null) {
            arriveCity = TextUtils.isEmpty(arrSugBean.addr.city) ? arrSugBean.addr.province + arrSugBean.addr.district : arrSugBean.addr.city + arrSugBean.addr.district;
            arrivePoint = arrSugBean.addr.show_val;
        }
        if (mCovdgiRouteInfo.getProductType() != null) {
            productLine = mCovdgiRouteInfo.getProductType().value;
        }

        // All five values default to "", so a request is sent even when no start or destination is
        // set.
        deliveryPresenter.onResult(startCity, arriveCity, productLine, startPoint, arrivePoint);
    }

    final void scrollToTop() {
        // Making the container focusable and giving it focus takes focus off any input field
        // before scrolling to the top.
        mLlContent.setFocusable(true);
        mLlContent.setFocusableInTouchMode(true);
        mLlContent.requestFocus();
        mNestScrollView.scrollTo(0, 0);
    }

    private void updateCollectionCompany() {
        // The collection section derives its rate from the destination point's company id; "" is
        // passed when there is no destination.
        if (arrSugBean != null) {
            mCovdgiCollectionInfo.applyRateByMode(arrSugBean.company_id);
        } else {
            mCovdgiCollectionInfo.applyRateByMode("");
        }
    }

    private void applyDeliveryFeeMode() {
        // With delivery0Delivery on, any non-zero delivery fee switches the delivery mode to pure
        // delivery. A zero or unparsable fee leaves the mode as it is, so clearing the fee does
        // not undo the switch. The install, handling and upstairs methods below follow the same
        // rule with their own flag, fee and mode key.
        if (orderSet != null && orderSet.delivery0Delivery
                && NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoDeliveryF().getContent()) != 0f) {
            mCovdgiTransportInfo.setDeliveryModeForKey("pure_delivery");
        }
    }

    private void applyInstallMode() {
        if (orderSet != null && orderSet.delivery0Install
                && NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoInstallF().getContent()) != 0f) {
            mCovdgiTransportInfo.setDeliveryModeForKey("delivery_set");
        }
    }

    private void applyHandlingMode() {
        if (orderSet != null && orderSet.delivery0Load
                && NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoHandlingF().getContent()) != 0f) {
            mCovdgiTransportInfo.setDeliveryModeForKey("delivery_handle");
        }
    }

    private void applyUpstairsMode() {
        if (orderSet != null && orderSet.delivery0Upstairs
                && NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoUpstairsF().getContent()) != 0f) {
            mCovdgiTransportInfo.setDeliveryModeForKey("delivery_floor_no");
        }
    }

    // 目的网点不提供的代收服务置灰
    private void applyCompanyNoService() {
        // Each excluded service has its field blanked and disabled. A service not in the list is
        // re-enabled, so a previous destination's exclusions do not linger.
        if (arrSugBean.companyNoService != null && arrSugBean.companyNoService.size() > 0) {
            if (arrSugBean.companyNoService.contains("co_delivery")) {
                mCovdgiCollectionInfo.getCoteCoDelivery().setContent("");
                mCovdgiCollectionInfo.getCoteCoDelivery().setContentEnable(false);
                mCovdgiCollectionInfo.getCoteCoDelivery().setTitleEnable(false);
            } else {
                mCovdgiCollectionInfo.getCoteCoDelivery().setContentEnable(true);
                mCovdgiCollectionInfo.getCoteCoDelivery().setTitleEnable(true);
            }
            if (arrSugBean.companyNoService.contains("co_delivery_freight")) {
                mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setContent("");
                mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setContentEnable(false);
                mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setTitleEnable(false);
            } else {
                mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setContentEnable(true);
                mCovdgiCollectionInfo.getCoteCoDeliveryFreight().setTitleEnable(true);
            }
        }
    }

    private void applyArrivalForDiscounts() {
        // Payment switches to pay-on-arrival when rebate, cash return and discount do not sum to
        // zero. Example: rebate 5 and discount -5 sum to 0 and change nothing, while rebate 5
        // alone switches it.
        if (orderSet != null && orderSet.payArrivalWhenCashOrDiscountOrRebate) {
            float rebate = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteRebate().getContent());
            float cashreturn = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCashreturn().getContent());
            float discount = NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteDiscount().getContent());
            if ((rebate + cashreturn + discount) != 0) {
                mCovdgiPayInfo.selectArrivalPay();
            }
        }
    }

    private void applyArrivalForPayAdv() {
        if (orderSet != null && orderSet.payArrivalWhenPayAdv
                && NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoPayAdv().getContent()) != 0f) {
            mCovdgiPayInfo.selectArrivalPay();
        }
    }

    // 非自提时按配置设置送货相关必填项
    private void applyDeliveryRequire() {
        // Nothing changes when no delivery mode is chosen. Any mode other than self_pick adds the
        // required flags named in deliveryNeed without removing others. self_pick restores both
        // fields to their configured required state.
        if (mCovdgiTransportInfo.getDeliveryMode() != null) {
            if (!TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "self_pick")) {
                if (orderSet != null && orderSet.deliveryNeed != null) {
                    for (String requiredField : orderSet.deliveryNeed) {
                        if (TextUtils.equals(requiredField, "delivery_fee")) {
                            mCovdgiFreightInfo.getCoteCoDeliveryF().setRequire(true);
                        }
                        if (TextUtils.equals(requiredField, "cee_adr")) {
                            mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setRequire(true);
                        }
                    }
                }
            } else {
                mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setRequire(orderSet.ceeAddrInfo.getRequired());
                mCovdgiFreightInfo.getCoteCoDeliveryF().setRequire(orderSet.coDeliveryF.getRequired());
            }
        }
    }

    protected void requestGoodsNumber() {
        // Nothing is requested before settings load or when goodsNumberMode is on. The request
        // carries the start point, destination company, order number, receipt point, sequence,
        // odLinkId and the item count.
        if (orderSet == null) {
            return;
        }
        if (!orderSet.goodsNumberMode) {
            costPresenter.onResult(orderSet.startPointId, arrSugBean != null ? arrSugBean.company_id : "", mCovdgiRouteInfo.getOrderNumber(), mCovdgiRouteInfo.getReceiptGoodsPoint() != null ?
                    mCovdgiRouteInfo.getReceiptGoodsPoint().key : "", orderSet.goodsSeqNum, odLinkId, String.valueOf(mCovdgiGoodsInfo.getNum()));
        }
    }

    @Override
    public void onRequestError(ApiResponse response) {
        new DialogHelper(this).setMessage(response.getErrmsg()).setPositiveButton("确定", (dialog, which) -> {
        }).show();
    }

    @Override
    public void onPriceFailed(String msg) {
        dismissProgressDialog();
        showTips(msg);
    }

    @Override
    public void onOrderCheckFailed(String msg) {
        // A failed number check re-enables saving so the user can try again.
        mTvSave.setEnabled(true);
    }

    @Override
    public void onSettingSuccess(ApiResponse response) {
        // The settings are parsed on a worker thread. Applying them to views, binding suggestion
        // inputs and the subclass hook then run on the UI thread in that order, since
        // bindSugInputs needs the loaded orderSet.
        runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    orderSet = CreateOrderSet.objectFromData(response.getData());
                    runOnUiThread(() -> {
                        pricePattern = orderSet.defaultPricePattern;
                        applyOrderSet();
                        bindSugInputs();
                        onOrderSetLoaded();
                        scrollToTop();
                    });
                } catch (Exception e) {
                    // A parse failure logs the full trace, shows a tip, closes the screen and
                    // overwrites one stored preference with "".
                    AppConfig.logError(TAG, stackTraceOf(e));
                    showCompatTips("数据异常", 3);
                    e.printStackTrace();
                    finish();
                    PreferenceStore.putValue("152e071200d0435c", "b482a0c0e7816105", "", new int[0]);
                }
            }
        });
    }

    @OnClick(5304)
    void gross() {
        // Nothing happens until settings with a gross-profit formula are loaded. For price modes
        // above 2, server cost items are fetched first and the popup opens in onPriceSuccess.
        // Otherwise the popup opens at once without them.
        if (orderSet != null && orderSet.formulaDtList != null) {
            if (!TextUtils.isEmpty(pricePattern) && Integer.parseInt(pricePattern) > 2) {
                showProgressDialog("");
                transportPresenter.onResult(buildOrderJson(true).toString());
            } else {
                showPricePopup(null);
            }
            AnalyticsUtils.logEvent(this, "co_009");
        }
    }

    @Override
    public void onProductLineSuccess(ApiResponse response) {
        try {
            // Only the first product line's name is shown, but the whole array is kept for
            // buildOrderData. An empty array leaves the field as it was.
            productLineArray = new JSONObject(response.getData()).getJSONArray("product_line");
            if (productLineArray.length() > 0) {
                String productLine = productLineArray.getJSONObject(0).getString("name");
                mCovdgiRouteInfo.setProductLine(productLine);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCoHandleFailed(ApiResponse response) {
        // Every control that save() disabled is re-enabled before the error is handled.
        mTvSave.setEnabled(true);
        mCbOrder.setEnabled(true);
        mCbLabel.setEnabled(true);
        mCbScanPay.setEnabled(true);
        StringBuilder builder = new StringBuilder();
        builder.append(response.getErrmsg());
        if (-1000001 == response.getErrno()) {
            // This error code triggers a number check with the current order number. The check's
            // outcome arrives in onOrderCheckSuccess, which finishes through handleSaveSuccess, or
            // in onOrderCheckFailed.
            settingPresenter.onError(orderSet.orderNumber.value);
            mTvSave.setEnabled(true);
        } else if (response.getErrno() == 320) {
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject object = new JSONObject(response.getData());
                    if (object.has("failed_detail")) {
                        JSONArray array = object.optJSONArray("failed_detail");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                String detail = array.optString(i);
                                if (ValidationUtils.isJsonObject(detail)) {
                                    JSONObject detailJson = new JSONObject(detail);
                                    if (detailJson.has("msg")) {
                                        String msg = detailJson.optString("msg");
                                        if (!TextUtils.isEmpty(builder)) {
                                            builder.append(",");
                                        }
                                        builder.append(msg);
                                    }
                                } else if (!TextUtils.isEmpty(detail)) {
                                    builder.append("\r\n\t");
                                    builder.append(detail);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                }
            }
            new CustomDialog.Builder(this).message(builder.toString())
                    .positive("继续", (dialog, which) -> savePresenter.onResult(buildOrderJson(false).toString()))
                    .negative("取消", (dialog, which) -> mTvSave.setEnabled(true)).create().show();
        } else {
            // Other codes list each detail on its own line, using the msg field when the detail is
            // a JSON object, and show an information-only dialog.
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject object = new JSONObject(response.getData());
                    if (object.has("failed_detail")) {
                        JSONArray array = object.optJSONArray("failed_detail");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                String detail = array.optString(i);
                                if (!TextUtils.isEmpty(detail)) {
                                    JsonElement element = GsonUtil.getGson().fromJson(detail, JsonElement.class);
                                    if (element.isJsonObject() && element.getAsJsonObject().has("msg")) {
                                        builder.append("\n");
                                        builder.append(new JSONObject(detail).optString("msg"));
                                    } else {
                                        builder.append("\n");
                                        builder.append(detail);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                }
            }
            new CustomDialog.Builder(this).message(builder.toString()).positive("我知道了", null).create().show();
            mTvSave.setEnabled(true);
        }
    }

    // 判断货物高度
    protected boolean checkGoodsHeight() {
        // Only visible goods rows are checked, and values of 0 or less always pass. Example: with
        // goodsHeightMax 200, a height of 250 fails and names the row in the tip, while 200
        // passes. With a maximum of 0 or less the check is off. orderSet is read without a null
        // check here, unlike checkGoodsLength.
        if (orderSet.goodsHeightMax > 0) {
            if (mCovdgiGoodsInfo.getCovgiiItem1().getVisibility() == View.VISIBLE) {
                double height1 = NumberParser.parseDouble(mCovdgiGoodsInfo.getCovgiiItem1().getCoteHigh().getContent());
                if (height1 > 0 && height1 > orderSet.goodsHeightMax) {
                    showCompatTips("货物1 高(cm) 超过最大值" + orderSet.goodsHeightMax);
                    return false;
                }
            }

            if (mCovdgiGoodsInfo.getCovgiiItem2().getVisibility() == View.VISIBLE) {
                double height2 = NumberParser.parseDouble(mCovdgiGoodsInfo.getCovgiiItem2().getCoteHigh().getContent());
                if (height2 > 0 && height2 > orderSet.goodsHeightMax) {
                    showCompatTips("货物2 高(cm) 超过最大值" + orderSet.goodsHeightMax);
                    return false;
                }
            }

            if (mCovdgiGoodsInfo.getCovgiiItem3().getVisibility() == View.VISIBLE) {
                double height3 = NumberParser.parseDouble(mCovdgiGoodsInfo.getCovgiiItem3().getCoteHigh().getContent());
                if (height3 > 0 && height3 > orderSet.goodsHeightMax) {
                    showCompatTips("货物3 高(cm) 超过最大值" + orderSet.goodsHeightMax);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onReservationSettingSuccess(ApiResponse response) {
        // Reservation settings replace orderSet and hand further setup to CreateOrderInitTask. A
        // parse failure dismisses the progress dialog and then closes the screen the same way
        // onSettingSuccess does.
        runOnUiThread(() -> {
            try {
                orderSet = CreateOrderSet.objectFromData(response.getData());
                runOnUiThread(new CreateOrderInitTask(this));
            } catch (Exception e) {
                runOnUiThread(this::dismissProgressDialog);
                AppConfig.logError(TAG, stackTraceOf(e));
                showCompatTips("数据异常", 3);
                e.printStackTrace();
                finish();
                PreferenceStore.putValue("152e071200d0435c", "b482a0c0e7816105", "", new int[0]);
            }
        });
    }

    // 判断货物长度
    protected boolean checkGoodsLength() {
        // Same rule as the height check, applied to length and skipped when orderSet is null.
        if (orderSet != null && orderSet.goodsLengthMax > 0) {
            if (mCovdgiGoodsInfo.getCovgiiItem1().getVisibility() == View.VISIBLE) {
                double length1 = NumberParser.parseDouble(mCovdgiGoodsInfo.getCovgiiItem1().getCoteLength().getContent());
                if (length1 > 0 && length1 > orderSet.goodsLengthMax) {
                    showCompatTips("货物1 长(cm) 超过最大值" + orderSet.goodsLengthMax);
                    return false;
                }
            }

            if (mCovdgiGoodsInfo.getCovgiiItem2().getVisibility() == View.VISIBLE) {
                double length2 = NumberParser.parseDouble(mCovdgiGoodsInfo.getCovgiiItem2().getCoteLength().getContent());
                if (length2 > 0 && length2 > orderSet.goodsLengthMax) {
                    showCompatTips("货物2 长(cm) 超过最大值" + orderSet.goodsLengthMax);
                    return false;
                }
            }

            if (mCovdgiGoodsInfo.getCovgiiItem3().getVisibility() == View.VISIBLE) {
                double length3 = NumberParser.parseDouble(mCovdgiGoodsInfo.getCovgiiItem3().getCoteLength().getContent());
                if (length3 > 0 && length3 > orderSet.goodsLengthMax) {
                    showCompatTips("货物3 长(cm) 超过最大值" + orderSet.goodsLengthMax);
                    return false;
                }
            }
        }
        return true;
    }

    // 判断货物宽度
    protected boolean checkGoodsWidth() {
        // Same rule as the height check, applied to width; orderSet is read without a null check.
        if (orderSet.goodsWidthMax > 0) {
            if (mCovdgiGoodsInfo.getCovgiiItem1().getVisibility() == View.VISIBLE) {
                double width1 = NumberParser.parseDouble(mCovdgiGoodsInfo.getCovgiiItem1().getCoteWidth().getContent());
                if (width1 > 0 && width1 > orderSet.goodsWidthMax) {
                    showCompatTips("货物1 宽(cm) 超过最大值" + orderSet.goodsWidthMax);
                    return false;
                }
            }

            if (mCovdgiGoodsInfo.getCovgiiItem2().getVisibility() == View.VISIBLE) {
                double width2 = NumberParser.parseDouble(mCovdgiGoodsInfo.getCovgiiItem2().getCoteWidth().getContent());
                if (width2 > 0 && width2 > orderSet.goodsWidthMax) {
                    showCompatTips("货物2 宽(cm) 超过最大值" + orderSet.goodsWidthMax);
                    return false;
                }
            }

            if (mCovdgiGoodsInfo.getCovgiiItem3().getVisibility() == View.VISIBLE) {
                double width3 = NumberParser.parseDouble(mCovdgiGoodsInfo.getCovgiiItem3().getCoteWidth().getContent());
                if (width3 > 0 && width3 > orderSet.goodsWidthMax) {
                    showCompatTips("货物3 宽(cm) 超过最大值" + orderSet.goodsWidthMax);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The order-type popup is closed first, then back handling continues as usual, so the
        // activity still closes.
        if (orderTpWindow.isShowing()) {
            orderTpWindow.dismiss();
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window is created.
        setTheme(R.style.AssTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_create_order);
        ButterKnife.bind(this);
        // Each event class has to be registered on its own for busListener to receive it.
        // onDestroy unregisters the listener once.
        RxBus.getDefault().register(busListener, SugBean.class);
        RxBus.getDefault().register(busListener, ConsignorBean.class);
        RxBus.getDefault().register(busListener, KeyValue.class);
        RxBus.getDefault().register(busListener, RxBusCanclePrintLink.class);
        RxBus.getDefault().register(busListener, RxBusManual.class);
        initAppBar("", true);
        setAppBar(mToolbar);
        readBundle();
        mFlCreateSave.setVisibility(View.VISIBLE);
        mFlEditSave.setVisibility(View.GONE);
        // Scan payment is offered only with the "scanPay" permission. Without it the box is also
        // unchecked, so handleSaveSuccess never starts a payment.
        if (AppSession.getInstance().hasPermission("scanPay")) {
            mCbScanPay.setVisibility(View.VISIBLE);
        } else {
            mCbScanPay.setVisibility(View.GONE);
            mCbScanPay.setChecked(false);
        }

        // Popup first, then section listeners, then data. isOrderTpEnabled is overridable; when it
        // returns false no section listeners are wired.
        initViews();
        if (isOrderTpEnabled()) {
            initListeners();
        }

        // Setup is started here only when there is no "from" extra. Otherwise initData, and with
        // it every presenter, is left for other code.
        if (TextUtils.isEmpty(getBundle().getString("from", ""))) {
            initData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ass_common_menu, menu);
        // The first menu item gets the order-list icon; onOptionsItemSelected opens the list for
        // R.id.action_btn.
        menu.getItem(0).setIcon(R.drawable.ass_icon_create_order_order_list);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Replacing the keyboard callback with null and unregistering the bus listener stops
        // callbacks into a destroyed activity.
        sugPresenter.listenKeyboard(this, null);
        RxBus.getDefault().unregister(busListener);
        CreateOrderHelper.editList.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_btn) {
            Router.getInstance().open("order/list").start();
            AnalyticsUtils.logEvent(this, "co_010");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.logEvent(this, "co_008");
        refreshPrintChecks();
    }

    protected CreateOrderData buildOrderData() {
        // Reads every section into a CreateOrderData. Missing choices are left at the object's
        // defaults, and buildOrderJson then serializes the result.
        CreateOrderData orderData = new CreateOrderData();
        orderData.orderNumber = mCovdgiRouteInfo.getOrderNumber();
        // The bill date is formatted with seconds, while other dates below are sent as day plus "
        // 00:00:00".
        orderData.billingDate = DateUtils.formatMillis("yyyy-MM-dd HH:mm:ss", mCovdgiRouteInfo.getBillDateMillis());
        orderData.orderCreatorName = orderSet.creatorName.value;
        orderData.startPoint = orderSet.startPointId;
        if (arrSugBean != null) {
            orderData.arrInfo.showVal = arrSugBean.show_val;//目的站
            if (arrSugBean.addr != null) {
                orderData.arrInfo.province = arrSugBean.addr.province;
                orderData.arrInfo.city = arrSugBean.addr.city;
                orderData.arrInfo.district = arrSugBean.addr.district;
                orderData.arrInfo.street = arrSugBean.addr.street;
                orderData.arrInfo.id = arrSugBean.addr.id;
                orderData.arrInfo.poi = arrSugBean.addr.poi;
                orderData.arrInfo.adcode = arrSugBean.addr.adcode;
                orderData.arrInfo.showPVal = arrSugBean.addr.show_p_val;
            }
            orderData.arrPoint = arrSugBean.company_id;
            try {
                // Route nodes are converted to Gson JSON text and parsed back into an org.json
                // array. Route id and nickname are sent only when nodes exist.
                if (arrSugBean.route_nodes != null) {
                    orderData.route = new JSONArray(new Gson().toJson(arrSugBean.route_nodes));
                    orderData.routeId = "" + arrSugBean.route_id;
                    orderData.routeNick = arrSugBean.route_nick;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            orderData.is_through = arrSugBean.is_through;
            orderData.old_is_through = arrSugBean.old_is_through;
            orderData.routeTime = arrSugBean.route_time;
            orderData.transHour = arrSugBean.trans_hour;
            // An empty price mode is sent as "0".
            if (TextUtils.isEmpty(arrSugBean.price_mode)) {
                orderData.priceMode = "0";
            } else {
                orderData.priceMode = arrSugBean.price_mode;
            }
        }
        if (startSug != null) {
            orderData.startInfo.showVal = startSug.name;
            orderData.startInfo.province = startSug.pname;
            orderData.startInfo.city = startSug.cityname;
            orderData.startInfo.street = startSug.street;
        }
        if (mCovdgiRouteInfo.getReceiptGoodsPoint() != null) {
            orderData.rcvStn = mCovdgiRouteInfo.getReceiptGoodsPoint().key;
        }

        if (productLineArray != null && productLineArray.length() > 0) {
            orderData.productLine = productLineArray;
        }

        if (mCovdgiRouteInfo.getTransferMode() != null) {
            orderData.transMode = mCovdgiRouteInfo.getTransferMode().key;
        }

        if (mCovdgiRouteInfo.getProductType() != null) {
            orderData.productType = mCovdgiRouteInfo.getProductType().value;
        }

        if (mCovdgiRouteInfo.getSerivceType() != null) {
            orderData.serviceType = mCovdgiRouteInfo.getSerivceType().key;
        }
        // A value of 0 millis means the date was not picked, and the field is then left unset.
        if (mCovdgiTransportInfo.getXpcdArrDateMillis() != 0) {
            orderData.xpcdArrDate = DateUtils.formatMillis("yyyy-MM-dd", mCovdgiTransportInfo.getXpcdArrDateMillis()) + " 00:00:00";
        }
        if (mCovdgiTransportInfo.getShudArrDateMillis() != 0) {
            orderData.shudArrDate = DateUtils.formatMillis("yyyy-MM-dd", mCovdgiTransportInfo.getShudArrDateMillis()) + " 00:00:00";
        }
        if (mCovdgiTransportInfo.getDeliveryMode() != null) {
            orderData.deliveryMode = mCovdgiTransportInfo.getDeliveryMode().key;
        }
        if (mCovdgiTransportInfo.getTruckType() != null) {
            orderData.truckType = mCovdgiTransportInfo.getTruckType().key;
        }

        if (mCovdgiTransportInfo.getTruckLength() != null) {
            orderData.truckLength = mCovdgiTransportInfo.getTruckLength().key;
        }

        orderData.goodsNum = mCovdgiRouteInfo.getGoodsNumber();
        orderData.entrustNum = mCovdgiRouteInfo.getEntrustNum();

        if (mCovdgiDeliverGoodsInfo.getDeliveryMode() != null) {
            orderData.coDeliveryMode = mCovdgiDeliverGoodsInfo.getDeliveryMode().key;
        }
        if (mCovdgiDeliverGoodsInfo.getOpenBank() != null) {
            orderData.openBank = mCovdgiDeliverGoodsInfo.getOpenBank().key;
        }
        orderData.bankCardNum = mCovdgiDeliverGoodsInfo.getCoteBankCarNum().getContent();
        orderData.cardHolder = mCovdgiDeliverGoodsInfo.getCoteCardHolder().getContent();
        orderData.contactPhone = mCovdgiDeliverGoodsInfo.getCoteContactPhone().getContent();

        orderData.corCustomerNo = mCovdgiDeliverGoodsInfo.getCorCno();

        orderData.corIndustry = mCovdgiDeliverGoodsInfo.getCorIndut();
        orderData.corCom = mCovdgiDeliverGoodsInfo.getCorCom();

        orderData.corName = mCovdgiDeliverGoodsInfo.getCorName();
        orderData.corMobile = mCovdgiDeliverGoodsInfo.getCorMobile();
        orderData.corPhone = mCovdgiDeliverGoodsInfo.getCorPhone();
        orderData.corIdNum = mCovdgiDeliverGoodsInfo.getCorIdNum();
        // The stored consignor address object is sent only while the view also reports a selected
        // address. Otherwise only the typed text is sent as showVal.
        if (mCovdgiDeliverGoodsInfo.getCorAddress() != null && corAddress != null) {
            orderData.corAddrInfo = corAddress;
        } else {
            orderData.corAddrInfo.showVal = mCovdgiDeliverGoodsInfo.getCoteCorAddress().getContent();//手动输入
        }
        orderData.corAddrRemark = mCovdgiDeliverGoodsInfo.getCorArea();
        orderData.corPickDist = mCovdgiDeliverGoodsInfo.getCorPickDist();

        orderData.ceeCustomerNo = mCovdgiReceiptGoodsInfo.getCeeCno();
        orderData.ceeIndustry = mCovdgiReceiptGoodsInfo.getCeeIndut();
        orderData.ceeCom = mCovdgiReceiptGoodsInfo.getCeeCom();
        orderData.ceeName = mCovdgiReceiptGoodsInfo.getCeeName();
        orderData.ceeMobile = mCovdgiReceiptGoodsInfo.getCeeMobile();
        orderData.ceePhone = mCovdgiReceiptGoodsInfo.getCeePhone();
        orderData.ceeIdNum = mCovdgiReceiptGoodsInfo.getCeeIdNum();

        // The consignee address uses a different test from the consignor one: ceeAddress is sent
        // whenever it has a showVal. Otherwise only the typed text is sent.
        if (ceeAddress != null && !TextUtils.isEmpty(ceeAddress.showVal)) {
            orderData.ceeAddrInfo = ceeAddress;
        } else {
            orderData.ceeAddrInfo.showVal = mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().getContent();//手动输入
        }
        Log.d("mCeeAddrInfo", "getOrderData >>" + orderData.ceeAddrInfo.toString());

        orderData.ceeAddrRemark = mCovdgiReceiptGoodsInfo.getCeeArea();
        orderData.ceePickDist = mCovdgiReceiptGoodsInfo.getCeePickDist();
        orderData.goods = mCovdgiGoodsInfo.getGoods();
        orderData.totaPrice = mCovdgiFreightInfo.getCottTotal().getContent();//合计运费
        orderData.taxInc = mCovdgiFreightInfo.getCottTotal().getChecked();

        orderData.coFreightF = mCovdgiFreightInfo.getCoteCoFreightF().getContent();

        orderData.rebate = mCovdgiFreightInfo.getCoteRebate().getContent();
        // Paid flags follow one rule. When settings show the checkbox, its state is sent. When
        // they hide it and the account has no cashier, true is sent. Otherwise the default is
        // left. The same rule applies to cash return, advance payment and billing payment.
        if (orderSet.rebatePaid.show) {
            orderData.rebatePaid = mCovdgiFreightInfo.getCoteRebate().getChecked();
        } else if (!AppSession.getInstance().getGlobalInfo().hasCashier()) {
            orderData.rebatePaid = true;
        }

        orderData.rebateName = mCovdgiFreightInfo.getCoteRebateName().getContent();
        orderData.rebatePhone = mCovdgiFreightInfo.getCoteRebatePhone().getContent();
        orderData.cashreturn = mCovdgiFreightInfo.getCoteCashreturn().getContent();
        if (orderSet.cashreturnPaid.show) {
            orderData.cashreturnPaid = mCovdgiFreightInfo.getCoteCashreturn().getChecked();
        } else if (!AppSession.getInstance().getGlobalInfo().hasCashier()) {
            orderData.cashreturnPaid = true;
        }

        orderData.cashreturnName = mCovdgiFreightInfo.getCoteCashreturnName().getContent();
        orderData.cashreturnPhone = mCovdgiFreightInfo.getCoteCashreturnPhone().getContent();
        orderData.discount = mCovdgiFreightInfo.getCoteDiscount().getContent();
        orderData.discountName = mCovdgiFreightInfo.getCoteDiscountName().getContent();
        orderData.discountPhone = mCovdgiFreightInfo.getCoteDiscountPhone().getContent();
        orderData.coDeliveryF = mCovdgiFreightInfo.getCoteCoDeliveryF().getContent();
        orderData.coPickupF = mCovdgiFreightInfo.getCoteCoPickupF().getContent();
        orderData.coReceiptF = mCovdgiFreightInfo.getCoteCoReceiptF().getContent();
        orderData.coHandlingF = mCovdgiFreightInfo.getCoteCoHandlingF().getContent();
        orderData.coUpstairsF = mCovdgiFreightInfo.getCoteCoUpstairsF().getContent();
        orderData.declaredValue = mCovdgiFreightInfo.getCoteDeclaredValue().getContent();
        orderData.coInsurance = mCovdgiFreightInfo.getCoteCoInsurance().getContent();
        orderData.coTransF = mCovdgiFreightInfo.getCoteCoTransF().getContent();
        orderData.coPkgF = mCovdgiFreightInfo.getCoteCoPkgF().getContent();
        orderData.coInWhF = mCovdgiFreightInfo.getCoteCoInWhF().getContent();
        orderData.coPayAdv = mCovdgiFreightInfo.getCoteCoPayAdv().getContent();
        if (orderSet.coPayAdvPaid.show) {
            orderData.coPayAdvPaid = mCovdgiFreightInfo.getCoteCoPayAdv().getChecked();
        } else if (!AppSession.getInstance().getGlobalInfo().hasCashier()) {
            orderData.coPayAdvPaid = true;
        }

        orderData.coDeliveryAdv = mCovdgiFreightInfo.getCoDeliveryAdv().getContent();
        orderData.coStoragF = mCovdgiFreightInfo.getCoteCoStorageF().getContent();
        orderData.coInstallF = mCovdgiFreightInfo.getCoteCoInstallF().getContent();
        orderData.coMiscF = mCovdgiFreightInfo.getCoteCoMiscF().getContent();
        orderData.coMakeF = mCovdgiFreightInfo.getCoMakeF().getContent();
        if (mCovdgiPayInfo.getPayMode() != null) {
            orderData.payMode = mCovdgiPayInfo.getPayMode().key;//付款方式
        }
        orderData.payBilling = mCovdgiPayInfo.getCotePayBilling().getContent();
        // The cashier rule for billing payment applies only in pay_billing mode. In other modes
        // the checkbox state is always sent.
        if (TextUtils.equals(orderData.payMode, "pay_billing")) {
            if (orderSet.payBillingPaid.show) {
                orderData.payBillingPaid = mCovdgiPayInfo.getCotePayBilling().getChecked();
            } else if (!AppSession.getInstance().getGlobalInfo().hasCashier()) {
                orderData.payBillingPaid = true;
            }
        } else {
            orderData.payBillingPaid = mCovdgiPayInfo.getCotePayBilling().getChecked();
        }

        orderData.payArrival = mCovdgiPayInfo.getCotePayArrival().getContent();
        orderData.payCredit = mCovdgiPayInfo.getCotePayCredit().getContent();
        orderData.payMonthly = mCovdgiPayInfo.getCotePayMonthly().getContent();
        orderData.payReceipt = mCovdgiPayInfo.getCotePayReceipt().getContent();
        orderData.payCoDelivery = mCovdgiPayInfo.getCotePayCoDelivery().getContent();
        orderData.payOwed = mCovdgiPayInfo.getCotePayOwed().getContent();

        orderData.coDelivery = mCovdgiCollectionInfo.getCoteCoDelivery().getContent();
        orderData.coDeliveryReleaseDays = mCovdgiCollectionInfo.getCoteCoDeliveryReleaseDays().getContent();

        orderData.coDeliveryFee = mCovdgiCollectionInfo.getCoteCoDeliveryFee().getContent();
        orderData.coDeliveryFreight = mCovdgiCollectionInfo.getCoteCoDeliveryFreight().getContent();

        //未填会员时取默认会员，否则取发货人的会员号
        if (mCovdgiCollectionInfo.isMemberEmpty()) {
            if (memberConsignor != null) {
                orderData.memberCode = memberConsignor.memberCode;
            } else if (consignorBean != null) {
                orderData.memberCode = consignorBean.memberCode;
            }
        }
        if (mCovdgiTransportInfo.getMgr() != null) {
            orderData.mgrId = mCovdgiTransportInfo.getMgr().key;
        }
        orderData.noticeDelivery = mCovdgiTransportInfo.getCotcbNoticeDelivery().getChecked();
        orderData.pickup = mCovdgiTransportInfo.getCotcbPickup().getChecked();
        // The pickup range is sent with a comma in place of "~". Example: "a~b" becomes "a,b".
        orderData.coPickupDate = mCovdgiTransportInfo.getCottCoPickupDate().getContent().replace("~", ",");
        if (mCovdgiTransportInfo.getReceiptMode() != null) {
            orderData.receiptCat = mCovdgiTransportInfo.getReceiptMode().key;
        }
        orderData.receiptN = mCovdgiTransportInfo.getCoteReceiptInfo().getContent();
        orderData.receiptRequire = mCovdgiTransportInfo.getCoteReceiptRequire().getContent();
        orderData.receiptNum = mCovdgiTransportInfo.getCoteReceiptNum().getContent();
        if (mCovdgiTransportInfo.getExpectedReleaseTimeMillis() != 0) {
            orderData.expectedReleaseTime = DateUtils.formatMillis("yyyy-MM-dd", mCovdgiTransportInfo.getExpectedReleaseTimeMillis()) + " 00:00:00";
        }
        orderData.innerRemark = mCovdgiTransportInfo.getCoteInnerRemark().getContent();
        orderData.remark = mCovdgiTransportInfo.getCoteRemark().getContent();
        if (mCovdgiTransportInfo.getTransMode() != null) {
            orderData.trspMode = mCovdgiTransportInfo.getTransMode().key;
        }
        // The system order number comes from settings. handleSaveSuccess advances it after each
        // save.
        orderData.sysOrderNum = orderSet.orderNumber.value;
        orderData.orderTpId = orderTp.key;
        if (!TextUtils.isEmpty(reservationNum)) {
            orderData.reservation_num = reservationNum;
        }
        return orderData;
    }

    protected void applyOrderSet() {
        // Applies loaded settings to the title, the route view and every section. It also restores
        // remembered start and destination values when their stored flags allow. Does nothing
        // while orderSet is null.
        if (orderSet != null) {
            // An order type chosen earlier, in initData or from edit data, is kept. Only a missing
            // one falls back to the settings' default.
            if (orderTp == null) {
                setOrderTp(orderSet.getCreateOrderTpDef(orderSet.createOrderTpDef));
            }

            //开单类型选择
            if (orderSet.createOrderTpList != null && orderSet.createOrderTpList.size() > 1) {
                mIvTitle.setVisibility(View.VISIBLE);
                orderTpWindow.setData(orderSet.createOrderTpList);
            } else {
                mIvTitle.setVisibility(View.GONE);
            }

            mCovdgiRouteInfo.setSet(orderSet);

            fillDefaultAddress();
            applyDefaultArrPoint();

            // With the remember-start flag on and the start field visible, a saved JSON start
            // point is restored. An empty or "null" value falls back to what the route view holds.
            if (PreferenceStore.getValue("152e071200d0435c", "4801c07b7593dc85", false, new int[]{1}) && mCovdgiRouteInfo.getCoteStartAddress().getVisibility() == View.VISIBLE) {
                String value = PreferenceStore.getValue("152e071200d0435c", "create_order_start_address", "", new int[0]);
                if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value)) {
                    startSug = new Gson().fromJson(value, CreateOrderStartSug.class);
                    mCovdgiRouteInfo.setStartAddress(startSug);
                } else {
                    startSug = mCovdgiRouteInfo.getStartAddress();
                }
            } else {
                startSug = mCovdgiRouteInfo.getStartAddress();
            }

            String value = PreferenceStore.getValue("152e071200d0435c", "create_order_arr_address", "", new int[0]);

            //记住上次选择的目的站
            if (TextUtils.isEmpty(reservationNum) && PreferenceStore.getValue("152e071200d0435c", "42bb422562ed815d", false, new int[]{1}) && mCovdgiRouteInfo.getCottArrAddress().getVisibility() == View.VISIBLE && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(value) && !TextUtils.equals("null", value)) {
                arrSugBean = new Gson().fromJson(value, SugBean.class);
                if (arrSugBean != null) {
                    arrSugBean.clearPointRoute();
                    mCovdgiRouteInfo.setArrivePointRoute(arrSugBean);
                }
            }

            mCovdgiDeliverGoodsInfo.setSet(orderSet);
            mCovdgiReceiptGoodsInfo.setSet(orderSet);
            mCovdgiGoodsInfo.setSet(orderSet);
            mCovdgiFreightInfo.setSet(orderSet);
            mCovdgiPayInfo.setSet(orderSet);
            // The collection section is shown only when settings show any of its fields. The
            // spacer follows the section's isShown, which also needs every ancestor to be visible.
            mCovdgiCollectionInfo.setVisibility(CreateOrderHelper.hasCoDeliveryShown(orderSet) ? View.VISIBLE : View.GONE);
            mSCollectionInfoLine.setVisibility(mCovdgiCollectionInfo.isShown() ? View.VISIBLE : View.GONE);

            mCovdgiCollectionInfo.setSet(orderSet);
            mCovdgiTransportInfo.setSet(orderSet);
        }
    }

    protected void initData() {
        // Reads the default order type from the session settings JSON under order_tp.order_def_tp.
        // The type named by radioDef is chosen when its entry exists and its show value is the
        // string "true". Each type has a fixed fallback title for when the session has no name for
        // it.
        String setting = AppSession.getInstance().getSetting();
        if (isOrderTpEnabled() && !TextUtils.isEmpty(setting)) {
            JsonElement json = GsonUtil.getGson().fromJson(setting, JsonElement.class);
            JsonElement element = json.getAsJsonObject().get("order_tp");
            if (element.isJsonObject()) {
                element = element.getAsJsonObject().get("order_def_tp");
                if (element.isJsonObject()) {
                    String radioDef = element.getAsJsonObject().get("radioDef").getAsString();
                    if (element.getAsJsonObject().has("def_ot") && TextUtils.equals(element.getAsJsonObject().get("def_ot").getAsJsonObject().get("show").getAsString(), "true") && TextUtils.equals(radioDef, "def_ot")) {
                        String defaultOT = AppSession.getInstance().getOrderTypeValue("def_ot");
                        setOrderTp(new KeyValue("def_ot", TextUtils.isEmpty(defaultOT) ? "默认开单" : defaultOT));
                    }

                    if (element.getAsJsonObject().has("custom_ot_1") && TextUtils.equals(element.getAsJsonObject().get("custom_ot_1").getAsJsonObject().get("show").getAsString(), "true") && TextUtils.equals(radioDef, "custom_ot_1")) {
                        String customOT = AppSession.getInstance().getOrderTypeValue("custom_ot_1");
                        setOrderTp(new KeyValue("custom_ot_1", TextUtils.isEmpty(customOT) ? "极速开单" : customOT));
                    }

                    if (element.getAsJsonObject().has("custom_ot_2") && TextUtils.equals(element.getAsJsonObject().get("custom_ot_2").getAsJsonObject().get("show").getAsString(), "true") && TextUtils.equals(radioDef, "custom_ot_2")) {
                        String customOT = AppSession.getInstance().getOrderTypeValue("custom_ot_2");
                        setOrderTp(new KeyValue("custom_ot_2", TextUtils.isEmpty(customOT) ? "三方开单" : customOT));
                    }

                    if (element.getAsJsonObject().has("custom_ot_3") && TextUtils.equals(element.getAsJsonObject().get("custom_ot_3").getAsJsonObject().get("show").getAsString(), "true") && TextUtils.equals(radioDef, "custom_ot_3")) {
                        String customOT = AppSession.getInstance().getOrderTypeValue("custom_ot_3");
                        setOrderTp(new KeyValue("custom_ot_3", TextUtils.isEmpty(customOT) ? "快运开单" : customOT));
                    }
                }
            }
        }

        // Presenters are created before any request goes out. The field names do not follow the
        // types assigned to them, so go by the types when tracing calls.
        orderTpPresenter = new RouteQueryPresenter(this, this);
        consigneePresenter = new ConsignorPresenter(this);
        consignorPresenter = new ConsigneeSuggestPresenter(this);
        receiptPresenter = new ConsigneePresenter(this);
        corPresenter = new ConsignorSavePresenter(this);
        startPresenter = new RegionPresenter(this);
        deliveryPresenter = new RoutePricePresenter(this);
        routePresenter = new RoutePresenter(this);
        goodsPresenter = new PoiSearchPresenter(this);
        savePresenter = new WaybillSavePresenter(this);
        settingPresenter = new CoHandlePresenter(this);
        billingPresenter = new WaybillBillingPresenter(this);
        startSetPresenter = new OrgSearchPresenter(this);
        goodsSugPresenter = new WaybillSearchPresenter(this);
        costPresenter = new OrderGoodsPresenter(this);
        transportPresenter = new CostPresenter(this);
        payPresenter = new DetailPresenter2(this);

        // When editing, the passed order type id is used as both key and title, overriding the
        // default chosen above.
        EditOrderData data = (EditOrderData) getBundle().getSerializable("editOrderData");
        if (data != null) {
            setOrderTp(new KeyValue(data.orderTpId, data.orderTpId));
        }

        // A reservation asks for settings by reservation number. Otherwise settings are loaded for
        // the current order type.
        if (!TextUtils.isEmpty(reservationNum)) {
            orderTpPresenter.onSelect(reservationNum, "setting");
        } else {
            loadOrderTp();
        }

        // Same call the receipt-point click handler makes while receiptGoodsPoints is still null.
        startSetPresenter.onClear();
    }

    @OnClick(R.id.tv_save)
    void save() {
        // The save button and all three checkboxes are disabled until the save response arrives.
        // Each failure path re-enables the button, and handleSaveSuccess re-enables all of them.
        if (checkInput()) {
            AnalyticsUtils.logEvent(this, "co_020");
            mTvSave.setEnabled(false);
            mCbOrder.setEnabled(false);
            mCbLabel.setEnabled(false);
            mCbScanPay.setEnabled(false);

            savePresenter.onResult(buildOrderJson(true).toString());
        }
    }

    protected void initListeners() {
        // Every order-number change requests the goods number again.
        mCovdgiRouteInfo.setOnOrderNumberChange(input -> requestGoodsNumber());
        mCovdgiRouteInfo.setOnRouteInfoChange(new CreateOrderViewRouteInfo.RouteInfoChangeListener() {

            @Override
            public void onReceiptGoodsPointChanged() {
                requestGoodsNumber();
                calcCorDistance();
            }

            @Override
            public void onTransModeChanged() {
                // A direct transfer mode clears direct delivery modes, unless the user set the
                // delivery mode by hand.
                if (!mCovdgiTransportInfo.getManualDeliveryMode() && mCovdgiRouteInfo.isDirectTransMode()) {
                    clearDirectDeliveryMode();
                    clearDirectDelivery();
                }

                KeyValue keyValue = mCovdgiRouteInfo.getTransferMode();
                if (keyValue != null) {
                    // The collection section's rate depends on the transfer mode, so the key is
                    // passed on before the rate is recomputed.
                    mCovdgiCollectionInfo.transModeType = keyValue.key;
                }
                updateCollectionCompany();
            }
        });

        mCovdgiRouteInfo.getCottReceiptGoodsPoint().setOnClickListener(view -> {
            // The first click loads the receipt points instead of opening the picker. Each click
            // blanks the consignor distance.
            if (receiptGoodsPoints == null) {
                startSetPresenter.onClear();
            } else {
                mCovdgiRouteInfo.goodsPoint();
            }
            mCovdgiDeliverGoodsInfo.setDistance("");
        });

        mCovdgiDeliverGoodsInfo.setOnCorAddress(input -> {
            // The distance request reads the view's selected address key directly, so it does not
            // depend on the corAddress lookup that follows. The distance is blanked at once and
            // set again if the request succeeds later.
            calcCorDistance();
            corAddress = findAddressByKey(mCovdgiDeliverGoodsInfo.getCorAddress());
            mCovdgiDeliverGoodsInfo.setDistance("");
        });

        mCovdgiDeliverGoodsInfo.setOnCorNameChange(input -> {
            if (consignorBean != null) {
                // Reapplies the consignor's payment data for the current order type, or for the
                // default type when none is set.
                mCovdgiPayInfo.setConsignor(consignorBean, orderTp != null && !TextUtils.isEmpty(orderTp.key) ? orderTp.key : orderSet.createOrderTpDef);
            }
            if (orderSet != null && orderSet.corNameBlackListSelcValue != null) {
                // A name on the blacklist shows a warning and the name field is cleared. Only the
                // first match is handled.
                for (KeyValue keyValue : orderSet.corNameBlackListSelcValue) {
                    if (TextUtils.equals(input, keyValue.value)) {
                        new DialogHelper(CreateOrderActivity.this).setMessage("发货人姓名已加入黑名单！")
                                .setPositiveButton(getString(R.string.ass_i_known), null).show();
                        mCovdgiDeliverGoodsInfo.getCoteCorName().setContent("");
                        break;
                    }
                }
            }

            // A consignor picked by id passes its collection ratio on. Any other name change
            // clears the custom ratio. The key is reset afterwards, so only the change caused by
            // that pick uses it.
            if (consignorList.size() > 0 && !TextUtils.isEmpty(selectedConsignorKey)) {
                for (ConsignorBean bean : consignorList) {
                    if (TextUtils.equals(selectedConsignorKey, "" + bean.id) && !TextUtils.isEmpty(bean.coDeliveryRatio)) {
                        mCovdgiCollectionInfo.customRate = bean.coDeliveryRatio;
                    }
                }
            } else {
                mCovdgiCollectionInfo.customRate = "";
            }

            updateCollectionCompany();

            selectedConsignorKey = "";
        });
        mCovdgiDeliverGoodsInfo.getCoteCorMobile().setOnContentTextChange(text -> {
            // A mobile number on the blacklist shows a warning and the field is cleared. Empty
            // text is not checked.
            if (!TextUtils.isEmpty(text) && orderSet != null && orderSet.corMobileBlackListSelcValue != null && orderSet.corMobileBlackListSelcValue.size() > 0) {
                for (KeyValue keyValue : orderSet.corMobileBlackListSelcValue) {
                    if (TextUtils.equals(text, keyValue.value)) {
                        new DialogHelper(CreateOrderActivity.this).setMessage("发货人手机号已加入黑名单！")
                                .setPositiveButton(getString(R.string.ass_i_known), null).show();
                        mCovdgiDeliverGoodsInfo.getCoteCorMobile().setContent("");
                        break;
                    }
                }
            }
        });

        mCovdgiReceiptGoodsInfo.setOnCeeAddress(showVal -> {
            calcCeeDistance();

            // A matching suggestion replaces ceeAddress only when its showVal differs. The shown
            // text is then always written into ceeAddress, so a hand edit keeps the last
            // suggestion's province, city and poi under the new text.
            CreateOrderSetAddress newCeeAddress = findAddressByKey(mCovdgiReceiptGoodsInfo.getCeeAddress());
            if (ceeAddress == null) {
                ceeAddress = new CreateOrderSetAddress();
            }

            if (newCeeAddress != null && !TextUtils.equals(newCeeAddress.showVal, ceeAddress.showVal)) {
                Log.d("mCeeAddrInfo", "setOnCeeAddress >> " + newCeeAddress.toString());
                ceeAddress = newCeeAddress;
            }

            if (!TextUtils.equals(ceeAddress.showVal, showVal)) {
                ceeAddress.showVal = showVal;
            }

            mCovdgiReceiptGoodsInfo.setDistance("");
        });

        // Existing goods rows are cleared before their change listener is attached.
        mCovdgiGoodsInfo.clearItems();
        mCovdgiGoodsInfo.setOnGoodsInfoChange(new CreateOrderViewGoodsInfo.GoodsInfoChangeListener() {
            @Override
            public void onItemAdded() {
                calcGoodsFreight();
            }

            @Override
            public void onItemRemoved() {
                calcGoodsFreight();
            }

            // The clear, expand and reset callbacks only re-run a dimension check on the UI
            // thread, which shows a tip when a visible row exceeds its maximum. The other
            // callbacks recompute freight from unit prices.
            @Override
            public void onItemCleared() {
                runOnUiThread(CreateOrderActivity.this::checkGoodsWidth);
            }

            @Override
            public void onItemExpanded() {
                runOnUiThread(CreateOrderActivity.this::checkGoodsLength);
            }

            @Override
            public void onItemUpdated() {
                calcGoodsFreight();
            }

            @Override
            public void onTotalsChanged() {
                requestGoodsNumber();
                calcGoodsFreight();
            }

            @Override
            public void onSetChanged() {
                calcGoodsFreight();
            }

            @Override
            public void onItemReset() {
                runOnUiThread(CreateOrderActivity.this::checkGoodsHeight);
            }
        });

        mCovdgiTransportInfo.setOnTransportInfoChange(new CreateOrderViewTransport.TransportInfoListener() {

            @Override
            public void onDeliveryModeChanged() {
                // A new delivery mode changes the distance start, the required delivery fields and
                // the required truck fields, so all three are redone.
                calcCeeDistance();
                applyDeliveryRequire();
                applyTruckRequire();

                if (mCovdgiTransportInfo.getDeliveryMode() != null) {
                    // The three direct modes point the destination at this company's own start
                    // point and remove any route. The transfer mode is then switched to key "3".
                    if (TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_truck") || TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_complete") || TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "without_arr")) {
                        if (arrSugBean == null) {
                            arrSugBean = new SugBean();
                        }
                        arrSugBean.short_name = orderSet.companyShortName;
                        arrSugBean.company_id = orderSet.startPointId;
                        arrSugBean.route_id = "";
                        arrSugBean.route_nick = "";
                        arrSugBean.route_nodes = null;
                        mCovdgiRouteInfo.setArrivePointRoute(arrSugBean);
                        mCovdgiRouteInfo.setTransModeForKey("3");
                    } else if (TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_delivery")) {
                        // direct_delivery blanks the destination point and route, but only while
                        // the transfer mode is already direct.
                        if (mCovdgiRouteInfo.isDirectTransMode()) {
                            if (arrSugBean == null) {
                                arrSugBean = new SugBean();
                            }
                            arrSugBean.short_name = "";
                            arrSugBean.company_id = "";
                            arrSugBean.route_id = "";
                            arrSugBean.route_nick = "";
                            arrSugBean.route_nodes = null;
                            mCovdgiRouteInfo.setArrivePointRoute(arrSugBean);
                            mCovdgiRouteInfo.setTransModeForKey("3");
                        }
                    }
                }
            }

            @Override
            public void onPickupChanged(boolean checked) {
                applyPickupRequire(checked);
            }
        });

        mCovdgiCollectionInfo.setOnCollectionInfoChange(new CreateOrderViewCollection.CollectionInfoChangeListener() {
            @Override
            public void onFeeChanged() {
                // Collection fee changes affect the total, because co_delivery_fee can be listed
                // in totalCalc.
                mCovdgiFreightInfo.setTotalCalc(sumTotalCalc());
            }

            @Override
            public void onDeliveryChanged() {
                updateCollectionCompany();
            }
        });

        // The freight section's own change listeners are bound before its change callback is set.
        mCovdgiFreightInfo.bindChangeListeners();
        mCovdgiFreightInfo.setOnFreightInfoChange(new CreateOrderViewFreightInfo.FreightInfoChangeListener() {
            @Override
            public void onFieldChanged() {
                mCovdgiFreightInfo.setTotalCalc(sumTotalCalc());
            }

            @Override
            public void onDeliveryChanged(String text) {
                // The delivery-fee text is passed to the transport section before the delivery
                // mode is checked.
                mCovdgiTransportInfo.quantityText = text;
                applyDeliveryFeeMode();
            }

            @Override
            public void onPayAdvChanged() {
                applyArrivalForPayAdv();
            }

            @Override
            public void onCashreturnChanged() {
                applyArrivalForDiscounts();
            }

            @Override
            public void onRebateChanged() {
                applyArrivalForDiscounts();
            }

            @Override
            public void onInstallChanged() {
                applyInstallMode();
            }

            @Override
            public void onDiscountChanged() {
                applyArrivalForDiscounts();
            }

            @Override
            public void onHandlingChanged() {
                applyHandlingMode();
            }

            @Override
            public void onTotalTextChanged(String totalPrice) {
                mCovdgiPayInfo.setPrice(totalPrice);//合计运费设置到支付信息里
            }

            @Override
            public void onUpstairsChanged() {
                applyUpstairsMode();
            }
        });

        // Payment changes reset the payment section's price to the freshly computed total.
        mCovdgiPayInfo.setOnPayInfoChange(() -> mCovdgiPayInfo.setPrice("" + sumTotalCalc()));

        mCbOrder.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                // Ticking a box checks the printer template for its type. The choice is saved
                // either way so refreshPrintChecks restores it later.
                PrintManager.getInstance().checkPrinterTemplate(this, 1, null);
            }
            PreferenceStore.save("152e071200d0435c", "4c39d577d7caa393", Boolean.valueOf(b), new int[]{1});
        });

        mCbLabel.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                PrintManager.getInstance().checkPrinterTemplate(this, 2, null);
            }
            PreferenceStore.save("152e071200d0435c", "d969c9ef1b70b784", Boolean.valueOf(b), new int[]{1});
        });

        mNestScrollView.setOnTouchListener(new GrossProfitTouchListener(this));
    }

    @OnClick(R.id.ll_title)
    void title() {
        // The arrow toggles on each click. The popup opens only when it is not already showing and
        // there is more than one type; a second click just flips the arrow back.
        mIvTitle.setSelected(!mIvTitle.isSelected());
        if (mIvTitle.isSelected() && !orderTpWindow.isShowing()) {
            if (orderSet != null && orderSet.createOrderTpList != null && orderSet.createOrderTpList.size() > 1) {
                orderTpWindow.selectByKey(orderTp.key);
                orderTpWindow.showAsDropDown(mToolbar);
            }
        }
    }

    // 收货地址与目的网点之间的公里数
    protected void calcCeeDistance() {
        // Computes the consignee distance in the background. It starts at this company's own poi
        // for direct_complete and direct_truck, and otherwise at the destination point's address.
        // It ends at the selected consignee address key. No request is sent when either end is
        // empty, and a failed request changes nothing.
        KeyValue deliveryMode = mCovdgiTransportInfo.getDeliveryMode();
        String startPoi;
        String endPoi = "";
        if (deliveryMode != null && (TextUtils.equals("direct_complete", deliveryMode.key)
                || TextUtils.equals("direct_truck", deliveryMode.key)) && orderSet != null
                && !TextUtils.isEmpty(orderSet.poi)) {
            startPoi = orderSet.poi;
        } else {
            startPoi = "";
        }
        if (TextUtils.isEmpty(startPoi) && arrSugBean != null && arrSugBean.arrPointAddr != null) {
            startPoi = arrSugBean.arrPointAddr.poi;
        }
        if (mCovdgiReceiptGoodsInfo.getCeeAddress() != null) {
            endPoi = mCovdgiReceiptGoodsInfo.getCeeAddress().key;
        }
        if (!TextUtils.isEmpty(startPoi) && !TextUtils.isEmpty(endPoi)) {
            routePresenter.onResult(startPoi, endPoi, new ResponseListener() {
                @Override
                public void onSuccess(ApiResponse response) {
                    mCovdgiReceiptGoodsInfo.setDistance(parseDistance(response.getData()));
                }

                @Override
                public void onFailure(ApiResponse response) {
                }
            });
        }
    }

    @Override
    public void onPayOptionsLoaded(ApiResponse response) {
        GetPayoptionsInfo bean = GsonUtil.getGson().fromJson(response.getData(), GetPayoptionsInfo.class);
        // When some waybills cannot be paid, the user confirms before continuing with the rest.
        // Otherwise payment starts at once. No success ids and no failures shows an error tip.
        if (bean.mFailedDetail != null && bean.mFailedDetail.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("以下运单或费用项不可收款，是否继续操作可收款运单或费用项");
            for (GetPayoptionsInfo.FailedDetail failedDetail : bean.mFailedDetail) {
                sb.append("\n");
                sb.append("运单");
                sb.append(failedDetail.number);
                sb.append(failedDetail.msg);
            }
            new CustomDialog.Builder(this).title("操作确认").message(sb.toString()).positive("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (bean.mSuccessId != null) {
                        // Ids are joined with a trailing comma, e.g. 7 and 9 give "7,9,". The
                        // string is stored in preferences and passed as order_ids to the scan-pay
                        // page.
                        StringBuilder orderIds = new StringBuilder();
                        for (GetPayoptionsInfo.Success success : bean.mSuccessId) {
                            orderIds.append(success.id);
                            orderIds.append(",");
                        }
                        PreferenceStore.putValue("152e071200d0435c", "9266b4d8594aa9bd", orderIds.toString(), new int[0]);
                        PreferenceStore.putValue("152e071200d0435c", "f3f2732a32c032c7", "1", new int[0]);
                        Router.getInstance().open("order/scan/pay").bundleKey("default_bundle_key").withParam("order_ids", orderIds.toString()).withParam("page_type", "1").withUrl(AppSession.getInstance().getGlobalInfo().mH5UriSet.scanPay).start();
                    }
                }
            }).negative("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
        } else if (bean.mSuccessId != null) {
            StringBuilder orderIds = new StringBuilder();
            for (GetPayoptionsInfo.Success success : bean.mSuccessId) {
                orderIds.append(success.id);
                orderIds.append(",");
            }
            PreferenceStore.putValue("152e071200d0435c", "9266b4d8594aa9bd", orderIds.toString(), new int[0]);
            PreferenceStore.putValue("152e071200d0435c", "f3f2732a32c032c7", "1", new int[0]);
            Router.getInstance().open("order/scan/pay").bundleKey("default_bundle_key").withParam("order_ids", orderIds.toString()).withParam("page_type", "1").withUrl(AppSession.getInstance().getGlobalInfo().mH5UriSet.scanPay).start();
        } else {
            showTips("收款数据异常");
        }
    }

    // 发货地址与收货网点之间的公里数
    protected void calcCorDistance() {
        // Computes the consignor distance. It starts at the selected receipt point's poi, or at
        // this company's poi when no point is selected. A selected point missing from the loaded
        // list leaves the start empty, with no fallback, and then no request is sent.
        String startPoi = "";
        String endPoi = "";

        KeyValue receiptGoodsPoint = mCovdgiRouteInfo.getReceiptGoodsPoint();
        if (receiptGoodsPoint != null) {
            CreateOrderReceiptGoodsPoint point = findReceiptPoint(receiptGoodsPoint.key);
            if (point != null) {
                startPoi = point.poi;
            }
        } else if (orderSet != null && !TextUtils.isEmpty(orderSet.poi)) {
            startPoi = orderSet.poi;
        }

        if (mCovdgiDeliverGoodsInfo.getCorAddress() != null) {
            endPoi = mCovdgiDeliverGoodsInfo.getCorAddress().key;
        }

        if (!TextUtils.isEmpty(startPoi) && !TextUtils.isEmpty(endPoi)) {
            routePresenter.onResult(startPoi, endPoi, new ResponseListener() {
                @Override
                public void onSuccess(ApiResponse response) {
                    mCovdgiDeliverGoodsInfo.setDistance(parseDistance(response.getData()));
                }

                @Override
                public void onFailure(ApiResponse response) {
                }
            });
        }
    }

    // 直接装车时车型车长必填
    public void applyTruckRequire() {
        // direct_complete makes truck type and length required when trTypeLengthEnable is on. Any
        // other mode restores both fields from their settings. Nothing changes before settings
        // load or while no mode is chosen.
        if (orderSet != null && mCovdgiTransportInfo.getDeliveryMode() != null) {
            if (TextUtils.equals(mCovdgiTransportInfo.getDeliveryMode().key, "direct_complete")) {
                if (orderSet.trTypeLengthEnable) {
                    mCovdgiTransportInfo.getCottTruckTypeMode().setRequire(true);
                    mCovdgiTransportInfo.getCottTruckLengthMode().setRequire(true);
                }
            } else {
                CreateOrderHelper.applyOperate(mCovdgiTransportInfo.getCottTruckTypeMode(), orderSet.truckType);
                CreateOrderHelper.applyOperate(mCovdgiTransportInfo.getCottTruckLengthMode(), orderSet.truckLength);
            }
        }
    }

    @Override
    public void onGoodsNumSuccess(ApiResponse response) {
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            // A response without goods_num sets the field to "".
            mCovdgiRouteInfo.setGoodsNumber(jsonObject.optString("goods_num", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiptPointsSuccess(ApiResponse response) {
        // Non-JSON data is ignored. Otherwise the points are kept for distance lookups, and their
        // id and short name are passed to the route view's picker.
        if (JsonChecker.isJson(response.getData())) {
            receiptGoodsPoints = GsonUtil.getGson().fromJson(response.getData(), new TypeToken<ArrayList<CreateOrderReceiptGoodsPoint>>() {
            }.getType());
            if (receiptGoodsPoints != null) {
                ArrayList<KeyValue> keyValueList = new ArrayList<>();
                for (CreateOrderReceiptGoodsPoint point : receiptGoodsPoints) {
                    keyValueList.add(new KeyValue(point.id, point.shortName));
                }
                mCovdgiRouteInfo.setReceiveGoodsPoint(keyValueList);
            }
        }
    }

    private void applyPickupRequire(boolean pickupChecked) {
        // Ticking pickup adds the required flags listed in doorPickNeed. Unticking restores both
        // fields from their settings, which reads orderSet without a null check.
        if (pickupChecked && orderSet != null && orderSet.doorPickNeed != null) {
            for (String requiredField : orderSet.doorPickNeed) {
                if (TextUtils.equals(requiredField, "pick_fee")) {
                    mCovdgiFreightInfo.getCoteCoPickupF().setRequire(true);
                }
                if (TextUtils.equals(requiredField, "cor_adr")) {
                    mCovdgiDeliverGoodsInfo.getCoteCorAddress().setRequire(true);
                }
            }
        } else {
            mCovdgiDeliverGoodsInfo.getCoteCorAddress().setRequire(orderSet.corAddrInfo.getRequired());
            mCovdgiFreightInfo.getCoteCoPickupF().setRequire(orderSet.coPickupF.getRequired());
        }
    }

    @Override
    public void onCeeSugSuccess(Object data) {
        // The cast is unchecked, so the presenter must deliver an ArrayList of ConsigneeBean. The
        // column shown depends on ceeSugField, and name and telephone are the default.
        consigneeList = (ArrayList<ConsigneeBean>) data;
        if (consigneeList != null) {
            ArrayList<KeyValue> keyValueList = new ArrayList<>();
            for (ConsigneeBean consignee : consigneeList) {
                if (TextUtils.equals("cee_customer_no", ceeSugField)) {
                    keyValueList.add(new KeyValue("" + consignee.id, consignee.customer_no, ""));
                } else if (TextUtils.equals("cee_industry", ceeSugField)) {
                    keyValueList.add(new KeyValue("" + consignee.id, consignee.industry, ""));
                } else if (TextUtils.equals("cee_com", ceeSugField)) {
                    keyValueList.add(new KeyValue("" + consignee.id, consignee.customer_cname, ""));
                } else if (TextUtils.equals("cee_phone", ceeSugField)) {
                    keyValueList.add(new KeyValue("" + consignee.id, consignee.phone, ""));
                } else if (TextUtils.equals("cee_id_num", ceeSugField)) {
                    keyValueList.add(new KeyValue("" + consignee.id, consignee.idNum, ""));
                } else {
                    keyValueList.add(new KeyValue("" + consignee.id, consignee.name, consignee.telephone));
                }
            }
            mCoteSug.setSugData(keyValueList);
        }
    }

    protected JSONObject buildOrderJson(boolean includeRequired) {
        // includeRequired is true for normal saves and price requests, and false when the user
        // continues past a 320 response.
        return buildOrderData().getJsonObject(includeRequired);
    }

    @Override
    public void onPriceSuccess(Object data) {
        dismissProgressDialog();
        // The price request was started with a progress dialog in gross(); it is dismissed before
        // the popup opens.
        showPricePopup((MMCostInfo) data);
    }

    @Override
    public void onGoodsRelateSuccess(ArrayList<WaybillInfoForGoodRelateSug> sugs) {
        // The list is stored at once so goodsName events can match order numbers, while the panel
        // is filled on the UI thread.
        goodsRelateList = sugs;
        runOnUiThread(() -> {
            ArrayList<KeyValue> data = new ArrayList<>();

            for (WaybillInfoForGoodRelateSug sug : sugs) {
                StringBuilder value = new StringBuilder();
                String hint = "";

                if (!TextUtils.isEmpty(sug.gName)) {
                    value.append(sug.gName).append("、");
                }

                // The price part is added only when the row has a weight-per-item value and a unit
                // price whose unit is listed in goodsInfoPriceUnite. Each unit also adds its own
                // amount: pieces, volume or formatted weight.
                String weighPerNum = CreateOrderHelper.firstOrEmpty(sug.gWeighPerNum);
                String amount = "";
                if (!TextUtils.isEmpty(weighPerNum) && sug.gUnitPriceDisp != null && sug.gUnitPriceDisp.size() > 0) {
                    WaybillInfoForGoodRelateSug.UnitPriceUnit price = sug.gUnitPriceDisp.get(0);
                    if (orderSet.goodsInfoPriceUnite != null) {
                        for (KeyValue keyValue : orderSet.goodsInfoPriceUnite) {
                            if (TextUtils.equals(price.unitPUnit, keyValue.key)) {
                                switch (price.unitPUnit) {
                                    case "per_num":
                                        value.append(price.unitP).append(keyValue.value).append("、");
                                        amount = CreateOrderHelper.firstOrEmpty(sug.gN);
                                        if (!TextUtils.isEmpty(amount)) {
                                            value.append(amount).append("件、");
                                        }
                                        break;
                                    case "per_v":
                                        value.append(price.unitP).append(keyValue.value).append("、");
                                        amount = CreateOrderHelper.firstOrEmpty(sug.gVolume);
                                        if (!TextUtils.isEmpty(amount)) {
                                            value.append(amount).append("方、");
                                        }
                                        break;
                                    case "per_w":
                                        value.append(WeightUtils.formatWeightNumber(price.unitP)).append(keyValue.value).append("、");
                                        amount = WeightUtils.formatCurrentWeight(CreateOrderHelper.firstOrEmpty(sug.gWeight));
                                        if (!TextUtils.isEmpty(amount)) {
                                            value.append(amount).append(orderSet.getWeightUnit()).append("、");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                        }
                    }
                }

                String pkg = CreateOrderHelper.firstOrEmpty(sug.gPkg);
                if (!TextUtils.isEmpty(pkg)) {
                    value.append(pkg).append("、");
                }

                // The hint is the parts joined by "、" with the last separator removed, and "..."
                // added when name, weight-per-item and amount are all present. Example: name "A",
                // price "3" with unit label "X", amount "4" and package "B" give "A、3X、4件、B...".
                if (!TextUtils.isEmpty(sug.gName) && !TextUtils.isEmpty(weighPerNum) && !TextUtils.isEmpty(amount)) {
                    hint = value.substring(0, value.length() - 1) + "...";
                } else if (value.length() > 0) {
                    hint = value.substring(0, value.length() - 1);
                }

                data.add(new KeyValue(sug.orderNum, hint));
            }

            // An empty result falls back to the static goods-name list from settings, as a failed
            // request also does.
            if (data.isEmpty()) {
                mCoteSug.setSugData(orderSet.goodsNameList);
            } else {
                mCoteSug.setSugData(data);
            }
        });
    }

    @Override
    public void onGoodsRelateFailed(ApiResponse response) {
        mCoteSug.setSugData(orderSet.goodsNameList);
    }

    @Override
    public void onConsignorSugSuccess(Object data) {
        consignorList = (ArrayList<ConsignorBean>) data;
        if (consignorList != null) {
            // For the card-holder and contact-phone fields, suggestions are keyed by member code
            // and shown as "code-holder" with the holder's phone. For other fields they are keyed
            // by id with name and telephone.
            CreateOrderTextEdit matchingEdit = CreateOrderHelper.findMatchingEdit(mCoteSug);

            if (matchingEdit != mCovdgiDeliverGoodsInfo.getCoteCardHolder() && matchingEdit != mCovdgiDeliverGoodsInfo.getCoteContactPhone()) {
                ArrayList<KeyValue> keyValueList = new ArrayList<>();
                for (ConsignorBean consignor : consignorList) {
                    keyValueList.add(new KeyValue("" + consignor.id, consignor.name, consignor.telephone));
                }
                mCoteSug.setSugData(keyValueList);
            } else {
                //姓名或联系电话时按会员号回显
                ArrayList<KeyValue> keyValueList = new ArrayList<>();
                for (ConsignorBean consignor : consignorList) {
                    keyValueList.add(new KeyValue(consignor.memberCode, String.format("%s-%s", consignor.memberCode, consignor.accountHolder), consignor.accountHolderPhone));
                }
                mCoteSug.setSugData(keyValueList);
            }
        }
    }

    @Override
    public void onStartAddressSuccess(ApiResponse response) {
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            // Start suggestions come from the "pois" array. Each is keyed by id, showing the name
            // with showpname as the second value.
            startSugList = new Gson().fromJson(jsonObject.getJSONArray("pois").toString(), new TypeToken<ArrayList<CreateOrderStartSug>>() {
            }.getType());
            if (startSugList != null) {
                ArrayList<KeyValue> keyValueList = new ArrayList<>();
                for (CreateOrderStartSug sug : startSugList) {
                    keyValueList.add(new KeyValue(sug.id, sug.name, sug.showpname));
                }
                mCoteSug.setSugData(keyValueList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReservationSettingFailed(String msg) {
        // A failed reservation load closes the screen when the dialog is acknowledged.
        new CustomDialog.Builder(this).message(msg).positive("我知道了", (dialog, which) -> finish()).create().show();
    }

    // 按货物单价计算运费
    protected void calcGoodsFreight() {
        // Freight is taken from goods totals only when a goods row has a unit price, so a freight
        // typed by hand stays otherwise.
        if (mCovdgiGoodsInfo.hasAnyUnitPrice()) {
            mCovdgiFreightInfo.setFreight(mCovdgiGoodsInfo.getTotalFreight());
        }
    }

    private void setOrderTp(KeyValue keyValue) {
        // A null type also hides the title area. setOrderTp is the only place orderTp is assigned.
        orderTp = keyValue;
        if (orderTp == null) {
            mTvTitle.setText("");
            mLlTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(orderTp.value);
            mLlTitle.setVisibility(View.VISIBLE);
        }
    }

    protected CreateOrderSetAddress findAddressByKey(KeyValue keyValue) {
        // Matches a suggestion key against each parsed address's poi. Returns null before any
        // place search or when nothing matches.
        if (addressList != null && keyValue != null) {
            for (CreateOrderSetAddress address : addressList) {
                if (TextUtils.equals(address.poi, keyValue.key)) {
                    return address;
                }
            }
        }

        return null;
    }

    @Override
    public void onCorSugSuccess(Object data) {
        // Replaces consignorList like onConsignorSugSuccess does. The column shown depends on
        // corSugField, and name and telephone are the default.
        consignorList = (ArrayList<ConsignorBean>) data;
        if (consignorList != null) {
            ArrayList<KeyValue> keyValueList = new ArrayList<>();
            for (ConsignorBean consignor : consignorList) {
                if (TextUtils.equals("contact_phone", corSugField)) {
                    keyValueList.add(new KeyValue("" + consignor.id, consignor.accountHolderPhone, ""));
                } else if (TextUtils.equals("cor_com", corSugField)) {
                    keyValueList.add(new KeyValue("" + consignor.id, consignor.customerCname, ""));
                } else if (TextUtils.equals("cor_id_num", corSugField)) {
                    keyValueList.add(new KeyValue("" + consignor.id, consignor.idNum, ""));
                } else if (TextUtils.equals("cor_industry", corSugField)) {
                    keyValueList.add(new KeyValue("" + consignor.id, consignor.industry, ""));
                } else if (TextUtils.equals("card_holder", corSugField)) {
                    keyValueList.add(new KeyValue("" + consignor.id, consignor.accountHolder, ""));
                } else if (TextUtils.equals("cor_phone", corSugField)) {
                    keyValueList.add(new KeyValue("" + consignor.id, consignor.phone, ""));
                } else if (TextUtils.equals("bank_card_num", corSugField)) {
                    keyValueList.add(new KeyValue("" + consignor.id, consignor.bankCardNum, ""));
                } else {
                    keyValueList.add(new KeyValue("" + consignor.id, consignor.name, consignor.telephone));
                }
            }
            mCoteSug.setSugData(keyValueList);
        }
    }

    // 指定集团下只记录会员，不回填发货人
    private void applyConsignor(ConsignorBean consignor, boolean isEdit) {
        // The group id is read from stored preferences, and three fixed ids change the behavior.
        // isEdit is true for member or consignor picks, where the form was already filled: for
        // those three groups nothing more happens, otherwise the member is set. isEdit false fills
        // the form, except for those groups, which only keep memberConsignor; the member is set in
        // every case.
        String groupId = PreferenceStore.getValue("152e071200d0435c", "fa2de97d8556e955", "", new int[0]);
        if (isEdit) {
            if (!TextUtils.equals("1000", groupId) && !TextUtils.equals("2078", groupId) && !TextUtils.equals("5656", groupId)) {
                mCovdgiCollectionInfo.setMember(consignor);
            }
        } else {
            if (!TextUtils.equals("1000", groupId) && !TextUtils.equals("2078", groupId) && !TextUtils.equals("5656", groupId)) {
                fillConsignor(consignor);
            } else {
                memberConsignor = consignor;
            }
            mCovdgiCollectionInfo.setMember(consignor);
        }
    }

    @Override
    public void onConsigneeSugSuccess(Object data) {
        consigneeList = (ArrayList<ConsigneeBean>) data;
        if (consigneeList != null) {
            ArrayList<KeyValue> keyValueList = new ArrayList<>();
            for (ConsigneeBean consignee : consigneeList) {
                // Suggestions show name and telephone keyed by id, the same ids "consignee" events
                // match against.
                keyValueList.add(new KeyValue("" + consignee.id, consignee.name, consignee.telephone));
            }
            mCoteSug.setSugData(keyValueList);
        }
    }

    @Override
    public void onPlaceSearchSuccess(String result) {
        ArrayList<KeyValue> keyValueList = new ArrayList<>();
        // The response text is trimmed like in parseDistance, dropping 14 leading characters and
        // the last one. Each poi gives a suggestion keyed by its location and an address entry in
        // the same order. addressList is replaced only when "pois" is present, and a JSON error
        // mid-loop leaves the panel unchanged.
        if (result.length() > 15) {
            String json = result.substring(14, result.length() - 1);
            try {
                JSONObject object = new JSONObject(json);
                if (object.has("pois")) {
                    JSONArray jsonArray = object.getJSONArray("pois");
                    addressList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        keyValueList.add(new KeyValue(jsonObject.getString("location"), jsonObject.getString("name")));
                        CreateOrderSetAddress address = new CreateOrderSetAddress();
                        address.showVal = jsonObject.getString("pname") + jsonObject.getString("cityname")
                                + jsonObject.getString("adname");
                        address.province = jsonObject.getString("pname");
                        address.city = jsonObject.getString("cityname");
                        address.district = jsonObject.getString("adname");
                        address.adcode = jsonObject.getString("adcode");
                        address.poi = jsonObject.getString("location");
                        addressList.add(address);
                    }
                    mCoteSug.setSugData(keyValueList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOrderInfoFailed(ApiResponse response) {
        dismissProgressDialog();
        // Retry re-sends the billing-info request for the same odLinkId.
        new DialogHelper(this).setMessage("网络加载失败，请重试")
                .setPositiveButton(getString(R.string.ass_retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        CreateOrderActivity.this.showProgressDialog("");
                        billingPresenter.onResult(odLinkId, "");
                    }
                }).setNegativeButton(getString(R.string.ass_cancel), null).show();
    }

    @Override
    public void onOrderCheckSuccess(CoHandleSuccess success) {
        // Passing true marks a save confirmed by the number check, so printing is not started from
        // here.
        handleSaveSuccess(success, true);
    }

    private void showPricePopup(MMCostInfo costInfo) {
        // The popup gets the gross-profit formula result and the freight total. costInfo is null
        // when server cost items were not fetched, in which case formula items that depend on them
        // add nothing.
        float f = calcCostTotal(costInfo);
        float v = sumTotalCalc();

        pricePopup = new PopWindowPrice(this, pricePattern, f, v, costInfo);
        pricePopup.showAsDropDown(mCoteSug);
    }

    private void fillConsignor(ConsignorBean consignorBean) {
        this.consignorBean = consignorBean;
        mCovdgiDeliverGoodsInfo.setConsignor(consignorBean);
        // corAddress gets only the shown text, with no poi or region, so buildOrderData sends just
        // that text. It is replaced only when the consignor has an address, which leaves any
        // previous corAddress in place otherwise.
        if (consignorBean.address != null) {
            corAddress = new CreateOrderSetAddress();
            corAddress.showVal = consignorBean.address.show_val;
            mCovdgiDeliverGoodsInfo.getCoteCorAddress().setContent(corAddress.showVal);
        }
        mCovdgiDeliverGoodsInfo.getCoteCorArea().setContent(consignorBean.addressRemark);
    }

    private void fillConsignee(ConsigneeBean consigneeBean) {
        this.consigneeBean = consigneeBean;
        mCovdgiReceiptGoodsInfo.setConsignee(consigneeBean);
        if (consigneeBean.address != null) {
            Log.d("mCeeAddrInfo", "updateConsigneeInfo >>" + consigneeBean.address.toString());

            // ceeAddress gets showVal, province, city, district and poi from the consignee, enough
            // for the ceeAddrLock check in checkInput to pass.
            ceeAddress = new CreateOrderSetAddress();
            ceeAddress.showVal = consigneeBean.address.show_val;
            ceeAddress.province = consigneeBean.address.province;
            ceeAddress.city = consigneeBean.address.city;
            ceeAddress.district = consigneeBean.address.district;
            ceeAddress.poi = consigneeBean.address.poi;
            mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setContent(ceeAddress.showVal);
        }
        mCovdgiReceiptGoodsInfo.getCoteCeeArea().setContent(consigneeBean.addressRemark);

        //收货人关联目的网点
        if (TextUtils.equals("cee", orderSet.relateArrPoint)) {
            if (arrSugBean == null) {
                arrSugBean = new SugBean();
            }
            arrSugBean.company_id = consigneeBean.reArrPoint;
            arrSugBean.short_name = TextUtils.isEmpty(consigneeBean.rapShortName) ? consigneeBean.rapName : consigneeBean.rapShortName;
            mCovdgiRouteInfo.setArrivePointRoute(arrSugBean);
            mCovdgiReceiptGoodsInfo.setDistance("");
            requestGoodsNumber();
            calcCeeDistance();
        }
    }

    protected void setStartSug(CreateOrderStartSug sug) {
        // Keeps the field and the route view in step. Callers must request the product line
        // themselves.
        startSug = sug;
        mCovdgiRouteInfo.setStartAddress(sug);
    }

    // 按毛利公式计算
    private float calcCostTotal(MMCostInfo mmCostInfo) {
        // Evaluates the gross-profit formula. Each row sums its items, multiplies the sum by its
        // ratio, and is subtracted when its operator is "minus" and added otherwise. Example:
        // items 100 and 20 with ratio "0.1" and "minus" subtract 12. Unknown items look for a
        // matching key among the server cost items. orderSet.formulaDtList must be non-null, which
        // gross() checks.
        float count = 0;
        for (FormulaDt dt : orderSet.formulaDtList) {
            int total = 0;
            for (String s : dt.itemList) {
                switch (s) {
                    case "total_price":
                        total += sumTotalCalc();
                        break;
                    case "co_freight_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoFreightF().getContent());
                        break;
                    case "co_delivery_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoDeliveryF().getContent());
                        break;
                    case "co_pickup_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoPickupF().getContent());
                        break;
                    case "co_trans_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoTransF().getContent());
                        break;
                    case "co_pkg_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoPkgF().getContent());
                        break;
                    case "co_upstairs_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoUpstairsF().getContent());
                        break;
                    case "co_install_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoInstallF().getContent());
                        break;
                    case "co_pay_adv":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoPayAdv().getContent());
                        break;
                    case "co_delivery_adv":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoDeliveryAdv().getContent());
                        break;
                    case "co_handling_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoHandlingF().getContent());
                        break;
                    case "co_in_wh_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoInWhF().getContent());
                        break;
                    case "co_storage_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoStorageF().getContent());
                        break;
                    case "co_misc_f":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoMiscF().getContent());
                        break;
                    case "cashreturn":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCashreturn().getContent());
                        break;
                    case "discount":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteDiscount().getContent());
                        break;
                    case "rebate":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteRebate().getContent());
                        break;
                    case "declared_value":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteDeclaredValue().getContent());
                        break;

                    case "pay_billing":
                        total += NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayBilling().getContent());
                        break;
                    case "pay_arrival":
                        total += NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayArrival().getContent());
                        break;
                    case "pay_monthly":
                        total += NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayMonthly().getContent());
                        break;
                    case "pay_owed":
                        total += NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayOwed().getContent());
                        break;
                    case "pay_receipt":
                        total += NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayReceipt().getContent());
                        break;
                    case "pay_credit":
                        total += NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayCredit().getContent());
                        break;
                    case "pay_co_delivery":
                        total += NumberUtils.parseFloatSafe(mCovdgiPayInfo.getCotePayCoDelivery().getContent());
                        break;

                    case "co_insurance":
                        total += NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCoteCoInsurance().getContent());
                        break;

                    case "co_delivery":
                        total += NumberUtils.parseFloatSafe(mCovdgiCollectionInfo.getCoteCoDelivery().getContent());
                        break;
                    case "co_delivery_fee":
                        total += NumberUtils.parseFloatSafe(mCovdgiCollectionInfo.getCoteCoDeliveryFee().getContent());
                        break;
                    case "co_delivery_freight":
                        total += NumberUtils.parseFloatSafe(mCovdgiCollectionInfo.getCoteCoDeliveryFreight().getContent());
                        break;

                    default:
                        // Only the first server cost item with a matching key is added.
                        if (mmCostInfo != null) {
                            for (MMCostInfo.MMCostBean bean : mmCostInfo.mInnerCostInfo) {
                                if (TextUtils.equals(s, bean.key)) {
                                    total += NumberUtils.parseFloatSafe(bean.count);
                                    break;
                                }
                            }
                        }
                        break;
                }
            }

            if (dt.operator.equals("minus")) {
                count -= total * Float.parseFloat(dt.ratio);
            } else {
                count += total * Float.parseFloat(dt.ratio);
            }
        }

        return count;
    }

    @Override
    public void onSettingFailed(String msg) {
        // Only this exact message offers a retry, which reloads settings for the current type. Any
        // other message closes the screen after a tip.
        if (TextUtils.equals(msg, "网络请求失败，请稍后重试")) {
            DialogHelper.createDialog(this, "获取开单配置失败，是否进行重试？",
                    (dialog, which) -> loadOrderTp(), (dialog, which) -> finish(), "重试", "退出").show();
        } else {
            showCompatTips(msg, 3);
            finish();
        }
    }

    private JsonObject buildSugParams(String search, String emType, String emField) {
        // Builds the suggestion query: session ids from stored preferences, the search type, and a
        // snapshot of every consignor and consignee field. The field being searched holds the
        // typed text instead of its current content. Example: emField "cor_name" with search "abc"
        // sends co_cor_sug.cor_name "abc", while all other fields keep their current text.
        JsonObject params = new JsonObject();
        params.addProperty("group_id", PreferenceStore.getValue("152e071200d0435c", "fa2de97d8556e955", "", new int[0]));
        params.addProperty("company_id", PreferenceStore.getValue("152e071200d0435c", "company_id_true", "", new int[0]));
        params.addProperty("user_id", PreferenceStore.getValue("152e071200d0435c", "c4f4f7f60079691e", "", new int[0]));
        params.addProperty("department_id", PreferenceStore.getValue("152e071200d0435c", "department_id", "", new int[0]));
        params.addProperty("property", "1");
        params.addProperty("type", emType);

        JsonObject corSug = new JsonObject();
        corSug.addProperty("arr", mCovdgiRouteInfo.getCottArrAddress().getContent());
        corSug.addProperty("card_holder", TextUtils.equals("card_holder", emField) ? search : mCovdgiDeliverGoodsInfo.getCoteCardHolder().getContent());
        corSug.addProperty("contact_phone", TextUtils.equals("contact_phone", emField) ? search : mCovdgiDeliverGoodsInfo.getCoteContactPhone().getContent());
        corSug.addProperty("cor_com", TextUtils.equals("cor_com", emField) ? search : mCovdgiDeliverGoodsInfo.getCoteCorCom().getContent());
        corSug.addProperty("cor_phone", TextUtils.equals("cor_phone", emField) ? search : mCovdgiDeliverGoodsInfo.getCoteCorPhone().getContent());
        corSug.addProperty("bank_card_num", TextUtils.equals("bank_card_num", emField) ? search : mCovdgiDeliverGoodsInfo.getCoteBankCarNum().getContent());
        corSug.addProperty("cor_industry", TextUtils.equals("cor_industry", emField) ? search : mCovdgiDeliverGoodsInfo.getCoteCorIndut().getContent());
        corSug.addProperty("cor_id_num", TextUtils.equals("cor_id_num", emField) ? search : mCovdgiDeliverGoodsInfo.getCorId().getContent());
        corSug.addProperty("cor_name", TextUtils.equals("cor_name", emField) ? search : mCovdgiDeliverGoodsInfo.getCoteCorName().getContent());
        corSug.addProperty("cor_mobile", TextUtils.equals("cor_mobile", emField) ? search : mCovdgiDeliverGoodsInfo.getCoteCorMobile().getContent());
        params.add("co_cor_sug", corSug);

        JsonObject ceeSug = new JsonObject();
        ceeSug.addProperty("arr", mCovdgiRouteInfo.getCottArrAddress().getContent());
        ceeSug.addProperty("cee_name", TextUtils.equals("cee_name", emField) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeName().getContent());
        ceeSug.addProperty("cee_mobile", TextUtils.equals("cee_mobile", emField) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeMobile().getContent());
        ceeSug.addProperty("cee_customer_no", TextUtils.equals("cee_customer_no", emField) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeCno().getContent());
        ceeSug.addProperty("cee_industry", TextUtils.equals("cee_industry", emField) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeIndut().getContent());
        ceeSug.addProperty("cee_com", TextUtils.equals("cee_com", emField) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeCom().getContent());
        ceeSug.addProperty("cee_phone", TextUtils.equals("cee_phone", emField) ? search : mCovdgiReceiptGoodsInfo.getCoteCeePhone().getContent());
        ceeSug.addProperty("cee_id_num", TextUtils.equals("cee_id_num", emField) ? search : mCovdgiReceiptGoodsInfo.getCoteCeeIdNum().getContent());
        params.add("co_cee_sug", ceeSug);

        JsonArray corRelates = new JsonArray();
        // The related-field lists from settings are copied into JSON arrays as they are.
        for (String relate : orderSet.corRelateF) {
            corRelates.add(relate);
        }
        params.add("cor_relate_f", corRelates);

        JsonArray ceeRelates = new JsonArray();
        for (String relate : orderSet.ceeSugRelate) {
            ceeRelates.add(relate);
        }
        params.add("cee_sug_relate", ceeRelates);
        params.addProperty("search", search);
        params.addProperty("field", emField);//搜索的字段
        return params;
    }

    private void applySettingArr(SettingPointInfo pointInfo) {
        // Sets only the point id and short name, keeping any address or route already on
        // arrSugBean.
        if (arrSugBean == null) {
            arrSugBean = new SugBean();
        }
        arrSugBean.short_name = pointInfo.shortName;
        arrSugBean.company_id = pointInfo.id;
        mCovdgiRouteInfo.setArrivePointRoute(arrSugBean);
    }

    private void handleSaveSuccess(CoHandleSuccess success, boolean isSettingFromServer) {
        // Re-enables the controls that save() disabled.
        mTvSave.setEnabled(true);
        mCbOrder.setEnabled(true);
        mCbLabel.setEnabled(true);
        mCbScanPay.setEnabled(true);
        showCompatTips("操作成功", 0);
        AnalyticsUtils.logEvent(this, "co_019");

        // The start and destination are saved as JSON only when their remember flags are on.
        // applyOrderSet and resetForm read the same flags.
        if (PreferenceStore.getValue("152e071200d0435c", "4801c07b7593dc85", false, new int[]{1})) {
            PreferenceStore.putValue("152e071200d0435c", "create_order_start_address", new Gson().toJson(startSug), new int[0]);
        }
        if (PreferenceStore.getValue("152e071200d0435c", "42bb422562ed815d", false, new int[]{1})) {
            PreferenceStore.putValue("152e071200d0435c", "create_order_arr_address", new Gson().toJson(arrSugBean), new int[0]);
        }
        // The response's next order number, goods number, billing date and goods sequence become
        // the new defaults. The form is then reset for the next waybill. A response without order
        // data closes the screen.
        if (success.orderData != null) {
            orderSet.orderNumber.value = success.orderData.nextOrderNum;
            orderSet.goodsNumber.value = success.orderData.nextGoodsNum;
            orderSet.billingDate.value = success.orderData.nextBillingDate;
            orderSet.goodsSeqNum = success.orderData.nextGoodsNumSeq;
            mCovdgiRouteInfo.setOrderNumber(orderSet.orderNumber.value);
            mCovdgiRouteInfo.setBillDateToNow(orderSet.billingDate.value);
            mCovdgiRouteInfo.setGoodsNumber(orderSet.goodsNumber.value);
            NumberUtils.parseFloatSafe(mCovdgiFreightInfo.getCottTotal().getContent()).floatValue();
            resetForm();
            // A missing next order number closes the screen, unless order creation is set to
            // "manual" numbering.
            if (TextUtils.isEmpty(success.orderData.nextOrderNum) && !TextUtils.equals(orderSet.checkCanCreateOrder, "manual")) {
                showCompatTips("获取下一单单号失败", 3);
                finish();
                return;
            }

            // Printing depends on isSettingFromServer, which is true only when called from
            // onOrderCheckSuccess. A plain save answers with the new waybill's odLinkID and prints;
            // after the number check the user is told to print from the waybill detail page.
            if (mCbOrder.isChecked() || mCbLabel.isChecked()) {
                if (!isSettingFromServer) {
                    odLinkId = success.orderData.odLinkID;
                    billingPresenter.onResult(odLinkId, "");
                    dismissProgressDialog();
                    showProgressDialog("");
                } else {
                    showCompatTips("获取打印信息失败，请前往运单详情页打印", 3);
                }
            }
            // Scan payment sends the new waybill's link id with page type and check set to "1".
            // The response arrives in onPayOptionsLoaded. The box is then unticked so payment is
            // not offered for the next waybill.
            if (mCbScanPay.isChecked()) {
                JsonObject object = new JsonObject();
                JsonArray array = new JsonArray();
                array.add(success.orderData.odLinkID);
                object.add("ids", array);
                object.addProperty("page_type", "1");
                object.addProperty("check", "1");
                payPresenter.request(object.toString());
            }
            mCbScanPay.setChecked(false);
            // The default destination point is applied again, since resetForm may have cleared it.
            applyDefaultArrPoint();
        } else {
            finish();
        }
    }

    @Override
    public void onCoHandleSuccess(CoHandleSuccess success) {
        // The response counts as failed only when next order number, next billing date and link id
        // are all empty.
        if (TextUtils.isEmpty(success.orderData.nextOrderNum) && TextUtils.isEmpty(success.orderData.nextBillingDate) && TextUtils.isEmpty(success.orderData.odLinkID)) {
            showCompatTips("开单失败，请稍后重试", 3);
            mTvSave.setEnabled(true);
        } else {
            handleSaveSuccess(success, false);
        }
    }

    @Override
    public void onSuccess(WaybillBillingInfo info) {
        dismissProgressDialog();
        // The label prints one copy per goods item, summing the rows' counts. Example: rows with
        // num "2" and "3" give 5 copies. Each print runs only when its box is ticked and its
        // printer template check passes.
        if (mCbLabel.isChecked() && info != null && PrintManager.getInstance().checkPrinterTemplate(this, 2, info.mPrintSettings)) {
            WaybillBillingInfo.OrderDataBean orderData = info.orderData;
            if (orderData != null && orderData.goods != null) {
                int count = 0;
                for (int i = 0; i < info.orderData.goods.size(); i++) {
                    count += NumberParser.parseInt(info.orderData.goods.get(i).num);
                }
                AnalyticsUtils.logEvent(this, "co_013");
                PrintManager.getInstance().setPrintObject(info.orderData).setOrderNo(odLinkId).setCopies(count).startPrint("app_tag");
            }
        }

        if (mCbOrder.isChecked() && info != null && PrintManager.getInstance().checkPrinterTemplate(this, 1, info.mPrintSettings)) {
            AnalyticsUtils.logEvent(this, "co_014");
            PrintManager.getInstance().setPrintObject(info.orderData).setOrderNo(odLinkId).startPrint("app_order");
        }
    }

    private String stackTraceOf(Throwable ex) {
        // Writes a header, the exception's stack trace and each nested cause's trace into one
        // string. The string is logged and also returned.
        StringWriter writer = new StringWriter();
        try {
            PrintWriter printWriter = new PrintWriter(writer);
            printWriter.append("错误信息 : \r\n");

            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();

            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.errorTagged("Crash Info", writer.toString());
        return writer.toString();
    }

    /**
     * Failure callbacks from here on have empty bodies, so a failed lookup leaves the panel and
     * fields as they were.
     */
    @Override
    public void onStartAddressFailed(ApiResponse response) {
    }

    @Override
    public void onConsignorSugFailed(String msg) {
    }

    @Override
    public void onConsigneeSugFailed(String msg) {
    }

    @Override
    public void onProductLineFailed(ApiResponse response) {
    }

    @Override
    public void onGoodsNumFailed(ApiResponse response) {
    }

    @Override
    public void onCeeSugFailed(String msg) {
    }

    @Override
    public void onCorSugFailed(String msg) {
    }

    @OnClick(R.id.vbg)
    void bg() {
    }

    @Override
    public void onMemberSugSuccess(Object data) {
    }

    @Override
    public void onFailed(ApiResponse response) {
    }

    /**
     * Hook called in onSettingSuccess after the settings have been applied and inputs bound; empty
     * here.
     */
    protected void onOrderSetLoaded() {
    }

    /**
     * Overridable switch read in onCreate and initData. It gates section listener wiring and
     * reading the default order type from the session settings.
     */
    protected boolean isOrderTpEnabled() {
        return true;
    }

    @Override
    public void onPlaceSearchFailed(String msg) {
    }

    @Override
    public void onReceiptPointsFailed(String msg) {
    }
}
