/*
 * Collects query or waybill numbers from a hardware scanner or from typed input, submits them in
 * one request for one of four payment-goods operations chosen by pageType, and passes the link ids
 * of the numbers that passed to PaymentGoodsConfirmActivity. The scanned entries live in
 * receiptNums. The inner ReceiptAdapter draws them, submit builds the request from them, and
 * onCoDeliveryScanned matches the response back onto them. The submitted flag switches the screen
 * between collecting mode, where input is accepted and rows can be removed, and result mode, where
 * input is dropped and rows show their status. Unsent lists can be stashed in DBStashInfo under
 * the pageType key and read back by loadStashedData.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.talritix.assistant.R.drawable;
import com.talritix.assistant.R.id;
import com.talritix.assistant.R.layout;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.components.common.tts.ScanFeedbackPlayer;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.ScanCoDeliveryResponse;
import com.talritix.assistant.model.entity.pda.ScanReceiptData;
import com.talritix.assistant.model.entity.waybill.BackFinish;
import com.talritix.assistant.presenter.scan.StatusPresenter;
import com.talritix.assistant.receipt.contract.ScanCoDelivery;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.util.PlateNumberUtils;
import app.util.task.BackgroundTask;
import app.util.task.BackgroundJob;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 扫码处理货款（回收、汇款、到账、发放）
 */
public class ScanPaymentGoodsActivity extends ScanOpBaseActivity implements ScanCoDelivery.Listener, RxBus.OnEventListener {

    public static String receiptType = "rcp_receipt";
    public static String sendType = "rcp_send";
    public static String receiveType = "rcp_receive";
    public static String grantType = "rcp_grant";

    /**
     * Compared against payment_goods_recycle, payment_goods_remittance, payment_goods_to_account
     * and payment_goods_grant. It picks the title, the button labels, the request type and the
     * stash and preference key. A null value makes every switch on it throw, so the page must be
     * opened with a pageType.
     */
    private String pageType; // 页面类型
    private final int scanByOrderMode = 0;     // 按单扫描
    private final int inputByOrderMode = 1;    // 按单输入
    /**
     * The starting value is replaced in init by the mode saved in PreferenceStore.
     */
    private int inputMode = scanByOrderMode; //输入方式

    /**
     * Set by every add or removal of a row, and cleared by a successful submit or a stash.
     * onBackPressed uses it to decide whether to offer stashing.
     */
    private boolean hasUnsavedChanges = false; //是否有未暂存的修改
    /**
     * True from a successful response until resetScanState. While it is true, new input is
     * discarded, the confirm button opens the confirm page instead of submitting again, and row
     * icons show pass or fail instead of a remove action.
     */
    private boolean submitted = false;
    @BindView(R.id.ll_list_top)
    LinearLayout llListTop;
    @BindView(R.id.tv_top_order_result)
    TextView tvTopOrderResult;
    @BindView(R.id.tv_top_scan_count)
    TextView tvTopScanCount;
    @BindView(R.id.m_tv_confirm_btn)
    TextView mTvConfirmBtn;
    @BindView(R.id.tv_p_orderNumber)
    AutoCompleteTextView mTVOrder;
    @BindView(R.id.m_tv_switch_input_type)
    TextView mTvSwitchInputType;
    @BindView(R.id.m_rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.m_i_fl_input)
    ImpedeFrameLayout mIFLInput;

    /**
     * handleScanInput keeps this list to at most 200 entries and free of duplicate numbers. Its
     * order is the display order and the order of scan_num in the request.
     */
    private List<ScanReceiptData.ReceiptNums> receiptNums = new ArrayList<>(); // 已扫描的单号列表
    /**
     * Replaced by the parsed data of each successful response, and only read inside
     * onCoDeliveryScanned.
     */
    private ArrayList<ScanCoDeliveryResponse> scanResponses = new ArrayList<>(); // 上次提交返回的响应条目
    private ReceiptAdapter receiptAdapter;
    private PopupWindow switchPopup;

    private TextView scanByOrderView;
    private TextView inputByOrderView;

