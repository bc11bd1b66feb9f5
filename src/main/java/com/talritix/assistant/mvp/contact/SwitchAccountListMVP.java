package com.talritix.assistant.mvp.contact;

import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.SwitchAccountItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The organisations the user may switch to, a page at a time.
 */
public interface SwitchAccountListMVP {

    interface View {
        void onSuccessGetSwitchAccounts(ArrayList<SwitchAccountItem> accountList, ContactEnum contactEnum, boolean hasMore);

        void onErrorGetSwitchAccounts(String errMsg);

        void onSuccessGetOrgList(JSONObject jsonObject);

        void onErrorGetOrgList(String errMsg);
    }
}
