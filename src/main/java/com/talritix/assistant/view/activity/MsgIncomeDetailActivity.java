/*
 * Shows a day's income figures from the daily operation report as seven plain text rows. onCreate
 * puts a ListView over rows and calls DailyOperationPresenter with the message time, id and pid
 * extras. The activity itself is passed as the listener, so the report arrives in onLoaded and a
 * failure arrives in onError.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.message.DailyOperationContract;
import com.talritix.assistant.message.presenter.DailyOperationPresenter;
import com.talritix.assistant.model.entity.msg.MsgDailyOperationBean;

import app.base.BaseActivity;

import java.util.ArrayList;

/**
 * 运营日报：当日收入明细
 */
public class MsgIncomeDetailActivity extends BaseActivity implements DailyOperationContract.DailyOperationListener {

    private final ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void launch(Activity activity, String messageTime, String messageId, String pid) {
        Intent intent = new Intent(activity, MsgIncomeDetailActivity.class);
        intent.putExtra("messageTime", messageTime);
        // The key "messageID" must match the one onCreate reads, capitals included.
        intent.putExtra("messageID", messageId);
        intent.putExtra("pid", pid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        initAppBar("收入明细", true);
        // The adapter is backed by rows itself, so onLoaded only changes that list and then
        // notifies.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        new DailyOperationPresenter(this, this).onSuccess(getIntent().getStringExtra("messageTime"),
                getIntent().getStringExtra("messageID"), getIntent().getStringExtra("pid"));
    }

    @Override
    public void onLoaded(MsgDailyOperationBean bean) {
        MsgDailyOperationBean.Income income = bean.getIncome();
        // Clearing before adding keeps a repeated load from appending a second set of rows.
        rows.clear();
        rows.add("开单票数：" + income.getOrderCount());
        rows.add("运费合计：" + income.getActualPrice() + "元");
        rows.add("代收货款：" + income.getCoDelivery() + "元");
        rows.add("实际收入：" + income.getIncomePrice() + "元");
        rows.add("回扣：" + income.getBackPrice() + "元");
        rows.add("重量：" + income.getWeight() + "kg");
        rows.add("体积：" + income.getVolume() + "方");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(ApiResponse apiResponse) {
        // A null response shows the generic failure text; otherwise the server's message is shown.
        showTips(apiResponse == null ? "加载失败" : apiResponse.getErrmsg());
    }
}
