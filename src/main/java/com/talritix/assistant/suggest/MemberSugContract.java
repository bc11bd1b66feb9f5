/*
 * Declares a memberSug lookup: req goes out as a query parameter, and the model reports to a
 * ResponseListener for a url. The view gets an untyped Object list or an error string.
 */
package com.talritix.assistant.suggest;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MemberSugContract {

    public interface Api {
        @GET("/api/Table/Suggest/memberSug")
        Observable<String> loadMemberSug(
                @Query("req") String loadmemberSug
        );
    }

    public interface ConsignorView {
        void showMemberSug(Object list);

        void showError(String error);
    }

    public interface ConsignorModel {
        void requestMemberSug(String url, ResponseListener listener);
    }

    public interface ConsignorPresenterContract {
        void onResult(String params, String cname);
    }

}
