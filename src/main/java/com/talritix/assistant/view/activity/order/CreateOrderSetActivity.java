/*
 * Lists six create-order setting entries, and a tap starts that entry's screen for a result. When
 * a screen returns OK with a data bundle, each bundle value is parsed as a JSON object. The whole
 * set is then handed to a ReceiptPresenter built with this activity, behind a progress dialog.
 * onSettingSaved and onNetworkError each close that dialog and show a tip.
 */
package com.talritix.assistant.view.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.api.order.BasicSettingApi;
import com.talritix.assistant.presenter.waybill.ReceiptPresenter;
import com.talritix.assistant.view.activity.SettingPckListActivity;
import com.talritix.assistant.view.activity.SettingRemarkListActivity;
import com.talritix.assistant.view.activity.SettingTotalScalcActivity;
import com.talritix.assistant.view.activity.SettingTransferListActivity;
import com.talritix.assistant.view.activity.SettingWaybillOfflineActivity;

import app.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The create-order settings from the settings page: each entry opens its own settings screen. A
 * list screen hands back its edited setting ({@code data}: key to setting JSON), which is saved
 * here through Basic/Setting/setSetting as {@code setting_items}.
 */
public class CreateOrderSetActivity extends BaseActivity implements BasicSettingApi.BasicSettingListener {

    /**
     * TITLES and SCREENS are parallel arrays: the tapped position picks both the label and the
     * screen, so they must keep the same length and order.
     */
    private static final String[] TITLES = {"开单默认值（个人）", "开单页包装名称", "开单页备注名称", "开单页运输方式名称",
            "合计运费组成", "离线开单设置"};
    private static final Class<?>[] SCREENS = {CreateOrderSetPersonalActivity.class, SettingPckListActivity.class,
            SettingRemarkListActivity.class, SettingTransferListActivity.class, SettingTotalScalcActivity.class,
            SettingWaybillOfflineActivity.class};

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity, such as the application context.
     */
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
        // The request code is the tapped position, but onActivityResult handles a result from any
        // screen the same way.
        list.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(new Intent(this, SCREENS[position]), position));
        setContentView(list);
        initAppBar("开单设置", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle edited = data == null ? null : data.getBundleExtra("data");
        // A cancelled result, or one without a data bundle, changes nothing.
        if (resultCode != RESULT_OK || edited == null) {
            return;
        }
        try {
            JSONObject items = new JSONObject();
            for (String key : edited.keySet()) {
                // Each value must be JSON object text. For example, key pkg with text {"a":1} ends
                // up as {"setting_items":{"pkg":{"a":1}}}. Text that is not a JSON object throws
                // JSONException, and then nothing is sent.
                items.put(key, new JSONObject(edited.getString(key)));
            }
            // The dialog is shown only after every item has parsed, so a parse failure never
            // leaves it open.
            showProgressDialog("");
            new ReceiptPresenter(this).onError(new JSONObject().put("setting_items", items).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The save succeeded (the presenter reports success here). */
    @Override
    public void onSettingSaved(ApiResponse apiResponse) {
        dismissProgressDialog();
        showTips("保存成功");
    }

    @Override
    public void onNetworkError(ApiResponse apiResponse) {
        dismissProgressDialog();
        showTips("保存失败");
    }
}
