/*
 * Runs an inbound scanning screen that collects codes into a list and submits them as one JSON
 * batch. Codes arrive from the scanner text burst, the editor's Enter/Done action or the scan
 * callbacks, and are cleaned and checked for duplicates before being added. The list is kept
 * twice: OR in scan order and subOrderItems in display order (reversed in reverse sort), and each
 * change rebuilds one from the other before notifying the adapter. After submission the returned
 * statuses replace the list and input is ignored until the result is confirmed, which can also
 * file abnormal records. Unsent lists can be stashed locally and are reloaded once at startup, and
 * the chosen input mode and sort are stored in preferences.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.CompoundButton;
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
import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.presenter.OpAbnormalPresenterImpl;
import com.talritix.assistant.components.common.event.Record;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.components.common.tts.ScanFeedbackPlayer;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.ScanInStorageInfo;
import com.talritix.assistant.model.entity.pda.ScanResultModel;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.scan.DetailPresenter;
import com.talritix.assistant.presenter.scan.SummaryPresenter;
import com.talritix.assistant.receipt.contract.ScanOrderInfo;
import com.talritix.assistant.receipt.contract.BatchInwh;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.PreferenceStore;
import app.router.Router;
import app.util.PlateNumberUtils;
import app.util.task.BackgroundTask;
import app.util.task.BackgroundJob;

/**
 * Implements the BatchInwh listener so the submission presenter can report back through
 * onStockedIn and onStockInFailed.
 */
public class ScanInStorageActivity extends ScanOpBaseActivity implements BatchInwh.Listener {

    /**
     * Values for inputMode; they are also reused as plain 0/1 values for unitType in init().
     */
    private final int inputScanMode = 0;
    private final int inputTypeMode = 1;
    /**
     * Values for listSortType; in reverse sort, subOrderItems holds OR in reverse so the newest
     * entry is shown first.
     */
    private final int listPosSort = 0;
    private final int listRevSort = 1;
    @BindView(R.id.ll_list_top)
    LinearLayout llListTop;

    @BindView(R.id.tv_confirm_result)
    TextView tvConfirmResult;
    @BindView(R.id.tv_scan_result_abnormal_count)
    TextView tvScanResultAbnormalCount;
    @BindView(R.id.tv_scan_result_success_count)
    TextView tvScanResultSuccessCount;
    @BindView(R.id.tv_scan_result_error_count)
    TextView tvScanResultErrorCount;
    @BindView(R.id.ll_scan_result)
    LinearLayout llScanResult;
    @BindView(R.id.ll_abnormal_count)
    LinearLayout llAbnormalCount;
    @BindView(R.id.cb_scan_lock)
    CheckBox cbScanLock;
    @BindView(R.id.tv_top_order_tip)
    TextView tvTopOrderTip;
    @BindView(R.id.cb_scan_register_abnormal)
    CheckBox cbScanRegisterAbnormal;

    /**
     * Display-order list that the adapter binds to by index; event, remove and abnormal-lookup
     * indices all refer to this list.
     */
    List<SubOrderItem> subOrderItems = new ArrayList<>();
    /**
     * Not read or written in the code shown here.
     */
    List<ScanResultModel> scanResults = new ArrayList<>();
    @BindView(R.id.ll_scan_bottom)
    LinearLayout llScanBottom;

