/*
 * Collects waybill or piece numbers from a scanner or the keyboard and submits them for signing,
 * then hands the signable waybills on to SignMultiActivity. Scanner callbacks, the editor action
 * and the debounced text watcher all lead to addScannedOrder. With orderMode 1, waybills are first
 * loaded into orderMap and each scan must match one, which fills scanOrders and subOrderItems;
 * otherwise each number only goes into subOrderItems. Three RecyclerViews show the same rows side
 * by side and scroll together, reading display copies of those lists that are reversed when
 * sortType is 1. Results come back through onSigned or onSignFailed, and unsent scans can be
 * stashed through DBStashInfo and LocalSaveOrder and restored by loadStashedOrders.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.event.FinishEvent;
import com.talritix.assistant.components.common.event.Record;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.components.common.tts.ScanFeedbackPlayer;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.ScanSignResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.pda.UnloadResponse;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.scan.ScanLoadPresenter;
import com.talritix.assistant.presenter.scan.SummaryPresenter;
import com.talritix.assistant.presenter.scan.VehiclePresenter;
import com.talritix.assistant.receipt.contract.ScanSign;
import com.talritix.assistant.receipt.contract.ScanVehicle;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.DeviceMemory;
import com.talritix.assistant.util.OrderNumberParser;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.library.widget.alert.CustomDialogBuilder;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.util.PreferenceStore;

import app.util.PlateNumberUtils;
import app.util.task.BackgroundTask;
import app.util.task.BackgroundJob;
import app.router.Router;
import app.route.annotation.RoutePath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签收扫描
 */
@RoutePath(path = "scan/sign")
public class ScanSignActivity extends ScanOpBaseActivity implements ScanSign.Listener, ScanVehicle.Listener {

