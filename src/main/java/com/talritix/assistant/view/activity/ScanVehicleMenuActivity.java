/*
 * Shows a menu with a load button and an unload button. Each logs an analytics event and opens
 * ScanVehicleTaskListActivity, with true for load and false for unload. When one stored preference
 * equals "88888", both button labels are replaced.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import app.base.BaseActivity;
import app.config.AnalyticsUtils;
import app.util.PreferenceStore;

public class ScanVehicleMenuActivity extends BaseActivity {

    @BindView(R.id.tv_ganxian_load_btn)
    TextView mTvLoad;

    @BindView(R.id.tv_ganxian_unload_btn)
    TextView mTvUnload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_scan_vehicle_menu);
        ButterKnife.bind(this);
        initAppBar("扫码装卸车", true);
        // Compares a stored preference with the literal "88888"; any other value keeps the labels
        // from the layout.
        if (TextUtils.equals(PreferenceStore.getString("152e071200d0435c", "fa2de97d8556e955", new int[0]), "88888"))
        {
            mTvLoad.setText("装车");
            mTvUnload.setText("卸车");
        }
    }

    @OnClick(R.id.tv_ganxian_load_btn)
    void clickGanxianLoad() {
        AnalyticsUtils.logEvent(this, "sload_001");
        ScanVehicleTaskListActivity.start(this, true);
    }

    @OnClick(R.id.tv_ganxian_unload_btn)
    void clickGanxianUnload() {
        AnalyticsUtils.logEvent(this, "sload_010");
        ScanVehicleTaskListActivity.start(this, false);
    }

}
