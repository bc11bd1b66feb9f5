/*
 * Checks whether a fare can be paid by loan, using a GET with no parameters. View2 receives either
 * a message or an int code, and Action.execute starts the check.
 */
package com.talritix.assistant.trade.api;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;

public interface LoanPayFareCheckApi {

    interface Service {
        @GET("/api/Trade/Trade/checkPayFareByLoan")
        rx.Observable<String> checkPayFareByLoan();
    }

    interface View2 {

        void onLoanCheckMessage(String message);

        void onLoanCheckCode(int code);

    }

    interface Action {

        void execute();

    }

    interface Listener {

        void onResult(ResponseListener listener);

    }
}
