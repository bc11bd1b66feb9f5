/*
 * Lets the user enter a reason of up to 50 characters and void a waybill. A TextWatcher cuts
 * longer input and keeps the counter below the field in step. Tapping the bottom button sends
 * order_id, the action "do_deserted" and the trimmed reason through ScanPresenter. On success it
 * posts EventWaybillDelete on RxBus and closes; on failure it shows the server's messages in a
 * dialog.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.api.order.OrderDesertedOpApi;
import com.talritix.assistant.model.entity.employee.EventWaybillDelete;
import com.talritix.assistant.presenter.waybill.ScanPresenter;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;

@RoutePath(path = "order/obsolete")
public class WaybillObsoleteActivity extends BaseActivity implements OrderDesertedOpApi.OrderDesertedOpFailureListener {

    @BindView(3353)
    EditText mEtReason;
    @BindView(5447)
    TextView mTvNumber;
    @BindView(2757)
    TextView mBtnBottom;

    /**
     * The single limit used by the watcher, the counter and the tip, although updateCount prints
     * its own fixed "/50".
     */
    private static final int maxLength = 50;
    private ScanPresenter presenter;
    private String orderId;

    /**
     * Renders the counter as "count/50", for example "12/50".
     */
    private void updateCount(String replace) {
        mTvNumber.setText(replace+"/50");
    }

    private void init() {
        initAppBar("作废运单", true);

        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mEtReason.getText();
                int len = editable.length();

                // Pasting 57 characters cuts the text to the first 50. Because setText runs this
                // watcher again with length 50, the check fails and no further cut happens.
                if (len > maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String text = editable.toString();
                    //截取新字符串
                    String newStr = text.substring(0, maxLength);
                    mEtReason.setText(newStr);
                    editable = mEtReason.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen)
                    {
                        // The cursor is moved to the new end only when it would fall past it, and
                        // the tip is shown only in that case. For example, a cursor at 57 moves to
                        // 50.
                        selEndIndex = editable.length();
                        showTips("最多只能输入50个字符");
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the counter at 50 even during the pass before the cut lands.
                if (s.length() > maxLength) {
                    updateCount(maxLength+"");
                } else {
                    updateCount(s.length()+"");
                }
            }

        });

        // Sets the counter for any text already present before the first edit.
        updateCount(mEtReason.length()+"");
        presenter = new ScanPresenter(this);
    }

    private void readOrderId() {
        Bundle bundle = getBundle();
        // The id sent with the void request; it is read in onCreate before init runs.
        orderId = bundle.getString("order_id");
    }

    @OnClick(2757) void confirm() {
        // The reason is trimmed, so trailing spaces are not sent.
        presenter.onResult(orderId, "do_deserted", mEtReason.getText().toString().trim());
    }

    /**
     * Joins the "msg" of every failed_detail entry with no separator, so "A" and "B" give "AB".
     * When there are none, or the data is not valid JSON, the response's errmsg is shown instead.
     */
    @Override
    public void onFailed(ApiResponse response) {
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject object = new JSONObject(response.getData());
            if (object.has("failed_detail")) {
                JSONArray array = object.getJSONArray("failed_detail");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        sb.append(obj.getString("msg"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = TextUtils.isEmpty(sb.toString()) ? response.getErrmsg() : sb.toString();
        // The button listener does nothing further; the dialog only presents the message.
        DialogHelper.createDialog(this, "温馨提示", msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before ButterKnife.bind, and readOrderId runs before init so
        // orderId is ready before the button can send it.
        setContentView(R.layout.ass_activity_waybill_obsolete);
        ButterKnife.bind(this);
        readOrderId();
        init();
    }

    @Override
    public void onDesertedOpDone(ApiResponse response) {
        showTips("操作成功");
        EventWaybillDelete eventWaybillDelete = new EventWaybillDelete();
        RxBus.getDefault().post(eventWaybillDelete);
        finish();
    }
}
