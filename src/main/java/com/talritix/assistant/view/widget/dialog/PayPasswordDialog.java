/*
 * Bottom-anchored payment password dialog driven by an on-screen number pad and an
 * AccountSecurityLoader. Opening it through show or setPayInfo first asks the loader for security
 * info for payType; a reply saying no password is set brings up a prompt leading to the setup
 * screen. Pad keys append or remove digits. When ViewPassword reports the input complete, the MD5
 * hex of the password is sent for authentication. The result comes back in onCheck: when target is
 * 1, the same MD5 hex goes to the callback and the dialog closes; otherwise a toast is shown and
 * the field is cleared. onMessage shows a message and closes.
 */
package com.talritix.assistant.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import talritix.password.NumInputBoardView;
import talritix.password.ViewPassword;

import com.talritix.assistant.R;
import com.talritix.assistant.account2.AccountSecurity;
import com.talritix.assistant.presenter.account2.AccountSecurityLoader;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.view.activity.PayPasswordSetActivity;
import com.talritix.library.widget.ConfirmToast;
import com.talritix.library.widget.alert.DialogHelper;

import app.util.CryptoUtils;

import java.lang.ref.WeakReference;

/**
 * 支付密码输入弹框
 */

public class PayPasswordDialog extends Dialog implements AccountSecurity.Listener {
    @BindView(5510)
    TextView mTvPayType;
    @BindView(5503)
    TextView mTvPayMoney;
    @BindView(3472)
    View mVForgotPassword;
    @BindView(4381)
    NumInputBoardView mNibvInputBoard;
    @BindView(5980)
    ViewPassword mVpPassword;
    private int payType;
    /**
     * Held weakly so the dialog does not keep the Activity alive. applyPolicy reads it back for
     * the prompt and the setup screen.
     */
    private final WeakReference<Activity> activityRef;
    private final AccountSecurityLoader presenter;

    PayPasswordCallback callback;

    public interface PayPasswordCallback {
        void onPasswordSubmitted(String passwordMD5);
    }

    public PayPasswordDialog(Activity activity, int payType) {
        super(activity, R.style.pay_password_dialog);
        this.activityRef = new WeakReference<>(activity);
        this.payType = payType;
        this.setContentView(R.layout.ass_dialog_pay_password);
        ButterKnife.bind(this);

        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wp = this.getWindow().getAttributes();
        wp.gravity = Gravity.BOTTOM;
        wp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        initInputBoard();

        // The loader gets this dialog as its listener, so its replies come back through onCheck,
        // applyPolicy and onMessage.
        presenter = new AccountSecurityLoader(this);
    }

    @OnClick(3644)
    void clickClose() {
        this.dismiss();
    }

    @Override
    public void onCheck(int type, int target) {
        // Results of any other type are ignored.
        if (type != MODE_SECOND) {
            return;
        }

        if (target == 1) {
            if (callback != null) {
                // The password is read again from the field, the same source that authenticate
                // used, so the callback gets the value that was checked.
                callback.onPasswordSubmitted(CryptoUtils.md5Hex(mVpPassword.getPassword()));
            }
            dismiss();
            // Clearing is posted to the view's queue, so it runs after this callback returns
            // rather than during it.
            mVpPassword.post(new Runnable() {
                @Override
                public void run() {
                    mVpPassword.clear();
                }
            });
        } else {
            // Shows a fixed toast and leaves the dialog open with an emptied field so the password
            // can be typed again.
            ConfirmToast.create(getContext(), "\u5bc6\u7801\u8f93\u5165\u9519\u8bef", 0, 1).show();
            mVpPassword.post(new Runnable() {
                @Override
                public void run() {
                    mVpPassword.clear();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void show() {
        // Plain show hides the type and amount rows. setPayInfo calls super.show directly and so
        // keeps them.
        mTvPayMoney.setVisibility(View.GONE);
        mTvPayType.setVisibility(View.GONE);
        requestPayPassword();
        super.show();
    }

    private void initInputBoard() {
        boolean isHideCMBC = AppSession.getInstance().getGlobalInfo().logoConfig.hideCmm;
        mNibvInputBoard.setTitle(isHideCMBC);
        // Key codes 0 to 9 become digits by adding them to '0', so 7 gives '7'. A code of -1
        // deletes the last digit, and other codes are ignored.
        mNibvInputBoard.setKeyEventListener(code -> {
            if (code >= 0 && code < 10) {
                mVpPassword.append((char) (code + '0'));
            } else if (code == -1) {
                mVpPassword.deleteLast();
            }
        });
        // When the field reports completion, the MD5 hex of its content goes to the loader
        // together with payType, and the answer arrives later in onCheck.
        mVpPassword.setContentChangeListener(new ViewPassword.ContentChangeListener() {
            @Override
            public void onInputComplete(String content) {
                //密码输入完毕.验证密码是否正确
                presenter.authenticate(payType, CryptoUtils.md5Hex(mVpPassword.getPassword()));
            }

            @Override
            public void onInputChange(String content) {

            }
        });
    }

    public void setCallback(PayPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void applyPolicy(int step, int isSetPwd, int isAdmin, int authStatus) {
        // Only isSetPwd is checked. Any value other than 1 shows a prompt whose first listener
        // opens PayPasswordSetActivity for payType and whose second closes this dialog.
        if (isSetPwd != 1) {
            DialogHelper.createDialog(activityRef.get(), "\u672a\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PayPasswordSetActivity.start(activityRef.get(), false, payType);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dismiss();
                }
            }).show();
        }
    }

    @Override
    public void onMessage(String s) {
        // Any loader message is shown, and the dialog then closes.
        ConfirmToast.create(getContext(), s, 0, 1).show();
        dismiss();
    }

    /**
     * Empty or null texts hide their rows. This path also loads security info and shows the
     * dialog, so it takes the place of show when a type or amount is available.
     */
    public void setPayInfo(String typeDesc, String money) {
        if (TextUtils.isEmpty(typeDesc)) {
            mTvPayType.setVisibility(View.GONE);
        } else {
            mTvPayType.setText(typeDesc);
            mTvPayType.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(money)) {
            mTvPayMoney.setVisibility(View.GONE);
        } else {
            mTvPayMoney.setText(money);
            mTvPayMoney.setVisibility(View.VISIBLE);
        }

        requestPayPassword();
        super.show();
    }

    private void requestPayPassword() {
        presenter.loadSecurityInfo(payType);
    }
}
