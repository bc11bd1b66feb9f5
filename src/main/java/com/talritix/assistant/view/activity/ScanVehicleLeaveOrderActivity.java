/*
 * Collects the codes for a keep-in-warehouse (留仓) scan, lists them and submits them as one
 * request. A code can arrive through the editor action, through the text watcher (debounced as
 * handler message 1000), or through onDecodedText and onScanCode. handleScannedCode drops
 * duplicates and appends each new code to scanOrders, which holds the codes in arrival order. It
 * then rebuilds subOrderList, the displayed copy, reversing it when sortMode is 1. The input mode
 * (scan or type) and the order type (waybill or piece) are encoded as one 0–3 value, which is
 * saved to preferences, restored in init and sent as scan_type. The list can be stashed to local
 * storage and reloaded through loadStashedData; onError and onWarning turn server failure details
 * into a dialog.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.components.common.tts.ScanFeedbackPlayer;
import com.talritix.assistant.components.common.event.Record;
import com.talritix.assistant.presenter.scan.TrackingQueryPresenter;
import com.talritix.assistant.presenter.scan.SummaryPresenter;
import com.talritix.assistant.receipt.contract.ScanOrderInfo;
import com.talritix.assistant.receipt.contract.ScanKeepWh;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.route.annotation.RoutePath;
import app.router.Router;
import app.util.PlateNumberUtils;
import app.util.task.BackgroundTask;
import app.util.task.BackgroundJob;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留仓扫描
 */
@RoutePath(path = "scan/leaveOrder")
public class ScanVehicleLeaveOrderActivity extends ScanOpBaseActivity implements ScanKeepWh.Listener {

    /**
     * 扫描录入
     */
    private final int modeScanOrder = 0;

    /**
     * 手动输入
     */
    private final int modeInputOrder = 1;

    /**
     * 按单（运单号）
     */
    private final int modeScanOrderSn = 0;

    /**
     * 按件（货物流水号）
     */
    private final int modeInputOrderSn = 1;

    /**
     * Rows of the sort popup. They stay null until scanListSort first inflates it and are reused
     * afterwards.
     */
    View sortPosView;
    View sortRevView;
    /**
     * Rows of the input-type popup. They are bound the first time switchInputType runs and stay
     * null before that.
     */
    private TextView tvScanByOrder;
    private TextView tvInputByOrder;
    private TextView tvScanByOrderSn;
    private TextView tvInputByOrderSn;
    /**
     * 排序列表
     */
    private PopupWindow sortPopup;
    /**
     * 输入方式的列表
     */
    private PopupWindow inputTypePopup;

    /**
     * 列表顶部布局
     */
    @BindView(R.id.ll_list_top)
    LinearLayout llListTop;
    /**
     * 订单号
     */
    @BindView(R.id.tv_top_order_num)
    TextView tvTopOrderNum;
    /**
     * 扫描数量
     */
    @BindView(R.id.tv_top_scan_count)
    TextView tvTopScanCount;
    /**
     * 输入框
     */
    @BindView(R.id.mTVOrder)
    AutoCompleteTextView mTVOrder;//单号
    /**
     * overlap输入框
     */
    @BindView(R.id.mIFLInput)
    ImpedeFrameLayout mIFLInput;
    /**
     * 展示列表
     */
    @BindView(R.id.mRvContent)
    RecyclerView mRvContent;
    /**
     * 列表排序入口
     */
    @BindView(R.id.mLlScanOrderNum)
    LinearLayout mLlScanOrderNum;
    /**
     * 列表顺序
     */
    @BindView(R.id.mIvScanListSort)
    ImageView mIvScanListSort;
    /**
     * 输入切换
     */
    @BindView(R.id.mTvSwitchInputType)
    TextView mTvSwitchInputType;
    /**
     * 锁定当前页
     */
    @BindView(R.id.cb_scan_lock)
    CheckBox cbScanLock;

    /**
     * 输入方式
     */
    private int inputMode = modeScanOrder;
    /**
     * 单号类型
     */
    private int orderType = modeInputOrderSn;
    /**
     * 留仓Presenter
     **/
    private ScanKeepWh.Callback2 scanPresenter;
    /**
     * Renders subOrderList. Each path below that changes the list calls notifyDataSetChanged on it
     * afterwards.
     */
    private OrderAdapter orderAdapter;

