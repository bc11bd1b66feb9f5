/*
 * Shows one abnormal record for audit or confirmation and submits the reviewer's decision with a
 * remark and optional images. onCreate reads the record id and button mode, then requests the
 * detail; showDetail stores it and, for auditors, pre-fills a form for the paying side and the
 * receiving side. Both sides are tracked in paired string fields (dutyType/duty/dutyUserId and
 * payeeType/payee/payeeUserId) that the pickers keep in step with the rows on screen. On pass, an
 * auditor whose form differs from the stored entry first sends an update request, and
 * onApprovalApplySucceeded continues the chain. Every path then uploads the picked images one at a
 * time through uploadNextImage and onImageList before submitAbnormal sends the audit. A successful
 * audit posts a refresh event and closes the screen.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.grid.ImageGridAdapter;
import assistant.common.widget.gallery.PhotoInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.BaseActivity;
import app.util.NumberUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.basic.ImagesUploadApi;
import com.talritix.assistant.api.reimburse.ApprovalApplyApi;
import com.talritix.assistant.api.reimburse.ApprovalAuditApi;
import com.talritix.assistant.components.abnormal.api.AbnormalInfoApi;
import com.talritix.assistant.components.abnormal.api.SegmentSugApi;
import com.talritix.assistant.components.abnormal.api.UserSugApi;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalDetail;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalInfo;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalListResult;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalOrderInfo;
import com.talritix.assistant.components.abnormal.model.detail.AbnormalRefreshEvent;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalSetting;
import com.talritix.assistant.components.abnormal.f1.detail.DownstreamInfo;
import com.talritix.assistant.components.abnormal.f1.detail.DutyPayInfo;
import com.talritix.assistant.components.abnormal.f1.detail.SelectOption;
import com.talritix.assistant.components.abnormal.f1.detail.StaffInfo;
import com.talritix.assistant.components.abnormal.presenter.AbnormalInfoPresenterImpl;
import com.talritix.assistant.components.abnormal.presenter.SegmentSugPresenter;
import com.talritix.assistant.h.staff.UserSugPresenter;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.presenter.misc.ImageUploadPresenter;
import com.talritix.assistant.presenter.reimburse.ApplyInfoSubmitPresenter;
import com.talritix.assistant.presenter.reimburse.AuditPresenter;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.widget.PickerDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for four presenters: image upload (onImageList), detail load
 * (showDetail, showDetailError, onMessage), the update request (onApprovalApply*) and the audit
 * request (onApprovalAudit*). All of them are created in init with this activity as their view.
 */
public class ExceptionApprovalActivity extends BaseActivity implements ImagesUploadApi.Listener, AbnormalInfoApi.View2, ApprovalApplyApi.View, ApprovalAuditApi.View{

    /**
     * Presenters built in init. They are held for the activity's lifetime and reused for every
     * submit attempt.
     */
    private ImagesUploadApi.Callback2 uploadPresenter;
    private AbnormalInfoPresenterImpl detailPresenter;
    private ApprovalAuditApi.Listener submitPresenter;
    private ApprovalApplyApi.Listener updatePresenter;
    /**
     * Position in imageAdapter.getImages() of the image being uploaded. Every submit path resets
     * it to 0 before the first upload, and onImageList advances it after each upload finishes.
     */
    private int uploadIndex = 0;
    /**
     * Collects the results of every finished upload in the current chain and is handed to
     * submitAbnormal once the last image is done. It is cleared together with uploadIndex so a
     * retry does not resend images from an earlier attempt.
     */
    private ArrayList<ImageBean> uploadedImages = new ArrayList<>();

    /**
     * 是否修改
     */
    private boolean modified = false;

    /**
     * Container of the editable paying/receiving form. showDetail shows it only for auditors, and
     * hides it again when the record has more than one pay entry.
     */
    @BindView(R.id.lin_modify)
    LinearLayout mLlModify;

    /**
     * Paying-side rows: type, party ("point" row, which holds a company, carrier, driver or fixed
     * name depending on the type), line (segment) and staff user. Each row is enabled or locked by
     * the type chosen in responsibilityType or loaded in showDetail.
     */
    @BindView(R.id.cott_responsibility_point)
    CreateOrderTextText mCottResponsibilityPoint;
    @BindView(R.id.cott_responsibility_line)
    CreateOrderTextText mCottResponsibilityLine;
    @BindView(R.id.cott_responsibility_type)
    CreateOrderTextText mCottResponsibilityType;
    @BindView(R.id.cott_responsibility_user)
    CreateOrderTextText mCottResponsibilityUser;
    /**
     * Receiving-side rows, mirroring the paying side and driven by payeeType.
     */
    @BindView(R.id.cott_receivables_line)
    CreateOrderTextText mCottReceivablesLine;
    @BindView(R.id.cott_receivables_point)
    CreateOrderTextText mCottReceivablesPoint;
    @BindView(R.id.cott_receivables_type)
    CreateOrderTextText mCottReceivablesType;
    @BindView(R.id.cott_receivables_user)
    CreateOrderTextText mCottReceivablesUser;
    /**
     * Free-text rows shown in place of the point row only when the type is "other".
     */
    @BindView(R.id.cote_responsibility_other)
    CreateOrderTextEdit mCoteResponsibilityOther;
    @BindView(R.id.cote_receivables_other)
    CreateOrderTextEdit mCoteReceivablesOther;

    /**
     * Amount field, pre-filled from the stored dpPrice and compared numerically with it in
     * submitApproval.
     */
    @BindView(R.id.cote_money)
    CreateOrderTextEdit mCoteMoney;

    /**
     * Reviewer remark, capped at 200 characters by the watcher in init. pass requires it to be
     * non-blank after trimming, and submitAbnormal sends its trimmed text.
     */
    @BindView(R.id.ev_content)
    EditText mEvContent;

