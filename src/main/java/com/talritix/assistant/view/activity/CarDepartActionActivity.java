/*
 * Builds a form in code that shows the batch number and waybill count, with editable fields for
 * plate, driver name and driver phone. The confirm button calls depart, which checks the link id
 * and sends the departure through the presenter. The presenter replies through showDepartSuccess,
 * which closes the screen, or showDepartError, which keeps the form open and shows the message.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.contract2.DepartApi;
import com.talritix.assistant.presenter3.TruckInfoPresenter;

import app.base.BaseActivity;
import app.util.DateUtils;

/**
 * Departs one loaded batch: the plate and driver may be corrected before confirming.
 */
public class CarDepartActionActivity extends BaseActivity implements DepartApi.View2 {

    private String linkId;
    private String companyId;
    private EditText mEtTrNum;
    private EditText mEtDrName;
    private EditText mEtDrPhone;
    private DepartApi.Callback2 presenter;

    /**
     * Only carBatch, linkId, orderCount and companyId go into the "default_bundle_key" bundle read
     * by onCreate.
     */
    public static void start(Context context, String carBatch, String linkId, String orderCount, int type, String companyId) {
        Intent intent = new Intent(context, CarDepartActionActivity.class);
        Bundle b = new Bundle();
        b.putString("car_batch", carBatch);
        b.putString("b_link_id", linkId);
        b.putString("order_count", orderCount);
        b.putString("company_id", companyId);
        intent.putExtra("default_bundle_key", b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getBundle();
        // Defaults to empty so that depart can refuse to send without a batch.
        linkId = b.getString("b_link_id", "");
        companyId = b.getString("company_id", "");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        // These defaults are used only for display. For example, batch B01 with 12 waybills reads
        // "批次：B01  运单：12单".
        info.setText(String.format("批次：%s  运单：%s单", b.getString("car_batch", "-"), b.getString("order_count", "0")));
        root.addView(info);
        mEtTrNum = field(root, "车牌号");
        mEtDrName = field(root, "司机姓名");
        mEtDrPhone = field(root, "司机电话");
        Button confirm = new Button(this);
        confirm.setText("确认发车");
        confirm.setOnClickListener(v -> depart());
        root.addView(confirm);
        setContentView(root);
        initAppBar("车辆发车", true);
        presenter = new TruckInfoPresenter(this);
    }

    private EditText field(LinearLayout root, String hint) {
        EditText et = new EditText(this);
        et.setHint(hint);
        root.addView(et);
        return et;
    }

    private void depart() {
        // A missing link id stops here with a tip, before any dialog or request.
        if (TextUtils.isEmpty(linkId)) {
            showTips("批次不存在");
            return;
        }
        // The dialog is dismissed in both the success and the error callback.
        showProgressDialog("");
        // The departure time is the current moment (now plus 0 days) formatted as "yyyy-MM-dd
        // HH:mm:ss". The three typed values are trimmed, and the fourth argument is always an
        // empty string.
        presenter.requestDepart(linkId, DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd HH:mm:ss", 0),
                mEtTrNum.getText().toString().trim(), "", mEtDrName.getText().toString().trim(),
                mEtDrPhone.getText().toString().trim(), companyId);
    }

    @Override
    public void showDepartSuccess() {
        dismissProgressDialog();
        showTips("发车成功");
        // The screen closes only on success. After an error the typed values stay for another try.
        finish();
    }

    @Override
    public void showDepartError(String err) {
        dismissProgressDialog();
        showTips(err);
    }
}
