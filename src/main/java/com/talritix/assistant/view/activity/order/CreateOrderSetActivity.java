package com.talritix.assistant.view.activity.order;

import android.app.Activity;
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
import app.router.Router;

/**
 * 开单设置：开单默认值与开单页各项名称的设置入口
 */
public class CreateOrderSetActivity extends BaseActivity {

    private static final String[] ITEMS = {"开单默认值（个人）", "开单页包装名称", "开单页备注名称",
            "开单页运输方式名称", "合计运费组成", "离线开单设置"};
    private static final Class<?>[] SCREENS = {null, SettingPckListActivity.class, SettingRemarkListActivity.class,
            SettingTransferListActivity.class, SettingTotalScalcActivity.class, SettingWaybillOfflineActivity.class};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreateOrderSetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        initAppBar("开单设置", true);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ITEMS));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (SCREENS[position] == null) {
                Router.getInstance().build("setting/co/personal").navigate();
            } else {
                startActivity(new Intent(this, SCREENS[position]));
            }
        });
    }
}
