/*
 * Lets the user edit the transit fee amounts held in a TransFreight and hands the edited object
 * back to the caller. start packs the object into a bundle and launches the screen for a result.
 * onCreate adds one prefilled input row for each fee whose flag is set. The confirm click copies
 * the row values back by key and returns the object under "rsl" with RESULT_OK. Each row key in
 * onCreate must match the key read in onViewClicked, or that fee's edit is lost.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.TransFreight;
import com.talritix.library.widget.MultiInput;

import java.util.Map;

import app.base.BaseActivity;

public class TransferOutFreightActivity extends BaseActivity {

    @BindView(R.id.freight)
    MultiInput mMiFreight;

    /**
     * Set once in onCreate from the launch bundle, changed in place by onViewClicked and returned
     * as the result.
     */
    private TransFreight transFreight;

    /**
     * The caller gets the edited object back in onActivityResult under reqCode, read from the
     * "rsl" extra.
     */
    public static void start(Activity activity, TransFreight transFreight, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("transFreight", transFreight);
        activity.startActivityForResult(new Intent(activity,
                TransferOutFreightActivity.class).putExtra("default_bundle_key", bundle), reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_trans_out_freight);
        ButterKnife.bind(this);

        initAppBar("中转费", true);

        transFreight = (TransFreight) getBundle().getSerializable("transFreight");
        if (transFreight == null) {
            // Finishing without setResult leaves the result as RESULT_CANCELED, and the return
            // skips building rows from a null object.
            finish();
            return;
        }

        // Rows are added in this fixed order and only for fees whose flag is true. For example, if
        // only mBTransFreightF and mBTransMiscF are set, the form shows two rows, freight first
        // and misc last. The second InputItem argument is the key that onViewClicked later looks
        // up in getResult's map.
        if (transFreight.mBTransFreightF) {
            mMiFreight.addItem(new MultiInput.InputItem(
                    3, "mTransFreightF",
                    "中转运费",
                    "请录入中转运费金额"
            ).setValue(transFreight.mTransFreightF));
        }

        if (transFreight.mBTransPickupF) {
            mMiFreight.addItem(new MultiInput.InputItem(
                    3, "mTransPickupF",
                    "中转提货费",
                    "请录入中转提货费金额"
            ).setValue(transFreight.mTransPickupF));
        }

        if (transFreight.mBTransDeliveryF) {
            mMiFreight.addItem(new MultiInput.InputItem(
                    3, "mTransDeliveryF",
                    "中转送货费",
                    "请录入中转送货费金额"
            ).setValue(transFreight.mTransDeliveryF));
        }

        if (transFreight.mBTransUpstairsF) {
            mMiFreight.addItem(new MultiInput.InputItem(
                    3, "mTransUpstairsF",
                    "中转上楼费",
                    "请录入中转上楼费金额"
            ).setValue(transFreight.mTransUpstairsF));
        }

        if (transFreight.mBTransInWhF) {
            mMiFreight.addItem(new MultiInput.InputItem(
                    3, "mTransInWhF",
                    "中转进仓费",
                    "请录入中转进仓费金额"
            ).setValue(transFreight.mTransInWhF));
        }

        if (transFreight.mBTransPkgF) {
            mMiFreight.addItem(new MultiInput.InputItem(
                    3, "mTransPkgF",
                    "中转包装费",
                    "请录入中转包装费金额"
            ).setValue(transFreight.mTransPkgF));
        }

        if (transFreight.mBTransStorageF) {
            mMiFreight.addItem(new MultiInput.InputItem(
                    3, "mTransStorageF",
                    "中转保管费",
                    "请录入中转保管费金额"
            ).setValue(transFreight.mTransStorageF));
        }

        if (transFreight.mBTransInsurance) {
            mMiFreight.addItem(new MultiInput.InputItem(
                    3, "mTransInsurance",
                    "中转保价费",
                    "请录入中转保价费金额"
            ).setValue(transFreight.mTransInsurance));
        }

        if (transFreight.mBTransHandlingF) {
            mMiFreight.addItem(new MultiInput.InputItem(
                    3, "mTransHandlingF",
                    "中转装卸费",
                    "请录入中转装卸费金额"
            ).setValue(transFreight.mTransHandlingF));
        }

        if (transFreight.mBTransMiscF) {
            mMiFreight.addItem(new MultiInput.InputItem(
                    3, "mTransMiscF",
                    "中转其他费",
                    "请录入中转其他费金额"
            ).setValue(transFreight.mTransMiscF));
        }
    }

    /**
     * Bound to the confirm button through the generated binding. Values are stored as the strings
     * the inputs return, without parsing.
     */
    @OnClick(R.id.sure)
    public void onViewClicked() {
        // Each fee is overwritten only when the map holds its key, so a fee whose key is absent
        // keeps the value it arrived with. For example, a map of {"mTransFreightF": "120"} changes
        // only mTransFreightF, to "120".
        Map<String, String> inputParams = mMiFreight.getResult();

        if (inputParams.containsKey("mTransFreightF")) {
            transFreight.mTransFreightF = inputParams.get("mTransFreightF");
        }

        if (inputParams.containsKey("mTransPickupF")) {
            transFreight.mTransPickupF = inputParams.get("mTransPickupF");
        }

        if (inputParams.containsKey("mTransDeliveryF")) {
            transFreight.mTransDeliveryF = inputParams.get("mTransDeliveryF");
        }

        if (inputParams.containsKey("mTransUpstairsF")) {
            transFreight.mTransUpstairsF = inputParams.get("mTransUpstairsF");
        }

        if (inputParams.containsKey("mTransInWhF")) {
            transFreight.mTransInWhF = inputParams.get("mTransInWhF");
        }

        if (inputParams.containsKey("mTransPkgF")) {
            transFreight.mTransPkgF = inputParams.get("mTransPkgF");
        }

        if (inputParams.containsKey("mTransStorageF")) {
            transFreight.mTransStorageF = inputParams.get("mTransStorageF");
        }

        if (inputParams.containsKey("mTransInsurance")) {
            transFreight.mTransInsurance = inputParams.get("mTransInsurance");
        }

        if (inputParams.containsKey("mTransHandlingF")) {
            transFreight.mTransHandlingF = inputParams.get("mTransHandlingF");
        }

        if (inputParams.containsKey("mTransMiscF")) {
            transFreight.mTransMiscF = inputParams.get("mTransMiscF");
        }

        // The whole changed TransFreight goes back, including the flags and any untouched fees, so
        // the caller receives every field and not just the edited ones.
        Intent intent = new Intent();
        intent.putExtra("rsl", transFreight);
        setResult(RESULT_OK, intent);
        finish();
    }
}
