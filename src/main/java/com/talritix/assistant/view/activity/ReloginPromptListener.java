/*
 * Callback for the unbind request. Both outcomes first dismiss the fragment's progress dialog.
 * Success then asks whether to log in again, and failure shows the server's error message.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.account.UnbindTmsApi;
import com.talritix.library.widget.alert.CustomDialog;

import app.config.AppConfig;

class ReloginPromptListener implements UnbindTmsApi.Listener {

    final UserInfoFragment fragment;

    ReloginPromptListener(UserInfoFragment userInfoFragment) {
        this.fragment = userInfoFragment;
    }

    @Override
    public void onUnbindTmsSuccess() {
        this.fragment.dismissProgressDialog();
        // AppConfig.reLogin() runs only from the positive button's click, so nothing happens until
        // the user confirms.
        new CustomDialog.Builder(this.fragment.getActivity()).title("提示").message("已解绑成功，请重新登录以生效功能，是否现在重新登录?").positive("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppConfig.reLogin();
            }
        }).create().show();
    }

    @Override
    public void onUnbindTmsFailure(ApiResponse result) {
        this.fragment.dismissProgressDialog();
        this.fragment.showTips(result.getErrmsg());
    }
}
