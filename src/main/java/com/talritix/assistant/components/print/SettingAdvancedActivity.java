/*
 * Shows the advanced printer settings page with a hint text whose inserted name depends on the
 * hideCmm setting. A button on the page opens SettingAdvBtModeActivity on its printer-selection
 * step.
 */
package com.talritix.assistant.components.print;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.util.AppSession;

public class SettingAdvancedActivity extends BaseActivity {

    @BindView(R.id.tv_setting_advanced_hint)
    TextView mTvSettingAdvancedHint;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SettingAdvancedActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_activity_setting_advanced);
        // Binding must follow setContentView so the hint view exists before its text is set below.
        ButterKnife.bind(this);
        initAppBar(getString(R.string.mp_printer_advanced_setting), true);
        boolean isCMM = !AppSession.getInstance().getGlobalInfo().logoConfig.hideCmm;
        // When hideCmm is true, the format argument is empty and the name is simply left out of
        // the sentence.
        mTvSettingAdvancedHint.setText(String.format("自定义工作模式功能可以快速匹配非官方指定打印机，建议在%s工作人员指导下进行。", isCMM? "速达通":""));
        View customMode = findViewById(R.id.bt_printer_custom_mode);
        customMode.setOnClickListener(v -> {
            // The one-argument launch passes true, so the mode screen starts by listing connected
            // printers.
            SettingAdvBtModeActivity.launch(SettingAdvancedActivity.this);
        });
    }
}
