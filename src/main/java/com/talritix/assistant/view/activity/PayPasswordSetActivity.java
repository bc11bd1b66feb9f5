/*
 * Sets or changes a numeric payment password through up to three steps: step 1 verifies the
 * current password, step 2 takes a new one and step 3 confirms it. Taps on NumInputBoardView are
 * turned into characters in ViewPassword, and when input completes the current step decides
 * whether to authenticate, store the first entry, or compare both entries and submit. Passwords
 * reach AccountSecurityLoader only as MD5 hex. Server replies come back through applyPolicy and
 * onMessage, which move between steps or finish. Unless a forced reset is requested, onCreate
 * first loads security info and applyPolicy picks the starting step from it.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import talritix.password.NumInputBoardView;
import talritix.password.ViewPassword;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.account2.AccountSecurity;
import com.talritix.assistant.presenter.account2.AccountSecurityLoader;
import com.talritix.assistant.util.AppSession;

import app.base.BaseActivity;
import app.util.CryptoUtils;

/**
 * 支付密码设置,修改 Activity
 */
public class PayPasswordSetActivity extends BaseActivity implements AccountSecurity.Listener {

    private AccountSecurityLoader presenter;

    @BindView(R.id.tv_hint_text)
    TextView mTvHintText;

    // 密码框
    @BindView(R.id.vp_password)
    ViewPassword mVpPassword;
    /**
     * 填写密码输入框
     */
    @BindView(R.id.nibv_input_board)
    NumInputBoardView mNibvInputBoard;

    /**
     * Read from the launch bundle and passed to every presenter call.
     */
    private int userType = 1;
    /**
     * 0 until showStep runs; in that state completed input is ignored and onMessage finishes the
     * screen.
     */
    int step = 0;
    String firstPassword = "";
    String secondPassword = "";
    private boolean isForceReset = false;


    private void initData() {
        Bundle data = getBundle();
        isForceReset = data.getBoolean("is_force_reset", false);
        // Bundle.getInt returns 0 when the key is missing.
        userType = data.getInt("userType");
    }

    private void initViews() {
        initAppBar("设置支付密码", true);
        boolean isNeedCmm = AppSession.getInstance().getGlobalInfo().logoConfig.hideCmm;
        mNibvInputBoard.setTitle(isNeedCmm);

        mNibvInputBoard.setKeyEventListener(new NumInputBoardView.KeyEventListener() {

            @Override
            public void onKey(int key) {
                // Keys 0 to 9 become digit characters, for example key 7 gives '7'; -1 deletes the
                // last character and any other key is ignored.
                if (key >= 0 && key < 10) {
                    mVpPassword.addChar((char) ('0' + key));
                } else if (key == -1) {
                    mVpPassword.removeLastChar();
                }
            }
        });

        // 监听密码变化
        mVpPassword.setContentChangeListener(new ViewPassword.ContentChangeListener() {
            @Override
            public void onInputComplete(String content) {

                // Only steps 1 to 3 act; at step 0 a completed entry does nothing.
                switch (step) {
                    case 1:
                        presenter.authenticate(userType, CryptoUtils.md5Hex(mVpPassword
                                .getPassword()));
                        break;
                    case 2:
                        firstPassword = mVpPassword.getPassword();
                        // showStep clears the field, so the confirmation starts empty while
                        // firstPassword keeps the first entry.
                        showStep(3);
                        break;
                    case 3:
                        secondPassword = mVpPassword.getPassword();
                        checkPasswordsMatch(firstPassword, secondPassword);
                        break;
                }
            }

            @Override
            public void onContentChanged(String content) {
            }
        });
    }

    /**
     * 显示步骤
     */
    void showStep(int newStep) {
        // 0 passes this check too; it resets step and clears the field but leaves the hint text
        // unchanged.
        if (newStep < 0 || newStep > 3) {
            return;
        }

        switch (newStep) {
            case 1:
                mTvHintText.setText("请输入支付密码,验证身份");
                break;
            case 2:
                mTvHintText.setText("设置支付密码,用以支付验证");
                break;
            case 3:
                mTvHintText.setText("请再次填写确认");
                break;
        }

        // step is updated before the field is cleared, so the next completed entry is handled
        // under the new step.
        step = newStep;
        mVpPassword.clearPassword();
    }

    @Override
    public void onCheck(int step, int auth) {
        // The auth value is forwarded as errStatus, with zeros for the last two arguments.
        applyPolicy (step, auth, 0, 0);
    }

    // 处理密码状态结果
    @Override
    public void applyPolicy(int step, int errStatus, int isAdmin, int authStatus) {

        // This step parameter shadows the field and comes from the presenter.
        switch (step) {
            case MODE_FIRST:
                showTips("密码设置成功");
                finish();
                break;
            case MODE_SECOND:
                mVpPassword.clearPassword();
                // errStatus 1 means the old password was accepted and the user moves to entering a
                // new one; otherwise the user retries step 1.
                if (errStatus == 1) {
                    showStep(2);
                } else {
                    showTips("密码输入错误");
                    showStep(1);
                }
                break;
            case MODE_THIRD:
                // errStatus 1 here marks an existing password, which leads to the change flow
                // starting at verification; otherwise the flow goes straight to setting a new
                // password.
                resetTitle(errStatus == 1 ? "修改支付密码" : "设置支付密码");
                // 已设置过密码时先校验原密码
                showStep(errStatus == 1 ? 1 : 2);
                break;
        }
    }

    // 检查两次密码是否填写一致
    private void checkPasswordsMatch(String firstPassword, String secondPassword) {
        // On mismatch the user restarts at step 2, and firstPassword is overwritten by the next
        // entry.
        if (firstPassword.equals(secondPassword)) {
            presenter.setPayPwd(userType, CryptoUtils.md5Hex(firstPassword));
        } else {
            showTips("密码输入不一致,请重新设置!");
            showStep(2);
        }
    }

    @Override
    public void onMessage(String msg) {
        showTips(msg);

        // Step 0 finishes, step 1 retries verification and step 3 restarts at step 2; at step 2
        // the screen stays as it is.
        switch (step) {
            case 0:
                finish();
                break;
            case 1:
                showStep(1);
                break;
            case 3:
                showStep(2);
                break;
        }
    }

    /**
     * Packs the flags under "default_bundle_key", the key this activity's initData reads from
     * through getBundle.
     */
    public static void start(Activity activity, boolean isForceReset, int userType) {
        Bundle dataBundle = new Bundle();
        dataBundle.putBoolean("is_force_reset", isForceReset);
        dataBundle.putInt("userType", userType);

        Intent intent = new Intent(activity, PayPasswordSetActivity.class);
        intent.putExtra("default_bundle_key", dataBundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_pay_password_set);
        ButterKnife.bind(this);

        initData();
        initViews();
        // Listeners set in initViews use the presenter only when input completes, which is after
        // this assignment.
        presenter = new AccountSecurityLoader(this);

        // A forced reset skips the security info load and old-password check and starts at
        // entering the new password.
        if (isForceReset) {
            resetTitle("修改支付密码");
            showStep(2);
        } else {
            presenter.loadSecurityInfo(userType);
        }
    }
}
