/*
 * Screen for creating a carrier record. On creation it binds views, builds the input rows, shows a
 * progress dialog and asks CarrierInfoModel for defaults in "add" mode. onCarrier then stores the
 * option lists (ContactEnum), fills the number and both organization rows, and remembers their
 * keys. The picker rows read those lists, so they depend on onCarrier having run. The confirm
 * button checks the form, packs it with the stored keys into JSON and hands it to
 * CarrierSaveModel, whose callbacks close the screen or show the message.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.api.contact.CarrierApi;
import com.talritix.assistant.api.contact.CarrierOpApi;
import com.talritix.assistant.contact.impl.CarrierInfoModel;
import com.talritix.assistant.contact.impl.CarrierSaveModel;
import com.talritix.assistant.model.entity.contact.ContactCarrier;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.library.widget.picker.MultiSelectActionSheet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class ContactAddCarrierActivity extends BaseActivity implements CarrierApi.Listener, CarrierOpApi.Listener {

    @BindView(R.id.mi_area1)
    MultiInput mMiArea1;
    @BindView(R.id.mi_area2)
    MultiInput mMiArea2;
    @BindView(R.id.ll_area2)
    LinearLayout mLlArea2;
    /**
     * Saves the form. It is created after the info request and used only from clickConfirm.
     */
    private CarrierSaveModel presenter;
    /**
     * Holds the option lists from onCarrier. It is null until that callback arrives, and every
     * picker row reads it.
     */
    ContactEnum contactEnum;
    /**
     * Holds indices into contactEnum.payMode, which buildPayModeArray turns into keys.
     */
    ArrayList<Integer> selectedPayModes = new ArrayList<>();
    /**
     * Built on the first tap of the pay-mode row and shown again on later taps, so its items are
     * the ones present at the first build.
     */
    private MultiSelectActionSheet payModeDialog;
    /**
     * These keys are sent on submit. They are set from the loaded carrier in onCarrier and stay
     * null if that callback never runs.
     */
    String masterPid;
    String useCorpType;
    private String transType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_add_contact);
        ButterKnife.bind(this);
        setupFields();
        // Dismissed in onCarrier or in onError, whichever comes back.
        showProgressDialog("");
        new CarrierInfoModel(this).onData("0", "add");
        presenter = new CarrierSaveModel(this);
    }

    private void setupFields() {
        initAppBar("添加承运商", true);
        mMiArea1.addItem(new MultiInput.InputItem(2, "code",
                "编号", "编号"));
        mMiArea1.addItem(new MultiInput.InputItem(2, "name",
                "承运商名称", "承运商名称"));
        mMiArea1.addItem(new MultiInput.InputItem("owner_group", "所属组织", "请选择", v -> {
            // Display names are built in the same order as contactEnum.masterPid, so a picked
            // index also indexes that list.
            String[] items = new String[contactEnum.masterPid.size()];
            for (int i = 0; i < contactEnum.masterPid.size(); i++) {
                items[i] = contactEnum.masterPid.get(i).shortName;
            }
            ActionSheet.create(this, getFragmentManager())
                    .setCancelText("取消")
                    .setItems(items)
                    .setListener(new OwnerGroupPickListener(this, items))
                    .build();
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        mMiArea1.addItem(new MultiInput.InputItem("use_group", "使用组织", "请选择", v -> {
            String[] items = new String[contactEnum.useCorpType.size()];
            for (int i = 0; i < contactEnum.useCorpType.size(); i++) {
                items[i] = contactEnum.useCorpType.get(i).display;
            }
            ActionSheet.create(this, getFragmentManager())
                    .setCancelText("取消")
                    .setItems(items)
                    .setListener(new UseGroupPickListener(this, items))
                    .build();
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        mMiArea1.addItem(new MultiInput.InputItem("pay_mode", "支付方式", "请选择", v -> {

            if (payModeDialog == null) {
                String[] items = new String[contactEnum.payMode.size()];
                for (int i = 0; i < contactEnum.payMode.size(); i++) {
                    items[i] = contactEnum.payMode.get(i).display;
                }
                payModeDialog = MultiSelectActionSheet.create(this, getFragmentManager())
                        .setMultiSelect(false)
                        .setItems(items)
                        .setListener(new PayModeSelectListener(this, items))
                        .build();
            } else {
                payModeDialog.show();
            }
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        // The second area is hidden because every carrier row lives in mMiArea1.
        mLlArea2.setVisibility(View.GONE);
    }

    /**
     * Launches with no extras, so the screen always opens in add mode.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ContactAddCarrierActivity.class);

        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_btn_confirm)
    void clickConfirm() {

        // Reads the typed values by row key. Only code and name are required, and the first empty
        // one stops submission with a tip.
        Map<String, String> bufferData = mMiArea1.getResult();
        String code = bufferData.get("code");
        if (TextUtils.isEmpty(code)) {
            showTips("请填写承运商编号");
            return;
        }

        String name = bufferData.get("name");
        if (TextUtils.isEmpty(name)) {
            showTips("请填写承运商名称");
            return;
        }

        JsonObject param = new JsonObject();
        param.addProperty("carrier_no", code);
        param.addProperty("carrier_name", name);

        // These three may be null if onCarrier has not run, and Gson then writes them as JSON
        // null.
        param.addProperty("master_pid", masterPid);
        param.addProperty("use_corp_type", useCorpType);
        param.addProperty("trans_type", transType);
        param.add("pay_mode", buildPayModeArray());

        // "-1" goes with the "add" mode. The result arrives in onSuccess, onError or onFailure.
        presenter.onSubmit("-1", param, "add");

    }

    /**
     * Maps each selected index to its key and keeps the selection order. For example,
     * selectedPayModes [2] gives an array holding contactEnum.payMode.get(2).key. An empty
     * selection yields an empty array.
     */
    private JsonArray buildPayModeArray() {
        JsonArray payMode = new JsonArray();
        for (Integer index : selectedPayModes) {
            payMode.add(contactEnum.payMode.get(index).key);
        }
        return payMode;
    }

    @Override
    public void onSuccess() {
        showTips("操作成功");
        finish();
    }

    /**
     * Also ends the info load: it clears the progress dialog and closes the screen. onFailure only
     * shows the message and leaves the form open.
     */
    @Override
    public void onError(String msg) {
        showTips(msg);
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onFailure(String msg) {
        showTips(msg);
    }

    /**
     * The loaded carrier supplies a default number and the organization keys. The name row is left
     * for the user to fill.
     */
    @Override
    public void onCarrier(ContactCarrier carrier, ContactEnum contactEnum) {
        this.contactEnum = contactEnum;
        mMiArea1.setValue("code", carrier.carrierNo);

        mMiArea1.setValue("owner_group", ContactEnum.getNameByKey(carrier.masterPid, contactEnum.masterPid));
        masterPid = carrier.masterPid;

        mMiArea1.setValue("use_group", ContactEnum.getDisplayByKey(carrier.useCorpType, contactEnum.useCorpType));
        useCorpType = carrier.useCorpType;
        transType = carrier.transType;
        dismissProgressDialog();
    }
}
