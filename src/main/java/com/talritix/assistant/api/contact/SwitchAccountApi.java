/*
 * Defines callback shapes for account switching and declares no HTTP call of its own. Listener
 * takes the chosen user name, type and position, or a reset. Callback receives the account list
 * with its ContactEnum type and multi flag, raw JSON, messages or errors.
 */
package com.talritix.assistant.api.contact;

import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.SwitchAccountItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取可切换账户接口
 */
public interface SwitchAccountApi {

    interface Listener {

        void onSwitch(String userName, int type, int position);

        void onReset();
    }

    interface Callback {

        void onError(String message);

        void onAccounts(ArrayList<SwitchAccountItem> list, ContactEnum type, boolean multi);

        void onData(JSONObject jsonObject);

        void onMessage(String message);
    }
}
