package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.message.CarStartDetailContract;
import com.talritix.assistant.message.presenter.CarStartDetailPresenter;
import com.talritix.assistant.model.entity.msg.MsgCarStartDetailBean;

import app.base.BaseActivity;

/**
 * 运营日报：发车明细
 */
public class MsgStartDetailActivity extends BaseActivity implements CarStartDetailContract.CarStartDetailListener {

    TextView tvStartCount;
    TextView tvStartMinProfit;
    TextView tvStartMaxProfit;
    TextView tvStartAverageProfit;

    public static void start(Activity activity, String messageTime, String messageId) {
        Intent intent = new Intent(activity, MsgStartDetailActivity.class);
        intent.putExtra("messageTime", messageTime);
        intent.putExtra("messageID", messageId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_msg_start_detail);
        ButterKnife.bind(this);
        initAppBar("发车", true);
        new CarStartDetailPresenter(this, this)
                .onSuccess(getIntent().getStringExtra("messageTime"), getIntent().getStringExtra("messageID"));
    }

    @Override
    public void onDetailLoaded(MsgCarStartDetailBean bean) {
        tvStartCount.setText(bean.carStartCount + "次");
        tvStartMinProfit.setText(bean.minProfit);
        tvStartMaxProfit.setText(bean.maxProfit);
        tvStartAverageProfit.setText(bean.averageProfit);
    }

    @Override
    public void onError(ApiResponse apiResponse) {
        showTips(apiResponse == null ? "数据解析失败" : apiResponse.getErrmsg());
    }
}
