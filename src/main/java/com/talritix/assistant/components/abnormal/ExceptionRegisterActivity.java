/*
 * Drives a form for registering a new abnormal record against a waybill or a vehicle batch, or
 * editing an existing one, and submits it either as an approval application or as a direct
 * operation. onCreate reads the bundle, picks create or modify mode from whether an abnormal id
 * was passed, and calls init, which builds the presenters and search dialogs and requests the
 * record detail. showDetail then stores the options and rules the pickers read, while
 * showAbnormalOrder supplies the consignor, consignee, carrier and driver data used by the payer
 * and payee types. The bottom button validates the form, uploads the chosen images one at a time
 * through onImageList, then builds the JSON body; success posts an RxBus event and closes the
 * page.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.grid.ImageGridAdapter;
import assistant.common.widget.gallery.PhotoInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.basic.ImagesUploadApi;
import com.talritix.assistant.api.reimburse.ApprovalApplyApi;
import com.talritix.assistant.components.abnormal.api.AbnormalInfoApi;
import com.talritix.assistant.components.abnormal.api.AbnormalOrderApi;
import com.talritix.assistant.components.abnormal.api.CommonSugApi;
import com.talritix.assistant.components.abnormal.api.FeeSuggestApi;
import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.api.RoleSugApi;
import com.talritix.assistant.components.abnormal.api.ScanAbnSugApi;
import com.talritix.assistant.components.abnormal.api.SegmentSugApi;
import com.talritix.assistant.components.abnormal.api.UserSugApi;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalDetail;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalListResult;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalPlaceholder;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalSetting;
import com.talritix.assistant.components.abnormal.f1.detail.DownstreamInfo;
import com.talritix.assistant.components.abnormal.f1.detail.DutyPayInfo;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalOrderInfo;
import com.talritix.assistant.components.abnormal.f1.detail.SelectOption;
import com.talritix.assistant.components.abnormal.f1.detail.StaffInfo;
import com.talritix.assistant.components.abnormal.f1.detail.WaybillNumber;
import com.talritix.assistant.components.abnormal.presenter.AbnormalCheckPresenter;
import com.talritix.assistant.components.abnormal.presenter.AbnormalCountPresenter;
import com.talritix.assistant.components.abnormal.presenter.AbnormalDetailPresenter;
import com.talritix.assistant.components.abnormal.presenter.AbnormalInfoPresenterImpl;
import com.talritix.assistant.components.abnormal.presenter.AbnormalListPresenter;
import com.talritix.assistant.components.abnormal.presenter.AbnormalStatusPresenter;
import com.talritix.assistant.components.abnormal.presenter.AbnormalSuggestPresenter;
import com.talritix.assistant.components.abnormal.presenter.FeeSuggestPresenterImpl;
import com.talritix.assistant.components.abnormal.presenter.OpAbnormalPresenterImpl;
import com.talritix.assistant.components.common.event.Record;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.misc.ImageUploadPresenter;
import com.talritix.assistant.presenter.reimburse.ApplyInfoSubmitPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.widget.PickerDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.library.widget.picker.MultiSelectActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.base.BaseActivity;
import app.util.NumberUtils;
import app.route.annotation.RoutePath;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常上报页面
 */

@RoutePath(path = "abnormal/create", alternate = "abnormal/modify")
public class ExceptionRegisterActivity extends BaseActivity implements ImagesUploadApi.Listener, OpAbnormalApi.View2, AbnormalInfoApi.View2, RoleSugApi.View2, ApprovalApplyApi.View, FeeSuggestApi.View2, CommonSugApi.View2, AbnormalOrderApi.View2 {
    /**
     * The two page modes. onCreate sets mode to MODE_CREATE when the bundle's abnormal_id is empty
     * and to MODE_MODIFY otherwise, and nearly every later branch (prefill, submit body, success
     * event) switches on it.
     */
    public static final int MODE_MODIFY = 1;
    public static final int MODE_CREATE = 0;

