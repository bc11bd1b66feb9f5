package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.JumpSelfContract;
import com.talritix.assistant.util.UserSessionStore;

/**
 * Switches the session back to the login that was in use before the first switch; the answer's
 * user, company and extension blocks are saved as the session, as the login saves them.
 */
public class StaffCompanyPresenter implements JumpSelfContract.JumpSelfCallback, ResponseListener {

    private final JumpSelfContract.JumpSelfListener view;

    public StaffCompanyPresenter(JumpSelfContract.JumpSelfListener view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String groupId, String companyId, String userId) {
        String req = new JsonBuilder().put("group_id", groupId).put("company_id", companyId)
                .put("user_id", userId).toJsonString();
        StaffRequest.send(StaffRequest.api(JumpSelfContract.JumpSelfApi.class).jumpSelf(req), this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        UserSessionStore.saveLoginInfo(response.getData());
        view.onJumpBackFinish();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onSwitchFailure(response.getErrmsg());
    }
}
