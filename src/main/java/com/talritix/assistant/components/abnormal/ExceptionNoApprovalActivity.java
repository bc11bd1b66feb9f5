/*
 * Runs one screen that either audits an abnormal record (approve or reject) or, in handle mode,
 * edits its duty/pay split and records a handling opinion; the "handle" extra written by start()
 * picks the mode. onCreate binds the views, readArguments reads the id and mode, and init sets up
 * labels, the two staff pickers and the 200-character opinion limit, then requests the detail.
 * showDetail fills the form and the shared selection fields (dutyType, duty, dutyCompany,
 * dutyLine, dutyUserId and their payee counterparts), which the pickers update and submitModify
 * later compares against the loaded record. Attached images are uploaded one at a time through
 * onImageList, which chains to submitDeal or submitAudit(1) after the last one. Replies come back
 * through onOperateSuccess, which in handle mode can continue from a saved modification to the
 * opinion submission, and through showMessage, which re-enables the buttons.
 */
package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.grid.ImageGridAdapter;
import assistant.common.view.time.DateTimeUtils;
import assistant.common.widget.gallery.PhotoInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.basic.ImagesUploadApi;
import com.talritix.assistant.components.abnormal.api.AbnormalInfoApi;
import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.api.SegmentSugApi;
import com.talritix.assistant.components.abnormal.api.UserSugApi;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalDetail;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalInfo;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalListResult;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalSetting;
import com.talritix.assistant.components.abnormal.f1.detail.DownstreamInfo;
import com.talritix.assistant.components.abnormal.f1.detail.DutyPayInfo;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalOrderInfo;
import com.talritix.assistant.components.abnormal.f1.detail.SelectOption;
import com.talritix.assistant.components.abnormal.f1.detail.StaffInfo;
import com.talritix.assistant.components.abnormal.event.AbnormalSupport;
import com.talritix.assistant.components.abnormal.presenter.AbnormalInfoPresenterImpl;
import com.talritix.assistant.components.abnormal.presenter.AbnormalListPresenter;
import com.talritix.assistant.components.abnormal.presenter.AbnormalSuggestPresenter;
import com.talritix.assistant.components.abnormal.presenter.OpAbnormalPresenterImpl;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.presenter.misc.ImageUploadPresenter;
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

import app.base.BaseActivity;
import app.util.NumberUtils;
import app.config.AnalyticsUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 待审批的
 *
 */
