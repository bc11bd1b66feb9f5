/*
 * Builds a list of scanned waybill numbers for one receipt step and submits it in a single
 * request. Codes come in through the scanner callbacks, the editor action and the text watcher's
 * delayed message, and every one goes through addCode, which cleans it, drops duplicates and puts
 * it at the top. Confirming turns the list into a JSON request for the presenter. The onError
 * callback then replaces the list with per-number result rows and sets showingResult, which blocks
 * new codes until onClickConfirmResult resets the screen. onClickStash hands the list to a
 * background task, and onCreate reloads any stash kept under this receipt type's key.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.model.entity.common.DBStashInfo;
import com.talritix.assistant.model.entity.pda.ScanReceiptData;
import com.talritix.assistant.presenter.scan.PageListPresenter;
import com.talritix.assistant.receipt.contract.ReceiptOp;
import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.library.widget.alert.DialogHelper;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.task.BackgroundTask;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import butterknife.ButterKnife;

/**
 * Receipt steps by scan: collect (rcp_receipt), send (rcp_send), receive (rcp_receive) or hand
 * out (rcp_grant) the paper receipts of the scanned waybills, chosen by the extra "rcpType".
 */
public class ScanReceiptActivity extends ScanOpBaseActivity implements ReceiptOp.Listener {

    LinearLayout mLlScanOrderNum;
    ImageView mIvScanListSort;
    CheckBox cbScanLock;
    TextView mTvSwitchInputType;
    ImpedeFrameLayout mIFLInput;
    AutoCompleteTextView mTVOrder;
    TextView tvTopOrderNum;
    TextView tvTopScanCount;
    TextView tvTopOrderResult;
    LinearLayout llListTop;
    LinearLayout llScanBottom;
    LinearLayout llScanResult;
    TextView tvScanResultSuccessCount;
    TextView tvScanResultErrorCount;
    LinearLayout llAbnormalCount;
    TextView tvConfirmResult;
    RecyclerView mRvContent;
    TextView mTvConfirmBtn;

