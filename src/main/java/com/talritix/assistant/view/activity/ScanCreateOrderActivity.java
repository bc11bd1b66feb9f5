/*
 * Runs a scan-to-create-order screen where waybill codes are scanned or typed, checked one by one,
 * listed, and then submitted in batches of up to 20. Startup loads the bill_scan_code setting,
 * whose value is a page URL handed to WebViewBridge; each code is sent to that page as a scanCo
 * call, and its ScanCallback appends the returned order to orderItems and its request JSON to
 * requestDataMap. Confirming copies requestDataMap into submitDataList, and submit and
 * handleSubmitResult alternate until every batch has been sent and marked as success or failure.
 * The list and request map can be stashed under key_create_order and are reloaded when the screen
 * opens.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.api.WebViewBridge;
import com.talritix.assistant.components.common.event.Record;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.components.common.tts.ScanFeedbackPlayer;
import com.talritix.assistant.components.settings.contract.GetSettingContract;
import com.talritix.assistant.components.settings.presenter.GetSettingPresenterImpl;
import com.talritix.assistant.receipt.contract.CoHandleByBatch;
import com.talritix.assistant.api.order.CoHandleBatchApi;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.presenter.scan.ItemPresenter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;

import app.route.annotation.RoutePath;
import app.util.task.BackgroundTask;
import app.util.task.BackgroundJob;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开单扫描
 *
 */
@RoutePath(path = "scan/createOrder")
public class ScanCreateOrderActivity extends ScanOpBaseActivity implements GetSettingContract.GetSettingView, CoHandleBatchApi.CoHandleBatchFailureListener {

    /**
     * Input modes: 0 means a hardware scanner types into mTVOrder, 1 means the user types by hand;
     * they are stored in preferences as 0 and 2, not 0 and 1.
     */
    private final int INPUT_TYPE_SCAN = 0;
    private final int INPUT_TYPE_MANUAL = 1;


    /**
     * 扫描结果成功
     */
    private final int RESULT_SUCCESS = 0;
    /**
     * 扫描结果失败
     */
    private final int RESULT_ERROR = 1;
    /**
     * 0 按单扫描，1 按单输入
     */
    private int inputType = 0;


    /**
     * In scan mode setInputMode passes true to setImpedeChildrenTouch on this frame, and in manual
     * mode it passes false.
     */
    @BindView(R.id.m_if_l_input)
    ImpedeFrameLayout mIFLInput;
    @BindView(R.id.m_tv_switch_input_type)
    TextView mTvSwitchInputType;

    @BindView(R.id.m_rv_content)
    RecyclerView mRvContent;

    @BindView(R.id.ll_scan_bottom)
    LinearLayout llScanBottom;
    @BindView(R.id.cb_scan_lock)
    CheckBox cbScanLock;
    @BindView(R.id.tv_confirm)
    TextView tvConfirmBtn;
    @BindView(R.id.ll_scan_result)
    LinearLayout llScanResult;
    @BindView(R.id.tv_scan_result_success_count)
    TextView tvScanResultSuccessCount;
    @BindView(R.id.tv_scan_result_error_count)
    TextView tvScanResultErrorCount;

    @BindView(R.id.tv_top_scan_count)
    TextView tvTopScanCount;

    @BindView(R.id.tv_top_order_num)
    TextView tvTopOrderNum;
    @BindView(R.id.tv_top_order_result)
    TextView tvTopOrderResult;

    /**
     * Receives both scanner bursts and typed text; in scan mode each change is debounced through
     * scanHandler, and in manual mode only the IME enter or done action submits it.
     */
    @BindView(R.id.m_tv_order)
    AutoCompleteTextView mTVOrder;
    /**
     * Built on the first tap of the mode switch and reused after that.
     */
    private PopupWindow switchPopup;

    private TextView tvScanByOrder;

    private TextView tvInputByOrder;
    private OrderItemAdapter orderItemAdapter;
    private GetSettingContract.GetSettingPresenter getSettingPresenter;
    /**
     * Receives each batch request from submit; the batch response is processed by
     * handleSubmitResult, which is reached from onMessage or onFailed.
     */
    private CoHandleByBatch.Callback2 subOrderSubmitPresenter;
    /**
     * Gets its page URL in onSuccess once the bill_scan_code setting arrives; requestOrderData and
     * the retry dialog send scanCo calls through it.
     */
    private WebViewBridge subOrderScanPresenter;



