/*
 * Declares the contract for an account security check. A listener receives check results, messages
 * and policy flags. An action interface loads security info, authenticates and sets a pay
 * password. Three Retrofit GET endpoints each send one req query parameter and emit the raw
 * response body as a string. A handler layer pairs each action with a ResponseListener and takes
 * the same userType and password arguments as the action interface.
 */
package com.talritix.assistant.account2;

import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountSecurity {

    // region Listener
    interface Listener {

        /**
         * Interface fields are implicitly public static final, so these three modes are
         * compile-time constants shared by every implementer.
         */
        int MODE_FIRST = 1;
        int MODE_SECOND = 2;
        int MODE_THIRD = 3;

        void onCheck(int step, int auth);

        void onMessage(String message);

        void applyPolicy(int step, int isSetPwd, int isAdmin, int authStatus);
    }
    // endregion

    // region Callback2
    interface Callback2 {

        void loadSecurityInfo(int userType);

        void authenticate(int userType, String authPwd);

        void setPayPwd(int userType, String payPwd);
    }
    // endregion

    // region Api
    interface Api {

        /**
         * Every endpoint takes the whole request as one pre-serialised req string, so callers
         * build the payload before calling.
         */
        @GET("/api/Trade/Account/securityInfo")
        Observable<String> fetchSecurityInfo(@Query("req") String req);

        @GET("/api/Trade/Account/securityAuth")
        Observable<String> authenticateSecurity(@Query("req") String req);

        @GET("/api/Trade/Account/setPayPwd")
        Observable<String> setPayPwd(@Query("req") String req);
    }
    // endregion

    // region ResultHandler
    interface ResultHandler {

        void fetchSecurityInfo(int userType, ResponseListener listener);

        void setPayPwd(int userType, String payPwd, ResponseListener listener);

        void authenticate(int userType, String authPwd, ResponseListener listener);
    }
    // endregion
}
