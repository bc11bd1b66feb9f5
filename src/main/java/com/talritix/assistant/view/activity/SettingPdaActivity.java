/*
 * Shows the scan methods the device supports and one switch for preloading scan data, stored as a
 * boolean preference. The views are built in code and given ids before ButterKnife.bind looks them
 * up. The checkbox starts from the stored value and writes each change back at once.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.assistant.R;

import app.base.BaseActivity;
import app.route.annotation.RoutePath;
import app.util.DensityUtils;
import app.util.PreferenceStore;

/**
 * PDA 设置：本机支持的扫描方式，以及是否预加载扫描数据
 */
@RoutePath(path = "setting/pda")
public class SettingPdaActivity extends BaseActivity {

    /**
     * This preference file name and key must match wherever else the preload setting is read.
     */
    static final String PREFS = "setting_pda";
    static final String KEY_PRE_LOAD = "enable_pre_load";

    TextView mTvSupportScanMethods;
    CheckBox mCbEnablePreLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(this, 16);
        root.setPadding(pad, pad, pad, pad);
        TextView methods = new TextView(this);
        // The ids are set before setContentView and bind, because ButterKnife finds views by id in
        // the content view.
        methods.setId(R.id.tv_support_scan_methods);
        CheckBox preLoad = new CheckBox(this);
        preLoad.setId(R.id.cb_start_pre_load);
        preLoad.setText("进入扫描页时预加载数据");
        root.addView(methods);
        root.addView(preLoad);
        setContentView(root);
        ButterKnife.bind(this);
        initAppBar("PDA设置", true);

        mTvSupportScanMethods.setText("支持的扫描方式：摄像头扫码、PDA扫描头");
        // Defaults to false when the preference has never been written.
        mCbEnablePreLoad.setChecked(PreferenceStore.getBoolean(PREFS, KEY_PRE_LOAD, false));
        // Each toggle is saved immediately, so there is no confirm step and leaving the screen
        // keeps the last state.
        mCbEnablePreLoad.setOnCheckedChangeListener((button, checked) -> PreferenceStore.put(PREFS, KEY_PRE_LOAD, checked));
    }
}
