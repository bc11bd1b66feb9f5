/*
 * Shows two text fields, waybill number and state. The confirm button returns both as trimmed
 * strings "number" and "status" inside a "default_bundle_key" bundle with RESULT_OK and closes.
 * Leaving with back sets no result here.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.base.BaseActivity;

/** Filter of the change-order lists: a waybill number and a state; the list reloads with them. */
public class ChangeOrderSearchFilterActivity extends BaseActivity {

    /**
     * Opens for a result, putting the given bundle under "default_bundle_key".
     */
    public static void start(Activity activity, Bundle bundle, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChangeOrderSearchFilterActivity.class)
                .putExtra("default_bundle_key", bundle), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText number = new EditText(this);
        number.setHint("运单号");
        EditText status = new EditText(this);
        status.setHint("状态");
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            Bundle params = new Bundle();
            // Blank fields come back as empty strings, never null.
            params.putString("number", number.getText().toString().trim());
            params.putString("status", status.getText().toString().trim());
            setResult(RESULT_OK, new Intent().putExtra("default_bundle_key", params));
            finish();
        });
        root.addView(number);
        root.addView(status);
        root.addView(done);
        setContentView(root);
        initAppBar("筛选", true);
    }
}
