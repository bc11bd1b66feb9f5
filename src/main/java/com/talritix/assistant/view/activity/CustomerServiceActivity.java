/*
 * Shows a contact screen with three rows: call a number passed in by the caller, open a fixed web
 * address, and run an update check through the shared CheckUpdateHelper. startWithTel stores the
 * number under the key that onCreate reads back through getBundle(). When no number arrives, the
 * call row is hidden.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import talritix.update.CheckUpdateHelper;

import app.base.BaseActivity;
import app.config.PhoneUtils;

import com.talritix.assistant.R;

public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.ll_call_tel)
    LinearLayout llCallTel;
    @BindView(R.id.tv_call_tell)
    TextView tvCallTel;
    @BindView(R.id.ll_call_wechat)
    LinearLayout llCallWechat;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;


    /**
     * Nests the number in its own Bundle stored under the "default_bundle_key" extra rather than
     * putting it directly on the intent.
     */
    public static void startWithTel(Activity context, String tel) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("customerServiceTel", tel);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_customer_service);
        ButterKnife.bind(this);
        initAppBar("联系客服", true);
        // Defaulting to "" means a missing extra and an empty number both take the hidden branch
        // below.
        String tel = getBundle().getString("customerServiceTel", "");
        if (TextUtils.isEmpty(tel)) {
            llCallTel.setVisibility(View.GONE);
        } else {
            llCallTel.setVisibility(View.VISIBLE);
            tvCallTel.setText(tel);
            // The lambda captures tel, so each tap dials the number read at creation time.
            llCallTel.setOnClickListener(view -> PhoneUtils.call(tel));
        }
        llCallWechat.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://work.weixin.qq.com/kfid/YOUR_KF_ID"));
            startActivity(intent);
        });
        llFeedback.setOnClickListener(view -> {
            // The listener is registered with the singleton helper before checkUpdate starts, so
            // the result of this check can reach this screen.
            CheckUpdateHelper.Companion.getInstance().setFrom(1, new CustomerServiceUpdateListener(this));
            CheckUpdateHelper.Companion.getInstance().checkUpdate(this, true);
        });
    }
}
