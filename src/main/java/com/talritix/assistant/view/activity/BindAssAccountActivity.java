/*
 * Collects a company id, account and password, and passes them to the presenter created in
 * onCreate only when all three are non-empty. The presenter gets this activity as its listener,
 * and the password is sent as an MD5 hex digest. On the success callback a dialog lets the user
 * log in again now through AppConfig. If they decline, the entered values go into preferences with
 * the password salted-hashed, the returned login data is saved, a bind event is posted on RxBus
 * and the screen closes. On failure only the server's message is shown.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.account.BindTmsApi;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTms;
import com.talritix.assistant.presenter.account.CodeVerifyPresenter;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.rxbus.RxBus;

import app.base.BaseActivity;
import app.util.CryptoUtils;

import app.config.AppConfig;
import app.util.PreferenceStore;

public class BindAssAccountActivity extends BaseActivity implements BindTmsApi.Listener {

    private BindTmsApi.Presenter presenter;
    @BindView(R.id.ect_id) EditCancelText mEctId;
    @BindView(R.id.ect_account) EditCancelText mEctAccount;
    @BindView(R.id.ect_password) EditCancelText mEctPassword;

    /**
     * Starts this screen from the given activity, attaching an empty Bundle under
     * "default_bundle_key"; no data travels in it.
     */
    public static void start(Activity mActivity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mActivity, BindAssAccountActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Checks id, then account, then password, each after trimming, and shows a tip for the first
     * empty one and returns false; whitespace-only input such as "  " trims to "" and fails.
     */
    private boolean isInputValid(){
        String id = mEctId.getText().toString().trim();

        if (TextUtils.isEmpty(id)) {
            showTips("请输入公司id");
            return false;
        }

        String account = mEctAccount.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            showTips("请输入账号");
            return false;
        }

        String password = mEctPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showTips("请输入密码");
            return false;
        }

        return true;
    }


    @Override
    public void onBindTmsFailure(ApiResponse response) {
        // Shows the response's error text; the fields keep their contents, so the user can edit
        // them and tap next again.
        showTips(response.getErrmsg());
    }

    @Override
    public void onBindTmsSuccess(final ApiResponse response) {
        // The confirm button only calls AppConfig.reLogin() and saves nothing here, while the
        // cancel button saves the inputs and login data and then finishes; response is final so
        // the anonymous listener can read it.
        new CustomDialog.Builder(this).title("提示").message("已绑定TMS账号，请重新登录以生效更多TMS功能，是否现在重新登录?")
                .positive("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppConfig.reLogin();
                    }
                }).negative("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The fields are read again when the button is clicked, and their values are
                // stored untrimmed.
                PreferenceStore.putString("1573e260ed0dd611", "company_id", mEctId.getText().toString(), new int[0]);
                PreferenceStore.putString("1573e260ed0dd611", "73d2c0053ae0e3d4", mEctAccount.getText().toString(), new int[0]);
                // The stored password goes through CryptoUtils.saltedHash, a different transform
                // from the md5Hex value sent in next().
                PreferenceStore.putString("1573e260ed0dd611", "7ea66ed886cd445d", CryptoUtils.saltedHash(mEctPassword.getText().toString()), new int[0]);
                UserSessionStore.saveLoginInfo(response.getData());
                // Subscribers are notified of the bind before the activity finishes.
                RxBus.getDefault().post(new RxBusEvenBindTms());
                finish();
            }
        }).create().show();
    }


    @OnClick(R.id.tv_next)
    void next() {
        if (isInputValid()) {
            // Sends the trimmed id and account and the trimmed password as an MD5 hex digest; the
            // result comes back through onBindTmsSuccess or onBindTmsFailure.
            presenter.onResult(mEctId.getText().toString().trim(), mEctAccount.getText().toString().trim(), CryptoUtils.md5Hex(mEctPassword.getText().toString().trim()));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_bind_ass_account);
        ButterKnife.bind(this);

        // The word put into the %s slot of the title depends on AppConfig.isCustomFlavor().
        String title = String.format("绑定%s账号", AppConfig.isCustomFlavor()?"物流":"哥伦布");
        initAppBar(title, true);

        // Created after ButterKnife.bind, so the fields that next() reads already exist before any
        // click can reach the presenter.
        presenter = new CodeVerifyPresenter(this);

    }
}
