package com.talritix.assistant.components.abnormal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;

import com.talritix.assistant.components.abnormal.api.ReplyAbnormalApi;
import com.talritix.assistant.components.abnormal.model.detail.AbnormalRefreshEvent;
import com.talritix.assistant.components.abnormal.presenter.ReplyAbnormalPresenterImpl;
import com.talritix.rxbus.RxBus;

import app.base.BaseActivity;

/**
 * Replies to an abnormal record; the reply joins the record's log.
 */
public class ExceptionReplyActivity extends BaseActivity implements ReplyAbnormalApi.View2 {

    private String abnormalId;
    private String companyId;
    EditText mEtContent;
    Button mBtnSubmit;

    public static void start(Activity activity, String abnormalId, String companyId) {
        Intent intent = new Intent(activity, ExceptionReplyActivity.class);
        intent.putExtra("abnormalId", abnormalId);
        intent.putExtra("companyId", companyId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        abnormalId = getIntent().getStringExtra("abnormalId");
        companyId = getIntent().getStringExtra("companyId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEtContent = new EditText(this);
        mEtContent.setHint("请输入回复内容");
        mEtContent.setMinLines(4);
        mBtnSubmit = new Button(this);
        mBtnSubmit.setText("回复");
        mBtnSubmit.setOnClickListener(v -> submit());
        root.addView(mEtContent);
        root.addView(mBtnSubmit);
        setContentView(root);
        initAppBar("回复", true);
    }

    private void submit() {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showTips("请输入回复内容");
            return;
        }
        mBtnSubmit.setEnabled(false);
        new ReplyAbnormalPresenterImpl(this).reply(new JsonBuilder()
                .put("abnormal_id", abnormalId)
                .put("company_id", companyId)
                .put("content", content).toJsonString());
    }

    @Override
    public void showError(ApiResponse response) {
        mBtnSubmit.setEnabled(true);
        showTips(response.getErrmsg());
    }

    /** Success. */
    @Override
    public void showReplied(ApiResponse response) {
        showTips("回复成功");
        RxBus.getDefault().post(new AbnormalRefreshEvent());
        finish();
    }
}