    /**
     * Its checked state is stored in preferences; after a FinishEvent the page is cleared and
     * stays open when checked, and closes when unchecked.
     */
    @BindView(R.id.cb_scan_lock)
    CheckBox cbScanLock;
    /**
     * The one input field for scanner text and typed numbers; addScannedOrder empties it before
     * handling each number, so the next scan starts from a blank field.
     */
    @BindView(R.id.mTVOrder)
    AutoCompleteTextView mTVOrder;
    /**
     * Shows the number and the optional columns of each row; the two lists below show the remove
     * or result icon and the abnormal icon for the same rows, and all three scroll vertically
     * together.
     */
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.rvTopOrderResult)
    RecyclerView mRvTopOrderResult;
    @BindView(R.id.rvTopScanCount)
    RecyclerView mRvTopScanCount;
    @BindView(R.id.tv_confirm_btn)
    TextView tvConfirmBtn;

    /**
     * Its setImpedeChildrenTouch is turned on in scan mode and off in input mode by
     * applyInputMode.
     */
    @BindView(R.id.mIFLInput)
    ImpedeFrameLayout mIFLInput;

    @BindView(R.id.ll_action_title)
    LinearLayout llActionTitle;

    @BindView(R.id.tv_action_title_text)
    TextView tvActionTitleText;
    @BindView(R.id.tv_order_title_text)
    TextView tvOrderTitleText;

    @BindView(R.id.tv_item1_title_text)
    TextView tvItem1TitleText;
    @BindView(R.id.tv_item2_title_text)
    TextView tvItem2TitleText;
    @BindView(R.id.tv_item3_title_text)
    TextView tvItem3TitleText;
    @BindView(R.id.tv_item4_title_text)
    TextView tvItem4TitleText;
    @BindView(R.id.tv_item5_title_text)
    TextView tvItem5TitleText;

    @BindView(R.id.ll_item1_title)
    LinearLayout llItem1Title;
    @BindView(R.id.ll_item2_title)
    LinearLayout llItem2Title;
    @BindView(R.id.ll_item3_title)
    LinearLayout llItem3Title;
    @BindView(R.id.ll_item4_title)
    LinearLayout llItem4Title;
    @BindView(R.id.ll_item5_title)
    LinearLayout llItem5Title;


    /**
     * Touch on this title strip is swallowed in init, so it moves only by following hsvList
     * through addSyncView.
     */
    @BindView(R.id.hsv_title)
    HorizontalScrollView hsvTitle;

    @BindView(R.id.hsv_list)
    SyncHorizontalScrollView hsvList;

    @BindView(R.id.ll_scan_add_abnormal)
    LinearLayout llScanAddAbnormal;

    @BindView(R.id.ll_order_title)
    LinearLayout llOrderTitle;
    @BindView(R.id.iv_order_title_sort)
    ImageView ivOrderTitleSort;

    @BindView(R.id.tvSwitchInputType)
    TextView mTvSwitchInputType;

    /**
     * Loads waybills: onSuccess takes the full list query and onResult a single number, and both
     * answer through onVehicleData.
     */
    private ScanLoadPresenter scanVehiclePresenter;
    /**
     * Receives the sign request JSON from submitSign; the answer arrives in onSigned or
     * onSignFailed.
     */
    private ScanSign.Callback2 signPresenter;

    /**
     * inputType and countType combine into inputMode: scan by order 0, scan by piece 1, input by
     * order 2, input by piece 3.
     */
    private final int inputTypeScan = 0; // 扫描录入
    private final int inputTypeInput = 1; // 手动录入

    /**
     * By order, one row stands for a whole waybill; by piece, each scanned piece number is its own
     * entry.
     */
    private final int countTypeSingle = 0; // 按单操作
    private final int countTypePiece = 1; // 按件操作
    int inputType = inputTypeScan; // 录入类型
    int countType = countTypeSingle; // 操作类型

    /**
     * Every accepted number in scan order. Submit sends these, the stash saves these, and they are
     * the rows when orderMode is not 1.
     */
    List<SubOrderItem> subOrderItems = new ArrayList<>();

    /**
     * Set from onSigned; while it holds signable waybills, confirm forwards them to
     * SignMultiActivity and does not resubmit.
     */
    private ScanSignResponse signResponse;

    /**
     * Set by each accepted scan and each removal; onBackPressed asks about stashing only while it
     * is true.
     */
    private boolean hasPendingScan = false; // 是否有未提交的扫描结果
    private SubOrderAdapter contentAdapter;
    private RemoveActionAdapter topOrderAdapter;
    private AbnormalActionAdapter topScanCountAdapter;

    /**
     * Both popups are built on first tap and reused afterwards.
     */
    private PopupWindow sortPopup;
    private PopupWindow switchInputPopup;
    private TextView scanByOrderText;
    private TextView inputByOrderText;
    private TextView scanBySnText;
    private TextView inputBySnText;
    View posSortView;
    View revSortView;

    /**
     * 最近点击的运单位置
     */
    private int currentPosition = 0;

    /**
     * Text-watcher pauses go through the base handler, which hands the text to onDecodedText.
     */
    private final Handler handler = messageHandler;
    /**
     * 1 when online scanning is on: waybills are loaded first and each scan must match one.
     */
    int orderMode = 0;
    /**
     * 0 shows rows in scan order, 1 reversed; stored in preferences and restored in init.
     */
    int sortType = 0;
    /**
     * True from onSigned on. It blocks new input, hides the abnormal icons and turns the remove
     * column into results; it goes back to false only where waybills are forwarded to
     * SignMultiActivity.
     */
    boolean submitted = false;
    /**
     * funcId and pageKey together key the LocalSaveOrder waybill stash; init sets pageKey to
     * "scan_sign".
     */
    String funcId = "scanSign";
    String pageKey = "";
    /**
     * 0 allows per-order and per-piece counting, 1 only per-order, 2 only per-piece.
     */
    int countTypeLimit = 0;
    /**
     * 1 when opened from another flow, which then leaves without the stash prompt.
     */
    int entryType = 0;
    /**
     * When not empty in orderMode 1, loadData asks the server for this key alone in place of the
     * full list.
     */
    String queryKey = "";
    String odIdStr = "";
    /**
     * findOrder sets singleQuery and queryInput before a single-number request, so onVehicleData
     * merges the reply and replays queryInput through addScannedOrder.
     */
    boolean singleQuery = false;
    String queryInput = "";
    /**
     * Row index of the last abnormal check, copied into abnormalIndex when the check warns.
     */
    int abnormalPosition = -1;
    /**
     * Column flags set by updateColumnVisibility; entrust, num, goods, wh and scan drive item
     * columns 1 to 5 in both the title and every row.
     */
    boolean showXxNum = true;
    boolean showEntrustNum = false;
    boolean showNum = false;
    boolean showGoodsName = false;
    boolean showWh = false;
    boolean showScanCount = false;
    /**
     * Waybill rows in orderMode 1, in scan order; displayOrders and displaySubOrders are copies in
     * the order shown and are rebuilt after every change.
     */
    final ArrayList<ScanVehicleData> scanOrders = new ArrayList<>();
    final ArrayList<ScanVehicleData> displayOrders = new ArrayList<>();
    final ArrayList<SubOrderItem> displaySubOrders = new ArrayList<>();
    /**
     * scanVehicleList and scannedSubOrders are the same list objects as displayOrders and
     * displaySubOrders, so a change through one name shows through the other.
     */
    final ArrayList<ScanVehicleData> scanVehicleList = displayOrders;
    final List<SubOrderItem> scannedSubOrders = displaySubOrders;
    /**
     * The loaded waybills by od_link_id: the base map, so filterVehicles matches scans in it.
     */
    final Map<String, ScanVehicleData> orderMap = vehicleDataMap;
    /**
     * One instance serves every abnormal check started by handleAbnormal.
     */
    private final AbnormalCheck abnormalPresenter = new AbnormalCheck();

    /**
     * Given to showScanDetail; the implementation in SubOrderAdapter sends scanned codes to
     * onScanCode and typed text to onOrderInput.
     */
    interface ScanListener {
        void onRecord(String code);

        void onInput(String input);
    }

    /**
     * Asks scanOrderInfo about one number; the base onWarning then opens abnormal-create with
     * the row index, and the Record event that follows brings back the abnormal id.
     */
    private class AbnormalCheck implements com.talritix.assistant.receipt.contract.ScanOrderInfo.Listener {
        /**
         * A new SummaryPresenter is built for each request, with this object as its listener.
         */
        void request(String req) {
            new SummaryPresenter(this).onSuccess(req);
        }

        @Override
        public void onWarning(ApiResponse apiResponse) {
            // abnormalIndex is set before the base call, because the base uses it to open
            // abnormal-create for the right row.
            abnormalIndex = abnormalPosition;
            ScanSignActivity.super.onWarning(apiResponse);
        }

        @Override
        public void onError(ApiResponse apiResponse) {
            ScanSignActivity.super.onError(apiResponse);
        }
    }

    /**
     * super updates scanSettingValue first; orderMode then follows it, so the online mode always
     * matches the current setting.
     */
    @Override
    protected void applyScanTypeSetting() {
        super.applyScanTypeSetting();
        orderMode = scanSettingValue;
    }

    private void initOrderInput() {
        applyScanTypeSetting();
    }

    /**
     * Keeps the keyboard hidden and puts focus on the input, so scanner text lands in mTVOrder
     * from the start.
     */
    private void initSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mTVOrder.requestFocus();
    }

    /**
     * orderMode is read from the setting before startRefresh begins loading.
     */
    private void initScanner() {
        refreshMenuForMode();
        orderMode = scanSettingValue;
        startRefresh();
    }

    /**
     * The settings entry is offered only while nothing is scanned, so the mode cannot change under
     * rows already built.
     */
    @Override
    protected boolean supportsSettings() {
        return isScanListEmpty();
    }

    @Override
    protected void refreshScanView() {
        resetScanInput();
    }

    /**
     * Goes through onOrderInput so plate numbers are normalized, like typed input.
     */
    @Override
    public void onDecodedText(String text) {
        onOrderInput(text);
    }

    @Override
    public void onVehicleScanFailed(ApiResponse apiResponse) {
        onFailure(apiResponse.getErrmsg());
    }

    /**
     * Ends the refresh state; loadStashedOrders calls it with true once the stash has been read,
     * even when nothing was stashed.
     */
    void setDataReady(boolean ready) {
        finishRefresh(ready);
    }

    /**
     * A loaded waybill matching the number, or null; a miss asks the server for that one number
     * and onVehicleData adds it when it comes back.
     */
    private ScanVehicleData findOrder(String orderNum) {
        // The first match wins, and it keeps the raw scanned text in scanContent.
        ArrayList<ScanVehicleData> matches = filterVehicles(scanMatchMode, orderNum);
        if (!matches.isEmpty()) {
            matches.get(0).scanContent = orderNum;
            return matches.get(0);
        }
        // The request is asynchronous, so null is returned now and the scan is replayed from
        // onVehicleData when the reply arrives.
        singleQuery = true;
        queryInput = orderNum;
        showTips("网络请求中...");
        scanVehiclePresenter.onResult(funcId, orderNum, "od_all", "sign");
        return null;
    }

    /**
     * Second lookup after a single-number reply; singleQuery is reset first, so a later miss
     * starts a new request and does not replay this one.
     */
    private ScanVehicleData getQueriedOrder() {
        singleQuery = false;
        ArrayList<ScanVehicleData> matches = filterVehicles(scanMatchMode, queryInput);
        if (matches.isEmpty()) {
            showTips("运单不存在");
            MessagePopup.getInstance().show("运单不存在", R.raw.error_msg);
            return null;
        }
        matches.get(0).scanContent = queryInput;
        return matches.get(0);
    }

    /**
     * Opens the base detail curtain of a waybill; its add and remove taps go to the row listener.
     */
    void showScanDetail(int position, ScanVehicleData data, boolean byPiece, ScanListener listener) {
        // Add and remove taps in the curtain act on the same rows as contentAdapter.
        OnScanItemListener rows = new ScanSignScanListener(contentAdapter);
        handleScanItem(position, data, byPiece, new ScanItemListener() {
            @Override
            public void onConfirm(int pos, ScanVehicleData vehicle) {
                // Whichever of the two curtains is open is closed; the other may be null.
                if (orderDetailCurtain != null) {
                    orderDetailCurtain.dismiss();
                }
                if (noSnCurtain != null) {
                    noSnCurtain.dismiss();
                }
            }

            @Override
            public void onRemove(int pos, ScanVehicleData vehicle, String sn) {
                rows.onDelete(pos, vehicle, sn);
            }

            @Override
            public void onAdd(int pos, ScanVehicleData vehicle, String sn) {
                rows.onItemClick(pos, vehicle, sn);
            }
        });
    }

    /**
     * Called by refreshAdapters with the last tapped row, so an open detail curtain follows the
     * list.
     */
    void refreshScanDetail(int position, ScanVehicleData data, boolean byPiece) {
        updateScanDetail(position, data, byPiece);
    }

    /**
     * The row arguments are ignored; all three adapters are refreshed.
     */
    void updateScanItem(int position, ScanVehicleData data, boolean byPiece) {
        refreshAdapters();
    }

    /**
     * Builds the page: title, sign mode, presenters, the three adapters, linked scrolling, input
     * listeners and the saved sort, lock and input mode.
     */
    private void init() {
        initAppBar("签收扫描", true);
        pageKey = "scan_sign";

        tvConfirmBtn.setText("签收");

        opType = ScanMode.Sign;
        // orderMode must be known before applyInputMode runs below, since the column title depends
        // on it.
        initOrderInput();
        scanVehiclePresenter = new ScanLoadPresenter(this);
        signPresenter = new VehiclePresenter(this);
        scanVehiclePresenter = new ScanLoadPresenter(this);

        contentAdapter = new SubOrderAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(contentAdapter);

        topOrderAdapter = new RemoveActionAdapter();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRvTopOrderResult.setLayoutManager(layoutManager2);
        mRvTopOrderResult.setAdapter(topOrderAdapter);

        topScanCountAdapter = new AbnormalActionAdapter();
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRvTopScanCount.setLayoutManager(layoutManager3);
        mRvTopScanCount.setAdapter(topScanCountAdapter);

        // Returning true consumes every touch on the title strip.
        hsvTitle.setOnTouchListener((v, event) -> true);
        hsvList.addSyncView(hsvTitle);
        // A horizontal scroll of the list puts focus back on the input, so the next scanner burst
        // still lands in mTVOrder.
        hsvList.setOnScrolledChangedListener((x, y, oldX, oldY) -> {
            mTVOrder.requestFocus();
        });

        // Each list passes its vertical dy to the other two. Scrolls caused by scrollBy leave the
        // target idle, so the idle check stops them being passed back and looping.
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

        // IME_NULL covers a hardware Enter, as scanners often send; the whole field is handled at
        // once. After submit the text is only cleared. Returning true keeps the event from going
        // further.
        mTVOrder.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_DONE) {
                if (!submitted) {
                    String input = view.getText().toString();
                    onOrderInput(input);
                } else {
                    mTVOrder.setText("");
                }
            }
            return true;
        });

        mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Only scan mode is debounced: each change cancels the pending message and starts
                // a new 30 ms one. If a scanner types A1, A12 and A123 within 30 ms, only A123
                // reaches the handler. Input mode waits for the editor action.
                if (inputType == inputTypeScan) {
                    // 扫描时等输入停顿后再处理
                    handler.removeMessages(1000);

                    String input = mTVOrder.getText().toString();
                    // 输入不为空
                    if (!input.isEmpty()) {
                        Message message = handler.obtainMessage(1000);
                        message.obj = input;
                        handler.sendMessageDelayed(message, 30);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The sort choice is restored; 0 is the default.
        sortType = PreferenceStore.getInt("152e071200d0435c", "2b916b024095b385", 0, new int[0]);

        // 初始化是否锁定当前页状态
        cbScanLock.setChecked(PreferenceStore.getBoolean("152e071200d0435c", "1d72055d17bb4c0c", true, new int[0]));

        // -1 means no saved mode. A saved 0 to 3 is split back into inputType and countType. On
        // first use the mode is scan, by order if countTypeLimit is 1 and by piece otherwise, so
        // with the default limit of 0 it is scan by piece.
        inputMode = PreferenceStore.getInt("152e071200d0435c", "key_scan_sign", -1, new int[0]);
        if (inputMode != -1) {
            // 读取上次输入操作类型，设置
            switch (inputMode) {
                case 0:
                    inputType = 0;
                    countType = 0;
                    break;
                case 1:
                    inputType = 0;
                    countType = 1;
                    break;
                case 2:
                    inputType = 1;
                    countType = 0;
                    break;
                case 3:
                    inputType = 1;
                    countType = 1;
                    break;
            }

            applyInputMode(inputType, countType);
        } else {
            applyInputMode(inputTypeScan, countTypeLimit == 1 ? countTypeSingle : countTypePiece);
        }
    }

    /**
     * Ignored after submit apart from clearing the field. Text that PlateNumberUtils recognizes is
     * first replaced by its parsed form.
     */
    public void onOrderInput(String input) {
        if (!submitted) {
            if (PlateNumberUtils.isMatch(input)) {
                input = PlateNumberUtils.parse(input);
                addScannedOrder(false, input);
            } else {
                addScannedOrder(false, input);
            }
        } else {
            mTVOrder.setText("");
        }
    }

    /**
     * Views are bound before init, which uses them. The scan-lock listener is set after init, so
     * the stored state init restores does not trigger a save or a tip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.ass_activity_scan_sign);
        ButterKnife.bind(this);

        // Record brings an abnormal id back for a row, and FinishEvent clears the page; onDestroy
        // unregisters this listener.
        RxBus.getDefault().register(eventListener, new Class[]{Record.class});
        RxBus.getDefault().register(eventListener, new Class[]{FinishEvent.class});

        init();

        setupScanLock();

        initSoftInput();
        initScanner();
    }

    /**
     * True only when both the waybill rows and the number entries are empty.
     */
    protected boolean isScanListEmpty() {
        return subOrderItems.isEmpty() && scanOrders.isEmpty();
    }

    private void setupScanLock() {
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceStore.put("152e071200d0435c", "1d72055d17bb4c0c", Boolean.valueOf(isChecked), new int[0]);
            if (isChecked) {
                showTips("已锁定当前页！扫描完成后会回到扫描页！");
            } else {
                showTips("已取消锁定！扫描完成后将关闭扫描页！");
            }
        });
    }

    /**
     * The popup is built once, but the four options are shown or hidden again on every open.
     */
    @OnClick(R.id.tvSwitchInputType)
    void switchInputType() {
        if (switchInputPopup == null) {
            View scanOrderLayout = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_scan_sub_order, null);
            scanByOrderText = scanOrderLayout.findViewById(R.id.item_scan_by_order);
            inputByOrderText = scanOrderLayout.findViewById(R.id.item_input_by_order);
            scanBySnText = scanOrderLayout.findViewById(R.id.item_scan_by_order_sn);
            inputBySnText = scanOrderLayout.findViewById(R.id.item_input_by_order_sn);
            scanByOrderText.setText("按单扫描");
            inputByOrderText.setText("按单输入");
            scanBySnText.setText("按件扫描");
            inputBySnText.setText("按件输入");
            scanByOrderText.setOnClickListener(v -> {
                applyInputMode(inputTypeScan, countTypeSingle);
                switchInputPopup.dismiss();
            });
            inputByOrderText.setOnClickListener(v -> {
                applyInputMode(inputTypeInput, countTypeSingle);
                switchInputPopup.dismiss();
            });
            scanBySnText.setOnClickListener(v -> {
                applyInputMode(inputTypeScan, countTypePiece);
                switchInputPopup.dismiss();
            });
            inputBySnText.setOnClickListener(v -> {
                applyInputMode(inputTypeInput, countTypePiece);
                switchInputPopup.dismiss();
            });

            // Focusable popup; the background drawable together with outside touchability lets a
            // tap outside close it.
            switchInputPopup = new PopupWindow(scanOrderLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            switchInputPopup.setTouchable(true);
            switchInputPopup.setOutsideTouchable(true);
            switchInputPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        // 已有扫描数据时只显示当前操作类型的选项
        if (subOrderItems.size() > 0) {
            if (countType == countTypeSingle) {
                scanBySnText.setVisibility(View.GONE);
                inputBySnText.setVisibility(View.GONE);
                scanByOrderText.setVisibility(View.VISIBLE);
                inputByOrderText.setVisibility(View.VISIBLE);
            } else if (countType == countTypePiece) {
                scanBySnText.setVisibility(View.VISIBLE);
                inputBySnText.setVisibility(View.VISIBLE);
                scanByOrderText.setVisibility(View.GONE);
                inputByOrderText.setVisibility(View.GONE);
            } else {
                scanBySnText.setVisibility(View.VISIBLE);
                inputBySnText.setVisibility(View.VISIBLE);
                scanByOrderText.setVisibility(View.VISIBLE);
                inputByOrderText.setVisibility(View.VISIBLE);
            }
        } else {
            if (countTypeLimit == 1) {
                scanBySnText.setVisibility(View.GONE);
                inputBySnText.setVisibility(View.GONE);
                scanByOrderText.setVisibility(View.VISIBLE);
                inputByOrderText.setVisibility(View.VISIBLE);
            } else if (countTypeLimit == 2) {
                scanBySnText.setVisibility(View.VISIBLE);
                inputBySnText.setVisibility(View.VISIBLE);
                scanByOrderText.setVisibility(View.GONE);
                inputByOrderText.setVisibility(View.GONE);
            } else {
                scanBySnText.setVisibility(View.VISIBLE);
                inputBySnText.setVisibility(View.VISIBLE);
                scanByOrderText.setVisibility(View.VISIBLE);
                inputByOrderText.setVisibility(View.VISIBLE);
            }
        }

        switchInputPopup.showAsDropDown(mTvSwitchInputType);
    }

    /**
     * With nothing scanned, a reminder names what to scan or type for the current mode, for
     * example 请先扫描货物流水号 for scan by piece.
     */
    @OnClick(R.id.tv_confirm_btn)
    void onClickConfirm() {
        if (subOrderItems.isEmpty()) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("请先%s%s", inputType == inputTypeScan ? "扫描" : "输入", countType == countTypeSingle ? "运单号/查单号" : "货物流水号"))
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // After a partial failure, signResponse still holds the signable waybills. Confirm
            // then sends those on to SignMultiActivity in place of resubmitting, and clears the
            // whole page and that response, so the next numbers scanned here are submitted.
            if (signResponse != null && signResponse.wayBillInfos != null && signResponse.wayBillInfos.size() > 0) {
                new CustomDialogBuilder(ScanSignActivity.this)
                        .message("继续签收只能签收没问题的运单/货物，是否继续?")
                        .positive("继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ScanSignActivity.this, SignMultiActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("order_list", signResponse.wayBillInfos);     // 传递已选中的运单
                                intent.putExtra("default_bundle_key", bundle);
                                startActivity(intent);

                                // The stashes are cleared because their waybills have just been
                                // handed on.
                                DBStashInfo.clearData("key_scan_sign");
                                LocalSaveOrder.clearData(funcId, pageKey);
                                submitted = false;
                                signResponse = null;
                                scanOrders.clear();
                                displayOrders.clear();
                                displaySubOrders.clear();
                                subOrderItems.clear();
                                refreshAdapters();

                                hasPendingScan = false;

                                tvConfirmBtn.setText("签收");
                            }
                        })
                        .negative("取消", (dialog, which) -> {

                        })
                        .create().show();
            } else {
                submitSign(false);
            }
        }
    }

    /**
     * With nothing scanned it shows the same reminder as confirm. Otherwise it saves in the
     * background and closes the page when the save finishes.
     */
    @OnClick(R.id.tv_cache_btn)
    void onClickStash() {
        if (subOrderItems.isEmpty()) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("请先%s%s", inputType == inputTypeScan ? "扫描" : "输入", countType == countTypeSingle ? "运单号/查单号" : "货物流水号"))
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // Cleared first, since the scans are about to be saved.
            hasPendingScan = false;
            BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
                @Override
                public Object doInBackground(Object object) {
                    // Each SubOrderItem is stored as its JSON object; loadStashedOrders reads them
                    // back with fromJSON.
                    JSONArray stashJsons = new JSONArray();
                    for (SubOrderItem orderItem : subOrderItems) {
                        stashJsons.put(orderItem.toJSONObject());
                    }
                    DBStashInfo.saveLocalData("key_scan_sign", stashJsons.toString());
                    // Waybill rows and the current modes are stashed only in orderMode 1, where
                    // they exist.
                    if (orderMode == 1) {
                        LocalSaveOrder.saveLocalData(funcId, pageKey, countType, inputType, scanOrders, "");
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object object, Object result) {
                    showTips("暂存成功");
                    MessagePopup.getInstance().show("暂存成功", R.raw.error_msg);
                    finish();
                }
            });
        }
    }

    /**
     * Sends the scanned numbers for signing. signResponse is cleared first, so a stale
     * partial-failure result cannot drive the next confirm. The button stays disabled until
     * onSignFailed or onSigned answers.
     */
    private void submitSign(boolean flagForce) {
        signResponse = null;
        tvConfirmBtn.setEnabled(false);
        showProgressDialog("提交中");

        // scan_type is 0 by order and 1 by piece; scan_num lists every entry's orderNum in scan
        // order whatever the display sort, for example {"scan_type":1,"scan_num":["A1-1","A1-2"]}.
        JsonObject jsonObject = new JsonObject();
        // 标记扫描类型
        if (countType == countTypeSingle) {
            jsonObject.addProperty("scan_type", 0);
        } else if (countType == countTypePiece) {
            jsonObject.addProperty("scan_type", 1);
        }
        JsonArray scanNumArray = new JsonArray();
        for (SubOrderItem jsonElement : subOrderItems) {
            scanNumArray.add(jsonElement.orderNum);
        }
        jsonObject.add("scan_num", scanNumArray);
        signPresenter.onSuccess(jsonObject.toString());
    }


    /**
     * Empties the input and applies the two types. It stores the matching inputMode 0 to 3 and
     * updates the hint, the mode label, the column title, the sort icon and the keyboard. A
     * countType other than 0 or 1 leaves inputMode as it was.
     */
    private void applyInputMode(int inputType, int countType) {
        // 手动重置一次
        mTVOrder.requestFocus();
        mTVOrder.setText("");

        this.inputType = inputType;
        this.countType = countType;
        if (this.inputType == inputTypeScan) {
            if (this.countType == countTypeSingle) {
                inputMode = 0;
            } else if (this.countType == countTypePiece) {
                inputMode = 1;
            }
        } else if (this.inputType == inputTypeInput) {
            if (this.countType == countTypeSingle) {
                inputMode = 2;
            } else if (this.countType == countTypePiece) {
                inputMode = 3;
            }
        }

        // 存储至偏好设置
        PreferenceStore.putInt("152e071200d0435c", "key_scan_sign", inputMode, new int[0]);

        mTVOrder.setHint(String.format("请%s%s", this.inputType == inputTypeScan ? "扫描" : "输入",
                this.countType == countTypeSingle ? "查单号/运单号" : "货物流水号"));

        mTvSwitchInputType.setText(String.format("按%s%s", this.countType == countTypeSingle ? "单" : "件", this.inputType == inputTypeScan ? "扫描" : "输入"));

        // In orderMode 1 every row is a waybill, so the title stays 运单号 even when counting by
        // piece.
        if (orderMode == 1) {
            tvOrderTitleText.setText("运单号");
        } else {
            tvOrderTitleText.setText(this.countType == countTypeSingle ? "运单号" : "货物流水号");
        }

        ivOrderTitleSort.setImageResource(sortType == 0 ? R.drawable.icon_scan_list_pos : R.drawable.icon_scan_list_rev);

        // Scan mode blocks touches on the input area and hides the keyboard; input mode allows
        // touches and toggles the keyboard.
        if (this.inputType == inputTypeScan) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0); // 隐藏键盘
            }
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Column settings are read again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateColumnVisibility();
    }

    /**
     * 根据运单设置信息更新列标题可见性
     */
    private void updateColumnVisibility() {
        // In orderMode 1, column visibility comes from the sign-scan field settings JSON. A field
        // object the settings leave out hides its column. A malformed string is logged, and the
        // previous flags are kept.
        if (orderMode == 1) {
            String signScanFieldSettings = AppSession.getInstance().getSignScanFieldSettings();
            if (!TextUtils.isEmpty(signScanFieldSettings)) {
                try {
                    JSONObject jsonObject = new JSONObject(signScanFieldSettings);
                    if (jsonObject.length() > 0) {

                        // Each flag is true only when its field object exists and has show true;
                        // for example {"num":{"show":true}} turns on the num column and turns off
                        // the rest. An empty object {} changes no flag.
                        showXxNum = jsonObject.optJSONObject("xx_num") != null && jsonObject.optJSONObject("xx_num").optBoolean("show");
                        showEntrustNum = jsonObject.optJSONObject("entrust_num") != null && jsonObject.optJSONObject("entrust_num").optBoolean("show");
                        showNum = jsonObject.optJSONObject("num") != null && jsonObject.optJSONObject("num").optBoolean("show");
                        showGoodsName = jsonObject.optJSONObject("g_name") != null && jsonObject.optJSONObject("g_name").optBoolean("show");
                        showWh = jsonObject.optJSONObject("wh") != null && jsonObject.optJSONObject("wh").optBoolean("show");
                        showScanCount = jsonObject.optJSONObject("scan") != null && jsonObject.optJSONObject("scan").optBoolean("show");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Outside orderMode 1, the fixed defaults hide all five optional columns.
            showXxNum = true;
            showEntrustNum = false;
            showNum = false;
            showGoodsName = false;
            showWh = false;
            showScanCount = false;
        }

        // Item columns 1 to 5 are entrust number, num, goods name, wh and scan count, in that
        // order, matching the row layout in SubOrderAdapter.
        llItem1Title.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
        llItem2Title.setVisibility(showNum ? View.VISIBLE : View.GONE);
        llItem3Title.setVisibility(showGoodsName ? View.VISIBLE : View.GONE);
        llItem4Title.setVisibility(showWh ? View.VISIBLE : View.GONE);
        llItem5Title.setVisibility(showScanCount ? View.VISIBLE : View.GONE);

        refreshAdapters();
    }

    /**
     * The map is keyed by od_link_id, and entries without one are skipped.
     */
    @Override
    public void onVehicleData(ArrayList<ScanVehicleData> list, String odIdStr, int count) {
        this.odIdStr = odIdStr;
        // A single-number reply is merged into the loaded map without clearing it, and the waiting
        // scan is replayed.
        if (singleQuery) {
            for (ScanVehicleData vehicleData : list) {
                if (!TextUtils.isEmpty(vehicleData.getOdLinkId())) {
                    orderMap.put(vehicleData.getOdLinkId(), vehicleData);
                }
            }

            addScannedOrder(true, queryInput);
        } else {
            // A full load replaces the map, then the stash is restored on top of it.
            orderMap.clear();
            for (ScanVehicleData vehicleData : list) {
                if (!TextUtils.isEmpty(vehicleData.getOdLinkId())) {
                    orderMap.put(vehicleData.getOdLinkId(), vehicleData);
                }
            }

            loadStashedOrders();
        }
    }

    @Override
    public void onVehicleResponse(ScanVehicleResponse response, boolean isRefresh) {

    }

    /**
     * orderMode 1 with no queryKey loads all waybills of the od_all tab for signing. When the
     * stored preference equals the literal checked below, page_size is set to 300 and the load
     * goes straight to the stash without asking the server. Otherwise the page size comes from
     * DeviceMemory. Other modes only restore the stash.
     */
    @Override
    public void loadData() {
        if (orderMode == 1) {
            tvOrderTitleText.setText("运单号");
        } else {
            tvOrderTitleText.setText(countType == countTypeSingle ? "运单号" : "货物流水号");
        }

        updateColumnVisibility();

        if (orderMode == 1) {
            if (TextUtils.isEmpty(queryKey)) {
                JsonObject queryJsonObject = new JsonObject();
                queryJsonObject.addProperty("tab", "od_all");
                queryJsonObject.addProperty("fetch_mode", "all");
                queryJsonObject.addProperty("category", "Order");
                queryJsonObject.addProperty("scan_from", "sign");
                if (TextUtils.equals("60317", PreferenceStore.getString("152e071200d0435c", "fa2de97d8556e955", "", new int[0]))) {
                    queryJsonObject.addProperty("page_size", 300);
                    loadStashedOrders();
                } else {
                    queryJsonObject.addProperty("page_size", DeviceMemory.getImageCacheSizeMb());
                    scanVehiclePresenter.onSuccess(queryJsonObject.toString());
                }
            } else {
                showTips("网络请求中...");
                scanVehiclePresenter.onResult(funcId, queryKey, "od_all", "sign");
            }
        } else {

            loadStashedOrders();
        }

    }

    /**
     * Reads the stashes off the main thread. In orderMode 1 the waybill rows and their saved modes
     * come first, then the sub-order entries. Any exception is logged and the entries read so far
     * are still returned.
     */
    private void loadStashedOrders() {
        BackgroundTask.execute(new BackgroundJob<Object, List<SubOrderItem>>(null) {
            @Override
            public List<SubOrderItem> doInBackground(Object object) {
                List<SubOrderItem> stashedOrders = new ArrayList<>();
                try {
                    if (orderMode == 1) {
                        LocalSaveOrder localData = LocalSaveOrder.getLocalData(funcId, pageKey);
                        if (localData != null) {
                            ArrayList<ScanVehicleData> vehicleDataArrayList = GsonUtil.getGson().fromJson(localData.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                            }.getType());
                            // applyInputMode and the lists are touched on the UI thread, since
                            // they drive views and adapters.
                            runOnUiThread(() -> {
                                applyInputMode(localData.inputType, localData.countType);
                                scanOrders.addAll(vehicleDataArrayList);
                                displayOrders.clear();
                                displayOrders.addAll(scanOrders);
                                if (sortType == 1) {
                                    Collections.reverse(displayOrders);
                                }
                                refreshAdapters();
                            });
                        }
                    }

                    DBStashInfo localData = DBStashInfo.getLocalData("key_scan_sign");
                    if (localData != null && localData.value != null) {
                        // Each element is one SubOrderItem in the JSON form that onClickStash
                        // wrote.
                        JSONArray storedJsons = new JSONArray(localData.value);
                        for (int i = 0; i < storedJsons.length(); i++) {
                            SubOrderItem orderItem = new SubOrderItem();
                            orderItem.fromJSON(storedJsons.optString(i));
                            stashedOrders.add(orderItem);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return stashedOrders;
            }

            @Override
            public void onPostExecute(Object object, List<SubOrderItem> subOrderItemArrayList) {
                // 刷新上次暂存的数据
                setDataReady(true);

                if (subOrderItemArrayList != null) {
                    // Restored entries are appended to anything already scanned, and the display
                    // copy is rebuilt in the current sort order.
                    subOrderItems.addAll(subOrderItemArrayList);
                    displaySubOrders.clear();
                    displaySubOrders.addAll(subOrderItems);
                    if (sortType == 1) {
                        Collections.reverse(displaySubOrders);
                    }
                    refreshAdapters();
                }
            }
        });
    }

    public void onSuccess(ApiResponse response) {

    }

    /**
     * The button is enabled again and the scanned rows are kept, so the same numbers can be
     * submitted again.
     */
    @Override
    public void onSignFailed(ApiResponse response) {
        tvConfirmBtn.setEnabled(true);
        dismissProgressDialog();

        showCompatTips(response.getErrmsg(), 3);
    }

    /**
     * From here on the page shows results and takes no input; the stashes are cleared because the
     * numbers have been sent.
     */
    @Override
    public void onSigned(ApiResponse response) {
        dismissProgressDialog();

        submitted = true;

        // 取消暂存的数据
        DBStashInfo.clearData("key_scan_sign");
        LocalSaveOrder.clearData(funcId, pageKey);


        String data = response.getData();
        signResponse = GsonUtil.getGson().fromJson(data, ScanSignResponse.class);

        // Partial failure: the reason for each failed number is attached to the rows it belongs
        // to.
        if (signResponse.failedDetail != null && signResponse.failedDetail.size() > 0) {

            for (UnloadResponse.FailedDetailBean failedDetailBean : signResponse.failedDetail) {
                // A waybill row is marked when its order number equals the failed number, which
                // ends the search. It is also marked when its sn equals the failed number with its
                // suffix stripped, or when its goodSn list holds the failed number.
                for (int i = 0; i < scanOrders.size(); i++) {
                    // 运单
                    if (TextUtils.equals(failedDetailBean.number, scanOrders.get(i).getOrderNum())) {
                        scanOrders.get(i).setErrorReason(failedDetailBean.msg);
                        break;
                    }

                    // 按件扫描失败的包裹
                    if (TextUtils.equals(OrderNumberParser.getInstance().stripSuffix(failedDetailBean.number), scanOrders.get(i).getSn())) {
                        scanOrders.get(i).setErrorReason(failedDetailBean.msg);
                    }

                    if (scanOrders.get(i).goodSn != null && scanOrders.get(i).goodSn.contains(failedDetailBean.number)) {
                        scanOrders.get(i).setErrorReason(failedDetailBean.msg);
                    }
                }

                // 设置失败子运单原因
                for (int i = 0; i < subOrderItems.size(); i++) {
                    if (TextUtils.equals(failedDetailBean.number, subOrderItems.get(i).orderNum)) {
                        subOrderItems.get(i).errMsg = failedDetailBean.msg;
                        break;
                    }
                }
            }


            // Display copies are rebuilt so the reasons show in the current sort order.
            displayOrders.clear();
            displayOrders.addAll(scanOrders);
            displaySubOrders.clear();
            displaySubOrders.addAll(subOrderItems);
            if (sortType == 1) {
                Collections.reverse(displayOrders);
                Collections.reverse(displaySubOrders);
            }

            refreshAdapters();
            // Confirm can be pressed again only when at least one waybill is still signable.
            if (signResponse.wayBillInfos != null && signResponse.wayBillInfos.size() > 0) {
                tvConfirmBtn.setEnabled(true);
                tvConfirmBtn.setText("继续签收");
            } else {
                tvConfirmBtn.setEnabled(false);
            }
        } else {
            // Full success: any signable waybills are forwarded at once and the page is ready for
            // new input; with none, the page stays in result mode.
            tvConfirmBtn.setEnabled(true);
            ArrayList<WaybillInfo> wayBillInfos = signResponse.wayBillInfos;
            if (wayBillInfos != null && wayBillInfos.size() > 0) {
                Intent intent = new Intent(this, SignMultiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order_list", signResponse.wayBillInfos);     // 传递已选中的运单
                intent.putExtra("default_bundle_key", bundle);
                startActivity(intent);
                submitted = false;
                signResponse = null;
            }
        }
    }

    /**
     * Scanner callback; unlike onOrderInput it applies no plate-number parsing.
     */
    @Override
    public void onScanCode(String code) {
        // 扫码
        if (!submitted) { // 未提交
            String input = code;
            addScannedOrder(false, input);
        } else {
            mTVOrder.setText("");
        }
    }

    /**
     * The field is emptied so a failed number does not sit in front of the next scan.
     */
    @Override
    public void onFailure(String content) {
        showTips(content);
        mTVOrder.setText("");
    }

    /**
     * Only scan mode is reset; in input mode the typed text and keyboard are left alone.
     */
    protected void resetScanInput() {
        if (inputType == inputTypeScan) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");

            // 始终屏蔽键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * With entryType 1 the page closes directly. Otherwise the stash prompt appears only for
     * unsent, changed scans; if every row was removed, the stashes are cleared and the page
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (entryType == 1) {
            super.onBackPressed();
        } else {
            // 是否有扫描数据,暂存
            if (!submitted && hasPendingScan) {
                if (subOrderItems.size() > 0) {
                    new DialogHelper(this)
                            .setTitle("温馨提示")
                            .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                            .setPositiveButton("暂存数据", (dialog, which) -> {
                                BackgroundTask.execute(new SaveSignTask(ScanSignActivity.this, null));
                            })
                            .setNeutralButton("清空暂存", (dialog, which) -> {
                                BackgroundTask.execute(new ClearSignTask(ScanSignActivity.this, null));
                            })
                            .show();
                } else {
                    DBStashInfo.clearData("key_scan_sign");
                    LocalSaveOrder.clearData(funcId, pageKey);

                    super.onBackPressed();
                }
                // Reset after showing the prompt, so a second back press leaves without asking
                // again.
                hasPendingScan = false;
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the two registrations in onCreate.
        RxBus.getDefault().unregister(eventListener);
    }

    @Override
    @NonNull
    public Activity getActivity() {
        return this;
    }


    /**
     * Each option stores its sortType, rebuilds the display copies from the source lists and swaps
     * the title icon; displayOrders is only rebuilt in orderMode 1, where it holds the rows.
     */
    @OnClick(R.id.ll_order_title)
    void scanListSort() {
        if (sortPopup == null) {
            View scanOrderLayout = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_scan_list_sort, null);
            posSortView = scanOrderLayout.findViewById(R.id.ll_scan_list_pos);
            revSortView = scanOrderLayout.findViewById(R.id.ll_scan_list_rev);
            posSortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceStore.putInt("152e071200d0435c", "2b916b024095b385", 0, new int[0]);
                    // With 0 the reverse below is skipped, so the copies keep scan order.
                    sortType = 0;

                    if (orderMode == 1) {
                        displayOrders.clear();
                        displayOrders.addAll(scanOrders);
                        if (sortType == 1) {
                            Collections.reverse(displayOrders);
                        }
                    }
                    displaySubOrders.clear();
                    displaySubOrders.addAll(subOrderItems);
                    if (sortType == 1) {
                        Collections.reverse(displaySubOrders);
                    }

                    refreshAdapters();
                    ivOrderTitleSort.setImageResource(R.drawable.icon_scan_list_pos);

                    sortPopup.dismiss();
                }
            });
            revSortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceStore.putInt("152e071200d0435c", "2b916b024095b385", 1, new int[0]);
                    // With 1 the copies are reversed, so the latest scan shows on top.
                    sortType = 1;

                    // 倒序
                    if (orderMode == 1) {
                        displayOrders.clear();
                        displayOrders.addAll(scanOrders);
                        if (sortType == 1) {
                            Collections.reverse(displayOrders);
                        }
                    }
                    displaySubOrders.clear();
                    displaySubOrders.addAll(subOrderItems);
                    if (sortType == 1) {
                        Collections.reverse(displaySubOrders);
                    }

                    refreshAdapters();
                    ivOrderTitleSort.setImageResource(R.drawable.icon_scan_list_rev);

                    sortPopup.dismiss();
                }
            });
            sortPopup = new PopupWindow(scanOrderLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        sortPopup.showAsDropDown(llOrderTitle);
    }

    /**
     * The abnormal column: the icon is hidden after submit, and rows that already have an abnormal
     * id get the highlight colour.
     */
    private class AbnormalActionAdapter extends RecyclerView.Adapter<AbnormalActionViewHolder> {
        @Override
        public void onBindViewHolder(@org.jetbrains.annotations.NotNull AbnormalActionViewHolder holder, int position) {
            // 显示添加异常
            holder.actionIcon.setVisibility(submitted ? View.GONE : View.VISIBLE);
            if (orderMode == 1) {
                // With orderMode 1 the rows come from displayOrders, otherwise from
                // displaySubOrders, the lists in the chosen order. getItemCount follows the same
                // rule, so the three adapters always have the same row count.
                if (!submitted && !TextUtils.isEmpty(displayOrders.get(position).abnormalId)) {
                    // 背景色
                    holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            } else {
                SubOrderItem subOrderItem = displaySubOrders.get(position);
                if (!submitted && !TextUtils.isEmpty(subOrderItem.abnormalId)) {

                    // 背景色
                    holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            }
            // The bound position indexes the display list, which is also what handleAbnormal
            // reads.
            holder.actionIcon.setOnClickListener(v -> {
                handleAbnormal(position);
            });
        }

        @Override
        public int getItemCount() {
            return orderMode == 1 ? scanOrders.size() : subOrderItems.size();
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public AbnormalActionViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
            return new AbnormalActionViewHolder(LayoutInflater.from(ScanSignActivity.this).inflate(R.layout.ass_list_item_scan_action_add_abnormal, parent, false));
        }
    }

    /**
     * Holds the abnormal icon and its row layout for one row.
     */
    private static class AbnormalActionViewHolder extends RecyclerView.ViewHolder {
        ImageView actionIcon;
        LinearLayout actionLayout;

        AbnormalActionViewHolder(View itemView) {
            super(itemView);

            actionLayout = itemView.findViewById(R.id.ll_scan_action_abnormal);
            actionIcon = itemView.findViewById(R.id.iv_scan_add_abnormal);
        }
    }

    /**
     * Before submit it shows a remove icon; after submit it shows success or failure by error
     * reason, and sets the shared column title each bind.
     */
    private class RemoveActionAdapter extends RecyclerView.Adapter<RemoveActionViewHolder> {
        @Override
        public void onBindViewHolder(@org.jetbrains.annotations.NotNull RemoveActionViewHolder holder, int position) {
            holder.removeIcon.setVisibility(View.VISIBLE);
            // The name text is never used in this column.
            holder.removeNameText.setVisibility(View.GONE);
            String errMsg = "";
            if (orderMode == 1) {
                errMsg = displayOrders.get(position).getErrorReason();
                if (!submitted && !TextUtils.isEmpty(displayOrders.get(position).abnormalId)) {
                    // 背景色
                    holder.removeLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            } else {
                errMsg = displaySubOrders.get(position).errMsg;
                if (!submitted && !TextUtils.isEmpty(displaySubOrders.get(position).abnormalId)) {

                    // 背景色
                    holder.removeLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            }

            // An empty reason means the number passed; any reason shows the failure icon.
            if (submitted) {
                holder.removeIcon.setImageResource(TextUtils.isEmpty(errMsg) ?
                        R.drawable.icon_scan_result_tip_success :
                        R.drawable.icon_scan_result_tip_not_order);
                holder.removeIcon.setClickable(false);

                tvActionTitleText.setText("结果");
            } else {
                tvActionTitleText.setText("移除");
                holder.removeIcon.setImageResource(R.drawable.ass_scan_remove);
                holder.removeIcon.setClickable(true);
            }
            // The listener stays set after submit too; removeItem does nothing then.
            holder.removeIcon.setOnClickListener(v -> {
                removeItem(position);
            });
        }

        @Override
        public int getItemCount() {
            return orderMode == 1 ? scanOrders.size() : subOrderItems.size();
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public RemoveActionViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
            return new RemoveActionViewHolder(LayoutInflater.from(ScanSignActivity.this).inflate(R.layout.ass_list_item_scan_action_remove, parent, false));
        }
    }

    private static class RemoveActionViewHolder extends RecyclerView.ViewHolder {
        ImageView removeIcon;
        LinearLayout removeLayout;
        TextView removeNameText;

        RemoveActionViewHolder(View itemView) {
            super(itemView);

            removeLayout = itemView.findViewById(R.id.ll_scan_action_remove);
            removeIcon = itemView.findViewById(R.id.iv_action);
            removeNameText = itemView.findViewById(R.id.tv_action_name);
        }
    }

    /**
     * In orderMode 1 each row is a waybill with its optional columns and a tap to open detail;
     * otherwise only the number and its error reason show.
     */
    class SubOrderAdapter extends RecyclerView.Adapter<SubOrderViewHolder> {
        final ScanSignActivity activity = ScanSignActivity.this;

        private SubOrderAdapter() {
        }

        @Override
        public void onBindViewHolder(@org.jetbrains.annotations.NotNull SubOrderViewHolder holder, int position) {
            holder.item1Layout.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            holder.item2Layout.setVisibility(showNum ? View.VISIBLE : View.GONE);
            holder.item3Layout.setVisibility(showGoodsName ? View.VISIBLE : View.GONE);
            holder.item4Layout.setVisibility(showWh ? View.VISIBLE : View.GONE);
            holder.item5Layout.setVisibility(showScanCount ? View.VISIBLE : View.GONE);

            // The background is reset on every bind, so a recycled row does not keep another row's
            // highlight.
            holder.subOrderLayout.setBackgroundResource(android.R.color.white);
            if (orderMode == 1) {
                ScanVehicleData scanVehicleData = displayOrders.get(position);
                holder.orderNumText.setText(scanVehicleData.getOrderNum());
                if (TextUtils.isEmpty(scanVehicleData.getErrorReason())) {
                    holder.errorReasonText.setVisibility(View.GONE);
                } else {
                    holder.errorReasonText.setVisibility(View.VISIBLE);
                    holder.errorReasonText.setText(scanVehicleData.getErrorReason());
                }

                holder.item1Text.setText(scanVehicleData.entrustNum);
                holder.item2Text.setText(scanVehicleData.num);

                // Non-empty goods names are joined with commas; ["A", "", "B"] gives "A,B", and an
                // empty or missing list gives "--".
                if (scanVehicleData.gName != null && scanVehicleData.gName.size() > 0) {
                    StringBuilder goodsBuilder = new StringBuilder();
                    for (String goodStr : scanVehicleData.gName) {
                        if (!TextUtils.isEmpty(goodStr)) {
                            goodsBuilder.append(goodStr).append(",");
                        }
                    }
                    if (goodsBuilder.length() > 0) {
                        goodsBuilder.deleteCharAt(goodsBuilder.length() - 1);
                    }

                    holder.item3Text.setText(goodsBuilder.toString());
                } else {
                    holder.item3Text.setText("--");
                }
                // Column 4 shows the signable count and column 5 the scanned count.
                holder.item4Text.setText(scanVehicleData.getCanScanCount() + "");
                holder.item5Text.setText(scanVehicleData.getScanCount() + "");

                if (!submitted && !TextUtils.isEmpty(scanVehicleData.abnormalId)) {

                    // 背景色
                    holder.subOrderLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }

                // 点击运单号查看扫描详情
                holder.orderNumText.setOnClickListener(v -> {
                    // The tapped row is remembered so refreshAdapters can keep the detail curtain
                    // up to date.
                    currentPosition = position;
                    showScanDetail(position, scanVehicleData, countType == countTypePiece, new ScanListener() {
                        @Override
                        public void onRecord(String code) {
                            onScanCode(code);
                        }

                        @Override
                        public void onInput(String input) {
                            onOrderInput(input);
                        }
                    });
                });
            } else {
                SubOrderItem subOrderItem = displaySubOrders.get(position);

                holder.orderNumText.setText(subOrderItem.orderNum);
                if (TextUtils.isEmpty(subOrderItem.errMsg)) {
                    holder.errorReasonText.setVisibility(View.GONE);
                } else {
                    holder.errorReasonText.setVisibility(View.VISIBLE);
                    holder.errorReasonText.setText(subOrderItem.errMsg);
                }

                if (!submitted && !TextUtils.isEmpty(subOrderItem.abnormalId)) {
                    // 背景色
                    holder.subOrderLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the same list as the two other adapters, so all three stay
            // aligned.
            return orderMode == 1 ? scanOrders.size() : subOrderItems.size();
        }

        @org.jetbrains.annotations.NotNull
        @Override
        public SubOrderViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
            return new SubOrderViewHolder(LayoutInflater.from(ScanSignActivity.this).inflate(R.layout.ass_list_item_scan_sign, parent, false));
        }
    }

    /**
     * Holds the number, error reason and five optional column views of one row.
     */
    private static class SubOrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderNumText;
        TextView errorReasonText;
        LinearLayout subOrderLayout;

        LinearLayout orderLayout;
        LinearLayout item1Layout;
        LinearLayout item2Layout;
        LinearLayout item3Layout;
        LinearLayout item4Layout;
        LinearLayout item5Layout;

        TextView item1Text;
        TextView item2Text;
        TextView item3Text;
        TextView item4Text;
        TextView item5Text;


        SubOrderViewHolder(View itemView) {
            super(itemView);
            subOrderLayout = itemView.findViewById(R.id.ll_item_scan_sub_order);
            orderLayout = itemView.findViewById(R.id.ll_order);
            orderNumText = itemView.findViewById(R.id.tv_order_num);
            errorReasonText = itemView.findViewById(R.id.tv_error_reason);

            item1Layout = itemView.findViewById(R.id.ll_item1);
            item1Text = itemView.findViewById(R.id.tv_item1_text);

            item2Layout = itemView.findViewById(R.id.ll_item2);
            item2Text = itemView.findViewById(R.id.tv_item2_text);

            item3Layout = itemView.findViewById(R.id.ll_item3);
            item3Text = itemView.findViewById(R.id.tv_item3_text);

            item4Layout = itemView.findViewById(R.id.ll_item4);
            item4Text = itemView.findViewById(R.id.tv_item4_text);

            item5Layout = itemView.findViewById(R.id.ll_item5);
            item5Text = itemView.findViewById(R.id.tv_item5_text);
        }
    }

    /**
     * Central handling of one number. filterOrderQuery is true only when onVehicleData replays a
     * number after a server lookup.
     */
    private void addScannedOrder(boolean filterOrderQuery, String orderNo) {
        ScanVehicleData orderResult = null;
        mTVOrder.setText("");
        // 增加不能超过多少
        if (subOrderItems.size() > 99) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("最多可签收 100 个运单，已超过限制请重新选择")
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    })
                    .show();
        } else {
            // Checked after the field has been cleared, so an empty input only clears it.
            if (TextUtils.isEmpty(orderNo)) {
                return;
            }
            // 删除特殊符号
            String orderNum = orderNo.replace("\r", "").replace("\n", "").replace("\t", "").trim();

            boolean isExistSameOrder = false;
            if (orderMode == 1) {
                if (filterOrderQuery) {
                    orderResult = getQueriedOrder();
                } else {
                    // A null result here means a server lookup has started; the rest is skipped
                    // until the reply comes back.
                    orderResult = findOrder(orderNum);
                }

                if (orderResult != null) {
                    ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);
                    // inputMode 1 and 3 count by piece: the scan is added to an existing waybill
                    // row, or starts a new one.
                    if (inputMode == 1 || inputMode == 3) {
                        for (ScanVehicleData vehicleData : scanOrders) {
                            if (TextUtils.equals(orderResult.getOrderNum(), vehicleData.getOrderNum())) {
                                // tmpScanType 1 tracks full scanned numbers in scanSubList; other
                                // waybills track the extracted suffix in scanSnList.
                                if (orderResult.tmpScanType == 1) {
                                    if (!vehicleData.scanSubList.contains(orderNum)) {
                                        hasPendingScan = true;
                                        vehicleData.scanSubList.add(orderNum);
                                        vehicleData.setScanCount(vehicleData.getScanCount() + 1);

                                        SubOrderItem subOrderItem = new SubOrderItem();
                                        subOrderItem.orderNum = orderNum;
                                        subOrderItem.orderNo = vehicleData.getOrderNum();
                                        subOrderItem.inputType = inputType;
                                        subOrderItem.countType = countType;
                                        subOrderItems.add(subOrderItem);
                                        displaySubOrders.clear();
                                        displaySubOrders.addAll(subOrderItems);
                                        if (sortType == 1) {
                                            Collections.reverse(displaySubOrders);
                                        }
                                        isExistSameOrder = true; // 表示已经追加过了
                                    } else {
                                        // 重复扫码
                                        showTips("扫码重复了");
                                        MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
                                        return;
                                    }
                                } else {
                                    // 按件扫描排除已经扫描过的
                                    String goodsSn = OrderNumberParser.getInstance().extractSuffix(orderNum);
                                    // An empty suffix is never treated as a repeat, so it is added
                                    // and counted.
                                    if (!TextUtils.isEmpty(goodsSn) && vehicleData.scanSnList.contains(goodsSn)) {
                                        // 重复扫码
                                        showTips("扫码重复了");
                                        MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
                                        return;
                                    } else {
                                        hasPendingScan = true;
                                        vehicleData.scanSnList.add(goodsSn);
                                        vehicleData.setScanCount(vehicleData.getScanCount() + 1);

                                        SubOrderItem subOrderItem = new SubOrderItem();
                                        subOrderItem.orderNum = orderNum;
                                        subOrderItem.orderNo = vehicleData.getOrderNum();
                                        subOrderItem.inputType = inputType;
                                        subOrderItem.countType = countType;
                                        subOrderItems.add(subOrderItem);
                                        displaySubOrders.clear();
                                        displaySubOrders.addAll(subOrderItems);
                                        if (sortType == 1) {
                                            Collections.reverse(displaySubOrders);
                                        }
                                        isExistSameOrder = true; // 表示已经追加过了
                                    }
                                }
                                // A waybill appears once in scanOrders, so the search stops at the
                                // first row with the same number.
                                break;
                            }
                        }

                        // This is the first piece of a waybill not yet in the list. It starts with
                        // a scan count of 1 and gets both a waybill row and a sub-order entry. The
                        // cached waybill may keep the pieces of a row removed earlier; they go.
                        if (!isExistSameOrder) {
                            hasPendingScan = true;
                            orderResult.setScanCount(1);
                            orderResult.scanSnList.clear();
                            orderResult.scanSubList.clear();
                            if (orderResult.tmpScanType == 1) {
                                orderResult.scanSubList.add(orderNum);
                            } else {
                                String suffix = OrderNumberParser.getInstance().extractSuffix(orderNum);
                                orderResult.scanSnList.add(suffix);
                            }

                            scanOrders.add(orderResult);
                            displayOrders.clear();
                            displayOrders.addAll(scanOrders);
                            SubOrderItem subOrderItem = new SubOrderItem();
                            subOrderItem.orderNum = orderNum;
                            subOrderItem.orderNo = orderResult.getOrderNum();
                            subOrderItem.inputType = inputType;
                            subOrderItem.countType = countType;
                            subOrderItems.add(subOrderItem);
                            displaySubOrders.clear();
                            displaySubOrders.addAll(subOrderItems);
                            if (sortType == 1) {
                                Collections.reverse(displayOrders);
                                Collections.reverse(displaySubOrders);
                            }
                        }

                    } else {
                        // By order, the same waybill may be added only once; its scan count is set
                        // to its signable count, and the entry stores the waybill number, not the
                        // scanned text, so submit sends the waybill number.
                        for (ScanVehicleData vehicleData : scanOrders) {
                            // 不能重复录入相同运单号
                            if (TextUtils.equals(orderResult.getOrderNum(), vehicleData.getOrderNum())) {
                                showTips("扫码重复了");
                                MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
                                return;
                            }
                        }

                        hasPendingScan = true;

                        // 按单录入时扫描数取可签收数
                        orderResult.setScanCount(orderResult.getCanScanCount());
                        scanOrders.add(orderResult);
                        displayOrders.clear();
                        displayOrders.addAll(scanOrders);

                        SubOrderItem subOrderItem = new SubOrderItem();

                        subOrderItem.orderNum = orderResult.getOrderNum();
                        subOrderItem.orderNo = orderResult.getOrderNum();
                        subOrderItem.inputType = inputType;
                        subOrderItem.countType = countType;
                        subOrderItems.add(subOrderItem);
                        displaySubOrders.clear();
                        displaySubOrders.addAll(subOrderItems);
                        if (sortType == 1) {
                            Collections.reverse(displayOrders);
                            Collections.reverse(displaySubOrders);
                        }
                    }
                }
            } else {
                // 检测重复
                for (SubOrderItem subOrderItem : subOrderItems) {
                    if (TextUtils.equals(orderNum, subOrderItem.orderNum)) {
                        isExistSameOrder = true;
                        break;
                    }
                }

                // 非查询数据
                if (!isExistSameOrder) {
                    hasPendingScan = true;
                    ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);


                    SubOrderItem subOrderItem = new SubOrderItem();
                    subOrderItem.orderNum = orderNum;
                    subOrderItem.inputType = inputType;
                    subOrderItem.countType = countType;

                    subOrderItems.add(subOrderItem);
                    displaySubOrders.clear();
                    displaySubOrders.addAll(subOrderItems);
                    if (sortType == 1) {
                        Collections.reverse(displaySubOrders);
                    }
                } else {
                    showTips("扫码重复了");
                    MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
                    return;
                }
            }

            refreshAdapters();
        }
    }

    /**
     * All three adapters are refreshed together so their rows stay aligned. The detail curtain is
     * refreshed only while the remembered row still exists.
     */
    private void refreshAdapters() {
        contentAdapter.notifyDataSetChanged();
        topOrderAdapter.notifyDataSetChanged();
        topScanCountAdapter.notifyDataSetChanged();

        if (scanOrders.size() > 0 && currentPosition < scanOrders.size()) {
            refreshScanDetail(currentPosition, displayOrders.get(currentPosition), countType == countTypePiece);
        }
    }

    /**
     * 移除 item
     *
     * @param position
     */
    private void removeItem(int position) {
        if (!submitted) {
            hasPendingScan = true;
            if (orderMode == 1) {
                // 移除主运单自身和子运单
                List<SubOrderItem> filterResults = new ArrayList<>();
                for (int i = 0; i < subOrderItems.size(); i++) {
                    if (!TextUtils.equals(displayOrders.get(position).getOrderNum(), subOrderItems.get(i).orderNo)) {
                        filterResults.add(subOrderItems.get(i));
                    }
                }
                subOrderItems.clear();
                subOrderItems.addAll(filterResults);
                displaySubOrders.clear();
                displaySubOrders.addAll(subOrderItems);

                // Read from displayOrders before that list is rebuilt below.
                scanOrders.remove(displayOrders.get(position));

                displayOrders.clear();
                displayOrders.addAll(scanOrders);
            } else {
                subOrderItems.remove(displaySubOrders.get(position));
                displaySubOrders.clear();
                displaySubOrders.addAll(subOrderItems);
            }
            if (sortType == 1) {
                Collections.reverse(displaySubOrders);
                Collections.reverse(displayOrders);
            }
            refreshAdapters();
        }
    }

    /**
     * With no abnormal id yet, the number is checked with scan_type and the row index is kept for
     * the reply. With an id, the abnormal/modify screen opens for it with option_type 1.
     */
    final void handleAbnormal(int position) {
        String abnormalId = "";
        String orderNo = "";
        if (orderMode == 1) {
            abnormalId = displayOrders.get(position).abnormalId;
            orderNo = displayOrders.get(position).getOrderNum();
        } else {
            abnormalId = displaySubOrders.get(position).abnormalId;
            orderNo = displaySubOrders.get(position).orderNum;
        }

        if (TextUtils.isEmpty(abnormalId)) {
            abnormalPosition = position;
            showProgressDialog("");
            JsonObject jsonObject = new JsonObject();

            // 标记扫描类型
            if (orderMode == 1) {
                // Rows in orderMode 1 are waybills, so the check is always by order.
                jsonObject.addProperty("scan_type", 0);
            } else {
                if (countType == countTypeSingle) {
                    jsonObject.addProperty("scan_type", 0);
                } else if (countType == countTypePiece) {
                    jsonObject.addProperty("scan_type", 1);
                }
            }
            JsonArray scanNumArray = new JsonArray();
            scanNumArray.add(orderNo);
            jsonObject.add("scan_num", scanNumArray);
            abnormalPresenter.request(jsonObject.toString());
        } else {
            Router.getInstance().build("abnormal/modify")
                    .withString("abnormal_id", abnormalId)
                    .withInt("option_type", 1)
                    .navigate();
        }
    }

    /**
     * Record carries a display row index in type and an abnormal id in name. FinishEvent clears
     * every list and both stashes, then closes the page unless the lock is on.
     */
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object msg) {
            if (msg instanceof Record) {
                Record reportRecord = (Record) msg;

                if (orderMode == 1) {
                    // Display lists hold the same objects as the source lists, so setting the id
                    // on the display row also sets it on the source before the copy is rebuilt.
                    displayOrders.get(reportRecord.type).abnormalId = reportRecord.name;
                    displayOrders.clear();
                    displayOrders.addAll(scanOrders);
                    if (sortType == 1) {
                        Collections.reverse(displayOrders);
                    }
                } else {
                    displaySubOrders.get(reportRecord.type).abnormalId = reportRecord.name;
                    displaySubOrders.clear();
                    displaySubOrders.addAll(subOrderItems);
                    if (sortType == 1) {
                        Collections.reverse(displaySubOrders);
                    }
                }

                refreshAdapters();
            } else if (msg instanceof FinishEvent) {
                DBStashInfo.clearData("key_scan_sign");
                LocalSaveOrder.clearData(funcId, pageKey);
                scanOrders.clear();
                displayOrders.clear();
                displaySubOrders.clear();
                subOrderItems.clear();
                refreshAdapters();
                tvConfirmBtn.setText("签收");
                hasPendingScan = false;
                // With the lock on the page stays open, empty, for the next batch.
                if (!cbScanLock.isChecked()) {
                    finish();
                }
            }
        }
    };


}
