/*
 * Add-staff screen: it builds a form with employee number, owner group, name, phone, working
 * state, login account, password and account state, then posts it through OrgSaveModel. onCreate
 * binds the views, builds the rows, shows a progress dialog and asks StaffInfoModel for data. The
 * answer arrives in onOrg, which stores the ContactEnum option lists, prefills the employee number
 * and picks defaults for the three pickers. The pickers index into contactEnum, so they rely on
 * onOrg having run. clickConfirm requires an employee number and a name, hashes the trimmed
 * password and submits. onSuccess and onError close the screen, while onFailure only shows the
 * reason.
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
import com.talritix.assistant.api.contact.OrgApi;
import com.talritix.assistant.api.contact.OrgOpApi;
import com.talritix.assistant.contact.impl.OrgSaveModel;
import com.talritix.assistant.contact.impl.StaffInfoModel;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.ContactOrg;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.picker.ActionSheet;
import com.google.gson.JsonObject;

import app.base.BaseActivity;
import app.util.CryptoUtils;

import java.util.Map;

/**
 * 添加员工
 */
public class ContactAddOrgActivity extends BaseActivity implements OrgApi.Listener, OrgOpApi.Listener {

    /**
     * Holds all form rows; getResult returns the values keyed by row key, such as "customer_num"
     * and "password".
     */
    @BindView(R.id.mi_area1)
    MultiInput mMiArea1;
    /**
     * Not filled here; its container is hidden.
     */
    @BindView(R.id.mi_area2)
    MultiInput mMiArea2;
    @BindView(R.id.ll_area2)
    LinearLayout mLlArea2;

    /**
     * Used only by clickConfirm to send the new staff record.
     */
    private OrgSaveModel orgPresenter;
    /**
     * Option lists from onOrg, read by all three pickers.
     */
    private ContactEnum contactEnum;
    /**
     * Keys of the chosen owner group and working state, sent as company_id and working_state.
     */
    private String companyKey;
    private String workingStateKey;
    /**
     * Unlike the two key fields, this holds the chosen list position as text, because the state
     * picker stores a position rather than a key.
     */
    private String stateValue;


    //初始化控件
    private void initViews() {

        initAppBar("添加员工", true);

        // The employee-number row is prefilled by onOrg from userNo and can still be edited.
        mMiArea1.addItem(new MultiInput.InputItem(2, "customer_num", "员工编号", "请填写"));

        // The owner-group picker lists companyId display names in list order, so the tapped
        // position maps back to the same entry's key.
        mMiArea1.addItem(new MultiInput.InputItem("owner_group", "所属组织", "请选择", new MultiInput.InputItem.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                final String[] names = new String[contactEnum.companyId.size()];
                for (int i = 0; i < contactEnum.companyId.size(); i++) {
                    names[i] = contactEnum.companyId.get(i).display;
                }
                ActionSheet.create(ContactAddOrgActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                mMiArea1.setValue("owner_group", names[position]);
                                // Only the key is submitted; the display name is just shown in the
                                // row.
                                companyKey = contactEnum.companyId.get(position).key;
                            }
                        })
                        .show();
            }
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        mMiArea1.addItem(new MultiInput.InputItem(2,
                "name", "姓名", "填写员工姓名"));

        mMiArea1.addItem(new MultiInput.InputItem(1,
                "phone", "手机号", "填写员工手机号"));

