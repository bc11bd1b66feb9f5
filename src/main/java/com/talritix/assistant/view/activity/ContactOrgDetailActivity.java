/*
 * Shows the detail page of one staff member, identified by the id given to start. initData reads
 * the id from the bundle and asks a StaffInfoModel to load it with the "view" argument; the model
 * answers through onOrg with the record plus the enum tables that turn stored keys into display
 * text, or through onError. onOrg fills the header views and builds an ordered list of rows in a
 * basic-information and a personal-information section, then hands the list to showContents. The
 * header views and the addContent and showContents helpers are inherited from
 * ContactDetailBaseActivity.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talritix.assistant.api.contact.OrgApi;
import com.talritix.assistant.contact.impl.StaffInfoModel;
import com.talritix.assistant.model.entity.contact.ContactDetailContentItem;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.ContactOrg;

import app.util.DateUtils;
import app.util.NumberParser;
import app.util.PlateNumberUtils;

import java.util.ArrayList;

public class ContactOrgDetailActivity extends ContactDetailBaseActivity implements OrgApi.Listener {

    /**
     * Id read from the start bundle and passed to the model as the record to load.
     */
    private String userId;

    /**
     * Stores the id under "id" inside a bundle put under default_bundle_key, which initData reads
     * back through getBundle.
     */
    public static void start(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Intent intent = new Intent(context, ContactOrgDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onError(String message) {
        showTips(message);
        // Finishing closes the page after the tip, since without the record there is nothing to
        // show.
        finish();
    }

    @Override
    void initData() {
        userId = getBundle().getString("id");
        // The model is held only in this local variable; its results arrive through this
        // activity's OrgApi.Listener methods.
        StaffInfoModel presenter = new StaffInfoModel(this);
        presenter.onData(userId, "view");
    }

    @Override
    public void onOrg(ContactOrg contactOrg, ContactEnum enums) {
        mTvName.setText(contactOrg.name);
        mTvPhone.setText(contactOrg.telephone);
        mTvHead.setText(NumberParser.avatarText(contactOrg.name, 1));

        ArrayList<ContactDetailContentItem> contents = new ArrayList<>();

        // A row with an empty value and true as third argument opens the basic-information
        // section; the order of addContent calls is the display order.
        addContent(contents, new ContactDetailContentItem("基本信息", "", true));
        addContent(contents, new ContactDetailContentItem("员工编号", contactOrg.userNo));
        addContent(contents, new ContactDetailContentItem("员工姓名", contactOrg.name));
        // Keyed fields go through the enum table of the same name, so the row shows display text
        // rather than the stored key.
        addContent(contents, new ContactDetailContentItem("所属组织", ContactEnum.getDisplayByKey(contactOrg.companyId, enums.companyId)));
        addContent(contents, new ContactDetailContentItem("在职状态", ContactEnum.getDisplayByKey(contactOrg.workingState, enums.workingState)));
        addContent(contents, new ContactDetailContentItem("部门", ContactEnum.getDisplayByKey(contactOrg.departmentId, enums.departmentId)));
        // Position and, further down, user groups use getDisplaysByKeys rather than
        // getDisplayByKey.
        addContent(contents, new ContactDetailContentItem("职位", ContactEnum.getDisplaysByKeys(contactOrg.positionId, enums.positionId)));
        addContent(contents, new ContactDetailContentItem("直接上级", ContactEnum.getDisplayByKey(contactOrg.directSup, enums.directSup)));
        // The row is flagged as a phone number only when isPhoneNumber accepts the telephone
        // value.
        addContent(contents, new ContactDetailContentItem("手机号", contactOrg.telephone).setIsPhone(PlateNumberUtils.isPhoneNumber(contactOrg.telephone)));
        addContent(contents, new ContactDetailContentItem("登录号", contactOrg.userName));
        // Account state is looked up by position in its enum table, unlike the key lookups around
        // it.
        addContent(contents, new ContactDetailContentItem("账号状态", ContactEnum.getDisplayByPosition(contactOrg.state,enums.state)));
        addContent(contents, new ContactDetailContentItem("员工类型", ContactEnum.getDisplayByKey(contactOrg.userType,enums.userType)));
        // Dates arrive as yyyy-MM-dd HH:mm:ss and are cut to yyyy-MM-dd; an empty value skips
        // conversion and shows an empty string.
        addContent(contents, new ContactDetailContentItem("入职日期",
                TextUtils.isEmpty(contactOrg.workingDate) ? "" : DateUtils.convertDateString(contactOrg.workingDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        addContent(contents, new ContactDetailContentItem("合同到期日期",
                TextUtils.isEmpty(contactOrg.contractDate) ? "" : DateUtils.convertDateString(contactOrg.contractDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        addContent(contents, new ContactDetailContentItem("离职日期",
                TextUtils.isEmpty(contactOrg.demissionDate) ? "" : DateUtils.convertDateString(contactOrg.demissionDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        // The departure type and accounting code rows are added only when the working state
        // displays as 离职 (resigned); for any other state they are omitted.
        if (TextUtils.equals("离职", ContactEnum.getDisplayByKey(contactOrg.workingState, enums.workingState))) {
            addContent(contents, new ContactDetailContentItem("离职类型", ContactEnum.getDisplayByKey(contactOrg.demissionType, enums.demissionType)));
            addContent(contents, new ContactDetailContentItem("核算代码", contactOrg.accountCode));
        }
        addContent(contents, new ContactDetailContentItem("用户组", ContactEnum.getDisplaysByKeys(contactOrg.roleIds, enums.roleIds)));

        // Second section, personal information, begins here with the same header form.
        addContent(contents, new ContactDetailContentItem("个人信息", "", true));
        addContent(contents, new ContactDetailContentItem("性别", ContactEnum.getDisplayByKey(contactOrg.gender, enums.gender)));
        addContent(contents, new ContactDetailContentItem("出生日期",
                TextUtils.isEmpty(contactOrg.birthDate) ? "" : DateUtils.convertDateString(contactOrg.birthDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        addContent(contents, new ContactDetailContentItem("身份证号", contactOrg.idNumber));
        addContent(contents, new ContactDetailContentItem("社保号码", contactOrg.socialNumber));
        addContent(contents, new ContactDetailContentItem("婚姻状况", ContactEnum.getDisplayByKey(contactOrg.maritalStatus, enums.maritalStatus)));
        addContent(contents, new ContactDetailContentItem("学历", ContactEnum.getDisplayByKey(contactOrg.education, enums.education)));
        addContent(contents, new ContactDetailContentItem("毕业院校", contactOrg.school));
        addContent(contents, new ContactDetailContentItem("专业", contactOrg.specialty));
        addContent(contents, new ContactDetailContentItem("民族", contactOrg.nation));
        addContent(contents, new ContactDetailContentItem("籍贯", contactOrg.nativePlace));
        addContent(contents, new ContactDetailContentItem("政治面貌", ContactEnum.getDisplayByKey(contactOrg.politicalType, enums.politicalType)));
        addContent(contents, new ContactDetailContentItem("血型", ContactEnum.getDisplayByKey(contactOrg.blood, enums.blood)));
        addContent(contents, new ContactDetailContentItem("开户银行", contactOrg.bankName));
        addContent(contents, new ContactDetailContentItem("银行账户", contactOrg.bankCard));
        addContent(contents, new ContactDetailContentItem("紧急联系人", contactOrg.emergencyName));
        // Same phone check as the mobile row, applied to the emergency phone.
        addContent(contents, new ContactDetailContentItem("应急电话", contactOrg.emergencyPhone).setIsPhone(PlateNumberUtils.isPhoneNumber(contactOrg.emergencyPhone)));
        addContent(contents, new ContactDetailContentItem("QQ号码", contactOrg.qq));
        addContent(contents, new ContactDetailContentItem("电子邮箱", contactOrg.email));
        addContent(contents, new ContactDetailContentItem("备注", contactOrg.remark));

        // Called once, after every row has been added in order.
        showContents(contents);
    }
}