    int inputMode = inputScanMode;//0 手动扫描  1 手动录入
    /**
     * Always set to 0 or 1 by applyInputMode and init; it picks the hint, the labels, the unit
     * shown in result counts and the scan_type sent to the server.
     */
    int unitType = 1;//1:件 0：单
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.iv_scan_list_sort)
    ImageView mIvScanListSort;
    @BindView(R.id.ll_scan_order_num)
    LinearLayout mLlScanOrderNum;
    @BindView(R.id.tv_switch_input_type)
    TextView mTvSwitchInputType;
    @BindView(R.id.tv_top_order_num)
    TextView tvTopOrderNum;
    @BindView(R.id.tv_top_scan_count)
    TextView tvTopScanCount;
    @BindView(2667)
    AutoCompleteTextView mTVOrder;

    @BindView(R.id.tv_top_order_result)
    TextView tvTopOrderResult;

    /**
     * True after a new scan or a row removal. Cleared by stashing, by a submission result and by
     * the back-press prompt. It decides whether back shows the stash dialog and whether the stash
     * button writes anything.
     */
    private boolean hasUnsavedScan = false;

    View scanListPosItem;
    View scanListRevItem;
    private PopupWindow scanListSortPopup;
    private PopupWindow inputTypePopup;
    private TextView scanByOrderView;
    private TextView inputByOrderView;
    private TextView scanByOrderSnView;
    private TextView inputByOrderSnView;

    /**
     * Receives the batch JSON in submitScanResult; its answer comes back through onStockedIn or
     * onStockInFailed.
     */
    private BatchInwh.Callback2 presenter;

    /**
     * Parsed submission result; when null after parsing, the screen stays in list mode.
     */
    private ScanInStorageInfo scanInfo;
    /**
     * These four values are copied from "abn_data.abnormal_info" in parseScanExtras and sent as
     * the batch abnormal payload in onClickConfirmResult.
     */
    private String abnormalType;
    private String assignCompanyId;
    private String abnormalExpense;
    private String abnormalAddTime;
    /**
     * Link ids from "abn_data.od_link_ids". parseScanExtras appends to it, and it is cleared only
     * in the onClickConfirmResult path.
     */
    private List<String> abnormalOdLinkIds = new ArrayList<>();

    /**
     * Set from "abn_data.op_type" in parseScanExtras.
     */
    private String opType;
    /**
     * Per-key quantity/rmk objects from "app_ext_info". It is replaced by a new empty object once
     * the result is confirmed, so the next batch starts empty.
     */
    private JsonObject appExtInfo = new JsonObject();

    private ScanSubOrderAdapter scanAdapter;

    /**
     * Recounted from zero on each onStockedIn, so they describe only the latest submission.
     */
    private int successCount = 0, failCount = 0, abnormalCount = 0;

    @BindView(R.id.ifl_input)
    ImpedeFrameLayout mIFLInput;
    /**
     * Handles the Record event that follows abnormal registration. record.type is used as an index
     * into the displayed list and record.name becomes that row's abnormalId. OR is then rebuilt so
     * both lists share the change, and the row redraws with the abnormal background.
     */
    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {

        @Override
        public void onEvent(Object o) {
            if(o instanceof Record) {
                Record record = (Record) o;
                subOrderItems.get(record.type).abnormalId = record.name;
                OR.clear();
                OR.addAll(subOrderItems);
                if (listSortType == listRevSort) {
                    Collections.reverse(OR);
                }
                scanAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentLayout must run before ButterKnife.bind, because binding looks the views up in
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_scan_sub_order);
        ButterKnife.bind(this);
        // Registered before init so no Record event is missed. onDestroy removes it, so events
        // stop reaching this destroyed activity.
        RxBus.getDefault().register(eventListener, new Class[]{Record.class});
        // init must come before initScanner: it creates scanAdapter, which the stash load
        // notifies, and it sets inputMode, which focusOrderInput checks.
        init();
        bindListeners();
        initScanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the listener, and through it to the
        // activity, after destroy.
        RxBus.getDefault().unregister(eventListener);
    }

    @OnClick({R.id.ll_scan_order_num})
    void scanListSort() {
        // The sort popup is built on first tap and reused afterwards, so its click listeners are
        // attached only once.
        if (scanListSortPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_scan_list_sort, null);
            scanListPosItem = view.findViewById(R.id.ll_scan_list_pos);
            scanListRevItem = view.findViewById(R.id.ll_scan_list_rev);
            scanListPosItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the choice under the same preference keys that init reads, so the
                    // sort survives a restart.
                    PreferenceStore.putInt("152e071200d0435c", "1a56d71f1981e96c", listPosSort);
                    listSortType = listPosSort;
                    // The display list is rebuilt from OR in scan order; the reverse branch cannot
                    // run here because the sort was just set to forward.
                    subOrderItems.clear();
                    subOrderItems.addAll(OR);
                    if(listSortType == listRevSort) {
                        Collections.reverse(subOrderItems);
                    }
                    scanAdapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.mipmap.icon_scan_list_pos);
                    scanListSortPopup.dismiss();
                }
            });
            scanListRevItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceStore.putInt("152e071200d0435c", "1a56d71f1981e96c", listRevSort);
                    listSortType = listRevSort;
                    // Example: scans A, B, C give OR = [A, B, C], and this rebuilds the display
                    // list as [C, B, A].
                    subOrderItems.clear();
                    subOrderItems.addAll(OR);
                    if(listSortType == listRevSort) {
                        Collections.reverse(subOrderItems);
                    }
                    scanAdapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.mipmap.icon_scan_list_rev);
                    scanListSortPopup.dismiss();
                }
            });

            scanListSortPopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            scanListSortPopup.setTouchable(true);
            scanListSortPopup.setOutsideTouchable(true);
            // A background drawable is set so that outside touches, enabled on the line above,
            // close the popup.
            scanListSortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        scanListSortPopup.showAsDropDown(mLlScanOrderNum);
    }

    @OnClick(R.id.tv_switch_input_type)
    void switchInputType() {
        // Built once; the four items map to applyInputMode(scan or type, by piece = 1 or by order
        // = 0).
        if (inputTypePopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_scan_sub_order, null);
            scanByOrderView = view.findViewById(R.id.item_scan_by_order);
            inputByOrderView = view.findViewById(R.id.item_input_by_order);
            scanByOrderSnView = view.findViewById(R.id.item_scan_by_order_sn);
            inputByOrderSnView = view.findViewById(R.id.item_input_by_order_sn);

            scanByOrderView.setText("按件扫描");
            inputByOrderView.setText("按件输入");
            scanByOrderSnView.setText("按单扫描");
            inputByOrderSnView.setText("按单输入");
            scanByOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputScanMode, 1);
                    inputTypePopup.dismiss();
                }
            });
            inputByOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputTypeMode, 1);
                    inputTypePopup.dismiss();
                }
            });
            scanByOrderSnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputScanMode, 0);
                    inputTypePopup.dismiss();
                }
            });
            inputByOrderSnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyInputMode(inputTypeMode, 0);
                    inputTypePopup.dismiss();
                }
            });


            inputTypePopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            inputTypePopup.setTouchable(true);
            inputTypePopup.setOutsideTouchable(true);
            inputTypePopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // With entries present, only the options for the current unit are shown, so the unit
        // cannot change under a list that is already collected. Example: unitType 0 shows only the
        // two by-order items.
        if (subOrderItems.size() > 0) {
            if (unitType == 0) {    //显示输入按单
                scanByOrderView.setVisibility(View.GONE);
                inputByOrderView.setVisibility(View.GONE);
                scanByOrderSnView.setVisibility(View.VISIBLE);
                inputByOrderSnView.setVisibility(View.VISIBLE);
            } else if (unitType == 1) {    //显示输入按件
                scanByOrderView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderSnView.setVisibility(View.GONE);
                inputByOrderSnView.setVisibility(View.GONE);
            } else {
                scanByOrderView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderSnView.setVisibility(View.VISIBLE);
                inputByOrderSnView.setVisibility(View.VISIBLE);
            }
        } else {
            // With an empty list, unitTypeLimit limits the choices: 1 shows only by order, 2 shows
            // only by piece, and any other value shows all four.
            if (unitTypeLimit == 1) {
                scanByOrderView.setVisibility(View.GONE);
                inputByOrderView.setVisibility(View.GONE);
                scanByOrderSnView.setVisibility(View.VISIBLE);
                inputByOrderSnView.setVisibility(View.VISIBLE);
            } else if (unitTypeLimit == 2) {
                scanByOrderView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderSnView.setVisibility(View.GONE);
                inputByOrderSnView.setVisibility(View.GONE);
            } else {
                scanByOrderView.setVisibility(View.VISIBLE);
                inputByOrderView.setVisibility(View.VISIBLE);
                scanByOrderSnView.setVisibility(View.VISIBLE);
                inputByOrderSnView.setVisibility(View.VISIBLE);
            }

        }
        inputTypePopup.showAsDropDown(mTvSwitchInputType);
    }

    /**
     * scanType 0 means scanning and anything else means typing; orderType 0 means by order and
     * anything else means by piece.
     */
    private void applyInputMode(int scanType, int orderType) {
        mTVOrder.requestFocus();
        // Clearing the field also fires onTextChanged with empty text, which drops any pending
        // delayed scan message.
        mTVOrder.setText("");

        inputMode = scanType == 0 ? inputScanMode : inputTypeMode;
        unitType = orderType == 0 ? 0 : 1;

        // Encodes the pair as one code: scan+order 0, scan+piece 1, type+order 2, type+piece 3.
        // submitScanResult sends the same numbering as scan_type. Example: applyInputMode(1, 0)
        // stores 2.
        if (inputMode == inputScanMode) {
            if (unitType == 0) {    // 显示扫描按单
                savedInputMode = 0;
            } else if (unitType == 1) {
                savedInputMode = 1;
            }
        } else if (inputMode == inputTypeMode) {
            if (unitType == 0) {    //显示输入按单
                savedInputMode = 2;
            } else if (unitType == 1) {    //显示输入按件
                savedInputMode = 3;
            }
        }
        PreferenceStore.putInt("152e071200d0435c", "key_in_storage", savedInputMode);
        // Example: typing by order gives the hint "请输入查单号/运单号" and the label "按单输入".
        mTVOrder.setHint(String.format("请%s%s",
                inputMode == inputScanMode ? "扫描" : "输入",
                unitType == 0 ? "查单号/运单号" : "货物流水号"));
        mTvSwitchInputType.setText(String.format("按%s%s",
                unitType == 0 ? "单" : "件",
                inputMode == inputScanMode ? "扫描" : "输入"));

        // In scan mode the input frame's impede flag is set and the soft keyboard is hidden. In
        // typing mode the flag is cleared and the keyboard is toggled open.
        if (inputMode == inputScanMode) {//如果是扫描，停止隐藏输入框
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromInputMethod(mTVOrder.getWindowToken(), 0);
            }
        } else if (inputMode == inputTypeMode) {//如果是录入，弹出输入法
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        tvTopOrderNum.setText(unitType == 0 ? "运单号" : "货物流水号");
    }

    private void init() {
        initAppBar("入库扫描", true);

        llListTop.setVisibility(View.VISIBLE);

        presenter = new DetailPresenter(this);
        scanAdapter = new ScanSubOrderAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(llm);
        mRvContent.setAdapter(scanAdapter);
        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key and DONE covers the soft keyboard button.
                // Returning true consumes every action, including ignored ones.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    onOrderEntered(v.getText().toString());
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
                // Debounce for scanner text bursts: each change cancels the pending message 1000
                // and reposts the full current text 30 ms later. Only the text present after a 30
                // ms pause is delivered, and an emptied field posts nothing.
                if (inputMode == inputScanMode) {
                    scanHandler.removeMessages(1000);
                    String orderNumStr = mTVOrder.getText().toString();
                    if (!orderNumStr.isEmpty()) {
                        Message msg = scanHandler.obtainMessage(1000);
                        msg.obj = orderNumStr;
                        scanHandler.sendMessageDelayed(msg, 30);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Restores the sort choice saved by the sort popup, defaulting to forward.
        listSortType = PreferenceStore.getInt("152e071200d0435c", "1a56d71f1981e96c", listPosSort);
        mIvScanListSort.setImageResource(listSortType == listPosSort ? R.mipmap.icon_scan_list_pos : R.mipmap.icon_scan_list_rev);
        boolean scanLockState = PreferenceStore.getBoolean("152e071200d0435c", "ad4463863117524c", false);
        cbScanLock.setChecked(scanLockState);
        savedInputMode = PreferenceStore.getInt("152e071200d0435c", "key_in_storage", -1);
        // With no saved mode, the screen starts in scan mode, by order when unitTypeLimit is 1 and
        // by piece otherwise. The constants are passed as the 0/1 arguments.
        if (savedInputMode == -1) {
            applyInputMode(inputScanMode, unitTypeLimit == 1 ? inputScanMode : inputTypeMode);
        } else {
            // Decodes the stored 0–3 code back into the mode pair. An unknown code leaves the
            // current field values, which start as scan and by piece.
            switch (savedInputMode) {
                case 0:
                    inputMode = inputScanMode;
                    unitType = inputScanMode;
                    break;
                case 1:
                    inputMode = inputScanMode;
                    unitType = inputTypeMode;
                    break;
                case 2:
                    inputMode = inputTypeMode;
                    unitType = inputScanMode;
                    break;
                case 3:
                    inputMode = inputTypeMode;
                    unitType = inputTypeMode;
                    break;
                default:
                    break;
            }
            // Re-applied so the hint, label, keyboard state and stored code all match the restored
            // pair.
            applyInputMode(inputMode, unitType);
        }
    }

    private void bindListeners() {
        cbScanLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                PreferenceStore.put("152e071200d0435c", "ad4463863117524c", Boolean.valueOf(isChecked));
                // The lock decides what onClickConfirmResult does: when checked the screen stays
                // open, and when unchecked it finishes.
                if (isChecked) {
                    showTips("已锁定当前页！扫描完成后会回到扫描页！");
                } else {
                    showTips("已取消锁定！扫描完成后将关闭扫描页！");
                }
            }
        });
    }

    /**
     * This callback receives the submission result. It drops the local stash
     * and counters, then rebuilds the list from the returned "od" entries. Status st 0 counts as
     * failed, 1 as succeeded and 2 as abnormal.
     */
    @Override
    public void onStockedIn(ApiResponse response) {
        // The stash and local list are dropped before parsing, because the returned entries
        // replace the list whatever they hold.
        dismissProgressDialog();
        hasUnsavedScan = false;
        OR.clear();
        subOrderItems.clear();
        DBStashInfo.clearData("key_in_storage");
        successCount = 0;
        failCount = 0;
        abnormalCount = 0;
        scanInfo = GsonUtil.getGson().fromJson(response.getData(), ScanInStorageInfo.class);
        // The abnormal extras are read from the raw JSON string. A parse error is logged and
        // skipped, leaving the abnormal fields as they were.
        try {
            JSONObject result = new JSONObject(response.getData());
            String extraData = result.has("abn_data") ? result.optString("abn_data") : "";
            parseScanExtras(extraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Switches to result view. isShowingResult makes onOrderEntered and onOrderScanned discard
        // input, and the adapter hides the abnormal icon.
        if (scanInfo != null) {
            tvTopScanCount.setVisibility(View.GONE);
            llScanBottom.setVisibility(View.GONE);
            llScanResult.setVisibility(View.VISIBLE);
            tvTopOrderResult.setText("结果");
            isShowingResult = true;
            if (scanInfo.od != null && scanInfo.od.size() > 0) {
                for (ScanInStorageInfo.OdInfo odInfo : scanInfo.od) {
                    // Example: entries with st 0, 1, 1, 2 give failure 1, success 2 and abnormal
                    // 1. With unitType 1 the labels read "成功：2件", "失败：1件" and "异常：1件".
                    if (odInfo.st == 0) {
                        failCount++;
                    }
                    if (odInfo.st == 1) {
                        successCount++;
                    }
                    if (odInfo.st == 2) {
                        abnormalCount++;
                    }
                    SubOrderItem subOrderItem = new SubOrderItem();
                    subOrderItem.orderNum = odInfo.num;
                    subOrderItem.num = Integer.valueOf(odInfo.n);
                    subOrderItem.st = odInfo.st;
                    subOrderItem.msg = odInfo.msg;
                    subOrderItems.add(subOrderItem);
                }

                // OR is rebuilt from the display list, reversed back in reverse sort, so later
                // removals and sort changes start from a consistent pair.
                OR.clear();
                OR.addAll(subOrderItems);

                if(listSortType == listRevSort) {
                    Collections.reverse(OR);
                }

                scanAdapter.notifyDataSetChanged();
            }
            // The abnormal row is shown only when at least one entry had st 2.
            if (abnormalCount > 0) {
                llAbnormalCount.setVisibility(View.VISIBLE);
                tvScanResultAbnormalCount.setText(String.format("异常：%d%s", abnormalCount, unitType == 0 ? "单" : "件"));
            } else {
                llAbnormalCount.setVisibility(View.GONE);
            }
            tvScanResultSuccessCount.setText(String.format("成功：%d%s", successCount, unitType == 0 ? "单" : "件"));
            tvScanResultErrorCount.setText(String.format("失败：%d%s", failCount, unitType == 0 ? "单" : "件"));
        }
    }

    @Override
    public void onOrderEntered(String code) {
        // Input that arrives while results are shown is only cleared from the field. Typed codes
        // go through plate-number formatting when PlateNumberUtils asks for it, but scanned codes
        // do not.
        if (!isShowingResult) {
            if (PlateNumberUtils.needsFormat(code)) {
                code = PlateNumberUtils.format(code);
            }
            handleScanInput(code);
        } else {
            mTVOrder.setText("");
        }
    }

    @Override
    public void onOrderScanned(String s) {
        if (!isShowingResult) {
            handleScanInput(s);
        } else {
            mTVOrder.setText("");
        }
    }

    @Override
    public void loadStashedOrders() {
        // Reads the stash in the background and merges it on success. The callback parameter
        // shadows the field, hence the qualified ScanInStorageActivity.this.subOrderItems.
        BackgroundTask.execute(new BackgroundJob<Object, List<SubOrderItem>>(null) {
            @Override
            public void onSuccess(Object objects, final List<SubOrderItem> subOrderItems) {
                // Marks the stash as loaded so initScanner does not load it a second time.
                ScanInStorageActivity.this.setStashLoaded(true);
                if (subOrderItems != null) {
                    // Appends to any entries already present. The stash holds display order, so OR
                    // is reversed back in reverse sort.
                    ScanInStorageActivity.this.subOrderItems.addAll(subOrderItems);
                    OR.clear();
                    OR.addAll(ScanInStorageActivity.this.subOrderItems);
                    if(listSortType == listRevSort) {
                        Collections.reverse(OR);
                    }
                    scanAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public List<SubOrderItem> doInBackground(Object objects) {
                List<SubOrderItem> orderItems = new ArrayList<>();
                try {
                    DBStashInfo stashInfo = DBStashInfo.getLocalData("key_in_storage");
                    // The stash is a JSON array with one element per row, read back with
                    // SubOrderItem.fromJSON. Rows parsed before an exception are kept; the rest
                    // are dropped after logging.
                    if (stashInfo != null && stashInfo.value != null) {
                        JSONArray array = new JSONArray(stashInfo.value);
                        for (int i = 0; i < array.length(); i++) {
                            SubOrderItem orderItem = new SubOrderItem();
                            orderItem.fromJSON(array.optString(i));
                            orderItems.add(orderItem);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return orderItems;
            }
        });
    }

    @Override
    public void onStockInFailed(ApiResponse response) {
        dismissProgressDialog();
        // Only the error message is shown; the list, the counters and the stash stay unchanged, so
        // the user can submit again.
        showCompatTips(response.getErrmsg(), 3);
    }

    @Override
    public void onBackPressed() {
        // When opened with entryType 1, back leaves at once without any stash handling.
        if (entryType == 1) {
            super.onBackPressed();
        } else {
            // With unsent changes and rows present, a dialog offers to stash or clear; the dialog
            // code itself does not leave the screen. If every row was removed, the stash is
            // cleared before leaving.
            if (hasUnsavedScan) {
                if (subOrderItems.size() > 0) {
                    new DialogHelper(this)
                            .setTitle("温馨提示")
                            .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                            .setPositiveButton("暂存数据", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BackgroundTask.execute(new SaveInStorageTask(ScanInStorageActivity.this, null));
                                }
                            })
                            .setNeutralButton("清空暂存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BackgroundTask.execute(new ClearInStorageTask(ScanInStorageActivity.this, null));
                                }
                            })
                            .show();
                } else {
                    DBStashInfo.clearData("key_in_storage");
                    super.onBackPressed();
                }
                // Reset as soon as the dialog is shown, not when a button is chosen, so a second
                // back press leaves directly.
                hasUnsavedScan = false;
            } else {
                super.onBackPressed();
            }
        }
    }

    @OnClick(R.id.tv_confirm)
    void onClickConfirm() {
        if (subOrderItems.isEmpty()) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // A normal submit sends is_check 1.
            submitScanResult(true);
        }
    }

    @OnClick(R.id.tv_confirm_result)
    void onClickConfirmResult() {
        // Returns to scan mode: the stash and both lists are cleared, the list header and bottom
        // bar come back, and isShowingResult is set to false so input is accepted again.
        DBStashInfo.clearData("key_in_storage");
        subOrderItems.clear();
        OR.clear();
        scanAdapter.notifyDataSetChanged();
        llListTop.setVisibility(View.VISIBLE);
        mRvContent.setVisibility(View.VISIBLE);
        tvTopScanCount.setVisibility(View.VISIBLE);
        llScanBottom.setVisibility(View.VISIBLE);
        llScanResult.setVisibility(View.GONE);
        llAbnormalCount.setVisibility(View.GONE);
        tvTopOrderResult.setText("移除");
        isShowingResult = false;
        // Abnormal registration runs only when its checkbox is ticked and the last result returned
        // link ids. The four abnormal_info values and appExtInfo go along with the ids.
        if (cbScanRegisterAbnormal.isChecked() && abnormalOdLinkIds.size() > 0) {
            showProgressDialog("处理异常中...");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type", abnormalType);
            jsonObject.addProperty("assign_company_id", assignCompanyId);
            jsonObject.addProperty("abn_expense", abnormalExpense);
            jsonObject.addProperty("add_time", abnormalAddTime);
            OpAbnormalPresenterImpl abnormalPresenter = new OpAbnormalPresenterImpl(new OpAbnormalApi.View2() {
                @Override
                public void onOperateSuccess(int kye, ApiResponse response) {
                    // The ids and ext info are cleared only on success. After a failure they are
                    // kept, while the view has already returned to scan mode.
                    abnormalOdLinkIds.clear();
                    appExtInfo = null;
                    appExtInfo = new JsonObject();
                    dismissProgressDialog();
                    showCompatTips("提交成功", 0);
                    if (!cbScanLock.isChecked()) {
                        finish();
                    }
                }

                @Override
                public void showMessage(int code, String message) {
                    dismissProgressDialog();
                    showCompatTips(message, 3);
                }
            });
            abnormalPresenter.operateBatchWithExtra(abnormalOdLinkIds, "1", jsonObject, appExtInfo);
        } else {
            // Without registration the leftover ids and ext info are dropped, so the next batch
            // starts empty.
            abnormalOdLinkIds.clear();
            appExtInfo = null;
            appExtInfo = new JsonObject();
            if (!cbScanLock.isChecked()) {
                finish();
            }
        }
    }

    @OnClick(5087)
    void onClickStash() {
        if (subOrderItems.isEmpty()) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // Writes only when something changed since the last stash. The flag is cleared before
            // the background write starts, so repeated taps write only once.
            if (hasUnsavedScan) {
                hasUnsavedScan = false;
                BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
                    @Override
                    public Object doInBackground(Object objects) {
                        JSONArray array = new JSONArray();
                        // Rows are saved in display order; loadStashedOrders reads this same
                        // format back.
                        for (SubOrderItem orderItem : subOrderItems) {
                            array.put(orderItem.toJSONObject());
                        }
                        DBStashInfo.saveLocalData("key_in_storage", array.toString());
                        return null;
                    }

                    @Override
                    public void onSuccess(Object objects, Object o) {
                        showTips("暂存成功");
                    }
                });
            }
        }
    }

    /**
     * Toggles the top tip and stores the adapter's showAbnormal flag, then redraws the list.
     */
    private void setTipVisible(boolean visible) {
        tvTopOrderTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        scanAdapter.setShowAbnormal(visible);
    }

    private void submitScanResult(boolean verify) {
        showProgressDialog("提交中");
        JsonObject postObject = new JsonObject();
        // verify true sends is_check 1; onClickConfirm always passes true.
        postObject.addProperty("is_check", verify ? 1 : 0);
        // scan_type uses the same 0–3 code as the stored input mode. Example: typing by piece
        // sends 3. scan_op is a fixed value.
        if (inputMode == inputScanMode) {
            if (unitType == 0) {    // 显示扫描按单
                postObject.addProperty("scan_type", 0);
            } else if (unitType == 1) {
                postObject.addProperty("scan_type", 1);
            }
        } else if (inputMode == inputTypeMode) {
            if (unitType == 0) {    //显示输入按单
                postObject.addProperty("scan_type", 2);
            } else if (unitType == 1) {    //显示输入按件
                postObject.addProperty("scan_type", 3);
            }
        }

        postObject.addProperty("scan_op", 5);
        JsonArray scanNumArray = new JsonArray();
        // scan_num lists the order numbers in display order. Example: ["A", "B", "C"].
        for (SubOrderItem subOrderItem : subOrderItems) {
            scanNumArray.add(subOrderItem.orderNum);
        }
        postObject.add("scan_num", scanNumArray);
        presenter.onSuccess(postObject.toString());
    }

    private void handleScanInput(String orderNum) {
        // Above 500 rows (from 501 on) nothing is added; a dialog offers to submit. The field is
        // not cleared in this branch.
        if (subOrderItems.size() > 500) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickConfirm();
                }
            };
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("您已经扫了%d个货物流水号!\r\n为保证数据及时同步，先提交一下吧!", subOrderItems.size()))
                    .setPositiveButton("提交", onClickListener)
                    .show();
        } else if (!TextUtils.isEmpty(orderNum)) {
            // Line breaks and tabs are removed anywhere in the code, then the ends are trimmed.
            // Example: "ABC\r\n" becomes "ABC".
            orderNum = orderNum.replace("\r", "");
            orderNum = orderNum.replace("\n", "");
            orderNum = orderNum.replace("\t", "");
            String finOrderNum = orderNum.trim();
            boolean isNewScan = true;
            // Linear exact-match search over the display list; a duplicate gives a text tip and an
            // error sound, and no row is added.
            for (SubOrderItem orderItem : subOrderItems) {
                if (TextUtils.equals(finOrderNum, orderItem.orderNum)) {
                    isNewScan = false;
                    break;
                }
            }
            if (isNewScan) {
                hasUnsavedScan = true;
                ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);
                mTVOrder.setText("");
                // Added to OR in scan order, then the display list is rebuilt from it. In reverse
                // sort, the new code therefore appears at index 0.
                OR.add(new SubOrderItem(finOrderNum));
                subOrderItems.clear();
                subOrderItems.addAll(OR);
                if(listSortType == listRevSort) {
                    Collections.reverse(subOrderItems);
                }
                scanAdapter.notifyDataSetChanged();
            } else {
                showTips("扫码重复了");
                MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
            }
            mTVOrder.setText("");
        }
    }

    @Override
    protected void focusOrderInput() {
        // Only scan mode takes focus and forces the soft keyboard hidden. Typing mode leaves focus
        // and the keyboard as they are.
        if (inputMode == inputScanMode) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    private void parseScanExtras(String extra) {
        try {
            // A missing "abn_data" arrives as an empty string and skips all parsing.
            if (!TextUtils.isEmpty(extra) && extra != null) {
                JSONObject jsonObject = new JSONObject(extra);
                if (jsonObject.has("od_link_ids")) {
                    JSONArray abnormalLinkIds = jsonObject.optJSONArray("od_link_ids");
                    // Appends to the existing ids and does not replace them.
                    for (int i = 0; i < abnormalLinkIds.length(); i++) {
                        abnormalOdLinkIds.add(abnormalLinkIds.optString(i));
                    }
                }
                if (jsonObject.has("op_type")) {
                    opType = jsonObject.optString("op_type");
                }
                if (jsonObject.has("abnormal_info")) {
                    abnormalType = jsonObject.optJSONObject("abnormal_info").optString("type");
                    assignCompanyId = jsonObject.optJSONObject("abnormal_info").optString("assign_company_id");
                    abnormalExpense = jsonObject.optJSONObject("abnormal_info").optString("abn_expense");
                    abnormalAddTime = jsonObject.optJSONObject("abnormal_info").optString("add_time");
                }
                if (jsonObject.has("app_ext_info")) {
                    JSONObject appExtInfoObject = jsonObject.optJSONObject("app_ext_info");
                    // Each key of app_ext_info must map to an object. Only its quantity and rmk
                    // are copied into appExtInfo under the same key.
                    Iterator keys = appExtInfoObject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        JsonObject appExt = new JsonObject();
                        appExt.addProperty("quantity", appExtInfoObject.optJSONObject(key).optString("quantity"));
                        appExt.addProperty("rmk", appExtInfoObject.optJSONObject(key).optString("rmk"));
                        appExtInfo.add(key, appExt);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class ScanSubOrderAdapter extends RecyclerView.Adapter<ScanSubOrderHolder> {

        private boolean showAbnormal;

        @Override
        public ScanSubOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScanSubOrderHolder(LayoutInflater.from(ScanInStorageActivity.this)
                    .inflate(R.layout.ass_list_item_scan_sub_order, parent, false));
        }

        @Override
        public void onBindViewHolder(final ScanSubOrderHolder holder, final int position) {
            // Every view is reset to its default first because holders are recycled. Otherwise a
            // row would keep another row's background, icon or error text.
            holder.orderNumView.setVisibility(View.VISIBLE);
            holder.errorReasonView.setVisibility(View.GONE);
            holder.actionNameView.setVisibility(View.GONE);
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_text_white));
            final SubOrderItem item = subOrderItems.get(position);
            holder.orderNumView.setText(item.orderNum);
            // The abnormal icon shows only before submission. A row with an abnormalId gets the
            // ass_color_fff1e3 background; a status of 0 or 2 then sets its own background.
            holder.abnormalIcon.setVisibility(isShowingResult ? View.GONE : View.VISIBLE); //未提交前显示异常按钮
            if (!isShowingResult && !TextUtils.isEmpty(item.abnormalId)) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
            }
            // Status st picks the icon: 0 and 2 also show the message when it is non-empty, 1
            // shows the success icon, and -1 shows the remove icon.
            if (item.st == 0) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fedddc));
                holder.actionIcon.setImageResource(R.mipmap.icon_scan_result_tip_not_order);
                if (!TextUtils.isEmpty(item.msg)) {
                    holder.errorReasonView.setVisibility(View.VISIBLE);
                    holder.errorReasonView.setText(item.msg);
                } else {
                    holder.errorReasonView.setVisibility(View.GONE);
                }
            } else if (item.st == 1) {
                holder.actionIcon.setImageResource(R.mipmap.icon_scan_result_tip_success);
            } else if (item.st == 2) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                holder.actionIcon.setImageResource(R.mipmap.icon_scan_result_tip_unload);
                if (!TextUtils.isEmpty(item.msg)) {
                    holder.errorReasonView.setVisibility(View.VISIBLE);
                    holder.errorReasonView.setText(item.msg);
                } else {
                    holder.errorReasonView.setVisibility(View.GONE);
                }
            } else if (item.st == -1) {//未提交时的移除
                holder.actionIcon.setImageResource(R.mipmap.ass_scan_remove);
            }

            holder.actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only st -1 rows can be removed. The captured position is the bound index;
                    // notifyDataSetChanged rebinds every row so the indices stay current. Example:
                    // in reverse sort with display [C, B, A], removing index 0 gives display [B,
                    // A] and OR [A, B].
                    if (item.st == -1) {
                        hasUnsavedScan = true;
                        subOrderItems.remove(position);
                        OR.clear();
                        OR.addAll(subOrderItems);
                        if(listSortType == listRevSort) {
                            Collections.reverse(OR);
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            holder.abnormalIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no abnormalId yet, the row index is stored for AbnormalCheck.onWarning
                    // and that one number is looked up. scan_type here comes only from unitType (0
                    // or 1), not from the input mode.
                    if (TextUtils.isEmpty(item.abnormalId)) {
                        abnormalItemPosition = position;
                        showProgressDialog("");
                        JsonObject postObject = new JsonObject();
                        if (unitType == 0) {
                            postObject.addProperty("scan_type", 0);
                        } else if (unitType == 1) {
                            postObject.addProperty("scan_type", 1);
                        }
                        JsonArray scanNumArray = new JsonArray();
                        scanNumArray.add(item.orderNum);
                        postObject.add("scan_num", scanNumArray);
                        abnormalCheckPresenter.request(postObject.toString());
                    } else {
                        // A row that already has an abnormalId opens the "abnormal/modify" route
                        // with that id and option_type 1.
                        Router.getInstance()
                                .build("abnormal/modify")
                                .withString("abnormal_id", item.abnormalId)
                                .withInt("option_type", 1)
                                .navigate();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return subOrderItems.size();
        }

        public void setShowAbnormal(boolean showAbnormal) {
            this.showAbnormal = showAbnormal;
            notifyDataSetChanged();
        }
    }

    private class ScanSubOrderHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        TextView orderNumView;
        TextView errorReasonView;
        TextView actionNameView;
        ImageView actionIcon;
        ImageView abnormalIcon;

        ScanSubOrderHolder(View itemView) {
            super(itemView);
            // Looks up each child view once when the holder is created, so binding does not search
            // the view tree again.
            itemLayout = itemView.findViewById(R.id.ll_item_scan_sub_order);
            orderNumView = itemView.findViewById(R.id.tv_order_num);
            errorReasonView = itemView.findViewById(R.id.tv_error_reason);
            actionNameView = itemView.findViewById(R.id.tv_action_name);
            actionIcon = itemView.findViewById(R.id.iv_action);
            abnormalIcon = itemView.findViewById(R.id.iv_scan_add_abnormal);
        }
    }

    /** Scanned entries in scan order; subOrderItems is the displayed copy. */
    final List<SubOrderItem> OR = new ArrayList<>();
    /**
     * Loaded from preferences in init and changed by the sort popup.
     */
    int listSortType = listPosSort;
    /**
     * Stored 0–3 code for the input mode pair; -1 means none has been saved yet.
     */
    int savedInputMode = -1;
    /** 1 allows only by order, 2 only by piece, 0 both. */
    int unitTypeLimit = 0;
    /** 1 when opened from another screen (extra "entryType"): back leaves without the stash prompt. */
    int entryType = 0;
    /**
     * True while the submission result is shown; it blocks input and hides the per-row abnormal
     * icon.
     */
    boolean isShowingResult = false;
    /**
     * Display index of the row whose abnormal lookup is in flight.
     */
    int abnormalItemPosition = -1;
    /**
     * Set by loadStashedOrders' success callback.
     */
    private boolean stashLoaded = false;
    /** The field's scanner burst is posted here; message 1000 reaches onDecodedText. */
    final ScanHandler scanHandler = messageHandler;
    /**
     * Created with the activity, so each row lookup reuses the same SummaryPresenter.
     */
    final AbnormalCheck abnormalCheckPresenter = new AbnormalCheck();

    public void initScanner() {
        // Read from the launching intent each time this runs; onBackPressed checks it.
        entryType = getIntent().getIntExtra("entryType", 0);
        if (!stashLoaded) {
            loadStashedOrders();
        }
        focusOrderInput();
    }

    public void setStashLoaded(boolean loaded) {
        stashLoaded = loaded;
    }

    @Override
    public void onDecodedText(String text) {
        onOrderScanned(text);
    }

    @Override
    public void onScanCode(String code) {
        onOrderScanned(code);
    }

    @Override
    protected void refreshScanView() {
        // Guards against being called before the views are bound, which would make focusOrderInput
        // dereference a null field.
        if (mTVOrder != null) {
            focusOrderInput();
        }
    }

    /** Looks the row's number up (Order/Scan/scanOrderInfo); a found order opens abnormal-create for that row. */
    class AbnormalCheck implements ScanOrderInfo.Listener {
        /**
         * Lookups are sent as JSON strings through request, and the answer returns to onWarning or
         * onError.
         */
        private final ScanOrderInfo.Callback2 summary = new SummaryPresenter(this);

        void request(String req) {
            summary.onSuccess(req);
        }

        @Override
        public void onWarning(ApiResponse response) {
            // Copies the pending row index into the inherited abnormalIndex before the base
            // handling runs, so that handling gets the row that was tapped.
            abnormalIndex = abnormalItemPosition;
            ScanInStorageActivity.super.onWarning(response);
        }

        @Override
        public void onError(ApiResponse response) {
            // A failed lookup only closes the progress dialog and shows the server message; the
            // row keeps no abnormalId.
            dismissProgressDialog();
            showCompatTips(response.getErrmsg(), 3);
        }
    }
}
