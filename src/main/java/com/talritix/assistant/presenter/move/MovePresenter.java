/*
 * Sends transfer operations through a MoveRepositoryImpl: a status update, a detail lookup and the
 * adding of a new transfer. Each call gets its own listener that tags the reply with a fixed code,
 * 1 for the update, 2 for the detail and 3 for the add. With these codes one view can tell which
 * request a success or a failure belongs to.
 */
package com.talritix.assistant.presenter.move;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MoveRepositoryImpl;
import com.talritix.assistant.move.MoveService;
import com.talritix.assistant.model.entity.createmove.AddMoveReq;

/**
 * 转运
 *
 */
public class MovePresenter implements MoveService.MoveCallback {

    private final MoveService.MoveListener view;

    private final MoveService.MoveResultCallback model;

    public MovePresenter(MoveService.MoveListener view) {

        this.view = view;
        this.model = new MoveRepositoryImpl();
    }

    @Override
    public void onMoveUpdate(String moveId, String status) {

        model.requestMoveUpdate(moveId, status, new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {

                // The view receives the full response on success but only the error message on
                // failure, with the same code in both cases.
                view.onStatusChanged(1, t);
            }

            @Override
            public void onFailure(ApiResponse t) {

                view.showMessage(1, t.getErrmsg());
            }
        });
    }

    @Override
    public void onMoveDetail(String companyId, String moveId, String actionType) {

        model.requestMoveDetail(companyId, moveId, actionType, new ResponseListener() {

            @Override
            public void onSuccess(ApiResponse t) {

                view.onStatusChanged(2, t);
            }

            @Override
            public void onFailure(ApiResponse t) {

                view.showMessage(2, t.getErrmsg());
            }
        });
    }

    @Override
    public void onAddMoveResult(AddMoveReq req) {

        // The AddMoveReq object goes to the repository as it is; this presenter builds no JSON
        // body for it.
        model.requestAddMove(req, new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {

                view.onStatusChanged(3, t);
            }

            @Override
            public void onFailure(ApiResponse t) {

                view.showMessage(3, t.getErrmsg());
            }
        });
    }

}
