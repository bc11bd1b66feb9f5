/*
 * Filter screen for a payment history list that edits payee, card number, opening bank and a date
 * range, then hands them back to the caller. It reads the current values from the launching bundle
 * and returns them in a result bundle under "default_bundle_key" using the same keys. At creation
 * it requests the bank list through a presenter, and when the response arrives in onFailure the
 * bank picker is built from it. Payee choice is delegated to PayeeListActivity, whose result fills
 * payee, card and bank. Dates are held as yyyy-MM-dd strings shared by the date picker, the label
 * and the returned bundle.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.BankListApi;
import com.talritix.assistant.model.entity.account.BankListInfo;
import com.talritix.assistant.presenter.ListLoadPresenter;
import com.talritix.library.widget.picker.ActionSheet;

import app.base.BaseActivity;
import app.util.DateUtils;

import java.util.ArrayList;

public class PayFinancePayHistoryFilterActivity extends BaseActivity implements
        BankListApi.BankListRequestCallback {

    private BankListApi.BankListCallback presenter;

    /**
     * 时间标签
     */
    @BindView(R.id.time_label)
    TextView mTimeLabel;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.et_payee)
    EditText mEtPayee;
    @BindView(R.id.act_card_num)
    EditText mEtCardNum;
    @BindView(R.id.tv_open_bank)
    TextView mTvOpenBank;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;

    private String startTime;           //开始时间
    private String endTime;             //结束时间
    private String openBank;             //开户银行
    /**
     * Request code for the payee list screen, matched again in onActivityResult.
     */
    public static int REQUEST_CODE_PAYEE = 1001;

    /**
     * Stays null until a bank list response has been parsed; clickOpenBank uses that null to
     * decide between refetching and showing.
     */
    private ActionSheet.Builder bankPicker;
    private ArrayList<String> bankList; //银行列表数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_finace_pay_history_filter);
        ButterKnife.bind(this);

        initData();
        setupAppBar();
    }

    private void initData() {
        Bundle data = getBundle();
        // These keys match the ones clickFilter writes, so values passed back in on the next
        // launch round-trip unchanged.
        startTime = data.getString("start_time", "");
        endTime = data.getString("end_time", "");
        // No default here, so openBank can stay null and is then returned as null by clickFilter.
        openBank = data.getString("open_bank");
        // With the empty defaults the label shows only the separator "至".
        mTvTime.setText(startTime + "至" + endTime);
        mEtPayee.setText(data.getString("payee", ""));
        mEtCardNum.setText(data.getString("card_num", ""));
        mTvOpenBank.setText(openBank);

        presenter = new ListLoadPresenter(this);
        // The reply comes back through onFailure or onSuccess below.
        presenter.onResult();       //初始化时获取银行列表数据
    }

    private void setupAppBar() {
        initAppBar("支付历史筛选", true);
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        dismissProgressDialog();
        // The parsed bankList is used directly as the picker's backing list, so indices reported
        // by the picker index into it.
        BankListInfo info = BankListInfo.objectFromData(apiResponse.getData());
        bankList = info.bankList;       //用于填充银行选择器数据
        // Prepending "全部" shifts the real banks up by one; picker index 0 is the all option and
        // index i maps to bankList.get(i).
        bankList.add(0, "全部");
        // The picker is only built here, not shown; the user opens it by tapping the bank field.
        bankPicker = new ActionSheet.Builder(PayFinancePayHistoryFilterActivity.this, getFragmentManager())
                .setCancelable(true)
                .setItems(bankList.toArray(new String[bankList.size()]))
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        // Choosing the first entry stores the literal "全部" as openBank, and that
                        // string is what clickFilter returns.
                        openBank = bankList.get(index);
                        mTvOpenBank.setText(openBank);
                    }
                });
    }

    @OnClick(R.id.tv_filter)
    void clickFilter() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("payee", mEtPayee.getText().toString());
        bundle.putString("card_num", mEtCardNum.getText().toString());
        bundle.putString("open_bank", openBank);
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);
        intent.putExtra("default_bundle_key", bundle);
        // RESULT_OK plus finish hands the bundle to the caller's onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_open_bank})
    void clickOpenBank() {
        // If the list has not arrived yet, this tap only shows progress and fetches again; the
        // picker appears on a later tap once onFailure has built it.
        if (bankPicker == null) {
            showProgressDialog("");
            presenter.onResult();       //银行列表尚未获取成功，再次拉接口
        } else {
            bankPicker.show();      //否则直接显示银行选择器
        }
    }

    @OnClick(R.id.iv_payee)
    void clickPayee() {
        PayeeListActivity.start(this, REQUEST_CODE_PAYEE);
    }

    @OnClick({R.id.tv_time})
    void clickTime() {
        // The current startTime and endTime are parsed with the same yyyy-MM-dd pattern they are
        // written in, so the dialog opens on the range already chosen.
        DateRangePickerDialog.ofDateRange(2005, DateUtils.parseMillisWithPattern("yyyy-MM-dd",startTime), DateUtils.parseMillisWithPattern("yyyy-MM-dd",endTime)).showWithRangeListener(getFragmentManager(), new DateRangeListener() {
            @Override
            public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startMillis, long endMillis) {
                // Zero padding keeps the yyyy-MM-dd shape, for example month 3 and day 7 become
                // "03" and "07".
                String year = String.format("%04d", startYear);
                String month = String.format("%02d", startMonth);
                String day = String.format("%02d", startDay);
                startTime = year + "-" + month + "-" + day;

                year = String.format("%04d", endYear);
                month = String.format("%02d", endMonth);
                day = String.format("%02d", endDay);
                endTime = year + "-" + month + "-" + day;

                mTvTime.setText(startTime + "至" + endTime);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both a positive result and a non-null intent are required before the bundle is read.
        if (resultCode == RESULT_OK && intent != null) {
            Bundle bundle = intent.getBundleExtra("default_bundle_key");
            if (requestCode == REQUEST_CODE_PAYEE) {
                // The payee screen supplies the name under "payee_name", while this screen's own
                // bundle uses "payee".
                mEtPayee.setText(bundle.getString("payee_name"));
                mEtCardNum.setText(bundle.getString("card_num"));
                openBank = bundle.getString("open_bank");
                mTvOpenBank.setText(openBank);
            }
        }
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // On this path only the progress dialog is dismissed and the response's message shown; the
        // bank picker stays unbuilt, so clickOpenBank will refetch.
        dismissProgressDialog();
        showTips(apiResponse.getErrmsg());
    }
}