    private ScanCoDelivery.Callback2 presenter;
    /**
     * Built in onCoDeliveryScanned as {"link_ids":[...]} and passed as a string to the confirm
     * page. Both this field and linkIdArray are null until the first successful response, which is
     * also when submitted becomes true.
     */
    JsonObject resultJson;
    /**
     * Holds the linkId of every response entry that matched a scanned number and had no
     * failedReason.
     */
    JsonArray linkIdArray;

    /**
     * 启动
     *
     * @param context  上下文
     * @param pageType 页面类型
     */
    public static void start(Context context, String pageType) {
        // pageType is put into a nested Bundle stored under default_bundle_key rather than
        // directly in the intent extras.
        Intent intent = new Intent(context, ScanPaymentGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pageType", pageType);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    /**
     * Has three outcomes. An empty list shows a reminder. A list that has not been submitted is
     * sent through submit(). A submitted list goes on to the confirm page, with a question first
     * when some numbers failed.
     */
    @OnClick(R.id.m_tv_confirm_btn)
    void onClickConfirm() {

        if (receiptNums.isEmpty()) {

            // For example, in scan mode this builds 请先扫描查单号/运单号, and in typing mode 请先输入查单号/运单号.
            String message = String.format("请先%s查单号/运单号", inputMode == scanByOrderMode ? "扫描" : "输入");

            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(message)
                    .setPositiveButton("我知道了", null)
                    .show();

        } else {

            if (submitted) {

                // 部分运单有问题时，询问是否继续处理没有问题的运单
                if (linkIdArray.size() < receiptNums.size()) {

                    // For example, if 5 numbers were scanned and 3 came back with link ids, 3 < 5,
                    // so the user must agree to go on with the 3 good ones only.
                    String message;

                    switch (pageType) {

                        case "payment_goods_recycle":
                            message = "继续回收只能回收没有问题的运单，是否继续？";
                            break;
                        case "payment_goods_remittance":
                            message = "继续汇款只能汇款没有问题的运单，是否继续？";
                            break;
                        case "payment_goods_to_account":
                            message = "继续到账只能到账没有问题的运单，是否继续？";
                            break;
                        case "payment_goods_grant":
                            message = "继续发放只能发放没有问题的运单，是否继续？";
                            break;

                        default:
                            message = "继续只能发放没有问题的运单，是否继续？";
                            break;
                    }

                    new DialogHelper(this)
                            .setMessage(message)
                            .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirm page gets only the link_ids payload built in
                                    // onCoDeliveryScanned, not the raw scanned numbers. The state is reset
                                    // afterwards, so returning here starts an empty scan session.
                                    PaymentGoodsConfirmActivity.start(ScanPaymentGoodsActivity.this, resultJson.toString(), pageType);
                                    resetScanState();
                                }
                            })
                            .setNeutralButton("取消", null)
                            .show();

                } else {
                    // Reached when every scanned number has a link id, so the list is forwarded
                    // without asking.
                    PaymentGoodsConfirmActivity.start(ScanPaymentGoodsActivity.this, resultJson.toString(), pageType);
                    resetScanState();
                }

            } else {
                submit();
            }
        }
    }

    @OnClick(R.id.m_tv_switch_input_type)
    void switchInputType() {

        // The popup and its two items are built on the first click and reused afterwards. Their
        // listeners therefore refer to the switchPopup field, which is assigned further down
        // before any item can be clicked.
        if (switchPopup == null) {

            View view = LayoutInflater.from(this).inflate(layout.ass_layout_popup_scan_sub_order, null);
            scanByOrderView = (TextView) view.findViewById(id.item_scan_by_order);
            inputByOrderView = (TextView) view.findViewById(id.item_input_by_order);

            scanByOrderView.setText("按单扫描");
            inputByOrderView.setText("按单输入");

            scanByOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 切换到按单扫描
                    switchInputMode(scanByOrderMode);
                    switchPopup.dismiss();

                }
            });

            inputByOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 切换到按单输入
                    switchInputMode(inputByOrderMode);
                    switchPopup.dismiss();
                }
            });

            switchPopup = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            switchPopup.setTouchable(true);
            switchPopup.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so that a touch outside
            // the popup dismisses it.
            switchPopup.setBackgroundDrawable(new BitmapDrawable());
        }

        // Shown each time below the switch label that was tapped.
        switchPopup.showAsDropDown(mTvSwitchInputType);
    }


    @Override
    public void onEvent(Object event) {
        // Only BackFinish events arrive here, because registerEventBus subscribes to that class
        // alone. Any other object is ignored.
        if (event instanceof BackFinish) {
            finish(); // 结束当前页面
        }
    }

    @Override
    @NonNull
    public Activity getActivity() {
        return this;
    }

    /**
     * Caches the row views found by id, so binding does not search the layout again.
     */
    private class ReceiptViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;
        TextView orderNumView;
        TextView errorReasonView;
        TextView scanCountView;
        TextView actionNameView;
        ImageView actionIconView;

        ReceiptViewHolder(View view) {
            super(view);
            llItem = (LinearLayout) view.findViewById(id.ll_item_scan_sub_order);
            orderNumView = (TextView) view.findViewById(id.tv_order_num);
            errorReasonView = (TextView) view.findViewById(id.tv_error_reason);
            scanCountView = (TextView) view.findViewById(id.tv_scan_count);
            actionNameView = (TextView) view.findViewById(id.tv_action_name);
            actionIconView = (ImageView) view.findViewById(id.iv_action);
        }
    }

    private class ReceiptAdapter extends RecyclerView.Adapter<ReceiptViewHolder> {

        ReceiptAdapter() {
        }

        @Override
        public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReceiptViewHolder(LayoutInflater.from(ScanPaymentGoodsActivity.this).inflate(layout.ass_list_item_scan_sub_order, parent, false));
        }

        /**
         * Every row first resets the visibility and background of all its views. Holders are
         * recycled, and a reused holder may still show the error text or icon of an earlier row.
         */
        @Override
        public void onBindViewHolder(@NonNull ReceiptViewHolder holder, final int position) {

            holder.orderNumView.setVisibility(View.VISIBLE);
            holder.errorReasonView.setVisibility(View.GONE);
            holder.actionNameView.setVisibility(View.GONE);
            holder.actionIconView.setVisibility(View.VISIBLE);
            holder.llItem.setBackgroundResource(android.R.color.white);

            final ScanReceiptData.ReceiptNums receipt = receiptNums.get(position);
            holder.orderNumView.setText(receipt.num);
            holder.scanCountView.setVisibility(View.GONE);

            // 操作列
            if (submitted) {

                // A row with a non-empty msg failed in the last response and gets the failure
                // icon. Rows without msg get the success icon.
                if (!TextUtils.isEmpty(receipt.msg)) { //错误原因
                    holder.actionIconView.setImageResource(drawable.icon_scan_result_tip_not_order);
                } else { // 正确
                    holder.actionIconView.setImageResource(drawable.icon_scan_result_tip_success);
                }

            } else {
                // Before submission the icon acts as a delete button for the row.
                holder.actionIconView.setImageResource(drawable.ass_scan_remove);
            }

            // 错误原因
            if (!TextUtils.isEmpty(receipt.msg)) {
                holder.errorReasonView.setVisibility(View.VISIBLE);
                holder.errorReasonView.setText(receipt.msg);
            }

            // After submission, a tap on a failed row's icon shows its reason in a dialog, and
            // taps on passed rows do nothing. Before submission, a tap removes the row. position
            // is the one captured at bind time, and notifyDataSetChanged rebinds every row so the
            // captured positions are renewed after each removal.
            holder.actionIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (submitted) {

                        if (!TextUtils.isEmpty(receipt.msg)) {
                            new DialogHelper(ScanPaymentGoodsActivity.this).setMessage(receipt.msg).setPositiveButton("确定", null).show();
                        }
                    } else {
                        hasUnsavedChanges = true;
                        receiptNums.remove(position);
                        ReceiptAdapter.this.notifyDataSetChanged();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return receiptNums.size();
        }
    }

    /**
     * The views are bound before init, because init configures them. readPageType also runs before
     * init, because init switches on pageType.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.ass_activity_scan_sub_order);
        ButterKnife.bind(this);
        registerEventBus();
        readPageType();
        init();
        initData();

    }

    /**
     * Unregisters from RxBus, matching the registration made in onCreate.
     */
    @Override protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * In scan mode this refocuses and empties the input field and keeps the soft keyboard hidden.
     * Typing mode is left as it is, so text being typed is not wiped.
     */
    @Override protected void refreshScanView() {

        if (inputMode == scanByOrderMode) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    private void readPageType() {
        pageType = getBundle().getString("pageType");
    }

    /**
     * 注册事件
     */
    private void registerEventBus() {
        RxBus.getDefault().register(this,
                new Class[]{BackFinish.class});
    }

    /**
     * 初始化
     */
    private void init() {

        llListTop.setVisibility(View.VISIBLE);
        tvTopScanCount.setVisibility(View.GONE);

        // The presenter is given this activity, which implements ScanCoDelivery.Listener. submit
        // hands the request body to it.
        presenter = new StatusPresenter(this);

        // A pageType outside the four known values leaves the title and the button text unset
        // here.
        switch (pageType) {

            case "payment_goods_remittance":
                initAppBar("货款汇款", true);
                mTvConfirmBtn.setText("货款汇款");
                break;

            case "payment_goods_to_account":
                initAppBar("货款到账", true);
                mTvConfirmBtn.setText("货款到账");
                break;

            case "payment_goods_recycle":
                initAppBar("货款回收", true);
                mTvConfirmBtn.setText("货款回收");
                break;

            case "payment_goods_grant":
                initAppBar("货款发放", true);
                mTvConfirmBtn.setText("货款发放");
                break;
        }

        // 配置RecyclerView
        receiptAdapter = new ReceiptAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(receiptAdapter);

        // IME_NULL is the action reported for a hardware Enter key, such as the one sent by a
        // scanner wedge. IME_ACTION_DONE comes from the soft keyboard. Returning true consumes
        // every action, including those that are not handled.
        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    onDecodedText(v.getText().toString());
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

                // This debounce applies only in scan mode. Each change cancels the pending message
                // 1000 and posts a new one carrying the whole current text after 30 ms. A burst of
                // scanner characters therefore leaves a single message holding the complete code,
                // sent 30 ms after the last character.
                if (inputMode == scanByOrderMode) {

                    messageHandler.removeMessages(1000);

                    String msg = mTVOrder.getText().toString();

                    if (!msg.isEmpty()) {
                        Message message = messageHandler.obtainMessage(1000);
                        message.obj = msg;
                        messageHandler.sendMessageDelayed(message, 30);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Restores the saved input mode, with 0 (scan mode) as the default. It is applied through
        // switchInputMode so that the hint, the label and the keyboard all match the mode.
        inputMode = PreferenceStore.getInt("152e071200d0435c", "key_in_storage", 0);
        switchInputMode(inputMode);
    }

    /**
     * 切换输入类型
     *
     * @param mode 方式
     */
    private void switchInputMode(int mode) {

        mTVOrder.requestFocus(); // 输入框获得焦点
        mTVOrder.setText(""); // 清空输入框

        this.inputMode = mode;

        // Stores the chosen mode under the pageType key of the same preference group.
        PreferenceStore.putInt("152e071200d0435c", pageType, inputMode);
        // For example, scan mode gives the hint 请扫描查单号/运单号.
        mTVOrder.setHint(String.format("请%s查单号/运单号", inputMode == scanByOrderMode ? "扫描" : "输入"));
        // The label names the mode now in use: 按单扫描 or 按单输入.
        mTvSwitchInputType.setText(String.format("按单%s", inputMode != scanByOrderMode ? "输入" : "扫描"));

        if (inputMode == scanByOrderMode) { // 按单扫描

            // 切换到按单扫描
            mIFLInput.setImpedeChildrenTouch(true);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(mTVOrder.getWindowToken(), 0); //隐藏键盘
            }
        } else {

            // 切换到按单输入
            mIFLInput.setImpedeChildrenTouch(false);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  //切换键盘显示
            }
        }
    }

    /**
     * 处理扫描键盘的输入和软键盘的输入
     *
     * @param receiptNum 单号
     */
    private void handleScanInput(String receiptNum) {

        // The limit is checked before anything else. With 200 rows, a 201st code is not added, and
        // the dialog offers to submit at once through onClickConfirm.
        if (receiptNums.size() > 199) {

            String message = String.format("您已经扫了200个查单号/运单号!\r\n为保证数据及时同步，先提交一下吧!", receiptNums.size());

            new DialogHelper(this).setTitle("操作提醒")
                    .setMessage(message)
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onClickConfirm();
                        }
                    }).show();
            return;
        }

        if (TextUtils.isEmpty(receiptNum)) {
            return;
        }

        // onDecodedText has already turned order links into plain numbers. Any link still present
        // here, including everything that arrives through onScanCode, is rejected.
        if (PlateNumberUtils.isOrderLink(receiptNum) || PlateNumberUtils.isLink(receiptNum)) {
            new DialogHelper(this).setMessage("不支持扫描二维码链接！").setPositiveButton("确定", null).show();
            return;
        }

        // Scanners may append line breaks or tabs. These are stripped so that the same code always
        // compares equal in the duplicate check below.
        receiptNum = receiptNum.replace("\r", "").replace("\n", "").replace("\t", "").trim(); // 去掉回车、换行、制表符、首尾空格

        boolean noReplicate = true;

        // 比较是否与已有单号相同
        for (ScanReceiptData.ReceiptNums receiptNums1 : receiptNums) {

            if (TextUtils.equals(receiptNum, receiptNums1.num)) {
                noReplicate = false;
                break;
            }
        }

        if (noReplicate) {

            hasUnsavedChanges = true; // 暂存数据

            ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);
            mTVOrder.setText("");

            final ScanReceiptData.ReceiptNums receipt = new ScanReceiptData.ReceiptNums();
            receipt.num = receiptNum;
            // The mode in use at the time is kept on each entry, so it goes into the stash through
            // toJSONObject.
            receipt.inputType = inputMode;
            receiptNums.add(receipt);
            receiptAdapter.notifyDataSetChanged();

        } else {
            showTips("扫码重复了");
            MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
        }

        // The field is cleared in both branches, so a duplicate code does not stay in the box and
        // is not picked up again.
        mTVOrder.setText("");
    }

    /**
     * 扫码提交，链接形式的单号先解析
     *
     * @param code 单号
     */
    @Override
    public void onDecodedText(String code) {

        // After a submit, input is dropped and only clears the field, until resetScanState returns
        // the page to collecting mode.
        if (submitted) {
            mTVOrder.setText("");
        } else {
            // An order link is first reduced to its number by parseOrderLink. Other links fall
            // through to handleScanInput, which rejects them.
            if (PlateNumberUtils.isOrderLink(code)) {
                handleScanInput(PlateNumberUtils.parseOrderLink(code));
            } else {
                handleScanInput(code);
            }
        }
    }

    /**
     * 单号提交，不解析链接
     *
     * @param code 单号
     */
    @Override
    public void onScanCode(String code) {

        // Same as onDecodedText, except that links are not parsed, so any link code is refused by
        // handleScanInput.
        if (submitted) {
            mTVOrder.setText("");
        } else {
            handleScanInput(code);
        }
    }

    /**
     * 货款回收等提交
     */
    private void submit() {

        // For example, a recycle page with two rows sends
        // {"scan_type":0,"scan_num":["A1","B2"],"type":"co_delivery_receipt"}.
        showProgressDialog("提交中");

        JsonObject jsonObject = new JsonObject();

        // scan_type is sent as 0 whatever inputMode is in use.
        jsonObject.addProperty("scan_type", 0);

        // 扫描的数据
        JsonArray jsonArray = new JsonArray();

        for (ScanReceiptData.ReceiptNums num : receiptNums) {
            jsonArray.add(num.num);
        }

        jsonObject.add("scan_num", jsonArray);

        switch (pageType) {

            case "payment_goods_recycle":
                jsonObject.addProperty("type", "co_delivery_receipt"); //代收货款回收
                break;

            case "payment_goods_remittance":
                jsonObject.addProperty("type", "co_delivery_remit"); //代收货款汇款
                break;

            case "payment_goods_to_account":
                jsonObject.addProperty("type", "co_delivery_arrival"); //代收货款到账
                break;

            case "payment_goods_grant":
                jsonObject.addProperty("type", "co_delivery_paid");  // 代收货款发放
                break;
        }

        // The request goes through the presenter. Its answer arrives in onCoDeliveryScanned on success or in
        // onError on failure, and both dismiss the progress dialog shown above.
        presenter.onSuccess(jsonObject.toString());
    }

    /**
     * 处理成功
     *
     * @param response 响应
     */
    @Override public void onCoDeliveryScanned(ApiResponse response) {

        // A successful response means the list was sent, so the stash for this pageType is cleared
        // and the page enters result mode.
        dismissProgressDialog();
        this.hasUnsavedChanges = false;
        DBStashInfo.clearData(pageType);
        submitted = true;
        resultJson = new JsonObject();
        linkIdArray = new JsonArray();
        // The response data is parsed as a list of ScanCoDeliveryResponse. Each entry pairs a
        // queryNum with either a linkId or a failedReason.
        scanResponses = GsonUtil.getGson().fromJson(response.getData(), new TypeToken<ArrayList<ScanCoDeliveryResponse>>() {}.getType());

        tvTopOrderResult.setText("结果");

        boolean hasSuccess = false;
        //可提交的请求参数
        for (int i = 0; i < this.receiptNums.size(); i++) {

            for (ScanCoDeliveryResponse sr : this.scanResponses) {

                if (TextUtils.equals(this.receiptNums.get(i).num, sr.queryNum)) {

                    if (TextUtils.isEmpty(sr.failedReason)) {
                        hasSuccess = true;
                        linkIdArray.add(sr.linkId);

                    } else {
                        this.receiptNums.get(i).msg = sr.failedReason;
                    }
                }
            }
        }
        // resultJson now has the form {"link_ids":[11]}. This is the whole payload the confirm
        // page receives.
        resultJson.add("link_ids", linkIdArray);

        //是否有可提交的数据
        if (hasSuccess) {

            // 部分单号不可提交
            if (linkIdArray.size() < this.receiptNums.size()) {

                switch (pageType) {

                    case "payment_goods_recycle":
                        mTvConfirmBtn.setText("继续回收");
                        break;

                    case "payment_goods_remittance":
                        mTvConfirmBtn.setText("继续汇款");
                        break;

                    case "payment_goods_to_account":
                        mTvConfirmBtn.setText("继续到账");
                        break;

                    case "payment_goods_grant":
                        mTvConfirmBtn.setText("继续发放");
                        break;
                }

            } else { // 全部都可提交
                // When every number passed, the confirm page opens straight away and the page goes
                // back to an empty collecting state.
                PaymentGoodsConfirmActivity.start(this, resultJson.toString(), pageType);
                resetScanState();
            }
        } else { //都不可提交
            // When no number passed, the list stays in result mode with the confirm button
            // disabled. Each row shows its failure reason.
            mTvConfirmBtn.setEnabled(false);
        }

        // Rebinds every row, so the icons switch to pass or fail and the new msg values appear.
        this.receiptAdapter.notifyDataSetChanged();
    }

    /**
     * 重置扫描状态
     */
    private void resetScanState() {

        this.receiptNums.clear(); // 清空列表
        this.receiptAdapter.notifyDataSetChanged(); // 刷新列表
        this.submitted = false; // 重置已提交状态
        mTvConfirmBtn.setEnabled(true); //设置button状态

        switch (pageType) {

            case "payment_goods_recycle":
                mTvConfirmBtn.setText("货款回收");
                break;

            case "payment_goods_remittance":
                mTvConfirmBtn.setText("货款汇款");
                break;

            case "payment_goods_to_account":
                mTvConfirmBtn.setText("货款到账");
                break;

            case "payment_goods_grant":
                mTvConfirmBtn.setText("货款发放");
                break;
        }
    }

    /**
     * 请求错误 error
     *
     * @param response 响应
     */
    @Override public void onError(ApiResponse response) {
        // submitted stays false and the list is unchanged, so pressing confirm again retries the
        // same request.
        dismissProgressDialog();
        showCompatTips(response.getErrmsg(), 3);
    }

    /**
     * Worker thread to load data from DB
     */
    @Override public void loadStashedData() {

        // Reads the JSON array string saved under the pageType key by onClickStash or
        // onBackPressed. Each element is rebuilt with fromJSON. Any exception is printed, and the
        // entries rebuilt before it are still returned.
        BackgroundTask.execute(new BackgroundJob<Object, List<ScanReceiptData.ReceiptNums>>(null) {
            @Override public List<ScanReceiptData.ReceiptNums> doInBackground(Object param) {
                List<ScanReceiptData.ReceiptNums> list = new ArrayList<>();

                try {
                    DBStashInfo info = DBStashInfo.getLocalData(pageType);

                    if (info != null && info.value != null) {
                        JSONArray obj = new JSONArray(info.value);

                        for (int i = 0; i < obj.length(); i++) {
                            ScanReceiptData.ReceiptNums receipt = new ScanReceiptData.ReceiptNums();
                            receipt.fromJSON(obj.optString(i));
                            list.add(receipt);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            // The stashed entries are appended after any rows already in the list.
            // setStashLoaded(true) is called even when nothing was found.
            @Override public void onPostExecute(Object param1, List<ScanReceiptData.ReceiptNums> list) {
                setStashLoaded(true);
                if (list != null) {
                    receiptNums.addAll(list);
                    receiptAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 拦截当前页面的返回事件，提示输入内容需暂存
     */
    @Override public void onBackPressed() {

        // When pageMode is 1, back leaves at once without any stash prompt.
        if (pageMode == 1) {
            super.onBackPressed();
        } else {

            if (this.hasUnsavedChanges) {

                // If removals have emptied the list, there is nothing to keep, so the stash for
                // this pageType is cleared and the page closes without a prompt.
                if (this.receiptNums.size() > 0) {
                    new DialogHelper(this)
                            .setTitle("温馨提示")
                            .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                            .setPositiveButton("暂存数据", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
                                        @Override public Object doInBackground(Object param) {
                                            // 转换JSONArray
                                            JSONArray ja = new JSONArray();
                                            for (ScanReceiptData.ReceiptNums receipt : receiptNums) {
                                                // toJSONObject is the counterpart of the fromJSON
                                                // used in loadStashedData. The saved array therefore
                                                // holds one object per row, in display order.
                                                ja.put(receipt.toJSONObject());
                                            }

                                            // 暂存数据
                                            DBStashInfo.saveLocalData(pageType, ja.toString());

                                            return null;
                                        }

                                        @Override
                                        public void onPostExecute(Object param, Object o) {
                                            showTips("暂存成功");
                                            MessagePopup.getInstance().show("暂存成功", R.raw.error_msg);
                                            finish();
                                        }
                                    });
                                }
                            })
                            .setNeutralButton("清空暂存", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
                                        @Override public Object doInBackground(Object param) {
                                            // 清空数据
                                            DBStashInfo.clearData(pageType);

                                            return null;
                                        }

                                        @Override
                                        public void onPostExecute(Object param, Object o) {
                                            showTips("已清空暂存");
                                            finish();
                                        }
                                    });
                                }
                            })
                            .show();
                } else {
                    DBStashInfo.clearData(pageType);
                    super.onBackPressed();
                }

                // Cleared as soon as the prompt is shown, so a later back press after dismissing
                // it leaves without asking again.
                this.hasUnsavedChanges = false;
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 点击暂存
     */
    @OnClick(R.id.tv_right)
    void onClickStash() {

        if (this.receiptNums.isEmpty()) {
            String message = String.format("请先%s查单号/运单号", inputMode == scanByOrderMode ? "扫描" : "输入");

            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(message)
                    .setPositiveButton("我知道了", null)
                    .show();

        } else {

            // The flag is cleared before the background save starts. The page finishes once the
            // save has run.
            hasUnsavedChanges = false; // 清除修改标记

            // 暂存数据下次可以继续操作
            BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
                @Override public Object doInBackground(Object param) {
                    // 转为JSONArray
                    JSONArray ja = new JSONArray();
                    for (ScanReceiptData.ReceiptNums receipt : receiptNums) {
                        ja.put(receipt.toJSONObject());
                    }

                    // 暂存数据
                    DBStashInfo.saveLocalData(pageType, ja.toString());

                    return null;
                }

                @Override
                public void onPostExecute(Object param, Object o) {
                    showTips("暂存成功");
                    MessagePopup.getInstance().show("暂存成功", R.raw.error_msg);
                    finish();
                }
            });
        }
    }
}