    @BindView(R.id.tv_text_count)
    TextView mTvTextCount;
    /**
     * Button labels are replaced in init according to buttonType; cancel() also branches on the
     * same value.
     */
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_pass)
    TextView mTvPass;

    /**
     * Attachment grid, four columns wide, holding at most ten images (set in init).
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Staff lists of the selected companies, written when the lookup started in
     * setResponsibilityCompany or setReceivablesCompany succeeds.
     */
    ArrayList<StaffInfo> responsibilityUsers;
    ArrayList<StaffInfo> receivablesUsers;

    /**
     * Copy of detail.enumOptions: the company lists for the point pickers and the dutyPay type
     * options. It stays null until showDetail runs, and every picker that needs it checks for null
     * first.
     */
    private AbnormalListResult.FilterOptions billConfig;
    /**
     * Copy of detail.setting. Its dutyTypes.select and payeeTypes.select lists decide which
     * dutyPay options each type picker offers.
     */
    private AbnormalSetting payTypeConfig;


    /**
     * Currently selected companies. A company whose type is "5" triggers a segment lookup and
     * enables the line row; pass refuses when both are set with the same key.
     */
    private KeyValue responsibilityCompany;
    private KeyValue receivablesCompany;
    /**
     * Segment lists loaded for the selected company, and the chosen segment. Only the chosen
     * segment's downstream value is compared and sent by submitApproval.
     */
    private ArrayList<DownstreamInfo> responsibilityLines;
    private DownstreamInfo responsibilitySegment;
    private ArrayList<DownstreamInfo> receivablesLines;
    private DownstreamInfo receivablesSegment;
    /**
     * 付款责任员工ID
     */
    private String dutyUserId = "";

    /**
     * 付款责任类型
     */
    private String dutyType = "";


    /**
     * 付款责任id
     */
    private String duty = "";

    /**
     * 收款责任员工ID
     */
    private String payeeUserId = "";

    /**
     * 收款责任类型
     */
    private String payeeType = "";

    /**
     * 收款责任id
     */
    private String payee = "";

    /**
     * Source of the images to upload. Its getImages() size decides whether a submit starts with an
     * upload or goes straight to submitAbnormal.
     */
    private ImageGridAdapter imageAdapter;

    /**
     * Audit state sent by submitAbnormal. It is assigned immediately before each submit chain: "1"
     * on every pass path and "3" on the refuse path in cancel().
     */
    private String approveState;

    /**
     * Record id read from the intent extras. It is used both to load the detail and as the id in
     * the audit request.
     */
    private String abnormalId;

    /**
     * Staff search dialogs created once in init and shown by responsibilityUser and
     * receivablesUser.
     */
    PickerDialog responsibilityUserDialog;
    PickerDialog receivablesUserDialog;

    /**
     * Loaded record. It stays null until showDetail runs, so pass and refuse return early while it
     * is missing, because submitApproval and submitAbnormal dereference it.
     */
    private AbnormalDetail detail;

    /**
     * Mode from the intent: "confirm" or "audit". Any other value keeps the layout's labels, and
     * the cancel button then does nothing.
     */
    private String buttonType;


    /**
     * Order info from the loaded detail, holding carriers, drivers and the cor/cee names and ids.
     * The "cor", "cee", "carrier" and "driver" types fill their party rows from it.
     */
    private AbnormalOrderInfo carrierInfo;


    /**
     * Order matters here. Views must be bound before init touches them, and the extras must be
     * read before init, because init uses buttonType and its detail request sends abnormalId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_exception_approval);
        ButterKnife.bind(this);
        readIntentExtras();
        init();
    }

    /**
     * Builds the presenters, the image grid, the remark watcher, the button labels and the two
     * staff pickers. It also starts the detail request, whose answer arrives later in showDetail.
     */
    private void init(){

        initAppBar("异常审批", true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        imageAdapter = new ImageGridAdapter(this);
        uploadPresenter = new ImageUploadPresenter(this);
        detailPresenter = new AbnormalInfoPresenterImpl(this);
        submitPresenter = new AuditPresenter(this);
        updatePresenter = new ApplyInfoSubmitPresenter(this);

        // The image limit is set before the adapter is attached to the grid.
        imageAdapter.setMaxSize(10);
        mRecyclerView.setAdapter(imageAdapter);
        // Asynchronous request: fields such as detail and billConfig stay null until showDetail is
        // called back.
        requestAuditInfo();

        // Keeps the remark at 200 characters and updates the counter. Only afterTextChanged does
        // any work.
        mEvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = mEvContent.getText().toString();
                // Over-long input is cut and the cursor moved to the end. setText fires this
                // watcher again, and that second pass, now at exactly 200 characters, updates the
                // counter. For example, pasting text that brings the remark to 230 characters
                // leaves 200 characters and shows "200/200".
                if (content.length() > 200){
                    mEvContent.setText(content.substring(0, 200));
                    mEvContent.setSelection(200);
                }else {
                    mTvTextCount.setText(content.length() + "/200");
                }
            }
        });

        // Relabels the two buttons per mode: "confirm" mode has confirm and cancel actions, and
        // "audit" mode has pass and refuse actions.
        if (TextUtils.equals(buttonType,"confirm")){
            mTvPass.setText("确认");
            mTvCancel.setText("取消");
        }else if (TextUtils.equals(buttonType,"audit")){
            mTvPass.setText("通过");
            mTvCancel.setText("拒绝");
        }

        // Paying-side staff picker. Choosing a staff member fills the user row and dutyUserId,
        // then selects that staff member's company as the paying company.
        responsibilityUserDialog = new PickerDialog()
                .with(this)
                .setHint("请输入付款员工")
                .setOnItemClickListener(new PickerDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object model) {
                        // Builds a company KeyValue from the staff record's companyId and
                        // shortName. The company type is copied from the matching entry of
                        // enumOptions.getDutyCompanyId (the last match wins), so the type "5"
                        // segment lookup also works for companies reached through a staff member.
                        // This reads detail, which is set only after showDetail.
                        StaffInfo user = (StaffInfo) model;
                        mCottResponsibilityUser.setContent(user.display);
                        dutyUserId = user.id;
                        KeyValue responsibility = new KeyValue();
                        responsibility.key = user.companyId;
                        responsibility.name = user.shortName;
                        for (KeyValue item : detail.enumOptions.getDutyCompanyId()){
                            if (TextUtils.equals(responsibility.key,item.key)){
                                responsibility.type = item.type;
                            }
                        }
                        // setResponsibilityCompany also overwrites duty with the company key and
                        // starts the segment and staff lookups for it.
                        setResponsibilityCompany(responsibility);
                    }
                })
                .setQueryListener(new PickerDialog.QueryListener() {
                    // Each query creates a new UserSugPresenter whose results go to
                    // ResponsibilityUserSugView. The search is scoped to the current paying
                    // company's key, or to "" when none is selected yet.
                    @Override
                    public void onQuery(String query) {
                        new UserSugPresenter(new ResponsibilityUserSugView(ExceptionApprovalActivity.this))
                                .search(responsibilityCompany != null? responsibilityCompany.key:"", query);
                    }
                });

        // Receiving-side staff picker, mirroring the paying one. It takes company types from
        // enumOptions.getPayeeCompanys, writes payeeUserId and selects the receiving company.
        receivablesUserDialog = new PickerDialog()
                .with(this)
                .setHint("请输入收款员工")
                .setOnItemClickListener(new PickerDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object model) {
                        StaffInfo user = (StaffInfo) model;
                        mCottReceivablesUser.setContent(user.display);
                        payeeUserId = user.id;
                        KeyValue receivables = new KeyValue();
                        receivables.key = user.companyId;
                        receivables.name = user.shortName;
                        for (KeyValue item : detail.enumOptions.getPayeeCompanys()){
                            if (TextUtils.equals(receivables.key,item.key)){
                                receivables.type = item.type;
                            }
                        }
                        setReceivablesCompany(receivables);
                    }
                })
                .setQueryListener(new PickerDialog.QueryListener() {
                    @Override
                    public void onQuery(String query) {
                        new UserSugPresenter(new ReceivablesUserSugView(ExceptionApprovalActivity.this))
                                .search(receivablesCompany != null?receivablesCompany.key:"", query);
                    }
                });

    }

    /**
     * Opens the party picker for the current receiving type. "point" lists the payee companies,
     * "carrier" lists carriers and "driver" lists drivers. Any other type, or a missing list,
     * shows nothing; for carrier and driver an empty list shows a tip instead.
     */
    @OnClick(R.id.cott_receivables_point)
    void receivablesPoint(){
        if (TextUtils.equals("point",payeeType)){
            if (null != billConfig && null != billConfig.getPayeeCompanys()){
                List<String> items = new ArrayList<>();
                for (KeyValue item : billConfig.getPayeeCompanys()){
                    items.add(item.name);
                }
                ActionSheet.create(ExceptionApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(items.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                // The staff member and segment belong to the previous company, so
                                // they are cleared before the new company is applied.
                                // setReceivablesCompany then sets payee to the new company's key.
                                mCottReceivablesUser.setContent("");
                                payeeUserId = "";
                                setReceivablesSegment(null);
                                setReceivablesCompany(billConfig.getPayeeCompanys().get(position));
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {}
                        }).show();
            }
        } else if (TextUtils.equals("carrier", payeeType)){
            if (null != carrierInfo && null != carrierInfo.carriers && carrierInfo.carriers.size() > 0){
                // items and ids are filled in the same loop, so a sheet position indexes both. For
                // example, picking position 1 shows the second carrier's name and stores its
                // carrierId in payee.
                List<String> items = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (AbnormalOrderInfo.CarrierInfo item : carrierInfo.carriers){
                    items.add(item.carrierName);
                    ids.add(item.carrierId);
                }
                ActionSheet.create(ExceptionApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(items.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                mCottReceivablesPoint.setContent(items.get(position));
                                payee = ids.get(position);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                            }
                        }).show();
            } else {
                showTips("暂无数据");
            }
        } else if (TextUtils.equals("driver", payeeType)){
            if (null != carrierInfo && null != carrierInfo.drivers && carrierInfo.drivers.size() > 0){
                List<String> items = new ArrayList<>();
                for (AbnormalOrderInfo.DriverInfo item : carrierInfo.drivers){
                    items.add(item.name);
                }
                ActionSheet.create(ExceptionApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(items.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                mCottReceivablesPoint.setContent(items.get(position));
                                // For drivers the list holds names only, so payee receives the
                                // driver's name rather than an id.
                                payee = items.get(position);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                            }
                        }).show();
            } else {
                showTips("暂无数据");
            }
        }
    }

    /**
     * Offers the receiving types from billConfig.dutyPay, keeping only those whose appTypeName
     * appears in payTypeConfig.payeeTypes.select. For example, with dutyPay options point, cor and
     * other and a select list of [point, other], the sheet shows two entries whose ids are "point"
     * and "other". If the select list is missing or empty, the method returns inside the loop and
     * no sheet appears.
     */
    @OnClick(R.id.cott_receivables_type)
    void receivablesType(){
        if (null != billConfig && null != billConfig.dutyPay && billConfig.dutyPay.size() > 0){
            List<String> items = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (SelectOption item : billConfig.dutyPay){
                if (null != payTypeConfig && null != payTypeConfig.payeeTypes &&
                        null != payTypeConfig.payeeTypes.select && payTypeConfig.payeeTypes.select.size() > 0){
                    if (payTypeConfig.payeeTypes.select.contains(item.appTypeName)){
                        items.add(item.display);
                        ids.add(item.appTypeName);
                    }
                } else {
                    return;
                }
            }
            ActionSheet.create(ExceptionApprovalActivity.this, getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(items.toArray(new String[0]))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int position) {
                            // Picking a type first resets the whole receiving side: party,
                            // company, segment and staff member are cleared. The user, line and
                            // other rows are then hidden and the point row shown, so the branches
                            // below start from a known state.
                            mCottReceivablesType.setContent(items.get(position));
                            payeeType = ids.get(position);

                            mCottReceivablesPoint.setContent("");
                            payee = "";
                            receivablesCompany = null;
                            setReceivablesSegment(null);
                            mCottReceivablesUser.setContent("");
                            payeeUserId = "";

                            mCottReceivablesUser.setVisibility(View.GONE);
                            mCottReceivablesLine.setVisibility(View.GONE);
                            mCoteReceivablesOther.setVisibility(View.GONE);
                            mCottReceivablesPoint.setVisibility(View.VISIBLE);

                            // Per type. "point" unlocks all three rows for manual picking. "cor"
                            // and "cee" fill the party from the order and lock everything.
                            // "carrier" and "driver" pre-select the first entry but leave the
                            // point row enabled so another can be chosen. "other" swaps the point
                            // row for the free-text row. When the order lacks the needed data,
                            // payee stays "" and the enabled states are left unchanged.
                            if (TextUtils.equals("point", payeeType)){
                                mCottReceivablesUser.setVisibility(View.VISIBLE);

                                mCottReceivablesPoint.setTitleEnable(true);
                                mCottReceivablesPoint.setEnabled(true);

                                mCottReceivablesLine.setTitleEnable(true);
                                mCottReceivablesLine.setEnabled(true);

                                mCottReceivablesUser.setTitleEnable(true);
                                mCottReceivablesUser.setEnabled(true);
                            } else if (TextUtils.equals("cor", payeeType)){
                                if (null != carrierInfo && !TextUtils.isEmpty(carrierInfo.corName)){
                                    mCottReceivablesPoint.setContent(carrierInfo.corName);
                                    payee = carrierInfo.corId;

                                    mCottReceivablesPoint.setTitleEnable(false);
                                    mCottReceivablesPoint.setEnabled(false);

                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);

                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("cee", payeeType)){
                                if (null != carrierInfo && !TextUtils.isEmpty(carrierInfo.ceeName)){
                                    mCottReceivablesPoint.setContent(carrierInfo.ceeName);
                                    payee = carrierInfo.ceeId;

                                    mCottReceivablesPoint.setTitleEnable(false);
                                    mCottReceivablesPoint.setEnabled(false);

                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);

                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("carrier", payeeType)){
                                if (null != carrierInfo && null != carrierInfo.carriers && carrierInfo.carriers.size() > 0){
                                    mCottReceivablesPoint.setContent(carrierInfo.carriers.get(0).carrierName);
                                    payee = carrierInfo.carriers.get(0).carrierId;

                                    mCottReceivablesPoint.setTitleEnable(true);
                                    mCottReceivablesPoint.setEnabled(true);

                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);

                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("driver", payeeType)){
                                if (null != carrierInfo && null != carrierInfo.drivers && carrierInfo.drivers.size() > 0){
                                    mCottReceivablesPoint.setContent(carrierInfo.drivers.get(0).name);
                                    payee = carrierInfo.drivers.get(0).name;

                                    mCottReceivablesPoint.setTitleEnable(true);
                                    mCottReceivablesPoint.setEnabled(true);

                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);

                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("other", payeeType)){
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
                        public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                        }
                    }).show();
        }
    }

    /**
     * Opens the receiving staff search. Its query listener limits results to receivablesCompany
     * when one is set.
     */
    @OnClick(R.id.cott_receivables_user)
    void receivablesUser(){
        receivablesUserDialog.show(getFragmentManager(), "");
    }

    /**
     * Paying-side counterpart of receivablesPoint, with the same lists and the same way of writing
     * ids into duty. An empty carrier or driver list simply shows nothing here.
     */
    @OnClick(R.id.cott_responsibility_point)
    void responsibilityPoint(){
        if (TextUtils.equals("point", dutyType)) {
            if (null != billConfig && null != billConfig.getDutyCompanyId()){
                List<String> items = new ArrayList<>();
                for (KeyValue item : billConfig.getDutyCompanyId()){
                    items.add(item.name);
                }
                ActionSheet.create(ExceptionApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(items.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                // Clears the staff member and segment of the previous company
                                // before applying the new one, which also sets duty to the new
                                // key.
                                mCottResponsibilityUser.setContent("");
                                dutyUserId = "";
                                setResponsibilitySegment(null);
                                setResponsibilityCompany(billConfig.getDutyCompanyId().get(position));
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {}
                        }).show();
            }
        } else if (TextUtils.equals("carrier", dutyType)){
            if (null != carrierInfo && null != carrierInfo.carriers && carrierInfo.carriers.size() > 0){
                List<String> items = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (AbnormalOrderInfo.CarrierInfo item : carrierInfo.carriers){
                    items.add(item.carrierName);
                    ids.add(item.carrierId);
                }
                ActionSheet.create(ExceptionApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(items.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                mCottResponsibilityPoint.setContent(items.get(position));
                                duty = ids.get(position);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                            }
                        }).show();
            }
        } else if (TextUtils.equals("driver", dutyType)){
            if (null != carrierInfo && null != carrierInfo.drivers && carrierInfo.drivers.size() > 0){
                List<String> items = new ArrayList<>();
                for (AbnormalOrderInfo.DriverInfo item : carrierInfo.drivers){
                    items.add(item.name);
                }
                ActionSheet.create(ExceptionApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(items.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                mCottResponsibilityPoint.setContent(items.get(position));
                                // As on the receiving side, a driver is stored in duty by name.
                                duty = items.get(position);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                            }
                        }).show();
            }
        }
    }

    /**
     * Paying-side type picker, filtered by payTypeConfig.dutyTypes.select and with the same early
     * return when that list is missing or empty. Unlike the receiving side, the "carrier" and
     * "driver" types lock the point row after pre-selecting the first entry.
     */
    @OnClick(R.id.cott_responsibility_type)
    void responsibilityType(){
        if (null != billConfig && null != billConfig.dutyPay && billConfig.dutyPay.size() > 0){
            List<String> items = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (SelectOption item : billConfig.dutyPay){
                if (null != payTypeConfig && null != payTypeConfig.dutyTypes &&
                        null != payTypeConfig.dutyTypes.select && payTypeConfig.dutyTypes.select.size() > 0){
                    if (payTypeConfig.dutyTypes.select.contains(item.appTypeName)){
                        items.add(item.display);
                        ids.add(item.appTypeName);
                    }
                } else {
                    return;
                }
            }
            ActionSheet.create(ExceptionApprovalActivity.this, getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(items.toArray(new String[0]))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int position) {
                            mCottResponsibilityType.setContent(items.get(position));
                            dutyType = ids.get(position);

                            // Resets the paying party, company, segment and staff member, then
                            // hides the user and other rows before the type-specific branch
                            // re-shows what it needs.
                            mCottResponsibilityPoint.setContent("");
                            duty = "";
                            responsibilityCompany = null;
                            setResponsibilitySegment(null);
                            mCottResponsibilityUser.setContent("");
                            dutyUserId = "";

                            mCottResponsibilityUser.setVisibility(View.GONE);
                            mCoteResponsibilityOther.setVisibility(View.GONE);
                            mCottResponsibilityPoint.setVisibility(View.VISIBLE);
                            if (TextUtils.equals("point", dutyType)){
                                mCottResponsibilityUser.setVisibility(View.VISIBLE);

                                mCottResponsibilityPoint.setTitleEnable(true);
                                mCottResponsibilityPoint.setEnabled(true);

                                mCottResponsibilityLine.setTitleEnable(true);
                                mCottResponsibilityLine.setEnabled(true);

                                mCottResponsibilityUser.setTitleEnable(true);
                                mCottResponsibilityUser.setEnabled(true);
                            } else if (TextUtils.equals("cor", dutyType)){
                                if (null != carrierInfo && !TextUtils.isEmpty(carrierInfo.corName)){
                                    mCottResponsibilityPoint.setContent(carrierInfo.corName);
                                    duty = carrierInfo.corId;

                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);

                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);

                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("cee", dutyType)){
                                if (null != carrierInfo && !TextUtils.isEmpty(carrierInfo.ceeName)){
                                    mCottResponsibilityPoint.setContent(carrierInfo.ceeName);
                                    duty = carrierInfo.ceeId;

                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);

                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);

                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("carrier", dutyType)){
                                if (null != carrierInfo && null != carrierInfo.carriers && carrierInfo.carriers.size() > 0){
                                    mCottResponsibilityPoint.setContent(carrierInfo.carriers.get(0).carrierName);
                                    duty = carrierInfo.carriers.get(0).carrierId;

                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);

                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);

                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("driver", dutyType)){
                                if (null != carrierInfo && null != carrierInfo.drivers && carrierInfo.drivers.size() > 0){
                                    mCottResponsibilityPoint.setContent(carrierInfo.drivers.get(0).name);
                                    duty = carrierInfo.drivers.get(0).name;

                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);

                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);

                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("other", dutyType)){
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
                        public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                        }
                    }).show();
        }
    }

    /**
     * Opens the paying staff search, scoped to responsibilityCompany when one is set.
     */
    @OnClick(R.id.cott_responsibility_user)
    void responsibilityUser(){
        responsibilityUserDialog.show(getFragmentManager(), "");
    }

    /**
     * Segment picker for the paying company. It does anything only when the company has type "5"
     * and a segment list has been loaded. A loaded but empty list shows a tip, and any other case
     * is ignored silently.
     */
    @OnClick(R.id.cott_responsibility_line)
    void responsibilityline(){
        if (null != responsibilityCompany && TextUtils.equals("5", responsibilityCompany.type) && responsibilityLines != null){
            List<String> items = new ArrayList<>();
            for (DownstreamInfo item : responsibilityLines){
                items.add(item.segmentName);
            }
            if (items.size() > 0){
                ActionSheet.create(ExceptionApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(items.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                // Stores the whole DownstreamInfo. submitApproval compares and
                                // sends only its downstream value.
                                setResponsibilitySegment(responsibilityLines.get(position));
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {}
                        }).show();
            } else {
                showTips("暂无付款线路");
            }
        }
    }

    /**
     * Receiving-side segment picker with the same type "5" and loaded-list conditions as
     * responsibilityline.
     */
    @OnClick(R.id.cott_receivables_line)
    void receivablesLine(){
        if (null != receivablesCompany && TextUtils.equals("5", receivablesCompany.type) && receivablesLines != null){
            List<String> items = new ArrayList<>();
            for (DownstreamInfo item : receivablesLines){
                items.add(item.segmentName);
            }
            if (items.size() > 0){
                ActionSheet.create(ExceptionApprovalActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(items.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                setReceivablesSegment(receivablesLines.get(position));
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {}
                        }).show();
            } else {
                showTips("暂无收款线路");
            }
        }
    }

    /**
     * Checks run in this order before the confirmation dialog: the two sides must not name the
     * same company (checked only when both are selected), the detail must be loaded, and the
     * remark must be non-blank. The neutral button closes the dialog without doing anything.
     */
    @OnClick(R.id.tv_pass)
    void pass(){
        // For example, paying and receiving companies that both have key "A" show a tip and stop
        // here.
        if (null != responsibilityCompany && null != receivablesCompany){
            if (TextUtils.equals(responsibilityCompany.key, receivablesCompany.key)){
                showTips("付款网点和收款网点不能相同");
                return;
            }
        }
        // Approving needs the loaded record, because submitApproval and submitAbnormal read it.
        if (detail == null || detail.abnormalInfo == null){
            return;
        }
        if (TextUtils.isEmpty(mEvContent.getText().toString().trim())){
            showTips("请填写处理意见");
            return;
        }

        new DialogHelper(ExceptionApprovalActivity.this)
                .setMessage("是否确认通过")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitApproval();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

    }

    /**
     * In "confirm" mode, confirming simply closes the screen without any request. In "audit" mode
     * it is a refusal: after the detail check, it uploads the images and sends the audit with
     * state "3" through the same chain as pass, with no remark check.
     */
    @OnClick(R.id.tv_cancel)
    void cancel(){
        if (TextUtils.equals(buttonType,"confirm")){
            new DialogHelper(ExceptionApprovalActivity.this)
                    .setMessage("是否确认取消")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }else if (TextUtils.equals(buttonType,"audit")){

            if (detail == null || detail.abnormalInfo == null){
                return;
            }
            new DialogHelper(ExceptionApprovalActivity.this)
                    .setMessage("是否确认拒绝")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Resets the upload chain so it starts from the first image with an
                            // empty result list, even after an earlier failed attempt.
                            uploadIndex = 0;
                            uploadedImages.clear();
                            approveState = "3";
                            if (imageAdapter.getImages().size() > 0){
                                uploadNextImage();
                            } else {
                                submitAbnormal(null);
                            }
                        }
                    })
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }


    /**
     * Sends the pass decision. Non-auditors go straight to the upload and audit chain with state
     * "1". Auditors first compare the form with the stored pay entry; if anything differs, an
     * update request is sent and the chain continues in onApprovalApplySucceeded. Otherwise they
     * take the same direct path.
     */
    private void submitApproval(){

        showProgressDialog("");

        // The button stays disabled until a failure callback, onMessage or the audit success
        // handler enables it again, which blocks repeated taps while requests are running.
        mTvPass.setEnabled(false);

        if (detail.isAuditor){

            DutyPayInfo dutyPayInfo;
            // Uses the record's first pay entry, or an empty one when there is none. The loaded
            // entry is changed in place, so a later attempt compares against values already copied
            // from the form. modified is a field that is never reset here, so once set it stays
            // true for later attempts.
            if (detail.abnormalInfo.dutyPayInfo.size() > 0){
                dutyPayInfo = detail.abnormalInfo.dutyPayInfo.get(0);
            } else {
                dutyPayInfo = new DutyPayInfo();
            }

            // 金额
            if (NumberUtils.parseDoubleSafe(dutyPayInfo.dpPrice) != NumberUtils.parseDoubleSafe(mCoteMoney.getContent())){
                dutyPayInfo.dpPrice = mCoteMoney.getContent();
                modified = true;
            }

            // 付款责任类型
            if (!TextUtils.equals(dutyPayInfo.dutyType, dutyType)){
                dutyPayInfo.dutyType = dutyType;
                modified = true;
            }

            if (!TextUtils.equals(dutyPayInfo.duty, duty)){
                dutyPayInfo.duty = duty;
                modified = true;
            }

            // 付款责任线路
            if (responsibilitySegment  != null && !TextUtils.equals(dutyPayInfo.dutyDownstream, responsibilitySegment.downstream)){
                dutyPayInfo.dutyDownstream = responsibilitySegment.downstream;
                modified = true;
            }

            // 付款责任员工
            if (!TextUtils.equals(dutyPayInfo.dutyUserId, dutyUserId)){
                dutyPayInfo.dutyUserId = dutyUserId;
                modified = true;
            }

            // 收款责任类型
            if (!TextUtils.equals(dutyPayInfo.payeeType, payeeType)){
                dutyPayInfo.payeeType = payeeType;
                modified = true;
            }

            if (!TextUtils.equals(dutyPayInfo.payee, payee)){
                dutyPayInfo.payee = payee;
                modified = true;
            }

            // 收款责任线路
            if (receivablesSegment != null && !TextUtils.equals(dutyPayInfo.payeeDownstream, receivablesSegment.downstream)){
                dutyPayInfo.payeeDownstream = receivablesSegment.downstream;
                modified = true;
            }

            // 收款责任员工
            if (!TextUtils.equals(dutyPayInfo.payeeUserId, payeeUserId)){
                dutyPayInfo.payeeUserId = payeeUserId;
                modified = true;
            }

            // Builds the update request: {operation:"add_abnormal", apply_data:{od_link_ids:[..],
            // op_type:"update", category:"1", abnormal_id, abnormal_info:{...},
            // od_basic_ids:[..]}}. The reply arrives in onApprovalApplySucceeded or
            // onApprovalApplyFailed.
            if (modified){
                JsonObject jsonObject = new JsonObject();
                JsonObject apply_data = new JsonObject();
                JsonObject abnormalInfo = new JsonObject();
                JsonArray ids = new JsonArray();
                JsonArray basicIds = new JsonArray();
                JsonArray assignPermission = new JsonArray();

                AbnormalInfo abnormal = detail.abnormalInfo;

                jsonObject.addProperty("operation","add_abnormal");

                ids.add(abnormal.odLinkId);
                apply_data.add("od_link_ids", ids);
                apply_data.addProperty("op_type","update");
                apply_data.addProperty("category","1");
                apply_data.addProperty("abnormal_id",abnormal.abnormalId);

                abnormalInfo.addProperty("id",abnormal.abnormalId);
                abnormalInfo.addProperty("od_link_id",abnormal.odLinkId);
                abnormalInfo.addProperty("od_basic_id",abnormal.odBasicId);
                abnormalInfo.addProperty("number",abnormal.number);
                abnormalInfo.addProperty("type",abnormal.type);
                abnormalInfo.addProperty("quantity",abnormal.quantity);
                abnormalInfo.addProperty("add_company_id",abnormal.addCompanyId);
                abnormalInfo.addProperty("add_user_id",abnormal.addUserId);
                abnormalInfo.addProperty("assign_company_id",abnormal.assignCompanyId);
                abnormalInfo.addProperty("state",abnormal.state);
                abnormalInfo.addProperty("category",abnormal.category);
                abnormalInfo.addProperty("abnormal_price",dutyPayInfo.dpPrice);

                // The assign permissions are copied one by one into a JSON array.
                for (String item: abnormal.assignPermission){
                    assignPermission.add(item);
                }
                abnormalInfo.add("assign_permission", assignPermission);

                abnormalInfo.addProperty("abn_expense",abnormal.abnExpense);
                abnormalInfo.addProperty("add_time",abnormal.addTime);
                abnormalInfo.addProperty("rmk",abnormal.rmk);
                abnormalInfo.addProperty("duty_company_id",abnormal.dutyCompanyId);
                abnormalInfo.addProperty("duty_user_id",abnormal.dutyUserId);
                abnormalInfo.addProperty("duty_downstream",abnormal.dutyDownstream);
                abnormalInfo.addProperty("payee_company_id",abnormal.payeeCompanyId);
                abnormalInfo.addProperty("payee_user_id",abnormal.payeeUserId);
                abnormalInfo.addProperty("payee_downstream",abnormal.payeeDownstream);

                // duty_pay_info always holds exactly one object. Each null string is replaced by
                // "", so every key is always present in the request.
                JsonArray dutyPayInfos = new JsonArray();
                JsonObject d = new JsonObject();
                if (dutyPayInfo.dutyType != null){
                    d.addProperty("duty_type",dutyPayInfo.dutyType);
                } else {
                    d.addProperty("duty_type","");
                }
                if (dutyPayInfo.duty != null){
                    d.addProperty("duty",dutyPayInfo.duty);
                }else {
                    d.addProperty("duty","");
                }

                if (dutyPayInfo.dutyDownstream != null){
                    d.addProperty("duty_downstream",dutyPayInfo.dutyDownstream);
                }else {
                    d.addProperty("duty_downstream","");
                }

                if (dutyPayInfo.dutyUserId != null){
                    d.addProperty("duty_user_id",dutyPayInfo.dutyUserId);
                }else {
                    d.addProperty("duty_user_id","");
                }

                if (dutyPayInfo.payeeType != null){
                    d.addProperty("payee_type",dutyPayInfo.payeeType);
                }else {
                    d.addProperty("payee_type","");
                }

                if (dutyPayInfo.payee != null){
                    d.addProperty("payee",dutyPayInfo.payee);
                }else {
                    d.addProperty("payee","");
                }

                if (dutyPayInfo.payeeDownstream != null){
                    d.addProperty("payee_downstream",dutyPayInfo.payeeDownstream);
                }else {
                    d.addProperty("payee_downstream","");
                }

                if (dutyPayInfo.payeeUserId != null){
                    d.addProperty("payee_user_id",dutyPayInfo.payeeUserId);
                }else {
                    d.addProperty("payee_user_id","");
                }

                d.addProperty("dp_price",dutyPayInfo.dpPrice);
                dutyPayInfos.add(d);
                abnormalInfo.add("duty_pay_info",dutyPayInfos);


                // The record's existing images are sent again as type/name/path objects, skipping
                // null entries and the grid's add-icon placeholder. A null list yields an empty
                // array.
                JsonArray imgs = new JsonArray();
                if (abnormal.addImgs != null){
                    for(ImageBean img:abnormal.addImgs){
                        if (img != null && !img.isAddIcon()){
                            JsonObject im = new JsonObject();
                            im.addProperty("type",img.type);
                            im.addProperty("name",img.name);
                            im.addProperty("path",img.path);
                            imgs.add(im);
                        }
                    }
                }
                abnormalInfo.add("add_imgs",imgs);
                apply_data.add("abnormal_info",abnormalInfo);

                basicIds.add(abnormal.odBasicId);
                apply_data.add("od_basic_ids",basicIds);

                jsonObject.add("apply_data",apply_data);
                updatePresenter.submitApply(jsonObject.toString());

            }else {
                // Unchanged auditor form: no update request is sent, and the flow is the same as
                // for a non-auditor.
                uploadIndex = 0;
                uploadedImages.clear();
                approveState = "1";
                if (imageAdapter.getImages().size() > 0){
                    uploadNextImage();
                } else {
                    submitAbnormal(null);
                }
            }

        }else {
            uploadIndex = 0;
            uploadedImages.clear();
            approveState = "1";
            if (imageAdapter.getImages().size() > 0){
                uploadNextImage();
            } else {
                submitAbnormal(null);
            }
        }



    }

    /**
     * Reads the keys written by start(). Without extras, abnormalId and buttonType stay null, so
     * the detail is requested with a null id and neither button mode matches.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            abnormalId = bundle.getString("abnormalId");
            buttonType = bundle.getString("button");

        }
    }

    /**
     * Called once per finished upload. The index advances even when the returned list is null or
     * empty, so that image is skipped rather than retried. For example, with 3 images: upload 0
     * returns and the index becomes 1, then 2, then 3; at 3 the chain stops and submitAbnormal
     * receives everything collected.
     */
    @Override
    public void onImageList(ArrayList<ImageBean> imageList) {

        uploadIndex++;
        if (null != imageList && imageList.size() > 0){
            uploadedImages.addAll(imageList);
        }

        if (uploadIndex < imageAdapter.getImages().size()){
            uploadNextImage();
        } else {
            submitAbnormal(uploadedImages);
        }
    }

    /**
     * Only the progress dialog is closed. detail stays null, so the pass and refuse buttons return
     * early.
     */
    @Override
    public void showDetailError(String msg) {
        dismissProgressDialog();
    }

    /**
     * General message from a presenter: shows it and re-enables the pass button that
     * submitApproval disabled.
     */
    @Override
    public void onMessage(String msg) {
        showTips(msg);
        dismissProgressDialog();
        mTvPass.setEnabled(true);
    }

    /**
     * The grid entry at uploadIndex is cast to PhotoInfo and uploaded under the "abnormal"
     * category. The result returns through onImageList.
     */
    private void uploadNextImage(){
        uploadPresenter.onImage("abnormal", (PhotoInfo) imageAdapter.getImages().get(uploadIndex));
    }

    /**
     * Loads the detail in "audit" mode. The answer comes back in showDetail or showDetailError.
     */
    private void requestAuditInfo(){
        showProgressDialog("");
        detailPresenter.load(abnormalId, "audit");
    }

    /**
     * Last step of every submit chain. images is null when the grid was empty. Callers only reach
     * this after pass or refuse has checked that detail and its abnormalInfo are loaded.
     */
    private void submitAbnormal(ArrayList<ImageBean> images){
       submitPresenter.onAuditSubmit("add_abnormal", abnormalId, approveState, mEvContent.getText().toString().trim(), detail.abnormalInfo.number, images);
    }

    /**
     * An empty reply, "[]" or "{}" counts as success. Otherwise the data is parsed as an object,
     * and a non-empty "failed_detail" array shows the first failure's "msg" in a dialog and keeps
     * the screen open. On success, an AbnormalRefreshEvent is posted on RxBus before the screen
     * closes.
     */
    @Override
    public void onApprovalAuditSucceeded(ApiResponse response) {
        dismissProgressDialog();
        mTvPass.setEnabled(true);

        try {
            if (!TextUtils.isEmpty(response.getData()) && !TextUtils.equals("[]",response.getData()) && !TextUtils.equals("{}",response.getData())){
                JSONObject jsonObject;
                jsonObject = new JSONObject(response.getData());
                if (jsonObject.has("failed_detail")){
                    JSONArray jsonArray = jsonObject.getJSONArray("failed_detail");
                    if (jsonArray.length() > 0){
                        JSONObject firstFailure = jsonArray.getJSONObject(0);
                        new DialogHelper(ExceptionApprovalActivity.this)
                                .setMessage(firstFailure.getString("msg"))
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }else {
                        RxBus.getDefault().post(new AbnormalRefreshEvent());
                        finish();
                    }
                }else{
                    RxBus.getDefault().post(new AbnormalRefreshEvent());
                    finish();
                }
            }else{
                RxBus.getDefault().post(new AbnormalRefreshEvent());
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * This is the second half of the auditor flow. The edited paying data is saved first, and only
     * then are the images uploaded and the approval sent with state "1". A failure here goes to
     * onApprovalApplyFailed and no audit is sent.
     */
    @Override
    public void onApprovalApplySucceeded(ApiResponse response) {
        uploadIndex = 0;
        uploadedImages.clear();
        approveState = "1";
        if (imageAdapter.getImages().size() > 0){
            uploadNextImage();
        } else {
            submitAbnormal(null);
        }
    }

    /**
     * The chain stops at the failed audit. A new tap on pass restarts it from the first image.
     */
    @Override
    public void onApprovalAuditFailed(ApiResponse response) {
        dismissProgressDialog();
        mTvPass.setEnabled(true);
        showTips(response.getErrmsg());
    }

    /**
     * The update request failed, so no images are uploaded and no audit is sent.
     */
    @Override
    public void onApprovalApplyFailed(ApiResponse response) {
        dismissProgressDialog();
        mTvPass.setEnabled(true);
        showTips(response.getErrmsg());
    }

    /**
     * Launches the screen with the record id and the button mode ("confirm" or "audit") under the
     * keys readIntentExtras reads.
     */
    public static void start(Activity activity, String id, String button){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("abnormalId", id);
        bundle.putString("button", button);
        intent.putExtras(bundle);

        intent.setClass(activity, ExceptionApprovalActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Applies the receiving company. Null clears only the point text and leaves payee untouched.
     * Otherwise payee becomes the company key, a type "5" company starts a segment lookup, any
     * other type hides the line row and clears the segment, and a staff lookup for the company
     * always runs.
     */
    private void setReceivablesCompany(KeyValue company){
        receivablesCompany = company;
        if (null == receivablesCompany) {
            mCottReceivablesPoint.setContent("");
        } else {
            payee = receivablesCompany.key;
            mCottReceivablesPoint.setContent(receivablesCompany.name);
            if (TextUtils.equals("5", receivablesCompany.type)){
                mCottReceivablesLine.setTitleEnable(true);
                new SegmentSugPresenter(new SegmentSugApi.View() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The line row becomes visible only when the returned list is non-empty.
                        // The list is stored in either case, so receivablesLine can show its
                        // no-line tip. Failures are ignored.
                        receivablesLines = CreateOrderSet.mGson.fromJson(response.getData(), new TypeToken<ArrayList<DownstreamInfo>>(){}.getType());
                        if ( null != receivablesLines && receivablesLines.size() > 0){
                            mCottReceivablesLine.setVisibility(View.VISIBLE);
                            mCottReceivablesLine.setTitleEnable(true);
                            mCottReceivablesLine.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                }).load(receivablesCompany.key);
            } else {
                mCottReceivablesLine.setVisibility(View.GONE);
                mCottReceivablesLine.setTitleEnable(false);
                mCottReceivablesLine.setEnabled(false);
                setReceivablesSegment(null);
            }

            new UserSugPresenter(new UserSugApi.View() {
                @Override
                public void onSuccess(ApiResponse response) {
                    receivablesUsers = CreateOrderSet.mGson.fromJson(response.getData(), new TypeToken<ArrayList<StaffInfo>>(){}.getType());
                }

                @Override
                public void onError(String msg) {

                }
            }).load(receivablesCompany.key);
        }
    }

    /**
     * Paying-side counterpart of setReceivablesCompany: it sets duty to the company key and starts
     * the same lookups. For a company not of type "5" it hides the line row but leaves
     * responsibilitySegment as it is; the point picker clears the segment before calling this.
     */
    private void setResponsibilityCompany(KeyValue company){
        responsibilityCompany = company;
        if (null == responsibilityCompany) {
            mCottResponsibilityPoint.setContent("");
        } else {
            duty = responsibilityCompany.key;
            mCottResponsibilityPoint.setContent(responsibilityCompany.name);
            if (TextUtils.equals("5", responsibilityCompany.type)){
                new SegmentSugPresenter(new SegmentSugApi.View() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        responsibilityLines = CreateOrderSet.mGson.fromJson(response.getData(), new TypeToken<ArrayList<DownstreamInfo>>(){}.getType());
                        if ( null != responsibilityLines && responsibilityLines.size() > 0){
                            mCottResponsibilityLine.setVisibility(View.VISIBLE);
                            mCottResponsibilityLine.setTitleEnable(true);
                            mCottResponsibilityLine.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                }).load(responsibilityCompany.key);
            } else {
                mCottResponsibilityLine.setVisibility(View.GONE);
                mCottResponsibilityLine.setTitleEnable(false);
                mCottResponsibilityLine.setEnabled(false);
            }
            new UserSugPresenter(new UserSugApi.View() {
                @Override
                public void onSuccess(ApiResponse response) {
                    responsibilityUsers = CreateOrderSet.mGson.fromJson(response.getData(), new TypeToken<ArrayList<StaffInfo>>(){}.getType());
                }

                @Override
                public void onError(String msg) {

                }
            }).load(responsibilityCompany.key);
        }
    }

    /**
     * Keeps the receiving segment field and the line row's text in step. Null clears the text.
     */
    private void setReceivablesSegment(DownstreamInfo segment){
        receivablesSegment = segment;
        if (null == receivablesSegment) {
            mCottReceivablesLine.setContent("");
        } else {
            mCottReceivablesLine.setContent(receivablesSegment.segmentName);
        }
    }

    /**
     * Keeps the paying segment field and the line row's text in step.
     */
    private void setResponsibilitySegment(DownstreamInfo segment){
        responsibilitySegment = segment;
        if (null == responsibilitySegment) {
            mCottResponsibilityLine.setContent("");
        } else {
            mCottResponsibilityLine.setContent(responsibilitySegment.segmentName);
        }
    }

    /**
     * Stores the detail and its config, then, for auditors, pre-fills the form. With exactly one
     * pay entry the form mirrors that entry. With several entries the form is hidden, because
     * submitApproval edits only the first. The cor/cee/carrier blocks at the end run for any
     * auditor and fill the party from the order info.
     */
    @Override
    public void showDetail(AbnormalDetail abnormalDetail) {
        dismissProgressDialog();
        detail = abnormalDetail;
        billConfig = abnormalDetail.enumOptions;
        payTypeConfig = abnormalDetail.setting;
        this.carrierInfo = abnormalDetail.orderInfo;

        mLlModify.setVisibility(abnormalDetail.isAuditor? View.VISIBLE:View.GONE);

        if (abnormalDetail.isAuditor) {

            // This check is reached after detail was already used above, so it guards only against
            // a missing abnormalInfo.
            if (detail == null || detail.abnormalInfo == null){
                return;
            }
            if (detail.abnormalInfo.dutyPayInfo.size() > 1){
                mLlModify.setVisibility(View.GONE);
            }else if (detail.abnormalInfo.dutyPayInfo.size() > 0){
                DutyPayInfo dutyPayInfo = detail.abnormalInfo.dutyPayInfo.get(0);

                mCoteMoney.setContent(dutyPayInfo.dpPrice);

                // Stored type keys are turned into display names through enumOptions.getDutyPay().
                // When no entry matches, the type field stays "" and no branch below applies.
                KeyValue responsibilityKV = findKeyValue(detail.enumOptions.getDutyPay(),dutyPayInfo.dutyType);
                KeyValue receivablesKV = findKeyValue(detail.enumOptions.getDutyPay(),dutyPayInfo.payeeType);

                if (responsibilityKV != null){
                    mCottResponsibilityType.setContent(responsibilityKV.name);
                    dutyType = responsibilityKV.key;
                }
                if (receivablesKV != null){
                    mCottReceivablesType.setContent(receivablesKV.name);
                    payeeType = receivablesKV.key;
                }

                // Starts from hidden user and line rows. The matching branch, or a later segment
                // lookup, shows them again.
                mCottResponsibilityUser.setVisibility(View.GONE);
                mCottResponsibilityLine.setVisibility(View.GONE);
                mCottReceivablesUser.setVisibility(View.GONE);
                mCottReceivablesLine.setVisibility(View.GONE);

                // "point": the company comes from getDutyCompanyId, the segment from getDownStream
                // and the staff member from enumOptions.dutyUserId, each matched by its stored
                // key. setResponsibilityCompany also sets duty and starts the segment and staff
                // lookups.
                if (TextUtils.equals("point", dutyType)){
                    mCottResponsibilityUser.setVisibility(View.VISIBLE);

                    mCottResponsibilityPoint.setTitleEnable(true);
                    mCottResponsibilityPoint.setEnabled(true);

                    mCottResponsibilityLine.setTitleEnable(true);
                    mCottResponsibilityLine.setEnabled(true);

                    mCottResponsibilityUser.setTitleEnable(true);
                    mCottResponsibilityUser.setEnabled(true);

                    KeyValue OV = findKeyValue(detail.enumOptions.getDutyCompanyId(),dutyPayInfo.duty);
                    if (OV != null){
                        setResponsibilityCompany(OV);
                    }

                    KeyValue OV1 = findKeyValue(detail.enumOptions.getDownStream(),dutyPayInfo.dutyDownstream);
                    if (OV1 != null){
                        mCottResponsibilityLine.setVisibility(View.VISIBLE);
                        // The segment is built directly with only its downstream key, which is all
                        // submitApproval compares. An unchanged segment therefore does not count
                        // as a modification.
                        responsibilitySegment = new DownstreamInfo();
                        responsibilitySegment.downstream = OV1.key;
                        mCottResponsibilityLine.setContent(OV1.name);
                    }

                    KeyValue OV2 = findKeyValue(detail.enumOptions.dutyUserId,dutyPayInfo.dutyUserId);
                    if (OV2 != null){
                        mCottResponsibilityUser.setContent(OV2.name);
                        dutyUserId = OV2.key;
                    }

                } else if (TextUtils.equals("driver", dutyType)){
                    mCottResponsibilityPoint.setContent(dutyPayInfo.duty);
                    duty = dutyPayInfo.duty;

                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);

                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);

                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                } else if (TextUtils.equals("other", dutyType)){
                    mCoteResponsibilityOther.setVisibility(View.VISIBLE);
                    mCottResponsibilityPoint.setVisibility(View.GONE);
                    mCoteResponsibilityOther.setContent(dutyPayInfo.duty);
                    duty = dutyPayInfo.duty;

                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);

                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);

                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }

                if (TextUtils.equals("point", payeeType)){
                    mCottReceivablesUser.setVisibility(View.VISIBLE);

                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);

                    mCottReceivablesLine.setTitleEnable(true);
                    mCottReceivablesLine.setEnabled(true);

                    mCottReceivablesUser.setTitleEnable(true);
                    mCottReceivablesUser.setEnabled(true);

                    // The payee company is looked up in the payee company list.
                    KeyValue RK = findKeyValue(detail.enumOptions.getPayeeCompanys(),dutyPayInfo.payee);
                    if (RK != null){
                        setReceivablesCompany(RK);
                    }

                    KeyValue RK1 = findKeyValue(detail.enumOptions.getDownStream(),dutyPayInfo.payeeDownstream);
                    if (RK1 != null){
                        mCottReceivablesLine.setVisibility(View.VISIBLE);
                        receivablesSegment = new DownstreamInfo();
                        receivablesSegment.downstream = RK1.key;
                        mCottReceivablesLine.setContent(RK1.name);
                    }

                    // The receiving staff member is looked up in the same dutyUserId list as the
                    // paying one.
                    KeyValue RK2 = findKeyValue(detail.enumOptions.dutyUserId,dutyPayInfo.payeeUserId);
                    if (RK2 != null){
                        mCottReceivablesUser.setContent(RK2.name);
                        payeeUserId = RK2.key;
                    }

                } else if (TextUtils.equals("driver", payeeType)){
                    mCottReceivablesPoint.setContent(dutyPayInfo.payee);
                    payee = dutyPayInfo.payee;

                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);

                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);

                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                } else if (TextUtils.equals("other", payeeType)){
                    mCoteReceivablesOther.setVisibility(View.VISIBLE);
                    mCottReceivablesPoint.setVisibility(View.GONE);
                    mCoteReceivablesOther.setContent(dutyPayInfo.payee);
                    payee = dutyPayInfo.payee;

                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);

                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);

                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            }
            // These types take the party from the order info rather than the stored entry,
            // overwriting duty. When the order lacks the name or list, duty keeps its earlier
            // value and the rows stay as they were.
            if (TextUtils.equals("cor", dutyType)){
                if (null != carrierInfo && !TextUtils.isEmpty(carrierInfo.corName)){
                    mCottResponsibilityPoint.setContent(carrierInfo.corName);
                    duty = carrierInfo.corId;

                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);

                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);

                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            } else if (TextUtils.equals("cee", dutyType)){
                if (null != carrierInfo && !TextUtils.isEmpty(carrierInfo.ceeName)){
                    mCottResponsibilityPoint.setContent(carrierInfo.ceeName);
                    duty = carrierInfo.ceeId;

                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);

                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);

                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            } else if (TextUtils.equals("carrier", dutyType)){
                if (null != carrierInfo && null != carrierInfo.carriers && carrierInfo.carriers.size() > 0){
                    mCottResponsibilityPoint.setContent(carrierInfo.carriers.get(0).carrierName);
                    duty = carrierInfo.carriers.get(0).carrierId;

                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);

                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);

                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            }

            // Receiving-side equivalent. Here "carrier" keeps the point row enabled, matching
            // receivablesType.
            if (TextUtils.equals("cor", payeeType)){
                if (null != carrierInfo && !TextUtils.isEmpty(carrierInfo.corName)){
                    mCottReceivablesPoint.setContent(carrierInfo.corName);
                    payee = carrierInfo.corId;

                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);

                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);

                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            } else if (TextUtils.equals("cee", payeeType)){
                if (null != carrierInfo && !TextUtils.isEmpty(carrierInfo.ceeName)){
                    mCottReceivablesPoint.setContent(carrierInfo.ceeName);
                    payee = carrierInfo.ceeId;

                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);

                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);

                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            } else if (TextUtils.equals("carrier", payeeType)){
                if (null != carrierInfo && null != carrierInfo.carriers && carrierInfo.carriers.size() > 0){
                    mCottReceivablesPoint.setContent(carrierInfo.carriers.get(0).carrierName);
                    payee = carrierInfo.carriers.get(0).carrierId;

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
     * Linear search returning the first entry whose key equals value, or null for a null or empty
     * list or when nothing matches. Because TextUtils.equals treats two nulls as equal, a null
     * value matches an entry with a null key. For example, searching [{key:"a"}, {key:"b"}] for
     * "b" returns the second entry.
     */
    public KeyValue findKeyValue(ArrayList<KeyValue> list,String value){


        if (list == null || list.isEmpty()){
            return null;
        }
        KeyValue KV = null;
        for (KeyValue keyValue:list){
            if (TextUtils.equals(value,keyValue.key)){
                KV = keyValue;
                break;
            }
        }
        return KV;
    }

}