    /**
     * Holds the scanned numbers with the newest first. After a submission it holds the server's
     * result rows instead, each with its own st and msg.
     */
    final List<ScanReceiptData.ReceiptNums> receiptNums = new ArrayList<>();
    /**
     * Derived from rcpType, so each receipt step has its own stash; for example, "rcp_send" gives
     * "key_rcp_send".
     */
    String stashKey;
    private String rcpType;
    /**
     * True in manual entry mode. It stops the watcher from taking text on a timer, and it makes
     * the request send scan_type 2 instead of 0.
     */
    private boolean typing = false;
    /**
     * While true, addCode ignores every input, so the result list cannot be mixed with new scans.
     */
    private boolean showingResult = false;
    private ReceiptOp.Callback2 receiptPresenter;
    /**
     * Each row is a bare TextView created in code, so there is no layout to inflate. It shows the
     * number alone, or the number, two spaces and msg when msg is not empty.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ScanReceiptData.ReceiptNums item = receiptNums.get(position);
            ((TextView) holder.itemView).setText(TextUtils.isEmpty(item.msg) ? item.num : item.num + "  " + item.msg);
        }

        @Override
        public int getItemCount() {
            return receiptNums.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ass_activity_scan_sub_order);
        ButterKnife.bind(this);
        // A missing extra falls back to "rcp_receipt". Any value the switch below does not name
        // gets the default title but is still sent as given in rcp_type.
        rcpType = getBundle().getString("rcpType", "rcp_receipt");
        stashKey = "key_" + rcpType;
        switch (rcpType) {
            case "rcp_send":
                initAppBar("回单寄出", true);
                break;
            case "rcp_receive":
                initAppBar("回单接收", true);
                break;
            case "rcp_grant":
                initAppBar("回单发放", true);
                break;
            default:
                initAppBar("回单回收", true);
                break;
        }
        receiptPresenter = new PageListPresenter(this);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(adapter);
        mTvSwitchInputType.setText("扫描录入");
        mTVOrder.setHint("请扫描运单号");
        // Both IME_NULL (an Enter key from a hardware keyboard or scanner) and IME_ACTION_DONE
        // submit the field. Returning true consumes the action so the keyboard does not move
        // focus.
        mTVOrder.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                addCode(v.getText().toString());
            }
            return true;
        });
        // A scanner types its code as a burst; the code is taken once the burst pauses.
        mTVOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change cancels the pending message, so only the last state of a burst, 30
                // ms after it stops, is posted. In manual mode nothing is posted, and typed text
                // is taken only through the editor action.
                messageHandler.removeMessages(DECODE_SUCCEEDED_WHAT);
                if (!typing && s.length() > 0) {
                    messageHandler.sendMessageDelayed(messageHandler.obtainMessage(DECODE_SUCCEEDED_WHAT, s.toString()), 30);
                }
            }
        });
        restoreStash();
        showCount();
    }

    /**
     * Appends the stored items in their saved order. It does nothing when there is no stash or its
     * value is empty.
     */
    private void restoreStash() {
        DBStashInfo stash = DBStashInfo.getLocalData(stashKey);
        if (stash == null || TextUtils.isEmpty(stash.value)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(stash.value);
            for (int i = 0; i < array.length(); i++) {
                ScanReceiptData.ReceiptNums item = new ScanReceiptData.ReceiptNums();
                item.fromJSON(array.optString(i));
                receiptNums.add(item);
            }
        } catch (Exception e) {
            // A malformed stash stops the loop, but the items read before the failure stay in the
            // list.
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        tvTopScanCount.setText(String.format("已扫%d单", receiptNums.size()));
    }

    /**
     * The only path by which a code enters the list, whether it comes from the scanner, the
     * decoder, the editor action or the watcher.
     */
    void addCode(String code) {
        // Clearing the field triggers afterTextChanged with empty text. That cancels any pending
        // delayed message, so the same code is not added twice.
        mTVOrder.setText("");
        // Removes CR, LF and tab characters anywhere in the code before trimming; for example,
        // "AB12\r\n" becomes "AB12".
        code = code == null ? "" : code.replace("\r", "").replace("\n", "").replace("\t", "").trim();
        if (showingResult || code.isEmpty()) {
            return;
        }
        // A linear, case-sensitive check against every listed number. A repeat shows a tip and
        // plays the error sound, and the list stays as it is.
        for (ScanReceiptData.ReceiptNums item : receiptNums) {
            if (TextUtils.equals(code, item.num)) {
                showTips("扫码重复了");
                MessagePopup.getInstance().show("扫码重复了", R.raw.error_msg);
                return;
            }
        }
        // Inserting at index 0 keeps the newest scan on top, which is the order that scanListSort
        // reverses.
        receiptNums.add(0, new ScanReceiptData.ReceiptNums(code));
        adapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onScanCode(String code) {
        addCode(code);
    }

    @Override
    public void onDecodedText(String text) {
        addCode(text);
    }

    @Override
    protected void refreshScanView() {
        mTVOrder.requestFocus();
    }

    /**
     * An empty list only shows a dialog, and no request is built.
     */
    void onClickConfirm() {
        if (receiptNums.isEmpty()) {
            new DialogHelper(this).setTitle("操作提醒").setMessage("请先扫描/输入运单号！")
                    .setPositiveButton("我知道了", null).show();
            return;
        }
        JsonObject req = new JsonObject();
        req.addProperty("rcp_type", rcpType);
        // The input mode is read at submit time, so the mode active on the press decides scan_type
        // for the whole batch.
        req.addProperty("scan_type", typing ? 2 : 0);
        JsonArray nums = new JsonArray();
        for (ScanReceiptData.ReceiptNums item : receiptNums) {
            nums.add(item.num);
        }
        // scan_num lists the numbers in their current display order.
        req.add("scan_num", nums);
        showProgressDialog("提交中");
        // The button stays disabled until onError or onWarning re-enables it, which prevents a
        // second submission while one is in flight.
        mTvConfirmBtn.setEnabled(false);
        // Passes the request JSON as a string to the presenter's onSuccess.
        receiptPresenter.onSuccess(req.toString());
    }

    /** The submission result: one row per scanned number, st "1" done. */
    @Override
    public void onError(ApiResponse response) {
        // Clears the stash before the list is replaced, so a reopened screen does not restore
        // numbers that were already submitted.
        dismissProgressDialog();
        mTvConfirmBtn.setEnabled(true);
        DBStashInfo.clearData(stashKey);
        ScanReceiptData data = GsonUtil.getGson().fromJson(response.getData(), ScanReceiptData.class);
        // A response with no data or no scanNum leaves the list empty, which shows 0 successes and
        // 0 failures and plays no sound.
        receiptNums.clear();
        int success = 0;
        if (data != null && data.scanNum != null) {
            receiptNums.addAll(data.scanNum);
            for (ScanReceiptData.ReceiptNums item : data.scanNum) {
                if ("1".equals(item.st)) {
                    success++;
                }
            }
        }
        showingResult = true;
        adapter.notifyDataSetChanged();
        llScanBottom.setVisibility(View.GONE);
        llScanResult.setVisibility(View.VISIBLE);
        tvTopOrderResult.setText("结果");
        tvScanResultSuccessCount.setText(String.format("成功：%d单", success));
        // The failure count is every row that does not have st "1"; for example, 5 rows with 3
        // marked "1" show 3 successes and 2 failures, and the error sound plays.
        tvScanResultErrorCount.setText(String.format("失败：%d单", receiptNums.size() - success));
        if (success < receiptNums.size()) {
            MessagePopup.getInstance().show("有运单操作失败", R.raw.error_msg);
        }
    }

    @Override
    public void onWarning(ApiResponse response) {
        // Re-enables the button but keeps the list and the stash, so the same numbers can be
        // submitted again.
        dismissProgressDialog();
        mTvConfirmBtn.setEnabled(true);
        showCompatTips(response.getErrmsg(), 3);
    }

    /**
     * Returns the screen from result mode to scanning mode with an empty list.
     */
    void onClickConfirmResult() {
        receiptNums.clear();
        showingResult = false;
        adapter.notifyDataSetChanged();
        llScanResult.setVisibility(View.GONE);
        llScanBottom.setVisibility(View.VISIBLE);
        tvTopOrderResult.setText("移除");
        showCount();
        // With the scan lock unchecked, the screen closes after each batch. With it checked, the
        // screen stays open for another batch.
        if (!cbScanLock.isChecked()) {
            finish();
        }
    }

    void onClickStash() {
        // An empty list runs ClearReceiptTask, and any other list runs SaveReceiptTask, on a
        // background thread.
        BackgroundTask.execute(receiptNums.isEmpty() ? new ClearReceiptTask(this, null) : new SaveReceiptTask(this, null));
    }

    void scanListSort() {
        // Reverses the list in place; pressing it twice restores the original order.
        Collections.reverse(receiptNums);
        adapter.notifyDataSetChanged();
    }

    void switchInputType() {
        typing = !typing;
        mTvSwitchInputType.setText(typing ? "手动录入" : "扫描录入");
        mTVOrder.setHint(typing ? "请输入运单号" : "请扫描运单号");
        // Passes !typing, so scan mode sets the input frame's impede flag and manual mode clears
        // it.
        mIFLInput.setImpedeChildrenTouch(!typing);
    }
}
