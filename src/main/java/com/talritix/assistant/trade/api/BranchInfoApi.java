/*
 * Fetches branch information with a form POST and reports to View2 through two showResult
 * overloads, one for a message and one for a branch list, each tagged with an int type.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BranchInfoApi {

    interface Service {
        @FormUrlEncoded
        @POST("/api/Trade/Trade/getBranchInfo")
        rx.Observable<String> getBranchInfo(@Field("req") String secret);
    }

    interface View2 {

        void showResult(String message, int type);

        /**
         * The list is a raw ArrayList, so the compiler does not check its element type.
         */
        void showResult(ArrayList branchList, int type);
    }

    interface Callback2 {

        void showBranchInfo(String orgList_option, String allOrgCode, String orgNtotal, String pickTime, String valueSumFee, int status);

    }

    interface Listener {
        void onResult(String secret, ResponseListener listener);
    }
}
