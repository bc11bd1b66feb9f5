package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.JumpAccountContract;
import com.talritix.assistant.util.UserSessionStore;

/**
 * Switches the session to another login of a group (group id and user name); the answer's user,
 * company and extension blocks are saved as the session, as the login saves them, once the view
 * has backed up the login it leaves.
 */
public class StaffGroupPresenter implements JumpAccountContract.JumpAccountCallback, ResponseListener {

    private final JumpAccountContract.JumpAccountListener view;

    public StaffGroupPresenter(JumpAccountContract.JumpAccountListener view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String groupId, String userName) {
        String req = new JsonBuilder().put("group_id", groupId).put("user_name", userName).toJsonString();
        StaffRequest.send(StaffRequest.api(JumpAccountContract.JumpAccountApi.class).jumpAccount(req), this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onFinish();
        UserSessionStore.saveLoginInfo(response.getData());
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());
    }
}
