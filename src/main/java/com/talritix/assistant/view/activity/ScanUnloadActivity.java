/*
 * Runs the unload scanning screen: codes come from a scanner burst in the text field or from typed
 * entry, are checked for duplicates and, in online mode (scanMode 1), matched to vehicle order
 * data in vehicleDataMap, then shown in three row-aligned RecyclerViews whose vertical scrolling
 * is kept in step. displayItems keeps scans in arrival order and subOrderItems is the displayed
 * copy, reversed when sortOrder is 1; vehicleDataList and vehicleDisplayList hold the matched
 * orders. Confirming posts the scan list, and onScanSubmitted then builds a grouped result list
 * and starts a request chain: the unload batches one by one, then the acceptance requests, then
 * the not-loaded orders. Each response callback marks its rows, updates the success, failure and
 * abnormal counters and sends the next request. Scans can be stashed locally and are restored by
 * loadStashedOrders, and abnormal ids gathered from responses can be registered in one batch when
 * the result view is left.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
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
import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.presenter.OpAbnormalPresenterImpl;
import com.talritix.assistant.components.common.event.Record;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.components.common.tts.ScanFeedbackPlayer;
import com.talritix.assistant.receipt.contract.AcceptInner;
import com.talritix.assistant.receipt.contract.ScanDirectUnload;
import com.talritix.assistant.receipt.contract.ScanUnload;
import com.talritix.assistant.receipt.contract.ScanUnloadData;
import com.talritix.assistant.receipt.contract.ScanVehicle;
import com.talritix.assistant.receipt.contract.ScanOrderInfo;
import com.talritix.assistant.presenter.scan.ReceiptLoader;
import com.talritix.assistant.presenter.scan.ScanBatchPresenter;
import com.talritix.assistant.presenter.scan.ScanLoadPresenter;
import com.talritix.assistant.presenter.scan.StationSuggestLoader;
import com.talritix.assistant.presenter.scan.SummaryPresenter;
import com.talritix.assistant.presenter.scan.TrackingPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.DeviceMemory;
import com.talritix.assistant.util.OrderNumberParser;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.ScanResultChildModel;
import com.talritix.assistant.model.entity.pda.ScanResultModel;
import com.talritix.assistant.model.entity.pda.ScanResultParentModel;
import com.talritix.assistant.model.entity.pda.ScanUnloadDataInfo;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.pda.TransAcceptInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.view.adapter.ScanResultAdapter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.router.Router;
import app.route.annotation.RoutePath;
import app.util.NumberUtils;
import app.util.PlateNumberUtils;

import app.util.PreferenceStore;

import app.util.task.BackgroundJob;
import app.util.task.BackgroundTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卸车扫描
 */