public class ExceptionNoApprovalActivity extends BaseActivity implements ImagesUploadApi.Listener,
        AbnormalInfoApi.View2, OpAbnormalApi.View2{

    /**
     * Amount field. showDetail fills it only when the stored abnormalPrice parses to a non-zero
     * value. submitModify compares it numerically with the split's dpPrice and sends it as
     * abnormal_price whenever it is not empty.
     */
    @BindView(R.id.coteMoney)
    CreateOrderTextEdit mCoteMoney;

    /**
     * Shows the chosen responsible party. What it holds depends on dutyType: an outlet name for
     * "point", a carrier or driver name, or the order's cor/cee name.
     */
    @BindView(R.id.cott_responsibility_point)
    CreateOrderTextText mCottResponsibilityPoint;

    /**
     * Line row for the responsible outlet. It is only made visible and enabled when that outlet
     * has type "5" and a non-empty segment list has arrived.
     */
    @BindView(R.id.cott_responsibility_line)
    CreateOrderTextText mCottResponsibilityLine;

    /**
     * Shows the display name of the chosen duty type code; the code itself is kept in dutyType.
     */
    @BindView(R.id.cott_responsibility_type)
    CreateOrderTextText mCottResponsibilityType;

    /**
     * Payee counterpart of the responsible-party row, filled according to payeeType.
     */
    @BindView(R.id.cott_receivables_point)
    CreateOrderTextText mCottReceivablesPoint;

    /**
     * Payee line row. It follows the same type "5" rule as the responsibility line row.
     */
    @BindView(R.id.cott_receivables_line)
    CreateOrderTextText mCottReceivablesLine;

    /**
     * Shows the display name of the chosen payee type code; the code itself is kept in payeeType.
     */
    @BindView(R.id.cott_receivables_type)
    CreateOrderTextText mCottReceivablesType;

    /**
     * Free-text row that replaces the responsibility point row when dutyType is "other".
     * showDetail fills it from the stored duty.
     */
    @BindView(R.id.cote_responsibility_other)
    CreateOrderTextEdit mCoteResponsibilityOther;
    /**
     * Free-text row that replaces the receivables point row when payeeType is "other".
     */
    @BindView(R.id.cote_receivables_other)
    CreateOrderTextEdit mCoteReceivablesOther;

    /**
     * Opens dutyUserDialog. It is visible only for the "point" duty type.
     */
    @BindView(R.id.cott_responsibility_user)
    CreateOrderTextText mCottResponsibilityUser;

    /**
     * Opens payeeUserDialog. It is visible only for the "point" payee type.
     */
    @BindView(R.id.cott_receivables_user)
    CreateOrderTextText mCottReceivablesUser;

    /**
     * Opinion text, capped at 200 characters by the watcher set in init. submitDeal sends it
     * trimmed as deal_rmk, and submitAudit sends it untrimmed as audit_rmk.
     */
    @BindView(R.id.et_content)
    EditText mEvContent;

    /**
     * Labelled "取消" in handle mode, where it asks to leave, and "拒绝" in audit mode, where it sends
     * a rejection.
     */
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * Labelled "保存" in handle mode and "通过" in audit mode. It is disabled while a request or
     * upload chain is running.
     */
    @BindView(R.id.tv_pass)
    TextView mTvPass;

    /**
     * Grid of attached images, four columns wide and backed by imageAdapter.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Character counter in the form "n/200".
     */
    @BindView(R.id.tv_text_count)
    TextView mTvTextCount;

    /**
     * Container for the duty/pay editing rows. init shows it only in handle mode, and showDetail
     * hides it again when the record has more than one split.
     */
    @BindView(R.id.ll_modify)
    LinearLayout mLlModify;

    @BindView(R.id.ll_for_approval)
    LinearLayout mLlForApproval;

    /**
     * Holds the images to attach. Each item is cast to PhotoInfo before it is handed to the
     * uploader, and setMaxSize(10) is applied to it.
     */
    private ImageGridAdapter imageAdapter;
    /**
     * Uploads one image per onImage call and reports the result to onImageList.
     */
    private ImagesUploadApi.Callback2 attachPresenter;
    /**
     * Loads the record with load(abnormalId, "deal") and answers through showDetail or
     * showDetailError.
     */
    private AbnormalInfoPresenterImpl detailPresenter;
    /**
     * Sends the three kinds of write: operateWithType for a duty/pay modification, operateState
     * for a handling opinion and operate for an audit. Each reply arrives at onOperateSuccess or
     * showMessage.
     */
    private OpAbnormalPresenterImpl approvalPresenter;

    /**
     * Read from the launch extras. It stays null when the intent carries no extras.
     */
    private String abnormalId;
    /**
     * Null until showDetail runs. pass, and cancel in audit mode, return early while it is null,
     * so nothing can be submitted before the record has loaded.
     */
    private AbnormalDetail detailData; // 详情数据
    /**
     * Settings from the detail. Its dutyTypes.select and payeeTypes.select lists whitelist which
     * appTypeName codes the two type pickers offer.
     */
    private AbnormalSetting dutyTypeData;
    /**
     * Option lists from the detail: dutyPay type options, duty and payee company lists, downstream
     * segments and user options. Pickers and showDetail resolve keys against these lists.
     */
    private AbnormalListResult.FilterOptions dutyPayData;
    /**
     * Set only through setResponsibilityPoint and cleared when the duty type changes. Its key
     * filters the duty staff search, and its type decides whether lines are loaded.
     */
    private KeyValue dutyCompany; // 责任网点
    /**
     * Filled asynchronously when a type "5" duty outlet is selected. responsibilityline indexes
     * into it in the same order as the names it shows.
     */
    private ArrayList<DownstreamInfo> dutyLines; // 责任线路
    /**
     * Latest staff list returned for the duty side, either from a typed search or from the preload
     * in setResponsibilityPoint.
     */
    private ArrayList<StaffInfo> dutyUsers;
    private PickerDialog dutyUserDialog; // 付款员工

    /**
     * Staff id of the responsible user. An empty string means no user is chosen, and each new
     * outlet or type choice resets it to empty.
     */
    private String dutyUserId = "";

    /**
     * Set only through setReceivablesPoint and cleared when the payee type changes. Its key
     * filters the payee staff search and is compared with dutyCompany before saving.
     */
    private KeyValue payeeCompany; // 收款网点
    /**
     * Filled asynchronously when a type "5" payee outlet is selected. receivablesLine indexes into
     * it.
     */
    private ArrayList<DownstreamInfo> payeeLines; // 收款线路
    /**
     * Latest staff list for the payee side.
     */
    private ArrayList<StaffInfo> payeeUserList;
    private PickerDialog payeeUserDialog; // 收款员工

    /**
     * Staff id of the receiving user, empty when none is chosen.
     */
    private String payeeUserId = "";

    /**
     * A null value means no line is chosen. When showDetail restores a line, it builds an object
     * that carries only the downstream key, which is the only part submitModify reads.
     */
    private DownstreamInfo dutyLine; // 选择的责任线路
    private DownstreamInfo payeeLine; // 选择的收款线路

    /**
     * Duty type code taken from a dutyPay option's appTypeName, such as "point", "cor", "cee",
     * "carrier", "driver" or "other". It decides which rows are shown and how duty is filled.
     */
    private String dutyType = "";
    /**
     * Responsible party value. It holds an outlet key for "point", a carrier id for "carrier", a
     * cor or cee id for those types, and the driver's name rather than an id for "driver".
     */
    private String duty = "";
    /**
     * Payee type code, chosen the same way as dutyType.
     */
    private String payeeType = "";
    /**
     * Receiving party value, filled by the same rules as duty.
     */
    private String payee = "";
    /**
     * Position of the image being uploaded. It is reset to 0 before each upload chain starts and
     * advanced in onImageList.
     */
    private int uploadIndex = 0;
    /**
     * Results gathered by the upload chain. Every chain clears it at the start, and submitAudit
     * reads it, so a chain must start from an empty list or earlier results would be sent again.
     */
    private ArrayList<ImageBean> uploadedImages = new ArrayList<>();
    /**
     * True for the handling screen, false for the audit screen.
     */
    private boolean handleMode;
    /**
     * Order data from the detail. It supplies the cor and cee names and ids, the carrier list and
     * the driver list.
     */
    private AbnormalOrderInfo carrierData;
    /**
     * Set by submitModify when a modification request is sent. onOperateSuccess reads it to tell
     * whether a reply belongs to the modification, in which case the opinion still has to be sent,
     * or to the final step.
     */
    private boolean priceChanged = false;

    /**
     * Sets up the mode-specific labels, the image grid, the presenters, both staff pickers and the
     * opinion limit. It must run after ButterKnife.bind and readArguments because it uses the
     * bound views and handleMode.
     */
    private void init() {
        if (handleMode) {
            initAppBar("异常处理", true);
            mTvPass.setText("保存");
            mTvCancel.setText("取消");
            mLlModify.setVisibility(View.VISIBLE);
            mEvContent.setHint("请录入处理意见......");
        } else {
            initAppBar("异常审核", true);
            mTvPass.setText("通过");
            mTvCancel.setText("拒绝");
            mLlModify.setVisibility(View.GONE);
            mEvContent.setHint("请录入审批意见......");
        }
        // Four columns; together with setMaxSize(10) below, at most ten images fit in three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageGridAdapter(this);
        attachPresenter = new ImageUploadPresenter(this);
        detailPresenter = new AbnormalInfoPresenterImpl(this);
        approvalPresenter = new OpAbnormalPresenterImpl(this);
        imageAdapter.setMaxSize(10);
        mRecyclerView.setAdapter(imageAdapter);

        // Picking a staff member also selects that person's company as the responsible outlet. The
        // outlet's type is copied from the matching duty company option so that
        // setResponsibilityPoint can decide whether to load lines.
        dutyUserDialog = new PickerDialog().setActivity(this)
                .setHint("请输入付款员工")
                .setOnItemClickListener(new PickerDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object data) {
                        StaffInfo staff = (StaffInfo) data;

                        // Shows the staff member's display text and keeps the id for submitModify.
                        mCottResponsibilityUser.setContent(staff.display);
                        dutyUserId = staff.id;

                        KeyValue keyValue = new KeyValue();
                        keyValue.key = staff.companyId;
                        keyValue.name = staff.shortName;

                        // Linear scan over the duty company options; if several share the key, the
                        // last match wins. When none matches, type is not assigned here, so the
                        // outlet is not treated as type "5".
                        for (KeyValue option : dutyPayData.getDutyCompanyId()) {
                            if (TextUtils.equals(keyValue.key, option.key)) {
                                keyValue.type = option.type;
                            }
                        }
                        setResponsibilityPoint(keyValue);
                    }
                })
                .setOnQueryListener(new PickerDialog.QueryListener() {
                    @Override
                    public void onQuery(String key) {
                        // A new suggestion request is made for each query. It is filtered by the
                        // chosen duty outlet's key, or by an empty string when no outlet is set,
                        // and the results replace both dutyUsers and the dialog's list.
                        new AbnormalSuggestPresenter(new UserSugApi.View2() {
                            @Override
                            public void showUsers(ApiResponse response) {
                                dutyUsers = CreateOrderSet.mGson.fromJson(response.getData(),
                                        new TypeToken<ArrayList<StaffInfo>>(){}.getType());
                                dutyUserDialog.setData(dutyUsers);
                            }

                            // A failed search leaves the previous list in the dialog.
                            @Override
                            public void showMessage(String message) {

                            }
                        }).load(dutyCompany != null ? dutyCompany.key : "", key);
                    }
                });

        // Hides the soft keyboard when the picker closes, but only if the input method is active
        // and a focused view with a window token exists.
        dutyUserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // Payee counterpart of dutyUserDialog. It resolves the outlet type from getPayeeCompanys
        // and filters searches by payeeCompany.
        payeeUserDialog = new PickerDialog().setActivity(this)
                .setHint("请输入收款员工")
                .setOnItemClickListener(new PickerDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int position, Object data) {
                        StaffInfo staff = (StaffInfo) data;

                        mCottReceivablesUser.setContent(staff.display);
                        payeeUserId = staff.id;

                        KeyValue keyValue = new KeyValue();
                        keyValue.key = staff.companyId;
                        keyValue.name = staff.shortName;

                        // Last match wins, as on the duty side; with no match, type is left unset
                        // and no lines are loaded.
                        for (KeyValue option : dutyPayData.getPayeeCompanys()) {
                            if (TextUtils.equals(keyValue.key, option.key)) {
                                keyValue.type = option.type;
                            }
                        }
                        setReceivablesPoint(keyValue);
                    }
                })
                .setOnQueryListener(new PickerDialog.QueryListener() {
                    @Override
                    public void onQuery(String key) {
                        // Each query replaces payeeUserList and refreshes the dialog; an empty key
                        // is sent as the company filter when no payee outlet is chosen.
                        new AbnormalSuggestPresenter(new UserSugApi.View2() {
                            @Override
                            public void showUsers(ApiResponse response) {
                                payeeUserList = CreateOrderSet.mGson.fromJson(response.getData(),
                                        new TypeToken<ArrayList<StaffInfo>>(){}.getType());
                                payeeUserDialog.setData(payeeUserList);
                            }

                            @Override
                            public void showMessage(String message) {

                            }
                        }).load(payeeCompany != null ? payeeCompany.key : "", key);
                    }
                });

        payeeUserDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // Enforces the 200-character limit after each edit and keeps the counter current.
        mEvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEvContent.getText().toString();

                // Example: pasting 250 characters truncates the text to 200 and moves the cursor
                // to the end. setText fires this watcher again, and that second pass takes the
                // else branch and shows "200/200".
                if (content.length() > 200) {
                    mEvContent.setText(content.substring(0, 200));
                    mEvContent.setSelection(200);
                } else {
                    mTvTextCount.setText(content.length() + "/200");
                }

            }
        });

        // Called last, so the presenters and dialogs already exist when showDetail runs.
        loadDetail();
    }

    /**
     * With no extras, abnormalId stays null and handleMode stays false, so the screen opens in
     * audit mode.
     */
    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            abnormalId = bundle.getString("abnormalId");
            handleMode = bundle.getBoolean("handle");
        }
    }

    /**
     * The progress dialog is closed again by showDetail or showDetailError.
     */
    private void loadDetail() {
        showProgressDialog("");
        detailPresenter.load(abnormalId, "deal");
    }

    /**
     * Handle-mode save runs in up to two steps. If any duty/pay field differs from the loaded
     * record, the modification is sent first and priceChanged is set. The handling opinion is then
     * submitted from onOperateSuccess. If nothing changed, the opinion is submitted straight
     * away, after uploading any images.
     */
    private void submitModify() {
        // Only checked when both outlets are chosen. The outlets are compared by key, so two
        // different objects with the same key are rejected.
        if (dutyCompany != null && payeeCompany != null && TextUtils.equals(dutyCompany.key, payeeCompany.key)) {
            showTips("付款网点和收款网点不能相同");
            return;
        }

        // The opinion must contain more than whitespace; it is the only field this step requires.
        if (TextUtils.isEmpty(mEvContent.getText().toString().trim())) {
            showTips("请填写处理意见");
            return;
        }

        DutyPayInfo dutyPayInfo;

        // The first stored split is edited in place, so after this method detailData already holds
        // the edited values. A record with no split gets a fresh DutyPayInfo to compare against.
        if (detailData.abnormalInfo.dutyPayInfo.size() > 0) {
            dutyPayInfo = detailData.abnormalInfo.dutyPayInfo.get(0);
        } else {
            dutyPayInfo = new DutyPayInfo();
        }

        // The amount is compared as parsed numbers rather than as text, so a formatting-only
        // difference such as 12 versus 12.00 does not count as a change when both values parse.
        if (NumberUtils.parseDoubleSafe(dutyPayInfo.dpPrice) != NumberUtils.parseDoubleSafe(mCoteMoney.getContent())) {
            dutyPayInfo.dpPrice = mCoteMoney.getContent();
            priceChanged = true;
        }

        // TextUtils.equals treats null and "" as different, so a stored null compared with this
        // screen's empty default counts as a change.
        if (!TextUtils.equals(dutyPayInfo.dutyType, dutyType)) {
            dutyPayInfo.dutyType = dutyType;
            priceChanged = true;
        }

        if (!TextUtils.equals(dutyPayInfo.duty, duty)) {
            dutyPayInfo.duty = duty;
            priceChanged = true;
        }

        // Only compared when a line is selected. With no line chosen, the stored duty downstream
        // is kept and does not mark a change.
        if (dutyLine != null && !TextUtils.equals(dutyPayInfo.dutyDownstream, dutyLine.downstream)) {
            dutyPayInfo.dutyDownstream = dutyLine.downstream;
            priceChanged = true;
        }

        if (!TextUtils.equals(dutyPayInfo.dutyUserId, dutyUserId)) {
            dutyPayInfo.dutyUserId = dutyUserId;
            priceChanged = true;
        }

        if (!TextUtils.equals(dutyPayInfo.payeeType, payeeType)) {
            dutyPayInfo.payeeType = payeeType;
            priceChanged = true;
        }

        if (!TextUtils.equals(dutyPayInfo.payee, payee)) {
            dutyPayInfo.payee = payee;
            priceChanged = true;
        }

        // Same rule as the duty line: a null payeeLine keeps the stored downstream.
        if (payeeLine != null && !TextUtils.equals(dutyPayInfo.payeeDownstream, payeeLine.downstream)) {
            dutyPayInfo.payeeDownstream = payeeLine.downstream;
            priceChanged = true;
        }

        if (!TextUtils.equals(dutyPayInfo.payeeUserId, payeeUserId)) {
            dutyPayInfo.payeeUserId = payeeUserId;
            priceChanged = true;
        }

        // With more than one split, no modification is ever sent and only the opinion goes through
        // the else branch. This matches showDetail hiding the editing rows in that case.
        if (detailData.abnormalInfo.dutyPayInfo.size() > 1) {
            priceChanged = false;
        }

        // Rebuilds the whole record from the loaded detail and overrides only the amount and the
        // single duty/pay split.
        if (priceChanged) {
            AbnormalInfo abnormalInfo = detailData.abnormalInfo;
            JsonObject params = new JsonObject();

            params.addProperty("id", abnormalInfo.abnormalId);
            params.addProperty("type", abnormalInfo.type);
            params.addProperty("assign_company_id", abnormalInfo.assignCompanyId);
            params.addProperty("abn_expense", abnormalInfo.abnExpense);
            params.addProperty("add_time", abnormalInfo.addTime);
            params.addProperty("number", abnormalInfo.number);
            params.addProperty("add_company_id", abnormalInfo.addCompanyId);
            params.addProperty("add_user_id", abnormalInfo.addUserId);
            params.addProperty("quantity", abnormalInfo.quantity);

            // An empty amount field falls back to the stored abnormalPrice, so clearing the field
            // does not send an empty price.
            if (TextUtils.isEmpty(mCoteMoney.getContent())) {
                params.addProperty("abnormal_price", abnormalInfo.abnormalPrice);
            } else {
                params.addProperty("abnormal_price", mCoteMoney.getContent());
            }

            // Each split field is sent as "" when null, so every key is present. dp_price has no
            // such guard, and Gson writes a null value as JSON null.
            JsonArray dutyPayInfos = new JsonArray();
            JsonObject info = new JsonObject();
            if (dutyPayInfo.dutyType != null) {
                info.addProperty("duty_type", dutyPayInfo.dutyType);
            } else {
                info.addProperty("duty_type", "");
            }
            if (dutyPayInfo.duty != null) {
                info.addProperty("duty", dutyPayInfo.duty);
            } else {
                info.addProperty("duty", "");
            }
            if (dutyPayInfo.dutyDownstream != null) {
                info.addProperty("duty_downstream", dutyPayInfo.dutyDownstream);
            } else {
                info.addProperty("duty_downstream", "");
            }
            if (dutyPayInfo.dutyUserId != null) {
                info.addProperty("duty_user_id", dutyPayInfo.dutyUserId);
            } else {
                info.addProperty("duty_user_id", "");
            }
            if (dutyPayInfo.payeeType != null) {
                info.addProperty("payee_type", dutyPayInfo.payeeType);
            } else {
                info.addProperty("payee_type", "");
            }
            if (dutyPayInfo.payee != null) {
                info.addProperty("payee", dutyPayInfo.payee);
            } else {
                info.addProperty("payee", "");
            }
            if (dutyPayInfo.payeeDownstream != null) {
                info.addProperty("payee_downstream", dutyPayInfo.payeeDownstream);
            } else {
                info.addProperty("payee_downstream", "");
            }
            if (dutyPayInfo.payeeUserId != null) {
                info.addProperty("payee_user_id", dutyPayInfo.payeeUserId);
            } else {
                info.addProperty("payee_user_id", "");
            }
            info.addProperty("dp_price", dutyPayInfo.dpPrice);
            dutyPayInfos.add(info);
            params.add("duty_pay_info", dutyPayInfos);
            params.addProperty("rmk", abnormalInfo.rmk);
            // The record's existing images are sent again under add_imgs. Entries that are null or
            // are the add-icon placeholder are skipped.
            JsonObject image_names = new JsonObject();
            JsonArray images = new JsonArray();
            if (abnormalInfo.addImgs != null) {
                for (ImageBean bean : abnormalInfo.addImgs) {
                    if (bean != null && !bean.isAddIcon()) {
                        JsonObject img = new JsonObject();
                        img.addProperty("type", bean.type);
                        img.addProperty("name", bean.name);
                        img.addProperty("path", bean.path);
                        images.add(img);
                    }
                }
            }
            image_names.add("add_imgs", images);
            params.add("image_names", image_names);

            // Category "1" uses odLinkId; any other value, including null, uses bLinkId.
            String type = detailData.abnormalInfo.category;

            String id = TextUtils.equals(type, "1")
                    ? abnormalInfo.odLinkId : abnormalInfo.bLinkId;

            // The reply reaches onOperateSuccess with priceChanged still true, which then starts
            // the opinion step.
            approvalPresenter.operateWithType(id, type, abnormalInfo.abnormalId, params);
        } else {
            // The same step is repeated in onOperateSuccess once a modification has been saved.
            if (imageAdapter.getImages().isEmpty()) {
                submitDeal(null);
            } else {
                showProgressDialog("");
                mTvPass.setEnabled(false);
                // Starts the upload chain with the first image. onImageList sends the rest and
                // then calls submitDeal, because handleMode is true.
                uploadIndex = 0;
                uploadedImages.clear();
                attachPresenter.onImage("abnormal", (PhotoInfo) imageAdapter.getImages().get(uploadIndex));
            }
        }

    }

    /**
     * Sends the handling opinion with the current time and the company and user ids read from
     * PreferenceStore. A null list, or one that holds only placeholders, leaves image_names out of
     * the request.
     */
    private void submitDeal(ArrayList<ImageBean> images) {
        JsonObject params = new JsonObject();

        params.addProperty("deal_time", DateTimeUtils.formatDateTime(System.currentTimeMillis()));
        params.addProperty("deal_company_id", PreferenceStore.getString("152e071200d0435c", "company_id"));
        params.addProperty("deal_user_id", PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e"));
        params.addProperty("deal_rmk", mEvContent.getText().toString().trim());

        // The analytics event is logged before the request is sent, whatever its outcome.
        AnalyticsUtils.logEvent(this, "abr_006");

        JsonObject imageNames = new JsonObject();
        JsonArray imgs = new JsonArray();

        if (images != null) {
            for (ImageBean bean : images) {
                if (bean != null && !bean.isAddIcon()) {
                    JsonObject image = new JsonObject();
                    image.addProperty("type", bean.type);
                    image.addProperty("name", bean.name);
                    image.addProperty("path", bean.path);
                    imgs.add(image);
                }
            }
        }

        // image_names is added only when at least one real image remains, so an empty deal_imgs
        // array is never sent.
        if (imgs.size() > 0) {
            imageNames.add("deal_imgs", imgs);
            params.add("image_names", imageNames);
        }

        // Stays disabled until onOperateSuccess finishes the screen or showMessage or onMessage
        // re-enables it.
        mTvPass.setEnabled(false);

        String type = detailData.abnormalInfo.category;
        // The reply comes back with priceChanged false, so onOperateSuccess shows success and
        // closes the screen.
        approvalPresenter.operateState(type, abnormalId, params);

    }

    /**
     * Re-enables the pass button and closes the progress dialog without showing the message. It
     * does not call onImageList, so any remaining images are not sent.
     */
    @Override
    public void onMessage(String message) {
        mTvPass.setEnabled(true);
        dismissProgressDialog();
    }

    /**
     * detailData stays null, so pass and the audit rejection remain no-ops until a detail loads.
     */
    @Override
    public void showDetailError(String message) {
        dismissProgressDialog();
    }

    /**
     * Advances the upload chain. Example with three images: pass sends image 0; the replies move
     * the index to 1 and then 2, sending those images; the third reply makes it 3, which is not
     * below 3, so the submission runs. A null or empty result is skipped without stopping the
     * chain.
     */
    @Override
    public void onImageList(ArrayList<ImageBean> data) {
        uploadIndex++;
        if (data != null && data.size() > 0) {
            uploadedImages.addAll(data);
        }

        if (uploadIndex < imageAdapter.getImages().size()) {
            attachPresenter.onImage("abnormal", (PhotoInfo) imageAdapter.getImages().get(uploadIndex));
        } else {
            // After the last image, handle mode submits the opinion and audit mode submits an
            // approval (audit_state 1) with the gathered images.
            if (handleMode) {
                submitDeal(uploadedImages);
            } else {
                submitAudit(1);
            }
        }
    }

    /**
     * In handle mode it asks for confirmation and leaves without saving. In audit mode it sends a
     * rejection with whatever uploadedImages holds at that point.
     */
    @OnClick(R.id.tv_cancel)
    void cancel() {
        if (handleMode) {
            DialogHelper dialogHelper = new DialogHelper(this);
            dialogHelper.setMessage("是否确认取消").setPositiveButton("确认", (dialogInterface, i) -> {
                finish();
            }).setNeutralButton("取消", (dialogInterface, i) -> {
            }).show();
        } else {
            // Disabled until onOperateSuccess or showMessage re-enables it, so a rejection cannot
            // be sent twice.
            if (detailData == null) return;
            mTvCancel.setEnabled(false);
            submitAudit(0);
        }
    }

    /**
     * bind must run before readArguments and init, because init writes to the bound views, and
     * readArguments must run before init, because init branches on handleMode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_exception_no_approval);

        ButterKnife.bind(this);

        readArguments();
        init();
    }

    /**
     * In handle mode it delegates to submitModify. In audit mode the opinion text is required only
     * when no images are attached; with images, the upload chain runs first and onImageList
     * approves.
     */
    @OnClick(R.id.tv_pass)
    void pass() {
        if (detailData == null) return;
        if (handleMode) {
            submitModify();
        } else {
            if (imageAdapter.getImages().isEmpty()) {
                if (TextUtils.isEmpty(mEvContent.getText().toString())) {
                    showTips("填写审核内容");
                } else {
                    showProgressDialog("");
                    mTvPass.setEnabled(false);

                    // Cleared so submitAudit does not resend images from an earlier chain.
                    uploadIndex = 0;
                    uploadedImages.clear();
                    submitAudit(1);
                }
            } else {
                showProgressDialog("");
                mTvPass.setEnabled(false);
                uploadIndex = 0;
                uploadedImages.clear();
                attachPresenter.onImage("abnormal", (PhotoInfo) imageAdapter.getImages().get(uploadIndex));
            }
        }
    }

    /**
     * Does nothing unless the payee outlet has type "5" and its segment list has loaded; an empty
     * list shows a tip instead.
     */
    @OnClick(R.id.cott_receivables_line)
    void receivablesLine() {
        if (payeeCompany != null && TextUtils.equals("5", payeeCompany.type) && payeeLines != null) {
            ArrayList<String> list = new ArrayList<>();
            for (DownstreamInfo info : payeeLines) {
                list.add(info.segmentName);
            }

            if (list.size() > 0) {
                ActionSheet.create(this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(list.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int index) {
                                // The sheet's names were built from payeeLines in order, so the
                                // index maps directly to that list.
                                setReceivablesLine(payeeLines.get(index));
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }
                        })
                        .show();
            } else {
                showTips("暂无收款线路");
            }
        }
    }

    /**
     * Behaviour depends on payeeType: "point" offers the payee company list, "carrier" the order's
     * carriers and "driver" its drivers. Any other type does nothing.
     */
    @OnClick(R.id.cott_receivables_point)
    void receivablesPoint() {
        if (TextUtils.equals("point", payeeType)) {
            if (dutyPayData != null && dutyPayData.getPayeeCompanys() != null) {
                ArrayList<String> list = new ArrayList<>();
                for (KeyValue keyValue : dutyPayData.getPayeeCompanys()) {
                    list.add(keyValue.name);
                }

                ActionSheet.create(this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(list.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int index) {
                                // A new outlet clears the user and line first. setReceivablesPoint
                                // then decides whether lines are needed and reloads them.
                                mCottReceivablesUser.setContent("");
                                payeeUserId = "";
                                setReceivablesLine(null);
                                setReceivablesPoint(dutyPayData.getPayeeCompanys().get(index));
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }
                        })
                        .show();
            }
        } else if (TextUtils.equals("carrier", payeeType)) {
            // 选择承运商
            if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                List<String> names = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (AbnormalOrderInfo.CarrierInfo info : carrierData.carriers) {
                    names.add(info.carrierName);
                    ids.add(info.carrierId);
                }
                ActionSheet.create(this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                mCottReceivablesPoint.setContent(names.get(i));
                                // For carriers, the payee holds the carrier id while the row shows
                                // the name.
                                payee = ids.get(i);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        })
                        .show();
            } else {
                showTips("暂无数据");
            }
        } else if (TextUtils.equals("driver", payeeType)) {
            // 选择司机
            if (carrierData != null && carrierData.drivers != null && carrierData.drivers.size() > 0) {
                List<String> names = new ArrayList<>();
                for (AbnormalOrderInfo.DriverInfo driverInfo : carrierData.drivers) {
                    names.add(driverInfo.name);
                }
                ActionSheet.create(this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                mCottReceivablesPoint.setContent(names.get(i));
                                // For drivers, the name is both the label and the stored payee
                                // value.
                                payee = names.get(i);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        })
                        .show();
            } else {
                showTips("暂无数据");
            }
        }

    }

    /**
     * Builds the payee type choices from dutyPay, keeping only codes in the settings whitelist.
     * Example: options point, driver and other with select ["point", "other"] give two choices. A
     * missing or empty whitelist returns before anything is shown.
     */
    @OnClick(R.id.cott_receivables_type)
    void receivablesType() {
        if (dutyPayData != null && dutyPayData.dutyPay != null && dutyPayData.dutyPay.size() > 0) {
            List<String> names = new ArrayList<>();//设置展示名字
            List<String> codes = new ArrayList<>();//设置请求key
            for (SelectOption option : dutyPayData.dutyPay) {
                if (dutyTypeData != null && dutyTypeData.payeeTypes != null && dutyTypeData.payeeTypes.select != null
                        && dutyTypeData.payeeTypes.select.size() > 0) {
                    if (dutyTypeData.payeeTypes.select.contains(option.appTypeName)) {
                        names.add(option.display);
                        codes.add(option.appTypeName);
                    }
                } else {
                    return;
                }
            }

            ActionSheet.create(this, getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(names.toArray(new String[0]))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int index) {
                            // Every dependent selection is reset before the new type's defaults
                            // are applied, so no outlet, line or user from the old type survives.
                            mCottReceivablesType.setContent(names.get(index));
                            payeeType = codes.get(index);
                            mCottReceivablesPoint.setContent("");
                            payee = "";
                            payeeCompany = null;
                            setReceivablesLine(null);
                            mCottReceivablesUser.setContent("");
                            payeeUserId = "";
                            // Baseline layout: user, line and free-text rows hidden and the point
                            // row shown. Each type branch below then adjusts it.
                            mCottReceivablesUser.setVisibility(View.GONE);
                            mCottReceivablesLine.setVisibility(View.GONE);
                            mCoteReceivablesOther.setVisibility(View.GONE);
                            mCottReceivablesPoint.setVisibility(View.VISIBLE);
                            if (TextUtils.equals("point", payeeType)) {
                                mCottReceivablesUser.setVisibility(View.VISIBLE);
                                mCottReceivablesPoint.setTitleEnable(true);
                                mCottReceivablesPoint.setEnabled(true);
                                mCottReceivablesLine.setTitleEnable(true);
                                mCottReceivablesLine.setEnabled(true);
                                mCottReceivablesUser.setTitleEnable(true);
                                mCottReceivablesUser.setEnabled(true);
                            } else if (TextUtils.equals("cor", payeeType)) {
                                // cor and cee are fixed parties taken from the order, so the rows
                                // are locked. When the name is missing, payee stays empty and the
                                // rows keep their previous enabled state.
                                if (carrierData != null && !TextUtils.isEmpty(carrierData.corName)) {
                                    mCottReceivablesPoint.setContent(carrierData.corName);
                                    payee = carrierData.corId;
                                    mCottReceivablesPoint.setTitleEnable(false);
                                    mCottReceivablesPoint.setEnabled(false);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("cee", payeeType)) {
                                if (carrierData != null && !TextUtils.isEmpty(carrierData.ceeName)) {
                                    mCottReceivablesPoint.setContent(carrierData.ceeName);
                                    payee = carrierData.ceeId;
                                    mCottReceivablesPoint.setTitleEnable(false);
                                    mCottReceivablesPoint.setEnabled(false);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("carrier", payeeType)) {
                                // Preselects the first carrier and leaves the point row enabled,
                                // so receivablesPoint can switch to another carrier.
                                if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                                    mCottReceivablesPoint.setContent(carrierData.carriers.get(0).carrierName);
                                    payee = carrierData.carriers.get(0).carrierId;
                                    mCottReceivablesPoint.setTitleEnable(true);
                                    mCottReceivablesPoint.setEnabled(true);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("driver", payeeType)) {
                                // Preselects the first driver and stores the name as the payee.
                                if (carrierData != null && carrierData.drivers != null && carrierData.drivers.size() > 0) {
                                    mCottReceivablesPoint.setContent(carrierData.drivers.get(0).name);
                                    payee = carrierData.drivers.get(0).name;
                                    mCottReceivablesPoint.setTitleEnable(true);
                                    mCottReceivablesPoint.setEnabled(true);
                                    mCottReceivablesLine.setTitleEnable(false);
                                    mCottReceivablesLine.setEnabled(false);
                                    mCottReceivablesUser.setTitleEnable(false);
                                    mCottReceivablesUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("other", payeeType)) {
                                // Free text replaces the point row.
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
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.cott_receivables_user)
    void receivablesUser() {
        // Searches in this dialog are filtered by the current payee outlet.
        payeeUserDialog.show(getFragmentManager(), "");
    }

    /**
     * Duty counterpart of receivablesPoint. Empty carrier or driver lists show no tip, and other
     * types do nothing.
     */
    @OnClick(R.id.cott_responsibility_point)
    void responsibilityPoint() {
        if (TextUtils.equals("point", dutyType)) {
            if (dutyPayData != null && dutyPayData.getDutyCompanyId() != null) {
                ArrayList<String> list = new ArrayList<>();
                for (KeyValue keyValue : dutyPayData.getDutyCompanyId()) {
                    list.add(keyValue.name);
                }

                ActionSheet.create(this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(list.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int index) {
                                // Clears the user and line before switching outlets, in the same
                                // way as the payee side.
                                mCottResponsibilityUser.setContent("");
                                dutyUserId = "";
                                setResponsibilityLine(null);
                                setResponsibilityPoint(dutyPayData.getDutyCompanyId().get(index));
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }
                        })
                        .show();
            }
        } else if (TextUtils.equals("carrier", dutyType)) {
            // 选择承运商
            if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                List<String> names = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (AbnormalOrderInfo.CarrierInfo info : carrierData.carriers) {
                    names.add(info.carrierName);
                    ids.add(info.carrierId);
                }
                ActionSheet.create(this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                mCottResponsibilityPoint.setContent(names.get(i));
                                // Stores the carrier id; the driver branch below stores the name
                                // instead.
                                duty = ids.get(i);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        })
                        .show();
            }
        } else if (TextUtils.equals("driver", dutyType)) {
            // 选择司机
            if (carrierData != null && carrierData.drivers != null && carrierData.drivers.size() > 0) {
                List<String> names = new ArrayList<>();
                for (AbnormalOrderInfo.DriverInfo driverInfo : carrierData.drivers) {
                    names.add(driverInfo.name);
                }
                ActionSheet.create(this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(names.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int i) {
                                mCottResponsibilityPoint.setContent(names.get(i));
                                duty = names.get(i);
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean b) {

                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Duty counterpart of receivablesType, filtered by dutyTypes.select.
     */
    @OnClick(R.id.cott_responsibility_type)
    void responsibilityType() {
        if (dutyPayData != null && dutyPayData.dutyPay != null && dutyPayData.dutyPay.size() > 0) {
            List<String> names = new ArrayList<>();//设置展示名字
            List<String> codes = new ArrayList<>();//设置请求key
            for (SelectOption option : dutyPayData.dutyPay) {
                if (dutyTypeData != null && dutyTypeData.dutyTypes != null && dutyTypeData.dutyTypes.select != null
                        && dutyTypeData.dutyTypes.select.size() > 0) {
                    if (dutyTypeData.dutyTypes.select.contains(option.appTypeName)) {
                        names.add(option.display);
                        codes.add(option.appTypeName);
                    }
                } else {
                    return;
                }
            }

            ActionSheet.create(this, getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(names.toArray(new String[0]))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int index) {
                            // Resets the outlet, line and user before applying the new type's
                            // defaults.
                            mCottResponsibilityType.setContent(names.get(index));
                            dutyType = codes.get(index);
                            mCottResponsibilityPoint.setContent("");
                            duty = "";
                            dutyCompany = null;
                            setResponsibilityLine(null);
                            mCottResponsibilityUser.setContent("");
                            dutyUserId = "";
                            mCottResponsibilityUser.setVisibility(View.GONE);
                            mCoteResponsibilityOther.setVisibility(View.GONE);
                            mCottResponsibilityPoint.setVisibility(View.VISIBLE);
                            // Only "point" opens the point, line and user rows for editing.
                            if (TextUtils.equals("point", dutyType)) {
                                mCottResponsibilityUser.setVisibility(View.VISIBLE);
                                mCottResponsibilityPoint.setTitleEnable(true);
                                mCottResponsibilityPoint.setEnabled(true);
                                mCottResponsibilityLine.setTitleEnable(true);
                                mCottResponsibilityLine.setEnabled(true);
                                mCottResponsibilityUser.setTitleEnable(true);
                                mCottResponsibilityUser.setEnabled(true);
                            } else if (TextUtils.equals("cor", dutyType)) {
                                if (carrierData != null && !TextUtils.isEmpty(carrierData.corName)) {
                                    mCottResponsibilityPoint.setContent(carrierData.corName);
                                    duty = carrierData.corId;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("cee", dutyType)) {
                                if (carrierData != null && !TextUtils.isEmpty(carrierData.ceeName)) {
                                    mCottResponsibilityPoint.setContent(carrierData.ceeName);
                                    duty = carrierData.ceeId;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("carrier", dutyType)) {
                                // On the duty side the first carrier is preselected and the point
                                // row is locked.
                                if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                                    mCottResponsibilityPoint.setContent(carrierData.carriers.get(0).carrierName);
                                    duty = carrierData.carriers.get(0).carrierId;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("driver", dutyType)) {
                                // The first driver's name is preselected as the duty value, with
                                // the row locked.
                                if (carrierData != null && carrierData.drivers != null && carrierData.drivers.size() > 0) {
                                    mCottResponsibilityPoint.setContent(carrierData.drivers.get(0).name);
                                    duty = carrierData.drivers.get(0).name;
                                    mCottResponsibilityPoint.setTitleEnable(false);
                                    mCottResponsibilityPoint.setEnabled(false);
                                    mCottResponsibilityLine.setTitleEnable(false);
                                    mCottResponsibilityLine.setEnabled(false);
                                    mCottResponsibilityUser.setTitleEnable(false);
                                    mCottResponsibilityUser.setEnabled(false);
                                }
                            } else if (TextUtils.equals("other", dutyType)) {
                                // Free text replaces the point row.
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
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.cott_responsibility_user)
    void responsibilityUser() {
        // Searches in this dialog are filtered by dutyCompany.
        dutyUserDialog.show(getFragmentManager(), "");
    }

    /**
     * Does nothing unless the duty outlet has type "5" and its lines have loaded; an empty list
     * shows a tip.
     */
    @OnClick(R.id.cott_responsibility_line)
    void responsibilityline() {
        if (dutyCompany != null && TextUtils.equals("5", dutyCompany.type) && dutyLines != null) {
            ArrayList<String> list = new ArrayList<>();
            for (DownstreamInfo info : dutyLines) {
                list.add(info.segmentName);
            }

            if (list.size() > 0) {
                ActionSheet.create(this, getFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(list.toArray(new String[0]))
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int index) {
                                setResponsibilityLine(dutyLines.get(index));
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }
                        })
                        .show();
            } else {
                showTips("暂无付款线路");
            }
        }
    }

    /**
     * isPass is 1 for approve and 0 for reject. The remark is sent untrimmed, and images come from
     * uploadedImages as the latest upload chain left it.
     */
    private void submitAudit(int isPass) {
        JsonObject params = new JsonObject();
        params.addProperty("audit_state", isPass);
        params.addProperty("audit_rmk", mEvContent.getText().toString());
        JsonObject image_names = new JsonObject();
        JsonArray images = new JsonArray();
        if (uploadedImages != null) {
            for (ImageBean bean : uploadedImages) {
                if (bean != null && !bean.isAddIcon()) {
                    JsonObject img = new JsonObject();
                    img.addProperty("type", bean.type);
                    img.addProperty("name", bean.name);
                    img.addProperty("path", bean.path);
                    images.add(img);
                }
            }
        }
        if (images.size() > 0) {
            // Audit images use the same deal_imgs key as submitDeal, and are likewise left out
            // when none are present.
            image_names.add("deal_imgs", images);
            params.add("image_names", image_names);
        }

        String type = detailData.abnormalInfo.category;
        // The record's category is passed through so the presenter can choose the request; the
        // reply goes to onOperateSuccess with priceChanged false.
        approvalPresenter.operate(type, abnormalId, params);
    }

    /**
     * Opens the screen for a record. handleMode true gives the handling form, false the audit
     * form.
     */
    public static void start(Activity context, String id, boolean handleMode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("abnormalId", id);
        bundle.putBoolean("handle", handleMode);
        intent.putExtras(bundle);
        intent.setClass(context, ExceptionNoApprovalActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null argument clears the selection and empties the row.
     */
    private void setReceivablesLine(DownstreamInfo companyEntity) {
        payeeLine = companyEntity;

        if (payeeLine == null) {
            mCottReceivablesLine.setContent("");
        } else {
            mCottReceivablesLine.setContent(payeeLine.segmentName);
        }

    }

    /**
     * Ignores null, so the previous outlet stays. Otherwise it stores the outlet, copies its key
     * into payee and refreshes the lines and staff for it.
     */
    private void setReceivablesPoint(KeyValue company) {
        if (company == null) return;
        payeeCompany = company;

        payee = payeeCompany.key;

        if (payeeCompany == null) {
            mCottReceivablesPoint.setContent("");
        } else {
            mCottReceivablesPoint.setContent(payeeCompany.name);
            // Only type "5" outlets have lines. Any other type hides the line row and clears the
            // chosen line.
            if (TextUtils.equals("5", payeeCompany.type)) {
                // 网点类型为 5 时加载线路
                new AbnormalListPresenter(new SegmentSugApi.View2() {
                    @Override
                    public void showSegments(ApiResponse response) {
                        // Arrives asynchronously. The line row becomes visible only when a
                        // non-empty list comes back; failures are ignored.
                        payeeLines = CreateOrderSet.mGson.fromJson(response.getData(),
                                new TypeToken<ArrayList<DownstreamInfo>>() {
                                }.getType());

                        if (payeeLines != null && payeeLines.size() > 0) {
                            mCottReceivablesLine.setVisibility(View.VISIBLE);
                            mCottReceivablesLine.setTitleEnable(true);
                            mCottReceivablesLine.setEnabled(true);
                        }
                    }

                    @Override
                    public void showMessage(String message) {

                    }
                }).load(payeeCompany.key);
            } else {
                mCottReceivablesLine.setVisibility(View.GONE);
                mCottReceivablesLine.setTitleEnable(false);
                mCottReceivablesLine.setEnabled(false);
                setReceivablesLine(null);
            }

            // Preloads the staff for the new outlet into payeeUserList without pushing it into the
            // dialog; the dialog still shows its last search results.
            new AbnormalSuggestPresenter(new UserSugApi.View2() {
                @Override
                public void showUsers(ApiResponse response) {
                    payeeUserList = CreateOrderSet.mGson.fromJson(response.getData(),
                            new TypeToken<ArrayList<StaffInfo>>(){}.getType());
                }

                @Override
                public void showMessage(String message) {

                }
            }).load(payeeCompany.key);
        }

    }

    /**
     * Returns the first entry whose key equals the given key, or null for a null list, an empty
     * list or no match. Because TextUtils.equals is used, a null key matches an entry whose key is
     * null.
     */
    public KeyValue findKeyValue(ArrayList<KeyValue> list, String key) {
        if (list != null && !list.isEmpty()) {
            for (KeyValue value : list) {
                if (TextUtils.equals(key, value.key)) {
                    return value;
                }
            }
        }

        return null;
    }

    /**
     * A null argument clears the chosen line and empties the row.
     */
    private void setResponsibilityLine(DownstreamInfo companyEntity) {
        dutyLine = companyEntity;

        if (dutyLine == null) {
            mCottResponsibilityLine.setContent("");
        } else {
            mCottResponsibilityLine.setContent(dutyLine.segmentName);
        }

    }

    /**
     * Stores the detail and its option lists, then fills the form. With exactly one split the form
     * is restored from it; with more than one the editing rows are hidden; with none, only the
     * amount and the order-based types below apply.
     */
    @Override
    public void showDetail(AbnormalDetail detail) {
        dismissProgressDialog();
        detailData = detail;

        dutyPayData = detail.enumOptions;
        dutyTypeData = detail.setting;
        carrierData = detail.orderInfo;

        AbnormalInfo abnormalInfo = detailData.abnormalInfo;

        if (abnormalInfo != null) {
            // A zero price leaves the field empty rather than showing 0.
            if (NumberUtils.parseFloatSafe(abnormalInfo.abnormalPrice) != 0f) {
                mCoteMoney.setContent(detailData.abnormalInfo.abnormalPrice);
            }

            if (detailData.abnormalInfo.dutyPayInfo.size() > 1) {
                mLlModify.setVisibility(View.GONE);
            } else if (detailData.abnormalInfo.dutyPayInfo.size() > 0) {
                DutyPayInfo payInfo = detailData.abnormalInfo.dutyPayInfo.get(0);

                // Both type codes are resolved against the dutyPay key list. An unknown code
                // leaves dutyType or payeeType as "", and none of the branches below match it.
                KeyValue dutyTypeKey = findKeyValue(detailData.enumOptions.getDutyPay(), payInfo.dutyType);
                KeyValue payeeTypeKey = findKeyValue(detailData.enumOptions.getDutyPay(), payInfo.payeeType);

                if (dutyTypeKey != null) {
                    mCottResponsibilityType.setContent(dutyTypeKey.name);
                    dutyType = dutyTypeKey.key;
                }

                if (payeeTypeKey != null) {
                    mCottReceivablesType.setContent(payeeTypeKey.name);
                    payeeType = payeeTypeKey.key;
                }

                // All user and line rows are hidden first; the "point" branches show them again.
                mCottResponsibilityUser.setVisibility(View.GONE);
                mCottResponsibilityLine.setVisibility(View.GONE);
                mCottReceivablesUser.setVisibility(View.GONE);
                mCottReceivablesLine.setVisibility(View.GONE);

                if (TextUtils.equals("point", dutyType)) {
                    mCottResponsibilityUser.setVisibility(View.VISIBLE);
                    mCottResponsibilityPoint.setTitleEnable(true);
                    mCottResponsibilityPoint.setEnabled(true);
                    mCottResponsibilityLine.setTitleEnable(true);
                    mCottResponsibilityLine.setEnabled(true);
                    mCottResponsibilityUser.setTitleEnable(true);
                    mCottResponsibilityUser.setEnabled(true);
                    // setResponsibilityPoint also starts the asynchronous line and staff loads for
                    // this outlet.
                    KeyValue value = findKeyValue(detailData.enumOptions.getDutyCompanyId(), payInfo.duty);
                    if (value != null) {
                        setResponsibilityPoint(value);
                    }

                    // The stored line is resolved through the downstream options into a minimal
                    // DownstreamInfo that carries only the key, which is what submitModify
                    // compares.
                    KeyValue value1 = findKeyValue(detailData.enumOptions.getDownStream(), payInfo.dutyDownstream);
                    if (value1 != null) {
                        mCottResponsibilityLine.setVisibility(View.VISIBLE);
                        dutyLine = new DownstreamInfo();
                        dutyLine.downstream = value1.key;
                        mCottResponsibilityLine.setContent(value1.name);
                    }

                    // The stored user is looked up in the dutyUserId option list; the payee user
                    // below is looked up in that same list.
                    KeyValue value2 = findKeyValue(detailData.enumOptions.dutyUserId, payInfo.dutyUserId);
                    if (value2 != null) {
                        mCottResponsibilityUser.setContent(value2.name);
                        dutyUserId = value2.key;
                    }
                } else if (TextUtils.equals("driver", dutyType)) {
                    // A driver duty is shown as the stored name, with the rows locked.
                    mCottResponsibilityPoint.setContent(payInfo.duty);
                    duty = payInfo.duty;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                } else if (TextUtils.equals("other", dutyType)) {
                    // The stored duty text goes into the free-text row.
                    mCoteResponsibilityOther.setVisibility(View.VISIBLE);
                    mCottResponsibilityPoint.setVisibility(View.GONE);
                    mCoteResponsibilityOther.setContent(payInfo.duty);
                    duty = payInfo.duty;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }

                // Mirrors the duty restore for the payee, using the payee company list to find the
                // outlet.
                if (TextUtils.equals("point", payeeType)) {
                    mCottReceivablesUser.setVisibility(View.VISIBLE);
                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);
                    mCottReceivablesLine.setTitleEnable(true);
                    mCottReceivablesLine.setEnabled(true);
                    mCottReceivablesUser.setTitleEnable(true);
                    mCottReceivablesUser.setEnabled(true);
                    // The receiving outlet is looked up in the payee company list.
                    KeyValue value = findKeyValue(detailData.enumOptions.getPayeeCompanys(), payInfo.payee);
                    if (value != null) {
                        setReceivablesPoint(value);
                    }

                    KeyValue value1 = findKeyValue(detailData.enumOptions.getDownStream(), payInfo.payeeDownstream);
                    if (value1 != null) {
                        mCottReceivablesLine.setVisibility(View.VISIBLE);
                        payeeLine = new DownstreamInfo();
                        payeeLine.downstream = value1.key;
                        mCottReceivablesLine.setContent(value1.name);
                    }

                    KeyValue value2 = findKeyValue(detailData.enumOptions.dutyUserId, payInfo.payeeUserId);

                    if (value2 != null) {
                        mCottReceivablesUser.setContent(value2.name);
                        payeeUserId = value2.key;
                    }
                } else if (TextUtils.equals("driver", payeeType)) {
                    // A driver payee is shown as the stored name; the point row stays enabled for
                    // choosing another driver.
                    mCottReceivablesPoint.setContent(payInfo.payee);
                    payee = payInfo.payee;
                    mCottReceivablesPoint.setTitleEnable(true);
                    mCottReceivablesPoint.setEnabled(true);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                } else if (TextUtils.equals("other", payeeType)) {
                    mCoteReceivablesOther.setVisibility(View.VISIBLE);
                    mCottReceivablesPoint.setVisibility(View.GONE);
                    // The stored payee text goes into the free-text row.
                    mCoteReceivablesOther.setContent(payInfo.payee);
                    payee = payInfo.payee;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            }

            // responsibility
            if (TextUtils.equals("cor", dutyType)) {
                if (carrierData != null && !TextUtils.isEmpty(carrierData.corName)) {
                    mCottResponsibilityPoint.setContent(carrierData.corName);
                    duty = carrierData.corId;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            } else if (TextUtils.equals("cee", dutyType)) {
                if (carrierData != null && !TextUtils.isEmpty(carrierData.ceeName)) {
                    mCottResponsibilityPoint.setContent(carrierData.ceeName);
                    duty = carrierData.ceeId;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            } else if (TextUtils.equals("carrier", dutyType)) {
                if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                    mCottResponsibilityPoint.setContent(carrierData.carriers.get(0).carrierName);
                    duty = carrierData.carriers.get(0).carrierId;
                    mCottResponsibilityPoint.setTitleEnable(false);
                    mCottResponsibilityPoint.setEnabled(false);
                    mCottResponsibilityLine.setTitleEnable(false);
                    mCottResponsibilityLine.setEnabled(false);
                    mCottResponsibilityUser.setTitleEnable(false);
                    mCottResponsibilityUser.setEnabled(false);
                }
            }

            // receivables
            if (TextUtils.equals("cor", payeeType)) {
                if (carrierData != null && !TextUtils.isEmpty(carrierData.corName)) {
                    mCottReceivablesPoint.setContent(carrierData.corName);
                    payee = carrierData.corId;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            } else if (TextUtils.equals("cee", payeeType)) {
                if (carrierData != null && !TextUtils.isEmpty(carrierData.ceeName)) {
                    mCottReceivablesPoint.setContent(carrierData.ceeName);
                    payee = carrierData.ceeId;
                    mCottReceivablesPoint.setTitleEnable(false);
                    mCottReceivablesPoint.setEnabled(false);
                    mCottReceivablesLine.setTitleEnable(false);
                    mCottReceivablesLine.setEnabled(false);
                    mCottReceivablesUser.setTitleEnable(false);
                    mCottReceivablesUser.setEnabled(false);
                }
            } else if (TextUtils.equals("carrier", payeeType)) {
                if (carrierData != null && carrierData.carriers != null && carrierData.carriers.size() > 0) {
                    mCottReceivablesPoint.setContent(carrierData.carriers.get(0).carrierName);
                    payee = carrierData.carriers.get(0).carrierId;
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
     * Duty counterpart of setReceivablesPoint: it ignores null, stores the outlet and copies its
     * key into duty, loads lines only for type "5" and preloads dutyUsers for the outlet.
     */
    private void setResponsibilityPoint(KeyValue company) {
        if (company == null) return;
        dutyCompany = company;
        duty = dutyCompany.key;

        if (dutyCompany == null) {
            mCottResponsibilityPoint.setContent("");
        } else {
            mCottResponsibilityPoint.setContent(dutyCompany.name);
            if (TextUtils.equals("5", dutyCompany.type)) {
                // 网点类型为 5 时加载线路
                new AbnormalListPresenter(new SegmentSugApi.View2() {
                    @Override
                    public void showSegments(ApiResponse response) {
                        // Lines arrive asynchronously; the row becomes visible only for a
                        // non-empty list.
                        dutyLines = CreateOrderSet.mGson.fromJson(response.getData(),
                                new TypeToken<ArrayList<DownstreamInfo>>() {
                                }.getType());

                        if (dutyLines != null && dutyLines.size() > 0) {
                            mCottResponsibilityLine.setVisibility(View.VISIBLE);
                            mCottResponsibilityLine.setTitleEnable(true);
                            mCottResponsibilityLine.setEnabled(true);
                        }
                    }

                    @Override
                    public void showMessage(String message) {

                    }
                }).load(dutyCompany.key);
            } else {
                mCottResponsibilityLine.setVisibility(View.GONE);
                mCottResponsibilityLine.setTitleEnable(false);
                mCottResponsibilityLine.setEnabled(false);
                setResponsibilityLine(null);
            }
            // The preload fills dutyUsers but does not refresh dutyUserDialog.
            new AbnormalSuggestPresenter(new UserSugApi.View2() {
                @Override
                public void showUsers(ApiResponse response) {
                    dutyUsers = CreateOrderSet.mGson.fromJson(response.getData(),
                            new TypeToken<ArrayList<StaffInfo>>(){}.getType());
                }

                @Override
                public void showMessage(String message) {

                }
            }).load(dutyCompany.key);
        }
    }

    /**
     * Handles two kinds of reply. With priceChanged set, the modification has been saved, so the
     * flag is cleared before the opinion is sent; the opinion's own reply then reaches the else
     * branch. That branch shows success, posts AbnormalSupport on RxBus and closes the screen.
     */
    @Override
    public void onOperateSuccess(int errorCode, ApiResponse response) {
        dismissProgressDialog();

        if (priceChanged) {
            // 修改已保存，继续提交处理意见
            priceChanged = false;
            if (imageAdapter.getImages().isEmpty()) {
                submitDeal(null);
            } else {
                showProgressDialog("");
                mTvPass.setEnabled(false);
                uploadIndex = 0;
                uploadedImages.clear();
                attachPresenter.onImage("abnormal", (PhotoInfo) imageAdapter.getImages().get(uploadIndex));
            }
        } else {
            showTips("操作成功");
            // Posted before finish, so subscribers on RxBus can react to the completed operation.
            RxBus.getDefault().post(new AbnormalSupport());
            mTvPass.setEnabled(true);
            mTvCancel.setEnabled(true);
            finish();
        }
    }

    /**
     * Failure of any write closes the progress dialog, re-enables both buttons and shows the
     * server message, leaving the form as it was.
     */
    @Override
    public void showMessage(int errorCode, String message) {
        dismissProgressDialog();
        mTvPass.setEnabled(true);
        mTvCancel.setEnabled(true);
        showTips(message);
    }
}
