/*
 * Read-only carrier detail screen built on ContactDetailBaseActivity. start stores the carrier id
 * in a Bundle, and loadDetail reads it back and requests the record in "view" mode.
 * CarrierInfoModel answers through onCarrier, which fills the name, phone and head views. It then
 * builds the ordered list of detail rows in two sections and passes it to showItems. A load error
 * closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talritix.assistant.api.contact.CarrierApi;
import com.talritix.assistant.contact.impl.CarrierInfoModel;
import com.talritix.assistant.model.entity.contact.ContactCarrier;
import com.talritix.assistant.model.entity.contact.ContactDetailContentItem;
import com.talritix.assistant.model.entity.contact.ContactEnum;

import app.util.NumberParser;
import app.util.PlateNumberUtils;

import java.util.ArrayList;

public class ContactCarrierDetailActivity extends ContactDetailBaseActivity
        implements CarrierApi.Listener {

    /**
     * The id read in loadDetail and passed to the load request.
     */
    private String carrierId;

    /**
     * The id is nested in a Bundle placed under the extra "default_bundle_key" rather than put
     * directly on the intent.
     */
    public static void start(Context context, String id){
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Intent intent = new Intent(context,ContactCarrierDetailActivity.class);
        intent.putExtra("default_bundle_key",bundle);
        context.startActivity(intent);
    }


    @Override
    public void onError(String errorReason) {
        // No detail can be shown, so the screen closes after the tip.
        showTips(errorReason);
        finish();
    }

    @Override
    void loadDetail() {
        carrierId = getBundle().getString("id");
        new CarrierInfoModel(this).onData(carrierId, "view");
    }

    @Override
    public void onCarrier(ContactCarrier carrier, ContactEnum contactEnum) {

        mTvName.setText(carrier.carrierName);
        mTvPhone.setText(carrier.telephone);
        // The head view gets the name passed through NumberParser.truncate with a limit of 1.
        mTvHead.setText(NumberParser.truncate(carrier.carrierName, 1));
        ArrayList<ContactDetailContentItem> itemList = new ArrayList<>();

        //基本信息
        addItemIfVisible(itemList,new ContactDetailContentItem("基本信息","",true));
        // Rows go into itemList in this order, and showItems renders that list.
        addItemIfVisible(itemList,new ContactDetailContentItem("承运商编号" ,carrier.carrierNo));
        addItemIfVisible(itemList,new ContactDetailContentItem("承运商名称" ,carrier.carrierName));
        // Enum fields store keys, so each is turned into display text by getDisplayByKey against
        // its own option list.
        addItemIfVisible(itemList,new ContactDetailContentItem("承运商类型",ContactEnum.getDisplayByKey(carrier.transType, contactEnum.transType)));
        addItemIfVisible(itemList,new ContactDetailContentItem("所属组织",ContactEnum.getDisplayByKey(carrier.masterPid, contactEnum.masterPid)));
        addItemIfVisible(itemList,new ContactDetailContentItem("使用组织",ContactEnum.getDisplayByKey(carrier.useCorpType, contactEnum.useCorpType)));
        addItemIfVisible(itemList,new ContactDetailContentItem("负责人" ,carrier.userName));
        // Each phone row is flagged by PlateNumberUtils.isPhoneNumber on its own value.
        addItemIfVisible(itemList,new ContactDetailContentItem("手机号" ,carrier.telephone).setIsPhone(PlateNumberUtils.isPhoneNumber(carrier.telephone)));
        addItemIfVisible(itemList,new ContactDetailContentItem("法人" ,carrier.legalPerson));
        addItemIfVisible(itemList,new ContactDetailContentItem("法人电话" ,carrier.legalPhone).setIsPhone(PlateNumberUtils.isPhoneNumber(carrier.legalPhone)));
        addItemIfVisible(itemList,new ContactDetailContentItem("法人身份证" ,carrier.legalIdnum));
        addItemIfVisible(itemList,new ContactDetailContentItem("电子邮箱" ,carrier.email));
        addItemIfVisible(itemList,new ContactDetailContentItem("客服电话",carrier.phone1).setIsPhone(PlateNumberUtils.isPhoneNumber(carrier.phone1)));
        addItemIfVisible(itemList,new ContactDetailContentItem("联系电话" ,carrier.phone2).setIsPhone(PlateNumberUtils.isPhoneNumber(carrier.phone2)));
        // The all-zero datetime string is replaced by an empty value; any other date is shown as
        // stored.
        addItemIfVisible(itemList,new ContactDetailContentItem("合同起始日期",TextUtils.equals("0000-00-00 00:00:00", carrier.contractSdate) ? "" :carrier.contractSdate));
        addItemIfVisible(itemList,new ContactDetailContentItem("合同终止日期" ,TextUtils.equals("0000-00-00 00:00:00", carrier.contractEdate) ? "" : carrier.contractEdate));
        addItemIfVisible(itemList,new ContactDetailContentItem("物流园" ,carrier.logisticsPark));
        addItemIfVisible(itemList,new ContactDetailContentItem("星级",carrier.starLevel));
        // A missing address gives an empty value instead of reading showVal.
        addItemIfVisible(itemList,new ContactDetailContentItem("定位地址",carrier.address == null ? "" : carrier.address.showVal));
        addItemIfVisible(itemList,new ContactDetailContentItem("地址备注" ,carrier.addressRemark));
        addItemIfVisible(itemList,new ContactDetailContentItem("备注" ,carrier.remark));

        //财务信息
        addItemIfVisible(itemList,new ContactDetailContentItem("财务信息","",true));
        // Payment mode can hold several keys, so getDisplaysByKeys converts them all.
        addItemIfVisible(itemList,new ContactDetailContentItem("付款方式",ContactEnum.getDisplaysByKeys(carrier.payMode, contactEnum.payMode)));
        addItemIfVisible(itemList,new ContactDetailContentItem("核算代码" ,carrier.accountCode));
        // Only "1" shows 是; any other value, including null, shows 否, since TextUtils.equals
        // accepts null.
        addItemIfVisible(itemList,new ContactDetailContentItem("月结承运商",TextUtils.equals("1", carrier.isMonth) ? "是" : "否"));

        showItems(itemList);
    }
}
