/*
 * Shows and saves the auto-lock interval choice. initView reads the stored index from
 * PreferenceStore and shows the matching option. A tap on the label opens an action sheet of the
 * options, and picking one updates autoLockIndex and the label. Only the save menu item writes the
 * index back before closing. Tapping the search row opens SettingHeadSearchActivity when the
 * session has the "appSetting" permission, and shows a tip otherwise.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.util.AppSession;
import com.talritix.library.widget.picker.ActionSheet;

import app.base.BaseActivity;

import app.util.PreferenceStore;

public class SettingSecurityActivity extends BaseActivity {

    /**
     * Index into autoLockOptions; setAutoLockIndex keeps it in range, and it is stored as it is.
     */
    int autoLockIndex = 0;

    /**
     * The stored value is a position in this array, and index 0 is also the fallback for any
     * out-of-range value.
     */
    String[] autoLockOptions = {"不开启", "4小时", "24小时"};

    @BindView(4153)
    LinearLayout mLlSearch;

    @BindView(5033)
    TextView mTvAutoLockInterval;

    // Out-of-range values fall back to the first option
    private void setAutoLockIndex(int index) {
        this.autoLockIndex = index;
        int current = this.autoLockIndex;
        if (current < 0 || current >= this.autoLockOptions.length) {
            this.autoLockIndex = 0;
        }
        this.mTvAutoLockInterval.setText(this.autoLockOptions[this.autoLockIndex]);
    }

    private void initView() {
        initAppBar("安全设置", true);
        // Reads with the same two keys and int array that onOptionsItemSelected writes with,
        // defaulting to index 0 when nothing is stored.
        setAutoLockIndex(PreferenceStore.getInt("152e071200d0435c", "01e2d7e1811cec05", 0, new int[]{1}));
        this.mTvAutoLockInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked item's index goes straight into setAutoLockIndex, and dismissing the
                // sheet without a pick leaves the index unchanged.
                new ActionSheet.Builder(SettingSecurityActivity.this, SettingSecurityActivity.this.getFragmentManager()).setTitle("取消").setItems(SettingSecurityActivity.this.autoLockOptions).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        SettingSecurityActivity.this.setAutoLockIndex(index);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean canceled) {
                    }
                }).build();
            }
        });
        showMenu(R.menu.ass_menu_save);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ass_activity_setting_security);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.item_save) {
            // The choice is persisted only here; leaving the screen any other way discards it.
            PreferenceStore.putInt("152e071200d0435c", "01e2d7e1811cec05", this.autoLockIndex, new int[]{1});
            onBackPressed();
        }
        // The superclass still receives every item, including save after it has stored the value.
        return super.onOptionsItemSelected(menuItem);
    }

    @OnClick({4153})
    public void onViewClicked() {
        if (!AppSession.getInstance().hasPermission("appSetting")) {
            showTips("您没有权限");
        } else {
            SettingHeadSearchActivity.start(this);
        }
    }
}
