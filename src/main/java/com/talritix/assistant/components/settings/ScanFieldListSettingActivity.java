/*
 * Screen where the user chooses which list fields are shown on a scan page, selected by a page
 * type passed in the launch intent. onCreate binds views, then initView reads the page type and
 * creates the presenter and adapter, and only then is the load request sent. The server's field
 * settings are narrowed to a fixed whitelist, copied into one map shared with the list adapter,
 * and sent back as JSON on save. After each successful load or save, the server's field_settings
 * object is cached in AppSession in the slot for the page type.
 */
package com.talritix.assistant.components.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.settings.adapter.FieldSettingAdapter;
import com.talritix.assistant.components.settings.contract.FieldSettingsContract;
import com.talritix.assistant.components.settings.presenter.FieldSettingsPresenterImpl;
import com.talritix.assistant.util.AppSession;
import com.talritix.library.widget.ConfirmToast;
import com.google.gson.JsonObject;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

@RoutePath(path = "setting/scan_fields_settings")
public class ScanFieldListSettingActivity extends BaseActivity implements FieldSettingsContract.FieldSettingsView {

    private FieldSettingsContract.FieldSettingsPresenter presenter;
    // LinkedHashMap 保证顺序
    private LinkedHashMap<String, Boolean> fieldSettings = new LinkedHashMap<>();
    /**
     * The adapter holds the fieldSettings instance itself, which is why onLoadSuccess clears and
     * refills that map instead of replacing it.
     */
    private FieldSettingAdapter adapter;
    /**
     * Set from the "type" extra; it goes into every request body and chooses the AppSession slot.
     */
    private String pageType = "";


    @BindView(R.id.lv_msg_set)
    ListView lvMsgSet;
    @BindView(R.id.tv_edit_save)
    TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_scanfiled_setting);
        // Must run before initView, which uses lvMsgSet and tvSave.
        ButterKnife.bind(this);

        initAppBar("列表字段设置", true);
        initView();
        // Depends on initView having set pageType and the presenter.
        requestSettings();
    }

    public static void start(Activity activity, String pageType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Stored under "type", the key initView reads back.
        bundle.putString("type", pageType);
        intent.putExtras(bundle);
        intent.setClass(activity, ScanFieldListSettingActivity.class);
        activity.startActivity(intent);
    }

    private void requestSettings() {
        JsonObject body = new JsonObject();
        body.addProperty("type", pageType);
        presenter.loadFieldSettings(body.toString());
    }

    private void initView() {
        pageType = getBundle().getString("type");
        presenter = new FieldSettingsPresenterImpl(this);
        adapter = new FieldSettingAdapter(this, fieldSettings);
        lvMsgSet.setAdapter(adapter);
        tvSave.setOnClickListener(v -> {
            saveSettings();
        });
    }

    private void saveSettings() {
        JsonObject body = new JsonObject();
        body.addProperty("type", pageType);
        JsonObject fieldSettingsObj = new JsonObject();
        for (String key :
                fieldSettings.keySet()) {
            // Produces {"type":..., "field_settings":{"num":{"show":true}, ...}}, one entry per
            // key in fieldSettings order.
            JsonObject value = new JsonObject();
            value.addProperty("show", fieldSettings.get(key));
            fieldSettingsObj.add(key, value);
        }
        body.add("field_settings", fieldSettingsObj);
        presenter.saveFieldSettings(body.toString());
    }

    @Override
    public void onLoadFailure(ApiResponse res) {
        Log.e("TAG", res.getErrmsg());
    }

    @Override
    public void onLoadSuccess(ApiResponse res) {
        try {


            LinkedHashMap<String, Boolean> settings = new LinkedHashMap<>();

            // Expects data.field_settings to map each field name to an object with a "show" value;
            // any value other than "true" (ignoring case) becomes false.
            JSONObject data = new JSONObject(res.getData());
            data = data.getJSONObject("field_settings");

            Iterator iterator = data.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                settings.put(key, Boolean.parseBoolean(data.getJSONObject(key).getString("show")));
            }

            // Keeps only whitelisted fields, in whitelist order.
            settings = filterFields(settings);

            fieldSettings.clear();
            fieldSettings.putAll(settings);
            adapter.setData(settings);

            // Caches the unfiltered server object, not the filtered map; a parse error is only
            // printed and leaves the previous map unchanged.
            saveLocalSettings(data.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private LinkedHashMap<String, Boolean> filterFields(LinkedHashMap<String, Boolean> settings) {
        if (settings == null) {
            return null;
        }

        // 需要展示的字段
        String keys[] = {
                "xx_num",
                "entrust_num",
                "num",
                "g_name",
                "wh",
                "scan"
        };

        // Fields missing from the server data are logged and dropped; a null input returns null.
        LinkedHashMap<String, Boolean> map = new LinkedHashMap(keys.length);

        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if (settings.containsKey(key)) {
                map.put(key, settings.get(key));
            } else {
                Log.e("TAG", "fieldsetting hasn't fieldname:" + key);
            }
        }
        return map;
    }

    @Override
    public void onSaveFailure(ApiResponse res) {
        // On failure the screen stays open, so the user can retry.
        ConfirmToast.create(getApplicationContext(), res.getErrmsg(), 0, 1).show();
        Log.e("TAG", res.getErrmsg());
    }

    @Override
    public void onSaveSuccess(ApiResponse res) {
        try {
            JSONObject data = new JSONObject(res.getData());
            // A parse failure here skips only the cache update; the toast and finish still run.
            saveLocalSettings(data.getJSONObject("field_settings").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConfirmToast.create(getApplicationContext(), "扫描设置成功", 0, 1).show();
        finish();
    }

    private void saveLocalSettings(String settings) {
        // save fieldsettings
        if ("unload_scan".equals(pageType)) {
            AppSession.getInstance().setUnloadScanFieldSettings(settings);
        } else if ("sign_scan".equals(pageType)) {
            AppSession.getInstance().setSignScanFieldSettings(settings);
        } else if ("delivery_scan".equals(pageType)) {
            AppSession.getInstance().setDeliveryScanFieldSettings(settings);
        } else {
            Log.e("TAG", "error page type: " + pageType);
        }
    }
}
