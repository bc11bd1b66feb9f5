/*
 * Forwards batch-list and spot-check requests from the view to an ApiRepository and turns each
 * reply into a view call. Batch-list replies come back through the presenter's own listener
 * methods, which parse the data into BatchListInfo or pass on only the error text. The three check
 * requests each get a one-off anonymous listener that hands the whole ApiResponse to the view. The
 * view and model are fixed at construction.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.SpotCheckApi;
import com.talritix.assistant.model.entity.pda.BatchListInfo;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class BatchListPresenter implements SpotCheckApi.Callback2, ResponseListener {
    private SpotCheckApi.View2 view;
    SpotCheckApi.Listener model;

    public BatchListPresenter(SpotCheckApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void onBatchList(String body) {
        // Passing this routes the reply to onSuccess/onFailure below, so only batch-list replies
        // reach those methods.
        model.fetchBatchList(body, this);
    }

    @Override
    public void onSpotCheck(String body) {
        // The result goes to showSpotCheckResult or showSpotCheckError, the same pair used by
        // onPlatformValid and onReachSignValid, so the view gets all three kinds of reply through
        // one pair of methods.
        model.spotCheck(body, new ResponseListener(){
            @Override
            public void onFailure(ApiResponse response) {
                view.showSpotCheckError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showSpotCheckResult(response);
            }
        });
    }

    @Override
    public void onPlatformValid(String body) {
        model.checkPlatformValid(body, new ResponseListener(){
            @Override
            public void onFailure(ApiResponse response) {
                view.showSpotCheckError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showSpotCheckResult(response);
            }
        });
    }

    @Override
    public void onReachSignValid(String body) {
        model.checkReachSignValid(body, new ResponseListener(){
            @Override
            public void onFailure(ApiResponse response) {
                view.showSpotCheckError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showSpotCheckResult(response);
            }
        });
    }

    /**
     * The raw data is parsed into BatchListInfo here, before it reaches the view, unlike the
     * spot-check replies, which reach the view unparsed.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        // 组件数据
        view.showBatchList(BatchListInfo.objectFromData(response.getData()));
    }

    /**
     * Only the error text goes on, through showSpotCheckMessage, not the whole ApiResponse.
     */
    @Override
    public void onFailure(ApiResponse response) {
        // errmsg
        view.showSpotCheckMessage(response.getErrmsg());
    }
}
