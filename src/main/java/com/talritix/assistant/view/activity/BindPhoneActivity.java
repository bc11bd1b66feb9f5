/*
 * Binds a phone number in two actions. The get-code button checks the number, starts a 60-second
 * countdown on itself and asks bindPresenter to send a code. The next button checks that phone and
 * code are non-empty and passes both to presenter. Both presenters are created in onCreate with
 * this activity as listener and report back through the BindPhoneApi and VerifyCodeContract
 * callbacks. On bind success the trimmed number is saved in preferences, an RxBus event is posted
 * and the screen closes; errors only show the server's message.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.account.BindPhoneApi;
import com.talritix.assistant.login.VerifyCodeContract;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTelephone;
import com.talritix.assistant.presenter.account.PasswordResetPresenter;
import com.talritix.assistant.h.staff.StaffDetailPresenter;
import com.talritix.library.widget.EditCancelText;
import com.talritix.rxbus.RxBus;

import app.base.BaseActivity;
import app.util.PlateNumberUtils;

import app.util.PreferenceStore;

public class BindPhoneActivity extends BaseActivity implements BindPhoneApi.Listener, VerifyCodeContract.VerifyCodeListener {

    private BindPhoneApi.Presenter presenter;
    @BindView(R.id.ll_step_one) LinearLayout mLlStepOne;
    @BindView(R.id.ll_step_two) LinearLayout mLlStepTwo;
    @BindView(R.id.tv_next) TextView mTvNext;
    @BindView(R.id.ect_telephone) EditCancelText mEctTelephone;
    @BindView(R.id.ect_code) EditCancelText mEctCode;
    @BindView(R.id.ect_password) EditCancelText mEctPassword;
    @BindView(R.id.tv_get_code) TextView mTvGetCode;

    private VerifyCodeContract.VerifyCodeCallback bindPresenter;
    /**
     * Holds the number last read from the input; sendCode and next both overwrite it.
     */
    private String telephone;

    /**
     * Counts down 60 s in 1 s ticks; while it runs the get-code button is disabled and shows the
     * whole seconds left, e.g. 45500 ms shows "45秒" because integer division truncates. onFinish
     * enables it again, resets the text and restores the colour that sendCode changed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // 获取验证码中
            mTvGetCode.setEnabled(false);
            mTvGetCode.setText((millisUntilFinished / 1000) + "秒");

        }

        @Override
        public void onFinish() {
            // 重新获取
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText("获取验证码");
            mTvGetCode.setTextColor(getResources().getColor(R.color.com_color_fd9449));

        }
    };

    public static void start(Activity mActivity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mActivity, BindPhoneActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Checks the trimmed phone, then the trimmed code, and shows a tip for the first empty one;
     * the password field is not checked here.
     */
    private boolean isInputValid(){
        String telephone = mEctTelephone.getText().toString().trim();

        if (TextUtils.isEmpty(telephone)) {
            showTips("请填写手机号");
            return false;
        }

        String code = mEctCode.getText().toString().trim();

        if (TextUtils.isEmpty(code)) {
            showTips("请填写验证码");
            return false;
        }

        return true;
    }


    /**
     * 发送验证码
     */
    private void sendCode() {

        // Three outcomes: an empty field shows a tip; a number that PlateNumberUtils accepts as
        // mobile starts the timer and requests a code; anything else shows a tip and sends
        // nothing.
        telephone = mEctTelephone.getText().toString();
        if (TextUtils.isEmpty(telephone)) {
            showTips("手机号不可为空");
        } else if (PlateNumberUtils.isMobileNumber(telephone)) {
            mTvGetCode.setTextColor(getResources().getColor(R.color.ass_text_primary_light));
            // The countdown starts before the send result is known, so the button stays disabled
            // for the full minute even if onErrorGetVerifyCode follows.
            countDownTimer.start();

            bindPresenter.onSuccess(telephone);

        } else {
            showTips("手机号不存在");
        }

    }


    @Override
    public void onBindPhoneError(ApiResponse response) {
        showTips(response.getErrmsg());
    }

    @Override
    public void onBindPhoneSuccess() {
        // Saves the trimmed number from the field, not the untrimmed value that next() stored in
        // telephone.
        PreferenceStore.putString("152e071200d0435c", "login_telephone", mEctTelephone.getText().toString().trim(), new int[0]);

        RxBus.getDefault().post(new RxBusEvenBindTelephone());
        showTips("绑定成功");
        finish();
    }

    @Override
    public void onSuccessGetVerifyCode() {
        showTips("验证码发送成功");
    }

    @Override
    public void onErrorGetVerifyCode(ApiResponse response) {
        // 获取验证码失败
        showTips(response.getErrmsg());
    }


    @OnClick(R.id.tv_get_code)
    void code() {
        sendCode();
    }

    @OnClick(R.id.tv_next)
    void next() {
        if (isInputValid()) {
            telephone = mEctTelephone.getText().toString();

            presenter.onResult(telephone,mEctCode.getText().toString());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_bind_phone);
        ButterKnife.bind(this);

        initAppBar("绑定手机号", true);

        // presenter handles the bind and bindPresenter sends codes; both exist before any click
        // can reach next() or sendCode.
        presenter = new PasswordResetPresenter(this);
        bindPresenter = new StaffDetailPresenter(this);

        // Only the first step's layout is shown; the second stays hidden.
        mLlStepOne.setVisibility(View.VISIBLE);
        mLlStepTwo.setVisibility(View.GONE);
    }
}
