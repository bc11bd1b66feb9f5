/*
 * Shows bill data as a table. start() puts the header list and rows into static fields and
 * launches the activity. onCreate then binds the views, and init() passes those statics to the
 * MTable and makes the out text close the screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.library.widget.MTable;

import java.util.ArrayList;

public class WechatBillDetailActivity extends BaseActivity {
    /**
     * Static, so the data reaches the new instance without going through the Intent. Every
     * instance shares it, and start() replaces it.
     */
    private static ArrayList<String> headers = new ArrayList<>();
    private static ArrayList<ArrayList<String>> rows = new ArrayList<>();
    int contentHeightPx;
    @BindView(4849)
    MTable mTable;
    @BindView(5480)
    TextView mTvOut;
    private String TAG = WechatBillDetailActivity.class.getSimpleName();
    int widthPx;

    /**
     * Must be called before the activity is created. The lists are stored by reference, so the
     * caller's later changes show up until init() has used them.
     */
    public static void start(Activity activity, ArrayList<String> headerList, ArrayList<ArrayList<String>> rowList) {
        headers = headerList;
        rows = rowList;
        activity.startActivity(new Intent(activity, WechatBillDetailActivity.class));
    }

    private void init() {
        // widthPx and contentHeightPx are set from the display size on each init(). The content
        // height is the screen height minus 50 px.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.widthPx = displayMetrics.widthPixels;
        this.contentHeightPx = displayMetrics.heightPixels - 50;
        // Headers and rows are each passed to the table builder with their own build() call.
        this.mTable.builder.setHeaderList(headers).build();
        this.mTable.builder.setRows(rows).build();
        this.mTvOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WechatBillDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ass_activity_wechat_bill_detail);
        // Must follow setContentView so the views exist, and precede init(), which dereferences
        // mTable and mTvOut.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Nulled only when the screen is done: an instance made again (as on rotation) reads them
        // without a fresh start() call.
        if (isFinishing()) {
            headers = null;
            rows = null;
        }
        super.onDestroy();
    }
}
