/*
 * Drives a vehicle scanning screen: input typed into a text field, read by a PDA scanner into it,
 * or decoded from the camera through ZXing all ends in processScan. processScan resolves the text
 * to an order with findMatches, searching planDataList or scanDataMap, and addScan then checks
 * that order against the rules for the static businessType. Accepted and rejected orders both go
 * to the list held by ScanVehicleAdapter, and each scan is logged in scanDataJson under its
 * content. The screen can then save the scanned data locally (saveLocal), submit it (clickConfirm,
 * saveAndSubmit, then the subclass's doSubmit), or register abnormal orders (submitAbnormal).
 * inputType and countType, set only through setInputState, decide how input is matched, whether it
 * is shown as suggestions, and which scan_type is sent. The delivery page (pageType equal to
 * keyDelivery) adds three row-aligned side lists whose adapters exist only on that page, so
 * refreshList does nothing elsewhere.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.presenter.OpAbnormalPresenterImpl;
import com.talritix.assistant.components.common.tts.ScanFeedbackPlayer;
import com.talritix.assistant.components.settings.contract.GetSettingContract;
import com.talritix.assistant.components.settings.presenter.GetSettingPresenterImpl;
import com.talritix.assistant.presenter.scan.ScanSubmitPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.OrderNumberParser;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanOrderDetailShowInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.TruckLoadEvent;
import com.talritix.assistant.view.adapter.ScanVehicleAdapter;
import com.talritix.assistant.view.adapter.ScanVehicleSugAdapter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.CurtainDialog;
import com.talritix.library.widget.DefiniteDialog;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.CaptureInterface;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.android.AmbientLightManager;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

import app.router.Router;
import app.util.ColoredSpan;
import app.util.DensityUtils;
import app.util.NumberParser;
import app.util.NumberUtils;
import app.util.PlateNumberUtils;
import app.util.task.BackgroundJob;
import app.util.task.BackgroundTask;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;

import app.config.AnalyticsUtils;
import app.util.PreferenceStore;

import assistant.common.internet.ApiResponse;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback to learn when the camera preview surface exists, and
 * CaptureInterface so ZXing's CaptureActivityHandler can call handleDecode, drawViewfinder,
 * getHandler, getCameraManager and getViewfinderView on this activity. Subclasses fill in the
 * title, tip, task type, submit and saved hooks declared below.
 */
