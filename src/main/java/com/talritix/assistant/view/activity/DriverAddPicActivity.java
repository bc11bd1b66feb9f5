/*
 * Adds a tracking entry to a trunk batch. start() passes the BatchInfo serialized in a nested
 * bundle, and onCreate reads it back through getBundle. onCreate wires the type label and the
 * upload button, then calls DriverListPresenter.onReload; trace types arrive in onTraceTypes.
 * Tapping the label cycles through the loaded types. upload sends the batch ids, chosen type,
 * description, an empty photo list and the current time through TracePresenter, whose result
 * arrives in onUploadTraceSuccess or onUploadTraceError.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseActivity;
import app.util.DateUtils;
import assistant.common.widget.gallery.PhotoInfo;

import com.talritix.assistant.R;
import com.talritix.assistant.driver.TraceTypeService;
import com.talritix.assistant.driver.TraceUploadService;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.OrderSignEvent;
import com.talritix.assistant.presenter.driver.DriverListPresenter;
import com.talritix.assistant.presenter.driver.TracePresenter;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

/**
 * 干线批次添加跟踪：选跟踪类型（点击切换），填描述后上传
 */
public class DriverAddPicActivity extends BaseActivity implements TraceTypeService.TraceTypeListener, TraceUploadService.TraceUploadListener {

    private BatchInfo batchInfo;
    /**
     * Types in the order they arrived; the list is refilled on each onTraceTypes call.
     */
    private final ArrayList<String> traceTypes = new ArrayList<>();
    /**
     * Position of the chosen type in traceTypes. It is reset to 0 on each load and stays below the
     * list size while the list is non-empty.
     */
    private int typeIndex;
    private TextView tvType;
    private EditText etDesc;
    private TracePresenter tracePresenter;

    public static void start(Activity activity, BatchInfo batchInfo) {
        Intent intent = new Intent(activity, DriverAddPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("batch_info", batchInfo);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_driver_add_pic);
        initAppBar("添加跟踪", true);
        batchInfo = (BatchInfo) getBundle().getSerializable("batch_info");
        tvType = findViewById(R.id.tv_trace_type);
        etDesc = findViewById(R.id.et_trace_desc);
        tvType.setOnClickListener(v -> {
            if (!traceTypes.isEmpty()) {
                // Wraps around: with 3 types the index goes 0 → 1 → 2 → 0. Taps do nothing while
                // no types are loaded.
                typeIndex = (typeIndex + 1) % traceTypes.size();
                tvType.setText(traceTypes.get(typeIndex));
            }
        });
        findViewById(R.id.btn_trace_upload).setOnClickListener(v -> upload());
        tracePresenter = new TracePresenter(this);
        new DriverListPresenter(this).onReload();
    }

    private void upload() {
        // Blocks upload until at least one type has been loaded, so traceTypes.get(typeIndex)
        // below always has an element.
        if (traceTypes.isEmpty()) {
            showTips("请选择跟踪类型");
            return;
        }
        String desc = etDesc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            showTips("请填写跟踪描述");
            return;
        }
        // The third argument is null and the last is "". The time is taken when the button is
        // tapped, formatted as yyyy-MM-dd HH:mm:ss.
        tracePresenter.onUploadTrace(batchInfo.bBasicId, batchInfo.bLinkId, null, traceTypes.get(typeIndex), desc,
                new ArrayList<PhotoInfo>(), DateUtils.formatMillis("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()), "");
    }

    @Override
    public void onTraceTypes(ArrayList<String> types) {
        traceTypes.clear();
        // A null list is treated as empty, which leaves the label blank and blocks upload.
        if (types != null) {
            traceTypes.addAll(types);
        }
        typeIndex = 0;
        tvType.setText(traceTypes.isEmpty() ? "" : traceTypes.get(0));
    }

    @Override
    public void onTraceTypeError(String message) {
        showTips(message);
    }

    @Override
    public void onUploadTraceSuccess() {
        OrderSignEvent event = new OrderSignEvent();
        event.msg = "跟踪已上传";
        // Posts an OrderSignEvent carrying the message on RxBus, and only then finishes.
        RxBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onUploadTraceError(String message) {
        // On error the screen stays open with its inputs, so the upload can be tried again.
        showTips(message);
    }
}
