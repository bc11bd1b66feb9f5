/*
 * Add-driver screen: it builds a form with name and phone rows and two organisation pickers, loads
 * the picker options through DriverInfoModel, and submits the form through DriverSaveModel.
 * onCreate binds the views, builds the form, shows a progress dialog and requests the data.
 * onDriver then stores the ContactEnum option lists, fills in the driver's current organisations
 * and dismisses the dialog. Both pickers read contactEnum, so they rely on onDriver having run
 * first. clickConfirm requires a non-empty name and phone before posting JSON. onSuccess and
 * onError close the screen, while onFailure only shows the reason.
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
import com.talritix.assistant.api.contact.DriverApi;
import com.talritix.assistant.api.contact.DriverOpApi;
import com.talritix.assistant.contact.impl.DriverInfoModel;
import com.talritix.assistant.contact.impl.DriverSaveModel;
import com.talritix.assistant.model.entity.contact.ContactDriver;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.picker.ActionSheet;
import com.google.gson.JsonObject;

import app.base.BaseActivity;

import java.util.Map;

/**
 * 添加司机
 */
public class ContactAddDriverActivity extends BaseActivity implements DriverApi.Listener, DriverOpApi.Listener {

    /**
     * Holds every form row; getResult returns the values keyed by row key, such as "name" and
     * "phone".
     */
    @BindView(R.id.mi_area1)
    MultiInput mMiArea1;
    /**
     * Not filled by this screen; its container mLlArea2 is hidden in initViews.
     */
    @BindView(R.id.mi_area2)
    MultiInput mMiArea2;

    @BindView(R.id.ll_area2)
    LinearLayout mLlArea2;

    /**
     * Created in onCreate and used only by clickConfirm to submit the new driver.
     */
    private DriverSaveModel driverPresenter;
    /**
     * Option lists delivered by onDriver; both pickers index into companyId and useCorpType, so
     * this stays null until that callback arrives.
     */
    private ContactEnum contactEnum;
    /**
     * Selected owner-group key, first set from the loaded driver and replaced on each picker
     * choice; it is sent as company_id.
     */
    private String companyKey;
    /**
     * Selected use-group key, handled the same way as companyKey and sent as use_corp_type.
     */
    private String useCorpTypeKey;

    //初始化控件
    private void initViews() {

        initAppBar("添加司机",true);

        // Free-text rows keyed "name" and "phone", which clickConfirm reads back from the result
        // map.
        mMiArea1.addItem(new MultiInput.InputItem(2,
                "name", "姓名", "填写司机姓名"));
        mMiArea1.addItem(new MultiInput.InputItem(1, "phone", "手机号", "填写司机手机号"));

        // The owner-group row opens an action sheet of companyId display names; names[i] is built
        // from companyId.get(i), so a tapped position maps straight back to its key.
        mMiArea1.addItem(new MultiInput.InputItem("owner_group", "所属组织", "请选择", new MultiInput.InputItem.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                final String[] names = new  String[contactEnum.companyId.size()];
                for (int i = 0; i < contactEnum.companyId.size(); i++) {
                    names[i] = contactEnum.companyId.get(i).display;
                }
                ActionSheet.create(ContactAddDriverActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                // The row shows the display name, but the key is kept separately
                                // because only the key is submitted.
                                mMiArea1.setValue("owner_group", names[position]);
                                companyKey = contactEnum.companyId.get(position).key;
                            }
                        })
                        .show();
            }
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        // Same picker pattern as the owner group, but over useCorpType, filling useCorpTypeKey.
        mMiArea1.addItem(new MultiInput.InputItem("use_group", "使用组织", "请选择", new MultiInput.InputItem.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                final String[] names = new  String[contactEnum.useCorpType.size()];
                for (int i = 0; i < contactEnum.useCorpType.size(); i++) {
                    names[i] = contactEnum.useCorpType.get(i).display;
                }
                ActionSheet.create(ContactAddDriverActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                mMiArea1.setValue("use_group", names[position]);
                                useCorpTypeKey = contactEnum.useCorpType.get(position).key;
                            }
                        })
                        .show();

            }
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        // The second area is unused here, so its whole container is hidden.
        mLlArea2.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_add_contact);
        // Binding must follow setContentView so the ids resolve, and initViews must come after it
        // because it uses mMiArea1.
        ButterKnife.bind(this);

        initViews();
        // The dialog stays open until onDriver or onError dismisses it.
        showProgressDialog("");
        //获取司机信息
        new DriverInfoModel(this).onData("0", "add");
        driverPresenter = new DriverSaveModel(this);

    }

    @Override
    public void onError(String errorReason) {
        // Loading failed: the tip is shown, the dialog from onCreate is dismissed and the screen
        // is closed.
        showTips(errorReason);
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onFailure(String failureReason) {
        // Unlike onError, the screen stays open so the user can change the form and confirm again.
        showTips(failureReason);
    }

    @Override
    public void onSuccess() {
        showTips("操作成功");
        finish();
    }

    /**
     * Stops with a tip if name or phone is empty or absent. If a picker key is still null, Gson's
     * addProperty stores it as JSON null.
     */
    @OnClick(R.id.tv_btn_confirm)
    void clickConfirm() {
        Map<String, String> result1 = mMiArea1.getResult();

        String name = result1.get("name");
        if (TextUtils.isEmpty(name)) {
            showTips("请填写司机姓名");
            return;
        }
        String phone = result1.get("phone");
        if (TextUtils.isEmpty(phone)) {
            showTips("请填写司机手机号");
            return;
        }

        JsonObject jsonJsonObject = new JsonObject();
        jsonJsonObject.addProperty("name", name);
        // The phone is sent under "tel", not under the form key "phone".
        jsonJsonObject.addProperty("tel", phone);
        jsonJsonObject.addProperty("company_id", companyKey);
        jsonJsonObject.addProperty("use_corp_type", useCorpTypeKey);

        //添加司机
        driverPresenter.onOp("-1", jsonJsonObject, "add");
    }


    /**
     * Needs no extras, because the screen loads its own data in onCreate.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,ContactAddDriverActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Stores the option lists for the pickers and shows the driver's current organisations as
     * display text via getDisplayByKey. The raw keys go into companyKey and useCorpTypeKey, so
     * confirming without opening a picker submits these values.
     */
    @Override
    public void onDriver(ContactDriver contactDriver, ContactEnum contactEnum) {
        this.contactEnum = contactEnum;
        mMiArea1.setValue("owner_group", ContactEnum.getDisplayByKey(contactDriver.companyId, contactEnum.companyId));
        companyKey = contactDriver.companyId;
        mMiArea1.setValue("use_group", ContactEnum.getDisplayByKey(contactDriver.useCorpType, contactEnum.useCorpType));
        useCorpTypeKey = contactDriver.useCorpType;
        dismissProgressDialog();
    }
}