    /**
     * Set when a scan or a removal changes the list, and cleared by stashing, by a processed batch
     * result, or by the back prompt; onBackPressed offers to stash only while it is true.
     */
    private boolean dataChanged = false;

    /**
     * Rows shown by the adapter, in scan order; an order number appears at most once because the
     * scan callback rejects duplicates.
     */
    List<SubOrderItem> orderItems = new ArrayList<>();
    /**
     * Maps an order number to the JSON returned for it by the scan page; these objects are what
     * gets submitted, so rows with an error and no order number have no entry here.
     */
    HashMap<String, JSONObject> requestDataMap = new HashMap<>();//订单号和传参的
    /**
     * Flattened copy of requestDataMap built at confirm time; submit walks it by index.
     */
    private ArrayList<JSONObject> submitDataList = new ArrayList<>();

    private int scanSuccessCount = 0;  // 扫描成功条数
    private int scanErrorCount = 0;    // 扫描失败条数
    /**
     * Index of the next entry in submitDataList to send; after a batch it points just past that
     * batch.
     */
    private int submitIndex = 0;
    /**
     * Start index of the batch in flight, so handleSubmitResult marks only orders in [batchStart,
     * submitIndex).
     */
    private int batchStart = 0;

    /**
     * Cleaned code from the last request, reused by the retry button when the scan page reports an
     * error.
     */
    private String lastQrCode = "";