        // Same picker pattern over workingState, filling workingStateKey.
        mMiArea1.addItem(new MultiInput.InputItem("working_state", "在职状态", "请选择", new MultiInput.InputItem.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                final String[] names = new String[contactEnum.workingState.size()];
                for (int i = 0; i < contactEnum.workingState.size(); i++) {
                    names[i] = contactEnum.workingState.get(i).display;
                }
                ActionSheet.create(ContactAddOrgActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                mMiArea1.setValue("working_state", names[position]);
                                workingStateKey = contactEnum.workingState.get(position).key;
                            }
                        })
                        .show();
            }
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        // Free-text rows for the login account and initial password; clickConfirm reads them by
        // key.
        mMiArea1.addItem(new MultiInput.InputItem(2, "account", "登录账号", "填写登录帐号"));

        mMiArea1.addItem(new MultiInput.InputItem(2, "password", "密码", "给此员工设定初始密码"));

        // The account-state picker lists contactEnum.state but records the index, not the entry's
        // key.
        mMiArea1.addItem(new MultiInput.InputItem("state", "账号状态", "请选择", new MultiInput.InputItem.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                final String[] names = new String[contactEnum.state.size()];
                for (int i = 0; i < contactEnum.state.size(); i++) {
                    names[i] = contactEnum.state.get(i).display;
                }
                ActionSheet.create(ContactAddOrgActivity.this, getFragmentManager())
                        .setCancelText("取消")
                        .setItems(names)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onItemClick(ActionSheet actionSheet, int position) {
                                mMiArea1.setValue("state", names[position]);
                                // Picking the third entry, for example, sets stateValue to "2".
                                stateValue = String.valueOf(position);
                            }
                        })
                        .show();
            }
        }).setIconRes(R.drawable.ass_icon_arrow_down));

        // The second area is unused on this screen, so its container is hidden.
        mLlArea2.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_add_contact);
        // Views must be bound after setContentView and before initViews, which uses mMiArea1.
        ButterKnife.bind(this);

        initViews();

        // The dialog stays until onOrg or onError dismisses it.
        showProgressDialog("");
        //得到员工信息
        new StaffInfoModel(this).onData("0", "add");
        // The save model is created after the load request and is needed only on confirm.
        orgPresenter = new OrgSaveModel(this);

    }

    @Override
    public void onFailure(String failureReason) {
        // Only shows the reason; the form stays open so it can be corrected and sent again.
        showTips(failureReason);
    }

    @OnClick(R.id.tv_btn_confirm)
    void clickConfirm() {
        // Only the employee number and the name are checked here; every other value is added as
        // read, or as picked earlier.
        Map<String, String> result1 = mMiArea1.getResult();

        String customerNum = result1.get("customer_num");
        if (TextUtils.isEmpty(customerNum)) {
            showTips("请填写员工编号");
            return;
        }
        String name = result1.get("name");
        if (TextUtils.isEmpty(name)) {
            showTips("请填写员工姓名");
            return;
        }
        String phone = result1.get("phone");      //可以为空

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_no", customerNum);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("telephone", phone);
        jsonObject.addProperty("working_state", workingStateKey);       //在职状态
        jsonObject.addProperty("state",stateValue);       //账号状态
        jsonObject.addProperty("user_name",result1.get("account"));       //登录帐号
        jsonObject.addProperty("company_id",companyKey);    //所属组织

        // Leading and trailing spaces are dropped, so "  abc " becomes "abc", and only the output
        // of CryptoUtils.md5Hex is sent, never the typed text.
        String password = result1.get("password").trim();
        jsonObject.addProperty("password", CryptoUtils.md5Hex(password));

        // The call passes "Staff" and "add" along with the JSON body.
        orgPresenter.onOp("-1", jsonObject, "Staff", "add");
    }

    @Override
    public void onSuccess() {
        // Closes the screen once the save succeeds.
        showTips("操作成功");
        finish();
    }

    //请求失败
    @Override
    public void onError(String errorReason) {
        // Loading or saving failed: the tip is shown, the load dialog is dismissed and the screen
        // is closed.
        showTips(errorReason);
        dismissProgressDialog();
        finish();
    }

    /**
     * Needs no extras; all data is loaded in onCreate.
     */
    public static void start(Activity activity) {

        Intent intent = new Intent(activity, ContactAddOrgActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onOrg(ContactOrg contactOrg, ContactEnum contactEnum) {
        this.contactEnum = contactEnum;
        mMiArea1.setValue("customer_num", contactOrg.userNo);

        // Owner group and working state default to the first entry of each list. When a list is
        // empty, the row stays blank and its key stays null.
        if (!contactEnum.companyId.isEmpty()) {
            ContactEnum.KeyDisplayModel model = contactEnum.companyId.get(0);
            mMiArea1.setValue("owner_group", model.display);
            companyKey = model.key;
        }

        if (!contactEnum.workingState.isEmpty()) {
            ContactEnum.KeyDisplayModel model = contactEnum.workingState.get(0);
            mMiArea1.setValue("working_state", model.display);
            workingStateKey = model.key;
        }

        if (!contactEnum.state.isEmpty()) {
            // The record's state is treated as a position, matching the picker, which also stores
            // positions.
            mMiArea1.setValue("state", ContactEnum.getDisplayByPosition(contactOrg.state, contactEnum.state));
            stateValue = contactOrg.state;
        }

        dismissProgressDialog();
    }
}
