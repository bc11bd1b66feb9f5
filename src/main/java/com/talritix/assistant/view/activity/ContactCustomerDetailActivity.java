/*
 * Shows one shipper or consignee in the layout of ContactDetailBaseActivity. loadDetail asks
 * CustomerInfoModel for the customer by id, with this activity as listener. onCustomer fills the
 * name, phone and avatar text, then builds the detail rows in two sections, basic and financial.
 * onError shows the message and closes.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talritix.assistant.api.contact.CustomerApi;
import com.talritix.assistant.contact.impl.CustomerInfoModel;
import com.talritix.assistant.model.entity.contact.ContactCustomer;
import com.talritix.assistant.model.entity.contact.ContactDetailContentItem;
import com.talritix.assistant.model.entity.contact.ContactEnum;

import app.util.NumberParser;
import app.util.PlateNumberUtils;

import java.util.ArrayList;

/**
 * 客户（发货方、收货方）详情
 */
public class ContactCustomerDetailActivity extends ContactDetailBaseActivity implements CustomerApi.Listener {

    /**
     * The id and role travel in the "default_bundle_key" bundle that loadDetail reads.
     */
    public static void start(Context context, String id, String role) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("role", role);
        Intent intent = new Intent(context, ContactCustomerDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    void loadDetail() {
        // Only the role "consignee" selects "cee". Any other role, or none, selects "cor". The
        // literal comes first in equals, so a null role is simply false.
        String tab = "consignee".equals(getBundle().getString("role")) ? "cee" : "cor";
        new CustomerInfoModel(this).onData(getBundle().getString("id"), tab, "view");
    }

    @Override
    public void onCustomer(ContactCustomer customer, ContactEnum contactEnum) {
        mTvName.setText(customer.name);
        mTvPhone.setText(customer.phone);
        // The avatar text is the name passed through NumberParser.truncate with length 1.
        mTvHead.setText(NumberParser.truncate(customer.name, 1));
        ArrayList<ContactDetailContentItem> items = new ArrayList<>();
        // Every row, including the two section headers marked by the third argument true, goes
        // through addItemIfVisible, which decides whether it is added.
        addItemIfVisible(items, new ContactDetailContentItem("基本信息", "", true));
        addItemIfVisible(items, new ContactDetailContentItem("客户名称", customer.name));
        addItemIfVisible(items, new ContactDetailContentItem("别名", customer.species));
        // The row is flagged as a phone only when PlateNumberUtils accepts the value as a phone
        // number.
        addItemIfVisible(items, new ContactDetailContentItem("手机号", customer.phone).setIsPhone(PlateNumberUtils.isPhoneNumber(customer.phone)));
        addItemIfVisible(items, new ContactDetailContentItem("固话", customer.telephone));
        addItemIfVisible(items, new ContactDetailContentItem("业务员", customer.salesmen));
        addItemIfVisible(items, new ContactDetailContentItem("客户星级", customer.customerStar));
        addItemIfVisible(items, new ContactDetailContentItem("备注", customer.remark));
        addItemIfVisible(items, new ContactDetailContentItem("财务信息", "", true));
        addItemIfVisible(items, new ContactDetailContentItem("开户行", customer.bankName));
        addItemIfVisible(items, new ContactDetailContentItem("银行账号", customer.bankCard));
        showItems(items);
    }

    @Override
    public void onError(String message) {
        showTips(message);
        // On error the screen closes rather than staying open with no detail.
        finish();
    }
}