@RoutePath(path = "scan/unload")
public class ScanUnloadActivity extends ScanOpBaseActivity implements ScanUnloadData.Listener, ScanDirectUnload.Listener, ScanUnload.Listener,
        AcceptInner.Listener, ScanVehicle.Listener {

    /**
     * 按单&按件 代码
     */
    private final int unitOrderCode = 0;
    private final int unitPieceCode = 1;


    /**
     * 上扬&下扬 代码
     */
    private final int sortAscCode = 0;
    /**
     * sortOrder holds one of these two values; code that rebuilds a display copy reverses it when
     * sortOrder is 1, so descending shows the latest scan first.
     */
    private final int sortDescCode = 1;

    /**
     * 0：按单扫描  1：按件扫描  2：按单输入   3：按件输入
     */
    int inputMode = 0;          //0扫描  1输入
    /**
     * 0 by order, 1 by piece; setInputMode maps any nonzero argument to 1, so together with
     * inputMode it selects one of the four scan types 0..3.
     */
    int countUnit = 1;          //0单  1件
    /**
     * These three counters are only ever increased in this class; every chain callback adds to
     * them and then rewrites the 成功, 失败 and 异常 labels in the unit countUnit selects.
     */
    private int successCount = 0;
    private int errorCount = 0;
    private int abnormalCount = 0;

    /**
     * 运单列表（本地暂存使用）
     */
    List<SubOrderItem> subOrderItems = new ArrayList<>();
    /**
     * Position in the running chain: during unload batches it indexes resultList, where unload
     * group i sits at index i; during acceptance it is reset to 0 and indexes accept.reqData
     * instead.
     */
    private int currentIndex = 0;
    /**
     * Set by sendAcceptRequest from the first order of the request; onError and onWarning match
     * rows in the type 3 groups against it to find the row the answer is about.
     */
    private String currentOdLinkId = "";
    @BindView(R.id.ifl_input)
    ImpedeFrameLayout mIFLInput;
    @BindView(R.id.tv_switch_input_type)
    TextView mTvSwitchInputType;
    /**
     * Single entry field for scanner bursts and typed codes; addScannedOrder clears it before
     * handling a code, so the next burst starts from empty text.
     */
    @BindView(2667)
    AutoCompleteTextView mTVOrder;
    @BindView(5156)
    TextView mTvConfirmResult;

    @BindView(R.id.ll_scan_bottom)
    LinearLayout mLlScanBottom;
    @BindView(R.id.ll_scan_result)
    LinearLayout mLlScanResult;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.rv_top_order_result)
    RecyclerView mRvTopOrderResult;

    @BindView(R.id.rv_top_scan_count)
    RecyclerView mRvTopScanCount;

    /**
     * Scrolls the data columns sideways; init registers hsvTitle with it so the header row follows
     * the same offset.
     */
    @BindView(3554)
    SyncHorizontalScrollView hsvList;
    @BindView(3555)
    HorizontalScrollView hsvTitle;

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
    @BindView(R.id.ll_abnormal_count)
    LinearLayout llAbnormalCount;
    @BindView(5625)
    TextView tvAbnormalCount;
    @BindView(R.id.ll_success_failed_count)
    LinearLayout llSuccessFailedCount;
    @BindView(5635)
    TextView tvSuccessCount;
    @BindView(5632)
    TextView tvErrorCount;
    @BindView(R.id.ll_action_title)
    LinearLayout llActionTitle;
    @BindView(R.id.tv_action_title_text)
    TextView tvActionTitleText;
    @BindView(R.id.fl_list_top)
    FrameLayout flListTop;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @BindView(R.id.elv_scan_result)
    ExpandableListView elvScanResult;

    @BindView(5338)
    TextView tvItem1TitleText;
    @BindView(5343)
    TextView tvItem2TitleText;
    @BindView(5348)
    TextView tvItem3TitleText;
    @BindView(5354)
    TextView tvItem4TitleText;
    @BindView(5360)
    TextView tvItem5TitleText;
    @BindView(R.id.cb_scan_lock)
    CheckBox cbScanLock;
    @BindView(R.id.ll_order_title)
    LinearLayout llOrderTitle;
    @BindView(R.id.iv_order_title_sort)
    ImageView ivOrderTitleSort;

    @BindView(R.id.tv_order_title_text)
    TextView tvOrderTitleText;

    @BindView(R.id.ll_scan_add_abnormal)
    LinearLayout llScanAddAbnormal;
    @BindView(R.id.cb_scan_register_abnormal)
    CheckBox cbScanRegisterAbnormal;

    View sortPosView;
    View sortRevView;
    PopupWindow sortPopup;
    /**
     * Each presenter sends one kind of request and reports back through this activity's listener
     * methods; all of them are created in init, so no request can go out before init has run.
     */
    private AcceptInner.Callback2 acceptPresenter;
    private ScanLoadPresenter vehicleDataPresenter;
    private ScanUnloadData.Callback2 scanPresenter;
    private ScanDirectUnload.Callback2 notLoadPresenter;
    private ScanBatchPresenter unloadDetailPresenter;
    private RemoveActionAdapter topOrderAdapter;
    private AddAbnormalAdapter topScanCountAdapter;
    private ScanContentAdapter contentAdapter;
    private ScanResultAdapter resultAdapter;
    /**
     * Groups shown in the result view. type marks the source: 0 unload batch, 3 acceptance, 4
     * notAccept, 1 not loaded, 2 notOd, 5 notUnload, appended in that order by onScanSubmitted.
     */
    List<ScanResultModel> resultList = new ArrayList<>();
    /**
     * Parsed answer of the scan submission; the chain callbacks read its unload, accept and
     * notLoad lists to decide what to send next, so it must be set before any of them runs.
     */
    private ScanUnloadDataInfo unloadDataInfo;
    /**
     * Set by every add or remove; onBackPressed uses it to offer stashing, and it is cleared by a
     * stash, by a successful submission and by the back prompt itself.
     */
    private boolean hasUnsavedChanges = false;
    private String opType;
    /**
     * Filled from abnormal_info by parseExtraInfo; a later abn_data overwrites them, so the last
     * response seen decides the parameters of the batch registration.
     */
    private String abnormalType;
    private String assignCompanyId;
    private String abnExpense;
    private String abnAddTime;
    /**
     * Collected across several responses and may hold the same id more than once;
     * onClickConfirmUnload removes repeats with a LinkedHashSet, keeping first-seen order, before
     * sending.
     */
    private List<String> abnormalOdLinkIds = new ArrayList<>();
    /**
     * Maps each app_ext_info key to an object with quantity and rmk; it is sent next to the id
     * list in the batch registration and replaced by a fresh object afterwards.
     */
    private JsonObject abnormalExtInfo = new JsonObject();
    /**
     * Row whose scan detail was last opened; refreshAllLists refreshes that detail only while the
     * index is still inside vehicleDataList.
     */
    private int selectedPosition = 0;

    private TextView scanByOrderItem;

    private TextView inputByOrderItem;

    private TextView scanByOrderSnItem;

    private TextView inputByOrderSnItem;
    private PopupWindow inputTypePopup;

    /** 1: online, scans are matched against the unload order list; otherwise a plain list of codes. */
    int scanMode = 0;
    /**
     * Loaded from preferences in init, so the last chosen direction survives a restart.
     */
    int sortOrder = sortAscCode;
    /** Scanned entries in scan order; subOrderItems and vehicleDataList are the displayed copies. */
    final List<SubOrderItem> displayItems = new ArrayList<>();
    /**
     * The same list object as displayItems, not a copy, so a change through either name shows in
     * both.
     */
    final List<SubOrderItem> scannedSubOrders = displayItems;
    final ArrayList<ScanVehicleData> vehicleDisplayList = new ArrayList<>();
    /**
     * The same list object as the inherited vehicleDataList, so both names see every add, remove
     * and reversal.
     */
    final ArrayList<ScanVehicleData> scanVehicleList = vehicleDataList;
    /**
     * True after a successful submission until the confirm-unload button; while set, scans are
     * discarded, rows cannot be removed and the action column shows outcome icons.
     */
    boolean isResultMode = false;
    /**
     * Equals inputMode * 2 + countUnit once setInputMode has run, e.g. input by piece gives 3; -1
     * only before any mode is chosen. addScannedOrder tests for 1 or 3 to treat a scan as by
     * piece.
     */
    int savedScanMode = -1;
    /** 1 offers only by order, 2 only by piece, 0 both. */
    int inputFilterMode = 0;
    /** 1 (extra "entryType"): back leaves without the stash prompt. */
    int skipConfirm = 0;
    /**
     * Set to "scan_unload" in init; together with companyId it keys the LocalSaveOrder stash.
     */
    String scanType = "";
    String companyId = "";
    /**
     * Stamped on every result group built in onScanSubmitted.
     */
    String listTag = TAG_LOADING;
    /**
     * Column flags written by updateColumnVisibility and read by ScanContentAdapter when each row
     * binds.
     */
    boolean showXxNum = true;
    boolean showEntrustNum;
    boolean showNum;
    boolean showGName;
    boolean showWh;
    boolean showScan;
    /** The field's scanner burst is posted here; message 1000 reaches onDecodedText. */
    final ScanHandler handler = messageHandler;
    /** A code missing from the list: it is queried alone, then added when its data comes. */
    String orderSuggestKeyword = "";
    /**
     * True while a code not found locally waits for its own query; onVehicleData then merges the
     * answer into vehicleDataMap instead of replacing it and replays pendingScanText.
     */
    boolean isWaitingVehicleData = false;
    String pendingScanText = "";
    String vehicleDataTag = "";
    /**
     * Row whose abnormal lookup is in flight; AbnormalCheck.onWarning hands it to the base class
     * as abnormalIndex.
     */
    int pendingIndex = -1;
    final AbnormalCheck abnormalPresenter = new AbnormalCheck();

    /**
     * 回填异常id
     */
    private RxBus.OnEventListener scanEventListener = event -> {
        // Record.type is taken as the row index into the unsorted list and Record.name as the
        // abnormal id; the display copy is then rebuilt and reversed again when sortOrder is 1, so
        // it carries the new id.
        if (event instanceof Record) {
            Record record = (Record) event;
            // Online rows live in vehicleDataList, offline rows in subOrderItems.
            if (scanMode == 1) {
                vehicleDataList.get(record.type).abnormalId = record.name;
                vehicleDisplayList.clear();
                vehicleDisplayList.addAll(vehicleDataList);
                if (sortOrder == 1) {
                    Collections.reverse(vehicleDisplayList);
                }
            } else {
                subOrderItems.get(record.type).abnormalId = record.name;
                displayItems.clear();
                displayItems.addAll(subOrderItems);
                if (sortOrder == 1) {
                    Collections.reverse(displayItems);
                }
            }
            refreshAllLists();
        }
    };

    /**
     * Reads an abn_data JSON string into the abnormal state: od_link_ids are appended with repeats
     * kept, abnormal_info overwrites type, assign_company_id, abn_expense and add_time, and each
     * app_ext_info key adds a quantity and rmk object. An empty string changes nothing; on a
     * JSONException whatever was read before it stays applied. Example:
     * {"od_link_ids":["a","b"],"op_type":"x"} appends a and b to abnormalOdLinkIds and sets opType
     * to x.
     */
    private void parseExtraInfo(String extra) {
        JSONObject extraObject;
        try {

            if (!TextUtils.isEmpty(extra) && extra != null ) {
                extraObject = new JSONObject(extra);
                if (extraObject.has("od_link_ids")) {
                    JSONArray jsonArray = extraObject.optJSONArray("od_link_ids");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        abnormalOdLinkIds.add(jsonArray.optString(i));
                    }
                }
                if (extraObject.has("op_type")) {
                    opType = extraObject.optString("op_type");
                }
                if (extraObject.has("abnormal_info")) {
                    abnormalType = extraObject.optJSONObject("abnormal_info").optString("type");
                    assignCompanyId = extraObject.optJSONObject("abnormal_info").optString("assign_company_id");
                    abnExpense = extraObject.optJSONObject("abnormal_info").optString("abn_expense");
                    abnAddTime = extraObject.optJSONObject("abnormal_info").optString("add_time");
                }
                if (extraObject.has("app_ext_info")) {
                    JSONObject appExtObject = extraObject.optJSONObject("app_ext_info");
                    // Keys are copied one at a time; adding a key that abnormalExtInfo already
                    // holds replaces the older value, so the latest response wins per key.
                    Iterator<String> keys = appExtObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("quantity", appExtObject.optJSONObject(key).optString("quantity"));
                        jsonObject.addProperty("rmk", appExtObject.optJSONObject(key).optString("rmk"));
                        abnormalExtInfo.add(key, jsonObject);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen: sets the scan type and online flag, creates the presenters and the three
     * list adapters, ties their scrolling together, wires the entry field, and restores sort
     * order, page lock and last entry mode from preferences. The adapters must exist before any
     * refreshAllLists call, and scanMode must already be set by initScanConfig when setInputMode
     * picks the column title.
     */
    private void init() {
        //initializeNavigation


        initAppBar("卸车扫描", true);
        flListTop.setVisibility(View.VISIBLE);
        scanType = "scan_unload";
        // super.opType is the base class field; the private opType of this class holds the
        // abnormal op_type from responses instead.
        super.opType = ScanMode.Unload;

        // Must run before setInputMode below, because that call reads scanMode to choose the title
        // of the order column.
        initScanConfig();

        vehicleDataPresenter = new ScanLoadPresenter(this);
        scanPresenter = new StationSuggestLoader(this);
        notLoadPresenter = new TrackingPresenter(this);
        unloadDetailPresenter = new ScanBatchPresenter(this);
        acceptPresenter = new ReceiptLoader(this);

        contentAdapter = new ScanContentAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(contentAdapter);

        topOrderAdapter = new RemoveActionAdapter();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        mRvTopOrderResult.setLayoutManager(layoutManager2);
        mRvTopOrderResult.setAdapter(topOrderAdapter);

        topScanCountAdapter = new AddAbnormalAdapter();
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(RecyclerView.VERTICAL);
        mRvTopScanCount.setLayoutManager(layoutManager3);
        mRvTopScanCount.setAdapter(topScanCountAdapter);

        // 禁止 左右滚动
        hsvTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps the title row from being scrolled by hand; it moves
                // only through hsvList's sync.
                return true;
            }
        });

        // hsvList pushes its horizontal offset to hsvTitle, keeping each header above its column.
        hsvList.addSyncView(hsvTitle);

        hsvList.setOnScrolledChangedListener((l, t, oldl, oldt) -> {
            // Pulls focus back to the entry field after a sideways scroll, so further scanned text
            // still reaches it.
            mTVOrder.requestFocus();
        });

        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls that are not idle, a drag or a fling, are forwarded; scrollBy on
                // the other lists leaves their state idle, so their own listeners do not echo the
                // movement back.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvTopOrderResult.scrollBy(0, dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            }
        });

        mRvTopOrderResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvContent.scrollBy(0, dy);
                    mRvTopScanCount.scrollBy(0, dy);
                }
            }
        });

        mRvTopScanCount.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvTopOrderResult.scrollBy(0, dy);
                    mRvContent.scrollBy(0, dy);
                }
            }
        });

        mTVOrder.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                // IME_NULL covers the Enter key and DONE the keyboard action; returning true marks
                // the action handled either way.
                onScanCode(v.getText().toString());
            }
            return true;
        });

        mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // input mode
                if (inputMode == 0) {
                    // Debounce for scanner input: each change cancels the pending message and
                    // posts the whole text again 30 ms later, so a burst of many characters yields
                    // one message 1000 once the field stays unchanged for 30 ms. Clearing the
                    // field also cancels it, since empty text posts nothing.
                    handler.removeMessages(1000);
                    String orderNum = mTVOrder.getText().toString();
                    if (!orderNum.isEmpty()) {
                        Message message = handler.obtainMessage(1000);
                        message.obj = orderNum;
                        handler.sendMessageDelayed(message, 30);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        elvScanResult.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Flips the stored open flag so setData keeps the state; returning false leaves
                // expanding or collapsing the group to the list itself.
                resultList.get(groupPosition).parentModel.isOpen = !resultList.get(groupPosition).parentModel.isOpen;
                resultAdapter.setData(resultList);
                return false;
            }
        });

        // Sort order and page lock come from the same preferences group that the sort popup and
        // the lock checkbox write.
        sortOrder = PreferenceStore.getInt("152e071200d0435c", "f2c73a03964e8d29", sortAscCode, new int[0]);
        ivOrderTitleSort.setImageResource(sortOrder == sortAscCode ? R.mipmap.icon_scan_list_pos : R.mipmap.icon_scan_list_rev);
        cbScanLock.setChecked(PreferenceStore.getBoolean("152e071200d0435c", "e68e1f1c003c7bf1", false, new int[0]));

        // A stored mode 0..3 is split back into inputMode = mode / 2 and countUnit = mode % 2,
        // e.g. 2 gives input by order. Without a stored mode the screen starts in scan mode, by
        // order when inputFilterMode is 1 and by piece otherwise.
        savedScanMode = PreferenceStore.getInt("152e071200d0435c", "key_unload", -1, new int[0]);
        if (savedScanMode != -1) {
            switch(savedScanMode) {
                case 0:
                    inputMode = 0;
                    countUnit=0;
                    break;
                case 1:
                    inputMode = 0;
                    countUnit=1;
                    break;
                case 2:
                    inputMode = 1;
                    countUnit=0;
                    break;
                case 3:
                    inputMode = 1;
                    countUnit=1;
                    break;
            }
            // setInputMode writes the same mode straight back to preferences.
            setInputMode(inputMode,countUnit);
        } else {
            // 输入模式
            setInputMode(0, inputFilterMode == 1 ? 0 : 1);
        }



    }


    /**
     * 移除扫描
     *
     * @param position 移除的index
     */
    private void removeOrder(int position) {
        // Rows cannot be removed in result mode. position is the row index into vehicleDataList
        // online or into subOrderItems otherwise.
        if (!isResultMode) {//只能扫描结果时不可以删除
            hasUnsavedChanges = true;
            if (scanMode == 1) {
                // Online, removing an order also drops every scanned piece whose orderNo equals
                // that order's number; displayItems is then set to the remaining subOrderItems.
                List<SubOrderItem> subOrderItemList = new ArrayList<>();
                for (int i = 0; i < subOrderItems.size(); i++) {
                    if (!TextUtils.equals(vehicleDataList.get(position).getOrderNum(), subOrderItems.get(i).orderNo)) {
                        subOrderItemList.add(subOrderItems.get(i));
                    }
                }
                subOrderItems.clear();
                subOrderItems.addAll(subOrderItemList);

                displayItems.clear();
                displayItems.addAll(subOrderItems);

                vehicleDataList.remove(position);
                vehicleDisplayList.clear();
                vehicleDisplayList.addAll(vehicleDataList);
            } else {
                subOrderItems.remove(position);
                displayItems.clear();
                displayItems.addAll(subOrderItems);
            }
            // Both display copies were just rebuilt in list order, so descending order needs one
            // reversal here.
            if (sortOrder == 1) {
                Collections.reverse(displayItems);
                Collections.reverse(vehicleDisplayList);
            }
            refreshAllLists();
        }
    }

    /**
     * Notifies all three adapters together, because they share one item count and must stay
     * row-aligned, and refreshes an open scan detail for selectedPosition while that index exists.
     * With 3 vehicle rows and selectedPosition 3, the detail refresh is skipped.
     */
    private void refreshAllLists() {
        contentAdapter.notifyDataSetChanged();
        topOrderAdapter.notifyDataSetChanged();
        topScanCountAdapter.notifyDataSetChanged();
        if (vehicleDataList.size() > selectedPosition) {
            refreshScanDetail(selectedPosition, vehicleDataList.get(selectedPosition), countUnit == 1);
        }
    }


    /**
     * 读取自定义展示项
     */
    private void updateColumnVisibility() {
        // In vehicle mode, the columns come from the session's custom JSON; a key it leaves out
        // hides its column. Other modes show only the order number column.
        if (scanMode == 1) {
            String custom = AppSession.getInstance().getUnloadScanFieldSettings();
            if (!TextUtils.isEmpty(custom)) {
                try {
                    JSONObject jsonObject = new JSONObject(custom);
                    // An empty object keeps the flags as they were; a key that is missing, or
                    // present without "show", reads as false. Example: {"num":{"show":true}} shows
                    // only the num column of the five.
                    if (jsonObject.length() > 0) {
                        showXxNum = jsonObject.optJSONObject("xx_num") != null && jsonObject.optJSONObject("xx_num").optBoolean("show");
                        showEntrustNum = jsonObject.optJSONObject("entrust_num") != null && jsonObject.optJSONObject("entrust_num").optBoolean("show");
                        showNum = jsonObject.optJSONObject("num") != null && jsonObject.optJSONObject("num").optBoolean("show");
                        showGName = jsonObject.optJSONObject("g_name") != null && jsonObject.optJSONObject("g_name").optBoolean("show");
                        showWh = jsonObject.optJSONObject("wh") != null && jsonObject.optJSONObject("wh").optBoolean("show");
                        showScan = jsonObject.optJSONObject("scan") != null && jsonObject.optJSONObject("scan").optBoolean("show");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            showXxNum = true;
            showEntrustNum = false;
            showNum = false;
            showGName = false;
            showWh = false;
            showScan = false;
        }
        // xx_num has no title block here; the five optional titles follow the flags, and
        // ScanContentAdapter applies the same flags to each row.
        llItem1Title.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
        llItem2Title.setVisibility(showNum ? View.VISIBLE : View.GONE);
        llItem3Title.setVisibility(showGName ? View.VISIBLE : View.GONE);
        llItem4Title.setVisibility(showWh ? View.VISIBLE : View.GONE);
        llItem5Title.setVisibility(showScan ? View.VISIBLE : View.GONE);

        // Rows read the flags only while binding, so they must be rebound after the flags change.
        refreshAllLists();
    }


    /**
     * Reads the stash on a background job and merges it on the main thread. Online, the
     * LocalSaveOrder for companyId and scanType supplies the matched vehicles and the saved entry
     * mode; the "key_unload" record supplies the scanned items as JSON strings. Both are appended
     * to what is already listed rather than replacing it. An exception stops reading and keeps
     * whatever was parsed so far, and setDataLoaded(true) runs first on the main thread.
     */
    private void loadStashedOrders() {
        // A one-element array and a list carry the vehicle results out of the background job,
        // since the job returns only the item list.
        final LocalSaveOrder[] savedOrder = new LocalSaveOrder[1];
        final List<ScanVehicleData> savedVehicles = new ArrayList<>();
        BackgroundTask.execute(new BackgroundJob<Object, List<SubOrderItem>>(null) {
            @Override
            public List<SubOrderItem> doInBackground(Object o) {

                List<SubOrderItem> list = new ArrayList<>();

                try {
                    if (scanMode == 1) {
                        LocalSaveOrder data = LocalSaveOrder.getLocalData(companyId, scanType);
                        if (data != null) {
                            ArrayList<ScanVehicleData> orderList = GsonUtil.getGson().fromJson(data.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                            }.getType());
                            savedVehicles.addAll(orderList);
                            savedOrder[0] = data;
                        }
                    }

                    DBStashInfo stashInfo = DBStashInfo.getLocalData("key_unload");
                    if (stashInfo != null && stashInfo.value != null) {
                        JSONArray orderArr = new JSONArray(stashInfo.value);
                        for (int i = 0; i < orderArr.length(); i++) {
                            SubOrderItem orderNum = new SubOrderItem();
                            orderNum.fromJSON(orderArr.optString(i));
                            list.add(orderNum);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return list;
            }

            @Override
            public void onPostExecute(Object o, List<SubOrderItem> list) {
                ScanUnloadActivity.this.setDataLoaded(true);

                if (savedOrder[0] != null) {
                    // setInputMode runs before the rows are added, so title and hint already match
                    // the saved mode when the restored rows appear.
                    setInputMode(savedOrder[0].inputType, savedOrder[0].countType);
                    vehicleDataList.addAll(savedVehicles);
                    vehicleDisplayList.clear();
                    vehicleDisplayList.addAll(vehicleDataList);
                    if (sortOrder == 1) {
                        Collections.reverse(vehicleDisplayList);
                    }
                    refreshAllLists();
                }

                if (list != null) {
                    subOrderItems.addAll(list);
                    displayItems.clear();
                    displayItems.addAll(subOrderItems);
                    if (sortOrder == 1) {
                        Collections.reverse(displayItems);
                    }
                    refreshAllLists();
                }
            }
        });
    }

    /**
     * Sends the not_load array kept from the submission answer in one request with scan_op 4,
     * is_check 0 and scan_type from the current mode, after marking the type 1 groups with result
     * 4. With no not-loaded orders it only refreshes the result view.
     */
    private void submitNotLoadedOrders() {
        if (unloadDataInfo.notLoad != null && unloadDataInfo.notLoad.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).type == 1) {
                    resultList.get(i).parentModel.result = 4;
                }
            }

            JsonObject jsonObject = new JsonObject();
            // Maps the mode pair to 0..3: scan by order 0, scan by piece 1, input by order 2,
            // input by piece 3; submitUnloadDetail and submitScan use the same mapping.
            if (inputMode == 0) {
                if (countUnit == 0) {
                    jsonObject.addProperty("scan_type", 0);
                } else if (countUnit == 1) {
                    jsonObject.addProperty("scan_type", 1);
                }
            } else if (inputMode == 1) {
                if (countUnit == 0) {
                    jsonObject.addProperty("scan_type", 2);
                } else if (countUnit == 1) {
                    jsonObject.addProperty("scan_type", 3);
                }
            }
            jsonObject.addProperty("scan_op", 4);
            jsonObject.addProperty("is_check", 0);
            jsonObject.add("unload_data", unloadDataInfo.notLoadJson);
            notLoadPresenter.onSuccess(jsonObject.toString());
        }
        resultAdapter.setData(resultList);
    }

    /**
     * Persists the page lock on every toggle and tells the user its effect; onClickConfirmUnload
     * reads the box to decide whether to finish the page after the result view.
     */
    private void setupLockListener() {
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceStore.put("152e071200d0435c", "e68e1f1c003c7bf1", Boolean.valueOf(isChecked), new int[0]);
            if (isChecked) {
                showTips("已锁定当前页！扫描完成后会回到扫描页！");
            } else {
                showTips("已取消锁定！扫描完成后将关闭扫描页！");
            }
        });
    }

    /**
     * Sends the unload batch at resultList[currentIndex]: children sharing an id are merged into
     * one entry whose serial_num collects their num values, and each entry goes out with its
     * od_link_id, scan_type and a count. By order the count is the child's n; by piece it is the
     * number of merged codes. Example: children with ids A, A, B and nums a1, a2, b1 give A with
     * [a1, a2] and B with [b1].
     */
    private void submitUnloadDetail() {
        ScanResultModel scanResultModel = null;
        scanResultModel = resultList.get(currentIndex);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("b_link_id", scanResultModel.parentModel.bLinkId);
        jsonObject.addProperty("op_type", "b_od_list");
        jsonObject.addProperty("isCheck", "0");
        JsonArray detailArray = new JsonArray();
        List<ScanResultChildModel> detailList = new ArrayList<>();//整理完数据的中间集合

        // 合并同一od_link_id的数据
        for (ScanResultChildModel child : scanResultModel.childModelList) {
            // When the search reaches the last entry without a match, the child is appended; the
            // loop then takes one more step, finds the new entry equal to itself and adds its num,
            // so a new id also records its own code.
            if (detailList.size() > 0) {
                for (int i = 0; i < detailList.size(); i++) {
                    if (TextUtils.equals(child.id, detailList.get(i).id)) {
                        detailList.get(i).serial_num.add(child.num);
                        break;
                    } else if (i == detailList.size() - 1) {
                        detailList.add(child);
                    }

                }
            } else {
                // A null id cannot seed the list, so a leading child without id is left out.
                if (child.id != null) {
                    child.serial_num.add(child.num);
                    detailList.add(child);
                }
            }
        }


        for (ScanResultChildModel detail : detailList) {
            JsonObject detailObject = new JsonObject();
            detailObject.addProperty("od_link_id", detail.id);
            if (inputMode == 0) {
                if (countUnit == 0) {
                    detailObject.addProperty("scan_type", 0);
                } else if (countUnit == 1) {
                    detailObject.addProperty("scan_type", 1);
                }
            } else if (inputMode == 1) {
                if (countUnit == 0) {
                    detailObject.addProperty("scan_type", 2);
                } else if (countUnit == 1) {
                    detailObject.addProperty("scan_type", 3);
                }
            }
            if (countUnit == 0) {
                detailObject.addProperty("num", detail.n);
                detailObject.addProperty("scan_n", detail.n);
            } else {
                // By piece, two merged codes give num and scan_n 2.
                detailObject.addProperty("num", detail.serial_num.size());
                detailObject.addProperty("scan_n", detail.serial_num.size());
            }
            JsonArray serial_numArray = new JsonArray();

            JsonArray suborder_numArray = new JsonArray();

            for (String sn : detail.serial_num) {
                // A code with a suffix sends only that suffix in serial_num; a code without one is
                // sent whole in suborder_num.
                String sub_suffix = OrderNumberParser.getInstance().extractSuffix(sn);
                if (TextUtils.isEmpty(sub_suffix)) {
                    suborder_numArray.add(sn);// 无后缀时，将原单号加入suborder_num 数组
                } else {
                    serial_numArray.add(sub_suffix);
                }
            }
            detailObject.add("serial_num", serial_numArray);
            detailObject.add("suborder_num", suborder_numArray);
            detailArray.add(detailObject);
        }
        jsonObject.add("unload_od_link_detail", detailArray);
        unloadDetailPresenter.onSuccess(jsonObject.toString());
    }

    @Override
    public void onError(ApiResponse response) {
        // The error payload is read as TransAcceptInfo; its upOdLinkIds decides whether the row
        // for currentOdLinkId still counts as a success.
        TransAcceptInfo acceptInfo = GsonUtil.getGson().fromJson(response.getData(), TransAcceptInfo.class);
        for (int i = 0; i < resultList.size(); i++) {
            boolean isCurrent = false;
            // Only type 3 groups are searched; each one passed is marked done (-1), and the search
            // stops at the first row whose id equals currentOdLinkId.
            if (resultList.get(i).type == 3) {
                resultList.get(i).parentModel.result = -1;
                for (int j = 0; j < resultList.get(i).childModelList.size(); j++) {
                    if (TextUtils.equals(currentOdLinkId, resultList.get(i).childModelList.get(j).id)) {
                        if (acceptInfo.upOdLinkIds.contains(resultList.get(i).childModelList.get(j).id)) {
                            resultList.get(i).childModelList.get(j).result = 1;
                            successCount += 1;
                        } else if (!TextUtils.isEmpty(resultList.get(i).childModelList.get(j).num)) {
                            errorCount += 1;
                            resultList.get(i).childModelList.get(j).result = 0;
                            resultList.get(i).childModelList.get(j).errorMsg = "卸车件数<运单件数！网点中转中的运单不支持拆单卸车！";
                        }
                        isCurrent = true;
                        break;
                    }
                }
            }
            if (isCurrent) {
                break;
            }
        }
        // Moves to the next acceptance request; after the last one the not-loaded orders are sent
        // if there are any.
        currentIndex++;
        if (currentIndex < unloadDataInfo.accept.reqData.size()) {
            sendAcceptRequest(unloadDataInfo.accept.reqData.get(currentIndex));
        } else {
            if (unloadDataInfo.notLoad != null && unloadDataInfo.notLoad.size() > 0) {
                submitNotLoadedOrders();
            }
        }
        resultAdapter.setData(resultList);
        // The abnormal label is shown only while abnormal ids wait to be registered.
        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countUnit == 0 ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }
        tvSuccessCount.setText(String.format("成功：%s%s", successCount, countUnit == 0 ? "单" : "件"));
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countUnit == 0 ? "单" : "件"));
    }

    @Override
    public void onScanCode(String orderNum) {
        // Entry from the Enter key; PlateNumberUtils may reformat the text first, which
        // onDecodedText does not do. In result mode the text is only cleared.
        if (!isResultMode) {
            if (PlateNumberUtils.needsFormat(orderNum)) {
                addScannedOrder(false, PlateNumberUtils.format(orderNum));
            } else {
                addScannedOrder(false, orderNum);
            }
        } else {
            mTVOrder.setText("");
        }
    }

    @Override
    public void onDecodedText(String orderNum) {
        if (!isResultMode) {
            addScannedOrder(false,orderNum);
        } else {
            mTVOrder.setText("");
        }
    }

    @Override
    public void onFailure(String message) {
        // Shows the message and clears the field so the next scan starts from empty text.
        showTips(message);
        mTVOrder.setText("");
    }

    @Override
    public void onUnloadFailed(ApiResponse response) {
        // abn_data in the failure payload still feeds the abnormal state.
        try {
            if(!TextUtils.isEmpty(response.getData())) {
                JSONObject jsonObject = new JSONObject(response.getData());
                if (jsonObject.has("abn_data")) {
                    parseExtraInfo(jsonObject.optString("abn_data"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole batch fails: every child with a num gets the server message, result 0 and one
        // failure count.
        resultList.get(currentIndex).parentModel.result = 0;
        for (int i = 0; i < resultList.get(currentIndex).childModelList.size(); i++) {
            if (resultList.get(currentIndex).childModelList.get(i).num != null) {
                resultList.get(currentIndex).childModelList.get(i).errorMsg = response.getErrmsg();
                resultList.get(currentIndex).childModelList.get(i).result = 0;
                errorCount += 1;
            }
        }

        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countUnit == 0 ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countUnit == 0 ? "单" : "件"));

        // Continues with the next unload batch, otherwise the acceptance requests from index 0,
        // otherwise the not-loaded orders; submitNotLoadedOrders only refreshes the view when
        // there are none.
        currentIndex++;
        if (currentIndex < unloadDataInfo.unload.size()) {
            resultList.get(currentIndex).parentModel.result = 4;
            submitUnloadDetail();
        } else {
            if (unloadDataInfo.accept != null && unloadDataInfo.accept.reqData != null) {
                currentIndex = 0;
                sendAcceptRequest(unloadDataInfo.accept.reqData.get(currentIndex));
            } else {
                submitNotLoadedOrders();
            }
        }
        resultAdapter.setData(resultList);
    }

    @Override
    public void onNotLoadedSubmitted(ApiResponse response) {
        // An empty payload or "[]" leaves the rows unchanged and only refreshes the labels.
        if(!TextUtils.isEmpty(response.getData()) && !TextUtils.equals("[]",response.getData())) {
            try {
                JSONObject jsonObjectNew = new JSONObject(response.getData());
                String abn_data="";
                if (jsonObjectNew.has("abn_data")) {
                    abn_data = jsonObjectNew.optString("abn_data");
                }
                String unload_failed_data="";
                if(jsonObjectNew.has("unload_failed")){
                    unload_failed_data = jsonObjectNew.optString("unload_failed");
                }
                String abn_failed_data ="";
                if(jsonObjectNew.has("abn_failed")){
                    abn_failed_data = jsonObjectNew.optString("abn_failed");
                }
                // parseExtraInfo ignores an empty string, so a payload without abn_data adds
                // nothing.
                parseExtraInfo(abn_data);
                ScanVehicleResponse response1 = GsonUtil.getGson().fromJson(response.getData(), ScanVehicleResponse.class);
                // For every row of the type 1 groups: a success id sets result 1, a key in
                // unload_failed sets 0 with its messages joined, a key in abn_failed sets 2. The
                // later check wins, so a row in both failure maps ends as 2. Example:
                // unload_failed {"k":["x","y"]} gives the row with id k the message "xy".
                for (int i = 0; i < resultList.size(); i++) {
                    if (resultList.get(i).type == 1) {
                        resultList.get(i).parentModel.result = -1;
                        for (int j = 0; j < resultList.get(i).childModelList.size(); j++) {
                            for(String successId:response1.getSuccessOpIds()) {
                                if (TextUtils.equals(successId, resultList.get(i).childModelList.get(j).id)) {
                                    resultList.get(i).childModelList.get(j).result = 1;
                                    successCount += 1;
                                }
                            }
                            // A malformed failure map only skips that row's failure marks; the
                            // loop goes on with the next row.
                            try {
                                if(!TextUtils.isEmpty(unload_failed_data)) {
                                    JSONObject jsonFailedObject = new JSONObject(unload_failed_data);
                                    Iterator<String> keys = jsonFailedObject.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        if (TextUtils.equals(key, resultList.get(i).childModelList.get(j).id)) {
                                            errorCount += 1;
                                            JSONArray jsonArray = jsonFailedObject.optJSONArray(key);
                                            StringBuilder builder = new StringBuilder();
                                            if (jsonArray.length() > 0) {
                                                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                                    builder.append(jsonArray.optString(i1));
                                                }
                                            }
                                            resultList.get(i).childModelList.get(j).result = 0;
                                            resultList.get(i).childModelList.get(j).errorMsg = builder.toString();
                                        }
                                    }
                                }

                                if(!TextUtils.isEmpty(abn_failed_data)) {
                                    JSONObject jsonFailedObject = new JSONObject(abn_failed_data);
                                    Iterator<String> keys = jsonFailedObject.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        if (TextUtils.equals(key, resultList.get(i).childModelList.get(j).id)) {
                                            abnormalCount += 1;
                                            JSONArray jsonArray = jsonFailedObject.optJSONArray(key);
                                            StringBuilder builder = new StringBuilder();
                                            if (jsonArray.length() > 0) {
                                                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                                    builder.append(jsonArray.optString(i1));
                                                }
                                            }
                                            resultList.get(i).childModelList.get(j).result = 2;
                                            resultList.get(i).childModelList.get(j).errorMsg = builder.toString();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        resultAdapter.setData(resultList);
        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countUnit == 0 ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }
        tvSuccessCount.setText(String.format("成功：%s%s", successCount, countUnit == 0 ? "单" : "件"));
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countUnit == 0 ? "单" : "件"));
    }

    @Override
    public void onScanSubmitted(ApiResponse response) {
        // The scans were accepted, so both stashes and all four scan lists are cleared before the
        // page switches to the result view.
        dismissProgressDialog();
        DBStashInfo.clearData("key_unload");
        LocalSaveOrder.clearData(companyId, scanType);
        vehicleDataList.clear();
        vehicleDisplayList.clear();
        displayItems.clear();
        subOrderItems.clear();
        refreshAllLists();
        hasUnsavedChanges = false;

        isResultMode = true;
        flListTop.setVisibility(View.GONE);
        flContent.setVisibility(View.GONE);
        elvScanResult.setVisibility(View.VISIBLE);
        mLlScanBottom.setVisibility(View.GONE);
        mLlScanResult.setVisibility(View.VISIBLE);
        tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countUnit == 0 ? "单" : "件"));
        tvSuccessCount.setText(String.format("成功：%s%s", successCount, countUnit == 0 ? "单" : "件"));
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countUnit == 0 ? "单" : "件"));

        // abn_data is merged first so the abnormal ids are known before the chain starts.
        try {
            JSONObject jsonObjectNew = new JSONObject(response.getData());

            if (jsonObjectNew.has("abn_data")) {
                parseExtraInfo(jsonObjectNew.optString("abn_data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same payload is parsed again into ScanUnloadDataInfo; a null result leaves the
        // result view empty and starts no chain.
        unloadDataInfo = GsonUtil.getGson().fromJson(response.getData(), ScanUnloadDataInfo.class);
        if (unloadDataInfo != null) {

            ScanResultModel arrivalParentResultModel = null;
            ScanResultParentModel arrivalResultParent = null;
            List<ScanResultChildModel> arrivalResultChildList = null;

            // Groups are appended in a fixed order: unload (0), acceptance show data (3),
            // notAccept (4), not loaded (1), notOd (2), notUnload (5). With resultList empty on
            // entry, unload group i sits at index i, which the chain relies on.
            if (unloadDataInfo.unload != null && unloadDataInfo.unload.size() > 0) {
                for (ScanUnloadDataInfo.Unload unload : unloadDataInfo.unload) {
                    arrivalParentResultModel = new ScanResultModel();
                    arrivalResultParent = new ScanResultParentModel();
                    arrivalResultChildList = new ArrayList<>();

                    arrivalParentResultModel.tag = listTag;
                    arrivalParentResultModel.type = 0;
                    arrivalResultParent.isOpen = true;
                    arrivalResultParent.status = 2;
                    arrivalResultParent.result = 3;
                    arrivalResultParent.carBatch = unload.carBatch;
                    arrivalResultParent.bLinkId = unload.bLinkId;
                    arrivalParentResultModel.parentModel = arrivalResultParent;

                    // Every group starts with a blank child before its real rows; the row loops
                    // that need a num or a matching id pass over it while those fields are unset.
                    arrivalResultChildList.add(new ScanResultChildModel());
                    for (ScanUnloadDataInfo.Od od : unload.odList) {
                        ScanResultChildModel arrivalResultChild = new ScanResultChildModel();
                        arrivalResultChild.num = od.num;
                        arrivalResultChild.odNum = od.odNum;
                        arrivalResultChild.n = od.n;
                        arrivalResultChild.id = od.id;
                        arrivalResultChild.on = od.on;
                        arrivalResultChild.ln = od.ln;
                        arrivalResultChild.rd = od.rd;
                        arrivalResultChild.result = -1;
                        arrivalResultChildList.add(arrivalResultChild);
                    }

                    arrivalParentResultModel.childModelList = arrivalResultChildList;
                    resultList.add(arrivalParentResultModel);
                }
            }
            if (unloadDataInfo.accept != null) {
                if (unloadDataInfo.accept.showData != null && unloadDataInfo.accept.showData.size() > 0) {
                    for (ScanUnloadDataInfo.Unload unload : unloadDataInfo.accept.showData) {

                        arrivalParentResultModel = new ScanResultModel();
                        arrivalResultParent = new ScanResultParentModel();
                        arrivalResultChildList = new ArrayList<>();
                        arrivalParentResultModel.tag = listTag;
                        arrivalParentResultModel.type = 3;
                        arrivalResultParent.isOpen = true;
                        arrivalResultParent.status = 2;
                        arrivalResultParent.result = 3;
                        arrivalResultParent.carBatch = unload.carBatch;
                        arrivalResultParent.bLinkId = unload.bLinkId;
                        arrivalParentResultModel.parentModel = arrivalResultParent;

                        arrivalResultChildList.add(new ScanResultChildModel());
                        for (ScanUnloadDataInfo.Od od : unload.odList) {
                            ScanResultChildModel arrivalResultChild = new ScanResultChildModel();
                            arrivalResultChild.num = od.num;
                            arrivalResultChild.odNum = od.odNum;
                            arrivalResultChild.n = od.n;
                            arrivalResultChild.id = od.id;
                            arrivalResultChild.on = od.on;
                            arrivalResultChild.ln = od.ln;
                            arrivalResultChild.result = -1;
                            arrivalResultChildList.add(arrivalResultChild);
                        }

                        arrivalParentResultModel.childModelList = arrivalResultChildList;
                        resultList.add(arrivalParentResultModel);
                    }
                }
            }

            //非本车
            if (unloadDataInfo.notAccept != null && unloadDataInfo.notAccept.size() > 0) {
                // These rows fail at once: each adds one failure, and a row whose n parses below
                // its on gets the split-unload message, e.g. n "2" and on "5".
                for (ScanUnloadDataInfo.Unload unload : unloadDataInfo.notAccept) {
                    arrivalParentResultModel = new ScanResultModel();
                    arrivalResultParent = new ScanResultParentModel();
                    arrivalResultChildList = new ArrayList<>();
                    arrivalParentResultModel.tag = listTag;
                    arrivalParentResultModel.type = 4;
                    arrivalResultParent.isOpen = true;
                    arrivalResultParent.status = 2;
                    arrivalResultParent.result = 0;
                    arrivalResultParent.carBatch = unload.carBatch;
                    arrivalResultParent.bLinkId = unload.bLinkId;
                    arrivalParentResultModel.parentModel = arrivalResultParent;

                    arrivalResultChildList.add(new ScanResultChildModel());
                    for (ScanUnloadDataInfo.Od od : unload.odList) {
                        errorCount += 1;
                        ScanResultChildModel arrivalResultChild = new ScanResultChildModel();
                        arrivalResultChild.num = od.num;
                        arrivalResultChild.odNum = od.odNum;
                        arrivalResultChild.n = od.n;
                        arrivalResultChild.id = od.id;
                        arrivalResultChild.on = od.on;
                        arrivalResultChild.ln = od.ln;
                        arrivalResultChild.result = 0;
                        if (NumberUtils.parse(arrivalResultChild.n) < NumberUtils.parse(od.on)) {
                            arrivalResultChild.errorMsg = "卸车件数<运单件数！网点中转中的运单不支持拆单卸车！";
                        }
                        arrivalResultChildList.add(arrivalResultChild);
                    }

                    arrivalParentResultModel.childModelList = arrivalResultChildList;
                    resultList.add(arrivalParentResultModel);

                }
            }


            //不在本车运单
            if (unloadDataInfo.notLoad != null && unloadDataInfo.notLoad.size() > 0) {
                // not_load is kept as the raw JSON array so submitNotLoadedOrders can send it back
                // unchanged.
                JsonElement jsonElement = GsonUtil.getGson().fromJson(response.getData(), JsonElement.class);
                unloadDataInfo.notLoadJson=jsonElement.getAsJsonObject().getAsJsonArray("not_load");
                ScanResultModel notLoadParentResultModel = null;
                ScanResultParentModel notLoadResultParent = null;
                List<ScanResultChildModel> notLoadResultChildList = null;

                notLoadParentResultModel = new ScanResultModel();
                notLoadResultParent = new ScanResultParentModel();
                notLoadResultChildList = new ArrayList<>();
                notLoadParentResultModel.tag = listTag;
                notLoadParentResultModel.type = 1;
                notLoadResultParent.isOpen = true;
                notLoadResultParent.status = 1;
                notLoadResultParent.result = 3;
                notLoadParentResultModel.parentModel = notLoadResultParent;

                notLoadResultChildList.add(new ScanResultChildModel());
                for (ScanUnloadDataInfo.Od od : unloadDataInfo.notLoad) {
                    ScanResultChildModel notLoadResultChild = new ScanResultChildModel();
                    notLoadResultChild.num = od.num;
                    notLoadResultChild.odNum = od.odNum;
                    notLoadResultChild.n = od.n;
                    notLoadResultChild.id = od.id;
                    notLoadResultChild.on = od.on;
                    notLoadResultChild.ln = od.ln;
                    notLoadResultChild.rd = od.rd;
                    notLoadResultChild.bLinkId = od.bLinkId;
                    notLoadResultChild.result = -1;
                    notLoadResultChildList.add(notLoadResultChild);
                }

                notLoadParentResultModel.childModelList = notLoadResultChildList;
                resultList.add(notLoadParentResultModel);
            }
            //错误运单
            if (unloadDataInfo.notOd != null && unloadDataInfo.notOd.size() > 0) {
                // notOd rows fail at once with the server's msg, one failure each.
                ScanResultModel notOdParentResultModel = null;
                ScanResultParentModel notOdResultParent = null;
                List<ScanResultChildModel> notOdResultChildList = null;

                notOdParentResultModel = new ScanResultModel();
                notOdResultParent = new ScanResultParentModel();
                notOdResultChildList = new ArrayList<>();

                notOdParentResultModel.tag = listTag;
                notOdParentResultModel.type = 2;
                notOdResultParent.isOpen = true;
                notOdResultParent.status = 0;
                notOdResultParent.result = 0;
                notOdParentResultModel.parentModel = notOdResultParent;

                notOdResultChildList.add(new ScanResultChildModel());
                for (ScanUnloadDataInfo.Od od : unloadDataInfo.notOd) {
                    errorCount += 1;
                    ScanResultChildModel notOdResultChild = new ScanResultChildModel();
                    notOdResultChild.num = od.num;
                    notOdResultChild.odNum = od.odNum;
                    notOdResultChild.n = od.n;
                    notOdResultChild.on = od.on;
                    notOdResultChild.ln = od.ln;
                    notOdResultChild.rd = od.rd;
                    notOdResultChild.result = 0;
                    notOdResultChild.errorMsg = od.msg;
                    notOdResultChildList.add(notOdResultChild);
                }

                notOdParentResultModel.childModelList = notOdResultChildList;
                resultList.add(notOdParentResultModel);
            }

            //失败运单
            if (unloadDataInfo.notUnload != null && unloadDataInfo.notUnload.size() > 0) {
                // notUnload rows fail the same way, with their own msg and one failure each.
                ScanResultModel notUnloadParentResultModel = null;
                ScanResultParentModel notUnloadResultParent = null;
                List<ScanResultChildModel> notUnloadResultChildList = null;

                notUnloadParentResultModel = new ScanResultModel();
                notUnloadResultParent = new ScanResultParentModel();
                notUnloadResultChildList = new ArrayList<>();

                notUnloadParentResultModel.tag = listTag;
                notUnloadParentResultModel.type = 5;
                notUnloadResultParent.isOpen = true;
                notUnloadResultParent.status = 4;
                notUnloadResultParent.result = 0;
                notUnloadParentResultModel.parentModel = notUnloadResultParent;

                notUnloadResultChildList.add(new ScanResultChildModel());
                for (ScanUnloadDataInfo.Od od : unloadDataInfo.notUnload) {
                    errorCount += 1;
                    ScanResultChildModel notUnloadResultChild = new ScanResultChildModel();
                    notUnloadResultChild.num = od.num;
                    notUnloadResultChild.odNum = od.odNum;
                    notUnloadResultChild.n = od.n;
                    notUnloadResultChild.on = od.on;
                    notUnloadResultChild.ln = od.ln;
                    notUnloadResultChild.rd = od.rd;
                    notUnloadResultChild.result = 0;
                    notUnloadResultChild.errorMsg = od.msg;
                    notUnloadResultChildList.add(notUnloadResultChild);
                }

                notUnloadParentResultModel.childModelList = notUnloadResultChildList;
                resultList.add(notUnloadParentResultModel);
            }

            // A new adapter is built for each submission; setMode receives countUnit.
            resultAdapter = new ScanResultAdapter(ScanUnloadActivity.this, resultList);
            resultAdapter.setMode(countUnit);
            elvScanResult.setAdapter(resultAdapter);
            // Every group is opened so all rows are visible without tapping.
            if (resultList.size() > 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    elvScanResult.expandGroup(i);
                }
            }
            tvSuccessCount.setText(String.format("成功：%s%s", successCount, countUnit == 0 ? "单" : "件"));
            tvErrorCount.setText(String.format("失败：%s%s", errorCount, countUnit == 0 ? "单" : "件"));

            // Starts the chain at the first type 0 group; without unload data it starts at the
            // acceptance requests or, without those, at the not-loaded orders.
            if (unloadDataInfo.unload != null && unloadDataInfo.unload.size() > 0) {
                boolean isCurrent = false;
                for (int i = 0; i < resultList.size(); i++) {
                    if (resultList.get(i).type == 0) {
                        isCurrent = true;
                        resultList.get(i).parentModel.result = 4;
                        currentIndex = i;
                        break;
                    }
                }
                if (isCurrent) {
                    submitUnloadDetail();
                }

            } else {
                if (unloadDataInfo.accept != null && unloadDataInfo.accept.reqData != null) {
                    currentIndex = 0;
                    sendAcceptRequest(unloadDataInfo.accept.reqData.get(currentIndex));
                } else {
                    if (unloadDataInfo.notLoad != null && unloadDataInfo.notLoad.size() > 0) {
                        submitNotLoadedOrders();
                    }
                }
            }
        }
    }

    @Override
    public void onNotLoadedSubmitFailed(ApiResponse response) {
        // A parse failure here only skips the abn_data merge; the rows are still marked failed
        // below.
        try {
            JSONObject jsonObject = new JSONObject(response.getData());

            if (jsonObject.has("abn_data")) {
                parseExtraInfo(jsonObject.optString("abn_data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every type 1 row with a num fails with the server message and one failure count.
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).type == 1) {
                resultList.get(i).parentModel.result = 0;
                for (int i1 = 0; i1 < resultList.get(i).childModelList.size(); i1++) {
                    if (!TextUtils.isEmpty(resultList.get(i).childModelList.get(i1).num)) {
                        errorCount += 1;
                        resultList.get(i).childModelList.get(i1).result = 0;
                        resultList.get(i).childModelList.get(i1).errorMsg = response.getErrmsg();
                    }
                }
            }
        }
        resultAdapter.setData(resultList);
        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countUnit == 0 ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countUnit == 0 ? "单" : "件"));
    }

    @Override
    public void refreshOrderSource() {
        // 物流码
        if (scanMode == 1) {
            tvOrderTitleText.setText("运单号");
        } else {
            tvOrderTitleText.setText(countUnit == 0 ? "运单号" : "货物流水号");
        }
        // Column flags are re-read each time the order source is refreshed.
        updateColumnVisibility();
        if (scanMode == 1) {
            // No pending keyword: the whole order list is loaded for the vehicle scan. When the
            // stored preference string equals the value compared here, page size 300 is set and
            // the branch goes straight to loadStashedOrders; otherwise the page size comes from
            // DeviceMemory.getImageCacheSizeMb() and onVehicleData loads the stash once the list
            // arrives.
            if (TextUtils.isEmpty(orderSuggestKeyword)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("tab", "od_all");
                jsonObject.addProperty("fetch_mode", "all");
                jsonObject.addProperty("category", "Order");
                jsonObject.addProperty("scan_from", "unload");
                if (TextUtils.equals("60317", PreferenceStore.getString("152e071200d0435c", "fa2de97d8556e955", "", new int[0]))) {
                    jsonObject.addProperty("page_size",300);
                    loadStashedOrders();
                } else {
                    jsonObject.addProperty("page_size",DeviceMemory.getImageCacheSizeMb());
                    vehicleDataPresenter.onSuccess(jsonObject.toString());
                }
            } else {
                // A code not found locally is queried alone by its keyword; onVehicleData then
                // sees isWaitingVehicleData and replays it.
                showTips("网络请求中...");
                vehicleDataPresenter.onResult(companyId, orderSuggestKeyword, "order_sug", "unload");
            }
        } else {
            // Offline there is no order list, only the stash.
            loadStashedOrders();
        }
    }

    @Override
    protected void refreshScanView() {
        // Only scan mode takes focus and hides the soft keyboard; input mode leaves the keyboard
        // alone.
        if (inputMode == 0) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }


    @Override
    public void onBackPressed() {
        // Entry type 1 leaves at once, without any stash prompt.
        if (skipConfirm == 1) {
            super.onBackPressed();
            return;
        }
        // A back press with unsaved scans does not leave: it shows the stash prompt or, with no
        // items, clears both stashes, and resets the flag so the next back press leaves.
        if (hasUnsavedChanges) {
            if (subOrderItems.size() > 0) {
                new DialogHelper(this).setTitle("温馨提示").setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？").setPositiveButton("暂存数据", (dialog, which) -> {
                    // Saving and clearing run as background tasks.
                    BackgroundTask.execute(new SaveUnloadStashTask(this, null));
                }).setNegativeButton("清空暂存", (dialog, which) -> {
                    BackgroundTask.execute(new ClearUnloadStashTask(this, null));
                }).show();
            } else {
                DBStashInfo.clearData("key_unload");
                LocalSaveOrder.clearData(companyId, scanType);
            }
            hasUnsavedChanges = false;
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(5155)
    void onClickConfirm() {
        // An empty list only shows a reminder; otherwise the scans are sent with is_check 1.
        if (subOrderItems.isEmpty()) {
            new DialogHelper(this).setTitle("操作提醒").setMessage("请先扫描/输入货物流水号！").setPositiveButton("我知道了", null).show();
        } else {
            submitScan(true);
        }
    }

    @OnClick(5156)
    void onClickConfirmUnload() {
        // Leaves the result view and empties the groups; the counters keep their totals.
        isResultMode = false;
        flListTop.setVisibility(View.VISIBLE);
        flContent.setVisibility(View.VISIBLE);
        elvScanResult.setVisibility(View.GONE);
        mLlScanBottom.setVisibility(View.VISIBLE);
        mLlScanResult.setVisibility(View.GONE);

        resultList.clear();
        resultAdapter.notifyDataSetChanged();

        // Abnormal ids are registered only when the box is checked and ids exist; otherwise they
        // are dropped with their extra info.
        if (cbScanRegisterAbnormal.isChecked() && abnormalOdLinkIds.size() > 0) {
            showProgressDialog("处理异常中...");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type", abnormalType);
            jsonObject.addProperty("assign_company_id", assignCompanyId);
            jsonObject.addProperty("abn_expense", abnExpense);
            jsonObject.addProperty("add_time", abnAddTime);
            // Repeats are removed in place, keeping first-seen order: [a, b, a] becomes [a, b].
            Set<String> set = new LinkedHashSet<>();
            set.addAll(abnormalOdLinkIds);
            abnormalOdLinkIds.clear();
            abnormalOdLinkIds.addAll(set);
            // Both callbacks close the progress dialog. Only onOperateSuccess clears the abnormal
            // state, shows "提交成功" and closes the page when the lock is off.
            new OpAbnormalPresenterImpl(new OpAbnormalApi.View2() {
                @Override
                public void onOperateSuccess(int type, ApiResponse response) {
                    abnormalOdLinkIds.clear();
                    abnormalExtInfo = null;
                    abnormalExtInfo = new JsonObject();
                    dismissProgressDialog();
                    showTips("提交成功");
                    if (!cbScanLock.isChecked()) {
                        finish();
                    }
                }

                @Override
                public void showMessage(int type, String info) {
                    dismissProgressDialog();
                    showTips(info);
                }
            }).operateBatchWithExtra(abnormalOdLinkIds, "1", jsonObject, abnormalExtInfo);
        } else {
            // Nothing to register: the abnormal state is reset and the page closes unless the lock
            // is on.
            abnormalOdLinkIds.clear();
            abnormalExtInfo = null;
            abnormalExtInfo = new JsonObject();
            if (!cbScanLock.isChecked()) {
                finish();
            }
        }

    }

    @OnClick(5087)
    void onClickStash() {
        // An empty list only shows a reminder and saves nothing.
        if (subOrderItems.isEmpty()) {
            new DialogHelper(this).setTitle("操作提醒").setMessage("请先扫描/输入货物流水号！").setPositiveButton("我知道了", null).show();
        } else {
            // The flag is cleared before the background write, so a back press during the write
            // leaves without a prompt.
            hasUnsavedChanges = false;
            BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
                @Override
                public Object doInBackground(Object o) {
                    JSONArray saveArr = new JSONArray();
                    // Items are saved in their current list order, reversed when the list is shown
                    // descending.
                    for (SubOrderItem orderNum : subOrderItems) {
                        saveArr.put(orderNum.toJSONObject());
                    }
                    DBStashInfo.saveLocalData("key_unload", saveArr.toString());
                    // Online, the matched vehicles are saved together with the count and entry
                    // mode, which loadStashedOrders restores.
                    if (scanMode == 1) {
                        LocalSaveOrder.saveLocalData(companyId, scanType, countUnit, inputMode, vehicleDataList, "");
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object o, Object o2) {
                    showTips("暂存成功");
                    finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_scan_unload);
        // Views must be bound before init, which uses them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so abnormal ids are back-filled only
        // while the page exists.
        RxBus.getDefault().register(scanEventListener, new Class[]{Record.class});

        init();
        setupLockListener();


        // initScanner reads companyId before startScanListener begins loading, whose stash path
        // uses companyId in its key.
        initScanner();
        startScanListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(scanEventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the column settings each time the page comes back to the front.
        updateColumnVisibility();

    }

    // 扫描记录是否为空
    @Override
    protected boolean supportsSettings() {
        // True only when both scan lists are empty.
        return subOrderItems.isEmpty() && vehicleDataList.isEmpty();
    }

    @Override
    public void onWarning(ApiResponse response) {
        // Works like onError for the acceptance row matching currentOdLinkId but uses the warning
        // message as the failure text; every group passed on the way, of any type, is marked done.
        for (int i = 0; i < resultList.size(); i++) {
            boolean isCurrent = false;
            resultList.get(i).parentModel.result = -1;
            if (resultList.get(i).type == 3) {
                for (int j = 0; j < resultList.get(i).childModelList.size(); j++) {
                    if (TextUtils.equals(currentOdLinkId, resultList.get(i).childModelList.get(j).id)) {
                        if (!TextUtils.isEmpty(resultList.get(i).childModelList.get(j).num)) {
                            errorCount += 1;
                            resultList.get(i).childModelList.get(j).result = 0;
                            resultList.get(i).childModelList.get(j).errorMsg = response.getErrmsg();
                        }
                        isCurrent = true;
                        break;
                    }
                }
            }
            if (isCurrent) {
                break;
            }
        }
        // Moves on to the next acceptance request, or to the not-loaded orders after the last one.
        currentIndex++;
        if (currentIndex < unloadDataInfo.accept.reqData.size()) {
            sendAcceptRequest(unloadDataInfo.accept.reqData.get(currentIndex));
        } else {
            if (unloadDataInfo.notLoad != null && unloadDataInfo.notLoad.size() > 0) {
                submitNotLoadedOrders();
            }
        }
        resultAdapter.setData(resultList);
        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countUnit == 0 ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }
        tvSuccessCount.setText(String.format("成功：%s%s", successCount, countUnit == 0 ? "单" : "件"));
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countUnit == 0 ? "单" : "件"));
    }

    /**
     * Holds the views of one content row: the order number, an error text and five optional
     * columns that match the five title blocks.
     */
    private static class SubOrderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout subOrderLayout;
        LinearLayout orderLayout;
        TextView orderNumText;
        TextView errorReasonText;

        LinearLayout item1Layout;
        TextView item1Text;
        LinearLayout item2Layout;
        TextView item2Text;
        LinearLayout item3Layout;
        TextView item3Text;
        LinearLayout item4Layout;
        TextView item4Text;
        LinearLayout item5Layout;
        TextView item5Text;

        SubOrderViewHolder(View view) {
            super(view);
            subOrderLayout = view.findViewById(R.id.ll_item_scan_sub_order);
            orderLayout = view.findViewById(R.id.ll_order);
            orderNumText = view.findViewById(R.id.tv_order_num);
            errorReasonText = view.findViewById(R.id.tv_error_reason);

            item1Layout = view.findViewById(R.id.ll_item1);
            item1Text = view.findViewById(R.id.tv_item1_text);
            item2Layout = view.findViewById(R.id.ll_item2);
            item2Text = view.findViewById(R.id.tv_item2_text);
            item3Layout = view.findViewById(R.id.ll_item3);
            item3Text = view.findViewById(R.id.tv_item3_text);
            item4Layout = view.findViewById(R.id.ll_item4);
            item4Text = view.findViewById(R.id.tv_item4_text);
            item5Layout = view.findViewById(R.id.ll_item5);
            item5Text = view.findViewById(R.id.tv_item5_text);
        }
    }

    /**
     * Binds the main column: online it reads vehicleDataList and fills the optional columns,
     * otherwise it shows only the scanned code from subOrderItems. Its item count follows the same
     * rule as the two action adapters, which keeps the three lists row-aligned.
     */
    class ScanContentAdapter extends RecyclerView.Adapter<SubOrderViewHolder> {
        final ScanUnloadActivity activity = ScanUnloadActivity.this;

        @Override
        public void onBindViewHolder(SubOrderViewHolder holder, int position) {
            // Holders are reused, so visibility and background are reset on each bind before the
            // row's own state is applied.
            holder.orderNumText.setVisibility(View.VISIBLE);
            holder.errorReasonText.setVisibility(View.GONE);
            holder.subOrderLayout.setBackgroundResource(android.R.color.white);
            holder.item1Layout.setVisibility(showEntrustNum ? View.VISIBLE : View.GONE);
            holder.item2Layout.setVisibility(showNum ? View.VISIBLE : View.GONE);
            holder.item3Layout.setVisibility(showGName ? View.VISIBLE : View.GONE);
            holder.item4Layout.setVisibility(showWh ? View.VISIBLE : View.GONE);
            holder.item5Layout.setVisibility(showScan ? View.VISIBLE : View.GONE);
            if(scanMode == 1) {
                final ScanVehicleData vehicleData = vehicleDataList.get(position);
                holder.orderNumText.setText(vehicleData.getOrderNum());
                holder.item1Text.setText(vehicleData.entrustNum);
                holder.item2Text.setText(vehicleData.num);
                // Names are joined with commas, skipping empty ones: ["a", "", "b"] shows "a,b".
                ArrayList<String> tmpGName = vehicleData.gName;
                if (tmpGName != null && tmpGName.size() > 0) {
                    StringBuilder gnameBuilder = new StringBuilder();
                    for (String string : vehicleData.gName) {
                        if (!TextUtils.isEmpty(string)) {
                            gnameBuilder.append(string).append(",");
                        }
                    }
                    if (gnameBuilder.length() > 0) {
                        gnameBuilder.deleteCharAt(gnameBuilder.length() - 1);
                    }
                    holder.item3Text.setText(gnameBuilder.toString());
                }
                holder.item4Text.setText(vehicleData.getCanScanCount()+"");
                holder.item5Text.setText(vehicleData.getScanCount()+"");
                // A row with an abnormal id is highlighted while scanning; in result mode the
                // highlight is not applied.
                if (!isResultMode && !TextUtils.isEmpty(vehicleData.abnormalId)) {
                    holder.subOrderLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }

                // The click uses the position captured at bind time and records it in
                // selectedPosition, so refreshAllLists can refresh the open detail.
                holder.orderNumText.setOnClickListener(v -> {
                    selectedPosition = position;
                    showScanDetail(
                            position,
                            vehicleData,
                            countUnit == 1,
                            new ScanUnloadScanListener(ScanContentAdapter.this));
                });
            } else {
                final SubOrderItem detail = subOrderItems.get(position);
                if (!isResultMode && !TextUtils.isEmpty(detail.abnormalId)) {
                    holder.subOrderLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
                holder.orderNumText.setText(detail.orderNum);
            }
        }

        @NotNull
        @Override
        public SubOrderViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new SubOrderViewHolder(LayoutInflater.from(ScanUnloadActivity.this).inflate(R.layout.ass_list_item_scan_unload, parent, false));
        }

        @Override
        public int getItemCount() {
            return scanMode == 1 ? vehicleDataList.size() : subOrderItems.size();
        }
    }

    /**
     * Views of one row in the remove/result column.
     */
    private static class RemoveActionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout actionLayout;
        ImageView actionIcon;
        TextView actionNameText;

        RemoveActionViewHolder(View view) {
            super(view);
            actionLayout = view.findViewById(R.id.ll_scan_action_remove);
            actionIcon = view.findViewById(R.id.iv_action);
            actionNameText = view.findViewById(R.id.tv_action_name);
        }
    }

    /**
     * Second column: a remove button while scanning, or in result mode an outcome icon chosen by
     * whether the row has an error reason. It also rewrites the shared column title on each bind.
     */
    private class RemoveActionAdapter extends RecyclerView.Adapter<RemoveActionViewHolder> {

        @Override
        public void onBindViewHolder(@NotNull RemoveActionViewHolder holder, int position) {
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.actionNameText.setVisibility(View.GONE);

            String errorReason = "";
            if(scanMode == 1) {
                errorReason = vehicleDataList.get(position).getErrorReason();
                if (!isResultMode && !TextUtils.isEmpty(vehicleDataList.get(position).abnormalId)) {
                    holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            } else {
                SubOrderItem unloadResult = subOrderItems.get(position);
                errorReason = unloadResult.errMsg;
                if (!isResultMode && !TextUtils.isEmpty(subOrderItems.get(position).abnormalId)) {
                    holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            }
            if (isResultMode) {
                // Empty error reason shows the success icon; any text shows the not-order icon.
                holder.actionIcon.setImageResource(TextUtils.isEmpty(errorReason) ? R.mipmap.icon_scan_result_tip_success : R.mipmap.icon_scan_result_tip_not_order);
                holder.actionIcon.setClickable(false);
                tvActionTitleText.setText("结果");
            } else {
                tvActionTitleText.setText("移除");
                holder.actionIcon.setImageResource(R.mipmap.ass_scan_remove);
                holder.actionIcon.setClickable(true);
            }
            // The listener is set in result mode too; removeOrder ignores the click there.
            holder.actionIcon.setOnClickListener(v -> removeOrder(position));
        }

        @NotNull
        @Override
        public RemoveActionViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new RemoveActionViewHolder(LayoutInflater.from(ScanUnloadActivity.this).inflate(R.layout.ass_list_item_scan_action_remove, parent, false));
        }

        @Override
        public int getItemCount() {
            return scanMode == 1 ? vehicleDataList.size() : subOrderItems.size();
        }
    }

    /**
     * Views of one row in the abnormal column.
     */
    private static class AbnormalActionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout actionLayout;
        ImageView actionIcon;

        AbnormalActionViewHolder(View view) {
            super(view);
            actionLayout = view.findViewById(R.id.ll_scan_action_abnormal);
            actionIcon = view.findViewById(R.id.iv_scan_add_abnormal);
        }
    }

    /**
     * Third column: an abnormal button per row, hidden in result mode; a click opens or looks up
     * the row's abnormal record through onAbnormalItemClick.
     */
    private class AddAbnormalAdapter extends RecyclerView.Adapter<AbnormalActionViewHolder> {

        @Override
        public void onBindViewHolder(@NotNull AbnormalActionViewHolder holder, int position) {
            holder.actionIcon.setVisibility(isResultMode ? View.GONE : View.VISIBLE);
            if(scanMode == 1) {
                if (!isResultMode && !TextUtils.isEmpty(vehicleDataList.get(position).abnormalId)) {
                    holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            } else {
                if (!isResultMode && !TextUtils.isEmpty(subOrderItems.get(position).abnormalId)) {
                    holder.actionLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                }
            }
            holder.actionIcon.setOnClickListener(v -> onAbnormalItemClick(position));
        }

        @NotNull
        @Override
        public AbnormalActionViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new AbnormalActionViewHolder(LayoutInflater.from(ScanUnloadActivity.this).inflate(R.layout.ass_list_item_scan_action_add_abnormal, parent, false));
        }

        @Override
        public int getItemCount() {
            return scanMode == 1 ? vehicleDataList.size() : subOrderItems.size();
        }
    }

    @OnClick(R.id.ll_order_title)
    void scanListSort() {
        // The popup is built once and reused on later taps.
        if (sortPopup == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_scan_list_sort, null);
            sortPosView = popView.findViewById(R.id.ll_scan_list_pos);
            sortRevView = popView.findViewById(R.id.ll_scan_list_rev);
            // Choosing a direction saves it and rebuilds the shown lists from their copies,
            // reversing them for descending order.
            sortPosView.setOnClickListener(v -> {
                PreferenceStore.putInt("152e071200d0435c", "f2c73a03964e8d29", sortAscCode, new int[0]);
                sortOrder = sortAscCode;
                if(scanMode == 1) {
                    vehicleDataList.clear();
                    vehicleDataList.addAll(vehicleDisplayList);
                    if (sortOrder == sortDescCode) {
                        Collections.reverse(vehicleDataList);
                    }
                }
                subOrderItems.clear();
                subOrderItems.addAll(displayItems);
                if (sortOrder == sortDescCode) {
                    Collections.reverse(subOrderItems);
                }
                refreshAllLists();
                ivOrderTitleSort.setImageResource(R.mipmap.icon_scan_list_pos);
                sortPopup.dismiss();
            });
            sortRevView.setOnClickListener(v -> {
                PreferenceStore.putInt("152e071200d0435c", "f2c73a03964e8d29", sortDescCode, new int[0]);
                sortOrder = sortDescCode;
                if(scanMode == 1) {
                    vehicleDataList.clear();
                    vehicleDataList.addAll(vehicleDisplayList);
                    if (sortOrder == sortDescCode) {
                        Collections.reverse(vehicleDataList);
                    }
                }
                subOrderItems.clear();
                subOrderItems.addAll(displayItems);
                if (sortOrder == sortDescCode) {
                    Collections.reverse(subOrderItems);
                }
                refreshAllLists();
                ivOrderTitleSort.setImageResource(R.mipmap.icon_scan_list_rev);
                sortPopup.dismiss();
            });

            sortPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        sortPopup.showAsDropDown(ivOrderTitleSort);
    }

    @OnClick(R.id.tv_switch_input_type)
    void switchInputType() {

        // The popup is built once; only the visibility of its four options changes between taps.
        if (inputTypePopup == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_scan_sub_order, null);
            scanByOrderItem = (TextView) popView.findViewById(R.id.item_scan_by_order);
            inputByOrderItem = (TextView) popView.findViewById(R.id.item_input_by_order);
            scanByOrderSnItem = (TextView) popView.findViewById(R.id.item_scan_by_order_sn);
            inputByOrderSnItem = (TextView) popView.findViewById(R.id.item_input_by_order_sn);
            // Each option's label, not its view name, tells what it does: scanByOrderItem, for
            // instance, switches to scan by piece.
            scanByOrderItem.setText("按件扫描");
            inputByOrderItem.setText("按件输入");
            scanByOrderSnItem.setText("按单扫描");
            inputByOrderSnItem.setText("按单输入");
            scanByOrderItem.setOnClickListener(v -> {
                setInputMode(0,1);
                inputTypePopup.dismiss();
            });
            inputByOrderItem.setOnClickListener(v -> {
                setInputMode(1,1);
                inputTypePopup.dismiss();
            });
            scanByOrderSnItem.setOnClickListener(v -> {
                setInputMode(0,0);
                inputTypePopup.dismiss();
            });
            inputByOrderSnItem.setOnClickListener(v -> {
                setInputMode(1,0);
                inputTypePopup.dismiss();
            });

            inputTypePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputTypePopup.setTouchable(true);
            inputTypePopup.setOutsideTouchable(true);
            inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }


        // Before the first scan, the options allowed by inputFilterMode are shown; once items
        // exist or results are shown, only the two options of the current unit remain, so the unit
        // cannot change under listed scans.
        if(!isResultMode && subOrderItems.size()<=0) {

            if (inputFilterMode == 1) {
                scanByOrderItem.setVisibility(View.GONE);
                inputByOrderItem.setVisibility(View.GONE);
                scanByOrderSnItem.setVisibility(View.VISIBLE);
                inputByOrderSnItem.setVisibility(View.VISIBLE);
            } else if (inputFilterMode == 2) {
                scanByOrderItem.setVisibility(View.VISIBLE);
                inputByOrderItem.setVisibility(View.VISIBLE);
                scanByOrderSnItem.setVisibility(View.GONE);
                inputByOrderSnItem.setVisibility(View.GONE);
            } else {
                scanByOrderItem.setVisibility(View.VISIBLE);
                inputByOrderItem.setVisibility(View.VISIBLE);
                scanByOrderSnItem.setVisibility(View.VISIBLE);
                inputByOrderSnItem.setVisibility(View.VISIBLE);
            }
        }else {
            if (countUnit == 0) {
                scanByOrderItem.setVisibility(View.GONE);
                inputByOrderItem.setVisibility(View.GONE);
                scanByOrderSnItem.setVisibility(View.VISIBLE);
                inputByOrderSnItem.setVisibility(View.VISIBLE);
            } else if (countUnit == 1) {
                scanByOrderItem.setVisibility(View.VISIBLE);
                inputByOrderItem.setVisibility(View.VISIBLE);
                scanByOrderSnItem.setVisibility(View.GONE);
                inputByOrderSnItem.setVisibility(View.GONE);
            } else {
                scanByOrderItem.setVisibility(View.VISIBLE);
                inputByOrderItem.setVisibility(View.VISIBLE);
                scanByOrderSnItem.setVisibility(View.VISIBLE);
                inputByOrderSnItem.setVisibility(View.VISIBLE);
            }

        }


        inputTypePopup.showAsDropDown(mTvSwitchInputType);

    }

    @Override
    public void onVehicleResponse(ScanVehicleResponse response) {
        // abn_data of the answer is merged first so abnormal ids are known for the registration
        // step.
        parseExtraInfo(response.abnData);
        resultList.get(currentIndex).parentModel.result = -1;
        // Per row of the current batch: a success id sets 1, an unload_failed key sets 0 with its
        // messages joined, an abn_failed key sets 2 and counts one abnormal; the later check wins
        // for a row in both maps.
        for (int i = 0; i < resultList.get(currentIndex).childModelList.size(); i++) {
            for (String successId:response.getSuccessOpIds()) {
                if (TextUtils.equals(successId, resultList.get(currentIndex).childModelList.get(i).id)) {
                    resultList.get(currentIndex).childModelList.get(i).result = 1;
                    successCount += 1;
                }
            }
            try {
                if(response.unloadFailed != null) {
                    JSONObject jsonFailedObject = new JSONObject(response.unloadFailed);
                    Iterator<String> keys = jsonFailedObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (TextUtils.equals(key, resultList.get(currentIndex).childModelList.get(i).id)) {
                            errorCount += 1;
                            JSONArray jsonArray = jsonFailedObject.optJSONArray(key);
                            StringBuilder builder = new StringBuilder();
                            if (jsonArray.length() > 0) {
                                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                    builder.append(jsonArray.optString(i1));
                                }
                            }
                            resultList.get(currentIndex).childModelList.get(i).result = 0;
                            resultList.get(currentIndex).childModelList.get(i).errorMsg = builder.toString();
                        }
                    }
                }

                if(response.abnFailed != null) {
                    JSONObject jsonFailedObject = new JSONObject(response.abnFailed);
                    Iterator<String> keys = jsonFailedObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (TextUtils.equals(key, resultList.get(currentIndex).childModelList.get(i).id)) {
                            abnormalCount += 1;
                            JSONArray jsonArray = jsonFailedObject.optJSONArray(key);
                            StringBuilder builder = new StringBuilder();
                            if (jsonArray.length() > 0) {
                                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                    builder.append(jsonArray.optString(i1));
                                }
                            }
                            resultList.get(currentIndex).childModelList.get(i).result = 2;
                            resultList.get(currentIndex).childModelList.get(i).errorMsg = builder.toString();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Continues with the next unload batch, then the acceptance requests from index 0, then
        // the not-loaded orders if there are any.
        currentIndex++;
        if (currentIndex < unloadDataInfo.unload.size()) {
            resultList.get(currentIndex).parentModel.result = 4;
            submitUnloadDetail();
        } else {
            if (unloadDataInfo.accept != null && unloadDataInfo.accept.reqData != null) {
                currentIndex = 0;
                sendAcceptRequest(unloadDataInfo.accept.reqData.get(currentIndex));
            } else if (unloadDataInfo.notLoad != null && unloadDataInfo.notLoad.size() > 0) {
                submitNotLoadedOrders();
            }
        }
        resultAdapter.setData(resultList);
        if (abnormalOdLinkIds != null && abnormalOdLinkIds.size() > 0) {
            llAbnormalCount.setVisibility(View.VISIBLE);
            this.tvAbnormalCount.setText(String.format("异常：%s%s", abnormalCount, countUnit == 0 ? "单" : "件"));
        } else {
            llAbnormalCount.setVisibility(View.GONE);
        }
        tvSuccessCount.setText(String.format("成功：%s%s", successCount, countUnit == 0 ? "单" : "件"));
        tvErrorCount.setText(String.format("失败：%s%s", errorCount, countUnit == 0 ? "单" : "件"));
    }

    @Override
    public void onVehicleData(ArrayList<ScanVehicleData> list, String dataTag, int count) {
        this.vehicleDataTag = dataTag;
        // A reply for a single waiting code is merged into vehicleDataMap and the code is replayed
        // as a system-suggested scan; a full list replaces the map and then the stash is loaded on
        // top. Entries without od_link_id are left out of the map.
        if (isWaitingVehicleData) {
            for (ScanVehicleData data : list) {
                if (!TextUtils.isEmpty(data.getOdLinkId())) {
                    vehicleDataMap.put(data.getOdLinkId(), data);
                }
            }
            addScannedOrder(true, pendingScanText);
        } else {
            vehicleDataMap.clear();
            for (ScanVehicleData data : list) {
                if (!TextUtils.isEmpty(data.getOdLinkId())) {
                    vehicleDataMap.put(data.getOdLinkId(), data);
                }
            }
            loadStashedOrders();
        }
    }

    @Override
    public void onVehicleResponse(ScanVehicleResponse response,boolean isCount) {

    }

    @Override
    public void onVehicleScanFailed(ApiResponse response) {
    }

    @Override
    public void onScanSubmitFailed(ApiResponse response) {
        // The scan list stays as it was, so the user can submit again.
        dismissProgressDialog();
        showCompatTips(response.getErrmsg(), 3);
    }

    @Override
    public @NonNull Activity getActivity() {
        return this;
    }

    /**
     * Switches the entry mode: inputOrScan 0 means scan, anything else input; orderOrPiece 0 means
     * by order, anything else by piece. It stores savedScanMode = inputMode * 2 + countUnit in
     * preferences, clears and focuses the field, sets hint and switch label, and for scanning
     * blocks child touch and hides the keyboard, for typing allows touch and toggles the keyboard.
     * Example: setInputMode(1, 5) gives input by piece and stores 3.
     */
    private void setInputMode(int inputOrScan,int orderOrPiece) {
        mTVOrder.requestFocus();
        mTVOrder.setText("");
        inputMode = inputOrScan == 0 ? 0 : 1;
        countUnit= orderOrPiece == 0 ? 0 : 1;
        if(inputMode == 0) {
            if(countUnit==0)  savedScanMode = 0;
            else if(countUnit == 1)   savedScanMode = 1;
        } else if(inputMode == 1) {
            if(countUnit==0)  savedScanMode = 2;
            else if(countUnit == 1)   savedScanMode = 3;
        }

        PreferenceStore.putInt("152e071200d0435c", "key_unload", savedScanMode, new int[0]);

        // The hint names the action and what to enter, e.g. scan by order asks for 查单号/运单号.
        mTVOrder.setHint(String.format("请%s%s",inputMode == 0 ? "扫描": "输入",countUnit == 0 ? "查单号/运单号": "货物流水号"));
        mTvSwitchInputType.setText(String.format("按%s%s",countUnit == 0? "单" : "件",inputMode == 0 ? "扫描" : "输入"));


        if (inputMode == 0) {
            // In scan mode touches on the input frame are blocked, so the field receives scanner
            // text rather than taps.
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }

        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

        // 物流码
        if (scanMode == 1) {
            tvOrderTitleText.setText("运单号");
        } else {
            tvOrderTitleText.setText(countUnit == 0 ? "运单号" : "货物流水号");
        }


    }

    /**
     * Posts every scanned code with is_check, scan_type and scan_op 4. A code equal to some
     * vehicle order's sn is replaced by the first code-1 to code-n, n being that order's num, that
     * is neither queued earlier in this request nor in its unloadScanSn; with none free the bare
     * code is sent. Example: code X, num "3", unloadScanSn [X-1] gives X-2, and a second X in the
     * same list gives X-3.
     */
    private void submitScan(boolean isCheck) {
        showProgressDialog("提交中");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_check", isCheck ? 1 : 0);
        if (inputMode == 0) {
            if (countUnit == 0) {
                jsonObject.addProperty("scan_type", 0);
            } else if (countUnit == 1) {
                jsonObject.addProperty("scan_type", 1);
            }
        } else if (inputMode == 1) {
            if (countUnit == 0) {
                jsonObject.addProperty("scan_type", 2);
            } else if (countUnit == 1) {
                jsonObject.addProperty("scan_type", 3);
            }
        }

        jsonObject.addProperty("scan_op", 4);
        ArrayList<String> scannedList = new ArrayList<>();
        JsonArray scanArray = new JsonArray();
        for (SubOrderItem orderNum : subOrderItems) {
            String scanNum=orderNum.orderNum;
            for(ScanVehicleData data : vehicleDataList) {
                if(TextUtils.equals(data.getSn(), scanNum)) {
                    for(int j=0;j<Integer.parseInt(data.num);j++) {
                        String tmpScanNum = String.format("%s-%d",scanNum,j+1);
                        if (!scannedList.contains(tmpScanNum) && !data.unloadScanSn.contains(tmpScanNum)) {
                            scanNum = tmpScanNum;
                            break;
                        }
                    }
                    break;
                }
            }
            scannedList.add(scanNum);
        }
        for(String scannedNum :scannedList) {
            scanArray.add(scannedNum);
        }
        jsonObject.add("scan_num", scanArray);
        scanPresenter.onSuccess(jsonObject.toString());
    }

    /**
     * 增加一个订单单号
     * orderNum 得到的订单号
     */
    private void addScannedOrder(boolean isSystemSuggestOrderNum, String orderNum) {
        // Clearing first also cancels a pending debounced message, since empty text posts none.
        mTVOrder.setText("");
        // The check runs before adding, so the list can reach 501 items; from then on every new
        // code is refused with a prompt to submit.
        if (subOrderItems.size() > 500) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("您已经扫了%d个货物流水号!\r\n为保证数据及时同步，先提交一下吧!", subOrderItems.size()))
                    .setPositiveButton("提交", (dialog, which) -> {
                        onClickConfirm();
                    })
                    .show();
            return;
        }

        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        // Carriage returns, line feeds and tabs are removed and outer spaces trimmed before
        // comparing.
        orderNum = orderNum.replace("\r", "")
                .replace("\n", "")
                .replace("\t", "").trim();// 去除不可见字符并去掉首尾空格
        // Offline, exact duplicates are refused; a new code goes to the end of displayItems and
        // subOrderItems is rebuilt from it.
        if (scanMode != 1) {
            boolean scanOK = true;
            for (SubOrderItem item : subOrderItems) {
                if (TextUtils.equals(orderNum, item.orderNum)) {
                    scanOK = false;
                    break;
                }
            }
            if (scanOK) {
                hasUnsavedChanges = true;
                ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);

                displayItems.add(new SubOrderItem(orderNum));
                subOrderItems.clear();
                subOrderItems.addAll(displayItems);
                if (sortOrder == 1) {
                    Collections.reverse(subOrderItems);
                }

                refreshAllLists();
            } else {
                showTips("扫码重复了");
                MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
            }
            return;
        }

        ScanVehicleData data;
        // A replay after the single-code query reads the data that query brought; a fresh scan
        // looks the code up, which on a miss starts waiting for that query and returns null.
        if (isSystemSuggestOrderNum) {
            data = getCurrentVehicleData();
        } else {
            data = findVehicleData(orderNum);
        }
        // By order the code becomes the order's sn through resolveSn; by piece, or with no data,
        // it stays as scanned.
        orderNum = buildOrderNum(orderNum, data);
        // Without data nothing is added; a lookup miss is left to the single-code query and its
        // replay.
        if (data != null) {
            ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);
            // 1 and 3 are the by-piece modes.
            if (savedScanMode == 1 || savedScanMode == 3) {
                boolean isCompleted = false;
                for (ScanVehicleData tmp : vehicleDataList) {
                    if (TextUtils.equals(data.getOrderNum(), tmp.getOrderNum())) {
                        // tmpScanType 1 checks the whole code for repeats; otherwise the suffix
                        // from OrderNumberParser is checked, and a code without suffix is not
                        // treated as a repeat.
                        if (data.tmpScanType == 1) {
                            if (tmp.scanSubList.contains(orderNum)) {
                                showTips("扫码重复了");
                                MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
                                return;
                            }
                            hasUnsavedChanges = true;
                            tmp.scanSubList.add(orderNum);
                            tmp.setScanCount(tmp.getScanCount() + 1);
                            SubOrderItem subOrderItem = new SubOrderItem();
                            subOrderItem.orderNum = orderNum;
                            subOrderItem.orderNo = tmp.getOrderNum();
                            displayItems.add(subOrderItem);
                            subOrderItems.clear();
                            subOrderItems.addAll(displayItems);
                            if (sortOrder == 1) {
                                Collections.reverse(subOrderItems);
                            }
                        } else {
                            String subOrderNum = OrderNumberParser.getInstance().extractSuffix(orderNum);
                            if (!TextUtils.isEmpty(subOrderNum) && tmp.scanSnList.contains(subOrderNum)) {
                                showTips("扫码重复了");
                                MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
                                return;
                            }
                            hasUnsavedChanges = true;
                            tmp.scanSnList.add(subOrderNum);
                            tmp.setScanCount(tmp.getScanCount() + 1);
                            SubOrderItem subOrderItem = new SubOrderItem();
                            subOrderItem.orderNum = orderNum;
                            subOrderItem.orderNo = tmp.getOrderNum();
                            displayItems.add(subOrderItem);
                            subOrderItems.clear();
                            subOrderItems.addAll(displayItems);
                            if (sortOrder == 1) {
                                Collections.reverse(subOrderItems);
                            }
                        }
                        isCompleted = true;
                        break;
                    }
                }
                // First piece of an order: the order joins vehicleDataList with a scan count of 1.
                if (!isCompleted) {
                    hasUnsavedChanges = true;
                    data.setScanCount(1);
                    if (data.tmpScanType == 1) {
                        data.scanSubList.add(orderNum);
                    } else {
                        String subOrderNum = OrderNumberParser.getInstance().extractSuffix(orderNum);
                        data.scanSnList.add(subOrderNum);
                    }
                    vehicleDataList.add(data);
                    vehicleDisplayList.clear();
                    vehicleDisplayList.addAll(vehicleDataList);
                    SubOrderItem subOrderItem = new SubOrderItem();
                    subOrderItem.orderNum = orderNum;
                    subOrderItem.orderNo = data.getOrderNum();
                    displayItems.add(subOrderItem);
                    subOrderItems.clear();
                    subOrderItems.addAll(displayItems);
                    if (sortOrder == 1) {
                        Collections.reverse(subOrderItems);
                        Collections.reverse(vehicleDisplayList);
                    }
                }
            } else {
                // By order each order may be listed once; its count is num minus leftCount, e.g.
                // "5" and 2 give 3.
                for (ScanVehicleData tmp : vehicleDataList) {
                    if (TextUtils.equals(data.getOrderNum(), tmp.getOrderNum())) {
                        showTips("扫码重复了");
                        MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
                        return;
                    }
                }
                hasUnsavedChanges = true;
                data.setScanCount(Integer.valueOf(data.num) - data.leftCount);
                vehicleDataList.add(data);
                vehicleDisplayList.clear();
                vehicleDisplayList.addAll(vehicleDataList);
                SubOrderItem subOrderItem = new SubOrderItem();
                subOrderItem.orderNum = orderNum;
                subOrderItem.orderNo = data.getOrderNum();
                displayItems.add(subOrderItem);
                subOrderItems.clear();
                subOrderItems.addAll(displayItems);
                if (sortOrder == 1) {
                    Collections.reverse(subOrderItems);
                    Collections.reverse(vehicleDisplayList);
                }
            }
            refreshAllLists();
        }
    }

    /**
     * Opens the abnormal record of a row: with an abnormal id it routes to "abnormal/modify" with
     * option_type 1; without one it keeps the row in pendingIndex and asks AbnormalCheck to look
     * the row's number up, with scan_type 0 online and countUnit otherwise. AbnormalCheck.onError
     * closes the progress dialog shown here.
     */
    final void onAbnormalItemClick(int position) {
        String abnormalId;
        String orderNum;
        if(scanMode == 1) {
            abnormalId = vehicleDataList.get(position).abnormalId;
            orderNum = vehicleDataList.get(position).getOrderNum();
        } else {
            abnormalId = subOrderItems.get(position).abnormalId;
            orderNum = subOrderItems.get(position).orderNum;
        }
        if (TextUtils.isEmpty(abnormalId)) {
            pendingIndex = position;
            showProgressDialog("");
            JsonObject jsonObject = new JsonObject();
            if(scanMode == 1) {
                jsonObject.addProperty("scan_type", 0);
            } else {
                if (countUnit == 0) {
                    jsonObject.addProperty("scan_type", 0);
                } else if (countUnit == 1) {
                    jsonObject.addProperty("scan_type", 1);
                }
            }
            JsonArray numArray = new JsonArray();
            numArray.add(orderNum);
            jsonObject.add("scan_num", numArray);
            abnormalPresenter.checkAbnormal(jsonObject.toString());
        } else {
            Router.getInstance().build("abnormal/modify").withString("abnormal_id", abnormalId).withInt("option_type", 1).navigate();

        }
    }

    /**
     * Sends one acceptance request object as it came in reqData and records the od_link_id of its
     * first order in currentOdLinkId, which the answer callbacks use to find the row; with an
     * empty orders array the previous id stays.
     */
    private void sendAcceptRequest(JsonElement jsonElement) {
        JsonObject reqDataObject = jsonElement.getAsJsonObject();
        JsonArray ordersArray = reqDataObject.get("orders").getAsJsonArray();
        if (ordersArray != null && ordersArray.size() > 0) {
            currentOdLinkId = ordersArray.get(0).getAsJsonObject().get("od_link_id").getAsString();
        }
        JsonElement jsonApp = reqDataObject.getAsJsonObject();
        acceptPresenter.onSuccess(jsonApp.toString());
    }

    /**
     * Applies the base scan-type setting and menu, then copies scanSettingValue into scanMode;
     * init calls it before the presenters and setInputMode, which read scanMode.
     */
    private void initScanConfig() {
        applyScanTypeSetting();
        refreshMenuForMode();
        scanMode = scanSettingValue;
    }

    /**
     * Reads skipConfirm from the "entryType" extra and companyId from preferences; onCreate runs
     * it before startScanListener, whose loading path keys the stash by companyId.
     */
    public void initScanner() {
        skipConfirm = getIntent().getIntExtra("entryType", 0);
        companyId = PreferenceStore.getString("152e071200d0435c", "5359ddd2099fd5c2", "", new int[0]);
    }

    /** Loads the order list (online) or the stash through the refresh hook. */
    public void startScanListener() {
        startRefresh();
    }

    @Override
    public void loadData() {
        // The refresh hook goes through refreshOrderSource, so online it fetches the order list
        // and offline it reads the stash.
        refreshOrderSource();
    }

    /**
     * Passes the flag to the base setLoading; loadStashedOrders and getCurrentVehicleData call it
     * with true once data is ready.
     */
    void setDataLoaded(boolean loaded) {
        setLoading(loaded);
    }

    /**
     * Looks the code up through findVehicleByCode, which reports a miss in unmatchedFlag. A miss
     * starts the wait: isWaitingVehicleData is set, orderSuggestKeyword gets lastUnmatchedCode for
     * refreshOrderSource, and pendingScanText keeps the code for the replay. A hit clears the
     * keyword.
     */
    private ScanVehicleData findVehicleData(String code) {
        unmatchedFlag = false;
        ScanVehicleData data = findVehicleByCode(code);
        isWaitingVehicleData = unmatchedFlag;
        orderSuggestKeyword = unmatchedFlag ? lastUnmatchedCode : "";
        pendingScanText = code;
        return data;
    }

    /** The data of the code that waited for its own query. */
    private ScanVehicleData getCurrentVehicleData() {
        // The wait ends before the lookup, so a second miss can start a new one.
        isWaitingVehicleData = false;
        orderSuggestKeyword = "";
        setDataLoaded(true);
        return findVehicleFromLastText();
    }

    /** By order an order is kept under its sn; by piece the scanned piece code is kept. */
    private String buildOrderNum(String code, ScanVehicleData data) {
        // Example: by piece the scanned piece code comes back unchanged, as it does when no data
        // was found.
        return data == null || countUnit == 1 ? code : resolveSn(code, data);
    }

    /**
     * Opens the scan detail of a vehicle row through the base handleScanItem: confirming closes
     * whichever detail curtain is open, and removing or adding a code is passed to the given
     * listener as onDelete or onItemClick.
     */
    void showScanDetail(int pos, ScanVehicleData vehicle, boolean byPiece, OnScanItemListener listener) {
        handleScanItem(pos, vehicle, byPiece, new ScanItemListener() {
            @Override
            public void onConfirm(int p, ScanVehicleData v) {
                if (orderDetailCurtain != null) {
                    orderDetailCurtain.dismiss();
                }
                if (noSnCurtain != null) {
                    noSnCurtain.dismiss();
                }
            }

            @Override
            public void onRemove(int p, ScanVehicleData v, String sn) {
                listener.onDelete(p, v, sn);
            }

            @Override
            public void onAdd(int p, ScanVehicleData v, String sn) {
                listener.onItemClick(p, v, sn);
            }
        });
    }

    /**
     * Forwards to the base updateScanDetail; refreshAllLists calls it for the selected row.
     */
    void refreshScanDetail(int pos, ScanVehicleData vehicle, boolean byPiece) {
        updateScanDetail(pos, vehicle, byPiece);
    }

    /**
     * Ignores its arguments and redraws all three lists.
     */
    void updateScanItem(int pos, ScanVehicleData vehicle, boolean byPiece) {
        refreshAllLists();
    }

    /**
     * Same as tapping the row's abnormal button.
     */
    void handleAbnormal(int position) {
        onAbnormalItemClick(position);
    }

    /** Looks the row's number up (Order/Scan/scanOrderInfo); a found order opens abnormal-create for that row. */
    class AbnormalCheck implements ScanOrderInfo.Listener {
        /**
         * A new SummaryPresenter per lookup, reporting back to this listener.
         */
        void checkAbnormal(String req) {
            new SummaryPresenter(this).onSuccess(req);
        }

        @Override
        public void onWarning(ApiResponse response) {
            // pendingIndex is handed to the base as abnormalIndex before its onWarning runs, so
            // that handling acts on the row that was tapped.
            abnormalIndex = pendingIndex;
            ScanUnloadActivity.super.onWarning(response);
        }

        @Override
        public void onError(ApiResponse response) {
            // Closes the progress dialog from onAbnormalItemClick and shows the server message.
            dismissProgressDialog();
            showCompatTips(response.getErrmsg(), 3);
        }
    }
}
