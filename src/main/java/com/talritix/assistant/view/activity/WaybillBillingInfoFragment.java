/*
 * Shows one waybill's full details and the actions a user may take on it. onCreateView reads
 * order_id, query_num and page_type from the arguments, binds the views and builds the presenters.
 * It then inflates either the sign-page or the default bottom panel. Each resume calls
 * autoRefresh; the base class's loadData hook asks the billing presenter for the order. The
 * presenter answers through onSuccess or onOrderInfoFailed. onSuccess stores billingInfo, replaces
 * orderId with the server's link id, fills the header and then rebuilds the grouped, expandable
 * detail list. Sign, cancel-sign, collection and scan-pay requests report back through
 * onActionResult, onActionError and onPayOptionsLoaded, which update the bottom panel or leave the
 * screen.
 */
package com.talritix.assistant.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.order.OrderInfoApi;
import com.talritix.assistant.api.order.PayOptionsApi;
import com.talritix.assistant.sign.SignActionApi;
import com.talritix.assistant.components.common.LocationActivity;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.model.entity.common.AddressInfo;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.waybill.CostInfoBean;
import com.talritix.assistant.model.entity.waybill.GetPayoptionsInfo;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListGroup;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListItem;
import com.talritix.assistant.model.entity.waybill.WaybillGoodsBean;
import com.talritix.assistant.presenter.sign.BatchSignPresenter;
import com.talritix.assistant.presenter.waybill.DetailPresenter2;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.HomeFunctionManager;
import com.talritix.assistant.util.PrintManager;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.view.adapter.WayBillDetailExListAdapter;
import com.talritix.library.app.refresh.BaseRefreshFragment;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.config.AnalyticsUtils;
import app.config.PhoneUtils;

import app.util.PreferenceStore;

import app.router.Router;

import app.util.ColoredSpan;
import app.util.DensityUtils;
import app.util.NumberParser;
import app.util.NumberUtils;
import app.util.PlateNumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Subscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its presenters, which are built with this and call back into onSuccess,
 * onFailed, the action callbacks and onPayOptionsLoaded.
 */
