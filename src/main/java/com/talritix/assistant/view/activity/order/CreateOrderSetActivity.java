package com.talritix.assistant.view.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talritix.assistant.view.activity.SettingPckListActivity;
import com.talritix.assistant.view.activity.SettingRemarkListActivity;
import com.talritix.assistant.view.activity.SettingTotalScalcActivity;
import com.talritix.assistant.view.activity.SettingTransferListActivity;
import com.talritix.assistant.view.activity.SettingWaybillOfflineActivity;

import app.base.BaseActivity;

/** The create-order settings from the settings page: each entry opens its own settings screen. */
public class CreateOrderSetActivity extends BaseActivity {

    private static final String[] TITLES = {"开单默认值（个人）", "开单页包装名称", "开单页备注名称", "开单页运输方式名称",
            "合计运费组成", "离线开单设置"};
    private static final Class<?>[] SCREENS = {CreateOrderSetPersonalActivity.class, SettingPckListActivity.class,
            SettingRemarkListActivity.class, SettingTransferListActivity.class, SettingTotalScalcActivity.class,
            SettingWaybillOfflineActivity.class};

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateOrderSetActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TITLES));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, SCREENS[position])));
        setContentView(list);
        initAppBar("开单设置", true);
    }
}