    @BindView(R.id.ll_exception_register)
    LinearLayout mLlExceptionRegister;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_text_count)
    TextView mTvTextCount;
    /**
     * Row for the abnormal-record category (waybill or batch). Its content is the display name
     * from canAddAbn, while the key lives in category; init hides the row when a passed-in order
     * number resolves, and validation only demands it while it is visible.
     */
    @BindView(R.id.cot_num_type)
    CreateOrderTextText mCottNumType;

    /**
     * Despite its name this row holds the quantity: it is forced to numeric input in init and sent
     * as "quantity" in both submit bodies.
     */
    @BindView(R.id.co_cars_order)
    CreateOrderTextEdit mCottOrderNumber;
    /**
     * Shows the chosen waybill number or batch number and opens orderDialog; the matching link ids
     * are kept separately in odLinkId/odBasicId or bLinkId.
     */
    @BindView(R.id.cot_order)
    CreateOrderTextText mCottOrder;

    @BindView(R.id.cot_type)
    CreateOrderTextText mCottType;

    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;


    /**
     * Fee name row filled from expenseDialog; the chosen fee name is mirrored into expenseName,
     * which is what the submit bodies send.
     */
    @BindView(R.id.cot_abn_expense)
    CreateOrderTextText cottAbnExpense;

    /**
     * Abnormal amount. Its change listener in init keeps at most two decimals and normalises
     * leading zeros; the same text is sent both as abnormal_price and as dp_price of a single
     * payer/payee entry.
     */
    @BindView(R.id.cote_money)
    CreateOrderTextEdit mCoteMoney;

    /**
     * Payer ("responsibility") rows. The type row decides which of the point, free-text "other",
     * line and user rows are visible and editable, so these views are always reconfigured
     * together.
     */
    @BindView(R.id.cot_responsibility_type)
    CreateOrderTextText mCottResponsibilityType;
    @BindView(R.id.cot_responsibility_point)
    CreateOrderTextText mCottResponsibilityPoint;
    @BindView(R.id.cote_responsibility_other)
    CreateOrderTextEdit mCoteResponsibilityOther;
    @BindView(R.id.cot_responsibility_line)
    CreateOrderTextText mCottResponsibilityLine;
    @BindView(R.id.cot_responsibility_user)
    CreateOrderTextText mCottResponsibilityUser;

    /**
     * Payee ("receivables") rows, configured in the same way as the payer rows but driven by
     * receivablesType and the payee option lists.
     */
    @BindView(R.id.cot_receivables_type)
    CreateOrderTextText mCottReceivablesType;
    @BindView(R.id.cot_receivables_point)
    CreateOrderTextText mCottReceivablesPoint;
    @BindView(R.id.cote_receivables_other)
    CreateOrderTextEdit mCoteReceivablesOther;
    @BindView(R.id.cot_receivables_line)
    CreateOrderTextText mCottReceivablesLine;
    @BindView(R.id.cot_receivables_user)
    CreateOrderTextText mCottReceivablesUser;


    /**
     * Handling company and handling permission rows; their visibility is set from the detail's
     * bmsCheck/appoint flags in showDetail, and validation only checks them while they are shown.
     */
    @BindView(R.id.cot_handle_point)
    CreateOrderTextText mCottHandlePoint;
    @BindView(R.id.cot_handle_promise)
    CreateOrderTextText mCottHandlePromise;
    /**
     * Id of the record being edited, read from the bundle; it stays "" in create mode and is
     * passed to the detail load and, in modify mode, to both submit paths.
     */
    private String abnormalId;


    @BindView(R.id.ev_content)
    EditText mEvContent;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.buttom_1)
    FrameLayout mFlBottomOne;
    @BindView(R.id.buttom_2)
    FrameLayout mFlBottomTwo;

    /**
     * Container of the amount and payer/payee block; validation applies the amount and party
     * checks only while it is visible, and fillApprovalFields hides it when the record has more
     * than one payment entry.
     */
    @BindView(R.id.ll_for_approval)
    LinearLayout mLlForApproval;

    @BindView(R.id.btn_bottom)
    TextView mBtnBottom;

    // 异常单类型："1" 运单，"3" 批次
    private String category = "1";
    /**
     * Category keys compared against category; they are also used to choose which link id is
     * validated and submitted.
     */
    private final String orderCategory = "1";

    private final String batchCategory = "3";
    private int mode = MODE_CREATE; // 此页面的模式 0：创建  1:修改
    /**
     * Caller-supplied position from the bundle (-1 when absent); it is copied into Record.type of
     * the event posted after a successful create.
     */
    private int index;

    /**
     * Staff lists filled by the user-suggestion requests that setResponsibilityCompany and
     * setReceivablesCompany start for the chosen company.
     */
    ArrayList<StaffInfo> responsibilityUsers;
    ArrayList<StaffInfo> receivablesUsers;
    /**
     * Image grid holding at most 10 pictures. getImages is the upload queue walked by imageIndex,
     * and getRemoteUrls lets the submit bodies keep already stored images in modify mode.
     */
    private ImageGridAdapter imageAdapter;
    /**
     * Presenters are all created in init with this activity as their view, so their callbacks
     * arrive in the interface methods further down.
     */
    private ImagesUploadApi.Callback2 imageUploadPresenter;
    private OpAbnormalPresenterImpl abnormalPresenter;
    private AbnormalInfoPresenterImpl detailPresenter;
    private AbnormalDetailPresenter dealCompanyPresenter;
    private ApprovalApplyApi.Listener submitPresenter;
    private String orderNumber;
    /**
     * The only request code onActivityResult reacts to; the result must carry a WaybillInfo under
     * "waybill_info".
     */
    private static final int REQUEST_SELECT_WAYBILL = 1000;


    /**
     * Searchable pickers for payer staff and payee staff; their query listeners scope the search
     * to the currently chosen company.
     */
    PickerDialog responsibilityUserDialog;
    PickerDialog receivablesUserDialog;

    /**
     * Pickers for the fee name and for the waybill or batch number; their result lists are pushed
     * in by showFeeTypes and showCommonSug.
     */
    private PickerDialog expenseDialog;
    private PickerDialog orderDialog;


    private FeeSuggestApi.Presenter feeTypePresenter;
    private CommonSugApi.Presenter orderSearchPresenter;
    private AbnormalOrderApi.Presenter orderDetailPresenter;


    /**
     * Display names of abnormal types, rebuilt by buildAbnTypeNames in showDetail and shown by
     * type(); it is null until the detail has loaded.
     */
    private ArrayList<String> abnTypeNames;

    /**
     * Set from detailData.enumOptions in showDetail; the company, type, user and handling-company
     * pickers all read their choices from it.
     */
    private AbnormalListResult.FilterOptions optionData;// 筛选参数
    /**
     * Set from detailData.setting; its dutyTypes and payeeTypes select lists filter which party
     * types the type pickers offer.
     */
    private AbnormalSetting ruleData;// 规则设置
    private AbnormalDetail detailData; // 数据,等待里面的数据填充

    /**
     * Carrier/party data for the chosen waybill or batch, parsed in showAbnormalOrder; the cor,
     * cee, carrier and driver party types need it and reject the choice while it is null or lacks
     * the needed part.
     */
    private AbnormalOrderInfo carrierData;
    /**
     * Chosen handling company; setHandlePoint and point() write it, validation requires it while
     * its row is shown, and its key is sent as assign_company_id ("" when null).
     */
    private KeyValue handlePoint;
    private KeyValue handlePromise;
    /**
     * Chosen payer and payee lines; only their downstream value is sent, and fillApprovalFields
     * may build one holding just that value.
     */
    private DownstreamInfo responsibilityLine;
    private DownstreamInfo receivablesLine;
    /**
     * Chosen payer and payee companies. Their type "5" triggers the line lookup and makes a line
     * mandatory, and equal keys on both sides are rejected by validation.
     */
    private KeyValue responsibilityCompany;
    private KeyValue receivablesCompany;
    /**
     * The value sent as duty/payee: a company key, a consignor/consignee or carrier id, a driver
     * name, or, for type "other", the free text read at submit time.
     */
    private String responsibilityPointId;
    private String receivablesPointId;
    /**
     * Party type keys as used by the code: "point", "cor", "cee", "carrier", "driver" and "other";
     * they are sent as duty_type and payee_type.
     */
    private String responsibilityType;
    private String receivablesType;
    private String responsibilityUserId;
    private String receivablesUserId;
    private String expenseName;
    /**
     * Link ids of the chosen waybill (odLinkId, odBasicId) or batch (bLinkId); which one is
     * validated and sent depends on category.
     */
    private String odLinkId;
    private String odBasicId;
    public String bLinkId;

    /**
     * Handling permissions offered for the current handling company (from showRoleSug) and the
     * ones picked; point() clears both when the handling company changes.
     */
    private ArrayList<KeyValue> promiseOptions;
    private ArrayList<KeyValue> promiseSelection;
    /**
     * Segments (lines) returned for a type "5" company; the line pickers and the line validation
     * use them.
     */
    private ArrayList<DownstreamInfo> responsibilityLines;
    private ArrayList<DownstreamInfo> receivablesLines;

    /**
     * Make the modify-mode prefill of the saved line and permissions happen only on the first
     * response, so later company or handling-company changes do not bring back the stored values.
     */
    boolean firstLoadResponsibilityLine = true;

    boolean firstLoadReceivablesLine = true;
    boolean firstLoadPromise = true;
    //当前需要上传的position
    private int imageIndex = 0;
    //用来暂时保存上传成功的图片
    private List<ImageBean> pendingImages = new ArrayList<>();

    /**
     * Builds the presenters, the four search dialogs and the input filters, configures the rows
     * for the mode and starts the detail request. It runs from onCreate after ButterKnife.bind,
     * because most steps touch bound views.
     */
    private void init() {

        imageUploadPresenter = new ImageUploadPresenter(this);
        abnormalPresenter = new OpAbnormalPresenterImpl(this);
        detailPresenter = new AbnormalInfoPresenterImpl(this);
        dealCompanyPresenter = new AbnormalDetailPresenter(this);
        submitPresenter = new ApplyInfoSubmitPresenter(this);
        feeTypePresenter = new FeeSuggestPresenterImpl(this);
        orderSearchPresenter = new AbnormalStatusPresenter(this);
        orderDetailPresenter = new AbnormalCountPresenter(this);

        // 尝试获取运单信息，若有则直接设置
        if (!TextUtils.isEmpty(orderNumber)) {
            JsonObject paramRequest = new JsonObject();
            paramRequest.addProperty("category", "Order");
            paramRequest.addProperty("tab", "od_all");
            paramRequest.addProperty("search", orderNumber);
            paramRequest.addProperty("search_key", "order_num");
            paramRequest.addProperty("page_num", 0);
            paramRequest.addProperty("page_size", 10);
            JsonArray fields = new JsonArray();
            fields.add("od_link_id");
            fields.add("od_basic_id");
            fields.add("order_num");
            paramRequest.add("fields", fields);
            JsonObject filter = new JsonObject();
            filter.addProperty("order_status", 1);
            filter.addProperty("is_deserted", 0);
            paramRequest.add("filter", filter);
            JsonObject sort = new JsonObject();
            sort.addProperty("order_create_t", "desc");
            paramRequest.add("sort", sort);
            AbnormalCheckPresenter presenter = new AbnormalCheckPresenter(new ScanAbnSugApi.View2() {

                @Override
                public void showSuggestions(ApiResponse response) {
                    // Only the first match is used; with an empty or null list nothing changes and
                    // the user picks the waybill by hand.
                    ArrayList<WaybillNumber> numberList = WaybillNumber.arrayWaybillNumFromData(response.getData());
                    if (numberList != null && numberList.size() > 0) {
                        mCottOrder.setContent(orderNumber);
                        // Hiding the category row and locking the order row leaves category at its
                        // default "1", so the rest of the page treats the record as a waybill
                        // record.
                        mCottNumType.setVisibility(View.GONE);
                        mCottOrder.setEnabled(false);
                        odLinkId = numberList.get(0).odLinkId;
                        odBasicId = numberList.get(0).odBasicId;
                        // 请求运单数据，在success里填充界面
                        JsonObject paramRequest = new JsonObject();
                        paramRequest.addProperty("od_link_id", odLinkId);
                        // Loading the waybill detail leads to showAbnormalOrder, which fills
                        // carrierData for the party-type pickers.
                        orderDetailPresenter.load(paramRequest.toString());
                    }
                }

                // Lookup errors are ignored; the form simply stays unfilled.
                @Override
                public void showResponseError(ApiResponse response) {

                }
            });

            presenter.load(paramRequest.toString());

        }

        // Choosing a staff member also sets the payer company from the staff's companyId and
        // shortName. The type is copied from the matching dutyCompanyId option so
        // setResponsibilityCompany can decide whether to load lines; optionData must already be
        // set by showDetail.
        responsibilityUserDialog = new PickerDialog().setActivity(this).setHint("请输入付款员工").setOnItemSelectedListener((position, t) -> {
            StaffInfo tt = (StaffInfo) t;
            mCottResponsibilityUser.setContent(tt.display);
            responsibilityUserId = tt.id;
            //并且设置付款网点
            KeyValue keyValue = new KeyValue();
            keyValue.key = tt.companyId;
            keyValue.name = tt.shortName;
            // The loop has no break, so with duplicate keys the type of the last matching option
            // wins; with no match type stays unset and no line lookup starts.
            for (KeyValue selectOption : optionData.getDutyCompanyId()) {
                if (TextUtils.equals(keyValue.key, selectOption.key)) {
                    keyValue.type = selectOption.type;
                }
            }
            //设置付款网点，并查询对应的线路和员工
            setResponsibilityCompany(keyValue);

        }).setQueryListener((PickerDialog.QueryListener) qu -> {
            // Each query creates a new presenter whose results go to ResponsibilityListCallback;
            // with no company chosen the search runs with an empty company key.
            AbnormalSuggestPresenter presenter = new AbnormalSuggestPresenter(new ResponsibilityListCallback(this));
            presenter.load(responsibilityCompany == null ? "" : responsibilityCompany.key, qu);
        });
        // Hides the soft keyboard when the picker closes; any exception from the input manager is
        // only printed.
        responsibilityUserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 关闭键盘
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Mirrors the payer-staff picker for the payee side, resolving the company type against
        // getPayeeCompanys instead.
        receivablesUserDialog = new PickerDialog().setActivity(this).setHint("请输入收款员工").setOnItemSelectedListener((position, t) -> {
            StaffInfo tt = (StaffInfo) t;
            mCottReceivablesUser.setContent(tt.display);
            receivablesUserId = tt.id;
            //并且设置收款网点
            KeyValue keyValue = new KeyValue();
            keyValue.key = tt.companyId;
            keyValue.name = tt.shortName;
            for (KeyValue selectOption : optionData.getPayeeCompanys()) {
                if (TextUtils.equals(keyValue.key, selectOption.key)) {
                    keyValue.type = selectOption.type;
                }
            }
            //设置收款网点，并查询对应的线路和员工
            setReceivablesCompany(keyValue);

        }).setQueryListener((PickerDialog.QueryListener) qu -> {
            AbnormalSuggestPresenter presenter = new AbnormalSuggestPresenter(new ReceivablesListCallback(this));
            presenter.load(receivablesCompany == null ? "" : receivablesCompany.key, qu);

        });
        receivablesUserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 关闭键盘
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Picking a fee only records its name; queries are sent with the fixed second argument "2"
        // and answers come back through showFeeTypes or showFeeTypesError.
        expenseDialog = new PickerDialog().setActivity(this).setHint("请输入费用名称").setOnItemSelectedListener((position, t) -> {
            FeeTypeInfo tt = (FeeTypeInfo) t;
            cottAbnExpense.setContent(tt.feeName);
            expenseName = tt.feeName;

        }).setQueryListener((PickerDialog.QueryListener) qu -> {
            feeTypePresenter.search(qu, "2");

        });
        expenseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 关闭键盘
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The current category decides whether the pick is read as a batch (bLinkId, carBatch) or
        // a waybill (odLinkId, odBasicId, orderNum). Either way the detail request that follows
        // ends in showAbnormalOrder.
        orderDialog = new PickerDialog().setActivity(this).setHint("请输入号码").setOnItemSelectedListener((position, t) -> {
            WaybillNumber number = (WaybillNumber) t;
            // 请求运单数据，在success里填充界面
            JsonObject paramRequest = new JsonObject();
            if (category.equals(batchCategory)) {
                bLinkId = number.bLinkID;
                mCottOrder.setContent(number.carBatch);
                paramRequest.addProperty("b_link_id", bLinkId);
            } else {
                odLinkId = number.odLinkId;
                odBasicId = number.odBasicId;
                mCottOrder.setContent(number.orderNum);
                paramRequest.addProperty("od_link_id", odLinkId);
            }
            orderDetailPresenter.load(paramRequest.toString());

        }).setQueryListener((PickerDialog.QueryListener) qu -> {
            // For batches the query is a nested condition: either blk_status "1", or blk_status
            // "2" with transtask_flag 1 or 2; the keys "0" and "1" carry the branches and "_logic"
            // joins them, the inner pair with or and the outer level with and.
            JsonObject paramRequest = new JsonObject();
            if (category.equals(batchCategory)) {
                paramRequest.addProperty("category", "Batch");
                paramRequest.addProperty("tab", "abn_batch_sug");
                paramRequest.addProperty("search", qu);
                paramRequest.addProperty("search_key", "car_batch");
                paramRequest.addProperty("page_num", 0);
                paramRequest.addProperty("page_size", 10);
                JsonObject query = new JsonObject();
                JsonObject eitherStatus = new JsonObject();
                JsonObject status1 = new JsonObject();
                status1.addProperty("blk_status", "1");
                eitherStatus.add("0", status1);
                JsonObject status2 = new JsonObject();
                status2.addProperty("blk_status", "2");
                JsonArray transtaskFlags = new JsonArray();
                transtaskFlags.add(1);
                transtaskFlags.add(2);
                status2.add("transtask_flag", transtaskFlags);

                eitherStatus.add("1", status2);
                eitherStatus.addProperty("_logic", "or");
                query.add("0", eitherStatus);
                query.addProperty("_logic", "and");
                paramRequest.add("query", query);

                JsonArray fields = new JsonArray();
                fields.add("id");
                fields.add("b_link_id");
                fields.add("car_batch");
                fields.add("bsc_type");
                fields.add("b_tr_num");
                fields.add("b_dr_name");
                fields.add("b_dr_phone");
                fields.add("create_time");

                paramRequest.add("fields", fields);
                JsonObject sort = new JsonObject();
                sort.addProperty("order_create_t", "desc");
                paramRequest.add("sort", sort);
                paramRequest.addProperty("type", category);
            } else {
                // For waybills the query matches the one init sends for a passed-in order number,
                // only with the typed text as search value.
                paramRequest.addProperty("category", "Order");
                paramRequest.addProperty("tab", "od_all");
                paramRequest.addProperty("search", qu);
                paramRequest.addProperty("search_key", "order_num");
                paramRequest.addProperty("page_num", 0);
                paramRequest.addProperty("page_size", 10);

                JsonArray fields = new JsonArray();
                fields.add("od_link_id");
                fields.add("od_basic_id");
                fields.add("order_num");
                paramRequest.add("fields", fields);
                JsonObject filter = new JsonObject();
                filter.addProperty("order_status", 1);
                filter.addProperty("is_deserted", 0);
                paramRequest.add("filter", filter);
                JsonObject sort = new JsonObject();
                sort.addProperty("order_create_t", "desc");
                paramRequest.add("sort", sort);
            }
            // Results arrive in showCommonSug, errors in showCommonSugError, both of which replace
            // the dialog's list.
            orderSearchPresenter.load(paramRequest.toString());
        });
        orderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 关闭键盘
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Both modes show the staff rows and the same approval block; only the app-bar title
        // differs, and the approval permission decides whether the handling-permission row starts
        // visible.
        switch (mode) {
            case MODE_CREATE:
                initAppBar("登记异常", true);
                mCottReceivablesUser.setVisibility(View.VISIBLE);
                mCottResponsibilityUser.setVisibility(View.VISIBLE);

                if (AppSession.getInstance().hasAbnormalApprovalPerm()) {
                    showApprovalLayoutWithPromise();
                } else {
                    showApprovalLayout();
                }
                break;
            case MODE_MODIFY:
                initAppBar("修改异常", true);
                mCottReceivablesUser.setVisibility(View.VISIBLE);
                mCottResponsibilityUser.setVisibility(View.VISIBLE);
                if (AppSession.getInstance().hasAbnormalApprovalPerm()) {
                    showApprovalLayoutWithPromise();
                } else {
                    showApprovalLayout();
                }
                break;
            // Unreachable from onCreate, which only assigns the two known modes; it closes the
            // page with a parameter-error tip.
            default:
                finish();
                showTips("参数错误");
                return;
        }
        // The progress dialog stays up until showDetail or showDetailError dismisses it.
        showProgressDialog("");
        // The detail is requested in both modes, with "" as id in create mode; showDetail reads
        // the options and rules from the answer either way, so the pickers depend on it.
        detailPresenter.load(abnormalId);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageGridAdapter(this);
        imageAdapter.setMaxSize(10);
        mRecyclerView.setAdapter(imageAdapter);
        // Caps the description at 200 characters. An over-long text is cut and set again, which
        // fires the watcher once more; the second pass takes the else branch, so pasting 230
        // characters ends with the field at 200 and the counter at "200/200".
        mEvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = mEvContent.getText().toString();
                if (text.length() > 200) {
                    mEvContent.setText(text.substring(0, 200));
                    mEvContent.setSelection(200);

                } else {
                    mTvTextCount.setText(text.length() + "/200");
                }
            }
        });

        mCottOrderNumber.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        mCoteMoney.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Normalises the typed amount in three steps. "12.345" has index of "." 2 and (6-1)-2 = 3
        // digits after it, so it is cut to "12.34"; a lone "." becomes "0."; and a leading zero
        // not followed by a dot, such as "05", collapses to "0".
        mCoteMoney.setOnContentTextChange(text -> {
            if (text.contains(".")) {
                if ((text.length() - 1) - text.indexOf(".") > 2) {
                    text = text.substring(0, text.indexOf(".") + 2 + 1);
                    mCoteMoney.setContent(text);
                }
            }
            if (text.trim().equals(".")) {//补全前导0
                text = "0" + text;
                mCoteMoney.setContent(text);
            }

            if (text.startsWith("0")
                    && text.trim().length() > 1) {
                if (!text.substring(1, 2).equals(".")) {
                    mCoteMoney.setContent("0");
                }
            }

        });


    }

    /**
     * Fills the fee name and, in modify mode, the single payer/payee entry of the stored record;
     * in create mode it only presets both types. showDetail calls it before fillEditDetail, and
     * the modify branch ends by requesting the waybill data that showAbnormalOrder uses for the
     * remaining party types.
     */
    private void fillApprovalFields() {

        cottAbnExpense.setContent(detailData.abnormalInfo.abnExpense);
        expenseName = detailData.abnormalInfo.abnExpense;
        if (mode == 1) {
            // 多条付款信息时隐藏审批区域
            if (detailData.abnormalInfo.dutyPayInfo != null && detailData.abnormalInfo.dutyPayInfo.size() > 1) {
                mLlForApproval.setVisibility(View.GONE);
            } else {
                if (detailData.abnormalInfo.dutyPayInfo != null && detailData.abnormalInfo.dutyPayInfo.size() > 0) {

                    DutyPayInfo dutyInfo = detailData.abnormalInfo.dutyPayInfo.get(0);
                    // Both type keys are resolved against the same getDutyPay list; an unknown key
                    // leaves the type row and field unchanged.
                    KeyValue type = findKeyValueByKey(detailData.enumOptions.getDutyPay(), dutyInfo.dutyType);
                    KeyValue receivaType = findKeyValueByKey(detailData.enumOptions.getDutyPay(), dutyInfo.payeeType);

                    if (type != null) {
                        mCottResponsibilityType.setContent(type.name);
                        responsibilityType = type.key;
                    }
                    if (receivaType != null) {
                        mCottReceivablesType.setContent(receivaType.name);
                        receivablesType = receivaType.key;
                    }

                    // User and line rows start hidden; the point branch re-shows the user row, and
                    // the line row only appears once setResponsibilityCompany's segment request
                    // returns lines.
                    mCottResponsibilityUser.setVisibility(View.GONE);
                    mCottResponsibilityLine.setVisibility(View.GONE);

                    mCottReceivablesUser.setVisibility(View.GONE);
                    mCottReceivablesLine.setVisibility(View.GONE);

                    if (TextUtils.equals("point", responsibilityType)) {
                        mCottResponsibilityUser.setVisibility(View.VISIBLE);
                        mCottResponsibilityPoint.setTitleEnable(true);
                        mCottResponsibilityPoint.setEnabled(true);
                        mCottResponsibilityLine.setTitleEnable(true);
                        mCottResponsibilityLine.setEnabled(true);
                        mCottResponsibilityUser.setTitleEnable(true);
                        mCottResponsibilityUser.setEnabled(true);

                        // setResponsibilityCompany sets the company, id and point text and starts
                        // the segment and staff requests; a company key missing from the options
                        // leaves the payer company unset.
                        KeyValue dutyCompany = findKeyValueByKey(detailData.enumOptions.getDutyCompanyId(), dutyInfo.duty);
                        if (dutyCompany != null) {
                            setResponsibilityCompany(dutyCompany);
                        }
                        // The saved line is shown straight from the downStream options, and
                        // responsibilityLine is rebuilt holding only the downstream value, which
                        // is all the submit bodies read.
                        KeyValue dutyLine = findKeyValueByKey(detailData.enumOptions.getDownStream(), dutyInfo.dutyDownstream);
                        if (dutyLine != null) {
                            responsibilityLine = new DownstreamInfo();
                            responsibilityLine.downstream = dutyLine.key;
                            mCottResponsibilityLine.setContent(dutyLine.name);
                        }


                        KeyValue responsibilityUser = findKeyValueByKey(detailData.enumOptions.dutyUserId, dutyInfo.dutyUserId);
                        if (responsibilityUser != null) {
                            mCottResponsibilityUser.setContent(responsibilityUser.name);
                            responsibilityUserId = responsibilityUser.key;
                        }


                    } else if (TextUtils.equals("driver", responsibilityType)) {
                        mCottResponsibilityPoint.setContent(dutyInfo.duty);
                        responsibilityPointId = dutyInfo.duty;
                        mCottResponsibilityPoint.setTitleEnable(false);
                        mCottResponsibilityPoint.setEnabled(false);
                        mCottResponsibilityLine.setTitleEnable(false);
                        mCottResponsibilityLine.setEnabled(false);
                        mCottResponsibilityUser.setTitleEnable(false);
                        mCottResponsibilityUser.setEnabled(false);
                    } else if (TextUtils.equals("other", responsibilityType)) {
                        mCoteResponsibilityOther.setVisibility(View.VISIBLE);
                        mCottResponsibilityPoint.setVisibility(View.GONE);
                        mCoteResponsibilityOther.setContent(dutyInfo.duty);
                        responsibilityPointId = dutyInfo.duty;
                        mCottResponsibilityPoint.setTitleEnable(false);
                        mCottResponsibilityPoint.setEnabled(false);
                        mCottResponsibilityLine.setTitleEnable(false);
                        mCottResponsibilityLine.setEnabled(false);
                        mCottResponsibilityUser.setTitleEnable(false);
                        mCottResponsibilityUser.setEnabled(false);
                    }

                    // The receiving company is resolved against payeeCompanys, as in
                    // fillEditDetail.
                    if (TextUtils.equals("point", receivablesType)) {
                        // Like the payer "point" branch, but the staff lookup uses dutyUserId
                        // options for the payee key too.
                        mCottReceivablesUser.setVisibility(View.VISIBLE);
                        mCottReceivablesPoint.setTitleEnable(true);
                        mCottReceivablesPoint.setEnabled(true);
                        mCottReceivablesLine.setTitleEnable(true);
                        mCottReceivablesLine.setEnabled(true);
                        mCottReceivablesUser.setTitleEnable(true);
                        mCottReceivablesUser.setEnabled(true);
                        KeyValue dutyCompany = findKeyValueByKey(detailData.enumOptions.getPayeeCompanys(), dutyInfo.payee);

                        if (dutyCompany != null) {
                            setReceivablesCompany(dutyCompany);
                        }

                        KeyValue receivableLine = findKeyValueByKey(detailData.enumOptions.getDownStream(), dutyInfo.payeeDownstream);
                        if (receivableLine != null) {
                            receivablesLine = new DownstreamInfo();
                            receivablesLine.downstream = receivableLine.key;
                            mCottReceivablesLine.setContent(receivableLine.name);
                        }

                        KeyValue receivableUser = findKeyValueByKey(detailData.enumOptions.dutyUserId, dutyInfo.payeeUserId);
                        if (receivableUser != null) {
                            mCottReceivablesUser.setContent(receivableUser.name);
                            receivablesUserId = receivableUser.key;
                        }


                    } else if (TextUtils.equals("driver", receivablesType)) {
                        // The payee driver branch leaves the point row enabled, so
                        // receivablesPoint() can still offer the driver list, while the payer
                        // driver branch locks it.
                        mCottReceivablesPoint.setContent(dutyInfo.payee);
                        receivablesPointId = dutyInfo.payee;
                        mCottReceivablesPoint.setTitleEnable(true);
                        mCottReceivablesPoint.setEnabled(true);
                        mCottReceivablesLine.setTitleEnable(false);
                        mCottReceivablesLine.setEnabled(false);
                        mCottReceivablesUser.setTitleEnable(false);
                        mCottReceivablesUser.setEnabled(false);
                    } else if (TextUtils.equals("other", receivablesType)) {
                        mCoteReceivablesOther.setVisibility(View.VISIBLE);
                        mCottReceivablesPoint.setVisibility(View.GONE);
                        mCoteReceivablesOther.setContent(dutyInfo.payee);
                        receivablesPointId = dutyInfo.payee;
                        mCottReceivablesPoint.setTitleEnable(false);
                        mCottReceivablesPoint.setEnabled(false);
                        mCottReceivablesLine.setTitleEnable(false);
                        mCottReceivablesLine.setEnabled(false);
                        mCottReceivablesUser.setTitleEnable(false);
                        mCottReceivablesUser.setEnabled(false);
                    }
                }
            }
            // Requests the waybill data for the stored record; its answer in showAbnormalOrder
            // fills the cor, cee and carrier types that the branches above leave empty. If
            // orderInfo is null the NullPointerException is caught and only printed.
            try {
                JsonObject paramRequest = new JsonObject();
                paramRequest.addProperty("od_link_id", detailData.orderInfo.odLinkId);
                orderDetailPresenter.load(paramRequest.toString());
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            // Create mode presets both party types to the first dutyPay option, without filtering
            // by ruleData, so the point row's behaviour follows that option until the user picks
            // another type.
            if (optionData != null && optionData.dutyPay != null && optionData.dutyPay.size() > 0) {
                mCottResponsibilityType.setContent(optionData.dutyPay.get(0).display);
                responsibilityType = optionData.dutyPay.get(0).appTypeName;

                mCottReceivablesType.setContent(optionData.dutyPay.get(0).display);
                receivablesType = optionData.dutyPay.get(0).appTypeName;
            }

        }


    }

    /**
     * Modify-mode prefill used when the detail's bmsCheck is true. It restores category and link
     * ids so validation passes without re-picking, locks the category and order rows, and
     * re-selects companies and handling company, which start their follow-up requests.
     */
    private void fillEditDetail() {
        if (detailData != null) {
            category = detailData.abnormalInfo.category;
            String abnTypeName = "";
            // Resolves the stored category key to its display name; with no match the category row
            // shows an empty string.
            for (KeyValue keyValue : optionData.canAddAbn) {
                if (TextUtils.equals(detailData.abnormalInfo.category, keyValue.key)) {
                    abnTypeName = keyValue.name;
                    break;
                }
            }

            mCottNumType.setContent(abnTypeName);

            if (TextUtils.equals(detailData.abnormalInfo.category, orderCategory)) {
                if (detailData.orderInfo != null) {
                    mCottOrder.setTitle("异常运单");
                    mCottOrder.setContent(detailData.orderInfo.orderNum);
                }
            } else if (TextUtils.equals(detailData.abnormalInfo.category, batchCategory)) {
                if (detailData.batchInfo != null) {
                    mCottOrder.setTitle("异常批次");
                    mCottOrder.setContent(detailData.batchInfo.carBatch);
                }
            }
            mCottNumType.setEnabled(false);
            mCottNumType.setRightArrowShow(false);

            mCottOrder.setEnabled(false);
            mCottOrder.setRightArrowShow(false);
            if (detailData.abnormalInfo != null) {
                if (!TextUtils.isEmpty(detailData.abnormalInfo.type)) {
                    mCottType.setContent(detailData.abnormalInfo.type);
                }

                // The stored ids are what validateAndUpload checks and what the submit bodies
                // send, since the order row cannot be changed in this mode.
                odLinkId = detailData.abnormalInfo.odLinkId;
                odBasicId = detailData.abnormalInfo.odBasicId;
                bLinkId = detailData.abnormalInfo.bLinkId;

                // Quantity and amount are shown only when parseFloatSafe gives a non-zero value,
                // so stored "0" or "0.00" leaves the field empty and it is then submitted as empty
                // text.
                if (NumberUtils.parseFloatSafe(detailData.abnormalInfo.quantity).floatValue() != 0.0F) {
                    mCottOrderNumber.setContent(detailData.abnormalInfo.quantity);
                }

                if (NumberUtils.parseFloatSafe(detailData.abnormalInfo.abnormalPrice).floatValue() != 0.0F) {
                    mCoteMoney.setContent(detailData.abnormalInfo.abnormalPrice);
                }

                // These locals shadow the fields of the same name; the setters assign the fields,
                // and setResponsibilityCompany and setReceivablesCompany return early on null,
                // keeping any earlier selection.
                KeyValue responsibilityCompany = findKeyValueByKey(detailData.enumOptions.getDutyCompanyId(), detailData.abnormalInfo.dutyCompanyId);
                setResponsibilityCompany(responsibilityCompany);

                KeyValue receivablesCompany = findKeyValueByKey(detailData.enumOptions.getPayeeCompanys(), detailData.abnormalInfo.payeeCompanyId);
                setReceivablesCompany(receivablesCompany);

                // Reloading the role suggestions for the stored handling company leads to
                // showRoleSug, which pre-selects the stored permissions on the first answer.
                KeyValue handlePoint = findKeyValueByKey(detailData.enumOptions.dealCompanys, detailData.abnormalInfo.assignCompanyId);
                setHandlePoint(handlePoint);
                if (handlePoint != null) {
                    dealCompanyPresenter.load(handlePoint.key);
                }

                //填充相应的字段到输入框
                mEvContent.setText(detailData.abnormalInfo.rmk);

                // Stored images are added by their remote URLs; at submit time getRemoteUrls is
                // matched back against addImgs to resend the entries the user kept.
                if (detailData.abnormalInfo.addImgs != null) {

                    ArrayList<PhotoInfo> photoUrlList = new ArrayList<>();
                    for (ImageBean info : detailData.abnormalInfo.addImgs) {
                        photoUrlList.add(new PhotoInfo(info.getImageUrl(), "", 0, 0L));
                    }
                    imageAdapter.setImages(photoUrlList);

                }

            }

        }
        // Runs even when detailData is null, so the order row is locked for editing in every call.
        mCottOrder.setContentEnable(false);


    }

    /**
     * Variant of fillEditDetail used when bmsCheck is false: it restores category, link ids,
     * quantity, handling company, description and images but no companies or amount. Its category
     * loop has no break, so the last matching entry names the row.
     */
    private void fillEditDetailNoApproval() {
        if (detailData != null) {
            category = detailData.abnormalInfo.category;
            String abnTypeName = "";
            for (KeyValue keyValue : optionData.canAddAbn) {
                if (TextUtils.equals(detailData.abnormalInfo.category, keyValue.key)) {
                    abnTypeName = keyValue.name;
                }
            }

            mCottNumType.setContent(abnTypeName);

            if (TextUtils.equals(detailData.abnormalInfo.category, orderCategory)) {
                if (detailData.orderInfo != null) {
                    mCottOrder.setTitle("异常运单");
                    mCottOrder.setContent(detailData.orderInfo.orderNum);
                }
            } else if (TextUtils.equals(detailData.abnormalInfo.category, batchCategory)) {
                if (detailData.batchInfo != null) {
                    mCottOrder.setTitle("异常批次");
                    mCottOrder.setContent(detailData.batchInfo.carBatch);
                }
            }
            mCottNumType.setEnabled(false);
            mCottNumType.setRightArrowShow(false);

            mCottOrder.setEnabled(false);
            mCottOrder.setRightArrowShow(false);
            if (detailData.abnormalInfo != null) {
                if (!TextUtils.isEmpty(detailData.abnormalInfo.type)) {
                    mCottType.setContent(detailData.abnormalInfo.type);
                }
                odLinkId = detailData.abnormalInfo.odLinkId;
                odBasicId = detailData.abnormalInfo.odBasicId;
                bLinkId = detailData.abnormalInfo.bLinkId;

                if (NumberUtils.parseFloatSafe(detailData.abnormalInfo.quantity).floatValue() != 0.0F) {
                    mCottOrderNumber.setContent(detailData.abnormalInfo.quantity);
                }


                KeyValue handlePoint = findKeyValueByKey(detailData.enumOptions.dealCompanys, detailData.abnormalInfo.assignCompanyId);
                setHandlePoint(handlePoint);
                if (handlePoint != null) {
                    dealCompanyPresenter.load(handlePoint.key);
                }
                //填充相应的字段到输入框

                mEvContent.setText(detailData.abnormalInfo.rmk);

                if (detailData.abnormalInfo.addImgs != null) {

                    ArrayList<PhotoInfo> photoUrlList = new ArrayList<>();
                    for (ImageBean info : detailData.abnormalInfo.addImgs) {
                        photoUrlList.add(new PhotoInfo(info.getImageUrl(), "", 0, 0L));
                    }
                    imageAdapter.setImages(photoUrlList);

                }

            }

        }
        mCottOrder.setContentEnable(false);
    }


    /**
     * Keeps only entries with both a name and a key; names alone are stored, so the type row and
     * the submitted "type" value carry the display name, not the key.
     */
    private void buildAbnTypeNames() {
        // 组装"异常类型"选择器内容
        abnTypeNames = new ArrayList<>();
        if (optionData.abnTypes != null && optionData.abnTypes.size() > 0) {
            for (int i = 0; i < optionData.abnTypes.size(); i++) {
                KeyValue keyValue = optionData.abnTypes.get(i);
                if (!TextUtils.isEmpty(keyValue.name) && !TextUtils.isEmpty(keyValue.key)) {
                    abnTypeNames.add(keyValue.name);
                }
            }
        }
    }

    /**
     * Validation and upload path used with the abnormal approval permission; it ends in
     * submitApplyRequest. Checks run in order and the first failure shows a tip and returns
     * without sending anything.
     */
    private void validateAndUpload() {
        Log.d("submit", category);
        if (mCottNumType.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mCottNumType.getContent())) {
            showTips("请选择异常单类型");
            return;
        }

        // Requires the link id of the current category; a category other than "1" or "3" is
        // rejected with the same message as an empty category row.
        if (TextUtils.equals(category, batchCategory)) {
            if (TextUtils.isEmpty(bLinkId)) {
                showTips("请选择批次");
                return;
            }
        } else if (TextUtils.equals(category, orderCategory)) {
            if (TextUtils.isEmpty(odLinkId)) {
                showTips("请选择运单");
                return;
            }
        } else {
            showTips("请选择异常单类型");
            return;
        }

        if (TextUtils.isEmpty(mCottType.getContent())) {
            showTips("请选择异常类型");
            return;
        }

        // isShown also requires visible ancestors, so the handling company and permissions are
        // required only when showDetail left their rows displayed.
        if (mCottHandlePoint.isShown()) {
            if (handlePoint == null) {
                showTips("请选择处理网点");
                return;
            }
        }

        if (mCottHandlePromise.isShown()) {
            if (promiseSelection == null || promiseSelection.isEmpty()) {
                showTips("请选择处理权限");
                return;
            }
        }

        // Within the visible amount block the rule runs both ways: an entered amount needs a payer
        // and a payee ("other" types check the free-text row), plus a line for a type "5" company
        // whose lines were loaded; and a filled payer or payee point needs an amount.
        if (mLlForApproval.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mCoteMoney.getContent())) {
                if (TextUtils.isEmpty(TextUtils.equals("other", responsibilityType) ? mCoteResponsibilityOther.getContent() : mCottResponsibilityPoint.getContent())) {
                    showTips("请选择付款方");
                    return;
                }
                if (TextUtils.equals("point", responsibilityType)) {
                    if (responsibilityCompany != null && TextUtils.equals("5", responsibilityCompany.type)) {
                        if (responsibilityLines != null && responsibilityLines.size() > 0) {
                            if (TextUtils.isEmpty(mCottResponsibilityLine.getContent())) {
                                showTips("请选择付款线路");
                                return;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(TextUtils.equals("other", receivablesType) ? mCoteReceivablesOther.getContent() : mCottReceivablesPoint.getContent())) {
                    showTips("请选择收款方");
                    return;
                }
                if (TextUtils.equals("point", receivablesType)) {
                    if (receivablesCompany != null && TextUtils.equals("5", receivablesCompany.type)) {
                        if (receivablesLines != null && receivablesLines.size() > 0) {
                            if (TextUtils.isEmpty(mCottReceivablesLine.getContent())) {
                                showTips("请选择收款线路");
                                return;
                            }
                        }
                    }
                }
            }

            // Example: a payee company picked but the amount left empty yields "请填写异常金额".
            // Free-text parties are not checked here, only the point rows.
            if (!TextUtils.isEmpty(mCottResponsibilityPoint.getContent()) || !TextUtils.isEmpty(mCottReceivablesPoint.getContent())) {

                if (TextUtils.isEmpty(mCoteMoney.getContent())) {
                    showTips("请填写异常金额");
                    return;
                }

            }

        }

        // Compares company keys only, so the check applies when both sides have a company set;
        // other party types leave these fields null after a type change.
        if (responsibilityCompany != null && receivablesCompany != null) {
            if (TextUtils.equals(responsibilityCompany.key, receivablesCompany.key)) {
                showTips("付款网点和收款网点不能相同");
                return;
            }
        }
        if (TextUtils.isEmpty(mEvContent.getText().toString().trim())) {
            showTips("请填写异常描述");
            return;
        }

        // Without images the body is sent at once with null; otherwise the first image
        // (imageIndex, reset to 0 by register) is uploaded and onImageList continues the chain.
        // Create and modify mode take the same steps here.
        if (mode == MODE_CREATE) {
            if (imageAdapter.getImages().isEmpty()) {
                // 如果没有选中的图片则直接上传数据
                submitApplyRequest(null);
            } else {
                // 上传第一张图片
                showProgressDialog("");
                imageUploadPresenter.onImage("abnormal", imageAdapter.getImages().get(imageIndex));
            }
        }
        if (mode == MODE_MODIFY) {
            if (imageAdapter.getImages().size() > 0) {
                showProgressDialog("");
                imageUploadPresenter.onImage("abnormal", imageAdapter.getImages().get(imageIndex));
            } else {
                submitApplyRequest(null);
            }
        }
    }


    /**
     * Same checks as validateAndUpload except the handling-permission one, used without the
     * approval permission; it ends in submitAbnormalRequest, a direct operation instead of an
     * application.
     */
    private void validateAndUploadDisableButton() {
        Log.d("submit", category);
        if (mCottNumType.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mCottNumType.getContent())) {
            showTips("请选择异常单类型");
            return;
        }

        if (TextUtils.equals(category, batchCategory)) {
            if (TextUtils.isEmpty(bLinkId)) {
                showTips("请选择批次");
                return;
            }
        } else if (TextUtils.equals(category, orderCategory)) {
            if (TextUtils.isEmpty(odLinkId)) {
                showTips("请选择运单");
                return;
            }
        } else {
            showTips("请选择异常单类型");
            return;
        }
        if (TextUtils.isEmpty(mCottType.getContent())) {
            showTips("请选择异常类型");
            return;
        }
        if (mCottHandlePoint.isShown()) {
            if (handlePoint == null) {
                showTips("请选择处理网点");
                return;
            }
        }
        if (mLlForApproval.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(mCoteMoney.getContent())) {
                if (TextUtils.isEmpty(TextUtils.equals("other", responsibilityType) ? mCoteResponsibilityOther.getContent() : mCottResponsibilityPoint.getContent())) {
                    showTips("请选择付款方");
                    return;
                }
                if (TextUtils.equals("point", responsibilityType)) {
                    if (responsibilityCompany != null && TextUtils.equals("5", responsibilityCompany.type)) {
                        if (responsibilityLines != null && responsibilityLines.size() > 0) {
                            if (TextUtils.isEmpty(mCottResponsibilityLine.getContent())) {
                                showTips("请选择付款线路");
                                return;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(TextUtils.equals("other", receivablesType) ? mCoteReceivablesOther.getContent() : mCottReceivablesPoint.getContent())) {
                    showTips("请选择收款方");
                    return;
                }
                if (TextUtils.equals("point", receivablesType)) {
                    if (receivablesCompany != null && TextUtils.equals("5", receivablesCompany.type)) {
                        if (receivablesLines != null && receivablesLines.size() > 0) {
                            if (TextUtils.isEmpty(mCottReceivablesLine.getContent())) {
                                showTips("请选择收款线路");
                                return;
                            }
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(mCottResponsibilityPoint.getContent()) || !TextUtils.isEmpty(mCottReceivablesPoint.getContent())) {
                if (TextUtils.isEmpty(mCoteMoney.getContent())) {
                    showTips("请填写异常金额");
                    return;
                }

            }
        }


        if (responsibilityCompany != null && receivablesCompany != null) {
            if (TextUtils.equals(responsibilityCompany.key, receivablesCompany.key)) {
                showTips("付款网点收款网点不能相同");
                return;
            }
        }
        if (TextUtils.isEmpty(mEvContent.getText().toString().trim())) {
            showTips("请填写异常描述");
            return;
        }

        if (mode == MODE_CREATE) {
            if (imageAdapter.getImages().isEmpty()) {
                // 如果没有选中的图片则直接上传数据
                submitAbnormalRequest(null);
            } else {
                // 上传第一张图片
                showProgressDialog("");
                mBtnBottom.setEnabled(false);
                // The button is disabled before the first upload so a second tap cannot start a
                // parallel chain that reuses the same imageIndex. onMessage, onOperateSuccess and
                // showMessage turn it back on.
                imageUploadPresenter.onImage("abnormal", imageAdapter.getImages().get(imageIndex));
            }
        }
        if (mode == MODE_MODIFY) {
            if (imageAdapter.getImages().size() > 0) {
                showProgressDialog("");
                mBtnBottom.setEnabled(false);
                imageUploadPresenter.onImage("abnormal", imageAdapter.getImages().get(imageIndex));
            } else {
                submitAbnormalRequest(null);
            }
        }
    }


    /**
     * Only the handling-permission row's visibility differs from showApprovalLayout; showDetail
     * later overrides both handling rows by bmsCheck and appoint. Line rows stay hidden until a
     * type "5" company's segments arrive.
     */
    private void showApprovalLayoutWithPromise() {
        mLlForApproval.setVisibility(View.VISIBLE);
        mCottHandlePoint.setMarginLine(true);
        mCottHandlePromise.setVisibility(View.VISIBLE);
        mFlBottomOne.setVisibility(View.VISIBLE);
        mFlBottomTwo.setVisibility(View.GONE);
        mCottResponsibilityLine.setVisibility(View.GONE);
        mCottReceivablesLine.setVisibility(View.GONE);
        mCoteMoney.setTitle("异常金额");
        mCottResponsibilityPoint.setTitle("付款方");
        mCottResponsibilityLine.setTitle("付款线路");
        mCottReceivablesLine.setTitleEnable(false);
        mCottResponsibilityLine.setTitleEnable(false);
    }

    private void showApprovalLayout() {
        mLlForApproval.setVisibility(View.VISIBLE);
        mCottHandlePoint.setMarginLine(true);
        mCottHandlePromise.setVisibility(View.GONE);
        mFlBottomOne.setVisibility(View.VISIBLE);
        mFlBottomTwo.setVisibility(View.GONE);
        mCottResponsibilityLine.setVisibility(View.GONE);
        mCottReceivablesLine.setVisibility(View.GONE);
        mCoteMoney.setTitle("异常金额");
        mCottResponsibilityPoint.setTitle("付款方");
        mCottResponsibilityLine.setTitle("付款线路");
        mCottReceivablesLine.setTitleEnable(false);
        mCottResponsibilityLine.setTitleEnable(false);
    }

    /**
     * Opens the payer-staff search; results are delivered to the dialog through
     * ResponsibilityListCallback.
     */
    @OnClick(R.id.cot_responsibility_user)
    void responsibilityUser() {
        responsibilityUserDialog.show(getFragmentManager(), "");
    }

    /**
     * Offers the dutyPay options whose appTypeName is in ruleData.dutyTypes.select, keeping
     * nameList and idList index-aligned. Example: options point, cor, driver with select [point,
     * driver] show two items, and item 1 maps to "driver". Missing rules return on the first
     * iteration without showing anything.
     */
    @OnClick(R.id.cot_responsibility_type)
    void responsibilityType() {
        if (optionData != null && optionData.dutyPay != null && optionData.dutyPay.size() > 0) {
            List<String> nameList = new ArrayList<>();
            List<String> idList = new ArrayList<>();
            for (SelectOption keyValue : optionData.dutyPay) {
                if (ruleData == null || ruleData.dutyTypes == null || ruleData.dutyTypes.select == null || ruleData.dutyTypes.select.size() <= 0) {
                    return;
                }
                if (ruleData.dutyTypes.select.contains(keyValue.appTypeName)) {
                    nameList.add(keyValue.display);
                    idList.add(keyValue.appTypeName);
                }
            }
            ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int i) {
                            // Choosing a type first clears every payer selection (point, company,
                            // line, user) and resets the rows, so no value from the previous type
                            // leaks into the submit body.
                            mCottResponsibilityType.setContent(nameList.get(i));

                            responsibilityType = idList.get(i);

                            mCottResponsibilityPoint.setContent("");
                            responsibilityPointId = "";
                            responsibilityCompany = null;
                            setResponsibilityLine(null);
                            mCottResponsibilityUser.setContent("");
                            responsibilityUserId = "";

                            mCottResponsibilityUser.setVisibility(View.GONE);
                            mCottResponsibilityLine.setVisibility(View.GONE);
                            mCoteResponsibilityOther.setVisibility(View.GONE);
                            mCottResponsibilityPoint.setVisibility(View.VISIBLE);


                            if (TextUtils.equals("point", responsibilityType)) {
                                mCottResponsibilityUser.setVisibility(View.VISIBLE);
                                mCottResponsibilityPoint.setTitleEnable(true);
                                mCottResponsibilityPoint.setEnabled(true);
                                mCottResponsibilityLine.setTitleEnable(true);
                                mCottResponsibilityLine.setEnabled(true);
                                mCottResponsibilityUser.setTitleEnable(true);
                                mCottResponsibilityUser.setEnabled(true);
                            } else if (TextUtils.equals("cor", responsibilityType)) {
                                if (carrierData != null && !TextUtils.isEmpty(carrierData.corName)) {
                                    mCottResponsibilityPoint.setContent(carrierData.corName);
                                    responsibilityPointId = carrierData.corId;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                } else {
                                    mCottResponsibilityType.setContent("");
                                    responsibilityType = "";
                                    new DialogHelper(ExceptionRegisterActivity.this)
                                            .setMessage("该运单的发货人姓名为空，付款方不能选择发货人！请重新选择付款方类型！")

                                            .setPositiveButton("确定", (dialog, which) -> {
                                            })
                                            .show();
                                }

                            } else if (TextUtils.equals("cee", responsibilityType)) {
                                if (carrierData != null && !TextUtils.isEmpty(carrierData.ceeName)) {
                                    mCottResponsibilityPoint.setContent(carrierData.ceeName);
                                    responsibilityPointId = carrierData.ceeId;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                } else {
                                    mCottResponsibilityType.setContent("");
                                    responsibilityType = "";
                                    new DialogHelper(ExceptionRegisterActivity.this)
                                            .setMessage("该运单的收货人姓名为空，付款方不能选择收货人！请重新选择付款方类型！")
                                            .setPositiveButton("确定", (dialog, which) -> {
                                            })
                                            .show();
                                }
                            } else if (TextUtils.equals("carrier", responsibilityType)) {
                                // Carrier defaults to the first carrier in carrierData;
                                // responsibilityPoint() holds the list for choosing another one.
                                if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                                    mCottResponsibilityPoint.setContent(carrierData.carriers.get(0).carrierName);
                                    responsibilityPointId = carrierData.carriers.get(0).carrierId;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                } else {
                                    mCottResponsibilityType.setContent("");
                                    responsibilityType = "";
                                    new DialogHelper(ExceptionRegisterActivity.this)
                                            .setMessage("该运单未操作过外部中转，付款方不能选择承运商！请重新选择付款方类型！")
                                            .setPositiveButton("确定", (dialog, which) -> {
                                            })
                                            .show();
                                }
                            } else if (TextUtils.equals("driver", responsibilityType)) {
                                // For drivers the first driver's name is used both as display text
                                // and as responsibilityPointId.
                                if (carrierData != null && carrierData.drivers != null && carrierData.drivers.size() > 0) {
                                    mCottResponsibilityPoint.setContent(carrierData.drivers.get(0).name);
                                    responsibilityPointId = carrierData.drivers.get(0).name;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                } else {
                                    mCottResponsibilityType.setContent("");
                                    responsibilityType = "";
                                    new DialogHelper(ExceptionRegisterActivity.this)
                                            .setMessage("该运单未操作过装车/提货/送货/短驳/派单，付款方不能选择司机！请重新选择付款方类型！")
                                            .setPositiveButton("确定", (dialog, which) -> {
                                            })
                                            .show();
                                }
                            } else if (TextUtils.equals("other", responsibilityType)) {
                                // Swaps the point row for the free-text row; the typed text only
                                // becomes the duty value when a submit body is built.
                                mCoteResponsibilityOther.setVisibility(View.VISIBLE);
                                mCottResponsibilityPoint.setVisibility(View.GONE);
                                mCottResponsibilityPoint.setTitleEnable(false);
                                mCottResponsibilityPoint.setEnabled(false);
                                mCottResponsibilityLine.setTitleEnable(false);
                                mCottResponsibilityLine.setEnabled(false);
                                mCottResponsibilityUser.setTitleEnable(false);
                                mCottResponsibilityUser.setEnabled(false);
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean b) {

                        }
                    }

            ).show();

        }
    }

    @OnClick(R.id.cot_receivables_user)
    void receivablesUser() {
        receivablesUserDialog.show(getFragmentManager(), "");
    }

    /**
     * Mirror of responsibilityType() for the payee side, filtered by ruleData.payeeTypes. Here
     * carrier and driver leave the point row enabled, so receivablesPoint() can switch to another
     * carrier or driver.
     */
    @OnClick(R.id.cot_receivables_type)
    void receivablesType() {
        if (optionData != null && optionData.dutyPay != null && optionData.dutyPay.size() > 0) {
            List<String> nameList = new ArrayList<>();
            List<String> idList = new ArrayList<>();
            for (SelectOption keyValue : optionData.dutyPay) {
                if (ruleData == null ||
                        ruleData.payeeTypes == null ||
                        ruleData.payeeTypes.select == null
                        || ruleData.payeeTypes.select.size() <= 0) {
                    return;
                }
                if (ruleData.payeeTypes.select.contains(keyValue.appTypeName)) {
                    nameList.add(keyValue.display);
                    idList.add(keyValue.appTypeName);
                }
            }
            ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int i) {
                            mCottReceivablesType.setContent(nameList.get(i));
                            receivablesType = idList.get(i);

                            mCottReceivablesPoint.setContent("");
                            receivablesPointId = "";
                            receivablesCompany = null;
                            setReceivablesLine(null);
                            mCottReceivablesUser.setContent("");
                            receivablesUserId = "";
                            mCottReceivablesUser.setVisibility(View.GONE);
                            mCottReceivablesLine.setVisibility(View.GONE);
                            mCoteReceivablesOther.setVisibility(View.GONE);
                            mCottReceivablesPoint.setVisibility(View.VISIBLE);


                            if (TextUtils.equals("point", receivablesType)) {
                                mCottReceivablesUser.setVisibility(View.VISIBLE);
                                mCottReceivablesPoint.setTitleEnable(true);
                                mCottReceivablesPoint.setEnabled(true);
                                mCottReceivablesLine.setTitleEnable(true);
                                mCottReceivablesLine.setEnabled(true);
                                mCottReceivablesUser.setTitleEnable(true);
                                mCottReceivablesUser.setEnabled(true);
                            } else if (TextUtils.equals("cor", receivablesType)) {
                                if (carrierData != null && !TextUtils.isEmpty(carrierData.corName)) {
                                    mCottReceivablesPoint.setContent(carrierData.corName);
                                    receivablesPointId = carrierData.corId;
                                    mCottReceivablesPoint.setTitleEnable(false);
                                    mCottReceivablesPoint.setEnabled(false);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                } else {
                                    mCottReceivablesType.setContent("");
                                    receivablesType = "";
                                    new DialogHelper(ExceptionRegisterActivity.this)
                                            .setMessage("该运单的发货人姓名为空，收款方不能选择发货人！请重新选择收款方类型！")
                                            .setPositiveButton("确定", (dialog, which) -> {
                                            })
                                            .show();
                                }
                            } else if (TextUtils.equals("cee", receivablesType)) {
                                if (carrierData != null && !TextUtils.isEmpty(carrierData.ceeName)) {
                                    mCottReceivablesPoint.setContent(carrierData.ceeName);
                                    receivablesPointId = carrierData.ceeId;
                                    mCottReceivablesPoint.setTitleEnable(false);
                                    mCottReceivablesPoint.setEnabled(false);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                } else {
                                    mCottReceivablesType.setContent("");
                                    receivablesType = "";
                                    new DialogHelper(ExceptionRegisterActivity.this)
                                            .setMessage("该运单的收货人姓名为空，收款方不能选择收货人！请重新选择收款方类型！")
                                            .setPositiveButton("确定", (dialog, which) -> {
                                            })
                                            .show();
                                }
                            } else if (TextUtils.equals("carrier", receivablesType)) {
                                if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                                    mCottReceivablesPoint.setContent(carrierData.carriers.get(0).carrierName);
                                    receivablesPointId = carrierData.carriers.get(0).carrierId;
                                    mCottReceivablesPoint.setTitleEnable(true);
                                    mCottReceivablesPoint.setEnabled(true);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                } else {
                                    mCottReceivablesType.setContent("");
                                    receivablesType = "";
                                    new DialogHelper(ExceptionRegisterActivity.this)
                                            .setMessage("该运单未操作过外部中转，收款方不能选择承运商！请重新选择收款方类型！")
                                            .setPositiveButton("确定", (dialog, which) -> {
                                            })
                                            .show();

                                }
                            } else if (TextUtils.equals("driver", receivablesType)) {
                                if (carrierData != null && carrierData.drivers != null && carrierData.drivers.size() > 0) {
                                    mCottReceivablesPoint.setContent(carrierData.drivers.get(0).name);
                                    receivablesPointId = carrierData.drivers.get(0).name;
                                    mCottReceivablesPoint.setTitleEnable(true);
                                    mCottReceivablesPoint.setEnabled(true);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                } else {
                                    mCottReceivablesType.setContent("");
                                    receivablesType = "";
                                    new DialogHelper(ExceptionRegisterActivity.this)
                                            .setMessage("该运单未操作过装车/提货/送货/短驳/派单，收款方不能选择司机！请重新选择收款方类型！")
                                            .setPositiveButton("确定", (dialog, which) -> {
                                            })
                                            .show();
                                }
                            } else if (TextUtils.equals("other", receivablesType)) {
                                mCoteReceivablesOther.setVisibility(View.VISIBLE);
                                mCottReceivablesPoint.setVisibility(View.GONE);
                                mCottReceivablesPoint.setTitleEnable(false);
                                mCottReceivablesPoint.setEnabled(false);
                                mCottReceivablesLine.setTitleEnable(false);
                                mCottReceivablesLine.setEnabled(false);
                                mCottReceivablesUser.setTitleEnable(false);
                                mCottReceivablesUser.setEnabled(false);
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean b) {

                        }
                    }

            ).show();

        }
    }

    /**
     * What the payee point row offers depends on receivablesType: payee companies for "point",
     * carriers or drivers from carrierData for those types, and nothing for the others.
     */
    @OnClick(R.id.cot_receivables_point)
    void receivablesPoint() {
        if (TextUtils.equals("point", receivablesType)) {
            if (optionData != null && optionData.getPayeeCompanys() != null) {
                List<String> nameList = new ArrayList<>();
                for (KeyValue keyValue : optionData.getPayeeCompanys()) {
                    nameList.add(keyValue.name);
                }
                ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                // Picking a company clears the payee user and line first, because
                                // both belong to the previous company; setReceivablesCompany then
                                // reloads lines and staff for the new one.
                                mCottReceivablesUser.setContent("");
                                receivablesUserId = "";
                                //选择网点后，重置收款线路
                                setReceivablesLine(null);
                                KeyValue option = optionData.getPayeeCompanys().get(i);
                                setReceivablesCompany(option);


                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        }

                ).show();

            }
        } else if (TextUtils.equals("carrier", receivablesType)) {
            if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                List<String> nameList = new ArrayList<>();
                List<String> idList = new ArrayList<>();
                for (AbnormalOrderInfo.CarrierInfo keyValue : carrierData.carriers) {
                    nameList.add(keyValue.carrierName);
                    idList.add(keyValue.carrierId);
                }
                ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                mCottReceivablesPoint.setContent(nameList.get(i));
                                receivablesPointId = idList.get(i);

                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        }

                ).show();

            } else {
                // Empty carrier or driver data gives a "no data" tip on the payee side.
                showTips("暂无数据");
            }

        } else if (TextUtils.equals("driver", receivablesType)) {
            if (carrierData != null && carrierData.drivers != null && carrierData.drivers.size() > 0) {
                List<String> nameList = new ArrayList<>();
                for (AbnormalOrderInfo.DriverInfo keyValue : carrierData.drivers) {
                    nameList.add(keyValue.name);
                }
                ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                mCottReceivablesPoint.setContent(nameList.get(i));
                                receivablesPointId = nameList.get(i);

                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        }

                ).show();

            } else {
                showTips("暂无数据");
            }

        }
    }

    @OnClick(R.id.cot_receivables_line)
    void receivablesLine() {
        // The line list exists only for a type "5" company whose segments have arrived; when the
        // company has no lines a tip is shown, and in the other cases the tap does nothing.
        if (receivablesCompany != null && TextUtils.equals("5", receivablesCompany.type) && receivablesLines != null) {
            List<String> nameList = new ArrayList<>();
            for (DownstreamInfo keyValue : receivablesLines) {
                nameList.add(keyValue.segmentName);
            }
            if (nameList.size() > 0) {
                ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                DownstreamInfo downstreamInfo = receivablesLines.get(i);
                                setReceivablesLine(downstreamInfo);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        }

                ).show();

            } else {
                showTips("暂无收款线路");
            }

        }
    }

    /**
     * Mirror of receivablesPoint() for the payer side; empty carrier or driver data shows nothing
     * here instead of a tip.
     */
    @OnClick(R.id.cot_responsibility_point)
    void responsibilityPoint() {
        if (TextUtils.equals("point", responsibilityType)) {
            if (optionData != null && optionData.getDutyCompanyId() != null) {
                List<String> nameList = new ArrayList<>();
                for (KeyValue keyValue : optionData.getDutyCompanyId()) {
                    nameList.add(keyValue.name);
                }
                ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                mCottResponsibilityUser.setContent("");
                                responsibilityUserId = "";
                                //选择网点时重置付款线路
                                setResponsibilityLine(null);
                                KeyValue option = optionData.getDutyCompanyId().get(i);
                                setResponsibilityCompany(option);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        }

                ).show();

            }
        } else if (TextUtils.equals("carrier", responsibilityType)) {

            if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                List<String> nameList = new ArrayList<>();
                List<String> idList = new ArrayList<>();
                for (AbnormalOrderInfo.CarrierInfo keyValue : carrierData.carriers) {
                    nameList.add(keyValue.carrierName);
                    idList.add(keyValue.carrierId);
                }
                ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                mCottResponsibilityPoint.setContent(nameList.get(i));
                                responsibilityPointId = idList.get(i);

                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        }

                ).show();

            }

        } else if (TextUtils.equals("driver", responsibilityType)) {

            if (carrierData != null && carrierData.drivers != null && carrierData.drivers.size() > 0) {
                List<String> nameList = new ArrayList<>();
                for (AbnormalOrderInfo.DriverInfo keyValue : carrierData.drivers) {
                    nameList.add(keyValue.name);
                }
                ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                mCottResponsibilityPoint.setContent(nameList.get(i));
                                responsibilityPointId = nameList.get(i);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        }

                ).show();

            }

        }
    }

    /**
     * Mirror of receivablesLine() for the payer side, using responsibilityLines.
     */
    @OnClick(R.id.cot_responsibility_line)
    void responsibilityline() {
        if (responsibilityCompany != null && TextUtils.equals("5", responsibilityCompany.type) && responsibilityLines != null) {
            List<String> nameList = new ArrayList<>();
            for (DownstreamInfo keyValue : responsibilityLines) {
                nameList.add(keyValue.segmentName);
            }
            if (nameList.size() > 0) {
                ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                DownstreamInfo downstreamInfo = responsibilityLines.get(i);
                                setResponsibilityLine(downstreamInfo);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        }

                ).show();

            } else {
                showTips("暂无付款线路");
            }

        }
    }


    /**
     * Resets the upload cursor and the collected beans so a repeated tap starts from the first
     * image and does not resend beans from an earlier attempt. The approval permission picks the
     * validation path; both modes take the same branches.
     */
    @OnClick(R.id.btn_bottom)
    void register() {
        //首先检查参数 然后上传数据
        imageIndex = 0;
        pendingImages.clear();
        if (mode == MODE_CREATE) {
            //有审批权限时提交审批
            if (AppSession.getInstance().hasAbnormalApprovalPerm()) {
                //参数检查在函数内进行
                validateAndUpload();
            } else {
                //无审批权限时直接提交异常
                validateAndUploadDisableButton();
            }
        } else if (mode == MODE_MODIFY) {
            if (AppSession.getInstance().hasAbnormalApprovalPerm()) {
                //参数检查在函数内进行
                validateAndUpload();
            } else {
                //无审批权限时直接提交异常
                validateAndUploadDisableButton();
            }


        }
    }

    @OnClick(R.id.cot_type)
    void type() {
        // abnTypeNames is built in showDetail, so the sheet lists the types received with the
        // detail.
        ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(abnTypeNames.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int i) {
                        mCottType.setContent(abnTypeNames.get(i));
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean b) {

                    }
                }

        ).show();
    }

    @OnClick(R.id.cot_num_type)
    void numType() {
        // Changing the category only updates category and the order-row title; odLinkId and
        // bLinkId keep their values, and validation then checks the id that belongs to the new
        // category.
        List<KeyValue> canAddAbn = optionData.canAddAbn;
        if (canAddAbn == null) {
            return;
        }
        List<String> nameList = new ArrayList<>();
        for (KeyValue keyValue : canAddAbn) {
            nameList.add(keyValue.getName());
        }
        ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int i) {
                        mCottNumType.setContent(optionData.canAddAbn.get(i).getName());
                        category = optionData.canAddAbn.get(i).getKey();
                        if (TextUtils.equals(category, batchCategory)) {
                            mCottOrder.setTitle("异常批次");
                        } else {
                            mCottOrder.setTitle("异常运单");
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean b) {

                    }
                }

        ).show();
    }

    /**
     * The dialog's query and selection listeners, set up in init, read category at that moment to
     * search and store waybills or batches.
     */
    @OnClick(R.id.cot_order)
    void order() {
        orderDialog.show(getFragmentManager(), "");
    }

    /**
     * Multi-select over the permissions loaded for the handling company; nothing opens before
     * showRoleSug has set promiseOptions.
     */
    @OnClick(R.id.cot_handle_promise)
    void promise() {
        if (promiseOptions != null) {
            List<String> promiseNames = new ArrayList<>();
            for (KeyValue keyValue : promiseOptions) {
                promiseNames.add(keyValue.name);
            }
            MultiSelectActionSheet.Builder sheet = MultiSelectActionSheet.create(this, getFragmentManager())
                    .setCancelable(false)
                    .setItems(promiseNames.toArray(new String[0]));
            sheet.setListener(new MultiSelectActionSheet.Listener() {
                @Override
                public void onSelected(MultiSelectActionSheet actionSheet, ArrayList<Integer> selectedIndexes) {
                    // The selection is rebuilt from the returned indexes in their order and joined
                    // with commas, the last comma removed: indexes [0, 2] over A, B, C give "A,C".
                    // An empty choice clears the row and leaves an empty list, which validation
                    // rejects.
                    promiseSelection = new ArrayList<>();
                    StringBuilder nr = new StringBuilder();
                    if (!selectedIndexes.isEmpty()) {
                        for (int i : selectedIndexes) {
                            promiseSelection.add(promiseOptions.get(i));
                            nr.append(promiseOptions.get(i).name);
                            nr.append(",");
                        }
                        if (nr.length() > 0) {
                            nr.delete(nr.length() - 1, nr.length());
                        }
                    }
                    mCottHandlePromise.setContent(nr.toString());
                }

                @Override
                public void onDismiss(MultiSelectActionSheet actionSheet, boolean isCancel) {

                }
            }).show();
        }
    }

    /**
     * Choosing a different handling company clears the loaded and chosen permissions and requests
     * the new company's options; re-choosing the current one keeps them.
     */
    @OnClick(R.id.cot_handle_point)
    void point() {
        if (optionData != null && optionData.dealCompanys != null) {
            List<String> nameList = new ArrayList<>();
            for (KeyValue keyValue : optionData.dealCompanys) {
                nameList.add(keyValue.name);
            }
            ActionSheet.create(this, getFragmentManager()).setCancelText("取消").setItems(nameList.toArray(new String[0])).setCancelable(true).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int i) {
                            KeyValue keyValue = optionData.dealCompanys.get(i);
                            if (handlePoint == null || !TextUtils.equals(handlePoint.key, keyValue.key)) {
                                promiseOptions = null;
                                promiseSelection = null;
                                mCottHandlePromise.setContent("");
                                setHandlePromise(null);
                                dealCompanyPresenter.load(keyValue.key);
                            }
                            handlePoint = keyValue;
                            mCottHandlePoint.setContent(handlePoint.name);
                        }

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean b) {

                        }
                    }

            ).show();

        }
    }

    /**
     * Takes the waybill picked on another screen and stores its link ids and number; other request
     * codes or cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_WAYBILL) {
            WaybillInfo waybillInfo = (WaybillInfo) data.getSerializableExtra("waybill_info");
            odLinkId = waybillInfo.orderLinkId;
            odBasicId = waybillInfo.orderBasicId;

            mCottOrder.setContent(waybillInfo.orderNum);
        }
    }

    /**
     * Stores the waybill's party data. In modify mode it also fills the payer and payee cor, cee
     * and carrier types that fillApprovalFields left open, choosing the first carrier; in create
     * mode the data is only kept for the type pickers.
     */
    @Override
    public void showAbnormalOrder(ApiResponse response) {
        carrierData = GsonUtil.getGson().fromJson(response.getData(), AbnormalOrderInfo.class);
        if (mode == MODE_MODIFY) {
            if (TextUtils.equals("cor", responsibilityType)) {
                if (carrierData != null && !TextUtils.isEmpty(carrierData.corName)) {
                    mCottResponsibilityPoint.setContent(carrierData.corName);
                    responsibilityPointId = carrierData.corId;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            } else if (TextUtils.equals("cee", responsibilityType)) {
                if (carrierData != null && !TextUtils.isEmpty(carrierData.ceeName)) {
                    mCottResponsibilityPoint.setContent(carrierData.ceeName);
                    responsibilityPointId = carrierData.ceeId;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            } else if (TextUtils.equals("carrier", responsibilityType)) {
                if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                    mCottResponsibilityPoint.setContent(carrierData.carriers.get(0).carrierName);
                    responsibilityPointId = carrierData.carriers.get(0).carrierId;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            }

            if (TextUtils.equals("cor", receivablesType)) {
                if (carrierData != null && !TextUtils.isEmpty(carrierData.corName)) {
                    mCottReceivablesPoint.setContent(carrierData.corName);
                    receivablesPointId = carrierData.corId;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            } else if (TextUtils.equals("cee", receivablesType)) {
                if (carrierData != null && !TextUtils.isEmpty(carrierData.ceeName)) {
                    mCottReceivablesPoint.setContent(carrierData.ceeName);
                    receivablesPointId = carrierData.ceeId;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            } else if (TextUtils.equals("carrier", receivablesType)) {
                if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                    mCottReceivablesPoint.setContent(carrierData.carriers.get(0).carrierName);
                    receivablesPointId = carrierData.carriers.get(0).carrierId;
                    // Like receivablesType(), the payee carrier case keeps the point row enabled
                    // so another carrier can be picked.
                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);

                }

            }

        }
    }

    /**
     * Messages passed through this overload are not shown.
     */
    @Override
    public void showMessage(String msg) {
    }

    /**
     * A failed search empties the number picker's list.
     */
    @Override
    public void showCommonSugError(ApiResponse response) {
        orderDialog.setData(new ArrayList<>());
    }

    /**
     * The payload is parsed as JSON whose "data" member holds the number list; without that member
     * the list is left as it was, and a parse error is only printed.
     */
    @Override
    public void showCommonSug(ApiResponse response) {
        try {
            JSONObject object = new JSONObject(response.getData());
            if (object.has("data")) {
                orderDialog.setData(WaybillNumber.arrayWaybillNumFromData(object.optString("data")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showFeeTypes(ArrayList<FeeTypeInfo> list) {
        expenseDialog.setData(list);
    }

    @Override
    public void showFeeTypesError(ApiResponse response) {
        ArrayList<FeeTypeInfo> numberList = new ArrayList<>();
        expenseDialog.setData(numberList);
    }

    @OnClick(R.id.cot_abn_expense)
    void costType() {
        expenseDialog.show(getFragmentManager(), "");
    }

    /**
     * Each load replaces the permission options. In modify mode the first answer pre-selects the
     * stored assignPermission and clears the flag, so options loaded after a handling-company
     * change start with no selection.
     */
    @Override
    public void showRoleSug(ApiResponse response) {
        promiseOptions = GsonUtil.getGson().fromJson(
                response.getData(), new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
        if (mode == MODE_MODIFY) {

            if (firstLoadPromise) {
                setPromiseSelection(promiseOptions, detailData.abnormalInfo.assignPermission);
                firstLoadPromise = false;
            }
        }
    }

    /**
     * Shows the server's error text for the failure callbacks that route here.
     */
    @Override
    public void showResponseError(ApiResponse response) {
        showTips(response.getErrmsg());
    }

    /**
     * Called after each image upload: it advances the cursor, collects any returned beans and
     * uploads the next image, and once the cursor reaches the adapter size it submits by
     * permission. Three images give callbacks at cursors 0, 1 and 2; the third raises it to 3 and
     * sends pendingImages.
     */
    @Override
    public void onImageList(ArrayList<ImageBean> images) {
        imageIndex = imageIndex + 1;
        if (images != null && images.size() > 0) {
            pendingImages.addAll(images);
        }

        //进行下一张图片的上传逻辑
        if (imageIndex < imageAdapter.getImages().size()) {
            imageUploadPresenter.onImage("abnormal", imageAdapter.getImages().get(imageIndex));
        } else {
            //所有的图片都上传完毕，有审批权限时提交审批，否则直接提交异常
            if (AppSession.getInstance().hasAbnormalApprovalPerm()) {
                submitApplyRequest(pendingImages);

            } else {
                submitAbnormalRequest(pendingImages);
            }

        }
    }

    /**
     * Ends an upload chain with a message: the progress dialog is closed, the button re-enabled
     * and the text shown; register resets the cursor before the next attempt.
     */
    @Override
    public void onMessage(String msg) {
        dismissProgressDialog();
        mBtnBottom.setEnabled(true);
        showTips(msg);
    }

    /**
     * Without the detail neither options nor stored values exist, so the page reports the error
     * and closes.
     */
    @Override
    public void showDetailError(String msg) {
        dismissProgressDialog();
        showTips(msg);
        finish();
    }

    /**
     * Builds the body for a direct create or update of the record and hands it to
     * abnormalPresenter with the link id of the current category. Payer and payee go into
     * duty_pay_info, old and new images into image_names.
     */
    private void submitAbnormalRequest(List<ImageBean> images) {

        JsonObject paramRequest = new JsonObject();
        paramRequest.addProperty("type", mCottType.getContent());
        if (handlePoint != null) {
            paramRequest.addProperty("assign_company_id", handlePoint.key);
        } else {
            paramRequest.addProperty("assign_company_id", "");
        }

        if (!TextUtils.isEmpty(expenseName)) {
            paramRequest.addProperty("abn_expense", expenseName);
        } else {
            paramRequest.addProperty("abn_expense", "");
        }

        paramRequest.addProperty("add_time", detailData.abnormalInfo.addTime);
        paramRequest.addProperty("number", detailData.abnormalInfo.number);
        // The adding company and user are read from PreferenceStore under fixed keys, while
        // submitApplyRequest takes them from the stored record.
        paramRequest.addProperty("add_company_id", PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));
        paramRequest.addProperty("add_user_id", PreferenceStore.get("152e071200d0435c", "c4f4f7f60079691e", new int[0]));
        paramRequest.addProperty("quantity", mCottOrderNumber.getContent());
        JsonArray duty_pay_info = new JsonArray();
        // A modify-mode record with several payment entries resends them unchanged, with null or
        // empty members sent as "".
        if (mode == MODE_MODIFY && detailData.abnormalInfo.dutyPayInfo != null && detailData.abnormalInfo.dutyPayInfo.size() > 1) {

            for (DutyPayInfo info : detailData.abnormalInfo.dutyPayInfo) {
                JsonObject injSO = new JsonObject();
                injSO.addProperty("duty_type", TextUtils.isEmpty(info.dutyType) ? "" : info.dutyType);
                injSO.addProperty("duty", TextUtils.isEmpty(info.duty) ? "" : info.duty);
                injSO.addProperty("duty_downstream", TextUtils.isEmpty(info.dutyDownstream) ? "" : info.dutyDownstream);
                injSO.addProperty("duty_user_id", TextUtils.isEmpty(info.dutyUserId) ? "" : info.dutyUserId);

                injSO.addProperty("payee_type", TextUtils.isEmpty(info.payeeType) ? "" : info.payeeType);
                injSO.addProperty("payee", TextUtils.isEmpty(info.payee) ? "" : info.payee);
                injSO.addProperty("payee_downstream", TextUtils.isEmpty(info.payeeDownstream) ? "" : info.payeeDownstream);
                injSO.addProperty("payee_user_id", TextUtils.isEmpty(info.payeeUserId) ? "" : info.payeeUserId);

                injSO.addProperty("dp_price", TextUtils.isEmpty(info.dpPrice) ? "" : info.dpPrice);
                duty_pay_info.add(injSO);
            }

        } else {
            // A single entry is added only when a payer or payee value exists; with both empty
            // duty_pay_info goes out as an empty array.
            if ((TextUtils.isEmpty(responsibilityPointId) && TextUtils.isEmpty(receivablesPointId))) {
            } else {
                JsonObject jsonObject = new JsonObject();
                if (responsibilityType != null) {
                    jsonObject.addProperty("duty_type", responsibilityType);

                } else {
                    jsonObject.addProperty("duty_type", "");
                }
                // For "other" the free-text row is read here and written back into the id field,
                // so the body reflects the latest typed text even if the row changed after the
                // type was picked.
                if (TextUtils.equals("other", responsibilityType)) {
                    responsibilityPointId = mCoteResponsibilityOther.getContent();
                }
                if (responsibilityPointId != null) {
                    jsonObject.addProperty("duty", responsibilityPointId);
                } else {
                    jsonObject.addProperty("duty", "");
                }

                if (responsibilityLine != null) {
                    jsonObject.addProperty("duty_downstream", responsibilityLine.downstream);
                } else {
                    jsonObject.addProperty("duty_downstream", "");
                }

                if (responsibilityUserId != null) {

                    jsonObject.addProperty("duty_user_id", responsibilityUserId);
                } else {
                    jsonObject.addProperty("duty_user_id", "");

                }


                if (receivablesType != null) {
                    jsonObject.addProperty("payee_type", receivablesType);

                } else {
                    jsonObject.addProperty("payee_type", "");
                }
                if (TextUtils.equals("other", receivablesType)) {
                    receivablesPointId = mCoteReceivablesOther.getContent();
                }

                if (receivablesPointId != null) {
                    jsonObject.addProperty("payee", receivablesPointId);
                } else {
                    jsonObject.addProperty("payee", "");
                }

                if (receivablesLine != null) {
                    jsonObject.addProperty("payee_downstream", receivablesLine.downstream);
                } else {
                    jsonObject.addProperty("payee_downstream", "");
                }

                if (receivablesUserId != null) {

                    jsonObject.addProperty("payee_user_id", receivablesUserId);
                } else {
                    jsonObject.addProperty("payee_user_id", "");

                }

                jsonObject.addProperty("dp_price", mCoteMoney.getContent());

                duty_pay_info.add(jsonObject);
            }

        }
        paramRequest.add("duty_pay_info", duty_pay_info);
        paramRequest.addProperty("rmk", mEvContent.getText().toString().trim());

        paramRequest.addProperty("abnormal_price", mCoteMoney.getContent());

        JsonObject image_names = new JsonObject();

        JsonArray add_imgs = new JsonArray();

        // Stored images the user kept are resent by matching each remaining remote URL to its
        // addImgs entry, then newly uploaded beans are added except placeholders marked as the add
        // icon.
        if (mode == MODE_MODIFY && imageAdapter.getRemoteUrls().size() != 0) {
            if (detailData.abnormalInfo != null && detailData.abnormalInfo.addImgs.size() != 0) {
                for (String linkUrl : imageAdapter.getRemoteUrls()) {
                    for (ImageBean bean : detailData.abnormalInfo.addImgs) {
                        if (TextUtils.equals(linkUrl, bean.getImageUrl())) {
                            JsonObject imagBean = new JsonObject();
                            imagBean.addProperty("type", bean.type);
                            imagBean.addProperty("name", bean.name);
                            imagBean.addProperty("path", bean.path);
                            add_imgs.add(imagBean);
                        }
                    }
                }

            }

        }
        if (images != null) {
            for (ImageBean bean : images) {
                if (bean != null && !bean.isAddIcon()) {
                    JsonObject imagBean = new JsonObject();
                    imagBean.addProperty("type", bean.type);
                    imagBean.addProperty("name", bean.name);
                    imagBean.addProperty("path", bean.path);
                    add_imgs.add(imagBean);
                }

            }
        }

        image_names.add("add_imgs", add_imgs);

        paramRequest.add("image_names", image_names);
        // The button is disabled before sending; onOperateSuccess and showMessage(int, String)
        // enable it again.
        mBtnBottom.setEnabled(false);
        String linkId;
        if (TextUtils.equals(category, orderCategory)) {
            linkId = odLinkId;
        } else {
            linkId = bLinkId;
        }
        if (mode == MODE_CREATE) {
            // Create mode sends "" as the record id; modify mode sends abnormalId so the record is
            // updated.
            abnormalPresenter.operateWithType(linkId, category, "", paramRequest);
        } else if (mode == MODE_MODIFY) {
            abnormalPresenter.operateWithType(linkId, category, abnormalId, paramRequest);
        }

    }

    /**
     * Success of the approval application: the page closes, then create mode posts a Record
     * carrying the "id" from the response and the caller's index, while modify mode posts an
     * AbnormalPlaceholder. finish() only schedules the close, so the posts still run.
     */
    @Override
    public void onApprovalApplySucceeded(ApiResponse response) {
        dismissProgressDialog();
        mBtnBottom.setEnabled(true);
        showTips("操作成功");
        finish();
        if (mode == MODE_CREATE) {
            Record placeholder = new Record();
            try {
                JSONObject object = new JSONObject(response.getData());

                if (object.has("id")) {
                    placeholder.name = object.optString("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            placeholder.type = index;
            RxBus.getDefault().post(placeholder);
        } else if (mode == MODE_MODIFY) {
            RxBus.getDefault().post(new AbnormalPlaceholder());
        }
    }

    @Override
    public void onApprovalApplyFailed(ApiResponse error) {
        dismissProgressDialog();
        showTips(error.getErrmsg());
        mBtnBottom.setEnabled(true);
    }

    /**
     * Returns the first segment whose downstream equals the given one, or null when the value is
     * empty or unmatched.
     */
    private DownstreamInfo findSegmentByDownstream(ArrayList<DownstreamInfo> infos, String downstream) {
        if (!TextUtils.isEmpty(downstream)) {
            for (DownstreamInfo info : infos) {
                if (TextUtils.equals(info.downstream, downstream)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Sets the payee company and shows its name; a null argument is ignored and keeps the previous
     * company. A type "5" company starts an asynchronous segment request; any other type hides and
     * clears the line. The company's staff list is loaded in both cases.
     */
    private void setReceivablesCompany(KeyValue receivablesCompany) {
        if (receivablesCompany == null) {
            return;
        }
        this.receivablesCompany = receivablesCompany;
        this.receivablesPointId = receivablesCompany.key;
        mCottReceivablesPoint.setContent(this.receivablesCompany.name);
        if (TextUtils.equals("5", this.receivablesCompany.type)) {
            AbnormalListPresenter listPresenter = new AbnormalListPresenter(new SegmentSugApi.View2() {
                @Override
                public void showMessage(String msg) {

                }

                @Override
                public void showSegments(ApiResponse response) {
                    receivablesLines = CreateOrderSet.mGson.fromJson(
                            response.getData(), new TypeToken<ArrayList<DownstreamInfo>>() {
                            }.getType());

                    // The line row appears only when segments exist; an empty answer keeps it
                    // hidden, which also waives the line check in validation.
                    if (receivablesLines != null && receivablesLines.size() > 0) {
                        mCottReceivablesLine.setVisibility(View.VISIBLE);
                        mCottReceivablesLine.setTitleEnable(true);
                        mCottReceivablesLine.setEnabled(true);
                    }
                    // In modify mode the first answer pre-selects the stored payeeDownstream; the
                    // flag stops later company changes from reapplying it.
                    if (mode == MODE_MODIFY) {
                        if (firstLoadReceivablesLine) {
                            DownstreamInfo downstreamInfo = findSegmentByDownstream(receivablesLines, detailData.abnormalInfo.payeeDownstream);
                            if (downstreamInfo != null) {
                                setReceivablesLine(downstreamInfo);
                            }


                            firstLoadReceivablesLine = false;
                        }

                    }


                }
            });
            listPresenter.load(this.receivablesCompany.key);
        } else {
            mCottReceivablesLine.setVisibility(View.GONE);
            mCottReceivablesLine.setTitleEnable(false);
            mCottReceivablesLine.setEnabled(false);
            setReceivablesLine(null);
        }
        AbnormalSuggestPresenter presenter = new AbnormalSuggestPresenter(new UserSugApi.View2() {

            @Override
            public void showMessage(String message) {

            }

            @Override
            public void showUsers(ApiResponse response) {
                receivablesUsers = CreateOrderSet.mGson.fromJson(
                        response.getData(), new TypeToken<ArrayList<StaffInfo>>() {
                        }.getType());
            }


        });
        presenter.load(this.receivablesCompany.key);
    }

    /**
     * Keeps field and row text in step; null clears the row.
     */
    private void setHandlePoint(KeyValue handlePoint) {
        this.handlePoint = handlePoint;
        if (this.handlePoint == null) {
            mCottHandlePoint.setContent("");
        } else {
            mCottHandlePoint.setContent(this.handlePoint.name);
        }
    }

    /**
     * Payer counterpart of setReceivablesCompany: shows the company, loads its segments when its
     * type is "5" (pre-selecting the stored dutyDownstream once in modify mode) or clears the line
     * otherwise, then loads its staff.
     */
    private void setResponsibilityCompany(KeyValue responsibilityCompany) {
        if (responsibilityCompany == null) {
            return;
        }
        this.responsibilityCompany = responsibilityCompany;
        this.responsibilityPointId = this.responsibilityCompany.key;

        if (this.responsibilityCompany == null) {
            mCottResponsibilityPoint.setContent("");
        } else {
            mCottResponsibilityPoint.setContent(this.responsibilityCompany.name);
            if (TextUtils.equals("5", this.responsibilityCompany.type)) {
                AbnormalListPresenter listPresenter = new AbnormalListPresenter(new SegmentSugApi.View2() {

                    @Override
                    public void showMessage(String msg) {

                    }

                    @Override
                    public void showSegments(ApiResponse response) {
                        responsibilityLines = CreateOrderSet.mGson.fromJson(
                                response.getData(), new TypeToken<ArrayList<DownstreamInfo>>() {
                                }.getType());

                        if (responsibilityLines != null && responsibilityLines.size() > 0) {
                            mCottResponsibilityLine.setVisibility(View.VISIBLE);
                            mCottResponsibilityLine.setTitleEnable(true);
                            mCottResponsibilityLine.setEnabled(true);
                        }
                        if (mode == MODE_MODIFY) {
                            if (firstLoadResponsibilityLine) {
                                DownstreamInfo downstreamInfo = findSegmentByDownstream(responsibilityLines, detailData.abnormalInfo.dutyDownstream);
                                if (downstreamInfo != null) {
                                    setResponsibilityLine(downstreamInfo);
                                }

                                firstLoadResponsibilityLine = false;
                            }

                        }


                    }
                });
                listPresenter.load(this.responsibilityCompany.key);
            } else {
                mCottResponsibilityLine.setVisibility(View.GONE);
                mCottResponsibilityLine.setTitleEnable(false);
                mCottResponsibilityLine.setEnabled(false);
                setResponsibilityLine(null);
            }
            AbnormalSuggestPresenter presenter = new AbnormalSuggestPresenter(new UserSugApi.View2() {


                @Override
                public void showMessage(String message) {

                }

                @Override
                public void showUsers(ApiResponse response) {
                    responsibilityUsers = CreateOrderSet.mGson.fromJson(
                            response.getData(), new TypeToken<ArrayList<StaffInfo>>() {
                            }.getType());
                }


            });
            presenter.load(this.responsibilityCompany.key);
        }
    }

    /**
     * Keeps the field and row in step; the only call in this class passes null to clear the row
     * when the handling company changes.
     */
    private void setHandlePromise(KeyValue handlePromise) {
        this.handlePromise = handlePromise;
        if (this.handlePromise == null) {
            mCottHandlePromise.setContent("");
        } else {
            mCottHandlePromise.setContent(this.handlePromise.name);
        }
    }

    /**
     * Keeps the payee line field and row text in step; null clears both, as done on every company
     * or type change.
     */
    private void setReceivablesLine(DownstreamInfo receivablesLine) {
        this.receivablesLine = receivablesLine;
        if (this.receivablesLine == null) {
            mCottReceivablesLine.setContent("");
        } else {
            mCottReceivablesLine.setContent(this.receivablesLine.segmentName);
        }
    }

    /**
     * Builds the approval application body: abnormal_info carries the form data, apply_data adds
     * category, link ids and op_type, and operation is "add_abnormal". The payer/payee and image
     * parts follow the same rules as submitAbnormalRequest.
     */
    private void submitApplyRequest(List<ImageBean> images) {

        JsonObject paramRequest = new JsonObject();
        JsonObject applyData = new JsonObject();
        // 审批的提交参数
        JsonObject abnormal_info = new JsonObject();

        // Number, adding company, user and time come from the loaded record; in create mode these
        // are whatever the detail answer for an empty id contained.
        abnormal_info.addProperty("number", detailData.abnormalInfo.number);
        abnormal_info.addProperty("add_company_id", detailData.abnormalInfo.addCompanyId);
        abnormal_info.addProperty("add_user_id", detailData.abnormalInfo.addUserId);
        abnormal_info.addProperty("add_time", detailData.abnormalInfo.addTime);
        abnormal_info.addProperty("type", mCottType.getContent());
        abnormal_info.addProperty("quantity", mCottOrderNumber.getContent());
        if (handlePoint != null) {
            abnormal_info.addProperty("assign_company_id", handlePoint.key);
        } else {
            abnormal_info.addProperty("assign_company_id", "");
        }
        if (!TextUtils.isEmpty(expenseName)) {
            abnormal_info.addProperty("abn_expense", expenseName);
        } else {
            abnormal_info.addProperty("abn_expense", "");
        }

        JsonArray duty_pay_info = new JsonArray();

        if (mode == MODE_MODIFY && detailData.abnormalInfo.dutyPayInfo != null && detailData.abnormalInfo.dutyPayInfo.size() > 1) {

            for (DutyPayInfo info : detailData.abnormalInfo.dutyPayInfo) {
                JsonObject injSO = new JsonObject();
                injSO.addProperty("duty_type", TextUtils.isEmpty(info.dutyType) ? "" : info.dutyType);
                injSO.addProperty("duty", TextUtils.isEmpty(info.duty) ? "" : info.duty);
                injSO.addProperty("duty_downstream", TextUtils.isEmpty(info.dutyDownstream) ? "" : info.dutyDownstream);
                injSO.addProperty("duty_user_id", TextUtils.isEmpty(info.dutyUserId) ? "" : info.dutyUserId);

                injSO.addProperty("payee_type", TextUtils.isEmpty(info.payeeType) ? "" : info.payeeType);
                injSO.addProperty("payee", TextUtils.isEmpty(info.payee) ? "" : info.payee);
                injSO.addProperty("payee_downstream", TextUtils.isEmpty(info.payeeDownstream) ? "" : info.payeeDownstream);
                injSO.addProperty("payee_user_id", TextUtils.isEmpty(info.payeeUserId) ? "" : info.payeeUserId);

                injSO.addProperty("dp_price", TextUtils.isEmpty(info.dpPrice) ? "" : info.dpPrice);
                duty_pay_info.add(injSO);
            }

        } else {
            if ((TextUtils.isEmpty(responsibilityPointId) && TextUtils.isEmpty(receivablesPointId))) {
            } else {
                JsonObject jsonObject = new JsonObject();
                if (responsibilityType != null) {
                    jsonObject.addProperty("duty_type", responsibilityType);

                } else {
                    jsonObject.addProperty("duty_type", "");
                }
                if (TextUtils.equals("other", responsibilityType)) {
                    responsibilityPointId = mCoteResponsibilityOther.getContent();
                }
                if (responsibilityPointId != null) {
                    jsonObject.addProperty("duty", responsibilityPointId);
                } else {
                    jsonObject.addProperty("duty", "");
                }

                if (responsibilityLine != null) {
                    jsonObject.addProperty("duty_downstream", responsibilityLine.downstream);
                } else {
                    jsonObject.addProperty("duty_downstream", "");
                }

                if (responsibilityUserId != null) {

                    jsonObject.addProperty("duty_user_id", responsibilityUserId);
                } else {
                    jsonObject.addProperty("duty_user_id", "");

                }


                if (receivablesType != null) {
                    jsonObject.addProperty("payee_type", receivablesType);

                } else {
                    jsonObject.addProperty("payee_type", "");
                }
                if (TextUtils.equals("other", receivablesType)) {
                    receivablesPointId = mCoteReceivablesOther.getContent();
                }

                if (receivablesPointId != null) {
                    jsonObject.addProperty("payee", receivablesPointId);
                } else {
                    jsonObject.addProperty("payee", "");
                }

                if (receivablesLine != null) {
                    jsonObject.addProperty("payee_downstream", receivablesLine.downstream);
                } else {
                    jsonObject.addProperty("payee_downstream", "");
                }

                if (receivablesUserId != null) {

                    jsonObject.addProperty("payee_user_id", receivablesUserId);
                } else {
                    jsonObject.addProperty("payee_user_id", "");

                }

                jsonObject.addProperty("dp_price", mCoteMoney.getContent());

                duty_pay_info.add(jsonObject);
            }

        }


        abnormal_info.add("duty_pay_info", duty_pay_info);


        abnormal_info.addProperty("rmk", mEvContent.getText().toString().trim());

        abnormal_info.addProperty("abnormal_price", mCoteMoney.getContent());
        // Permissions are sent only while their row is shown and some are selected; otherwise
        // assign_permission is omitted, not sent as an empty array.
        JsonArray assign_permission = new JsonArray();
        if (mCottHandlePromise.isShown()) {
            if (promiseSelection != null) {
                for (KeyValue keyValue : promiseSelection) {
                    assign_permission.add(keyValue.key);
                }
            }
        }


        if (assign_permission.size() > 0) {
            abnormal_info.add("assign_permission", assign_permission);
        }

        JsonObject image_names = new JsonObject();

        JsonArray add_imgs = new JsonArray();
        if (mode == MODE_MODIFY && imageAdapter.getRemoteUrls().size() != 0) {
            if (detailData.abnormalInfo != null && detailData.abnormalInfo.addImgs.size() != 0) {
                for (String linkUrl : imageAdapter.getRemoteUrls()) {
                    for (ImageBean bean : detailData.abnormalInfo.addImgs) {
                        if (TextUtils.equals(linkUrl, bean.getImageUrl())) {
                            JsonObject imagBean = new JsonObject();
                            imagBean.addProperty("type", bean.type);
                            imagBean.addProperty("name", bean.name);
                            imagBean.addProperty("path", bean.path);
                            add_imgs.add(imagBean);
                        }
                    }
                }

            }

        }
        if (images != null) {
            for (ImageBean bean : images) {
                if (bean != null && !bean.isAddIcon()) {
                    JsonObject imagBean = new JsonObject();
                    imagBean.addProperty("type", bean.type);
                    imagBean.addProperty("name", bean.name);
                    imagBean.addProperty("path", bean.path);
                    add_imgs.add(imagBean);
                }
            }
        }

        image_names.add("add_imgs", add_imgs);

        abnormal_info.add("image_names", image_names);

        applyData.addProperty("category", category);

        // Link ids go out as one-element arrays: b_link_ids for batches, od_link_ids and
        // od_basic_ids for any other category.
        if (TextUtils.equals(category, batchCategory)) {
            JsonArray b_link_ids = new JsonArray();
            b_link_ids.add(bLinkId);
            applyData.add("b_link_ids", b_link_ids);
        } else {
            JsonArray od_link_ids = new JsonArray();
            od_link_ids.add(odLinkId);
            applyData.add("od_link_ids", od_link_ids);
            JsonArray od_basic_ids = new JsonArray();
            od_basic_ids.add(odBasicId);
            applyData.add("od_basic_ids", od_basic_ids);
        }

        applyData.add("abnormal_info", abnormal_info);
        if (mode == MODE_CREATE) {
            applyData.addProperty("op_type", "add");
        } else if (mode == MODE_MODIFY) {
            applyData.addProperty("op_type", "update");
        }

        // In modify mode abnormalId is sent both as abnormal_id and as apply_id.
        if (mode == MODE_MODIFY) {
            applyData.addProperty("abnormal_id", abnormalId);
        }
        paramRequest.addProperty("operation", "add_abnormal");
        if (mode == MODE_MODIFY) {
            applyData.addProperty("apply_id", abnormalId);
        }
        paramRequest.add("apply_data", applyData);

        //请求申请接口
        mBtnBottom.setEnabled(false);
        submitPresenter.submitApply(paramRequest.toString());
    }

    /**
     * Payer counterpart of setReceivablesLine.
     */
    private void setResponsibilityLine(DownstreamInfo responsibilityLine) {
        this.responsibilityLine = responsibilityLine;
        if (this.responsibilityLine == null) {
            mCottResponsibilityLine.setContent("");
        } else {
            mCottResponsibilityLine.setContent(this.responsibilityLine.segmentName);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be bound before init, which configures the bound rows. An empty or
        // missing abnormal_id selects create mode; the order number is taken from "orderNumber"
        // when that key exists, otherwise from "order_num".
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_exception_register);


        ButterKnife.bind(this);
        Bundle bundle = getBundle();
        abnormalId = bundle.getString("abnormal_id", "");
        mode = TextUtils.isEmpty(abnormalId) ? MODE_CREATE : MODE_MODIFY;
        index = bundle.getInt("index", -1);
        if (bundle.containsKey("orderNumber")) {
            orderNumber = bundle.getString("orderNumber", "");
        } else if (bundle.containsKey("order_num")) {
            orderNumber = bundle.getString("order_num", "");
        }

        // 初始化必要的参数
        init();

        mBtnBottom.setText("确认");
    }

    /**
     * Returns the first option with the given key, or null for a null or empty list or no match;
     * TextUtils.equals lets a null key match an option whose key is null.
     */
    public KeyValue findKeyValueByKey(ArrayList<KeyValue> os, String key) {
        if (os == null || os.isEmpty()) {
            return null;
        }
        for (KeyValue o : os) {
            if (TextUtils.equals(key, o.key)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Entry point once the detail arrives: it stores detail, options and rules, builds the type
     * names and fills the payment fields first, because the later steps read what they set. Then
     * handling-row visibility is decided and the mode-specific prefill runs.
     */
    @Override
    public void showDetail(AbnormalDetail detail) {
        dismissProgressDialog();
        detailData = detail;
        optionData = detailData.enumOptions;
        ruleData = detailData.setting;

        buildAbnTypeNames();
        fillApprovalFields();

        if (mode == MODE_MODIFY) {
            // These lookups assign companies directly without setResponsibilityCompany, so they
            // update the rows and fields without starting more segment or staff requests.
            if (!TextUtils.isEmpty(detailData.abnormalInfo.dutyCompanyId)) {
                for (KeyValue keyValue : optionData.getDutyCompanyId()) {
                    if (TextUtils.equals(keyValue.key, detailData.abnormalInfo.dutyCompanyId)) {
                        mCottResponsibilityPoint.setContent(keyValue.name);
                        responsibilityCompany = keyValue;
                    }
                }
            }
            if (!TextUtils.isEmpty(detailData.abnormalInfo.payeeCompanyId)) {
                for (KeyValue keyValue : optionData.getPayeeCompanys()) {
                    if (TextUtils.equals(keyValue.key, detailData.abnormalInfo.payeeCompanyId)) {
                        mCottReceivablesPoint.setContent(keyValue.name);
                        receivablesCompany = keyValue;
                    }
                }
            }

            if (!TextUtils.isEmpty(detailData.abnormalInfo.dutyUserId)) {
                for (KeyValue keyValue : optionData.dutyUserId) {
                    if (TextUtils.equals(keyValue.key, detailData.abnormalInfo.dutyUserId)) {
                        mCottResponsibilityUser.setContent(keyValue.name);
                        responsibilityUserId = keyValue.key;
                    }
                }
            }
            if (!TextUtils.isEmpty(detailData.abnormalInfo.payeeUserId)) {
                for (KeyValue keyValue : optionData.payeeUserId) {
                    if (TextUtils.equals(keyValue.key, detailData.abnormalInfo.payeeUserId)) {
                        mCottReceivablesUser.setContent(keyValue.name);
                        receivablesUserId = keyValue.key;
                    }
                }
            }
            if (!TextUtils.isEmpty(detailData.abnormalInfo.quantity)) {
                mCottOrderNumber.setContent(detailData.abnormalInfo.quantity);
            }
            if (!TextUtils.isEmpty(detailData.abnormalInfo.abnormalPrice)) {
                mCoteMoney.setContent(detailData.abnormalInfo.abnormalPrice);
            }
        }
        // bmsCheck with appoint shows both handling rows, bmsCheck without appoint hides both, and
        // no bmsCheck shows only the handling company; this overrides what init set.
        if (detail.bmsCheck) {
            if (detail.appoint) {
                mCottHandlePoint.setVisibility(View.VISIBLE);
                mCottHandlePromise.setVisibility(View.VISIBLE);
            } else {
                mCottHandlePoint.setVisibility(View.GONE);
                mCottHandlePromise.setVisibility(View.GONE);
            }
        } else {
            mCottHandlePoint.setVisibility(View.VISIBLE);
            mCottHandlePromise.setVisibility(View.GONE);
        }
        if (mode == MODE_MODIFY) {
            if (detail.bmsCheck) {
                fillEditDetail();
            } else {
                fillEditDetailNoApproval();
            }

        } else if (mode == MODE_CREATE) {

            // 根据单类型设置标题
            if (TextUtils.equals(category, batchCategory)) {
                mCottOrder.setTitle("异常批次");
            } else if (TextUtils.equals(category, orderCategory)) {
                mCottOrder.setTitle("异常运单");
            }
            if (optionData != null && optionData.canAddAbn != null) {
                for (KeyValue keyValue : optionData.canAddAbn) {
                    if (TextUtils.equals(category, keyValue.getKey())) {
                        mCottNumType.setContent(keyValue.getName());
                    }
                }

            }

        }

    }

    /**
     * Success of the direct operation: create mode posts a Record with the first entry of the
     * "abnormal_id" array and the caller's index, modify mode posts an AbnormalPlaceholder, then
     * the page closes.
     */
    @Override
    public void onOperateSuccess(int code, ApiResponse response) {
        dismissProgressDialog();
        mBtnBottom.setEnabled(true);
        showTips("操作成功");


        if (mode == MODE_CREATE) {
            Record placeholder = new Record();
            try {
                JSONObject object = new JSONObject(response.getData());

                if (object.has("abnormal_id")) {
                    JSONArray abnormalId = object.optJSONArray("abnormal_id");
                    if (abnormalId != null && abnormalId.length() > 0) {
                        placeholder.name = abnormalId.optString(0);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            placeholder.type = index;
            RxBus.getDefault().post(placeholder);
        } else if (mode == MODE_MODIFY) {
            RxBus.getDefault().post(new AbnormalPlaceholder());
        }

        finish();
    }

    /**
     * Failure of the direct operation keeps the page open with the button re-enabled so the user
     * can retry.
     */
    @Override
    public void showMessage(int code, String msg) {
        dismissProgressDialog();
        showTips(msg);
        mBtnBottom.setEnabled(true);
    }


    /**
     * Selects the options whose keys appear in promiseKeys, in the order of promises: options
     * A(k1), B(k2), C(k3) with keys [k3, k1] give A and C, shown as "A,C". A key listed twice adds
     * its option twice; with no match the selection is empty and the row keeps its previous text.
     */
    public void setPromiseSelection(ArrayList<KeyValue> promises, ArrayList<String> promiseKeys) {
        if (promises != null && !promises.isEmpty() && promiseKeys != null && !promiseKeys.isEmpty()) {
            promiseSelection = new ArrayList<>();
            StringBuilder nr = new StringBuilder();
            for (KeyValue keyValue : promises) {
                for (String key : promiseKeys) {
                    if (TextUtils.equals(keyValue.key, key)) {
                        promiseSelection.add(keyValue);
                        nr.append(keyValue.name);
                        nr.append(",");
                    }
                }

            }
            if (nr.length() > 0) {
                nr.delete(nr.length() - 1, nr.length());
                mCottHandlePromise.setContent(nr.toString());
            }
        }
    }


}
