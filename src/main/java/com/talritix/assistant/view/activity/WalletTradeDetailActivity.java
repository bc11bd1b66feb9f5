/*
 * Shows the details of one wallet trade as "title：content" lines in a scroll view. start passes
 * the trade id as the "trade_id" extra, and onCreate asks TradeDetailPresenter for that trade's
 * record at a fixed API path. A successful reply lists the basic lines, then the detail lines. A
 * failure shows the message as a tip.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talritix.assistant.contract.CommonTradeDetailApi;
import com.talritix.assistant.model.entity.account.CommonTradeDetail;
import com.talritix.assistant.presenter.TradeDetailPresenter;

import app.base.BaseActivity;

import java.util.List;

/**
 * One wallet trade: its basic and detail lines (title and content) as the server lists them.
 */
public class WalletTradeDetailActivity extends BaseActivity implements CommonTradeDetailApi.CommonTradeDetailRequestCallback {

    private LinearLayout lines;

    /**
     * The only shown way to supply "trade_id"; launched without it, the request is sent with a
     * null id.
     */
    public static void start(Context context, String tradeId) {
        context.startActivity(new Intent(context, WalletTradeDetailActivity.class).putExtra("trade_id", tradeId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lines = new LinearLayout(this);
        lines.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(lines);
        setContentView(scroll);
        initAppBar("交易详情", true);
        new TradeDetailPresenter(this).onResult("/api/Trade/Trade/getTradeRecord", getIntent().getStringExtra("trade_id"), "");
    }

    /**
     * Appends to lines without clearing it. onSuccess depends on this to put the detail lines
     * after the basic ones.
     */
    private void show(List<CommonTradeDetail.BasicInfoBean> infos) {
        for (CommonTradeDetail.BasicInfoBean info : infos) {
            TextView line = new TextView(this);
            line.setPadding(32, 12, 32, 12);
            line.setText(info.title + "：" + info.content);
            lines.addView(line);
        }
    }

    @Override
    public void onSuccess(CommonTradeDetail detail) {
        // Order matters: basic lines are added first and the detail lines are appended below them.
        show(detail.basicInfo);
        show(detail.detailInfo);
    }

    @Override
    public void onFailure(String failure) {
        showTips(failure);
    }
}
