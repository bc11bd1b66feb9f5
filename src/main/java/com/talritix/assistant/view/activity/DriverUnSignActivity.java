/*
 * Lets a driver mark one order in a batch as unsigned, with a required remark of up to 500
 * characters. start passes the batch and the order through a bundle, and initView reads them back,
 * sets the title from the batch number and caps the remark field. Clicking the button sends the
 * batch id, order link id and trimmed remark to RemarkPresenter. The presenter reports back
 * through onUnsignOrderSuccess or onUnsignOrderError, and each of them closes the progress dialog.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.BaseActivity;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.driver.UnsignOrderService;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.model.entity.driver.OrderSignEvent;
import com.talritix.assistant.presenter.driver.RemarkPresenter;
import com.talritix.rxbus.RxBus;

public class DriverUnSignActivity extends BaseActivity implements UnsignOrderService.UnsignOrderListener {

    private RemarkPresenter presenter;

    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_text_count)
    TextView mTvTextCount;
    @BindView(R.id.bt_sign)
    Button mBtSign;

    private OrderInfo orderInfo;
    private BatchInfo batchInfo;

    public static void start(Activity context, BatchInfo batchInfo, OrderInfo order) {

        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();

        // Both objects travel as Serializable under these keys, which initView must read with the
        // same names.
        bundle.putSerializable("batch_info", batchInfo);
        bundle.putSerializable("order_info", order);

        mIntent.putExtra("default_bundle_key", bundle);
        mIntent.setClass(context, DriverUnSignActivity.class);
        context.startActivity(mIntent);
    }

    private void initView() {

        presenter = new RemarkPresenter(this);
        // The batch must be present, since the title below reads its carBatch.
        batchInfo = (BatchInfo) getBundle().getSerializable("batch_info");
        orderInfo = (OrderInfo) getBundle().getSerializable("order_info");

        initAppBar(String.format("未签收%s", batchInfo.carBatch), true);

        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting text inside afterTextChanged calls this watcher again. Pasting 520
                // characters truncates the text to 500 and moves the cursor to the end; the nested
                // call then sees 500, which is not over the limit, and shows "500/500".
                String remark = mEtRemark.getText().toString();
                if (remark.length() > 500) {
                    mEtRemark.setText(remark.substring(0, 500));
                    mEtRemark.setSelection(500);
                } else {
                    mTvTextCount.setText(remark.length() + "/500");
                }
            }
        });
    }

    @OnClick(R.id.bt_sign)
    void clickUnsign() {

        // Only an empty field is rejected here; the text sent below is trimmed.
        if (TextUtils.isEmpty(mEtRemark.getText().toString())) {
            showTips("请输入备注信息");

            return;
        }

        // The dialog stays up until one of the presenter callbacks dismisses it.
        showProgressDialog("");
        presenter.onUnsignOrder(batchInfo.bBasicId, orderInfo.odLinkId, mEtRemark.getText().toString().trim());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ass_activity_driver_sign_remark);
        // Must follow setContentView, since the binder searches the window's views.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void onUnsignOrderError(String msg) {
        dismissProgressDialog();

        showTips(msg);
    }

    @Override
    public void onUnsignOrderSuccess(String msg) {
        dismissProgressDialog();

        showTips(msg);

        // On this path the screen posts an OrderSignEvent with signStatus "0" and the message,
        // then closes. The error path only shows the message.
        OrderSignEvent event = new OrderSignEvent();

        event.signStatus = "0";
        event.msg = msg;

        RxBus.getDefault().post(event);

        finish();
    }
}
