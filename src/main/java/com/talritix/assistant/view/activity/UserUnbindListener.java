/*
 * Callback for the phone-unbind request. Both outcomes dismiss the progress dialog and show a
 * message. Success also logs an event, posts a home-config event on RxBus and, after a delay,
 * tells the info presenter.
 */
package com.talritix.assistant.view.activity;

import android.os.Handler;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.account.UnbindPhoneApi;
import com.talritix.assistant.model.entity.user.RxBusEvenUploadHomeCfg;
import com.talritix.rxbus.RxBus;

import app.util.PreferenceStore;

class UserUnbindListener implements UnbindPhoneApi.Listener {

    final UserInfoFragment fragment;

    UserUnbindListener(UserInfoFragment userInfoFragment) {
        this.fragment = userInfoFragment;
    }

    @Override
    public void onUnbindPhoneSuccess() {
        this.fragment.dismissProgressDialog();
        this.fragment.showTips("解绑成功");
        PreferenceStore.logEvent("152e071200d0435c", "login_telephone", "", new int[0]);
        // Posted on the default bus, so any subscriber to RxBusEvenUploadHomeCfg reacts to the
        // unbind.
        RxBus.getDefault().post(new RxBusEvenUploadHomeCfg());
        // new Handler() uses the calling thread's Looper. onResult() runs 1000 ms later through
        // this fragment's infoPresenter.
        new Handler().postDelayed(() -> this.fragment.infoPresenter.onResult(), 1000L);
    }

    @Override
    public void onUnbindPhoneFailure(ApiResponse result) {
        this.fragment.dismissProgressDialog();
        this.fragment.showTips(result.getErrmsg());
    }
}
