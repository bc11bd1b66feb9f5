/*
 * Shows one driver's details. start() puts the driver id in a nested bundle, and loadDetail reads
 * it back and asks DriverInfoModel for that driver with "view", passing this activity as the
 * listener. The model's answer arrives in onDriver, which fills the header rows and builds the
 * item list in display order, or in onError, which closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talritix.assistant.api.contact.DriverApi;
import com.talritix.assistant.contact.impl.DriverInfoModel;
import com.talritix.assistant.model.entity.contact.ContactDetailContentItem;
import com.talritix.assistant.model.entity.contact.ContactDriver;
import com.talritix.assistant.model.entity.contact.ContactEnum;

import app.util.NumberParser;
import app.util.PlateNumberUtils;

import java.util.ArrayList;

/**
 * 司机详情
 */
public class ContactDriverDetailActivity extends ContactDetailBaseActivity implements DriverApi.Listener {

    public static void start(Context context, String id) {
        // The id is stored under "id" inside a Bundle, which goes under "default_bundle_key";
        // loadDetail reads "id" through getBundle(), so both keys must stay in step.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Intent intent = new Intent(context, ContactDriverDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    void loadDetail() {
        new DriverInfoModel(this).onData(getBundle().getString("id"), "view");
    }

    @Override
    public void onDriver(ContactDriver driver, ContactEnum contactEnum) {
        mTvName.setText(driver.name);
        mTvPhone.setText(driver.tel);
        mTvHead.setText(NumberParser.truncate(driver.name, 1));
        ArrayList<ContactDetailContentItem> items = new ArrayList<>();
        // The section title is always kept. Each following row is kept only when its driver field
        // is non-empty, so missing fields leave no blank rows.
        addItemIfVisible(items, new ContactDetailContentItem("基本信息", "", true));
        addItemIfVisible(items, new ContactDetailContentItem("姓名", driver.name));
        // Only a tel that PlateNumberUtils.isPhoneNumber accepts is flagged as a phone row and
        // becomes tappable for dialing; any other value shows as plain text.
        addItemIfVisible(items, new ContactDetailContentItem("手机号", driver.tel).setIsPhone(PlateNumberUtils.isPhoneNumber(driver.tel)));
        addItemIfVisible(items, new ContactDetailContentItem("身份证号", driver.idNum));
        addItemIfVisible(items, new ContactDetailContentItem("驾驶证号", driver.licenseNum));
        addItemIfVisible(items, new ContactDetailContentItem("驾驶证有效期", driver.licenseEt));
        addItemIfVisible(items, new ContactDetailContentItem("地址", driver.addr));
        addItemIfVisible(items, new ContactDetailContentItem("合同开始时间", driver.contractSt));
        addItemIfVisible(items, new ContactDetailContentItem("合同结束时间", driver.contractEt));
        showItems(items);
    }

    @Override
    public void onError(String message) {
        // After a failed load the message is shown and the screen closes, since it has nothing
        // else to display.
        showTips(message);
        finish();
    }
}