public abstract class ScanVehicleBaseActivity extends BaseRefreshActivity implements SurfaceHolder.Callback,
        CaptureInterface {
    public static final int REQUEST_CODE_FIRST = 1;
    public static final int REQUEST_CODE_SECOND = 2;
    private static final String TAG = ScanVehicleBaseActivity.class.getSimpleName();
    /**
     * Static, so the static nested ScanOrderDetailAdapter can read it without an activity
     * reference; a value set by one screen stays until another screen changes it. The branches
     * below test for "2", "3" and "4"; "4" turns on the delivery checks in addScan, clickConfirm
     * and submitAbnormal, and "3" turns the cancel button into a temporary save.
     */
    protected static String businessType = "0";
    /**
     * 0 while input comes from the PDA text field, 1 while the camera preview is shown; onResume,
     * onPause, onDestroy and onBackPressed branch on it.
     */
    int cameraMode = 0;
    /**
     * 0 means scan mode: each change of three or more characters is processed at once and the
     * field is cleared. 1 means manual input: matches are offered as dropdown suggestions instead.
     * setInputState keeps it to 0 or 1.
     */
    int inputType = 0;
    /**
     * 0 counts by order and 1 counts by piece (serial number); it changes how findMatches matches
     * text and whether ScanVehicleAdapter.scanItem is told to count the whole order.
     */
    int countType = 0;
    /**
     * Combined code 0 to 3 written by setInputState (scan or input, by order or by piece) and
     * stored in the preference store under pageType; -1 until the first call.
     */
    protected int scanMode = -1;
    protected String pageType = "";
    protected String statKey = "";
    protected boolean pending = false;
    /**
     * Values compared with pageType; only keyDelivery is tested in the shown code, where it
     * switches on the delivery list layout and its settings menu.
     */
    protected final String keyLoad = "key_load", keyPreLoad = "key_pre_load", keyDelivery = "key_delivery";
    /**
     * 1 means the screen works from a dispatch plan: findMatches then searches planDataList first,
     * and addScan flags delivery orders that are not in the plan.
     */
    protected int planType = 0;
    @BindView(3998)
    LinearLayout mLlInputContainer;
    @BindView(3566)
    ImpedeFrameLayout mIflInputArea;
    @BindView(2667)
    AutoCompleteTextView mActvOrder;
    @BindView(5717)
    TextView mTvSwitchInputType;
    @BindView(4579)
    RecyclerView mRecyclerView;
    @BindView(4646)
    RecyclerView mRvContent;
    @BindView(3713)
    ImageView mIvScanListSort;
    @BindView(5762)
    TextView mTvTitleTotal;
    @BindView(5759)
    TextView mTvTitleAction;
    @BindView(2782)
    FrameLayout flCameraFrame;
    @BindView(4034)
    LinearLayout mLlLoadTop;
    @BindView(4147)
    LinearLayout mLlScanOrderNum;
    @BindView(3881)
    LinearLayout mLlBatchInfo;
    @BindView(4291)
    ImageView mIvMenuMoreCarDetail;
    @BindView(5050)
    TextView mTvBatchNum;
    @BindView(5098)
    TextView mTvCarNum;
    @BindView(5155)
    TextView mTvConfirmBtn;
    @BindView(5087)
    TextView mTvCancelBtn;
    /**
     * Pool of orders that findMatches searches outside plan mode; as a TreeMap it iterates in key
     * order, so when several orders could match, the one with the lowest key is found first.
     */
    Map<String, ScanVehicleData> scanDataMap = new TreeMap<>();
    /**
     * Orders of the dispatch plan; findMatches searches them while planType is 1 and planAdded is
     * false, and clickConfirm checks that every plan order was scanned.
     */
    ArrayList<ScanVehicleData> planDataList = new ArrayList<>();
    protected ScanVehicleAdapter scanAdapter;
    protected ScanSubmitPresenter presenter;
    /**
     * scanDataJson maps each scanned content to {"t": seconds since epoch, "op": 1 or 2} and is
     * copied into requestJson as "scan_data" on submit; requestJson also collects "scan_type" and
     * "b_basic_id".
     */
    protected JsonObject scanDataJson, requestJson;
    private CaptureActivityHandler captureHandler;
    /**
     * Set once the preview surface has been created and cleared when it is destroyed; startCamera
     * opens the camera at once only when it is true and otherwise waits for surfaceCreated.
     */
    private boolean cameraReady;
    private ViewfinderView viewfinderView;
    /**
     * A decode result kept while no capture handler exists; decodeOrStoreSavedBitmap sends it on
     * once a handler is there.
     */
    private Result savedResult;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private Result lastResult;
    private boolean torchOn = false;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;
    private CameraManager cameraManager;
    private CustomDialog dialog;
    private PopupWindow sortPopup;
    private PopupWindow inputPopup;
    private ScanVehicleSugAdapter sugAdapter;
    private String lastOrderInput;
    private SurfaceView surfaceView;
    private View resultView;
    private ImageView flashLightImage;
    private TextView flashLightText;
    /**
     * repeatCount and errorCount: showScanError raises one and resets the other, so each holds the
     * length of the current run of duplicate scans or of other scan errors.
     */
    private int repeatCount = 0;
    private int errorCount = 0;
    /**
     * One-shot switch: when true, the next findMatches searches scanDataMap instead of
     * planDataList and resets it to false, so an order confirmed outside the plan is matched only
     * once.
     */
    protected boolean planAdded = false;
    /**
     * Allowed count types from the "pda_settings" setting: 0 both, 1 by order only, 2 by piece
     * only; it decides which options switchInputType offers.
     */
    private int supportOpType = 0;
    /**
     * Set when a scan matched no loaded order; together with lastOrderNum (the scanned text with
     * its suffix removed) it records what autoRefresh is expected to load.
     */
    protected boolean pendingLoad = false;
    protected String lastOrderNum = "";
    /**
     * Last resolved scan text, replayed by rescanLastInput with fromFinger true.
     */
    protected String lastScanInput = "";
    /**
     * Result of the last ScanVehicleAdapter.scanItem call made by processScan; 0 or less means the
     * item was taken.
     */
    protected int scanCode = 0;
    /**
     * Cleared on every scan not replayed by rescanLastInput; findMatches and the plan check treat
     * an order whose getSn equals it as matched.
     */
    protected String lastScanSn = "";
    /**
     * Rule values from settings; for businessType "2", addScan blocks an order when a rule equals
     * "tip_deny" and its condition holds. stationType, targetPoint, routeComId and the two scene
     * values feed the same checks.
     */
    protected String scanRuleKey, payBillingRule, cashReturnRule, pickupRule, routeRule, lineRule, stationRule, extraRule, stationType, targetPoint, routeComId, deliveryScene, arrivalScene;
    /**
     * Delivery modes accepted for businessType "4"; addScan rejects an order whose deliveryMode is
     * not listed here (code 1).
     */
    protected ArrayList<String> deliveryModes = new ArrayList<>();
    @BindView(4142)
    LinearLayout llScanBottom;
    @BindView(4148)
    LinearLayout llScanResult;
    @BindView(4150)
    LinearLayout llScanResultLeft;
    @BindView(5607)
    TextView tvResultLeftSuccess;
    @BindView(5606)
    TextView tvResultLeftFailed;
    @BindView(4141)
    LinearLayout llScanAddAbnormal;
    @BindView(2839)
    CheckBox cbScanRegisterAbnormal;
    @BindView(4201)
    LinearLayout llTrScanPt;
    @BindView(2838)
    CheckBox cbScanPointTr;
    @BindView(4472)
    LinearLayout llPDAFrameTopView;
    @BindView(4470)
    FrameLayout llPDAFrame;
    @BindView(4471)
    LinearLayout llPDAFrameBottomView;
    @BindView(3843)
    LinearLayout llActionTitle;
    @BindView(4968)
    TextView tvActionTitleText;
    @BindView(5473)
    TextView tvOrderFooter;
    @BindView(5350)
    TextView tvItem4Footer;
    @BindView(5356)
    TextView tvItem5Footer;
    @BindView(5156)
    TextView tvConfirmResult;
    // 配送相关
    @BindView(3697)
    ImageView ivOrderTitleSort;
    @BindView(5478)
    TextView tvOrderTitleText;
    @BindView(4070)
    LinearLayout llOrderTitle;
    @BindView(5338)
    TextView tvItem1TitleText;
    @BindView(4003)
    LinearLayout llItem1Title;
    @BindView(5343)
    TextView tvItem2TitleText;
    @BindView(4006)
    LinearLayout llItem2Title;
    @BindView(5348)
    TextView tvItem3TitleText;
    @BindView(4009)
    LinearLayout llItem3Title;
    @BindView(5354)
    TextView tvItem4TitleText;
    @BindView(4012)
    LinearLayout llItem4Title;
    @BindView(5360)
    TextView tvItem5TitleText;
    @BindView(4015)
    LinearLayout llItem5Title;
    @BindView(4002)
    LinearLayout llItem1Footer;
    @BindView(4005)
    LinearLayout llItem2Footer;
    @BindView(4008)
    LinearLayout llItem3Footer;
    @BindView(4011)
    LinearLayout llItem4Footer;
    @BindView(4014)
    LinearLayout llItem5Footer;
    @BindView(5635)
    TextView tvScanResultSuccessCount;
    @BindView(5632)
    TextView tvScanResultErrorCount;
    @BindView(5625)
    TextView tvScanResultAbnormalCount;
    @BindView(4655)
    RecyclerView mRvTopOrderResult;
    @BindView(4656)
    RecyclerView mRvTopScanCount;
    @BindView(3553)
    HorizontalScrollView mHsvDataFooter;
    @BindView(3555)
    HorizontalScrollView hsvTitle;
    @BindView(3554)
    SyncHorizontalScrollView hsvList;
    private TopOrderAdapter topOrderAdapter;
    private TopScanCountAdapter topScanCountAdapter;
    private DeliveryAdapter deliveryAdapter;
    /**
     * Route companies of the vehicle's line; with lineRule "tip_deny", addScan requires the
     * order's next route company to be among them.
     */
    protected ArrayList<String> routeLines = new ArrayList<>();
    /**
     * Column switches for the delivery list, reset from the field settings by applyDeliveryFields;
     * the entrust number, count, goods name, stock and scanned columns start hidden.
     */
    private boolean showXxNum = true, showEntrustNum = false, showNum = false, showGName = false, showWh = false, showScan = false;

    CurtainDialog detailCurtain;
    ScanOrderDetailAdapter detailAdapter;
    CurtainViewHolder detailHolder;

    CurtainDialog noSnCurtain;
    NoSnCurtainViewHolder noSnHolder;

    View llScanByNumber;
    View tvInputByNumber;
    View llScanByOrder;
    View llInputByOrder;
    View vInputByOrderDivider;
    View vScanByNumberDivider;

    View llScanListPos;
    View llScanListRev;

    protected String batchBasicId;
    protected String batchId;
    protected String batchLinkId, batchNum, splitValue;

    /**
     * Cleared while the "not in plan" dialog is open so further scans are ignored until the user
     * chooses; both dialog buttons set it back.
     */
    protected boolean scanEnabled = true;

    /**
     * Hooks each screen implements: title for the app bar, default error tip, task type (0 load, 1
     * unload by how the labels below use it), submission and the callback after a local save.
     */
    abstract String getTitleText();

    protected abstract String getDefaultTip();

    abstract void doSubmit();

    abstract void onSaved();

    /**
     * Becomes false once saveAndSubmit has started a submission, so the back press and the
     * temporary save on cancel no longer offer to store the data.
     */
    private boolean canSave = true;

    /**
     * Packs the two modes as bit 0 = countType and bit 1 = inputType; for example manual input by
     * piece gives 1 | (1 << 1) = 3. This is the same 0 to 3 numbering as scan_type in addScan and
     * scanMode in setInputState.
     */
    protected int getScanTypeCode() {
        return countType | (inputType << 1);
    }

    /**
     * Builds the serial-number curtain and its adapter the first time only and reuses them
     * afterwards; callers fill and show it. The adapter's row buttons call removeScan or addScan
     * and change the row's scanned state only when that call returns 0.
     */
    protected void showDetailCurtain() {
        if (detailCurtain == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ass_view_scan_load_order_detail, null);
            detailHolder = new CurtainViewHolder(view);
            detailHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            detailAdapter = new ScanOrderDetailAdapter(this);
            detailAdapter.setListener(new ScanDetailListener() {
                @Override
                public void onRemove(ScanVehicleData current, String sn) {
                    if (removeScan(current, sn) == 0) {
                        detailAdapter.removeScanned(sn);
                    }
                }

                @Override
                public void onAdd(ScanVehicleData current, String sn) {
                    if (addScan(current, sn) == 0) {
                        detailAdapter.addScanned(sn);
                    }
                }
            });
            detailHolder.mRecyclerView.setAdapter(detailAdapter);
            detailCurtain = CurtainDialog.builder(this, getFragmentManager())
                    .setCancelable(true)
                    .setContentView(view)
                    .create();
        }
    }

    /**
     * Checks one matched order against the rules of businessType, writes any rejection into the
     * order (reason, errType 1, abnCount set to every piece it could scan), then hands it to
     * ScanVehicleAdapter.scanItem whether or not it passed. The returned value is scanItem's
     * result, not the rule code: greater than 0 means the adapter refused the scan. Callers treat
     * 0 as success.
     */
    private int addScan(ScanVehicleData current, String sn) {
        // Stamps the order with the screen's business type and its scan_type code ("0" to "3")
        // before any check runs; the same code is put into the request.
        current.mBusinessType = businessType;
        if (inputType == 0) {
            if (countType == 0) {
                current.scanType = "0";
            } else {
                current.scanType = "1";
            }
        } else if (inputType == 1) {
            if (countType == 0) {
                current.scanType = "2";
            } else {
                current.scanType = "3";
            }
        }
        requestJson.addProperty("scan_type", current.scanType);
        int code;
        // next route company after the current one
        String routeComId = "";
        if (current.routeComIdList != null && current.routeComIdList.size() > 0) {
            for (int i = 0; i < current.routeComIdList.size(); i++) {
                if (TextUtils.equals(this.routeComId, current.routeComIdList.get(i))) {
                    if (current.routeComIdList.size() > i + 1) {
                        routeComId = current.routeComIdList.get(i + 1);
                        break;
                    }
                }
            }
        }
        // Delivery checks are an else-if chain, so only the first failing rule sets the reason and
        // the spoken code; an order that passes them all gets code 0.
        if (TextUtils.equals("4", businessType)) {
            if (!deliveryModes.contains(current.deliveryMode)) {
                current.setErrorReason(String.format("送货方式是%s，不符合送货设置要求！", current.deliveryModeDisp));
                current.abnCount = current.getCanScanCount();
                current.errType = 1;
                code = 1;
            } else if (TextUtils.isEmpty(current.deliverySt) && TextUtils.equals("delivery", deliveryScene) && !current.opFilter.contains("is_deliver_stock")) {
                current.setErrorReason("不在发货库存");
                current.abnCount = current.getCanScanCount();
                current.errType = 1;
                code = 2;
            } else if (TextUtils.isEmpty(current.deliverySt) && TextUtils.equals("incoming", deliveryScene) && !current.opFilter.contains("is_incoming_stock")) {
                current.setErrorReason("不在到货库存");
                current.abnCount = current.getCanScanCount();
                current.errType = 1;
                code = 3;
            } else if (TextUtils.equals("dest", arrivalScene) && !TextUtils.isEmpty(current.arrPoint) && !TextUtils.equals("0", current.arrPoint) && !TextUtils.equals(current.arrPoint, PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", "", new int[0]))) {
                current.setErrorReason("当前网点不是运单的目的网点");
                current.abnCount = current.getCanScanCount();
                current.errType = 1;
                code = 4;
            } else if (TextUtils.equals("nontrans_dest", arrivalScene) && (!TextUtils.isEmpty(current.arrPoint) && !TextUtils.equals("0", current.arrPoint) && !TextUtils.equals(current.arrPoint, PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", "", new int[0])) || !TextUtils.isEmpty(current.transMode) && !TextUtils.equals("3", current.transMode))) {
                if (!TextUtils.isEmpty(current.arrPoint) && !TextUtils.equals("0", current.arrPoint) && !TextUtils.equals(current.arrPoint, PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", "", new int[0]))) {
                    current.setErrorReason("当前网点不是运单的目的网点");
                    current.abnCount = current.getCanScanCount();
                    current.errType = 1;
                    code = 4;
                } else if (TextUtils.isEmpty(current.transMode) || TextUtils.equals("3", current.transMode) || !TextUtils.equals("1", current.transMode) && !TextUtils.equals("2", current.transMode)) {
                    code = 0;
                } else {
                    current.setErrorReason("中转方式不可送货");
                    current.errType = 1;
                    current.abnCount = current.getCanScanCount();
                    code = 5;
                }
            } else if (TextUtils.equals("trans_mode", arrivalScene) && !TextUtils.isEmpty(current.transMode) && !TextUtils.equals("3", current.transMode)) {
                if (TextUtils.equals("1", current.transMode) || TextUtils.equals("2", current.transMode)) {
                    current.setErrorReason("中转方式不可送货");
                    current.errType = 1;
                    current.abnCount = current.getCanScanCount();
                    code = 5;
                } else {
                    code = 0;
                }
            } else if (TextUtils.equals(current.deliverySt, "10") || TextUtils.equals(current.deliverySt, "30")) {
                current.setErrorReason("运单已送货");
                current.abnCount = current.getCanScanCount();
                current.errType = 1;
                code = 8;
            } else if (planType != 1 && TextUtils.equals(current.deliverySt, "50")) {
                current.setErrorReason("运单已送货调度");
                current.abnCount = current.getCanScanCount();
                current.errType = 1;
                code = 9;
            } else if (planType != 1 && TextUtils.equals(current.deliverySt, "60")) {
                current.setErrorReason("运单已送货派单");
                current.abnCount = current.getCanScanCount();
                current.errType = 1;
                code = 10;
            } else if (planType != 1 && TextUtils.equals(current.deliverySt, "70")) {
                current.setErrorReason("运单已送货接单");
                current.abnCount = current.getCanScanCount();
                current.errType = 1;
                code = 11;
            } else if (TextUtils.equals(current.pointTransSt, "20")) {
                current.setErrorReason("运单已网点中转");
                current.abnCount = current.getCanScanCount();
                current.errType = 1;
                code = 12;
            } else if (!TextUtils.equals(current.innerTransSt, "0")) {
                current.setErrorReason("运单已员工中转");
                current.abnCount = current.getCanScanCount();
                current.errType = 1;
                code = 13;
            } else {
                // In plan mode an order whose odLinkId is not in planDataList is kept with errType
                // 4 and a reason, but code stays 0, so no spoken rule message follows.
                if (planType == 1) {
                    boolean inPlan = false;
                    for (ScanVehicleData plan : planDataList) {
                        if (TextUtils.equals(plan.getOdLinkId(), current.getOdLinkId())) {
                            inPlan = true;
                        }
                    }
                    if (!inPlan) {
                        current.setErrorReason("货物不在调度计划里");
                        current.abnCount = current.getCanScanCount();
                        current.errType = 4;
                    }
                }
                code = 0;
            }
        } else {
            // For business type "2" the finance, route, station and line rules are checked only
            // for orders not already rejected (errType != 1); each hit speaks its own message
            // here, and code stays 0 for all of them.
            if (TextUtils.equals("2", businessType) && current.errType != 1) {
                if (TextUtils.equals("tip_deny", payBillingRule) && current.financeDisp != null && current.financeDisp.payBilling != null && !TextUtils.isEmpty(current.financeDisp.payBilling.cashStatus) && TextUtils.equals("10", current.financeDisp.payBilling.cashStatus)) {
                    current.setErrorReason("现付未收银！");
                    current.abnCount = current.getCanScanCount();
                    current.errType = 1;
                    ScanFeedbackPlayer.getInstance().speak("现付未收银", R.raw.error_msg);
                } else if (TextUtils.equals("tip_deny", cashReturnRule) && current.financeDisp != null && current.financeDisp.cashreturn != null && !TextUtils.isEmpty(current.financeDisp.cashreturn.cashStatus) && TextUtils.equals("10", current.financeDisp.cashreturn.cashStatus)) {
                    current.setErrorReason("现返未收银！");
                    current.abnCount = current.getCanScanCount();
                    current.errType = 1;
                    ScanFeedbackPlayer.getInstance().speak("现返未收银", R.raw.error_msg);
                } else if (TextUtils.equals("tip_deny", pickupRule) && current.financeDisp != null && current.financeDisp.pickupF != null && !TextUtils.isEmpty(current.financeDisp.pickupF.cashStatus) && TextUtils.equals("10", current.financeDisp.pickupF.cashStatus)) {
                    current.setErrorReason("单票提货费未收银！");
                    current.abnCount = current.getCanScanCount();
                    current.errType = 1;
                    ScanFeedbackPlayer.getInstance().speak("单票提货费未收银", R.raw.error_msg);
                } else if (TextUtils.equals("tip_deny", routeRule) && TextUtils.isEmpty(current.route)) {
                    current.setErrorReason("运单路由为空！");
                    current.abnCount = current.getCanScanCount();
                    current.errType = 1;
                    ScanFeedbackPlayer.getInstance().speak("运单路由为空", R.raw.error_msg);
                } else if (TextUtils.equals("tip_deny", stationRule) && !TextUtils.equals("5", stationType) && !TextUtils.equals(targetPoint, current.arrPoint)) {
                    current.setErrorReason("车辆下站≠目的网点！");
                    current.abnCount = current.getCanScanCount();
                    current.errType = 1;
                    ScanFeedbackPlayer.getInstance().speak("车辆下站不是目的网点", R.raw.error_msg);
                } else if (TextUtils.equals("tip_deny", lineRule) && !TextUtils.isEmpty(routeComId) && !routeLines.contains(routeComId)) {
                    current.setErrorReason("运单路由≠车辆线路！");
                    current.abnCount = current.getCanScanCount();
                    current.errType = 1;
                    ScanFeedbackPlayer.getInstance().speak("路由与车辆线路不一致", R.raw.error_msg);
                }
            }
            code = 0;
        }
        // A message carried by the order itself is spoken before the scan is recorded, whatever
        // the checks decided.
        if (!TextUtils.isEmpty(current.voiceMsg)) {
            ScanFeedbackPlayer.getInstance().speak(current.voiceMsg, R.raw.error_msg);
        }
        // The second argument is true when counting by order. A positive result means the adapter
        // refused the item (1 duplicate, 2 to 7 other cases, see showScanError), and then the rule
        // codes are not spoken.
        int result = scanAdapter.scanItem(current, countType == 0, sn);
        if (result > 0) {
            showScanError(result);
        } else {
            switch (code) {
                case 1:
                    ScanFeedbackPlayer.getInstance().speak("送货方式错误", R.raw.error_msg);
                    break;
                case 2:
                    ScanFeedbackPlayer.getInstance().speak("到货库存不能送货", R.raw.error_msg);
                    break;
                case 3:
                    ScanFeedbackPlayer.getInstance().speak("发货库存不能送货", R.raw.error_msg);
                    break;
                case 4:
                    ScanFeedbackPlayer.getInstance().speak("目的网点错误", R.raw.error_msg);
                    break;
                case 5:
                    ScanFeedbackPlayer.getInstance().speak("中转运单不能送货", R.raw.error_msg);
                    break;
                case 6:
                    ScanFeedbackPlayer.getInstance().speak("有未审核的改单，不能送货", R.raw.error_msg);
                    break;
                case 7:
                    ScanFeedbackPlayer.getInstance().speak("有未审核的改单", R.raw.error_msg);
                    break;
                case 8:
                    ScanFeedbackPlayer.getInstance().speak("已送货", R.raw.error_msg);
                    break;
                case 9:
                    ScanFeedbackPlayer.getInstance().speak("已调度", R.raw.error_msg);
                    break;
                case 10:
                    ScanFeedbackPlayer.getInstance().speak("已指派司机", R.raw.error_msg);
                    break;
                case 11:
                    ScanFeedbackPlayer.getInstance().speak("司机已接单", R.raw.error_msg);
                    break;
                case 12:
                    ScanFeedbackPlayer.getInstance().speak("已网点中转", R.raw.error_msg);
                    break;
                case 13:
                    ScanFeedbackPlayer.getInstance().speak("已员工中转", R.raw.error_msg);
                    break;
                default:
                    break;
            }
        }
        // Clears the input for the next scan. The resulting text change is under three characters,
        // so the text watcher ignores it.
        mActvOrder.setText("");
        refreshList();
        return result;
    }

    /**
     * Turns a positive result from ScanVehicleAdapter.scanItem or unscanItem into feedback. Codes
     * 1, 5, 6 and 7 are only spoken; any other code shows a tip and speaks a generic error. The
     * tip is the screen's default except for codes 2 and 3, which have their own text.
     */
    private void showScanError(int code) {
        String tip = getDefaultTip();
        if (code == 2) {
            tip = "件数打包运单，请扫描流水条码";
        } else if (code == 3) {
            tip = "同一运单只能扫描一种类型条码";
        } else if (code == 4) {
            tip = getDefaultTip();
        }
        if (code == 1) {
            repeatCount++;
            errorCount = 0;
        } else {
            errorCount++;
            repeatCount = 0;
        }
        if (code == 1) {
            ScanFeedbackPlayer.getInstance().speak("扫码重复了", R.raw.error_msg);
        } else if (code == 5) {
            ScanFeedbackPlayer.getInstance().speak("该货物未装车", R.raw.error_msg);
        } else if (code == 6) {
            ScanFeedbackPlayer.getInstance().speak("该运单未装车", R.raw.error_msg);
        } else if (code == 7) {
            ScanFeedbackPlayer.getInstance().speak("货物不存在", R.raw.error_msg);
        } else {
            showTips(tip);
            ScanFeedbackPlayer.getInstance().speak("错误啦", R.raw.error_msg);
        }
    }

    /**
     * True when every listed order has nothing left to scan, and also when the list is empty.
     */
    protected boolean isAllScanned() {
        for (ScanVehicleData data : getScanDataList()) {
            if (data.getCanScanCount() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Row of the left column on the delivery page: one icon that removes the order or shows its
     * result.
     */
    private static class ScanRemoveViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView nameText;

        ScanRemoveViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_scan_action_remove);
            icon = view.findViewById(R.id.iv_action);
            nameText = view.findViewById(R.id.tv_action_name);
        }
    }

    /**
     * Row of the abnormal-count column on the delivery page.
     */
    private static class ScanAddAbnormalViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView countText;

        ScanAddAbnormalViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_scan_action_abnormal);
            icon = view.findViewById(R.id.iv_scan_add_abnormal);
            countText = view.findViewById(R.id.tv_scan_abnormal_count);
        }
    }

    /**
     * Row of the scrolling middle columns on the delivery page: order number, error reason and up
     * to five optional fields.
     */
    private static class ScanDeliveryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        LinearLayout orderContainer;
        TextView orderNum;
        TextView errorReason;

        LinearLayout item1Container;
        TextView item1Text;

        LinearLayout item2Container;
        TextView item2Text;

        LinearLayout item3Container;
        TextView item3Text;

        LinearLayout item4Container;
        TextView item4Text;

        LinearLayout item5Container;
        TextView item5Text;

        ScanDeliveryViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_item_scan_sub_order);
            orderContainer = view.findViewById(R.id.ll_order);
            orderNum = view.findViewById(R.id.tv_order_num);
            errorReason = view.findViewById(R.id.tv_error_reason);

            item1Container = view.findViewById(R.id.ll_item1);
            item1Text = view.findViewById(R.id.tv_item1_text);

            item2Container = view.findViewById(R.id.ll_item2);
            item2Text = view.findViewById(R.id.tv_item2_text);

            item3Container = view.findViewById(R.id.ll_item3);
            item3Text = view.findViewById(R.id.tv_item3_text);

            item4Container = view.findViewById(R.id.ll_item4);
            item4Text = view.findViewById(R.id.tv_item4_text);

            item5Container = view.findViewById(R.id.ll_item5);
            item5Text = view.findViewById(R.id.tv_item5_text);
        }

    }

    /**
     * Left column of the delivery page. It reads the same getScanDataList as DeliveryAdapter and
     * TopScanCountAdapter, so row n of the three lists shows the same order, and refreshList
     * notifies all three together.
     */
    private class TopOrderAdapter extends RecyclerView.Adapter<ScanRemoveViewHolder> {

        @NotNull
        @Override
        public ScanRemoveViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
            return new ScanRemoveViewHolder(LayoutInflater.from(ScanVehicleBaseActivity.this).inflate(R.layout.ass_list_item_scan_action_remove, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NotNull ScanRemoveViewHolder holder, int position) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.GONE);

            ScanVehicleData data = getScanDataList().get(position);

            // isResult is set on every order by showResult; after that the column header and icon
            // show the outcome instead of the remove action.
            if (data.isResult) {
                tvActionTitleText.setText("结果");
                switch (data.errType) {
                    case 1:
                        holder.icon.setImageResource(R.mipmap.icon_scan_result_tip_not_order);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        holder.icon.setImageResource(R.mipmap.icon_scan_result_tip_unload);
                        break;
                    default:
                        holder.icon.setImageResource(R.mipmap.icon_scan_result_tip_success);
                        break;
                }
            } else {
                tvActionTitleText.setText("移除");
                holder.icon.setImageResource(R.mipmap.ass_scan_remove);
            }

            // Background by errType, the same in all three delivery columns: 1 (rejected) one
            // colour, 2 to 4 (abnormal) another, anything else white.
            switch (data.errType) {
                case 1:
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ass_color_fedddc));
                    break;
                case 2:
                case 3:
                case 4:
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                    break;
                default:
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ass_text_white));
                    break;
            }

            // position is captured when the row is bound; the bounds check guards against a list
            // that has shrunk since, and notifyList then refreshList rebuild the filtered view and
            // all three columns.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // results can't be removed
                    if (!data.isResult) {
                        if (position < getScanDataList().size()) {
                            getScanDataList().remove(position);
                            notifyList();
                            refreshList();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return getScanDataList().size();
        }
    }

    /**
     * Column showing each order's abnormal count (abnCount) next to the delivery list, with the
     * same row colours.
     */
    private class TopScanCountAdapter extends RecyclerView.Adapter<ScanAddAbnormalViewHolder> {

        @NotNull
        @Override
        public ScanAddAbnormalViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
            return new ScanAddAbnormalViewHolder(LayoutInflater.from(ScanVehicleBaseActivity.this).inflate(R.layout.ass_list_item_scan_action_add_abnormal, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NotNull ScanAddAbnormalViewHolder holder, int position) {
            ScanVehicleData data = getScanDataList().get(position);

            switch (data.errType) {
                case 1:
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ass_color_fedddc));
                    break;
                case 2:
                case 3:
                case 4:
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                    break;
                default:
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ass_text_white));
                    break;
            }

            holder.icon.setVisibility(View.GONE);
            // 要展示异常数
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(String.valueOf(data.abnCount));
        }

        @Override
        public int getItemCount() {
            return getScanDataList().size();
        }
    }

    /**
     * Middle columns of the delivery page, shown or hidden column by column from the flags set in
     * applyDeliveryFields; tapping the order cell opens showOrderDetail.
     */
    private class DeliveryAdapter extends RecyclerView.Adapter<ScanDeliveryViewHolder> {

        @NotNull
        @Override
        public ScanDeliveryViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
            return new ScanDeliveryViewHolder(LayoutInflater.from(ScanVehicleBaseActivity.this).inflate(R.layout.ass_list_item_scan_delivery, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ScanDeliveryViewHolder holder, final int position) {
            // 根据设置决定显示哪些
            final ScanVehicleData data = getScanDataList().get(position);
            holder.item1Container.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            holder.item2Container.setVisibility(showNum ? View.VISIBLE : View.GONE);
            holder.item3Container.setVisibility(showGName ? View.VISIBLE : View.GONE);
            holder.item4Container.setVisibility(showWh ? View.VISIBLE : View.GONE);
            holder.item5Container.setVisibility(showScan ? View.VISIBLE : View.GONE);
            holder.orderNum.setText(data.getOrderNum());
            holder.item1Text.setText(data.entrustNum);
            holder.item2Text.setText(data.num);

            // Joins the non-empty goods names with commas: ["A", "", "B"] gives "A,B". A list
            // whose names are all empty gives "", and a null or empty list shows "--".
            if (data.gName != null && data.gName.size() > 0) {
                StringBuilder gNameSb = new StringBuilder();
                for (String name : data.gName) {
                    if (!TextUtils.isEmpty(name)) {
                        gNameSb.append(name);
                        gNameSb.append(",");
                    }
                }
                if (gNameSb.length() > 0) {
                    gNameSb.deleteCharAt(gNameSb.length() - 1);
                }
                holder.item3Text.setText(gNameSb.toString());
            } else {
                holder.item3Text.setText("--");
            }
            // errNo 2 shows a stock column of 0 and colours it red with the order number and
            // scanned count; errNo 1 colours only those two.
            if (data.errNo == 2) {
                holder.item4Text.setText("0");
            } else {
                holder.item4Text.setText(String.valueOf(data.getCanScanCount()));
            }
            holder.item5Text.setText(String.valueOf(data.getScanCount()));

            switch (data.errNo) {
                case 1:
                    holder.orderNum.setTextColor(getResources().getColor(R.color.ass_status_danger));
                    holder.item5Text.setTextColor(getResources().getColor(R.color.ass_status_danger));
                    break;
                case 2:
                    holder.orderNum.setTextColor(getResources().getColor(R.color.ass_status_danger));
                    holder.item5Text.setTextColor(getResources().getColor(R.color.ass_status_danger));
                    holder.item4Text.setTextColor(getResources().getColor(R.color.ass_status_danger));
                    break;
                default:
                    holder.orderNum.setTextColor(getResources().getColor(R.color.ass_text_primary));
                    holder.item5Text.setTextColor(getResources().getColor(R.color.ass_text_primary));
                    holder.item4Text.setTextColor(getResources().getColor(R.color.ass_text_primary));
                    break;
            }

            if (TextUtils.isEmpty(data.getErrorReason())) {
                holder.errorReason.setVisibility(View.GONE);
            } else {
                holder.errorReason.setVisibility(View.VISIBLE);
                holder.errorReason.setText(data.getErrorReason());
            }

            holder.orderContainer.setOnClickListener(view -> showOrderDetail(data));

            switch (data.errType) {
                case 1:
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ass_color_fedddc));
                    break;
                case 2:
                case 3:
                case 4:
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                    break;
                default:
                    holder.container.setBackgroundColor(getResources().getColor(R.color.ass_text_white));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return getScanDataList().size();
        }
    }

    /**
     * Callback used by ScanOrderDetailAdapter when a serial row's button is tapped: remove for a
     * scanned serial, add for a missing one.
     */
    interface ScanDetailListener {
        void onRemove(ScanVehicleData current, String sn);

        void onAdd(ScanVehicleData current, String sn);
    }

    /**
     * Curtain for an order scanned without serial numbers: the user changes the count with plus
     * and minus, and bind redraws the totals. data must be set before bind is called.
     */
    static class NoSnCurtainViewHolder {
        public ScanVehicleData data;
        @BindView(2762)
        Button mBtnConfirm;
        @BindView(2769)
        Button mBtnSplit;
        @BindView(3627)
        ImageView mIvAdd;
        @BindView(3687)
        ImageView mIvMinus;
        @BindView(3886)
        LinearLayout mLlBottom;
        @BindView(5753)
        TextView mTvTitle;
        @BindView(5772)
        TextView mTvTodo;
        @BindView(5779)
        TextView mTvTotal;

        NoSnCurtainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void bind(Context mContext) {
            // The remaining count is leftCount minus the scanned count: leftCount 10 with 4
            // scanned shows "6", drawn at 24dp.
            mTvTotal.setText(String.format("本运单已按%s扫描方式装入%s件: ", data.isBundle() ? "托" : "件", data.getScanCount()));
            mTvTodo.setText(new ColoredSpan.SpanBuilder()
                    .append(new ColoredSpan(mContext, "未装车 ： ", R.color.ass_text_primary))
                    .append(new ColoredSpan(mContext, "" + (data.leftCount - data.getScanCount()), R.color.ass_text_primary, DensityUtils.dp2px(mContext, 24.0F)))
                    .append(new ColoredSpan(mContext, "件", R.color.ass_text_primary))
                    .build());
        }
    }

    /**
     * Curtain listing an order's serial numbers; its RecyclerView uses ScanOrderDetailAdapter.
     */
    static class CurtainViewHolder {
        @BindView(2762)
        Button mBtnConfirm;
        @BindView(2769)
        Button mBtnSplit;
        @BindView(3886)
        LinearLayout mLlBottom;
        @BindView(4579)
        RecyclerView mRecyclerView;
        @BindView(5076)
        TextView mTvBtnBack;
        @BindView(5753)
        TextView mTvTitle;

        CurtainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lists the pieces of one order for the detail curtain. bindItem builds details and scannedSns
     * from the order; addScanned and removeScanned change scannedSns after the activity has
     * accepted the change. The row count is cached in itemCount by bindItem, so details should
     * change only through bindItem.
     */
    static class ScanOrderDetailAdapter extends RecyclerView.Adapter {
        private ScanDetailListener listener;
        private ScanVehicleData current;
        ArrayList<String> scannedSns = new ArrayList<>();
        ArrayList<ScanOrderDetailShowInfo> details = new ArrayList<>();
        private int itemCount = 0;
        private Activity activity;

        public ScanOrderDetailAdapter(Activity activity) {
            this.activity = activity;
        }

        private boolean isScanned(String sn) {
            return scannedSns.contains(sn);
        }

        /**
         * Removes the first entry whose NumberParser.normalize form equals that of sn; an
         * exception while normalizing an entry is printed and the next entry is tried. Rows are
         * redrawn even when nothing matched.
         */
        public void removeScanned(String sn) {
            if (scannedSns != null) {
                for (String item : scannedSns) {
                    try {
                        if (NumberParser.normalize(item).equals(NumberParser.normalize(sn))) {
                            scannedSns.remove(item);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView mTvNum = holder.itemView.findViewById(R.id.tv_num);
            TextView mTvState = holder.itemView.findViewById(R.id.tv_state);
            ImageView mIvOp = holder.itemView.findViewById(R.id.iv_op);
            final ScanOrderDetailShowInfo info = details.get(position);
            final String sn = info.sn;
            mTvNum.setText(info.customGoodSn);
            mTvState.setTextColor(0xFF333333);
            boolean scanned = isScanned(sn);
            // The unload business type ("3") shows only unloaded or missing. Other types mark a
            // scanned piece red when it was already scanned before (scannedSerialNum or
            // scannedSuborderNum), when bindItem flagged it (errType 1), or, for goodSn orders,
            // when its position is at or beyond the order's can-scan count.
            if (TextUtils.equals(ScanVehicleBaseActivity.businessType, "3")) {
                mTvState.setText(scanned ? "已卸载" : "缺失");
            } else {
                if (scanned) {
                    if (current.goodSn == null || current.goodSn.isEmpty()) {
                        if (current.scannedSerialNum.contains(sn)) {
                            mTvState.setTextColor(0xFFFF5953);
                            mTvState.setText("货物不在当前网点库存");
                        } else {
                            if (info.errType == 1) {
                                mTvState.setTextColor(0xFFFF5953);
                                mTvState.setText("货物不在当前网点库存");
                            } else {
                                mTvState.setText("已装入");
                            }
                        }
                    } else {
                        if (current.scannedSuborderNum.contains(sn)) {
                            mTvState.setTextColor(0xFFFF5953);
                            mTvState.setText("货物不在当前网点库存");
                        } else if (info.errType == 1) {
                            mTvState.setTextColor(0xFFFF5953);
                            mTvState.setText("货物不在当前网点库存");
                        } else {
                            // Example: with a can-scan count of 3, scanned rows at positions 0 to
                            // 2 read as loaded and a scanned row at position 3 is shown red.
                            if (position < current.getCanScanCount()) {
                                mTvState.setText("已装入");
                            } else {
                                mTvState.setTextColor(0xFFFF5953);
                                mTvState.setText("货物不在当前网点库存");
                            }
                        }
                    }
                } else {
                    mTvState.setText("缺失");
                }
            }
            mIvOp.setImageResource(scanned ? R.mipmap.ass_scan_clear : R.mipmap.ass_scan_add_searial);
            // scanned is the state at bind time; the listener decides, and the activity's callback
            // updates scannedSns only if its addScan or removeScan returns 0.
            mIvOp.setOnClickListener(view -> {
                if (null != listener) {
                    if (scanned) {
                        listener.onRemove(current, sn);
                    } else {
                        listener.onAdd(current, sn);
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.ass_list_item_scan_order_detail, parent, false)) {
            };
        }

        public void addScanned(String sn) {
            scannedSns.add(sn);
            notifyDataSetChanged();
        }

        /**
         * Resets the adapter to one order. Without goodSn, rows are serial numbers from "1"
         * upward; with goodSn, one row per goods serial.
         */
        public void bindItem(ScanVehicleData data) {
            //数据初始化
            current = data;
            details.clear();
            scannedSns.clear();

            if (data.goodSn == null || data.goodSn.isEmpty()) {
                // 得到已扫的件信息
                if (data.scanSnList != null && !data.scanSnList.isEmpty()) {
                    scannedSns.addAll(data.scanSnList);
                }

                // index walks serial numbers and counter counts rows added, so the loop adds
                // leftCount serials and skips those already in scannedSerialNum. Example:
                // leftCount 3 and scannedSerialNum ["2"] give rows "1", "3", "4".
                int index = 1, counter = 1;
                int canScanCount = data.leftCount;
                while (counter <= canScanCount) {
                    String key = String.valueOf(index++);
                    if (data.scannedSerialNum != null && !data.scannedSerialNum.contains(key)) {
                        ScanOrderDetailShowInfo info = new ScanOrderDetailShowInfo();
                        info.sn = key;
                        // A serial is shown by its custom number at the same 1-based position: key
                        // "3" uses customGoodSn.get(2) when the list has at least three entries;
                        // otherwise customGoodSn is left unset.
                        if (Integer.valueOf(key) > 0 && Integer.valueOf(key) <= data.customGoodSn.size()) {
                            info.customGoodSn = data.customGoodSn.get(Integer.valueOf(key) - 1);
                        }
                        info.errType = 0;
                        details.add(info);
                        counter++;
                    }
                }

                // 扫描单件不存在
                ArrayList<String> existList = new ArrayList<>();
                for (ScanOrderDetailShowInfo bean : details) {
                    existList.add(bean.sn);
                }
                for (String tmp : data.scanSnList) {
                    if (!existList.contains(tmp)) {
                        ScanOrderDetailShowInfo bean = new ScanOrderDetailShowInfo();
                        bean.sn = tmp;
                        if (Integer.valueOf(tmp) > 0 && Integer.valueOf(tmp) <= data.customGoodSn.size()) {
                            bean.customGoodSn = data.customGoodSn.get(Integer.valueOf(tmp) - 1);
                        }
                        bean.errType = 1;
                        details.add(0, bean);
                    }
                }
            } else {
                // In goodSn mode a piece is flagged (errType 1) when scannedSuborderNum is null or
                // already holds it; all others are listed as normal rows, each showing the goods
                // serial itself.
                if (data.scanSubList != null && !data.scanSubList.isEmpty()) {
                    scannedSns.addAll(data.scanSubList);
                }

                for (String key : data.goodSn) {
                    if (data.scannedSuborderNum == null || data.scannedSuborderNum.contains(key)) {
                        ScanOrderDetailShowInfo bean = new ScanOrderDetailShowInfo();
                        bean.sn = key;
                        bean.customGoodSn = key;
                        bean.errType = 1;
                        details.add(bean);
                        continue;
                    }
                    ScanOrderDetailShowInfo info = new ScanOrderDetailShowInfo();
                    info.sn = key;
                    info.customGoodSn = key;
                    info.errType = 0;
                    details.add(info);
                }
            }

            itemCount = details.size();
            notifyDataSetChanged();
        }

        void setListener(ScanDetailListener listener) {
            this.listener = listener;
        }

    }

    /**
     * Builds the no-serial curtain the first time only; showNoSnDetail fills it.
     */
    protected void showNoSnCurtain() {
        if (noSnCurtain == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ass_view_scan_load_order_detail_no_sn, null);
            noSnHolder = new NoSnCurtainViewHolder(view);
            noSnCurtain = CurtainDialog.builder(this, getFragmentManager())
                    .setCancelable(true)
                    .setContentView(view)
                    .create();
        }
    }

    /**
     * Undoes one scan through the adapter; 0 means it was removed, and a positive value is the
     * same kind of code as scanItem's.
     */
    private int removeScan(ScanVehicleData current, String sn) {
        return scanAdapter.unscanItem(current, sn);
    }

    /**
     * When exactly one order matched and the text is its order number or starts with "<order
     * number>-", the text is replaced by that order's sn. Example: order "A100" and text "A100-3"
     * give the order's sn; zero or several matches leave the text unchanged.
     */
    private String resolveSn(String sn, ArrayList<ScanVehicleData> datas) {
        if (datas != null && datas.size() == 1) {
            ScanVehicleData data = datas.get(0);
            if (TextUtils.equals(sn, data.getOrderNum()) || sn.startsWith(String.format("%s-", data.getOrderNum()))) {
                sn = data.getSn();
            }
        }
        return sn;
    }

    /**
     * setItems only replaces the adapter's data; replaceItems also refreshes the delivery columns
     * and footers.
     */
    protected void setItems(Collection<ScanVehicleData> datas) {
        scanAdapter.setItems(datas);
    }

    protected void replaceItems(Collection<ScanVehicleData> dataList) {
        scanAdapter.setItems(dataList);
        refreshList();
    }

    /**
     * The curtain works on a new ScanVehicleData built from current. The plus and minus buttons
     * pass that object to addScan and removeScan and change its count only when they return 0.
     */
    protected void showNoSnDetail(ScanVehicleData current) {
        noSnHolder.data = new ScanVehicleData(current);
        noSnHolder.mTvTitle.setText(String.format("运单%s明细", current.getOrderNum()));
        noSnHolder.bind(this);
        noSnHolder.mBtnSplit.setVisibility(isSplitSupported() && !current.isBundle() && isTrSplit() ? View.VISIBLE : View.GONE);
        noSnHolder.mLlBottom.setVisibility(View.VISIBLE);
        noSnHolder.mBtnConfirm.setVisibility(View.VISIBLE);
        noSnHolder.mBtnSplit.setText("拆单装车");
        noSnHolder.mBtnSplit.setOnClickListener(view -> {
            onSplitClick(noSnHolder.data);
            noSnCurtain.dismiss();
        });
        noSnHolder.mIvAdd.setOnClickListener(view -> {
            if (addScan(noSnHolder.data, "") == 0) {
                ScanVehicleData item = noSnHolder.data;
                item.setScanCount(item.getScanCount() + 1);
                noSnHolder.bind(this);
            }
        });
        noSnHolder.mIvMinus.setOnClickListener(view -> {
            if (removeScan(noSnHolder.data, "") == 0) {
                ScanVehicleData item = noSnHolder.data;
                item.setScanCount(item.getScanCount() - 1);
                noSnHolder.bind(this);
            }
        });
    }

    /**
     * Default false, so the split button stays hidden; a screen overrides it, and the user must
     * also hold the "trSplit" permission and the order must not be a bundle.
     */
    protected boolean isSplitSupported() {
        return false;
    }

    /**
     * Checks the session for the "trSplit" permission.
     */
    private boolean isTrSplit() {
        return AppSession.getInstance().hasPermission("trSplit");
    }

    /**
     * Split handler; empty here, a screen that supports splitting overrides it.
     */
    protected void onSplitClick(ScanVehicleData current) {
    }

    /**
     * Mode 1 shows the camera preview, forces scan mode while keeping the count type, and starts
     * the camera. Any other value returns to the PDA frame, refocuses the input and stops the
     * camera.
     */
    private void switchMode(int mode) {
        if (mode == 1) {
            // 切换菜单
            showMenu(R.menu.ass_scan_pda);
            cameraMode = 1;
            setInputState(0, countType);
            llPDAFrame.setVisibility(View.GONE);
            llPDAFrameTopView.setVisibility(View.GONE);
            llPDAFrameBottomView.setVisibility(View.GONE);
            flCameraFrame.setVisibility(View.VISIBLE);
            startCamera();
        } else {
            showTopMenu();
            cameraMode = 0;
            llPDAFrame.setVisibility(View.VISIBLE);
            llPDAFrameTopView.setVisibility(View.VISIBLE);
            llPDAFrameBottomView.setVisibility(View.VISIBLE);
            flCameraFrame.setVisibility(View.GONE);
            focusInput();
            stopCamera();
        }
    }

    /**
     * Only scan mode takes focus, empties the field and keeps the soft keyboard hidden, since the
     * PDA scanner types into it; input mode is left as it is.
     */
    private void focusInput() {
        if (inputType == 0) {
            mActvOrder.requestFocus();
            // 设置无值
            mActvOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Sets up the main list, its sort order, its action listener, the suggestion dropdown and the
     * text watcher that feeds every scan into processScan; it needs the views bound by
     * ButterKnife.
     */
    private void initList() {
        initAppBar(getTitleText(), true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        scanAdapter = new ScanVehicleAdapter(this);
        // The sort order is stored under statKey; 0 means ascending and uses the "pos" icon, 1 is
        // set by scanListSort and uses the "rev" icon.
        scanAdapter.setSortOrder(PreferenceStore.get("152e071200d0435c", statKey, 0, new int[0]).intValue());
        mIvScanListSort.setImageResource(PreferenceStore.get("152e071200d0435c", statKey, 0, new int[0]).intValue() == 0 ?
                R.mipmap.icon_scan_list_pos :
                R.mipmap.icon_scan_list_rev);

        mRecyclerView.setAdapter(scanAdapter);
        // Row actions from ScanVehicleAdapter: 1 opens the piece detail only for the two shortage
        // reasons, 2 opens the order detail, 3 recounts successes and failures for business type
        // "2", and 4 clears the stored orders.
        scanAdapter.setListener((action, data) -> {
            switch (action) {
                case 1:
                    if (TextUtils.equals("缺件", data.getErrorReason()) || TextUtils.equals("托数错误", data.getErrorReason())) {
                        showDetail(data);
                    }
                    break;
                case 2:
                    showOrderDetail(data);
                    break;
                case 3:
                    if (TextUtils.equals("2", businessType)) {
                        int scanCount = 0;
                        int errCount = 0;
                        for (ScanVehicleData d : getScanDataList()) {
                            if (d.errType == 0) {
                                scanCount++;
                            } else if (d.errType == 1) {
                                errCount++;
                            }
                        }
                        showSuccessFail(scanCount, errCount);
                    }
                    break;
                case 4:
                    clearLocalOrders();
                    break;
            }
        });

        sugAdapter = new ScanVehicleSugAdapter(this);
        mActvOrder.setAdapter(sugAdapter);
        // Choosing a suggestion scans that order; by piece it also passes the suffix taken from
        // the last input as the serial, by order an empty serial. The suggestions are cleared
        // afterwards.
        mActvOrder.setOnItemClickListener((adapterView, view, i, l) -> {
            if (countType == 1) {
                addScan(sugAdapter.getItem(i), lastOrderInput);
            } else {
                addScan(sugAdapter.getItem(i), "");
            }
            sugAdapter.clearItems();
        });
        mActvOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Text under three characters or containing "com.talritix" is ignored. In scan mode
            // the field is cleared after processing, and that change falls under the length check.
            // In input mode the text stays, so each further keystroke runs the match again and
            // refreshes the suggestions.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = mActvOrder.getText().toString();
                if (input.contains("com.talritix") || input.length() < 3) {
                    return;
                }
                sugAdapter.clearItems();
                handleInput(input.trim());
                if (inputType == 0) {
                    mActvOrder.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Task type 1 relabels the header columns for unloading.
        if (getTaskType() == 1) {
            mTvTitleTotal.setText("待卸载");
            mTvTitleAction.setText("清空");
        }
        // For business type "3" the cancel button stores the data temporarily (see clickCancel);
        // for other types it clears the list.
        mTvCancelBtn.setText(TextUtils.equals("3", businessType) ? "暂存" : "清空");
    }

    /**
     * For all business types but "3", it replaces the stored order snapshot with the current list,
     * without a tip and without closing the screen; the scan log is not cleared here.
     */
    protected void clearLocalOrders() {
        if (TextUtils.equals("3", businessType)) return;
        LocalSaveOrder.clearData(batchLinkId, businessType);
        saveLocal(false, false);
    }

    protected void notifyList() {
        scanAdapter.applyFilter();
    }

    /**
     * Switches the bottom bar to the result view and counts orders by errType: 1 failed, above 1
     * abnormal, else succeeded. Example: errTypes [0, 1, 4, 2] give 1 success, 1 failure, 2
     * abnormal. Every order is marked isResult, which changes the delivery left column.
     */
    protected void showResult() {
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);

        int scanSucessCount = 0;
        int scanErrorCount = 0;
        int scanAbnormalCount = 0;

        for (ScanVehicleData data : getScanDataList()) {
            if (data.errType == 1) {
                scanErrorCount++;
            } else if (data.errType > 1) {
                scanAbnormalCount++;
            } else {
                scanSucessCount++;
            }
            data.isResult = true;
        }

        scanAdapter.applyFilter();
        scanAdapter.notifyDataSetChanged();

        refreshList();

        mTvTitleAction.setText("结果");

        tvScanResultSuccessCount.setText(String.format("成功：%d单", scanSucessCount));
        tvScanResultErrorCount.setText(String.format("失败：%d单", scanErrorCount));

        tvScanResultAbnormalCount.setText(String.format("异常：%d单", scanAbnormalCount));
    }

    abstract int getTaskType();

    /**
     * Does nothing unless the three delivery adapters exist, which onCreate creates only on the
     * delivery page.
     */
    protected void refreshList() {
        if (deliveryAdapter != null && topOrderAdapter != null && topScanCountAdapter != null) {
            deliveryAdapter.notifyDataSetChanged();
            topOrderAdapter.notifyDataSetChanged();
            topScanCountAdapter.notifyDataSetChanged();
            // 更新底部的统计运单数
            tvOrderFooter.setText(String.format("%d单", getScanDataList().size()));

            // The totals are summed off the UI thread, over a copy taken on it (a scan may add to
            // the list meanwhile), and written back on it.
            List<ScanVehicleData> scanned = new ArrayList<>(getScanDataList());
            runOnThread(() -> {
                int canScanCountTmp = 0;
                int scanCountTmp = 0;
                for (ScanVehicleData data : scanned) {
                    canScanCountTmp += data.getCanScanCount();
                    scanCountTmp += data.getScanCount();
                }
                int finalCanScanCountTmp = canScanCountTmp;
                int finalScanCountTmp = scanCountTmp;
                runOnUiThread(() -> {
                    tvItem4Footer.setText(String.valueOf(finalCanScanCountTmp));
                    tvItem5Footer.setText(String.valueOf(finalScanCountTmp));
                });
            });
        }
    }

    protected boolean isShowBatch() {
        return false;
    }

    /**
     * Opens the vehicle arrival screen only when a batch number is shown and batchLinkId is
     * neither empty nor "0"; the logged event depends on the task type.
     */
    @OnClick(3881)
    void clickBatchNum() {
        if (!TextUtils.isEmpty(batchNum)) {
            if (!TextUtils.isEmpty(batchLinkId) && !TextUtils.equals(batchLinkId, "0")) {
                if (getTaskType() == 0) {
                    AnalyticsUtils.logEvent(this, "sload_005");
                } else {
                    AnalyticsUtils.logEvent(this, "sload_012");
                }
                CarArriveActivity.start(this, batchLinkId, batchBasicId, "", getTaskType(), 0, isShowBatch());
            }
        }
    }

    /**
     * For business type "3" the button stores the data and closes the screen, unless a submission
     * has started. Other types clear the list and the stored orders at once; the stored scan log
     * is kept.
     */
    @OnClick(5087)
    void clickCancel() {
        if (TextUtils.equals("3", businessType)) {
            if (canSave) {
                saveLocal(true, true);
            }
        } else {
            getScanDataList().clear();
            scanAdapter.notifyDataSetChanged();
            refreshList();
            LocalSaveOrder.clearData(batchLinkId, businessType);
        }
    }

    /**
     * Delivery (type "4") needs at least one order and, in plan mode, asks before submitting when
     * a plan order is missing. Other types mark shortages, copy the scan log into the request and
     * submit directly, without clearing local data or canSave as saveAndSubmit does.
     */
    @OnClick(5155)
    void clickConfirm() {
        if (TextUtils.equals("4", businessType)) {
            if (!getScanDataList().isEmpty()) {

                // Compares by order number: the plan is complete only if every plan order's number
                // appears among the scanned orders.
                if (planType == 1) {
                    boolean allContain = true;
                    ArrayList<String> allScanOrderNum = new ArrayList<>();
                    for (ScanVehicleData scanData : getScanDataList()) {
                        allScanOrderNum.add(scanData.getOrderNum());
                    }
                    for (ScanVehicleData scanData : planDataList) {
                        if (!allScanOrderNum.contains(scanData.getOrderNum())) {
                            allContain = false;
                            break;
                        }
                    }

                    if (!allContain) {
                        new DefiniteDialog(this).setType(3)
                                .setDetailText("调度计划里还有未扫描的运单，是否提交？\n提交后，未扫运单将从批次里删除。")
                                .setPositiveButton("确定提交", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        saveAndSubmit();
                                    }
                                })
                                .setNegativeButton("继续扫描", null)
                                .create().show();
                    } else {
                        saveAndSubmit();
                    }

                } else {
                    saveAndSubmit();
                }
            } else {
                showTips("请录入运单后操作");
            }
        } else {
            // Counting by piece, an order not rejected that has fewer scans than it can take
            // becomes errType 2 with the missing count as abnCount.
            if (countType == 1) {
                for (ScanVehicleData current : getScanDataList()) {
                    if (current.errType != 1) {
                        if (current.getScanCount() < current.getCanScanCount()) {
                            current.abnCount = current.getCanScanCount() - current.getScanCount();
                            current.errType = 2;
                            current.setErrorReason("扫描件数<库存件数");
                        }
                    }
                }
            }

            // Runs after the loop above and can overwrite its result. Example: num "10", can-scan
            // 8, scanned 5 by piece: the first loop sets errType 2 with abnCount 3, then this loop
            // sets errType 3 with abnCount 10 - 8 = 2.
            for (ScanVehicleData current : getScanDataList()) {
                if (current.errType != 1) {
                    if (current.getCanScanCount() < NumberUtils.toInt(current.num)) {
                        current.abnCount = NumberUtils.toInt(current.num) - current.getCanScanCount();
                        current.errType = 3;
                        current.setErrorReason("库存件数<运单件数");
                    }
                }
            }

            scanAdapter.applyFilter();
            scanAdapter.notifyDataSetChanged();

            requestJson.add("scan_data", scanDataJson);
            if (!TextUtils.isEmpty(batchBasicId)) {
                requestJson.addProperty("b_basic_id", batchBasicId);
            }
            doSubmit();
        }
    }

    /***
     * 保存数据再上传
     */
    private void saveAndSubmit() {
        requestJson.add("scan_data", scanDataJson);
        if (!TextUtils.isEmpty(batchBasicId)) {
            requestJson.addProperty("b_basic_id", batchBasicId);
        }

        if (countType == 1) {
            for (ScanVehicleData current : getScanDataList()) {
                if (current.errType != 1) {
                    if (current.getScanCount() < current.getCanScanCount()) {
                        current.abnCount = current.getCanScanCount() - current.getScanCount();
                        current.errType = 2;
                        current.setErrorReason("扫描件数<库存件数");
                    }
                }
            }
        }

        for (ScanVehicleData current : getScanDataList()) {
            if (current.errType != 1) {
                if (current.getCanScanCount() < NumberUtils.toInt(current.num)) {
                    current.abnCount = NumberUtils.toInt(current.num) - current.getCanScanCount();
                    current.errType = 3;
                    current.setErrorReason("库存件数<运单件数");
                }
            }
        }

        scanAdapter.applyFilter();
        scanAdapter.notifyDataSetChanged();

        canSave = false;
        LocalSaveOrder.clearData(batchLinkId, businessType);
        LocalSaveScanLog.clearData(batchLinkId, businessType);
        doSubmit();
    }

    /**
     * Fills the two counters of the left result area with the counts from the list action 3.
     */
    private void showSuccessFail(int success, int error) {
        tvResultLeftSuccess.setText(String.valueOf(success));
        tvResultLeftFailed.setText(String.valueOf(error));
    }

    /**
     * Offers the four combinations of scan or input, by order or by piece; the popup is built
     * once, and each choice calls setInputState and logs an event for the task type.
     */
    @OnClick(5717)
    void switchInputType() {
        if (inputPopup == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_input_content_type, null);
            llScanByNumber = layout.findViewById(R.id.ll_scan_by_number);
            llScanByNumber.setOnClickListener(v -> {
                setInputState(0, 1);
                if (getTaskType() == 0) {
                    AnalyticsUtils.logEvent(ScanVehicleBaseActivity.this, "sload_007");
                } else {
                    AnalyticsUtils.logEvent(ScanVehicleBaseActivity.this, "sload_015");
                }
                inputPopup.dismiss();
            });
            llScanByOrder = layout.findViewById(R.id.ll_scan_by_order);
            llScanByOrder.setOnClickListener(v -> {
                setInputState(0, 0);
                if (getTaskType() == 0) {
                    AnalyticsUtils.logEvent(ScanVehicleBaseActivity.this, "sload_006");
                } else {
                    AnalyticsUtils.logEvent(ScanVehicleBaseActivity.this, "sload_014");
                }
                inputPopup.dismiss();
            });
            tvInputByNumber = layout.findViewById(R.id.tv_input_by_number);
            tvInputByNumber.setOnClickListener(v -> {
                setInputState(1, 1);

                if (getTaskType() == 0) {
                    AnalyticsUtils.logEvent(ScanVehicleBaseActivity.this, "sload_009");
                } else {
                    AnalyticsUtils.logEvent(ScanVehicleBaseActivity.this, "sload_017");
                }
                inputPopup.dismiss();
            });
            llInputByOrder = layout.findViewById(R.id.ll_input_by_order);
            llInputByOrder.setOnClickListener(v -> {
                setInputState(1, 0);

                if (getTaskType() == 0) {
                    AnalyticsUtils.logEvent(ScanVehicleBaseActivity.this, "sload_008");
                } else {
                    AnalyticsUtils.logEvent(ScanVehicleBaseActivity.this, "sload_016");
                }
                inputPopup.dismiss();
            });
            vInputByOrderDivider = layout.findViewById(R.id.v_input_by_order_divider);
            vScanByNumberDivider = layout.findViewById(R.id.v_scan_by_number_divider);
            inputPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputPopup.setTouchable(true);
            inputPopup.setOutsideTouchable(true);
            inputPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Once a delivery list holds orders, only the options with the current count type are
        // shown, so one list is never scanned both by order and by piece. Otherwise supportOpType
        // (1 by order, 2 by piece, 0 both) decides.
        if (TextUtils.equals("4", businessType) && getScanDataList().size() > 0) {
            if (countType == 0) {
                llScanByNumber.setVisibility(View.GONE);
                tvInputByNumber.setVisibility(View.GONE);

                llScanByOrder.setVisibility(View.VISIBLE);
                llInputByOrder.setVisibility(View.VISIBLE);

            } else if (countType == 1) {
                llScanByNumber.setVisibility(View.VISIBLE);
                tvInputByNumber.setVisibility(View.VISIBLE);

                llScanByOrder.setVisibility(View.GONE);
                llInputByOrder.setVisibility(View.GONE);
            }
        } else {
            switch (supportOpType) {
                case 1:
                    tvInputByNumber.setVisibility(View.GONE);
                    llScanByNumber.setVisibility(View.GONE);

                    llInputByOrder.setVisibility(View.VISIBLE);
                    llScanByOrder.setVisibility(View.VISIBLE);
                    vInputByOrderDivider.setVisibility(View.GONE);

                    break;
                case 2:
                    tvInputByNumber.setVisibility(View.VISIBLE);
                    llScanByNumber.setVisibility(View.VISIBLE);

                    llInputByOrder.setVisibility(View.GONE);
                    llScanByOrder.setVisibility(View.GONE);

                    break;
                default:
                    tvInputByNumber.setVisibility(View.VISIBLE);
                    llScanByNumber.setVisibility(View.VISIBLE);

                    llInputByOrder.setVisibility(View.VISIBLE);
                    llScanByOrder.setVisibility(View.VISIBLE);
                    vInputByOrderDivider.setVisibility(View.VISIBLE);

                    break;
            }
        }

        inputPopup.showAsDropDown(mTvSwitchInputType);
    }

    /**
     * Text from the field or the camera; fromFinger false clears lastScanSn.
     */
    private void handleInput(String scanText) {
        processScan(scanText, false);
    }

    /**
     * Four outcomes. A match is scanned at once in scan mode or offered as suggestions in input
     * mode. A replay with no match may add an "order does not exist" row. A miss in plan mode
     * checks the list and may ask to load outside the plan. Any other miss asks for a refresh to
     * load the order.
     */
    private void processScan(String scanText, boolean fromFinger) {
        if (!scanEnabled) {
            return;
        }
        // a link code carries the scanned content in its "qr" parameter
        if (PlateNumberUtils.isUrl(scanText)) {
            scanText = Uri.parse(scanText).getQueryParameter("qr");
            if (scanText == null) {
                scanText = "";
            }
        }
        ArrayList<ScanVehicleData> matches = findMatches(inputType, scanText);
        String content = resolveSn(scanText, matches);
        lastScanInput = content;
        if (!fromFinger) {
            lastScanSn = "";
        }
        if (matches != null && !matches.isEmpty()) {
            ScanVehicleData current = matches.get(0);
            current.scanContent = content;
            // lastOrderInput is the suffix OrderNumberParser takes from the text; when there is
            // none and the order matched by goods serial (tmpScanType 1), the whole text is used.
            lastOrderInput = OrderNumberParser.getInstance().extractSuffix(content);
            lastOrderInput = TextUtils.isEmpty(lastOrderInput) && current.tmpScanType == 1 ? content : lastOrderInput;
            if (inputType == 0) {
                ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);
                JsonObject log = new JsonObject();
                log.addProperty("t", System.currentTimeMillis() / 1000L);
                // op is 2 only when the adapter returned 5, splitValue is "add_abn_reload" and the
                // order is not isErrModel; every other scan logs op 1.
                scanCode = addScan(matches.get(0), lastOrderInput);
                if (scanCode == 5 && TextUtils.equals("add_abn_reload", splitValue)) {
                    log.addProperty("op", !current.isErrModel ? 2 : 1);
                } else {
                    log.addProperty("op", 1);
                }
                // The log is keyed by the text, so scanning the same text again replaces its
                // earlier time and op.
                scanDataJson.add(content, log);
            } else {
                sugAdapter.replaceItems(matches);
                mActvOrder.showDropDown();
            }
        } else if (fromFinger) {
            JsonObject log = new JsonObject();
            log.addProperty("t", System.currentTimeMillis() / 1000L);
            log.addProperty("op", 1);
            scanDataJson.add(content, log);
            if (inputType == 0) {
                for (ScanVehicleData data : getScanDataList()) {
                    if (TextUtils.equals(data.getOrderNum(), content)) {
                        ScanFeedbackPlayer.getInstance().speak("扫码重复了", R.raw.error_msg);
                        return;
                    }
                }
                ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);
                ScanVehicleData data = new ScanVehicleData();
                data.setOrderNum(content);
                data.errType = 1;
                data.setErrorReason("运单号不存在");
                data.leftCount = 0;
                data.setScanCount(1);
                data.abnCount = 1;
                getScanDataList().add(data);
                scanAdapter.rebuildSource();
                scanAdapter.notifyDataSetChanged();
                clearLocalOrders();
                ScanFeedbackPlayer.getInstance().speak("运单号不存在", R.raw.error_msg);
            }
        } else if (planType == 1) {
            String sn = OrderNumberParser.getInstance().stripSuffix(content);
            boolean scanned = false;
            for (ScanVehicleData data : scanAdapter.getItems()) {
                if (TextUtils.equals(data.getSn(), sn) || TextUtils.equals(data.getSnOld(), sn)
                        || data.goodSn != null && data.goodSn.contains(content)
                        || TextUtils.equals(lastScanSn, data.getSn())
                        || TextUtils.equals(data.getOrderNum(), content)) {
                    scanned = true;
                    break;
                }
            }
            // planAdded makes the next findMatches search scanDataMap; the check below consumes
            // that, and it is set again so the recursive handleInput searches scanDataMap too.
            if (scanned) {
                planAdded = true;
                // Recursion happens only when findMatches on scanDataMap finds the order; otherwise
                // a refresh is triggered as for an order that is not loaded yet.
                if (!findMatches(inputType, content).isEmpty()) {
                    planAdded = true;
                    handleInput(content);
                } else {
                    pendingLoad = true;
                    lastOrderNum = OrderNumberParser.getInstance().stripSuffix(content);
                    autoRefresh();
                }
            } else {
                new CustomDialog.Builder(this).titleIconRes(R.mipmap.ass_ic_account_dg_title)
                        .message("该运单不在调度计划里，是否要装到车上？")
                        .positive("装车", (dialog1, which) -> {
                            scanEnabled = true;
                            planAdded = true;
                            mActvOrder.setText("");
                            ArrayList<ScanVehicleData> found = findMatches(inputType, content);
                            planAdded = true;
                            if (found != null && !found.isEmpty()) {
                                handleInput(content);
                            } else {
                                pendingLoad = true;
                                lastOrderNum = OrderNumberParser.getInstance().stripSuffix(content);
                                autoRefresh();
                            }
                        })
                        .negative("取消", (dialog1, which) -> scanEnabled = true)
                        .create().show();
                scanEnabled = false;
            }
        } else {
            if (inputType == 0) {
                mActvOrder.setText("");
            }
            pendingLoad = true;
            lastOrderNum = OrderNumberParser.getInstance().stripSuffix(content);
            autoRefresh();
        }
        refreshList();
    }

    /**
     * Replays the last resolved text with the same filter as the text watcher; fromFinger true
     * keeps lastScanSn and lets an unknown order be recorded as an error row.
     */
    protected void rescanLastInput() {
        if (!lastScanInput.contains("com.talritix") && lastScanInput.length() >= 3) {
            processScan(lastScanInput.trim(), true);
        }
    }

    /**
     * Marks each order it visits with tmpScanType: -1 none, 0 matched by order or sn, 1 by goods
     * serial, 2 by the part after "_". In scan mode and by piece it stops after the first match,
     * so at most one order is returned. Input by order collects every order whose number contains
     * the text.
     */
    protected ArrayList<ScanVehicleData> findMatches(int type, String sn) {
        ArrayList<ScanVehicleData> datas = new ArrayList<>();
        ArrayList<ScanVehicleData> orders = new ArrayList<>();
        // 如果当前是调度计划
        if (planType == 1 && !planAdded) {
            orders.addAll(planDataList);
        } else {
            orders.addAll(scanDataMap.values());
            if (planType == 1) {
                // The plan switch is used up by this search, so the following one goes back to
                // planDataList.
                planAdded = false;
            }
        }
        for (ScanVehicleData order : orders) {
            order.tmpScanType = -1;
            if (type == 0) {
                // The order of the tests sets the priority: sn, old sn, order number or "<order>-"
                // prefix, goods serial, lastScanSn, then the unstripped text equal to the order
                // number.
                String baseSn = OrderNumberParser.getInstance().stripSuffix(sn);
                if (TextUtils.equals(order.getSn(), baseSn)) {
                    datas.add(order);
                    order.tmpScanType = 0;
                } else if (TextUtils.equals(order.getSnOld(), baseSn)) {
                    datas.add(order);
                    order.tmpScanType = 0;
                } else if (TextUtils.equals(order.getOrderNum(), baseSn) || sn.startsWith(String.format("%s-", order.getOrderNum()))) {
                    datas.add(order);
                    order.tmpScanType = 0;
                } else if (order.goodSn != null && order.goodSn.contains(sn)) {
                    datas.add(order);
                    order.tmpScanType = 1;
                } else if (TextUtils.equals(lastScanSn, order.getSn())) {
                    datas.add(order);
                    order.tmpScanType = 0;
                } else if (TextUtils.equals(order.getOrderNum(), sn)) {
                    datas.add(order);
                    order.tmpScanType = 0;
                } else {
                    continue;
                }
            } else if (countType != 1) {
                // every order matching the input is collected
                if (order.getOrderNum().contains(sn) || sn.startsWith(String.format("%s-", order.getOrderNum()))) {
                    datas.add(order);
                }
                continue;
            } else {
                String baseSn = OrderNumberParser.getInstance().stripSuffix(sn);
                if (order.getSn().contains(baseSn)) {
                    datas.add(order);
                    order.tmpScanType = 0;
                } else if (TextUtils.equals(order.getOrderNum(), baseSn) || sn.startsWith(String.format("%s-", order.getOrderNum()))) {
                    datas.add(order);
                    order.tmpScanType = 0;
                } else if (order.goodSn != null && order.goodSn.contains(sn)) {
                    datas.add(order);
                    order.tmpScanType = 1;
                } else if (!baseSn.contains("_") && order.getSn().contains("_") && order.getSn().split("_")[1].contains(baseSn)) {
                    datas.add(order);
                    order.tmpScanType = 2;
                } else {
                    continue;
                }
            }
            break;
        }
        return datas;
    }

    /**
     * Orders sent as abnormal by submitAbnormal: errType 1 or 3, and for delivery also 2. errType
     * 4 (not in plan) is not sent.
     */
    protected List<ScanVehicleData> getSubmitList() {
        List<ScanVehicleData> list = new ArrayList<>();
        if (TextUtils.equals("4", businessType)) {
            for (ScanVehicleData data : getScanDataList()) {
                if (data.errType == 1 || data.errType == 2 || data.errType == 3) {
                    list.add(data);
                }
            }
        } else {
            for (ScanVehicleData data : getScanDataList()) {
                if (data.errType == 1 || data.errType == 3) {
                    list.add(data);
                }
            }
        }
        return list;
    }

    /**
     * Orders to register as abnormal, skipping unloaded orders with no scans and isErrModel
     * orders. With the point-transfer box checked, an order scanned below its waybill count is
     * rejected here (errType 1 and a reason written into it). Others count when scanned below
     * stock or errNo is 1 or 2.
     */
    protected List<ScanVehicleData> getAbnormalList() {
        List<ScanVehicleData> list = new ArrayList<>();
        for (ScanVehicleData data : getScanDataList()) {
            if (data.isUnload && data.getScanCount() == 0) {
                continue;
            }
            if (data.isErrModel) {
                continue;
            }

            if (cbScanPointTr.isChecked() && data.getScanCount() < NumberUtils.toInt(data.num)) {
                data.errType = 1;
                data.setErrorReason("扫描件数<运单件数！装车同时网点中转不支持拆单装车！");
                list.add(data);
                continue;
            }

            if (data.getScanCount() < data.getCanScanCount() || data.errNo == 1 || data.errNo == 2) {
                list.add(data);
            }
        }
        scanAdapter.notifyDataSetChanged();
        return list;
    }

    /**
     * The adapter owns the list; removing from or adding to it changes the adapter's data
     * directly, so callers notify it afterwards.
     */
    protected ArrayList<ScanVehicleData> getScanDataList() {
        return scanAdapter.getItems();
    }

    /**
     * From the camera, back returns to the PDA view. Otherwise, with unsaved scans and saving
     * still allowed, the user chooses between storing the data (then the screen closes after the
     * save) and clearing the stored data and closing at once, which also posts TruckLoadEvent(4).
     */
    @Override
    public void onBackPressed() {

        if (cameraMode == 1) {
            switchMode(0);
        } else {
            // 如果有能缓存的，就要提示
            if (canSave && scanAdapter.hasScanned()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.title("温馨提示");
                builder.message("暂存扫描数据，下次可以继续操作，请问是否暂存");
                builder.positive("暂存数据", (dialog, which) -> {
                    dialog.dismiss();
                    saveLocal(true, true);
                });
                builder.negative("清空暂存", (dialog, which) -> {
                    LocalSaveOrder.clearData(batchLinkId, businessType);
                    LocalSaveScanLog.clearData(batchLinkId, businessType);
                    dialog.dismiss();
                    RxBus.getDefault().post(new TruckLoadEvent(4));
                    finish();
                });
                builder.create().show();
            } else {
                // Without anything to save, an empty list also clears the stored orders and scan
                // log before closing.
                if (scanAdapter.getItems().size() == 0) {
                    LocalSaveOrder.clearData(batchLinkId, businessType);
                    LocalSaveScanLog.clearData(batchLinkId, businessType);
                }
                finish();
            }
        }
    }

    /**
     * The window feature and fullscreen flags are set before super.onCreate, which sets the
     * content. ButterKnife binds only after the top and bottom layouts are added, since the bound
     * views live in them. pageType is read here, so a screen must set it before this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setRefreshEnable(false);
        setContentLayout(R.layout.ass_view_scan_vehicle_main);
        showContent();

        addLayout(R.layout.ass_view_scan_vehicle_top, 1);
        addLayout(R.layout.ass_view_scan_vehicle_bottom, 3);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ButterKnife.bind(this);
        // 送货页面使用单独的列表
        if (pageType.equals(keyDelivery)) {
            findViewById(R.id.delivery).setVisibility(View.VISIBLE);
            findViewById(R.id.main).setVisibility(View.GONE);
            deliveryAdapter = new ScanVehicleBaseActivity.DeliveryAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvContent.setLayoutManager(linearLayoutManager);
            mRvContent.setAdapter(deliveryAdapter);

            topOrderAdapter = new TopOrderAdapter();
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            mRvTopOrderResult.setLayoutManager(linearLayoutManager2);
            mRvTopOrderResult.setAdapter(topOrderAdapter);

            topScanCountAdapter = new TopScanCountAdapter();
            LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
            linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
            mRvTopScanCount.setLayoutManager(linearLayoutManager3);
            mRvTopScanCount.setAdapter(topScanCountAdapter);

            // The title row swallows touches and only follows hsvList, which also moves the
            // footer, keeping columns aligned.
            hsvTitle.setOnTouchListener((view1, motionEvent) -> true);
            hsvList.addSyncView(hsvTitle);
            hsvList.addSyncView(mHsvDataFooter);
            // Every horizontal scroll refocuses the input.
            hsvList.setOnScrolledChangedListener((l, t, oldl, oldt) -> mActvOrder.requestFocus());

            // Only a list the user is scrolling (state not idle) passes its dy to the other two;
            // the lists moved by scrollBy stay idle, so they do not send the same delta back.
            mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    mRvTopOrderResult.scrollBy(0, dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            });

            mRvTopOrderResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    mRvContent.scrollBy(0, dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            });

            mRvTopScanCount.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    mRvTopOrderResult.scrollBy(0, dy);
                    mRvContent.scrollBy(0, dy);
                }
            });

        } else {
            findViewById(R.id.delivery).setVisibility(View.GONE);
            findViewById(R.id.main).setVisibility(View.VISIBLE);
        }
        // Both request objects start empty for each screen instance; scans add to scanDataJson
        // until submit or save.
        requestJson = new JsonObject();
        scanDataJson = new JsonObject();

        presenter = new ScanSubmitPresenter();

        // Reads splitValue from the "app_unload_reload" setting; processScan compares it with
        // "add_abn_reload". A missing setting leaves it null, and unreadable JSON is printed and
        // ignored.
        try {
            JSONObject setting = new JSONObject(AppSession.getInstance().getSetting());
            if (setting.has("app_unload_reload")) {
                splitValue = setting.optJSONObject("app_unload_reload").optString("splitValue");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        initList();

        // The allowed count types come from the "pda_settings" setting. A missing or unreadable
        // value, or one outside 0 to 2 (for example 5), becomes 0, and setSupportOpType applies
        // it; a failed request changes nothing.
        new GetSettingPresenterImpl(this, new GetSettingContract.GetSettingView() {
            @Override
            public void onSuccess(ApiResponse response) {
                int opType;
                try {
                    opType = new JSONObject(response.getData()).optJSONObject("support_op_type").optInt("value");
                } catch (Exception e) {
                    e.printStackTrace();
                    opType = 0;
                }
                if (opType < 0 || opType > 2) opType = 0;
                setSupportOpType(opType);
            }

            @Override
            public void onFailure(ApiResponse error) {

            }
        }).load("pda_settings");

        // Prepares the camera helpers and asks for camera permission; the camera itself starts
        // only when camera mode is entered.
        initCameraViews();

        showMenu(R.menu.ass_scan_camera);
    }

    /**
     * The camera helpers are created whether or not permission is granted. If the user refuses, a
     * dialog offers the app's system settings or leaves the screen through onBackPressed.
     */
    private void initCameraViews() {
        cameraReady = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);
        cameraManager = new CameraManager(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        resultView = findViewById(R.id.result_view);
        flashLightImage = findViewById(R.id.flash_light);
        flashLightText = findViewById(R.id.flash_light_text);

        viewfinderView.setCameraManager(cameraManager);

        if (!PermissionDispatcher.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            PermissionDispatcher.getInstance().requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied(String permission) {
                            new DialogHelper(ScanVehicleBaseActivity.this)
                                    .setMessage("请授权调用摄像头的权限!")
                                    .setPositiveButton("确认",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    Uri packageURI = Uri
                                                            .parse("package:"
                                                                    + getApplicationContext()
                                                                    .getPackageName());
                                                    Intent intent = new Intent(
                                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                            packageURI);
                                                    startActivity(intent);
                                                }
                                            })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onBackPressed();
                                        }
                                    }).show();
                        }
                    });
        }
    }

    /**
     * The delivery column settings are applied again on each resume, so changes made on the field
     * settings screen show on return.
     */
    @Override
    protected void onResume() {
        applyDeliveryFields();
        if (cameraMode == 1) {
            startCamera();
        }
        focusInput();
        super.onResume();
    }

    /**
     * The flash button is wired only with camera permission. Capture state is reset, then the
     * camera opens at once if the preview surface already exists, or from surfaceCreated once this
     * activity is registered as its callback.
     */
    private void startCamera() {
        if (PermissionDispatcher.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            findViewById(R.id.ll_flash).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (torchOn) {
                        cameraManager.setTorch(false);
                        torchOn = false;
                        flashLightImage.setImageResource(R.mipmap.common_icon_scan_flashlight_off);
                        flashLightText.setText(R.string.library_flash_on);
                    } else {
                        cameraManager.setTorch(true);
                        torchOn = true;
                        flashLightImage.setImageResource(R.mipmap.common_icon_scan_flashlight_on);
                        flashLightText.setText(R.string.library_flash_off);
                    }
                }
            });
        }
        // Dropping the handler makes initCamera create a new one with the reset formats and
        // character set.
        captureHandler = null;
        lastResult = null;
        decodeFormats = null;
        characterSet = null;
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (cameraReady) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        resetStatusView();
    }

    /**
     * Only camera mode holds the camera, so only then is it released on pause; onResume reopens
     * it.
     */
    @Override
    protected void onPause() {
        if (cameraMode == 1) {
            stopCamera();
        }
        super.onPause();
    }

    public void shutdownInactivityTimer() {
        inactivityTimer.shutdown();
    }

    /**
     * The capture handler is stopped before the driver is closed, so the decode thread has quit
     * before the camera goes away. Removing the surface callback lets the next startCamera
     * register again.
     */
    public void stopCamera() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        surfaceView.getHolder().removeCallback(this);
    }

    @Override
    protected void onDestroy() {
        if (cameraMode == 1) {
            shutdownInactivityTimer();
        }
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * cameraReady keeps a second callback from opening the camera twice.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!cameraReady) {
            cameraReady = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraReady = false;
        holder.removeCallback(this);
    }

    /**
     * Beeps only when a barcode image came with the result, then shows the result view and passes
     * the text on.
     */
    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        inactivityTimer.onActivity();
        lastResult = rawResult;
        if (barcode != null) {
            beepManager.playBeepSoundAndVibrate();
        }
        handleDecodeInternally(rawResult, barcode);
    }

    /**
     * Menu entries switch to the camera or back to the PDA, or open the delivery settings.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_open_camera) {
            switchMode(1);
        } else if (item.getItemId() == R.id.menu_open_pda) {
            switchMode(0);
        } else if (item.getItemId() == R.id.scan_set) {
            showDeliverySettings();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only on the delivery page: offers the list field settings through the action sheet.
     */
    private void showDeliverySettings() {
        if (pageType == "key_delivery") {
            PreferenceStore.get("152e071200d0435c", "e31323e11f23bb3e", 1, new int[0]).intValue();
            showActionSheet(new String[]{"列表字段设置"}, "e31323e11f23bb3e", false, -1);
        }
    }

    /**
     * Maps the chosen title to an action. "切换扫描方式" opens a second sheet whose offline and online
     * choices store 0 or 1 under key; its preselected entry is the stored value, defaulting to 1
     * when this sheet had more than one item. "列表字段设置" opens the field settings for delivery
     * scans.
     */
    private void showActionSheet(String[] items, String key, boolean checkable, int checkedIndex) {
        ActionSheet.createBuilder(this, getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(items)
                .setCheckedItem(checkable, checkedIndex)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        String item = items[index];
                        int action;
                        switch (item) {
                            case "切换扫描方式":
                                action = 0;
                                break;
                            case "列表字段设置":
                                action = 1;
                                break;
                            case "在线扫描":
                                action = 3;
                                break;
                            case "离线扫描":
                                action = 2;
                                break;
                            default:
                                action = -1;
                                break;
                        }
                        if (action == 0) {
                            int selected = PreferenceStore.get("152e071200d0435c", key, items.length > 1 ? 1 : 0, new int[0]);
                            showActionSheet(new String[]{"离线扫描", "在线扫描"}, key, true, selected);
                        } else if (action == 1) {
                            String type;
                            if (pageType == "key_delivery") {
                                type = "delivery_scan";
                            } else {
                                Log.e("TAG", "page type =========== " + pageType);
                                type = "";
                            }
                            Router.getInstance().path("setting/scan_fields_settings").withBundleKey("default_bundle_key").withString("type", type).navigate();
                        } else if (action == 2) {
                            PreferenceStore.put("152e071200d0435c", key, 0, new int[0]);
                        } else if (action == 3) {
                            PreferenceStore.put("152e071200d0435c", key, 1, new int[0]);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                }).show();
    }

    /**
     * Swaps the viewfinder for the result view until resetStatusView runs again.
     */
    private void handleDecodeInternally(Result rawResult, Bitmap barcode) {
        CharSequence resultString = rawResult.getText();
        viewfinderView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        handleScanResult(resultString.toString(), rawResult, barcode);
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Applies the same filter as the text watcher, passes the text to processScan and resumes
     * decoding after one second.
     */
    protected void handleScanResult(String scanResult, Result rawResult, Bitmap barcode) {
        if (scanResult == null || scanResult.contains("com.talritix") || scanResult.length() < 3) {
            return;
        }
        handleInput(scanResult.trim());
        restartPreviewAfterDelay(1000L);
    }

    /**
     * Asks the capture handler to restart the preview after the delay and shows the viewfinder
     * again; without a handler only the views are reset.
     */
    @Override
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.library_scan_restart_preview, delayMS);
        }
        resetStatusView();
    }

    /**
     * Without a handler the result is kept. With one, the given or previously kept result is sent
     * as a decode-succeeded message and then cleared. initCamera calls it with null, so only a
     * kept result is ever sent from there.
     */
    private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
        if (captureHandler == null) {
            savedResult = result;
        } else {
            if (result != null) {
                savedResult = result;
            }
            if (savedResult != null) {
                Message message = Message.obtain(captureHandler, R.id.library_scan_decode_succeeded, savedResult);
                captureHandler.sendMessage(message);
            }
            savedResult = null;
        }
    }

    /**
     * Does nothing without permission or when the camera is already open. A missing holder throws,
     * an IOException on opening shows the framework error dialog that closes the screen, and the
     * handler is created only if none exists.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (PermissionDispatcher.getInstance().hasPermission(this, Manifest.permission.CAMERA)) {
            if (surfaceHolder == null) {
                throw new IllegalStateException("No SurfaceHolder provided");
            }
            if (cameraManager.isOpen()) {
                return;
            }
            try {
                cameraManager.openDriver(surfaceHolder);
                if (captureHandler == null) {
                    captureHandler = new CaptureActivityHandler(this, decodeFormats,
                            decodeHints, characterSet, cameraManager);
                }
                decodeOrStoreSavedBitmap(null, null);
            } catch (IOException ioe) {
                displayFrameworkBugMessageAndExit();
            } catch (RuntimeException e) {
                // the camera could not be started; the preview stays empty
            }
        }
    }

    /**
     * Both the button and cancelling the dialog close the activity through FinishListener.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.library_scan_camera_framework_error));
        builder.setPositiveButton(R.string.library_sure, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * Shows the viewfinder, hides the last result and forgets it.
     */
    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        lastResult = null;
    }

    /**
     * Stores 0 (ascending) or 1 (descending) under statKey, where initList reads it on the next
     * start, and re-sorts the list; the delivery page also refreshes its side columns.
     */
    @OnClick(4147)
    void scanListSort() {
        if (sortPopup == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_scan_list_sort, null);
            llScanListPos = layout.findViewById(R.id.ll_scan_list_pos);
            llScanListRev = layout.findViewById(R.id.ll_scan_list_rev);
            llScanListPos.setOnClickListener(view -> {
                PreferenceStore.put("152e071200d0435c", statKey, 0, new int[0]);
                scanAdapter.setSortOrder(0);
                scanAdapter.applyFilter();
                mIvScanListSort.setImageResource(R.mipmap.icon_scan_list_pos);
                sortPopup.dismiss();
                if (pageType.equals(keyDelivery)) {
                    refreshList();
                }
            });
            llScanListRev.setOnClickListener(view -> {
                PreferenceStore.put("152e071200d0435c", statKey, 1, new int[0]);
                scanAdapter.setSortOrder(1);
                scanAdapter.applyFilter();
                mIvScanListSort.setImageResource(R.mipmap.icon_scan_list_rev);
                sortPopup.dismiss();
                if (pageType.equals(keyDelivery)) {
                    refreshList();
                }
            });
            sortPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        sortPopup.showAsDropDown(mLlScanOrderNum);
    }

    /**
     * By order, a dialog says whether the order is fully scanned and offers abnormal registration
     * if not. By piece, the serial curtain is used when the order is a bundle, has scanned serials
     * or has goods serials; otherwise the no-serial curtain is used. In both curtains the confirm
     * button opens abnormal registration.
     */
    protected void showOrderDetail(ScanVehicleData data) {
        boolean allScanned = false;

        if (data.getCanScanCount() == data.getScanCount()) {
            allScanned = true;
        }

        if (countType == 0) {
            if (allScanned) {
                CustomDialog dialog = new CustomDialog.Builder(this)
                        .titleIconRes(R.mipmap.ass_icon_mark_success)
                        .title(String.format("运单%s明细", data.getOrderNum()))
                        .message("本运单已按单扫描方式装入完成")
                        .positive("我知道了", (dialog1, which) -> {

                        })
                        .create();
                dialog.show();
            } else {
                CustomDialog dialog = new CustomDialog.Builder(this)
                        .titleIconRes(R.mipmap.ass_icon_mark_info)
                        .title(String.format("运单%s明细", data.getOrderNum()))
                        .message("暂未扫描")
                        .positive("登记异常", (dialog12, which) -> Router.getInstance().path("abnormal/create").withInt("option_type", 0).navigate())
                        .negative("我知道了", (dialog1, which) -> {

                        })
                        .create();
                dialog.show();
            }
        } else {
            // Expects scanSnList and goodSn to be non-null when the order is not a bundle, as
            // isEmpty is called on them.
            if (data.isBundle() || !data.scanSnList.isEmpty() || !data.goodSn.isEmpty()) {
                showDetailCurtain();

                detailHolder.mBtnSplit.setVisibility(View.GONE);
                detailHolder.mTvBtnBack.setVisibility(View.VISIBLE);

                detailHolder.mTvBtnBack.setOnClickListener(view -> detailCurtain.dismiss());

                detailHolder.mLlBottom.setVisibility(allScanned ? View.GONE : View.VISIBLE);
                detailHolder.mBtnConfirm.setVisibility(allScanned ? View.GONE : View.VISIBLE);
                detailHolder.mBtnConfirm.setText("登记异常");
                detailHolder.mBtnConfirm.setOnClickListener(view -> {
                    Router.getInstance().path("abnormal/create").withInt("option_type", 0).navigate();
                    detailCurtain.dismiss();
                });

                detailHolder.mTvTitle.setText(String.format("运单%s明细", data.getOrderNum()));
                detailAdapter.bindItem(data);
                // The list is capped at 40% of the screen height. Example: a 2000 px screen gives
                // 800 px, 40dp at density 3 is 120 px, so 7 pieces (840 px) are capped while 6
                // (720 px) wrap their content.
                int maxHeight = (int) (DensityUtils.getScreenHeight(this) * 0.4f);
                int itemHeight = DensityUtils.dp2px(this, 40.0F);
                if (data.getCanScanCount() * itemHeight > maxHeight) {
                    detailHolder.mRecyclerView.getLayoutParams().height = maxHeight;
                } else {
                    detailHolder.mRecyclerView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
                }
                detailCurtain.show();
            } else {
                showNoSnCurtain();
                showNoSnDetail(data);
                noSnHolder.mBtnConfirm.setText("登记异常");
                noSnHolder.mBtnConfirm.setOnClickListener(view -> {
                    Router.getInstance().path("abnormal/create").withInt("option_type", 0).navigate();
                    noSnCurtain.dismiss();
                });
                noSnCurtain.show();
            }
        }
    }

    /**
     * Used for the two shortage reasons; only by piece. The confirm button reads "register
     * abnormal and load" or "unload" by task type and calls onItemSelected; the split button
     * follows the same rules as in showNoSnDetail.
     */
    protected void showDetail(ScanVehicleData current) {
        String text = "登记异常并" + (getTaskType() == 0 ? "装车" : "卸车");

        if (countType != 0) {
            if (!current.isBundle() && current.goodSn.isEmpty() && current.scanSnList.isEmpty()) {
                showNoSnCurtain();
                showNoSnDetail(current);
                noSnHolder.mBtnConfirm.setText(text);
                noSnHolder.mBtnConfirm.setOnClickListener(view -> {
                    onItemSelected(current);
                    noSnCurtain.dismiss();
                });
                noSnCurtain.show();
            } else {
                showDetailCurtain();

                detailHolder.mLlBottom.setVisibility(View.VISIBLE);
                detailHolder.mBtnConfirm.setVisibility(View.VISIBLE);
                detailHolder.mBtnConfirm.setText(text);
                detailHolder.mBtnConfirm.setOnClickListener(view -> {
                    onItemSelected(current);
                    detailCurtain.dismiss();
                });

                detailHolder.mBtnSplit.setVisibility(isSplitSupported() && !current.isBundle() && isTrSplit() ? View.VISIBLE : View.GONE);
                detailHolder.mBtnSplit.setText("拆单装车");
                detailHolder.mBtnSplit.setOnClickListener(view -> {
                    onSplitClick(current);
                    detailCurtain.dismiss();
                });

                detailHolder.mTvTitle.setText(String.format("运单%s明细", current.getOrderNum()));
                detailAdapter.bindItem(current);
                int maxHeight = (int) (DensityUtils.getScreenHeight(this) * 0.4f);
                int itemHeight = DensityUtils.dp2px(this, 40.0F);
                if (current.getCanScanCount() * itemHeight > maxHeight) {
                    detailHolder.mRecyclerView.getLayoutParams().height = maxHeight;
                } else {
                    detailHolder.mRecyclerView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
                }
                detailCurtain.show();
            }
        }
    }

    /**
     * Hook for the confirm button of the shortage detail; empty here.
     */
    protected void onItemSelected(ScanVehicleData current) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The write to local storage runs in the background over the copies taken here; afterwards, on
     * the main thread, it may show a tip, calls onSaved and may close the screen. Each log entry
     * is stored with its t and op as strings.
     */
    protected void saveLocal(boolean finishAfter, boolean showTip) {
        // The save runs over copies taken here on the UI thread (the local scanDataJson), as scans add to the list and log meanwhile.
        ArrayList<ScanVehicleData> scanned = new ArrayList<>(getScanDataList());
        JsonObject scanDataJson = this.scanDataJson.deepCopy();
        BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
            @Override
            public Object doInBackground(Object param) {
                LocalSaveOrder.saveLocalData(batchLinkId, businessType, countType, inputType,
                        scanned, batchId);
                for (String key : scanDataJson.keySet()) {
                    LocalSaveScanLog.saveLocalData(batchLinkId, businessType, countType, key,
                            scanDataJson.getAsJsonObject(key).getAsJsonPrimitive("t").getAsString(),
                            scanDataJson.getAsJsonObject(key).getAsJsonPrimitive("op").getAsString());
                }
                return null;
            }

            @Override
            public void onPostExecute(Object param, Object result) {
                if (showTip) {
                    showTips("暂存成功");
                    ScanFeedbackPlayer.getInstance().speak("暂存成功", R.raw.error_msg);
                }
                onSaved();
                if (finishAfter) {
                    finish();
                }
            }
        });
    }

    /**
     * Sends every order from getSubmitList as one abnormal batch; delivery sends it only if the
     * register-abnormal box is checked. flag closes the screen after success, or at once when
     * nothing is sent; an error shows its message and keeps the screen open.
     */
    protected void submitAbnormal(boolean flag) {
        List<ScanVehicleData> scanDataList = getSubmitList();
        boolean canSubmit = true;
        if (TextUtils.equals("4", businessType)) {
            canSubmit = cbScanRegisterAbnormal.isChecked();
        }
        if (!scanDataList.isEmpty() && canSubmit) {
            JsonObject addJson = new JsonObject();

            // The company and user ids come from the preference store. Of the two "type"
            // properties, the second call replaces the first, so delivery sends the delivery label
            // and other types the loading label.
            addJson.addProperty("add_company_id", PreferenceStore.getValue("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));
            addJson.addProperty("add_user_id", PreferenceStore.getValue("152e071200d0435c", "c4f4f7f60079691e", new int[0]));
            addJson.addProperty("type", "派件扫描异常");
            addJson.addProperty("type", TextUtils.equals("4", businessType) ? "派件扫描异常" : "装车扫描异常");
            addJson.addProperty("assign_company_id", PreferenceStore.getValue("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));

            JsonObject detail = new JsonObject();

            List<String> linkIds = new ArrayList<>();
            // Orders without odLinkId are skipped. Link ids are listed once each, and a second
            // order with the same link id replaces the first one's quantity and remark in detail.
            for (ScanVehicleData data : scanDataList) {
                if (data.getOdLinkId() != null) {
                    if (!linkIds.contains(data.getOdLinkId())) {
                        linkIds.add(data.getOdLinkId());
                    }

                    JsonObject quentity = new JsonObject();
                    quentity.addProperty("quantity", data.abnCount);
                    quentity.addProperty("rmk", data.getErrorReason());
                    detail.add(data.getOdLinkId(), quentity);
                }
            }
            showProgressDialog("处理异常中...");
            new OpAbnormalPresenterImpl(new OpAbnormalApi.View2() {

                @Override
                public void onOperateSuccess(int request, ApiResponse response) {
                    dismissProgressDialog();
                    if (flag) {
                        finish();
                    }
                }

                @Override
                public void showMessage(int request, String msg) {
                    dismissProgressDialog();
                    showTips(msg);
                }
            }).operateBatchWithExtra(linkIds, "1", addJson, detail);
        } else if (flag) {
            finish();
        }
    }

    /**
     * Delivery confirm button: registers the abnormal orders, then closes the screen.
     */
    @OnClick(5156)
    void clickDeliveryConfirm() {
        submitAbnormal(true);
    }

    /**
     * Accessors that ZXing's CaptureActivityHandler and ViewfinderView use; getHandler returns
     * null while the camera is stopped.
     */
    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Menu outside camera mode: settings on the delivery page, the camera switch elsewhere.
     */
    protected void showTopMenu() {
        if (pageType.equals(keyDelivery)) {
            showMenu(R.menu.ass_scan_settings);
        } else {
            showMenu(R.menu.ass_scan_camera);
        }
    }

    /**
     * Any non-zero argument counts as 1 in the fields, while the hint text uses the raw values.
     * The combined scanMode (0 to 3) is stored under pageType. Scan mode blocks touches in the
     * input area for the PDA scanner; input mode lets touches through and toggles the soft
     * keyboard.
     */
    protected void setInputState(int inputType, int countType) {
        // 确保焦点在这里
        mActvOrder.requestFocus();
        // 置空所有内容
        mActvOrder.setText("");
        mActvOrder.setHint(String.format("请%s%s", inputType == 0 ? "扫描" : "输入", countType == 0 ? "查单号/运单号" : "货物流水号"));
        this.inputType = inputType == 0 ? 0 : 1;
        this.countType = countType == 0 ? 0 : 1;
        if (inputType == 0) {
            if (countType == 0) {
                scanMode = 0;
            } else if (countType == 1) {
                scanMode = 1;
            }
        } else if (inputType == 1) {
            if (countType == 0) {
                scanMode = 2;
            } else if (countType == 1) {
                scanMode = 3;
            }
        }

        PreferenceStore.put("152e071200d0435c", pageType, scanMode, new int[0]);
        Log.d(TAG, String.format("inputType %d countType %d", inputType, countType));
        mTvSwitchInputType.setText(String.format("%s%s", countType == 0 ? "按单" : "按件", inputType == 0 ? "扫描" : "输入"));
        Log.d(TAG, String.format("switch inputType %s", mTvSwitchInputType.getText()));
        if (inputType == 0) {
            // 进入扫描状态
            mIflInputArea.setImpedeChildrenTouch(true);
        } else {
            // 进入输入状态
            mIflInputArea.setImpedeChildrenTouch(false);
            // 弹键盘出来
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only the delivery page. When the field settings hold at least one entry, a column is shown
     * only if its entry exists with "show" true; empty or unreadable settings keep the current
     * flags. Titles and footers follow the same flags as the rows, then the list is redrawn.
     */
    private void applyDeliveryFields() {
        if (TextUtils.equals(pageType, "key_delivery")) {
            String fieldSetting = AppSession.getInstance().getDeliveryScanFieldSettings();
            if (!TextUtils.isEmpty(fieldSetting)) {
                try {
                    JSONObject fields = new JSONObject(fieldSetting);
                    if (fields.length() > 0) {
                        // A field the settings leave out hides its column.
                        showXxNum = fields.optJSONObject("xx_num") != null && fields.optJSONObject("xx_num").optBoolean("show");
                        showEntrustNum = fields.optJSONObject("entrust_num") != null && fields.optJSONObject("entrust_num").optBoolean("show");
                        showNum = fields.optJSONObject("num") != null && fields.optJSONObject("num").optBoolean("show");
                        showGName = fields.optJSONObject("g_name") != null && fields.optJSONObject("g_name").optBoolean("show");
                        showWh = fields.optJSONObject("wh") != null && fields.optJSONObject("wh").optBoolean("show");
                        showScan = fields.optJSONObject("scan") != null && fields.optJSONObject("scan").optBoolean("show");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            llItem1Title.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            llItem1Footer.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            llItem2Title.setVisibility(showNum ? View.VISIBLE : View.GONE);
            llItem2Footer.setVisibility(showNum ? View.VISIBLE : View.GONE);
            llItem3Title.setVisibility(showGName ? View.VISIBLE : View.GONE);
            llItem3Footer.setVisibility(showGName ? View.VISIBLE : View.GONE);
            llItem4Title.setVisibility(showWh ? View.VISIBLE : View.GONE);
            llItem4Footer.setVisibility(showWh ? View.VISIBLE : View.GONE);
            llItem5Title.setVisibility(showScan ? View.VISIBLE : View.GONE);
            llItem5Footer.setVisibility(showScan ? View.VISIBLE : View.GONE);
            refreshList();
        }
    }

    /**
     * Applies only a changed value: 1 forces by order, 2 by piece, and 0 re-applies the current
     * count type, keeping the input type in each case.
     */
    private void setSupportOpType(int opType) {
        if (this.supportOpType != opType) {
            this.supportOpType = opType;
            switch (supportOpType) {
                case 1:
                    setInputState(inputType, 0);
                    break;
                case 2:
                    setInputState(inputType, 1);
                    break;
                default:
                    setInputState(inputType, countType);
                    break;
            }
        }
    }

    /** Sets up the screen's views; a load screen overrides it. */
    public void initViews() {
    }

    /**
     * The names the stock-in and delivery screens give the hooks above (title, tip, task type,
     * submit, saved, the list's request and its failure); each screen passes them on.
     */
    String getPageTitle() {
        // Returns null here, so a screen that uses these names has to override them.
        return null;
    }

    protected String getSubtitle() {
        return null;
    }

    protected String getFailureHint() {
        return null;
    }

    /**
     * Returns 0 here regardless of the countType field; the scanning code above reads the field,
     * not this method.
     */
    int getCountType() {
        return 0;
    }

    int getScanMode() {
        return 0;
    }

    void handleBack() {
    }

    void confirmSaveScan() {
    }

    void onEmptyAction() {
    }

    void reportScanLog() {
    }

    public void loadOrders() {
    }

    public void onConfirmClicked() {
    }

    public void onLoadError(ApiResponse response) {
    }
}
