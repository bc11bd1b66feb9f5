/*
 * Declares the SMS template lookup as a Retrofit GET. Listener receives parsed MsgTempInfo entries
 * or an error message, and Callback2 receives plain name strings.
 */
package com.talritix.assistant.api.basic;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.common.MsgTempInfo;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 短信模板 API 接口
 *
 */
public interface MsgTemplateApi {

    interface Listener {

        void onTemplates(final ArrayList<MsgTempInfo> list);

        void onError(String message);
    }

    interface ResultListener {
        void requestTemplate(String req, ResponseListener listener);
    }
    
    interface Request {
        /**
         * The single req argument is sent as the query parameter req, and the response body
         * arrives as an unparsed String.
         */
        @GET("/api/Basic/ShortMessage/showTemplate")
        Observable<String> fetchTemplate(@Query("req") String req);
    }

    interface Callback2 {
        void onTemplateNames(ArrayList<String> list);
    }
}
