/*
 * Declares the organization detail lookup as a Retrofit GET. Listener receives the parsed
 * ContactOrg with a ContactEnum page value, or an error message.
 */
package com.talritix.assistant.api.contact;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.ContactOrg;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 机构信息 API 接口
 *
 */
public interface OrgApi {

    interface Listener {

        void onOrg(final ContactOrg org, final ContactEnum pageEnum);

        void onError(String message);
    }

    interface ResultListener {
        void requestOrgInfo(String req, ResponseListener listener);
    }

    interface Request {
        @GET("/api/Basic/Org/orgInfo")
        Observable<String> fetchOrgInfo(@Query("req") String req);
    }

    interface Callback {
        /**
         * Callback gets the req that was sent and the unparsed result string for it.
         */
        void onData(String req, String result);
    }
}