    // 扫码结果处理完后刷新列表并清空输入框
    private Handler refreshHandler = new Handler() {
        // Message 0 is sent after every scan result, whether it succeeded or not, so the list
        // refreshes and the input is cleared ready for the next code.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dataChanged = true;
                orderItemAdapter.notifyDataSetChanged();
                mTVOrder.setText("");
            }
        }
    };

    /**
     * Caches the row views of one list item so binding does not search the layout again.
     */
    private static class OrderItemHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView orderNumView;  // 子单号
        TextView errorReasonView;  // 错误原因
        ImageView addAbnormalView;  // 添加异常
        TextView actionNameView;  // 操作结果
        ImageView actionView;  // 删除或操作结果icon

        OrderItemHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item_scan_sub_order);
            orderNumView = itemView.findViewById(R.id.tv_order_num);
            errorReasonView = itemView.findViewById(R.id.tv_error_reason);
            addAbnormalView = itemView.findViewById(R.id.iv_scan_add_abnormal);
            actionNameView = itemView.findViewById(R.id.tv_action_name);
            actionView = itemView.findViewById(R.id.iv_action);
        }
    }

    /**
     * Renders orderItems; row colour and icon follow the item's st status and abnormal mark, and
     * tapping the icon removes the row.
     */
    private class OrderItemAdapter extends RecyclerView.Adapter<OrderItemHolder> {
        @Override
        public OrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderItemHolder(LayoutInflater.from(ScanCreateOrderActivity.this).inflate(R.layout.ass_list_item_scan_sub_order, parent, false));
        }

        @Override
        public void onBindViewHolder(final OrderItemHolder holder, final int position) {
            // Holders are recycled, so every visibility and the background are reset before the
            // item's own state is applied.
            holder.orderNumView.setVisibility(View.VISIBLE);
            holder.errorReasonView.setVisibility(View.GONE);
            holder.actionNameView.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.VISIBLE);
            holder.addAbnormalView.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundResource(android.R.color.white);

            final SubOrderItem item = orderItems.get(position);

            // 有异常标记并且不是结果页，更改背景色
            if (!isResultShown && !TextUtils.isEmpty(item.abnormalId)) {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
            }

            // 运单号填充
            holder.orderNumView.setText(item.orderNum);

            if (!TextUtils.isEmpty(item.errMsg)) {
                holder.errorReasonView.setVisibility(View.VISIBLE);
                holder.errorReasonView.setText(item.errMsg);
            } else {
                holder.errorReasonView.setVisibility(View.GONE);
            }

            // st 0 and 2 replace any abnormal-mark background, while 1 and -1 keep the white or
            // abnormal colour set above; other values keep the previous icon.
            if (item.st == 0) {  // 未开单
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fedddc));
                holder.actionView.setImageResource(R.mipmap.icon_scan_result_tip_not_order);
            } else if (item.st == 1) {  // 成功
                holder.actionView.setImageResource(R.mipmap.icon_scan_result_tip_success);
            } else if (item.st == 2) {  // 已卸货
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.ass_color_fff1e3));
                holder.actionView.setImageResource(R.mipmap.icon_scan_result_tip_unload);
            } else if (item.st == -1) {  // 未操作
                holder.actionView.setImageResource(R.mipmap.ass_scan_remove);
            }

            // The icon removes the row for every status, not only for unsubmitted rows, and also
            // drops its request payload so the order is not submitted.
            holder.actionView.setOnClickListener(view -> {
                dataChanged = true;
                // position is the one captured at bind time; notifyDataSetChanged rebinds every
                // row, so later taps use updated positions.
                orderItems.remove(position);
                if (requestDataMap.get(item.orderNum)!=null){
                    requestDataMap.remove(item.orderNum);
                }

                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return orderItems.size();
        }
    }

    // 请求扫码开单数据
    private void requestOrderData(String orderNum) {
        // Once 100 rows are listed, no more codes are accepted; the dialog only offers to submit
        // what is already scanned.
        if (orderItems.size() > 99) {
            dismissProgressDialog();
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("您已经扫了%d个货物流水号!\r\n为保证数据及时同步，先提交一下吧!", orderItems.size()))
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    })
                    .show();
            return;
        }
        // Empty input is ignored, and the progress dialog shown by the caller is closed.
        if (TextUtils.isEmpty(orderNum)) {
            dismissProgressDialog();
            return;
        }
        // Scanners may append CR, LF or tab; stripping them and trimming gives the code sent to
        // the page, for example " AB12\r\n" becomes "AB12".
        String qrCode = lastQrCode = orderNum.replace("\r", "").replace("\n", "").replace("\t", "").trim();
        // The reply comes back asynchronously through the ScanCallback registered in onSuccess,
        // which also closes the progress dialog.
        subOrderScanPresenter.callJs("scanCo", new JsonBuilder().put("qrcode", qrCode).toJsonString());
    }

    // 处理分批提交结果，列表展示
    private void handleSubmitResult(String data) {
        // Response rows are collected into order number to message; a later row with the same
        // order number overwrites an earlier one.
        HashMap<String, String> errorMap = new HashMap<>();

        tvTopOrderResult.setText("结果");
        isResultShown = true;

        try {
            JSONArray jsonArr = new JSONArray(data);
            for (int index = 0; index < jsonArr.length(); index++) {
                JSONObject jsonObj = jsonArr.optJSONObject(index);
                // Rows missing either order_num or msg are ignored, so their orders count as
                // successes below.
                if (jsonObj.has("order_num") && jsonObj.has("msg")) {
                    errorMap.put(jsonObj.optString("order_num"), jsonObj.optString("msg"));
                }
            }

            Set<String> errorOrderSet = errorMap.keySet();
            Set<String> batchOrderSet = new HashSet<>();
            // Only orders sent in this batch are updated, so rows from earlier batches keep their
            // results. For example, with 45 entries the second batch covers indices 20 to 39.
            for (int i = batchStart; i < submitIndex; i++) {
                batchOrderSet.add(submitDataList.get(i).optString("order_num"));
            }
            for (SubOrderItem e : orderItems) {
                if (!batchOrderSet.contains(e.orderNum)) {
                    continue;
                }
                // A result row counts as a failure only when its message is non-empty and is not
                // the literal text "null". Any other item of this batch, including one missing
                // from the response, is marked successful.
                if (errorOrderSet.contains(e.orderNum) && !TextUtils.isEmpty(errorMap.get(e.orderNum)) && !TextUtils.equals("null", errorMap.get(e.orderNum))) {
                    scanErrorCount++;
                    e.st = 0;
                    e.errMsg = errorMap.get(e.orderNum);
                } else {
                    e.st = 1;
                    scanSuccessCount++;
                }
            }

            orderItemAdapter.notifyDataSetChanged();


            llScanBottom.setVisibility(View.GONE);
            llScanResult.setVisibility(View.VISIBLE);

            tvScanResultSuccessCount.setText(String.format("成功：%d单", scanSuccessCount));
            tvScanResultErrorCount.setText(String.format("失败：%d单", scanErrorCount));


            // After a batch result the stash under key_create_order is deleted and dataChanged is
            // cleared, so backing out does not offer to stash rows that were already submitted.
            dataChanged = false;
            DBStashInfo.clearData("key_create_order");

            //继续提交接口
            if (submitIndex < submitDataList.size()) {
                // Chains the next batch. Each response triggers at most one further submit, so
                // batches go out one after another, never in parallel.
                submit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the progress dialog opened here stays up until the settings response arrives,
     * and the WebViewBridge has no page until then.
     */
    private void init() {
        initAppBar("开单扫描", true);
        tvTopScanCount.setVisibility(View.GONE);
        tvConfirmBtn.setText("提交开单");
        getSettingPresenter = new GetSettingPresenterImpl(this, this);
        subOrderSubmitPresenter = new ItemPresenter(this);
        subOrderScanPresenter = new WebViewBridge();

        showProgressDialog("");
        getSettingPresenter.load("bill_scan_code");

        orderItemAdapter = new OrderItemAdapter();
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutmanager);
        mRvContent.setAdapter(orderItemAdapter);

        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent event) {
                // IME_NULL is what a hardware enter key produces, and IME_ACTION_DONE comes from
                // the soft keyboard's done key; both send the current text.
                if (action == EditorInfo.IME_NULL || action == EditorInfo.IME_ACTION_DONE) {

                    onDecodedText(v.getText().toString());

                }
                // Returning true for every action keeps the editor from handling it further,
                // including moving focus.
                return true;
            }
        });

        mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In scan mode each keystroke cancels the pending message 1000 and schedules a new
                // one, so only the text as it stands 30 ms after the last change is decoded.
                if (inputType == INPUT_TYPE_SCAN) {
                    scanHandler.removeMessages(1000);

                    String orderNum = mTVOrder.getText().toString();
                    if (!orderNum.isEmpty()) {
                        Message message = scanHandler.obtainMessage(1000);
                        message.obj = orderNum;
                        // For example, a scanner typing "AB12" quickly triggers one decode of
                        // "AB12", not four partial ones.
                        scanHandler.sendMessageDelayed(message, 30);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Restores the lock checkbox from preferences; setupScanLockListener is attached after
        // init, so restoring it here does not show the lock tips.
        cbScanLock.setChecked(PreferenceStore.getBoolean("152e071200d0435c",
                "1c71c79b98cf91bb", false, new int[0]));

        // A stored 0 selects scan and 2 selects manual; any other stored value leaves inputType at
        // its initial 0, and a missing value (-1) also gives scan.
        savedInputType = PreferenceStore.getInt("152e071200d0435c", "key_create_order", -1, new int[0]);
        if (savedInputType != -1) {
            switch (savedInputType) {
                case 0:
                    inputType = INPUT_TYPE_SCAN;
                    break;

                case 2:
                    inputType = INPUT_TYPE_MANUAL;
                    break;

            }

            setInputMode(inputType);

        } else {
            setInputMode(INPUT_TYPE_SCAN);
        }

    }

    /**
     * 切换按单扫描或按单输入
     *
     * @param mode
     */
    private void setInputMode(int mode) {

        // Focusing and clearing the field first means leftover text from the other mode is never
        // decoded.
        mTVOrder.requestFocus();
        mTVOrder.setText("");

        // Any mode other than INPUT_TYPE_SCAN becomes manual, and the choice is saved as 0 or 2 so
        // the next launch reopens in the same mode.
        inputType = (mode == INPUT_TYPE_SCAN) ? INPUT_TYPE_SCAN : INPUT_TYPE_MANUAL;

        if (inputType == INPUT_TYPE_SCAN) {
            savedInputType = 0;
        } else if (inputType == INPUT_TYPE_MANUAL) {
            savedInputType = 2;
        }
        PreferenceStore.putInt("152e071200d0435c", "key_create_order", savedInputType, new int[0]);

        mTVOrder.setHint(String.format("请%s运单号", (inputType == INPUT_TYPE_SCAN) ? "扫描" : "输入"));
        mTvSwitchInputType.setText(String.format("按单%s", (inputType == INPUT_TYPE_SCAN) ? "扫描" : "输入"));

        if (inputType == INPUT_TYPE_SCAN) {

            // Scan mode passes true to setImpedeChildrenTouch on the input frame and hides the
            // soft keyboard, so only scanner input is expected.
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0);
            }

        } else {

            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Manual mode releases the touch block and toggles the soft keyboard so the user
                // can type.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

        tvTopOrderNum.setText("运单号");
    }

    // 调用分批提交接口
    private void submit() {
        // Sends the next slice of submitDataList starting at submitIndex and advances submitIndex
        // past it; batchStart records where the slice began.
        try {
            showProgressDialog("提交中");

            // 调用分批提交接口 传参
            JSONObject request = new JSONObject();
            JSONArray array = new JSONArray();

            batchStart = submitIndex;
            for (int i = submitIndex; i < submitDataList.size(); i++) {
                array.put(submitDataList.get(i));
                submitIndex++;
                //每组 20 条
                if (submitIndex % 20 == 0) {
                    break;
                }

            }

            // The request body is {"app_scan_co": true, "imp_infos": [...]} and is handed to
            // subOrderSubmitPresenter as a string.
            request.put("app_scan_co", true);
            request.put("imp_infos", array);

            // 调分批提交接口
            subOrderSubmitPresenter.onSuccess(request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupScanLockListener() {
        // Persists the lock state; onClickConfirmResult reads it to decide whether the page closes
        // after results are confirmed.
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceStore.put("152e071200d0435c", "1c71c79b98cf91bb", Boolean.valueOf(isChecked), new int[0]);
            if (isChecked) {
                showTips("已锁定当前页！扫描完成后会回到扫描页！");
            } else {
                showTips("已取消锁定！扫描完成后将关闭扫描页！");
            }
        });
    }

    @Override
    public void onDecodedText(String trackNum) {
        // Clearing the field after the request means a following scanner burst starts from empty
        // text.
        showProgressDialog("运单数据获取中");
        requestOrderData(trackNum);
        mTVOrder.setText("");
    }

    @Override
    public void onScanCode(String qr_code) {
        // Camera or scanner codes arrive here without going through the text field, so there is
        // nothing to clear.
        showProgressDialog("运单数据获取中");
        requestOrderData(qr_code);
    }

    @Override
    public void onFailure(ApiResponse response) {

        // Failing to load the settings leaves no scan page, so the screen closes.
        dismissProgressDialog();
        showCompatTips("网络不稳定，请稍后重试", 3);

        finish();
    }

    @Override
    public void onSuccess(ApiResponse response) {

        dismissProgressDialog();
        try {
            // Expects {"bill_scan_code": {"value": url}}; an empty url or a missing bill_scan_code
            // closes the screen, because scans cannot be checked without the page.
            JSONObject jsonData = new JSONObject(response.getData());
            if (jsonData.has("bill_scan_code")) {
                jsonData = jsonData.optJSONObject("bill_scan_code");
                if (jsonData.has("value")) {
                    String url = jsonData.optString("value");
                    if (!TextUtils.isEmpty(url)) {
                        subOrderScanPresenter.init(this, url, new WebViewBridge.ScanCallback() {
                            @Override
                            public void onScanResult(String code, int resultCode, String message, String data) {
                                //扫码返回
                                dismissProgressDialog();

                                // On success the returned order_num is checked against the list;
                                // an order already listed only triggers the duplicate warning and
                                // is not added again.
                                if (resultCode == RESULT_SUCCESS) { //成功

                                    ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);

                                    try {
                                        JSONObject jsonData = new JSONObject(data);
                                        String order = "";
                                        if (jsonData.has("order_num")) {
                                            order = jsonData.optString("order_num");
                                        }
                                        boolean isOrderNotExist = true;
                                        for (SubOrderItem item : orderItems) {
                                            if (TextUtils.equals(order, item.orderNum)) {
                                                isOrderNotExist = false;
                                                break;
                                            }
                                        }
                                        if (isOrderNotExist) {
                                            // A success reply without order_num still adds a row,
                                            // showing the scanned code and the page's message, but
                                            // with no request payload, so that row is never
                                            // submitted.
                                            if (!TextUtils.isEmpty(order)) {

                                                requestDataMap.put(order, jsonData);

                                                orderItems.add(new SubOrderItem(order));
                                            } else {
                                                SubOrderItem item = new SubOrderItem();
                                                item.orderNum = code;
                                                item.errMsg = message;
                                                orderItems.add(item);
                                            }
                                        } else {
                                            showTips("扫码重复了");
                                            MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else if (resultCode == RESULT_ERROR) { //出错

                                    // On an error reply the user may retry the same code; the
                                    // retry resends lastQrCode directly and skips
                                    // requestOrderData's 100-row limit and its cleaning.
                                    MessagePopup.getInstance().show("错误了", R.raw.error_msg);

                                    new DialogHelper(ScanCreateOrderActivity.this)
                                            .setTitle("获取失败是否重试")
                                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    showProgressDialog("运单数据获取中");
                                                    subOrderScanPresenter.callJs("scanCo",
                                                            new JsonBuilder().put("qrcode", lastQrCode).toJsonString());
                                                }
                                            })
                                            .setNeutralButton("取消", null)
                                            .show();

                                } else {  // 其他结果弹提示
                                    // Any resultCode other than 0 or 1 only plays the error sound
                                    // and shows the page's message.
                                    MessagePopup.getInstance().show("错误了", R.raw.error_msg);
                                    showTips(message);
                                }
                                // Sent for every result, including failures and duplicates, which
                                // also sets dataChanged.
                                refreshHandler.sendEmptyMessage(0);
                            }
                        });

                    } else {
                        showCompatTips("扫码开单获取设置信息失败", 3);

                        finish();
                    }
                }
            } else {
                showCompatTips("扫码开单获取设置信息失败", 3);

                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadStashedOrders() {

        // Rebuilds the list and request map from the key_create_order stash off the main thread,
        // then appends the rows on the main thread.
        BackgroundTask.execute(new BackgroundJob<Object, List<SubOrderItem>>(null) {
            @Override
            public void onPostExecute(Object p, List<SubOrderItem> result) {
                // Marks loading done even when nothing was stored, so initScanner does not start
                // another load.
                ScanCreateOrderActivity.this.setLoadFinished(true);
                if (result != null) {
                    ScanCreateOrderActivity.this.orderItems.addAll(result);
                    orderItemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public List<SubOrderItem> doInBackground(Object p) {

                List<SubOrderItem> data = new ArrayList<>();

                // The map is cleared and refilled in the background job, while orderItems is only
                // changed in onPostExecute.
                requestDataMap.clear();

                try {
                    DBStashInfo info = DBStashInfo.getLocalData("key_create_order");
                    if (info != null && info.value != null) {
                        JSONObject jsonData = new JSONObject(info.value);
                        JSONArray showJsonArr = new JSONArray();
                        JSONArray reqJsonArr = new JSONArray();

                        // A missing show_data or req_data key leaves an empty array, so a partial
                        // stash restores only the half that exists.
                        if (jsonData.has("show_data")) {  // 展示用的列表数据
                            showJsonArr = jsonData.optJSONArray("show_data");
                        }

                        if (jsonData.has("req_data")) {  // 传参用的列表数据
                            reqJsonArr = jsonData.optJSONArray("req_data");
                        }

                        for (int i = 0; i < showJsonArr.length(); i++) {
                            SubOrderItem item = new SubOrderItem();
                            item.fromJSON(showJsonArr.optString(i));
                            data.add(item);
                        }

                        for (int i = 0; i < reqJsonArr.length(); i++) {
                            // Each req_data entry is a {"key": orderNumber, "value": requestJson}
                            // pair, the format onClickStash writes.
                            requestDataMap.put(reqJsonArr.optJSONObject(i).optString("key"), reqJsonArr.optJSONObject(i).optJSONObject("value"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return data;
            }
        });
    }


    @Override
    public void onFailed(ApiResponse response) {  // 分批提交接口 错误回调
        // A failure with no data shows the server's error message; a failure that carries data is
        // treated as a per-order result list, like onMessage.
        dismissProgressDialog();
        if (TextUtils.isEmpty(response.getData())) {
            showCompatTips(response.getErrmsg(), 3);
        } else {  // 处理单据处理结果  列表展示
            handleSubmitResult(response.getData());
        }
    }

    @Override
    protected void refreshScanView() {
        // Only scan mode is reset here: focus and an empty field keep the scanner target ready,
        // and the soft keyboard stays hidden.
        if (inputType == INPUT_TYPE_SCAN) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }


    @Override
    public void onBackPressed() {
        // pageType 1 leaves at once, without offering to stash.
        if (pageType == 1) {
            super.onBackPressed();

        } else {
            // A prompt appears only when the list changed since the last stash or result; with no
            // rows left, the old stash is deleted and the screen closes.
            if (dataChanged) {
                if (orderItems.size() > 0) {
                    new DialogHelper(this)
                            .setTitle("温馨提示")
                            .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                            .setPositiveButton("暂存数据", (dialogInterface, i) -> BackgroundTask.execute(new SaveCreateOrderTask(this, null)))
                            .setNeutralButton("清空暂存", (dialogInterface, i) -> BackgroundTask.execute(new ClearCreateOrderTask(this, null))).show();
                } else {
                    DBStashInfo.clearData("key_create_order");
                    super.onBackPressed();
                }
                // Cleared even though the dialog is still open, so a second back press leaves
                // without prompting.
                dataChanged = false;
            } else {
                super.onBackPressed();
            }
        }
    }

    @OnClick({R.id.tv_confirm})
    //调取分批提交接口
    void onClickConfirm() {
        // Submitting needs at least one listed row; rows with no request payload are skipped
        // because only requestDataMap values are sent.
        if (orderItems.isEmpty()) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
            return;
        }

        // 分批提交  准备传参
        for (String key : requestDataMap.keySet()) {
            // Values are appended in HashMap iteration order, not scan order, and are added to
            // whatever submitDataList already holds.
            submitDataList.add(requestDataMap.get(key));
        }

        // 调用分批提交接口
        submit();
    }

    @OnClick({R.id.tv_confirm_result})
    void onClickConfirmResult() {
        DBStashInfo.clearData("key_in_storage");

        // Resets every list, counter and index so the next confirm starts a new submission from
        // index 0.
        requestDataMap.clear();
        submitDataList.clear();
        //清空扫码列表
        orderItems.clear();
        orderItemAdapter.notifyDataSetChanged();

        //扫码成功/失败条数清空
        scanSuccessCount = 0;
        scanErrorCount = 0;

        submitIndex = 0;

        //状态切换，移除异常区块
        llScanBottom.setVisibility(View.VISIBLE);
        llScanResult.setVisibility(View.GONE);
        tvScanResultSuccessCount.setText("成功：0单");
        tvScanResultErrorCount.setText("失败：0单");
        tvTopOrderResult.setText("移除");
        isResultShown = false;

        // 未锁定时关闭页面
        if (!cbScanLock.isChecked()) {
            // If the page is not locked it closes after the results are acknowledged; if it is
            // locked it stays open for a new round of scans.
            finish();
        }
    }

    @OnClick(R.id.tv_stash)
    void onClickStash() {
        // Stashing needs at least one row; it writes the same show_data and req_data layout that
        // loadStashedOrders reads.
        if (orderItems.isEmpty()) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
            return;
        }

        // Cleared before the background write finishes, so back no longer prompts even while the
        // save is running.
        dataChanged = false;

        BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
            @Override
            public void onPostExecute(Object p, Object result) {
                ScanCreateOrderActivity.this.showTips("暂存成功");
            }

            @Override
            public Object doInBackground(Object p) {

                JSONObject data = new JSONObject();
                JSONArray showJsonArr = new JSONArray();  // 列表展示用
                JSONArray reqJsonArr = new JSONArray();  // 传参用

                // show_data keeps each row's display state, and req_data keeps the payloads keyed
                // by order number, so the restored rows can still be submitted.
                for (SubOrderItem item : orderItems) {
                    showJsonArr.put(item.toJSONObject());
                }

                for (String key : requestDataMap.keySet()) {
                    JSONObject tmp = new JSONObject();
                    try {
                        tmp.put("key", key);
                        tmp.put("value", requestDataMap.get(key));
                        reqJsonArr.put(tmp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    data.put("show_data", showJsonArr);
                    data.put("req_data", reqJsonArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Stored under key_create_order, replacing any earlier stash for this screen.
                DBStashInfo.saveLocalData("key_create_order", data.toString());
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before init, which configures them, and the bus listener is
        // registered before stashed rows can arrive.
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.ass_activity_scan_sub_order);

        ButterKnife.bind(ScanCreateOrderActivity.this);

        RxBus.getDefault().register(scanEventListener, new Class[]{Record.class});

        init();
        setupScanLockListener();
        // Reads entryType into pageType and then starts the stash load.
        initScanner();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so events stop reaching this
        // destroyed screen.
        RxBus.getDefault().unregister(scanEventListener);
    }

    private RxBus.OnEventListener scanEventListener = new RxBus.OnEventListener() {

        @Override
        public void onEvent(Object o) {
            // A Record event marks one row as abnormal: its type is used as the row index and its
            // name becomes abnormalId, which colours the row until results are shown.
            if (o instanceof Record) {
                Record it = (Record) o;
                orderItems.get(it.type).abnormalId = it.name;
                orderItemAdapter.notifyDataSetChanged();
            }
        }
    };


    @OnClick(R.id.m_tv_switch_input_type)
    void switchInputType() {
        // The popup is built once; both choices call setInputMode and then dismiss it.
        if (switchPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.ass_layout_popup_scan_sub_order, null);
            tvScanByOrder = contentView.findViewById(R.id.item_scan_by_order);
            tvInputByOrder = contentView.findViewById(R.id.item_input_by_order);

            tvScanByOrder.setText("按单扫描");
            tvInputByOrder.setText("按单输入");

            tvScanByOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(INPUT_TYPE_SCAN);
                    switchPopup.dismiss();
                }
            });

            tvInputByOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(INPUT_TYPE_MANUAL);
                    switchPopup.dismiss();
                }
            });

            // The popup takes focus, and together with a background drawable and
            // outside-touchable, a tap outside it closes it.
            switchPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            switchPopup.setTouchable(true);
            switchPopup.setOutsideTouchable(true);

            switchPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        switchPopup.showAsDropDown(mTvSwitchInputType);
    }

    @Override
    public void onMessage(String message) {
        // The batch response arrives as a message string; closing the dialog first lets
        // handleSubmitResult reopen it through submit when more batches remain.
        dismissProgressDialog();
        handleSubmitResult(message);
    }

    @NonNull
    @Override
    public Activity getActivity() {
        // Provides this screen as the Activity for the GetSettingView contract.
        return this;
    }

    /**
     * True once a batch result is shown; it switches the last column to results and stops the
     * abnormal-row highlight.
     */
    boolean isResultShown = false;
    /**
     * Persisted form of the input mode: 0 for scan, 2 for manual, and -1 before anything is
     * loaded.
     */
    int savedInputType = -1;
    /** 1 when opened from another screen (extra "entryType"): back leaves without the stash prompt. */
    int pageType = 0;
    /**
     * Guards loadStashedOrders so the stash is appended only once per instance.
     */
    private boolean stashLoaded = false;
    /** The field's scanner burst is posted here; message 1000 reaches onDecodedText. */
    final ScanHandler scanHandler = messageHandler;

    /**
     * Runs last in onCreate, after init has set up the adapter that the loaded rows are shown
     * through.
     */
    private void initScanner() {
        pageType = getIntent().getIntExtra("entryType", 0);
        if (!stashLoaded) {
            loadStashedOrders();
        }
    }

    /**
     * Called from the stash loader's onPostExecute on the main thread.
     */
    void setLoadFinished(boolean loaded) {
        stashLoaded = loaded;
    }
}
