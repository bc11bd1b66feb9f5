/*
 * Screen for creating a consignor or consignee customer, chosen by the is_consignor flag. onCreate
 * reads the flag, builds rows whose labels follow it, shows a progress dialog and asks
 * CustomerInfoModel for defaults with "cor" or "cee". onCustomer stores the option lists and
 * prefills the number, the type and both organizations. Each picker writes the chosen display text
 * into its row and keeps the matching key in a field. Confirm checks number, name and pay mode,
 * then sends the values as JSON through CustomerSaveModel with the same "cor"/"cee" code.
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
import com.talritix.assistant.api.contact.CustomerApi;
import com.talritix.assistant.api.contact.CustomerOpApi;
import com.talritix.assistant.contact.impl.CustomerInfoModel;
import com.talritix.assistant.contact.impl.CustomerSaveModel;
import com.talritix.assistant.model.entity.contact.ContactCustomer;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.picker.ActionSheet;
import com.talritix.library.widget.picker.MultiSelectActionSheet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class ContactAddCustomerActivity extends BaseActivity implements CustomerApi.Listener, CustomerOpApi.Listener {

    @BindView(R.id.mi_area1)
    MultiInput mMiArea1;
    @BindView(R.id.mi_area2)
    MultiInput mMiArea2;
    @BindView(R.id.ll_area2)
    LinearLayout mLlArea2;

    private CustomerSaveModel presenter;
    /**
     * Holds the option lists from onCustomer. It is null until then, and every picker reads it.
     */
    private ContactEnum contactEnum;

    /**
     * Holds indices into contactEnum.payMode and is replaced in full on each pay-mode selection.
     * clickConfirm refuses to submit while it is empty.
     */
    private ArrayList<Integer> selectedPayModes = new ArrayList<>();
    /**
     * True for a consignor and false for a consignee. It drives the labels, the messages and the
     * "cor"/"cee" code.
     */
    private boolean isConsignor;
    /**
     * Built once on the first pay-mode tap and shown again after that.
     */
    MultiSelectActionSheet payModeDialog = null;

    /**
     * Keys picked or prefilled for the type, the owning organization and the using organization.
     * They are sent as they are and stay null if neither happened.
     */
    private String customerType;
    private String companyId;
    private String useCorpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_add_contact);
        ButterKnife.bind(this);
        // Defaults to consignor when the flag is absent.
        isConsignor = getBundle().getBoolean("is_consignor", true);
        setupFields();

        showProgressDialog("");
        // The progress dialog is closed by onCustomer or by onError.
        new CustomerInfoModel(this).onData("-1", isConsignor ? "cor" : "cee", "add");

        presenter = new CustomerSaveModel(this);
    }

    /**
     * Wraps the flag in a Bundle stored under "default_bundle_key", and onCreate reads it back
     * through getBundle.
     */
    public static void start(Activity activity, boolean isConsignor) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_consignor", isConsignor);

        Intent intent = new Intent(activity, ContactAddCustomerActivity.class);
        intent.putExtra("default_bundle_key", bundle);

        activity.startActivity(intent);
    }

    private void setupFields() {
        initAppBar(isConsignor ? "添加发货人" : "添加收货人", true);
        mMiArea1.addItem(new MultiInput.InputItem(2, "customer_num",
                "客户编号", "请填写"));
        mMiArea1.addItem(new MultiInput.InputItem(2, "customer_name",
                isConsignor ? "发货人" : "收货人", "请填写"));
        // The phone row is collected, but clickConfirm does not check it.
        mMiArea1.addItem(new MultiInput.InputItem(1, "customer_phone",
                isConsignor ? "发货人手机" : "收货人手机", "请填写"));
        mMiArea1.addItem(new MultiInput.InputItem("customer_type", "客户类型", "请选择", new MultiInput.InputItem.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                // items is built in contactEnum.type order, so the picked index selects both the
                // shown text and its key.
                String[] items = new String[contactEnum.type.size()];
                for (int i = 0; i < contactEnum.type.size(); i++) {
                    items[i] = contactEnum.type.get(i).display;
                }
                ActionSheet.create(ContactAddCustomerActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(items)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onItemClick(ActionSheet actionSheet, int index) {
                                // The row shows the display text, while customerType keeps the key
                                // that is sent to the server.
                                mMiArea1.setValue("customer_type", items[index]);
                                customerType = contactEnum.type.get(index).key;
                            }
                        })
                        .build();
            }
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        // Unlike the carrier screen, this screen shows the second area, which holds the
        // organization and pay-mode rows.
        mLlArea2.setVisibility(View.VISIBLE);
        mMiArea2.addItem(new MultiInput.InputItem("owner_group", "所属组织", "请选择", new MultiInput.InputItem.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                // Uses the same index pairing as the type picker, over contactEnum.companyId.
                String[] items = new String[contactEnum.companyId.size()];
                for (int i = 0; i < contactEnum.companyId.size(); i++) {
                    items[i] = contactEnum.companyId.get(i).display;
                }
                ActionSheet.create(ContactAddCustomerActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(items)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onItemClick(ActionSheet actionSheet, int index) {
                                mMiArea2.setValue("owner_group", items[index]);
                                companyId = contactEnum.companyId.get(index).key;
                            }
                        })
                        .build();
            }
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        mMiArea2.addItem(new MultiInput.InputItem("use_group", "使用组织", "请选择", new MultiInput.InputItem.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                String[] items = new String[contactEnum.useCorpType.size()];
                for (int i = 0; i < contactEnum.useCorpType.size(); i++) {
                    items[i] = contactEnum.useCorpType.get(i).display;
                }
                ActionSheet.create(ContactAddCustomerActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(items)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onItemClick(ActionSheet actionSheet, int index) {

                                mMiArea2.setValue("use_group", items[index]);
                                // Stores the key that clickConfirm sends as use_corp_type.
                                useCorpType = contactEnum.useCorpType.get(index).key;
                            }
                        })
                        .build();
            }
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        mMiArea2.addItem(new MultiInput.InputItem("pay_mode", "支付方式", "请选择", new MultiInput.InputItem.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                if (payModeDialog == null) {
                    String[] items = new String[contactEnum.payMode.size()];
                    for (int i = 0; i < contactEnum.payMode.size(); i++) {
                        items[i] = contactEnum.payMode.get(i).display;
                    }
                    // Runs in single-select mode, although the listener handles any number of
                    // picks.
                    payModeDialog = MultiSelectActionSheet.create(ContactAddCustomerActivity.this, getFragmentManager())
                            .setMultiSelect(false)
                            .setItems(items)
                            .setListener(new MultiSelectActionSheet.Listener() {
                                @Override
                                public void onSelected(MultiSelectActionSheet multiSelectActionSheet, ArrayList<Integer> arrayList) {
                                    // Joins the picked names with commas and drops the trailing
                                    // comma. For example, picks [0, 2] show items[0] + "," +
                                    // items[2]. An empty pick clears the row text.
                                    StringBuilder s = new StringBuilder();
                                    if (!arrayList.isEmpty()) {
                                        for (Integer i : arrayList) {
                                            s.append(items[i]).append(",");
                                        }
                                        s.deleteCharAt(s.length() - 1);
                                    }
                                    mMiArea2.setValue("pay_mode", s.toString());
                                    // The list is replaced rather than appended to, so it always
                                    // matches the latest pick.
                                    selectedPayModes.clear();
                                    selectedPayModes.addAll(arrayList);
                                }

                                @Override
                                public void onDismiss(MultiSelectActionSheet multiSelectActionSheet, boolean b) {

                                }
                            })
                            .build();
                } else {
                    payModeDialog.show();
                }
            }
        }).setIconRes(R.drawable.ass_icon_arrow_down));
    }

    @OnClick(R.id.tv_btn_confirm)
    void clickConfirm() {

        // Only mMiArea1 values are read here. The mMiArea2 choices come from the stored key fields
        // and from selectedPayModes.
        Map<String, String> bufferData = mMiArea1.getResult();
        String customerNum = bufferData.get("customer_num");
        if (TextUtils.isEmpty(customerNum)) {
            showTips("客户编号不能为空");
            return;
        }

        String customerName = bufferData.get("customer_name");
        if (TextUtils.isEmpty(customerName)) {
            showTips(isConsignor ? "发货人不能为空" : "收货人不能为空");
            return;
        }

        String customerPhone = bufferData.get("customer_phone");

        // The carrier screen has no such check and can submit an empty pay_mode array.
        if (selectedPayModes.isEmpty()) {
            showTips("请选择支付方式");
            return;
        }

        JsonObject param = new JsonObject();
        param.addProperty("customer_no", customerNum);
        param.addProperty("name", customerName);
        param.addProperty("telephone", customerPhone);
        param.addProperty("type", customerType);
        param.addProperty("company_id", companyId);
        param.addProperty("use_corp_type", useCorpType);

        param.add("pay_mode", buildPayModeArray());

        // "-1" with "add" requests a new record, and the type code matches the one used to load
        // the defaults.
        presenter.onOp("-1", param, isConsignor ? "cor" : "cee", "add");

    }

    /**
     * Turns each selected index into its payMode key in selection order. For example, [1] yields
     * the key at index 1, and an empty list yields an empty array.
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
     * Ends both the load path and the save path by closing the progress dialog and the screen.
     * onFailure keeps the form open.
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
     * Prefills defaults for a new record. Name and phone stay as typed or empty, and pay mode is
     * left for the user.
     */
    @Override
    public void onCustomer(ContactCustomer customer, ContactEnum contactEnum) {
        this.contactEnum = contactEnum;
        mMiArea1.setValue("customer_num", customer.customerNo);

        mMiArea1.setValue("customer_type", ContactEnum.getDisplayByKey(customer.type, contactEnum.type));
        customerType = customer.type;

        mMiArea2.setValue("owner_group", ContactEnum.getDisplayByKey(customer.companyId, contactEnum.companyId));
        companyId = customer.companyId;

        mMiArea2.setValue("use_group", ContactEnum.getDisplayByKey(customer.useCorpType, contactEnum.useCorpType));
        useCorpType = customer.useCorpType;
        dismissProgressDialog();
    }
}
