/*
 * Defines paged contact-list loading: Query takes a search text, a market id, an offset and a
 * count, and Callback returns one page with an over flag or an error message.
 */
package com.talritix.assistant.api.contact;

import com.talritix.assistant.model.entity.contact.ContactForList;

import java.util.ArrayList;

/**
 * 联系人列表回调接口
 *
 */
public interface ContactListCallbacks {

    interface Query {
        void onQuery(String search, String marketId, int offset, int count);
    }

    interface Callback {

        void onLoaded(ArrayList<ContactForList> list, boolean over);

        void onError(String message);
    }
}
