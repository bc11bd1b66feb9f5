/*
 * Runs a save check for one application and reports the outcome to the view, echoing back the
 * caller's checkType. The presenter does not implement ResponseListener itself. An anonymous
 * listener captures checkType, so each reply stays tied to the request that produced it. Both
 * success and failure replies are parsed into ReimburseFailedDetail rows.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.SaveCheckApi;
import com.talritix.assistant.model.entity.reimburse.ReimburseFailedDetail;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class FailedDetailPresenter implements SaveCheckApi.Listener {

    private final SaveCheckApi.ResultListener model;
    private final SaveCheckApi.Callback view;

    public FailedDetailPresenter(SaveCheckApi.Callback view) {
        this.view = view;
        model = new BillApi();
    }

    @Override
    public void onFailure(final int checkType, String applyId) {
        model.onSaveCheckResult(applyId, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse ret) {
                ArrayList<ReimburseFailedDetail> details = ReimburseFailedDetail.parseFailedDetails(ret.getData());
                // A failure with detail rows is a failed save result (false); a failure with none
                // goes to onSaveCheckError with the message.
                if (details != null && !details.isEmpty()) {
                    view.onSaveResult(checkType, false, details);
                } else {
                    view.onSaveCheckError(ret.getErrmsg());
                }

            }

            @Override
            public void onSuccess(ApiResponse ret) {
                // On success the flag is true and the parsed details are passed as returned, even
                // when the list is null or empty.
                view.onSaveResult(checkType, true, ReimburseFailedDetail.parseFailedDetails(ret.getData()));
            }
        });
    }
}
