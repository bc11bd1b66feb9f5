/*
 * Collects cargo serial numbers from a hardware scanner, the camera decoder or typed input,
 * rejects links and repeats, and submits them as one batch through the OrderSubContract presenter.
 * Each accepted number is appended to orderList, and the on-screen scanItems list is rebuilt from
 * it, reversed in reverse sort mode. Scanner bursts in the text field are debounced through a
 * handler message before they reach the same decode path as the keyboard's done action.
 * Unsubmitted numbers can be stashed as JSON under KEY_SUB_ORDER and are loaded back once when the
 * screen opens. The sort mode, input mode and lock checkbox are kept in PreferenceStore.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.suborder.SubOrderItem;
import com.talritix.assistant.order.subhandle.OrderSubContract;
import com.talritix.assistant.presenter.submit.SignSubmitPresenter;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.widget.alert.DialogHelper;

import app.util.PlateNumberUtils;
import app.util.task.BackgroundTask;
import app.util.task.BackgroundJob;
import app.route.annotation.RoutePath;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RoutePath(path = "scan/suborder")
public class ScanSubOrderActivity extends ScanOpBaseActivity implements OrderSubContract.View2 {

    @BindView(R.id.ll_list_top)
    LinearLayout mLlListTop;
    @BindView(R.id.tv_top_scan_count)
    TextView tvTopScanCount;
    @BindView(R.id.ll_scan_order_num)
    LinearLayout mLlScanOrderNum;
    @BindView(R.id.iv_scan_list_sort)
    ImageView mIvScanListSort;
    @BindView(R.id.tv_scan_order_num)
    AutoCompleteTextView mTVOrder;
    @BindView(R.id.tv_switch_input_type)
    TextView mTvSwitchInputType;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.cb_scan_lock)
    CheckBox cbScanLock;
    @BindView(R.id.inputLayout)
    ImpedeFrameLayout mIFLInput;

    /**
     * Its item count and rows come straight from scanItems, so every list change below ends with
     * notifyDataSetChanged.
     */
    private OrderListAdapter orderAdapter;
    private OrderSubContract.Listener subOrderPresenter;
    private PopupWindow scanSortPopup, switchInputPopup;
    View scanSortPosOption,scanSortRevOption;

    /**
     * These values match what the sort popup writes to preferences; only sortRevMode changes the
     * list order.
     */
    private final int sortPosMode = 0;//正序显示
    private final int sortRevMode = 1;//倒序显示
    /**
     * Read from preferences in init; setInputMode turns any non-zero value into 1.
     */
    private int inputMode = 0;//0:扫描模式, 1:输入模式

    /**
     * Set to true by a new scan or a row delete, and reset by stashing, a successful submit or the
     * back-press prompt; onBackPressed checks it to decide whether to offer the stash.
     */
    private boolean hasUnsavedScans = false;
    List<SubOrderItem> scanItems = new ArrayList<>();
    /**
     * Serves both as the preference key for the input mode and as the DBStashInfo key for the
     * stashed list.
     */
    private static final String KEY_SUB_ORDER = "key_sub_order";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up the views it
        // inflates.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_scan_sub_order);
        ButterKnife.bind(this);

        init();
        // Runs after init, so restoring the saved checkbox state there does not fire the
        // listener's tip or write the preference again.
        initScanLockListener();
        // Runs last, so the adapter that the stash loader notifies already exists.
        initData();
    }

    private void init() {
        initAppBar("流水扫描", true);
        tvTopScanCount.setText("扫描");
        // The adapter reads scanItems, so it needs no list of its own.
        orderAdapter = new OrderListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(orderAdapter);

        // 扫码框事件
        mTVOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key that scanners and hardware keyboards send, and
                // IME_ACTION_DONE covers the soft keyboard.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    String orderNum = v.getText().toString();
                    onDecodedText(orderNum);
                }
                // Returning true for every action keeps the editor from acting on the key on its
                // own.
                return true;
            }
        });
        // 扫码枪
        mTVOrder.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only scan mode debounces typed text; in input mode the number is taken only when
                // the editor action fires.
                if (inputMode == 0) {
                    // Each new character cancels the pending message, so the text is posted only
                    // after 30 ms with no change. For example, a scanner that types "A1234"
                    // quickly sends one message with the whole code instead of five partial ones.
                    inputHandler.removeMessages(1000);
                    String c = mTVOrder.getText().toString();
                    // Clearing the field, as after an accepted scan, lands here with empty text,
                    // so it cancels any pending post without sending a new one.
                    if (!c.isEmpty()) {
                        Message msg = inputHandler.obtainMessage(1000);
                        msg.obj = c;
                        inputHandler.sendMessageDelayed(msg, 30);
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

        // The same preference key is written by the sort popup; the icon shows the forward order
        // only for 0.
        sortMode = PreferenceStore.getInt("152e071200d0435c", "e86f4ad04e330805", 0);
        mIvScanListSort.setImageResource(sortMode == sortPosMode ? R.drawable.icon_scan_list_pos : R.drawable.icon_scan_list_rev);

        boolean isScanLock = PreferenceStore.getBoolean("152e071200d0435c", "9df0963e1b2badb4", true);
        cbScanLock.setChecked(isScanLock);

        inputMode = PreferenceStore.getInt("152e071200d0435c", KEY_SUB_ORDER, 0);
        setInputMode(inputMode);

        // Created last; until this runs no submission can reach the presenter.
        subOrderPresenter = new SignSubmitPresenter(this);
    }

    private void setInputMode(int mode) {
        // Clearing the field also cancels any debounced scan still pending, through the text
        // watcher.
        mTVOrder.requestFocus();
        mTVOrder.setText("");

        // Any non-zero mode becomes 1 before it is stored and shown, so only 0 and 1 are ever
        // saved.
        inputMode = mode == 0 ? 0 : 1;
        PreferenceStore.putInt("152e071200d0435c", KEY_SUB_ORDER, inputMode);

        mTVOrder.setHint(String.format("请%s货物流水号", inputMode == 0 ? "扫描" : "输入"));
        mTvSwitchInputType.setText(String.format("按流水号%s", inputMode == 0 ? "扫描" : "输入"));

        // In scan mode the keyboard is asked to close so a scanner can type into the focused field
        // without it, and in input mode the keyboard is toggled open for typing.
        if (inputMode == 0) {
            mIFLInput.setImpedeChildrenTouch(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromInputMethod(mTVOrder.getWindowToken(), 0);
            }
        } else {
            mIFLInput.setImpedeChildrenTouch(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initScanLockListener() {
        // Persists the lock state at once; onSuccess reads the checkbox to decide whether to close
        // after a submit.
        cbScanLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceStore.put("152e071200d0435c", "9df0963e1b2badb4", isChecked);
            if (isChecked) {
                showTips("已锁定当前页！扫描完成后会回到扫描页！");
            } else {
                showTips("已取消锁定！扫描完成后将关闭扫描页！");
            }
        });
    }


    // region 输入流水号

    @Override
    public void onDecodedText(String orderNum) {
        // A URL that carries an order number is reduced to that number first, so it passes the
        // link check in handleScanCode, whereas a raw URL from onScanCode is rejected there.
        if (PlateNumberUtils.isOrderUrl(orderNum)) {
            orderNum = PlateNumberUtils.extractOrderNum(orderNum);
        }
        handleScanCode(orderNum);
    }

    @Override
    public void onScanCode(String scanCode) {
        handleScanCode(scanCode);
    }

    private void handleScanCode(String scanCode) {
        // The limit is checked before anything else, so every scan, even an empty one, is refused
        // once more than 500 numbers are listed. For example, the list can grow from 500 to 501,
        // but the next scan shows the dialog instead.
        if (scanItems.size() > 500) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage(String.format("您已经扫了%d个货物流水号!\r\n为保证数据及时同步，先提交一下吧!", scanItems.size()))
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The only button submits the whole list at once through the normal
                            // confirm path.
                            onClickConfirm();
                        }
                    })
                    .show();
            return;
        }

        String tempOrderNum = "";
        if (TextUtils.isEmpty(scanCode)) {
            return;
        } else {
            // Any link is refused with a dialog, and the input is not added.
            if (PlateNumberUtils.isOrderUrl(scanCode) || PlateNumberUtils.isLink(scanCode)) {
                new DialogHelper(ScanSubOrderActivity.this)
                        .setMessage("不支持扫描二维码链接！")
                        .setPositiveButton("确定", null)
                        .show();
                return;
            }

            // Strips the carriage returns, line feeds and tabs that scanners may append, then
            // trims the result, so "AB12\r\n" is stored as "AB12".
            tempOrderNum = scanCode
                    .replace("\r", "")
                    .replace("\n", "")
                    .replace("\t", "")
                    .trim();
        }

        // 重复
        boolean tNoSimilar = true;
        // This is a linear search over the shown list; TextUtils.equals also copes with a null
        // orderNum.
        for (SubOrderItem tempItem : scanItems) {
            if (TextUtils.equals(tempOrderNum, tempItem.orderNum)) {
                tNoSimilar = false;
                break;
            }
        }

        // A new number is added to orderList in scan order, and scanItems is copied from it and
        // reversed in reverse mode, so the newest number shows first there.
        if (tNoSimilar) {
            hasUnsavedScans = true;

            ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success);
            // Clearing the field here also cancels any debounced copy of the same code still
            // waiting in the handler.
            mTVOrder.setText("");

            orderList.add(new SubOrderItem(tempOrderNum));

            scanItems.clear();
            scanItems.addAll(orderList);

            if (sortMode == sortRevMode) {
                Collections.reverse(scanItems);
            }
            orderAdapter.notifyDataSetChanged();
        } else {
            // For a repeat, a tip is shown and the popup plays the error sound; the field keeps
            // its text.
            showTips("扫码重复了");
            MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
        }
    }
    // endregion

    // region 提交

    @Override
    public void onSuccess(ApiResponse response) {
        // After a successful submit, both lists and the stash are cleared, so a later back press
        // or reopen starts empty.
        dismissProgressDialog();
        orderList.clear();
        scanItems.clear();
        orderAdapter.notifyDataSetChanged();

        showCompatTips("操作成功", 0);

        // 扫码枪：清除缓存，是否继续扫描？
        hasUnsavedScans = false;
        DBStashInfo.clearData(KEY_SUB_ORDER);

        // With the lock checked the screen stays open for the next batch; otherwise it closes.
        if (!cbScanLock.isChecked())
            finish();
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        dismissProgressDialog();

        // A non-empty data body is parsed as JSON holding a "failed" array of numbers; without a
        // body only the error message is shown.
        if (!TextUtils.isEmpty(apiResponse.getData())) {

            DialogHelper dialogHelper = new DialogHelper(this).setTitle("操作提示");

            List<String> failedList = new ArrayList<>();
            try {
                JSONObject response = new JSONObject(apiResponse.getData());
                JSONArray failedArray = response.optJSONArray("failed");

                if (failedArray != null) {
                    for (int i = 0; i < failedArray.length(); i++) {
                        String orderNum = failedArray.optString(i);
                        failedList.add(orderNum);
                    }
                }

            } catch (JSONException e) {
                // If parsing fails, failedList may stay empty, so the dialog falls back to the
                // server's error message.
                e.printStackTrace();
            }

            if (failedList.size() > 0) {
                // Only the counts are compared, not the numbers themselves. For example, with 5
                // scanned and 2 failed, the dialog lists those 2 and offers to resubmit the other
                // 3.
                if (failedList.size() == scanItems.size()) {
                    dialogHelper.setMessage("所有货物流水号都已扫过，请勿重复提交！");
                } else {
                    dialogHelper.setMessage("以下货物流水号已被占用，继续提交将去重后存入系统：\r\n" + TextUtils.join(",", failedList));
                }
            } else {
                dialogHelper.setMessage(apiResponse.getErrmsg());
            }

            // When every number failed there is nothing left to send, so only an acknowledge
            // button is offered.
            if (failedList.size() == scanItems.size()) {
                dialogHelper.setPositiveButton("我知道了", null);
            } else {
                // Resubmits the current list without the failed numbers.
                dialogHelper.setPositiveButton("继续提交", (dialogInterface, i) -> submitOrders(failedList))
                        .setNeutralButton("返回", null);
            }
            dialogHelper.show();

        } else {
            showCompatTips(apiResponse.getErrmsg(), 3);
        }
    }

    @OnClick(R.id.bt_confirm)
    void onClickConfirm() {
        // An empty list is refused here, so a normal submit always sends at least one number.
        if (scanItems.isEmpty()) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
            return;
        }

        // A null skip list sends every shown number.
        submitOrders(null);
    }

    /**
     * Sends numbers in scanItems order, which is the reversed scan order in reverse mode.
     */
    private void submitOrders(List<String> skipList) {
        showProgressDialog("提交中");

        List<String> scanOrderList = new ArrayList<>();
        for (SubOrderItem tempOrder : scanItems) {
            // Entries found in skipList are left out; contains is a linear search, which is fine
            // for at most a few hundred items.
            if (skipList != null && skipList.contains(tempOrder.orderNum)) {
                continue;
            }
            scanOrderList.add(tempOrder.orderNum);
        }

        // The progress dialog shown above is dismissed by onSuccess or onFailure.
        subOrderPresenter.submit(scanOrderList.toArray(new String[0]));
    }
    //  endregion




    // region 切换扫描类型

    @OnClick(R.id.ll_scan_order_num)
    void scanListSort() {
        // The popup and its listeners are built once and reused on later taps.
        if (scanSortPopup == null) {
            View scanSortPopupView = LayoutInflater.from(this).inflate(R.layout.ass_popup_switch_scan_list_sort, null);

            scanSortPosOption = scanSortPopupView.findViewById(R.id.ll_scan_list_pos);
            scanSortRevOption = scanSortPopupView.findViewById(R.id.ll_scan_list_rev);
            scanSortPosOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves 0 under the same key that init reads, so the choice survives a
                    // restart.
                    PreferenceStore.putInt("152e071200d0435c", "e86f4ad04e330805", 0);
                    sortMode = sortPosMode;
                    scanItems.clear();
                    scanItems.addAll(orderList);

                    // Rebuilding scanItems from orderList re-derives the display order, forward
                    // here and reversed in the next listener.
                    if (sortMode == sortRevMode) {
                        Collections.reverse(scanItems);
                    }
                    orderAdapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.drawable.icon_scan_list_pos);
                    scanSortPopup.dismiss();
                }
            });
            scanSortRevOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceStore.putInt("152e071200d0435c", "e86f4ad04e330805", 1);
                    sortMode = sortRevMode;
                    scanItems.clear();
                    scanItems.addAll(orderList);

                    if (sortMode == sortRevMode) {
                        Collections.reverse(scanItems);
                    }
                    orderAdapter.notifyDataSetChanged();
                    mIvScanListSort.setImageResource(R.drawable.icon_scan_list_rev);
                    scanSortPopup.dismiss();
                }
            });
            // The true argument makes the popup focusable, so it takes touches ahead of the screen
            // behind it.
            scanSortPopup = new PopupWindow(scanSortPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            scanSortPopup.setTouchable(true);
            scanSortPopup.setOutsideTouchable(true);
            // With the background set and outside touches enabled, a tap outside the popup
            // dismisses it.
            scanSortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Drops the popup below the sort header.
        scanSortPopup.showAsDropDown(mLlScanOrderNum);
    }

    @OnClick(R.id.tv_switch_input_type)
    void switchInputType() {
        // Built once like the sort popup; each choice goes through setInputMode, which also saves
        // it.
        if (switchInputPopup == null) {
            View scanSortPopupView = LayoutInflater.from(this).inflate(
                    R.layout.ass_layout_popup_scan_sub_order, null);


            scanSortPopupView.findViewById(R.id.item_scan_by_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(0);
                    switchInputPopup.dismiss();
                }
            });
            scanSortPopupView.findViewById(R.id.item_input_by_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setInputMode(1);
                    switchInputPopup.dismiss();
                }
            });
            switchInputPopup = new PopupWindow(scanSortPopupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            switchInputPopup.setTouchable(true);
            switchInputPopup.setOutsideTouchable(true);
            switchInputPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        switchInputPopup.showAsDropDown(mTvSwitchInputType);
    }
    // endregion


    // region 暂存
    @Override
    public void loadStashedOrders() {
        // Reads and parses the stash off the main thread, then fills the lists in onResult on the
        // UI side.
        BackgroundTask.execute(new BackgroundJob<Object, List<SubOrderItem>>(null) {
            @Override
            public List<SubOrderItem> doInBackground(Object obj) {
                List<SubOrderItem> dataList = new ArrayList<>();
                try {
                    // Each entry is read from the stored array as a string; for an element that
                    // was put as a JSON object, optString gives the object's JSON text, which
                    // fromJSON reads back.
                    DBStashInfo stashInfo = DBStashInfo.getLocalData(KEY_SUB_ORDER);
                    if (stashInfo != null && stashInfo.value != null) {
                        JSONArray dataArray = new JSONArray(stashInfo.value);
                        for (int i = 0; i < dataArray.length(); i++) {
                            SubOrderItem tempOrderItem = new SubOrderItem();
                            tempOrderItem.fromJSON(dataArray.optString(i));
                            dataList.add(tempOrderItem);
                        }
                    }
                } catch (Exception ex) {
                    // Any error stops the loop, and the items already parsed are still returned.
                    ex.printStackTrace();
                }
                return dataList;
            }

            @Override
            public void onResult(Object obj, List<SubOrderItem> dataList) {
                // Marks the stash as loaded even when it is empty, so initData does not load it
                // again.
                setStashLoaded(true);
                if (dataList != null) {
                    // The stash is appended to scanItems in stored order, and orderList is rebuilt
                    // from it. For example, a stash of [c, b, a] loaded in reverse mode gives
                    // scanItems [c, b, a] and orderList [a, b, c].
                    scanItems.addAll(dataList);

                    orderList.clear();
                    orderList.addAll(scanItems);

                    if (sortMode == sortRevMode) {
                        Collections.reverse(orderList);
                    }
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.bt_stash)
    void onClickStash() {
        if (scanItems.isEmpty()) {
            new DialogHelper(this)
                    .setTitle("操作提醒")
                    .setMessage("请先扫描/输入货物流水号！")
                    .setPositiveButton("我知道了", null)
                    .show();
        } else {
            // Reset before the background save, so a back press during the save does not prompt
            // again.
            hasUnsavedScans = false;

            BackgroundTask.execute(new BackgroundJob<Object, Object>(null) {
                @Override
                public Object doInBackground(Object obj) {
                    JSONArray dataStashArray = new JSONArray();
                    for (SubOrderItem tempOrder : scanItems) {
                        // Saved in the displayed order, which is the order loadStashedOrders puts
                        // back into scanItems.
                        dataStashArray.put(tempOrder.toJSONObject());
                    }

                    // Replaces whatever was stored under KEY_SUB_ORDER.
                    DBStashInfo.saveLocalData(KEY_SUB_ORDER, dataStashArray.toString());
                    return null;
                }

                @Override
                public void onResult(Object param, Object result) {
                    showTips("暂存成功");
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with entryType 1, back leaves at once, and the stash is neither saved nor
        // cleared.
        if (scanSource == 1) {
            super.onBackPressed();
            return;
        }

        if (hasUnsavedScans) {
            // The dialog's buttons hand the work to the save or clear stash task in the
            // background; this path never calls super.onBackPressed, so the screen is not closed
            // here.
            if (scanItems.size() > 0) {
                new DialogHelper(this)
                        .setTitle("温馨提示")
                        .setMessage("暂存扫描数据，下次可以继续操作。\n请确认是否暂存？")
                        .setPositiveButton("暂存数据", (dialog, which) ->
                                BackgroundTask.execute(new SaveSubOrderStashTask(ScanSubOrderActivity.this, null)))
                        .setNeutralButton("清空暂存", (dialog, which) ->
                                BackgroundTask.execute(new ClearSubOrderStashTask(ScanSubOrderActivity.this, null)))
                        .show();
            } else {
                // If every row was deleted, the old stash is cleared so that an empty state is
                // what reopens.
                DBStashInfo.clearData(KEY_SUB_ORDER);
                super.onBackPressed();
            }
            // Reset once the prompt is shown, so a second back press after the dialog is dismissed
            // leaves without asking.
            hasUnsavedScans = false;
        } else {
            super.onBackPressed();
        }
    }
    // endregion


    // region 流水列表
    private class OrderListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(ScanSubOrderActivity.this).inflate(R.layout.ass_list_item_scan_sub_order, parent, false));
        }

        @Override
        public int getItemCount() {
            // Rows mirror scanItems, which is the list that the sort mode orders.
            return scanItems.size();
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Recycled holders may keep another row's state, so every visibility and the
            // background are reset on each bind.
            holder.orderNumView.setVisibility(View.VISIBLE);
            holder.errorReasonView.setVisibility(View.GONE);
            holder.actionNameView.setVisibility(View.GONE);
            holder.actionIcon.setVisibility(View.VISIBLE);

            holder.itemLayout.setBackgroundResource(android.R.color.white);
            holder.scanCountView.setVisibility(View.VISIBLE);
            holder.abnormalIcon.setVisibility(View.GONE);

            // The position is captured at bind time; every change calls notifyDataSetChanged,
            // which rebinds all rows, so the captured positions are fresh again.
            final int clickPos = position;
            SubOrderItem tempOrder = scanItems.get(position);
            holder.orderNumView.setText(tempOrder.orderNum);
            // Shows the item's num field beside its order number.
            holder.scanCountView.setText(String.valueOf(tempOrder.num));
            holder.actionIcon.setOnClickListener(ones -> {
                hasUnsavedScans = true;
                // The removal works on the displayed list, then orderList is rebuilt from it and
                // reversed in reverse mode. For example, removing b from [c, b, a] leaves
                // scanItems [c, a] and orderList [a, c].
                scanItems.remove(clickPos);

                orderList.clear();
                orderList.addAll(scanItems);

                if (sortMode == sortRevMode) {
                    Collections.reverse(orderList);
                }
                orderAdapter.notifyDataSetChanged();
            });
        }

    }

    /**
     * Looks up each row view once, so binds can set them without searching again.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView orderNumView;
        TextView errorReasonView;
        TextView scanCountView;
        TextView actionNameView;
        ImageView actionIcon;
        ImageView abnormalIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.ll_item_scan_sub_order);
            orderNumView = itemView.findViewById(R.id.tv_order_num);
            errorReasonView = itemView.findViewById(R.id.tv_error_reason);
            scanCountView = itemView.findViewById(R.id.tv_scan_count);
            actionNameView = itemView.findViewById(R.id.tv_action_name);
            actionIcon = itemView.findViewById(R.id.iv_action);
            abnormalIcon = itemView.findViewById(R.id.iv_scan_add_abnormal);
        }

    }
    // endregion

    @Override
    @NonNull
    public Activity getActivity() {
        // Gives the contract's presenter side the hosting activity.
        return this;
    }

    @Override
    protected void refreshScanView() {
        // Only scan mode resets the field; in input mode the typed text and keyboard are left as
        // they are.
        if (inputMode == 0) {
            mTVOrder.requestFocus();
            mTVOrder.setText("");
            // Keeps the soft keyboard hidden while the scanner types into the focused field.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /** Scanned numbers in scan order; scanItems is the displayed copy. */
    final List<SubOrderItem> orderList = new ArrayList<>();
    /**
     * Starts at 0 and is replaced in init by the saved preference.
     */
    int sortMode = 0;
    /** 1 when opened from another screen (extra "entryType"): back leaves without the stash prompt. */
    int scanSource = 0;
    /**
     * Set only through setStashLoaded, which the stash loader calls when it finishes.
     */
    private boolean stashLoaded = false;
    /** The field's scanner burst is posted here; message 1000 reaches onDecodedText. */
    final ScanHandler inputHandler = messageHandler;

    protected void initData() {
        // The launching intent's entryType decides whether onBackPressed skips the stash prompt.
        scanSource = getIntent().getIntExtra("entryType", 0);
        // Once set, the flag makes a later call skip the stash, so it is not appended to scanItems
        // twice.
        if (!stashLoaded) {
            loadStashedOrders();
        }
    }

    /**
     * Called from the loader's result callback on the same activity instance.
     */
    public void setStashLoaded(boolean loaded) {
        stashLoaded = loaded;
    }
}