public class WaybillBillingInfoFragment extends BaseRefreshFragment
    implements OrderInfoApi.OrderInfoFailureListener, SignActionApi.Listener, PayOptionsApi.PayOptionsFailureListener{

    /**
     * Any page_type other than PAGE_TYPE_SIGN, including a missing one, gets the default panel
     * with modify, print and collection buttons.
     */
    public static final String PAGE_TYPE_DEFAULT = "1";

    /**
     * Selects the sign panel in initPresenters and the sign-button handling in bindOrderHeader;
     * the value is also passed as page_type when routing to scan pay.
     */
    public static final String PAGE_TYPE_SIGN = "2";

    private Unbinder unbinder;
    private WayBillDetailExListAdapter adapter;
    /**
     * Parallel to childItems: bindBillingInfo adds a group and its rows together, so index i of
     * childItems always holds the rows of group i.
     */
    private ArrayList<WaybillDetailExListGroup> groups = null;
    private ArrayList<ArrayList<WaybillDetailExListItem>> childItems = null;
    /**
     * Scratch list reassigned for each section in bindBillingInfo; once a section is kept it is
     * the same object stored in childItems.
     */
    private ArrayList<WaybillDetailExListItem> currentItems = null;
    /**
     * Null until the first successful load; the print handlers check it before doing anything.
     */
    private WaybillBillingInfo billingInfo = null;
    private OrderInfoApi.OrderInfoCallback billingPresenter;
    private BatchSignPresenter operatePresenter;
    private DetailPresenter2 scanPayPresenter;
    /**
     * Set to the waybill number each time the header is bound; empty before the first successful
     * load.
     */
    public String orderNum = "";
    private String pageType = PAGE_TYPE_DEFAULT;
    /**
     * Assigned by whichever panel initializer ran; later code looks up btn_collection and modify
     * inside it to hide or show them.
     */
    private LinearLayout bottomPanel;
    /**
     * Only the sign panel inflates this button, so it stays null on the default page;
     * bindBillingInfo checks for null, and bindOrderHeader touches it only on the sign page.
     */
    private Button signButton;
    /**
     * Filled from HomeFunctionManager in initSignBottomPanel and read by bindBillingInfo to decide
     * whether the sign button shows.
     */
    private boolean canSign = false;
    private boolean canCancelSign = false;
    /**
     * Starts as the order_id argument and is replaced by extBean.odLinkId on each success.
     * Reloads, prints, collection, sign navigation and photo items all use the current value.
     */
    private String orderId = "";
    /**
     * Sent with orderId on every load; only the argument sets it.
     */
    private String queryNum = "";
    /**
     * Optional; when set, it receives every successfully loaded WaybillBillingInfo through onNext,
     * before any view is bound.
     */
    private Subscriber<WaybillBillingInfo> billingObserver;

    /**
     * The ButterKnife fields are bound against the root in onCreateView after setContentLayout and
     * are released in onDestroyView.
     */
    @BindView(R.id.expand_list)
    ExpandableListView expandList;
    @BindView(R.id.wayBill_no)
    TextView waybillNo;
    @BindView(R.id.bill_time)
    TextView billTime;
    @BindView(R.id.tv_consignor_name)
    TextView mTvConsignorName;
    @BindView(R.id.tv_consignor_tel)
    TextView mTvConsignorTel;
    @BindView(R.id.tv_start_addr)
    TextView mTvStartAddr;
    @BindView(R.id.iv_consignor_poi)
    ImageView mIvConsignorPoi;
    @BindView(R.id.tv_consignee_name)
    TextView mTvConsigneeName;
    @BindView(R.id.tv_consignee_tel)
    TextView mTvConsigneeTel;
    @BindView(R.id.tv_arrive_addr)
    TextView mTvArriveAddr;
    @BindView(R.id.iv_consignee_poi)
    ImageView mIvConsigneePoi;
    @BindView(R.id.tv_common_info)
    androidx.recyclerview.widget.RecyclerView mRvCommonInfo;
    @BindView(R.id.tv_goods_no)
    TextView mTvGoodsNo;
    @BindView(R.id.tv_query_no)
    TextView mTvQueryNo;
    @BindView(R.id.tv_inner_remark)
    TextView mTvInnerRemark;
    @BindView(R.id.consignor_tel_icon)
    ImageView mConsignorTelIcon;
    @BindView(R.id.consignee_tel_icon)
    ImageView mConsigneeTelIcon;
    @BindView(R.id.tv_order_state)
    TextView mTvOrderState;
    @BindView(R.id.tv_tag_deserted)
    TextView mTvTagDeserted;
    @BindView(R.id.tv_tag_back)
    TextView mTvTagBack;
    @BindView(R.id.tv_tag_abnormal)
    TextView mTvTagAbnormal;
    @BindView(R.id.tv_tag_notice_delivery)
    TextView mTvTagNoticeDelivery;
    @BindView(R.id.tv_tag_insurance)
    TextView mTvTagInsurance;
    @BindView(R.id.tv_tag_modify)
    TextView mTvTagModify;
    @BindView(R.id.tv_tag_online_pay)
    TextView mTvTagOnlinePay;

    /**
     * Builds the sign-page bottom bar with pickup print, collection and sign buttons. It reads
     * permissions once, when the presenters are created.
     */
    private void initSignBottomPanel(){
        // Inflated without a parent; addView below attaches it to the fragment's layout.
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_layout_waybill_detail_bottom_for_sign, null);
        bottomPanel = (LinearLayout) bottomView.findViewById(R.id.operatePanel);
        signButton = (Button)bottomView.findViewById(R.id.btn_sign);

        bottomView.findViewById(R.id.btn_print_pickup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing starts only once data has loaded and the template check passes. The
                // printed order id is then reported to the batch-sign presenter as a one-element
                // list.
                if (billingInfo != null && PrintManager.getInstance().checkPrinterTemplate(getActivity(), 4, billingInfo.mPrintSettings)) {
                    PrintManager.getInstance().setPrintObject(billingInfo.orderData).setOrderNo(orderId).startPrint("app_delivery");
                    ArrayList<String> signList = new ArrayList<>();
                    signList.add(orderId);
                    operatePresenter.onPrinted(signList);
                }
                // Logged on every tap, whether or not printing started.
                AnalyticsUtils.logEvent(getActivity(), "sign_007");
            }
        });
        // Hidden until bindOrderHeader and bindBillingInfo have seen the sign state of the loaded
        // order.
        signButton.setVisibility(View.GONE);
        bottomView.findViewById(R.id.btn_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users with scanPay check payment options first; the result arrives in
                // onPayOptionsLoaded. Users without it take the presenter path, with a progress
                // dialog that onActionError or onActionFailed dismisses.
                if (AppSession.getInstance().hasPermission("scanPay")){
                    // The request body is {"ids":["<orderId>"],"page_type":"2","check":"1"}, with
                    // the current orderId as its only id.
                    JsonObject json = new JsonObject();
                    JsonArray array = new JsonArray();
                    array.add(orderId);
                    json.add("ids", array);
                    json.addProperty("page_type", "2");
                    json.addProperty("check", "1");

                    scanPayPresenter.onResult(json.toString());
                }else {
                    ArrayList<String> noticeList = new ArrayList<>();
                    noticeList.add(orderId);

                    // The progress dialog must be up before the request, because the action
                    // callbacks dismiss it.
                    showProgressDialog("");
                    operatePresenter.onSettled(noticeList);
                }
            }
        });

        // The pickup print button depends on its own permission, independent of the others.
        boolean canPrintTag = HomeFunctionManager.hasPermission("sign_print_bill");
        bottomView.findViewById(R.id.btn_print_pickup).setVisibility(canPrintTag ? View.VISIBLE : View.GONE);

        // The collection button shows with scanPay, or otherwise with "gather". canScanPay ends up
        // holding whichever permission decided, and the panel check below uses it.
        boolean canScanPay = AppSession.getInstance().hasPermission("scanPay");
        if (canScanPay) {
            bottomView.findViewById(R.id.btn_collection).setVisibility(View.VISIBLE);
        } else {
            canScanPay = HomeFunctionManager.hasPermission("gather");
            bottomView.findViewById(R.id.btn_collection).setVisibility(canScanPay ? View.VISIBLE : View.GONE);
        }

        addView(bottomView, 3, 3);

        // Read here so bindBillingInfo can choose between sign and cancel-sign visibility after
        // each load.
        canSign = HomeFunctionManager.hasPermission("sign");
        canCancelSign = HomeFunctionManager.hasPermission("cancel_sign");

        // The whole bar is hidden only when the user has none of the four permissions.
        bottomPanel.setVisibility((canPrintTag || canSign || canCancelSign || canScanPay) ? View.VISIBLE : View.GONE);
    }

    /**
     * Treats "1" or "是" as true; null, empty or any other text is false, since TextUtils.equals is
     * null-safe.
     */
    private boolean isTrueFlag(String flag) {
        return TextUtils.equals(flag, "1") || TextUtils.equals(flag, "是");
    }

    @Override
    public void onFailed(ApiResponse response) {
        showTips(response.getErrmsg());
    }

    @Override
    public void loadData() {
        billingPresenter.onResult(orderId, queryNum);
    }

    /**
     * Must run after the arguments are read, because pageType picks the panel. The presenters must
     * exist before any button can be tapped.
     */
    protected void initPresenters(){
        billingPresenter = new WaybillBillingPresenter(this);

        operatePresenter = new BatchSignPresenter(this);
        scanPayPresenter = new DetailPresenter2(this);

        if (TextUtils.equals(pageType, PAGE_TYPE_SIGN)) {
            initSignBottomPanel();
        }
        else {
            initBottomPanel();
        }
    }

    @Override
    public void onActionError(int i) {
        dismissProgressDialog();
        switch (i) {
            case 1:
                showTips("收款成功");
                // Both panel layouts contain btn_collection, but it is looked up with a null check
                // in case the view is absent.
                View btn = bottomPanel.findViewById(R.id.btn_collection);
                if (btn != null) {
                    btn.setVisibility(View.GONE);
                }
                break;
            case 3:
                showTips("取消签收成功");
                getActivity().finish();
                break;
            default:
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();

        if (null != bundle) {
            // Missing keys fall back to empty ids and the default page type.
            orderId = bundle.getString("order_id", "");
            queryNum = bundle.getString("query_num", "");
            pageType = bundle.getString("page_type", PAGE_TYPE_DEFAULT);
        }

        setContentLayout(R.layout.ass_fragment_waybill_billing_info);

        unbinder = ButterKnife.bind(this, root);
        initPresenters();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings before the base class tears the view down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, including on return from the screens this
        // fragment opens.
        autoRefresh();
    }

    @Override
    public void onPayOptionsLoaded(ApiResponse response) {

        GetPayoptionsInfo bean = GsonUtil.getGson().fromJson(response.getData(), GetPayoptionsInfo.class);
        List<GetPayoptionsInfo.FailedDetail> details = bean.mFailedDetail;

        // When some ids failed, a dialog lists each one as "运单" + number + message under a prompt
        // asking whether to continue with the collectable ones.
        if (details != null && details.size() > 0){
            StringBuilder sb = new StringBuilder();
            sb.append("以下运单或费用项不可收款，是否继续操作可收款运单或费用项");
            for (int i = 0; i < bean.mFailedDetail.size(); i++){
                sb.append("\n");
                sb.append("运单").append(bean.mFailedDetail.get(i).number).append(bean.mFailedDetail.get(i).msg);
            }

            CustomDialog d = new CustomDialog.Builder(getActivity())
                    .title("操作确认").message(sb.toString())
                    .positive("继续", (dialog, which) -> {

                        // Continuing with a null success list just closes the dialog.
                        if (bean.mSuccessId != null){
                            // The ids are joined with a trailing comma, so ids 7 and 9 become
                            // "7,9,".
                            StringBuilder orderIds = new StringBuilder();
                            for (GetPayoptionsInfo.Success detail : bean.mSuccessId) {
                                orderIds.append(detail.id).append(",");
                            }

                            // The id string and the value "2" are stored under fixed preference
                            // keys before the scan-pay page opens.
                            PreferenceStore.save("152e071200d0435c", "9266b4d8594aa9bd", orderIds.toString());
                            PreferenceStore.save("152e071200d0435c", "f3f2732a32c032c7", "2");

                            // The confirmed path opens the scan-pay URL in the in-app browser,
                            // while the no-failure path below goes through the router.
                            AssBrowserActivity.start(getActivity(), AppSession.getInstance().getGlobalInfo().mH5UriSet.scanPay);
                        }
                    })
                    .negative("取消", (dialog, which) -> {
                    })
                    .create();

            d.show();

        }else if (bean.mSuccessId != null) {
            StringBuilder sb = new StringBuilder();
            for (GetPayoptionsInfo.Success detail : bean.mSuccessId) {
                sb.append(detail.id).append(",");
            }

            PreferenceStore.save("152e071200d0435c", "9266b4d8594aa9bd", sb.toString());
            PreferenceStore.save("152e071200d0435c", "f3f2732a32c032c7", "2");
            Router.getInstance().path("order/scan/pay").bundleKey("default_bundle_key").put("order_ids", sb.toString())
                    .put("page_type", PAGE_TYPE_SIGN).withUrl(AppSession.getInstance().getGlobalInfo().mH5UriSet.scanPay).navigate();
        }
        else {
            // Reached when neither a failure nor a success list came back; shows a data-error tip.
            showTips("收款数据异常");
        }
    }

    /**
     * Must be set before a load completes for the observer to see that result. Only onNext is ever
     * called on it here.
     */
    public void setBillingObserver(Subscriber<WaybillBillingInfo> billingObserver) {
        this.billingObserver = billingObserver;
    }

    @Override
    public void onSuccess(WaybillBillingInfo info) {

        // Pull-to-refresh is turned off once data is shown; reloads after that come from onResume.
        setRefreshEnable(false);

        this.billingInfo = info;
        this.orderId = info.extBean.odLinkId;

        if (billingObserver != null) {
            billingObserver.onNext(billingInfo);
        }

        // Broadcasts the extension bean to any RxBus subscriber for that type.
        RxBus.getDefault().post(billingInfo.extBean);

        finishLoad(true, false);
        // The header is bound before the list, so the sign-button visibility set at the end of
        // bindBillingInfo overrides the one set in the header.
        bindOrderHeader(billingInfo.orderData);
        bindBillingInfo(billingInfo);
    }

    @Override
    public void onOrderInfoFailed(ApiResponse response) {

        showTips(response.getErrmsg());
        finishRefresh(false);
    }

    /**
     * Rebuilds the expandable detail list from scratch. Each section fills currentItems and adds a
     * group only if it has rows, so group positions shift with the data. Sections come in a fixed
     * order, from route through pickup. Most rows are type-2 label/value items filtered by
     * addIfContentValid.
     */
    private void bindBillingInfo(WaybillBillingInfo info) {

        // Shows the order state followed by its station in brackets, for example "X【Y】".
        mTvOrderState.setText(info.orderData.orderSt + "【" + info.orderData.orderStPoint + "】");
        // Each tag is shown only when its flag is exactly "1"; without orderFlags the tags keep
        // their previous visibility.
        if (info.orderFlags != null) {
            mTvTagDeserted.setVisibility(TextUtils.equals("1", info.orderFlags.desertedFlag) ? View.VISIBLE : View.GONE);
            mTvTagBack.setVisibility(TextUtils.equals("1", info.orderFlags.backFlag) ? View.VISIBLE : View.GONE);
            mTvTagAbnormal.setVisibility(TextUtils.equals("1", info.orderFlags.abnormalFlag) ? View.VISIBLE : View.GONE);
            mTvTagNoticeDelivery.setVisibility(TextUtils.equals("1", info.orderFlags.noticeDeliveryFlag) ? View.VISIBLE : View.GONE);
            mTvTagModify.setVisibility(TextUtils.equals("1", info.orderFlags.modifyFlag) ? View.VISIBLE : View.GONE);
        }

        // New lists on every bind, so a reload replaces, rather than appends to, the previous
        // groups.
        groups = new ArrayList<>();
        childItems = new ArrayList<>();

        currentItems = new ArrayList<>();
            // 路由信息
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "出发网点", info.orderData.startPoint));
        if (info.orderData.startInfo != null) {
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "发站", info.orderData.startInfo.showVal));
        }
        if (info.orderData.arrInfo != null) {
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "到站", info.orderData.arrInfo.showVal));
        }
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "目的网点", info.orderData.arr_point));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "收货点", info.orderData.rcvStn));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "中转方式", info.orderData.transMode));
        // Only the first product line's name is shown.
        if (info.orderData.productLine != null && !info.orderData.productLine.isEmpty()) {
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "线路", info.orderData.productLine.get(0).name));
        }
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "路由",info.orderData.routeNick));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "产品类型", info.orderData.productType));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "服务类型", info.orderData.serviceType));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "货号", info.orderData.goodsNum));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "委托单号", info.orderData.entrustNum));

        // An empty section is only logged, and no group is added for it.
        if (currentItems.isEmpty()) {
            Log.i("TAG", "路由信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("路由信息").setIconRes(R.drawable.ass_icon_order_route));
            childItems.add(currentItems);
        }

        // 会员信息
        currentItems = new ArrayList<>();
        // Member fields go into the same list as the shipper fields that follow, so they display
        // inside the shipper group.
        if (info.extBean != null && info.extBean.memberInfo != null) {
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "发放方式", info.extBean.memberInfo.coDeliveryMode));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "会员姓名", info.extBean.memberInfo.cardHolder));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "开户行", info.extBean.memberInfo.openBank));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "开户电话", info.extBean.memberInfo.contactPhone));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "银行卡号", info.extBean.memberInfo.bankCardNum));
        }

        // 发货信息（与会员信息同组显示）

        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "客户编码", info.orderData.corCustomerNo));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "客户行业", info.orderData.corIndustry));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "发货单位", info.orderData.corCom));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "发货人", info.orderData.corName));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "手机", info.orderData.corMobile));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "电话", info.orderData.corPhone));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "身份证", info.orderData.corIdNum));
        if (info.orderData.corAddrInfo != null) {
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "发货地址", info.orderData.corAddrInfo.showVal));
        }
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "地址备注", info.orderData.corAddrRemark));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货里程", info.orderData.pickDistance));

        if (currentItems.isEmpty()) {
            Log.i("TAG", "发货信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("发货信息").setIconRes(R.drawable.ass_icon_create_order_send_goods_info));
            childItems.add(currentItems);
        }
        // 收货信息
        currentItems = new ArrayList<>();

        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "客户编码", info.orderData.ceeCustomerNo));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "客户行业", info.orderData.ceeIndustry));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "收货单位", info.orderData.ceeCom));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "收货人", info.orderData.ceeName));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "手机", info.orderData.ceeMobile));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "电话", info.orderData.ceePhone));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "身份证", info.orderData.ceeIdNum));
        if (info.orderData.ceeAddrInfo != null) {
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "收货地址", info.orderData.ceeAddrInfo.showVal));
        }
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "地址备注", info.orderData.ceeAddrRemark));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "送货里程", info.orderData.deliveryDistance));

        if (currentItems.isEmpty()) {
            Log.i("TAG", "收货信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("收货信息").setIconRes(R.drawable.ass_icon_create_order_receipt_goods_info));
            childItems.add(currentItems);
        }

        // 货物信息
        currentItems = new ArrayList<>();
        // The global weight unit decides the label for weights and the weight unit price.
        String weightUnit = AppSession.getInstance().getGlobalInfo().weightUnit;
        List<WaybillGoodsBean> goods = info.orderData.goods;
        if (goods != null) {
            for (WaybillGoodsBean item : goods) {
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "货物名称", item.name));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "包装", item.pkg));
                // Any non-empty package service shows as "是"; otherwise an empty value is passed
                // and left to isContentValid.
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "包装服务", TextUtils.isEmpty(item.pkgService)? "" : "是"));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "件数", item.num));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "托数", item.trayCount));
                // formatQuantity divides by 1000 when the returned label is "吨". For example,
                // weight "1500" with that label shows "1.5吨".
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "单件重量", formatQuantity(item.weightPerNum, WeightUtils.unitLabel(weightUnit))));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "重量", formatQuantity(item.weight, WeightUtils.unitLabel(weightUnit))));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "重量单价", formatQuantity(item.weightUnitPrice, "元/"+WeightUtils.unitLabel(weightUnit))));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "体积", formatQuantity(item.volume, "方")));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "长", formatQuantity(item.length, "cm")));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "宽", formatQuantity(item.width, "cm")));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "高", formatQuantity(item.high, "cm")));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "单件体积", formatQuantity(item.volumePerNum, "m³")));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "体积单价", formatQuantity(item.volumeUnitPrice, "元/方")));
                // The unit price text comes from the goods bean's own calUnitPUnit using the
                // weight unit.
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "单价", item.calUnitPUnit(item.unitP, weightUnit)));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "运费小计", item.subtotalPrice));

                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "品类", item.cat));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "规格", item.spec));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "型号", item.model));
                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "特殊货物", item.special));

                // A blank type-4 item is appended after every goods entry, even one whose fields
                // all failed validation.
                currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
            }
        }
        // The section needs at least two items. With one goods entry, it shows only if at least
        // one field of that entry passed validation.
        if (currentItems.size() < 2) {
            Log.i("TAG", "货物信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("货物信息").setIconRes(R.drawable.ass_icon_create_order_goods_info));
            childItems.add(currentItems);
        }
        // 运费信息
        currentItems = new ArrayList<>();

        // formatAmount appends the status, so total "100" with taxInc "1" shows "100(含税)", while
        // an empty total drops the row's value.
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "运费总额", formatAmount(info.orderData.totalPrice, isTrueFlag(info.orderData.taxInc)? "含税" : "")));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "回扣", formatAmount(info.orderData.rebate, isTrueFlag(info.orderData.rebatePaid)? "已付" : "")));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "回扣人", info.orderData.rebateName));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "回扣手机", info.orderData.rebatePhone));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "现返", formatAmount(info.orderData.cashreturn, isTrueFlag(info.orderData.cashreturnPaid)? "已付" : "")));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "现返人", info.orderData.cashreturnName));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "现返手机", info.orderData.cashreturnPhone));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "欠返", info.orderData.discount));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "欠返人", info.orderData.discountName));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "欠返手机", info.orderData.discountPhone));

        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "送货费", info.orderData.coDeliveryF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货费", info.orderData.coPickupF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "回单费", info.orderData.coReceiptF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "装卸费", info.orderData.coHandlingF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "上楼费", info.orderData.coUpstairF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "声明价值", info.orderData.declaredValue));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "保价费", info.orderData.coInsurance));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "中转费", info.orderData.coTransF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "包装费", info.orderData.coPkgF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "进仓费", info.orderData.coInWhF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "垫付费", formatAmount(info.orderData.coPayAdv, isTrueFlag(info.orderData.coPayAdvPaid)? "已付" : "")));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "垫付货款", info.orderData.coDeliveryAdv));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "保管费", info.orderData.coStorageF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "安装费", info.orderData.coInstallF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "制单费", info.orderData.coMakeF));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "其它费", info.orderData.coMiscF));

        if (currentItems.isEmpty()) {
            Log.i("TAG", "运费信息为空");
        } else {

            // Settle flag "10", "15" or "20" adds an unsettled, partly settled or settled suffix;
            // any other value leaves the plain title.
            String priceSettleFlag = "";

            if (info.orderFlags != null) {
                if (TextUtils.equals(info.orderFlags.totalPriceSettleFlag, "10")) {
                    priceSettleFlag = "【未结算】";
                }else if (TextUtils.equals(info.orderFlags.totalPriceSettleFlag, "15")) {
                    priceSettleFlag = "【部分结算】";
                }else if (TextUtils.equals(info.orderFlags.totalPriceSettleFlag, "20")) {
                    priceSettleFlag = "【已结算】";
                }
            }

            // Without a suffix the title is a plain string. With one, it is a span: the title in
            // primary colour plus the suffix in blue at 14dp.
            groups.add(new WaybillDetailExListGroup(

                    (TextUtils.isEmpty(priceSettleFlag)) ? "运费信息" :
                            new ColoredSpan.SpanBuilder()
                            .append(new ColoredSpan(getActivity(), "运费信息", R.color.ass_text_primary))
                            .append(new ColoredSpan(getActivity(), priceSettleFlag, R.color.ass_color_4a90e2, DensityUtils.dp2px(getActivity(), 14)))
                            .build()

            ).setIconRes(R.drawable.ass_icon_create_order_freight_info));
            childItems.add(currentItems);
        }

        // 付款信息
        currentItems = new ArrayList<>();
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "付款方式", info.orderData.payMode));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "现付", formatAmount(info.orderData.payBilling, isTrueFlag(info.orderData.payBillingPaid)? "已付" : "")));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "到付", info.orderData.payArrival));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "货到打卡", info.orderData.payCredit));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "月结", info.orderData.payMonthly));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "回付", info.orderData.payReceipt));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "货款扣", info.orderData.payCoDelivery));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "欠付", info.orderData.payOwed));

        if (currentItems.isEmpty()) {
            Log.i("TAG", "付款信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("付款信息").setIconRes(R.drawable.ass_icon_create_order_pay_info));
            childItems.add(currentItems);
        }
        // 代收货款
        currentItems = new ArrayList<>();
        // The member code is added only when member info exists; the other rows come straight from
        // orderData.
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "代收货款", info.orderData.coDelivery));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "发放天数", info.orderData.coDeliveryReleaseDays));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "手续费", info.orderData.coDeliveryFee));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "代收运费", info.orderData.coDeliveryFreight));
        if (info.extBean != null && info.extBean.memberInfo != null) {
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "会员号", info.extBean.memberInfo.memberCode));
        }

        if (currentItems.isEmpty()) {
            Log.i("TAG", "代收款为空");
        } else {

            // Collection settle flags "1", "3", "5" and "7" map to the four received/released
            // combinations; other values add no suffix.
            String statusText = "";
            if (info.orderFlags != null) {
                if (TextUtils.equals(info.orderFlags.coDeliverySettleFlag, "1")) {
                    statusText = "【未发未收】";
                } else if (TextUtils.equals(info.orderFlags.coDeliverySettleFlag, "3")) {
                    statusText = "【已收未发】";
                } else if (TextUtils.equals(info.orderFlags.coDeliverySettleFlag, "5")) {
                    statusText = "【未收已发】";
                } else if (TextUtils.equals(info.orderFlags.coDeliverySettleFlag, "7")) {
                    statusText = "【已收已发】";
                }
            }

            groups.add(new WaybillDetailExListGroup(

                    (TextUtils.isEmpty(statusText)) ? "代收款" :
                            new ColoredSpan.SpanBuilder()
                            .append(new ColoredSpan(getActivity(), "代收款", R.color.ass_text_primary))
                            .append(new ColoredSpan(getActivity(), statusText, R.color.ass_color_4a90e2, DensityUtils.dp2px(getActivity(), 14)))
                            .build()

            ).setIconRes(R.drawable.ass_icon_order_co_delivery));
            childItems.add(currentItems);
        }
        // 运输信息
        currentItems = new ArrayList<>();
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "标准到货时间", info.orderData.xpcdArrDate) );
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "指定到货时间", info.orderData.shudArrDate) );
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "送货方式", info.orderData.deliveryModeDisp));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "车型", info.orderData.truckType));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "车长", info.orderData.truckLength));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "经办人", info.orderData.orderCreatorName) );

        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "控货", info.orderData.noticeDelivery));
        // Only the exact text "true" shows door pickup; anything else, null included, shows "否",
        // so this row always has a value.
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货", TextUtils.equals(info.orderData.pickup, "true")? "上门提货" : "否"));

        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "回单类型", info.orderData.receiptCat));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "回单数量", info.orderData.receiptN));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "回单号", info.orderData.receiptNum));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "预计发放时间", info.orderData.expectedReleaseTime));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "回单要求", info.orderData.receiptRequire));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "运输方式", info.orderData.transportMode));
        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "备注", info.orderData.remark));

        // The creator row needs both baseEnum and its mgrIdInfo to be present.
        if (info.orderData.baseEnum != null && info.orderData.baseEnum.mgrIdInfo != null) {
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "制单人", info.orderData.baseEnum.mgrIdInfo.display));
        }

        if (currentItems.isEmpty()) {
            Log.i("TAG", "运输信息为空");
        } else {
            // The receipt operation flag uses "1", "3", "17" and "19" for the same four labels as
            // collection; other values add no suffix.
            String statusText = "";
            if (info.orderFlags != null) {
                if (TextUtils.equals(info.orderFlags.receiptOpFlag, "1")) {
                    statusText = "【未发未收】";
                } else if (TextUtils.equals(info.orderFlags.receiptOpFlag, "3")) {
                    statusText = "【已收未发】";
                } else if (TextUtils.equals(info.orderFlags.receiptOpFlag, "17")) {
                    statusText = "【未收已发】";
                } else if (TextUtils.equals(info.orderFlags.receiptOpFlag, "19")) {
                    statusText = "【已收已发】";
                }
            }
            groups.add(new WaybillDetailExListGroup(

                    (TextUtils.isEmpty(statusText)) ? "运输信息" :
                            new ColoredSpan.SpanBuilder()
                            .append(new ColoredSpan(getActivity(), "运输信息", R.color.ass_text_primary))
                            .append(new ColoredSpan(getActivity(), statusText, R.color.ass_color_4a90e2, DensityUtils.dp2px(getActivity(), 14)))
                            .build()

            ).setIconRes(R.drawable.ass_icon_order_trans));
            childItems.add(currentItems);
        }
        // 支出费用
        currentItems = new ArrayList<>();
        // Each non-empty sub-list adds its valid rows and then one blank type-4 item; null or
        // empty sub-lists add nothing.
        for (int i = 0; i < info.pointCostInfo.size(); i++) {
            List<WaybillBillingInfo.PointCostInfoBean> pointList = info.pointCostInfo.get(i);
            if ((pointList != null) && (pointList.size() > 0)) {
                for (WaybillBillingInfo.PointCostInfoBean pointCostInfoBean : pointList) {
                    addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", pointCostInfoBean.key, pointCostInfoBean.name) );
                }
                currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
            }
        }
        // The threshold is the number of sub-lists. For example, two non-empty sub-lists with one
        // valid row give 3 items, and 3 > 2 shows the group. With no valid rows they give 2 items,
        // so the group is skipped.
        if (currentItems.size() <= info.pointCostInfo.size()) {
            Log.i("TAG", "支出费用数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("支出费用").setIconRes(R.drawable.ass_icon_create_order_payment_info));
            childItems.add(currentItems);
        }
        // 标准费用
        currentItems = new ArrayList<>();
        // Handled like the expense section, except that a null list is allowed and the threshold
        // is fewer than two items.
        List<List<WaybillBillingInfo.StdCostBean>> stdCostInfo = info.stdCost;
        if (stdCostInfo != null) {
            for (int i = 0; i < stdCostInfo.size(); i++) {
                List<WaybillBillingInfo.StdCostBean> stdCostList = stdCostInfo.get(i);
                if ((stdCostList != null) && (stdCostList.size() > 0)) {
                    for (WaybillBillingInfo.StdCostBean stdCostBean : stdCostList) {
                        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", stdCostBean.key, stdCostBean.name) );
                    }
                    currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
                }
            }
        }
        if (currentItems.size() < 2) {
            Log.i("TAG", "标准费用数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("标准费用").setIconRes(R.drawable.ass_icon_create_order_standard_fee));
            childItems.add(currentItems);
        }

        // 成本信息
        currentItems = new ArrayList<>();
        CostInfoBean costInfo = info.costInfo;
        if (costInfo != null) {
            List<List<CostInfoBean.InfoBean>> infoList = costInfo.info;
            if (infoList != null) {
                for (int i = 0; i < infoList.size(); i++) {
                    List<CostInfoBean.InfoBean> costList = infoList.get(i);
                    if ((costList != null) && (costList.size() > 0)) {
                        for (int j = 0; j < costList.size(); j++) {
                            CostInfoBean.InfoBean costInfoBean = costList.get(j);
                            // Cost rows with an empty value are skipped before validation. Each
                            // non-empty sub-list still ends with a blank item.
                            if (!TextUtils.isEmpty(costInfoBean.value)) {
                                addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", costInfoBean.name, costInfoBean.value) );
                            }
                        }
                        currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
                    }
                }
            }
        }
        if (currentItems.size() < 2) {
            Log.i("TAG", "标准费用数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("成本信息").setIconRes(R.drawable.ass_icon_order_cost));
            childItems.add(currentItems);
        }

        // 配载信息
        currentItems = new ArrayList<>();
        List<List<WaybillBillingInfo.TrInfoBean>> trInfo = info.trInfo;
        if (trInfo != null) {
            for (int i = 0; i < trInfo.size(); i++) {
                List<WaybillBillingInfo.TrInfoBean> trList = trInfo.get(i);
                if ((trList != null) && (trList.size() > 0)) {
                    for (WaybillBillingInfo.TrInfoBean infoBean : trList) {
                        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", infoBean.key, infoBean.name));
                    }
                    currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
                }
            }
        }
        if (currentItems.size() < 2) {
            Log.i("TAG", "配载信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("配载信息").setIconRes(R.drawable.ass_icon_order_truck));
            childItems.add(currentItems);
        }

        // 短驳信息
        currentItems = new ArrayList<>();
        // Only the first shuttle record is shown, even if the list holds more.
        if (info.shuttleInfo != null && info.shuttleInfo.data != null && !info.shuttleInfo.data.isEmpty()) {
            WaybillBillingInfo.ShuttleData shuttleData = info.shuttleInfo.data.get(0);
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳批次", shuttleData.shuttleBatch));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳状态", shuttleData.shuttleSt));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳到站", shuttleData.shuttleDstCity));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳时间", shuttleData.shuttleTruckT));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "接收时间", shuttleData.shuttleArrT));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳车牌号", shuttleData.bTrNum));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳司机", shuttleData.bDrName));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳手机号", shuttleData.bDrPhone));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳件数", shuttleData.num));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳重量", shuttleData.weight));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳体积", shuttleData.volume));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳费", shuttleData.bShuttleF));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳备注", shuttleData.bRemark));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳网点", shuttleData.shuttleTruckComId));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "短驳操作人", shuttleData.shuttleTruckOpName));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "接收网点", shuttleData.shuttleArrComId));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "接收操作人", shuttleData.shuttleArrOpName));
        }
        if (currentItems.isEmpty()) {
            Log.i("TAG", "短驳信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("短驳信息").setIconRes(R.drawable.ass_icon_order_shuttle));
            childItems.add(currentItems);
        }

        // 签收信息
        List<WaybillBillingInfo.SignInfoBean> signInfo = info.signInfo.get(0);
        // Only the first inner list of signInfo is read.
        currentItems = new ArrayList<>();
        if ((signInfo != null) && (signInfo.size() > 0)) {
            for (int i = 0; i < signInfo.size(); i++) {

                // A photo entry whose value text is longer than 10 characters is parsed as JSON.
                // Shorter photo values fall to the else branch and show as plain text.
                String key = signInfo.get(i).key;
                // 签收照片以 JSON 形式给出图片列表
                if ("签收照片".equals(key) && signInfo.get(i).name.toString().length() > 10) {

                    // The value is a JSON object whose "name" field holds a JSON array of images.
                    // Each image is tagged with the current orderId, and together they become a
                    // single type-3 row labelled "查看照片". A JSON error only prints a stack trace,
                    // and the row is dropped.
                    try {
                        Log.i("TAG", signInfo.get(i).name.toString());
                        JSONObject object = new JSONObject(signInfo.get(i).name.toString());
                        ArrayList<ImageBean> imageList = (ArrayList<ImageBean>) GsonUtil.getGson().fromJson(object.optString("name"),
                                new TypeToken<ArrayList<ImageBean>>(){}.getType());

                        if (imageList != null) {
                            for (int j = 0; j < imageList.size(); j++) {
                                imageList.get(j).setOrderLinkId(orderId);
                            }
                            // Added directly rather than through addIfContentValid, so the photo
                            // row's presence depends only on parsing.
                            currentItems.add(new WaybillDetailExListItem(3, "", signInfo.get(i).key,"查看照片", imageList) );
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // name is converted with toString, or concatenated with "", so non-string
                    // values display as text.
                    if (!TextUtils.isEmpty(signInfo.get(i).name.toString())) {
                        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", signInfo.get(i).key, (signInfo.get(i).name + "") ));
                    }
                }
            }
        }
        // A kept sign group also gets a trailing type-0 item after its rows.
        if (currentItems.isEmpty()) {
            Log.i("TAG", "签收信息数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("签收信息").setIconRes(R.drawable.ass_icon_order_sign));
            currentItems.add(new WaybillDetailExListItem(0, "", "", "") );
            childItems.add(currentItems);
        }

        // 中转信息
        currentItems = new ArrayList<>();
        // Built like the standard-fee section: valid rows plus one blank per non-empty sub-list,
        // kept at two or more items.
        List<List<WaybillBillingInfo.TransInfoBean>> transInfo = info.transInfo;
        if (transInfo != null) {
            for (int i = 0; i < transInfo.size(); i++) {
                List<WaybillBillingInfo.TransInfoBean> transList = transInfo.get(i);
                if ((transList != null) && (transList.size() > 0)) {
                    for (WaybillBillingInfo.TransInfoBean transInfoBean : transList) {
                        addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", transInfoBean.key, transInfoBean.name) );
                    }
                    currentItems.add(new WaybillDetailExListItem(4, "", "", ""));
                }
            }
        }
        if (currentItems.size() < 2) {
            Log.i("TAG", "中转信息数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("中转信息").setIconRes(R.drawable.ass_icon_order_transfer));
            childItems.add(currentItems);
        }

        // 送货信息
        List<WaybillBillingInfo.DeliveryInfoBean> deliveryInfo = info.deliveryInfo.get(0);
        currentItems = new ArrayList<>();
        // Only the first inner delivery list is used, and entries with an empty value are skipped
        // before validation.
        if ((deliveryInfo != null) && (deliveryInfo.size() > 0)) {
            for (int i = 0; i < deliveryInfo.size(); i++) {
                if (!TextUtils.isEmpty(deliveryInfo.get(i).name)) {
                    addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", deliveryInfo.get(i).key, deliveryInfo.get(i).name) );
                }
            }
        }
        if (currentItems.isEmpty()) {
            Log.i("TAG", "送货信息数据为空");
        } else {
            groups.add(new WaybillDetailExListGroup("送货信息").setIconRes(R.drawable.ass_icon_order_delivery));
            childItems.add(currentItems);
        }


        // 提货信息
        currentItems = new ArrayList<>();
        // Only the first pickup record is shown.
        if (info.pickupInfo != null && info.pickupInfo.data != null && !info.pickupInfo.data.isEmpty()) {
            WaybillBillingInfo.PickupData pickupData = info.pickupInfo.data.get(0);
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货批次", pickupData.bPickupBatch));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货状态", pickupData.pickupSt));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货时间", pickupData.bPickupT));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "完成时间", pickupData.bPickupFinishT));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货车牌号", pickupData.bPickupTrNum));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货司机", pickupData.bPickupDrName));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货手机号", pickupData.bPickupDrPhone));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货件数", pickupData.num));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货重量", pickupData.weight));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货体积", pickupData.volume));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货费", pickupData.pickupF));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货备注", pickupData.bPickupRemark));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货网点", pickupData.bPickupComId));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "提货操作人", pickupData.bPickupOperator));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "接收网点", pickupData.pickupFinishComId));
            addIfContentValid(currentItems, new WaybillDetailExListItem(2, "", "接收操作人", pickupData.pickupFinishOperator));
        }
        if (currentItems.isEmpty()) {
            Log.i("TAG", "提货信息为空");
        } else {
            groups.add(new WaybillDetailExListGroup("提货信息").setIconRes(R.drawable.ass_icon_order_pickup));
            childItems.add(currentItems);
        }
        // Since this runs after bindOrderHeader, this visibility is the final one. A signed order
        // ("已签收") shows a cancel-sign button if allowed; any other state shows a sign button if
        // allowed.
        if (signButton != null) {
            if (TextUtils.equals(info.orderData.signState, "已签收")) {
                signButton.setText("取消签收");
                signButton.setVisibility(canCancelSign ? View.VISIBLE : View.GONE);
            } else {
                signButton.setText("签收");
                signButton.setVisibility(canSign ? View.VISIBLE : View.GONE);
            }
        }

        // A new adapter is built on each bind, replacing the list contents.
        adapter = new WayBillDetailExListAdapter(groups, childItems, getActivity());

        // The list may be gone if the view was already destroyed, so it is checked before use.
        if (expandList != null) {
            expandList.setAdapter(adapter);
            expandList.setDividerHeight(0);
            if (!adapter.isEmpty()) {
                // Only the first group opens automatically, and only when at least one group
                // exists.
                expandList.expandGroup(0);
            }
        }
    }

    /**
     * Builds the default-page bottom bar with modify, tag print, waybill print and collection
     * buttons, then attaches it like the sign panel.
     */
    private void initBottomPanel() {

        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_layout_waybill_detail_bottom, null);
        bottomPanel = (LinearLayout) bottomView.findViewById(R.id.operatePanel);
        // Modify opens the pre-modify page for the current orderId.
        bottomView.findViewById(R.id.modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().path("order/create/pre/modify").bundleKey("default_bundle_key").put("order_id", orderId).navigate();
            }
        });
        // Stays hidden until bindOrderHeader finds an order state of "11" and the modifyPre
        // permission.
        bottomView.findViewById(R.id.modify).setVisibility(View.GONE);

        bottomView.findViewById(R.id.printTag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns before loading has finished or when the template check fails.
                if (billingInfo == null ||
                        !PrintManager.getInstance().checkPrinterTemplate(getActivity(), 2, billingInfo.mPrintSettings)) {
                    return;
                }
                // One tag is printed per piece: the copies are the sum of every goods entry's num.
                // For example, nums "3" and "2" print 5 copies. Without goods, nothing is printed.
                if (billingInfo.orderData != null && billingInfo.orderData.goods != null) {
                    int sum = 0;
                    for (int i = 0; i < billingInfo.orderData.goods.size(); i++) {
                        sum += NumberParser.parseInt(billingInfo.orderData.goods.get(i).num);
                    }
                    PrintManager.getInstance().setPrintObject(billingInfo.orderData).setOrderNo(orderId).setCopies(sum).setAllowFallback(true).startPrint("app_tag");
                }
            }
        });
        bottomView.findViewById(R.id.printWaybill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prints the waybill once data is present and the template check passes.
                if (billingInfo != null && PrintManager.getInstance().checkPrinterTemplate(getActivity(), 1, billingInfo.mPrintSettings)) {
                    PrintManager.getInstance().setPrintObject(billingInfo.orderData).setOrderNo(orderId).startPrint("app_order");
                }
            }
        });

        // On this page only scanPay shows the collection button; there is no "gather" fallback
        // here.
        if (AppSession.getInstance().hasPermission("scanPay")){
            bottomView.findViewById(R.id.btn_collection).setVisibility(View.VISIBLE);
        }else {
            bottomView.findViewById(R.id.btn_collection).setVisibility(View.GONE);
        }

        bottomView.findViewById(R.id.btn_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same single-id precheck as the sign page, with no progress dialog. The
                // result comes back through onPayOptionsLoaded.
                JsonObject json = new JsonObject();
                JsonArray array = new JsonArray();
                array.add(orderId);
                json.add("ids", array);
                json.addProperty("page_type", "2");
                json.addProperty("check", "1");

                scanPayPresenter.onResult(json.toString());


            }
        });

        addView(bottomView, 3, 3);
    }

    /**
     * Fills the header: waybill number, date, both parties with their contacts and addresses, the
     * page-specific buttons, the summary grid and the optional lines. It reads startInfo, arrInfo,
     * corAddrInfo and ceeAddrInfo directly, so it expects them to be non-null.
     */
    private void bindOrderHeader(final WaybillBillingInfo.OrderDataBean orderDataBean) {

        waybillNo.setText(orderDataBean.orderNum);
        // Tapping the number opens a sheet with a single copy item, handled by
        // ClipboardCopyListener, which is given this fragment.
        waybillNo.setOnClickListener(v -> new ActionSheet.Builder(getActivity(), getFragmentManager())
                .setItems(new String[]{"复制"})
                .setListener(new ClipboardCopyListener(this))
                .setTitle("取消").build());
        orderNum = orderDataBean.orderNum;

        billTime.setText(orderDataBean.billingDate);
        mTvConsignorName.setText(orderDataBean.corName);

        // Every non-empty number is shown, but only numbers that PlateNumberUtils.isPhoneNumber
        // accepts can be dialled. For example, if both are set and only the mobile passes, the
        // text shows "mobile/phone" and dialling offers only the mobile.
        final List<String> consignorTels = new ArrayList<>();
        final List<String> consignorDialable = new ArrayList<>();
        if (!TextUtils.isEmpty(orderDataBean.corMobile)) {
            consignorTels.add(orderDataBean.corMobile);
        }
        if (!TextUtils.isEmpty(orderDataBean.corPhone)) {
            consignorTels.add(orderDataBean.corPhone);
        }
        if (!TextUtils.isEmpty(orderDataBean.corMobile) && PlateNumberUtils.isPhoneNumber(orderDataBean.corMobile)) {
            consignorDialable.add(orderDataBean.corMobile);
        }
        if (!TextUtils.isEmpty(orderDataBean.corPhone) && PlateNumberUtils.isPhoneNumber(orderDataBean.corPhone)) {
            consignorDialable.add(orderDataBean.corPhone);
        }

        // The contact text shows whenever any number exists; the action icon shows only when at
        // least one number is dialable.
        if (!consignorTels.isEmpty()) {
            if (!consignorDialable.isEmpty()) {
                mConsignorTelIcon.setVisibility(View.VISIBLE);
            } else {
                mConsignorTelIcon.setVisibility(View.GONE);
            }
            mTvConsignorTel.setVisibility(View.VISIBLE);
            mTvConsignorTel.setText(TextUtils.join("/", consignorTels));
            mConsignorTelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ActionSheet.Builder(getActivity(), getFragmentManager())
                                                .setItems(new String[]{"复制", "拨打"})
                                                .setListener(new ActionSheet.ActionSheetListener() {
                                                    @Override
                                                    public void onItemClick(ActionSheet result, int position) {
                                                        // Position 0 copies the slash-joined text. Position
                                                        // 1 passes the dialable numbers to
                                                        // PhoneUtils.requestPermissions.
                                                        if (0 == position) {
                                                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                                            cmb.setText(TextUtils.join("/", consignorTels));
                                                            showTips("已复制到剪切板");
                                                        } else if (1 == position) {
                                                            PhoneUtils.requestPermissions(getActivity(), consignorDialable.toArray(new String[0]));
                                                        }
                                                    }
                                
                                                    @Override
                                                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                
                                                    }
                                                }).setTitle("取消").build();
                }
            });
        } else {
            mTvConsignorTel.setVisibility(View.GONE);
            mConsignorTelIcon.setVisibility(View.GONE);
        }

        // The address displays as "【station】address".
        mTvStartAddr.setText(String.format("【%s】%s",
                orderDataBean.startInfo.showVal, orderDataBean.corAddrInfo.showVal));
        // The map icon is hidden only when poi, city and display text are all empty. Otherwise a
        // tap opens LocationActivity with those three values and 2.
        if (TextUtils.isEmpty(orderDataBean.corAddrInfo.poi) &&
                TextUtils.isEmpty(orderDataBean.corAddrInfo.city) &&
                TextUtils.isEmpty(orderDataBean.corAddrInfo.showVal)) {
            mIvConsignorPoi.setVisibility(View.GONE);
        } else {
            mIvConsignorPoi.setVisibility(View.VISIBLE);
            mIvConsignorPoi.setOnClickListener(view -> LocationActivity.startFromLatLngText(getActivity(), orderDataBean.corAddrInfo.poi,
                                                                                orderDataBean.corAddrInfo.city,
                                                                                orderDataBean.corAddrInfo.showVal,
                                                                                2));
        }

        mTvConsigneeName.setText(orderDataBean.ceeName);

        // Same copy-and-dial logic as the consignor, applied to the consignee's mobile and phone.
        final List<String> consigneeTels = new ArrayList<>();
        final List<String> consigneeDialable = new ArrayList<>();
        if (!TextUtils.isEmpty(orderDataBean.ceeMobile)) {
            consigneeTels.add(orderDataBean.ceeMobile);
        }
        if (!TextUtils.isEmpty(orderDataBean.ceePhone)) {
            consigneeTels.add(orderDataBean.ceePhone);
        }
        if (!TextUtils.isEmpty(orderDataBean.ceeMobile) && PlateNumberUtils.isPhoneNumber(orderDataBean.ceeMobile)) {
            consigneeDialable.add(orderDataBean.ceeMobile);
        }
        if (!TextUtils.isEmpty(orderDataBean.ceePhone) && PlateNumberUtils.isPhoneNumber(orderDataBean.ceePhone)) {
            consigneeDialable.add(orderDataBean.ceePhone);
        }
        if (!consigneeTels.isEmpty()) {
            if (!consigneeDialable.isEmpty()) {
                mConsigneeTelIcon.setVisibility(View.VISIBLE);
            } else {
                mConsigneeTelIcon.setVisibility(View.GONE);
            }
            mTvConsigneeTel.setVisibility(View.VISIBLE);
            mTvConsigneeTel.setText(TextUtils.join("/", consigneeTels));
            mConsigneeTelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new ActionSheet.Builder(getActivity(), getFragmentManager())
                            .setItems(new String[]{"复制", "拨打"})
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onItemClick(ActionSheet result, int position) {
                                    if (0 == position) {
                                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setText(TextUtils.join("/", consigneeTels));
                                        showTips("已复制到剪切板");
                                    } else if (1 == position) {
                                        PhoneUtils.requestPermissions(getActivity(), consigneeDialable.toArray(new String[0]));
                                    }
                                }

                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                                }
                            }).setTitle("取消").build();
                }
            });
        } else {
            mTvConsigneeTel.setVisibility(View.GONE);
            mConsigneeTelIcon.setVisibility(View.GONE);
        }

        mTvArriveAddr.setText(String.format("【%s】%s",
                orderDataBean.arrInfo.showVal, orderDataBean.ceeAddrInfo.showVal));
        // The consignee map icon follows the same all-empty rule as the consignor's.
        if (TextUtils.isEmpty(orderDataBean.ceeAddrInfo.poi) &&
                TextUtils.isEmpty(orderDataBean.ceeAddrInfo.city) &&
                TextUtils.isEmpty(orderDataBean.ceeAddrInfo.showVal)) {
            mIvConsigneePoi.setVisibility(View.GONE);
        } else {
            mIvConsigneePoi.setVisibility(View.VISIBLE);
            mIvConsigneePoi.setOnClickListener(view -> LocationActivity.startFromLatLngText(getActivity(), orderDataBean.ceeAddrInfo.poi,
                    orderDataBean.ceeAddrInfo.city,
                    orderDataBean.ceeAddrInfo.showVal,
                    2));
        }

        if (TextUtils.equals(pageType, PAGE_TYPE_SIGN)) {

            // A collection state of "20" hides the collection button. Nothing here shows the
            // button again.
            View btn = bottomPanel.findViewById(R.id.btn_collection);
            if (btn != null && TextUtils.equals("20", orderDataBean.collectMoneyState)) {
                btn.setVisibility(View.GONE);
            }

            // These locals shadow the fields of the same name and are read fresh on each bind.
            boolean canSign = HomeFunctionManager.hasPermission("sign");
            boolean canCancelSign = HomeFunctionManager.hasPermission("cancel_sign");

            // Provisional: bindBillingInfo runs next and sets the final visibility from the sign
            // state.
            signButton.setVisibility((canSign || canCancelSign) ? View.VISIBLE : View.GONE);

            // Reads the sign state of the order bound in this header. A signed order asks for
            // confirmation and then cancels by extBean.odLinkId with a progress dialog. Any other
            // state opens the single-sign page and closes this activity.
            signButton.setOnClickListener(v -> {
                if (TextUtils.equals(orderDataBean.signState, "已签收")) {
                    new DialogHelper(getActivity())
                            .setMessage("您确定要取消签收吗？")
                            .setPositiveButton("确认", (dialog, which) -> {
                                dialog.dismiss();
                                ArrayList<String> cancelList = new ArrayList<>();
                                cancelList.add(billingInfo.extBean.odLinkId);

                                showProgressDialog("");
                                operatePresenter.onCancelled(cancelList);
                            })
                            .setNeutralButton("取消", (dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    Router.getInstance().path("order/sign/single").bundleKey("default_bundle_key").put("order_id", orderId).navigate();
                    getActivity().finish();
                    AnalyticsUtils.logEvent(getActivity(), "sign_008");
                }
            });
        } else {
            // On the default page the modify button becomes visible under these conditions and is
            // never hidden again by this method.
            View btn = bottomPanel.findViewById(R.id.modify);
            if (btn != null &&
                    billingInfo.extBean != null &&
                    TextUtils.equals(billingInfo.extBean.orderSt, "11") &&
                    AppSession.getInstance().hasPermission("modifyPre")) {
                btn.setVisibility(View.VISIBLE);
            }
        }

        // Each summary cell is added only when its value exists; total price and collection amount
        // are also skipped when they equal "0".
        ArrayList<SpannableStringBuilder> commonInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(orderDataBean.startPoint)) {
            commonInfoList.add(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getActivity(), "开单网点: ", R.color.ass_color_777777))
                    .append(new ColoredSpan(getActivity(), orderDataBean.startPoint, R.color.ass_text_primary))
                    .build());
        }
        if (!TextUtils.isEmpty(orderDataBean.arr_point)) {
            commonInfoList.add(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getActivity(), "目的网点: ", R.color.ass_color_777777))
                    .append(new ColoredSpan(getActivity(), orderDataBean.arr_point, R.color.ass_text_primary))
                    .build());
        }

        if (orderDataBean.startInfo != null && !TextUtils.isEmpty(orderDataBean.startInfo.showVal)){
            commonInfoList.add(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getActivity(), "发        站: ", R.color.ass_color_777777))
                    .append(new ColoredSpan(getActivity(), orderDataBean.startInfo.showVal, R.color.ass_text_primary))
                    .build());
        }

        if (orderDataBean.arrInfo != null && !TextUtils.isEmpty(orderDataBean.arrInfo.showVal)){
            commonInfoList.add(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getActivity(), "到        站: ", R.color.ass_color_777777))
                    .append(new ColoredSpan(getActivity(), orderDataBean.arrInfo.showVal, R.color.ass_text_primary))
                    .build());
        }

        if (!TextUtils.isEmpty(orderDataBean.totalPrice) && !TextUtils.equals("0", orderDataBean.totalPrice)){
            commonInfoList.add(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getActivity(), "合计运费: ", R.color.ass_color_777777))
                    .append(new ColoredSpan(getActivity(), orderDataBean.totalPrice, R.color.ass_text_primary))
                    .build());
        }

        if (!TextUtils.isEmpty(orderDataBean.payMode)){
            commonInfoList.add(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getActivity(), "付款方式: ", R.color.ass_color_777777))
                    .append(new ColoredSpan(getActivity(), orderDataBean.payMode, R.color.ass_text_primary))
                    .build());
        }

        if (!TextUtils.isEmpty(orderDataBean.coDelivery) && !TextUtils.equals("0", orderDataBean.coDelivery)){
            commonInfoList.add(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getActivity(), "代收货款: ", R.color.ass_color_777777))
                    .append(new ColoredSpan(getActivity(), orderDataBean.coDelivery, R.color.ass_text_primary))
                    .build());
        }

        // This local adapter shadows the expandable-list field of the same name. The grid uses two
        // columns.
        SummaryAdapter adapter = new SummaryAdapter();
        mRvCommonInfo.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvCommonInfo.setAdapter(adapter);
        adapter.setRows(commonInfoList);

        // Goods number, query number and inner remark each show as a grey label plus a value, and
        // are hidden when empty.
        if (!TextUtils.isEmpty(orderDataBean.goodsNum)) {
            mTvGoodsNo.setVisibility(View.VISIBLE);
            mTvGoodsNo.setText(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getActivity(), "货        号: ", R.color.ass_color_777777))
                    .append(new ColoredSpan(getActivity(), orderDataBean.goodsNum, R.color.ass_text_primary))
                    .build());
        } else {
            mTvGoodsNo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDataBean.queryNum)) {
            mTvQueryNo.setVisibility(View.VISIBLE);
            mTvQueryNo.setText(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getActivity(), "查  单  号: ", R.color.ass_color_777777))
                    .append(new ColoredSpan(getActivity(), orderDataBean.queryNum, R.color.ass_text_primary))
                    .build());
        } else {
            mTvQueryNo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDataBean.innerRemark)) {
            mTvInnerRemark.setVisibility(View.VISIBLE);
            mTvInnerRemark.setText(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(getActivity(), "内部备注: ", R.color.ass_color_777777))
                    .append(new ColoredSpan(getActivity(), orderDataBean.innerRemark, R.color.ass_text_primary))
                    .build());
        } else {
            mTvInnerRemark.setVisibility(View.GONE);
        }

    }

    /**
     * Appends a status in parentheses: ("50","已付") gives "50(已付)", ("50","") gives "50", and an
     * empty amount gives "" whatever the status.
     */
    private String formatAmount(String amount, String status) {
        if (TextUtils.isEmpty(amount)) return "";
        return amount + ((TextUtils.isEmpty(status)) ? "" : String.format("(%s)", status));
    }

    /**
     * Whether a row is kept is decided entirely by the item's own isContentValid.
     */
    private void addIfContentValid(ArrayList<WaybillDetailExListItem> currentItems, WaybillDetailExListItem item) {
        if (item.isContentValid()) {
            currentItems.add(item);
        }
    }

    /**
     * Turns a raw number into display text with its unit, or "" for missing or zero values.
     */
    private String formatQuantity(String value, String suffix) {

        // 以吨显示时，数值按千克换算
        if (TextUtils.equals("吨", suffix)) {
            // For tons, the value is divided by 1000 and rounded to 3 decimals. For example,
            // "1500" becomes "1.5" and "0" becomes "0.0", which the zero check below then blanks.
            value = String.valueOf(NumberUtils.roundDoubleToScale(NumberParser.parseDouble(value) / 1000, 3));
        }

        // Only the exact texts "0" and "0.0" count as zero, so a value such as "0.00" keeps its
        // suffix.
        if (TextUtils.isEmpty(value) || TextUtils.equals("0", value) || TextUtils.equals("0.0", value)) {
            return "";
        }

        return value + suffix;
    }

    @Override
    public void onActionResult(int i, String msg) {
        dismissProgressDialog();
        switch (i) {
            case 1:
                showTips(msg);
                break;
            case 3:
                showTips(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Feeds the two-column summary grid: one TextView per styled row, built in code without a
     * layout file.
     */
    private class SummaryAdapter extends RecyclerView.Adapter {

        private ArrayList<SpannableStringBuilder> rows = new ArrayList<>();

        /**
         * Copies the given rows into its own list, so later changes to the caller's list do not
         * affect it. Null just clears the grid.
         */
        public void setRows(Collection<SpannableStringBuilder> spanStrings) {
            rows.clear();
            if (spanStrings != null) {
                rows.addAll(spanStrings);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            TextView tv = (TextView) viewHolder.itemView;

            // Positions 0 and 1 form the first grid row and get top padding. Later cells have
            // none, so rows are spaced only by bottom padding.
            if (i == 0 || i == 1) {
                tv.setPadding(
                        DensityUtils.dp2px(getActivity(), 7),
                        DensityUtils.dp2px(getActivity(), 7),
                        DensityUtils.dp2px(getActivity(), 7),
                        DensityUtils.dp2px(getActivity(), 7)
                );
            }
            else {
                tv.setPadding(
                        DensityUtils.dp2px(getActivity(), 7),
                        DensityUtils.dp2px(getActivity(), 0),
                        DensityUtils.dp2px(getActivity(), 7),
                        DensityUtils.dp2px(getActivity(), 7)
                );
            }
            tv.setText(rows.get(i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            TextView tv = new TextView(getActivity());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -2);
            tv.setLayoutParams(lp);
            // The single-argument setTextSize uses sp, so this is 13sp.
            tv.setTextSize(13);
            // An anonymous ViewHolder is enough, because binding only casts itemView back to a
            // TextView.
            return new RecyclerView.ViewHolder(tv) {};
        }
    }
}