    /**
     * 订单列表
     */
    List<SubOrderItem> subOrderList = new ArrayList<>();
    /**
     * Set when a new code is added or a row is removed. Cleared by onClickStash and by the
     * back-press prompt; while it is true, back asks about stashing instead of leaving.
     */
    private boolean stashDirty = false;

    /**
     * Needs the ButterKnife-bound views, so onCreate calls it after bind. It wires the three input
     * paths and restores sort order, lock state and input type from preferences.
     */
    private void init() {
        initAppBar("留仓扫描", true);
        llListTop.setVisibility(View.VISIBLE);
        scanPresenter = new TrackingQueryPresenter(this);
        orderAdapter = new OrderAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(orderAdapter);

        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // An Enter key from a keyboard or scanner usually reports IME_ACTION_UNSPECIFIED,
                // so both it and DONE hand the field text to onScanCode. Returning true marks
                // every action as handled.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                    onScanCode(v.getText().toString());
                }

                return true;
            }
        });

        mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /** 字符串多的情况下是逐个添加的*/
                //扫单
                if (inputMode == modeScanOrder) {
                    // Debounce for scan mode: each change cancels the pending message 1000 and
                    // reposts it 30 ms later. Only the text present 30 ms after the last character
                    // is passed on.
                    handler.removeMessages(1000);
                    String orderNo = mTVOrder.getText().toString();
                    // Empty text posts nothing. The setText("") calls that clear the field after
                    // each code therefore do not trigger another round.
                    if (orderNo.isEmpty()) return;
                    Message msg = handler.obtainMessage(1000);
                    msg.obj = orderNo;
                    handler.sendMessageDelayed(msg, 30L);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 0 restores arrival order and 1 restores reversed (newest first); the icon is chosen to
        // match.
        sortMode = PreferenceStore.getInt("152e071200d0435c", "1a56d71f1981e96c", 0);
        mIvScanListSort.setImageResource(sortMode == 0 ?
                R.mipmap.icon_scan_list_pos : R.mipmap.icon_scan_list_rev);
        // Restores the lock box before bindLockListener attaches its listener, so the restore
        // shows no tip and writes nothing back.
        boolean checked = PreferenceStore.getBoolean("152e071200d0435c", "9e8b1a39a41a00f3", false);
        cbScanLock.setChecked(checked);

        // Reads the code applyInputMode wrote: 0 scan by waybill, 1 scan by piece, 2 type by
        // waybill, 3 type by piece; -1 means none saved.
        savedInputType = PreferenceStore.getInt("152e071200d0435c", "key_keep_wh_order", -1);
        switch (savedInputType) {
            case 0:
                inputMode = modeScanOrder;
                orderType = modeScanOrderSn;
                break;
            case 1:
                inputMode = modeScanOrder;
                orderType = modeInputOrderSn;
                break;
            case 2:
                inputMode = modeInputOrder;
                orderType = modeScanOrderSn;
                break;
            case 3:
                inputMode = modeInputOrder;
                orderType = modeInputOrderSn;
                break;
            // No saved code yet: inputMode keeps its default of scanning and the order type
            // follows scanMode. For example, scanMode 1 gives waybill and the saved code 0; any
            // other value gives piece and code 1.
            case -1:
                orderType = scanMode == 1 ? modeScanOrderSn : modeInputOrderSn;
                applyInputMode(inputMode, orderType);
                break;
        }
        // The decoded values from cases 0–3 are applied here. A saved value outside −1..3 matches
        // no case, so the defaults (scan, by piece) are applied instead.
        if (savedInputType != -1) {
            applyInputMode(inputMode, orderType);
        }
    }

    @Override
    protected void refreshScanView() {
        // Only scan mode is reset: the field is cleared and focused and the soft keyboard is kept
        // hidden, so scanner input goes to the field. Typing mode is left untouched.
        if (inputMode == modeScanOrder) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onBackPressed() {
        // With entryType 1, back always leaves. Otherwise a first press with unsaved changes is
        // consumed by the prompt or cleanup below; stashDirty is then reset, so the next press
        // leaves.
        if (entryType == 1) {
            super.onBackPressed();
        } else if (stashDirty) {
            if (subOrderList.size() > 0) {
                // The dialog does not block. stashDirty is reset below before the user answers,
                // and each choice hands its work to a BackgroundTask.
                new DialogHelper(this)
                        .setTitle("温馨提示")
                        .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                        .setPositiveButton("暂存数据", (dialog, which) -> BackgroundTask.execute(new SaveKeepWhOrderStashTask(this, null)))
                        .setNeutralButton("清空暂存", (dialog, which) -> BackgroundTask.execute(new ClearKeepWhOrderStashTask(this, null)))
                        .show();
            } else {
                // With no rows left there is nothing to keep, so any earlier stash under
                // key_keep_wh_order is dropped.
                DBStashInfo.clearData("key_keep_wh_order");
            }
            stashDirty = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @NonNull
    public Activity getActivity() {
        return this;
    }

    private void bindLockListener() {
        // The persisted lock value is read by the onError and onWarning dialogs: when checked, the
        // page stays open after they are dismissed; otherwise finish is called.
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceStore.put("152e071200d0435c", "9e8b1a39a41a00f3", Boolean.valueOf(isChecked));
            if (isChecked) {
                showTips("已锁定当前页！扫描完成后会回到扫描页！");
            } else {
                showTips("已取消锁定！扫描完成后将关闭扫描页！");
            }
        });
    }

    /**
     * 确认按钮
     **/
    @OnClick(R.id.tv_btn_confirm)
    void onClickConfirm() {
        // An empty list cannot be submitted; only the reminder dialog is shown.
        if (subOrderList.isEmpty()) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // Passes false, so the request carries is_check 0.
            submitOrders(false);
        }
    }

    /**
     * 暂存扫描数据
     */
    @OnClick(5087)
    void onClickStash() {
        if (subOrderList.isEmpty()) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // Cleared before the background save starts, so back no longer prompts for these rows.
            stashDirty = false;
            BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
                @Override
                public Object doInBackground(Object params) {
                    // Runs off the UI thread. Each row becomes one JSON object, and the whole
                    // array replaces the stash under key_keep_wh_order in displayed order
                    // (reversed when sortMode is 1).
                    JSONArray jsonArray = new JSONArray();
                    for (SubOrderItem item : subOrderList) {
                        jsonArray.put(item.toJSONObject());
                    }
                    DBStashInfo.saveLocalData("key_keep_wh_order", jsonArray.toString());
                    return null;
                }

                @Override
                public void onResult(Object params, Object result) {
                    ScanVehicleLeaveOrderActivity.this.showTips("暂存成功");
                }
            });
        }
    }

    /**
     * 切换为 按件/按单录入 扫描
     */
    @OnClick(R.id.mTvSwitchInputType)
    void switchInputType() {
        // The popup is built once and then reused. Only the row visibility below is recomputed on
        // each open.
        if (inputTypePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_scan_sub_order, null);
            tvScanByOrder = view.findViewById(R.id.item_scan_by_order);
            tvInputByOrder = view.findViewById(R.id.item_input_by_order);
            tvScanByOrderSn = view.findViewById(R.id.item_scan_by_order_sn);
            tvInputByOrderSn = view.findViewById(R.id.item_input_by_order_sn);
            // The first pair is labelled by piece and passes 1 as the type (modeInputOrder has the
            // same value as modeInputOrderSn), which applyInputMode maps to by piece. The Sn pair
            // passes 0, which means by waybill.
            tvScanByOrder.setText("按件扫描");
            tvInputByOrder.setText("按件输入");
            tvScanByOrderSn.setText("按单扫描");
            tvInputByOrderSn.setText("按单输入");
            tvScanByOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(modeScanOrder, modeInputOrder);
                    inputTypePopup.dismiss();
                }
            });
            tvInputByOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(modeInputOrder, modeInputOrder);
                    inputTypePopup.dismiss();
                }
            });
            tvScanByOrderSn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(modeScanOrder, modeScanOrderSn);
                    inputTypePopup.dismiss();
                }
            });
            tvInputByOrderSn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(modeInputOrder, modeScanOrderSn);
                    inputTypePopup.dismiss();
                }
            });
            // Focusable, with a background set, so a touch outside dismisses it.
            inputTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputTypePopup.setTouchable(true);
            inputTypePopup.setOutsideTouchable(true);
            inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Once rows exist, only options with the current order type are shown, so waybill and
        // piece numbers are not mixed in one list. With an empty list, scanMode limits the choice:
        // 1 allows waybill only, 2 piece only, anything else both.
        if (subOrderList.size() > 0) {
            if (orderType == modeScanOrderSn) {
                tvScanByOrder.setVisibility(View.GONE);
                tvInputByOrder.setVisibility(View.GONE);
                tvScanByOrderSn.setVisibility(View.VISIBLE);
                tvInputByOrderSn.setVisibility(View.VISIBLE);
            } else if (orderType == modeInputOrderSn) {
                tvScanByOrder.setVisibility(View.VISIBLE);
                tvInputByOrder.setVisibility(View.VISIBLE);
                tvScanByOrderSn.setVisibility(View.GONE);
                tvInputByOrderSn.setVisibility(View.GONE);
            } else {
                tvScanByOrder.setVisibility(View.VISIBLE);
                tvInputByOrder.setVisibility(View.VISIBLE);
                tvScanByOrderSn.setVisibility(View.VISIBLE);
                tvInputByOrderSn.setVisibility(View.VISIBLE);
            }
        } else {
            if (scanMode == 1) {
                tvScanByOrder.setVisibility(View.GONE);
                tvInputByOrder.setVisibility(View.GONE);
                tvScanByOrderSn.setVisibility(View.VISIBLE);
                tvInputByOrderSn.setVisibility(View.VISIBLE);
            } else if (scanMode == 2) {
                tvScanByOrder.setVisibility(View.VISIBLE);
                tvInputByOrder.setVisibility(View.VISIBLE);
                tvScanByOrderSn.setVisibility(View.GONE);
                tvInputByOrderSn.setVisibility(View.GONE);
            } else {
                tvScanByOrder.setVisibility(View.VISIBLE);
                tvInputByOrder.setVisibility(View.VISIBLE);
                tvScanByOrderSn.setVisibility(View.VISIBLE);
                tvInputByOrderSn.setVisibility(View.VISIBLE);
            }
        }
        // Opens the popup just below the switch button.
        inputTypePopup.showAsDropDown(mTvSwitchInputType);
    }

    /**
     * 输入方式切换
     */
    private void applyInputMode(int mode, int type) {
        // Clears any half-entered code first. The watcher sees empty text and posts nothing.
        mTVOrder.requestFocus();
        mTVOrder.setText("");

        // Any mode other than 0 counts as typing, and any type other than 0 as by piece. For
        // example, (0, 1) gives inputMode 0 and orderType 1.
        inputMode = mode == modeScanOrder ? modeScanOrder : modeInputOrder;
        orderType = type == modeScanOrderSn ? modeScanOrderSn : modeInputOrderSn;

        // Encodes the pair as inputMode × 2 + orderType: scan+waybill 0, scan+piece 1,
        // type+waybill 2, type+piece 3. init decodes the same table and submitOrders sends the
        // same numbers as scan_type.
        if (inputMode == modeScanOrder) {
            if (orderType == modeScanOrderSn) {
                savedInputType = 0;

            } else if (orderType == modeInputOrderSn) {
                savedInputType = 1;
            }
        } else if (inputMode == modeInputOrder) {
            if (orderType == modeScanOrderSn) {
                savedInputType = 2;
            } else if (orderType == modeInputOrderSn) {
                savedInputType = 3;
            }
        }
        PreferenceStore.putInt("152e071200d0435c", "key_keep_wh_order", savedInputType);

        // For example, scanning by piece gives the hint 请扫描货物流水号, and typing by waybill gives
        // 请输入查单号/运单号.
        mTVOrder.setHint(String.format("请%s%s", inputMode == modeScanOrder ? "扫描" : "输入",
                orderType == modeScanOrderSn ? "查单号/运单号" : "货物流水号"));
        // For example, scanning by piece gives the button label 按件扫描.
        mTvSwitchInputType.setText(String.format("按%s%s", orderType == modeScanOrderSn ? "单" : "件",
                inputMode == modeScanOrder ? "扫描" : "输入"));

        // In scan mode the container is told to impede its children's touches and the keyboard is
        // hidden. In typing mode touches are allowed and the keyboard is toggled.
        if (inputMode == modeScanOrder) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null)
                manager.hideSoftInputFromInputMethod(mTVOrder.getWindowToken(), 0);
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager != null)
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The list header names the number type being collected.
        tvTopOrderNum.setText(orderType == modeScanOrderSn ? "运单号" : "子单号");
    }

    /**
     * 切换列表排序
     */
    @OnClick(R.id.mLlScanOrderNum)
    void scanListSort() {
        // Built once. Each row stores its order, updates sortMode and rebuilds the displayed list.
        if (sortPopup == null) {
            View sortView = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_scan_list_sort, null);
            sortPosView = sortView.findViewById(R.id.ll_scan_list_pos);
            sortRevView = sortView.findViewById(R.id.ll_scan_list_rev);
            sortPosView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceStore.putInt("152e071200d0435c", "2059c386effff0a2", 0);
                    sortMode = 0;
                    // subOrderList is refilled from scanOrders, which stays in arrival order. With
                    // sortMode just set to 0, no reversal happens.
                    subOrderList.clear();
                    subOrderList.addAll(ScanVehicleLeaveOrderActivity.this.scanOrders);
                    if (sortMode == 1) {
                        Collections.reverse(subOrderList);
                    }
                    orderAdapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.mipmap.icon_scan_list_pos);
                    sortPopup.dismiss();
                }
            });
            sortRevView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceStore.putInt("152e071200d0435c", "2059c386effff0a2", 1);
                    sortMode = 1;
                    // The same rebuild as above; because sortMode is 1, the copy is reversed so
                    // the newest scan comes first.
                    subOrderList.clear();
                    subOrderList.addAll(ScanVehicleLeaveOrderActivity.this.scanOrders);
                    if (sortMode == 1) {
                        Collections.reverse(subOrderList);
                    }
                    orderAdapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.mipmap.icon_scan_list_rev);
                    sortPopup.dismiss();
                }
            });
            sortPopup = new PopupWindow(sortView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setTouchable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        sortPopup.showAsDropDown(mLlScanOrderNum);
    }

    /**
     * 提交扫描数据
     */
    private void submitOrders(boolean force) {
        // Builds {is_check, scan_type, scan_num} and passes it to the presenter, which was created
        // with this activity as its listener. The reply is handled in onError or onWarning, and
        // both close this progress dialog.
        showProgressDialog("提交中");
        JsonObject object = new JsonObject();
        object.addProperty("is_check", force ? 1 : 0);

        // scan_type uses the same 0–3 table as applyInputMode.
        if (inputMode == modeScanOrder) {
            if (orderType == modeScanOrderSn) {
                object.addProperty("scan_type", 0);
            } else if (orderType == modeInputOrderSn) {
                object.addProperty("scan_type", 1);
            }
        } else if (inputMode == modeInputOrder) {
            if (orderType == modeScanOrderSn) {
                object.addProperty("scan_type", 2);
            } else if (orderType == modeInputOrderSn) {
                object.addProperty("scan_type", 3);
            }
        }

        // Numbers are sent in displayed order. For example, scans A then B with sortMode 1 give
        // ["B","A"].
        JsonArray array = new JsonArray();
        for (SubOrderItem item : subOrderList) {
            array.add(item.orderNum);
        }
        object.add("scan_num", array);
        scanPresenter.onSuccess(object.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_scan_sub_order);
        // Binding has to come before init, which uses the bound views. initData runs last so that
        // entryType is read and the field is reset after everything is wired.
        ButterKnife.bind(this);
        // Receives Record events for the rows. The listener is removed again in onDestroy.
        RxBus.getDefault().register(rxListener, Record.class);
        init();
        bindLockListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(rxListener);
    }

    @Override
    public void onDecodedText(String orderNum) {
        handleScannedCode(orderNum);
    }

    @Override
    public void onScanCode(String code) {
        // Codes that PlateNumberUtils flags are converted first; all others are passed through
        // unchanged.
        handleScannedCode(PlateNumberUtils.needsConvert(code) ? PlateNumberUtils.convert(code) : code);
    }

    private void handleScannedCode(String code) {
        // Once more than 500 rows are held (that is, from 501 on), further codes are refused. The
        // dialog's 提交 button runs the same path as the confirm button.
        if (subOrderList.size() > 500) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("您已经扫了%d个货物流水号!\r\n为保证数据及时同步，先提交一下吧!",
                            subOrderList.size()))
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    })
                    .show();
            return;
        }

        if (!TextUtils.isEmpty(code)) {
            // Line breaks and tabs are removed and the result trimmed. For example, "AB12\r\n"
            // becomes "AB12" before the duplicate check.
            code = code.replace("\r", "").replace("\n", "").replace("\t", "").trim();
            boolean isNew = true;
            // The duplicate test is an exact string match against every listed row.
            for (SubOrderItem item : subOrderList) {
                if (TextUtils.equals(code, item.orderNum)) {
                    isNew = false;
                    break;
                }
            }

            if (isNew) {
                stashDirty = true;
                ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);
                mTVOrder.setText("");
                // The new item goes to the end of scanOrders. The displayed copy is rebuilt from
                // it, so with sortMode 1 the new code shows at the top.
                scanOrders.add(new SubOrderItem(code));
                subOrderList.clear();
                subOrderList.addAll(scanOrders);
                if (sortMode == 1) {
                    Collections.reverse(subOrderList);
                }
                orderAdapter.notifyDataSetChanged();
            } else {
                showTips("扫码重复了");
                MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
            }
            // The field is cleared whether the code was new or a duplicate, ready for the next
            // scan.
            mTVOrder.setText("");
        }
    }

    @Override
    public void loadStashedData() {
        // The stash is parsed in doInBackground and merged in onResult. setStashLoaded(true) is
        // called even when the stash held nothing.
        BackgroundTask.execute(new BackgroundJob<Object, List<SubOrderItem>>(null) {
            @Override
            public void onResult(Object result1, List<SubOrderItem> result) {
                ScanVehicleLeaveOrderActivity.this.setStashLoaded(true);
                if (result != null) {
                    // Stashed rows are appended to the displayed list. scanOrders is then rebuilt
                    // from it and reversed when sortMode is 1.
                    subOrderList.addAll(result);
                    ScanVehicleLeaveOrderActivity.this.scanOrders.clear();
                    ScanVehicleLeaveOrderActivity.this.scanOrders.addAll(subOrderList);
                    if (sortMode == 1) {
                        Collections.reverse(ScanVehicleLeaveOrderActivity.this.scanOrders);
                    }
                    orderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public List<SubOrderItem> doInBackground(Object params) {
                List<SubOrderItem> result = new ArrayList<>();
                // A missing stash gives an empty list. A parse failure is printed, and the rows
                // read before it are still returned.
                try {
                    DBStashInfo dbStashInfo = DBStashInfo.getLocalData("key_keep_wh_order");
                    if (dbStashInfo != null && dbStashInfo.value != null) {
                        JSONArray jsonArray = new JSONArray(dbStashInfo.value);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SubOrderItem item = new SubOrderItem();
                            item.fromJSON(jsonArray.optString(i));
                            result.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        });
    }

    private class OrderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView tvOrderNum;
        TextView tvErrorReason;
        ImageView ivAddAbnormal;
        TextView tvActionName;
        ImageView ivAction;

        OrderViewHolder(View itemView) {
            super(itemView);
            // Looks up the row views once per holder, so binding does not search the layout again.
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_scan_sub_order);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
            tvErrorReason = (TextView) itemView.findViewById(R.id.tv_error_reason);
            ivAddAbnormal = (ImageView) itemView.findViewById(R.id.iv_scan_add_abnormal);
            tvActionName = (TextView) itemView.findViewById(R.id.tv_action_name);
            ivAction = (ImageView) itemView.findViewById(R.id.iv_action);
        }
    }

    private class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

        @Override
        public void onBindViewHolder(final OrderViewHolder holder, final int position) {
            // Every visual state is reset first because holders are recycled. Otherwise a reused
            // row could keep an earlier row's highlight or visibility.
            holder.tvOrderNum.setVisibility(View.VISIBLE);
            holder.tvErrorReason.setVisibility(View.GONE);
            holder.tvActionName.setVisibility(View.GONE);
            holder.ivAction.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundResource(android.R.color.white);
            final SubOrderItem item = subOrderList.get(position);

            holder.ivAddAbnormal.setVisibility(hideAbnormal ? View.GONE : View.VISIBLE);
            // The header count follows the same hideAbnormal flag and is set again on every bind.
            tvTopScanCount.setVisibility(hideAbnormal ? View.GONE : View.VISIBLE);

            // Rows that already have an abnormal record get the tinted background, unless abnormal
            // features are hidden.
            if (!hideAbnormal && !TextUtils.isEmpty(item.abnormalId)) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
            }
            holder.tvOrderNum.setText(item.orderNum);

            holder.ivAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stashDirty = true;
                    // Removes the row at the position captured at bind time. scanOrders is rebuilt
                    // from the remaining rows, with the reversal returning it to arrival order
                    // when sortMode is 1.
                    subOrderList.remove(position);
                    ScanVehicleLeaveOrderActivity.this.scanOrders.clear();
                    ScanVehicleLeaveOrderActivity.this.scanOrders.addAll(subOrderList);
                    if (sortMode == 1) {
                        Collections.reverse(ScanVehicleLeaveOrderActivity.this.scanOrders);
                    }
                    notifyDataSetChanged();
                }
            });

            holder.ivAddAbnormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no record yet, the row index is stored for AbnormalCheck and the number
                    // is looked up with scan_type 0 (waybill) or 1 (piece). With a record, it
                    // opens abnormal/modify for that id with option_type 1.
                    if (TextUtils.isEmpty(item.abnormalId)) {
                        abnormalPosition = position;
                        showProgressDialog("");
                        JsonObject object = new JsonObject();
                        if (orderType == modeScanOrderSn) {
                            object.addProperty("scan_type", 0);
                        } else if (orderType == modeInputOrderSn) {
                            object.addProperty("scan_type", 1);
                        }

                        JsonArray array = new JsonArray();
                        array.add(item.orderNum);
                        object.add("scan_num", array);
                        abnormalPresenter.query(object.toString());
                    } else {
                        Router.getInstance().build("abnormal/modify")
                                .withString("abnormal_id", item.abnormalId)
                                .withInt("option_type", 1)
                                .navigate();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the displayed copy, the same list onBindViewHolder indexes.
            return subOrderList.size();
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderViewHolder(LayoutInflater.from(ScanVehicleLeaveOrderActivity.this).inflate(R.layout.ass_list_item_scan_sub_order, parent, false));
        }
    }

    @Override
    public void onError(ApiResponse response) {
        // Each failed_detail[].msg becomes one tab-indented line. For example, "x" then "y" give
        // "\tx\r\n\t\r\n\ty\r\n\t". errmsg is used instead when the array is absent or empty, or
        // when the data is not JSON.
        dismissProgressDialog();
        StringBuilder msg = new StringBuilder();
        StringBuilder title = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            if (jsonObject.has("failed_detail")) {
                JSONArray failedDetailArray = jsonObject.optJSONArray("failed_detail");
                if (failedDetailArray != null && failedDetailArray.length() > 0) {
                    for (int i = 0; i < failedDetailArray.length(); i++) {
                        JSONObject detailObject = failedDetailArray.optJSONObject(i);
                        if (detailObject.has("msg")) {
                            if (i == 0) {
                                msg.append("\t");
                                msg.append(detailObject.optString("msg"));
                                msg.append("\r\n\t");
                            } else {
                                msg.append("\r\n\t");
                                msg.append(detailObject.optString("msg"));
                                msg.append("\r\n\t");
                            }
                        }
                    }
                } else {
                    msg.append(response.getErrmsg());
                }
            } else {
                msg.append(response.getErrmsg());
            }
            // failed_title, when present, becomes the dialog subtitle; otherwise the subtitle is
            // empty.
            if (jsonObject.has("failed_title")) {
                title.append(jsonObject.optString("failed_title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg.append(response.getErrmsg());
        }

        // On error the rows and the stash are kept. With the lock box unchecked, dismissing the
        // dialog closes the page.
        new DialogHelper(this)
                .setTitle("提示")
                .setSubtitle(title.toString())
                .setMessage(msg.toString())
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!cbScanLock.isChecked()) {
                            finish();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onWarning(ApiResponse response) {
        // A warning reply is treated as a finished submission. The list and the stash are cleared
        // either right away or once the detail dialog is dismissed.
        dismissProgressDialog();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response.getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With failed_detail present, the details are shown first, using the same line format as
        // onError. Here the list is only cleared after the user confirms.
        if (jsonObject != null && jsonObject.has("failed_detail")) {
            final StringBuilder msg = new StringBuilder();
            StringBuilder title = new StringBuilder();
            JSONArray failedDetailArray = jsonObject.optJSONArray("failed_detail");
            if (failedDetailArray != null && failedDetailArray.length() > 0) {
                for (int i = 0; i < failedDetailArray.length(); i++) {
                    JSONObject detailObject = failedDetailArray.optJSONObject(i);
                    if (detailObject.has("msg")) {
                        if (i == 0) {
                            msg.append("\t");
                            msg.append(detailObject.optString("msg"));
                            msg.append("\r\n\t");
                        } else {
                            msg.append("\r\n\t");
                            msg.append(detailObject.optString("msg"));
                            msg.append("\r\n\t");
                        }
                    }
                }
            }
            if (jsonObject.has("failed_title")) {
                title.append(jsonObject.optString("failed_title"));
            }

            new DialogHelper(this)
                    .setTitle("提示")
                    .setSubtitle(title.toString())
                    .setMessage(msg.toString())
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the stash and both lists together so they stay in step. The
                            // page then closes unless the lock box is checked.
                            DBStashInfo.clearData("key_keep_wh_order");
                            scanOrders.clear();
                            subOrderList.clear();
                            orderAdapter.notifyDataSetChanged();
                            if (!cbScanLock.isChecked()) {
                                finish();
                            }
                        }
                    })
                    .show();
        } else {
            // No details to show: the result is shown as a success toast and the lists are cleared
            // right away.
            showCompatTips("操作成功！", Toast.LENGTH_SHORT);
            DBStashInfo.clearData("key_keep_wh_order");
            scanOrders.clear();
            subOrderList.clear();
            orderAdapter.notifyDataSetChanged();
            if (!cbScanLock.isChecked()) {
                finish();
            }
        }
    }

    private RxBus.OnEventListener rxListener = new RxBus.OnEventListener() {

        @Override
        public void onEvent(Object o) {
            if (o instanceof Record) {
                Record record = (Record) o;
                // record.type is used as an index into subOrderList, the displayed order, and
                // record.name becomes that row's abnormal id. scanOrders is then rebuilt from the
                // displayed list.
                subOrderList.get(record.type).abnormalId = record.name;
                ScanVehicleLeaveOrderActivity.this.scanOrders.clear();
                ScanVehicleLeaveOrderActivity.this.scanOrders.addAll(subOrderList);
                if (sortMode == 1) {
                    Collections.reverse(ScanVehicleLeaveOrderActivity.this.scanOrders);
                }
                orderAdapter.notifyDataSetChanged();
            }
        }
    };

    /** Scanned codes in scan order; subOrderList is the displayed copy. */
    final List<SubOrderItem> scanOrders = new ArrayList<>();
    /**
     * 0 shows rows in arrival order and 1 shows them reversed. Every path that rebuilds one list
     * from the other checks it.
     */
    int sortMode = 0;
    /**
     * The combined input code from applyInputMode, 0–3, or −1 until one has been chosen or
     * restored.
     */
    int savedInputType = -1;
    /** 1 allows only by waybill, 2 only by piece, 0 both. */
    int scanMode = 0;
    /** 1 when opened from another screen (extra "entryType"): back leaves without the stash prompt. */
    int entryType = 0;
    /**
     * When true, each row's abnormal button and the header count are hidden, and no row is
     * highlighted.
     */
    boolean hideAbnormal = false;
    /**
     * Row index stored by the abnormal button. It is copied into abnormalIndex when the lookup
     * replies with a warning.
     */
    int abnormalPosition = -1;
    /** The field's scanner burst is posted here; message 1000 reaches onDecodedText. */
    final ScanHandler handler = messageHandler;
    final AbnormalCheck abnormalPresenter = new AbnormalCheck();

    @Override
    protected void initData() {
        // Read before super.initData runs, so entryType is already set then. refreshScanView then
        // resets the field for scanning.
        entryType = getIntent().getIntExtra("entryType", 0);
        super.initData();
        refreshScanView();
    }

    /** Looks the row's number up (Order/Scan/scanOrderInfo); a found order opens abnormal-create for that row. */
    class AbnormalCheck implements ScanOrderInfo.Listener {
        void query(String req) {
            // Each query creates a new SummaryPresenter that reports back to this listener.
            new SummaryPresenter(this).onSuccess(req);
        }

        @Override
        public void onWarning(ApiResponse response) {
            // Stores the tapped row in abnormalIndex, then calls the base activity's onWarning,
            // not this activity's override, which clears the list.
            abnormalIndex = abnormalPosition;
            ScanVehicleLeaveOrderActivity.super.onWarning(response);
        }

        @Override
        public void onError(ApiResponse response) {
            // A failed lookup only closes the progress dialog and shows the server message; the
            // rows stay unchanged.
            dismissProgressDialog();
            showCompatTips(response.getErrmsg(), 3);
        }
    }
}
