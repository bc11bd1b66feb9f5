/*
 * Binds the reset-password screen's views to the activity's fields and routes their clicks to its
 * handlers. The constructor looks up each view by id under a root view, casts it to the field's
 * declared type and assigns it to the activity. The four clickable views are also kept here so
 * that unbind can detach their listeners. A binding is built once on the UI thread and unbound
 * once; a second unbind throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.EditCancelText;

public class LoginResetPasswordActivity_ViewBinding implements Unbinder {
    private LoginResetPasswordActivity activity;
    /**
     * Held only so unbind can remove the click listener; the activity's own field stores the same
     * view after the cast.
     */
    private View fetchSmsView;
    private View showNewPasswordView;
    private View showCheckPasswordView;
    private View acceptButtonView;

    @UiThread
    public LoginResetPasswordActivity_ViewBinding(LoginResetPasswordActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginResetPasswordActivity_ViewBinding(final LoginResetPasswordActivity target, View source) {
        this.activity = target;
        // Throws if the id is absent or the view has another type; the quoted text names the field
        // in that error.
        target.llTopTip = Utils.findRequiredViewAsType(source, R.id.ll_top_tip, "field 'llTopTip'", LinearLayout.class);
        target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
        target.ectCompanyId = Utils.findRequiredViewAsType(source, R.id.ect_company_id, "field 'ectCompanyId'", EditCancelText.class);
        target.ectUserName = Utils.findRequiredViewAsType(source, R.id.ect_user_name, "field 'ectUserName'", EditCancelText.class);
        target.edTelephone = Utils.findRequiredViewAsType(source, R.id.ect_telephone, "field 'edTelephone'", EditText.class);
        target.SMSCode = Utils.findRequiredViewAsType(source, R.id.SMS_code, "field 'SMSCode'", EditCancelText.class);
        target.ectNewPassword = Utils.findRequiredViewAsType(source, R.id.ect_new_password, "field 'ectNewPassword'", EditCancelText.class);
        target.llNewPassword = Utils.findRequiredViewAsType(source, R.id.ll_new_password, "field 'llNewPassword'", LinearLayout.class);
        target.llCheckPassword = Utils.findRequiredViewAsType(source, R.id.ll_check_password, "field 'llCheckPassword'", LinearLayout.class);
        target.ectCheckPassword = Utils.findRequiredViewAsType(source, R.id.ect_check_password, "field 'ectCheckPassword'", EditCancelText.class);
        // Clickable views are fetched untyped first, because the raw view is both cast into the
        // field and stored here for listener removal.
        View view = Utils.findRequiredView(source, R.id.fetch_sms, "field 'fetchSms' and method 'onClick'");
        target.fetchSms = Utils.castView(view, R.id.fetch_sms, "field 'fetchSms'", TextView.class);
        this.fetchSmsView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap on fetching the
        // code runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This view and the accept button share one onClick, which must tell them apart
                // from the view it receives.
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.show_new_password, "field 'ivShowNewPassword' and method 'showNewPassword'");
        target.ivShowNewPassword = Utils.castView(view2, R.id.show_new_password, "field 'ivShowNewPassword'", ImageView.class);
        this.showNewPasswordView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The password-visibility handlers take no argument, so the clicked view is not
                // passed on.
                target.showNewPassword();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.show_check_password, "field 'ivShowCheckPassword' and method 'showCheckPassword'");
        target.ivShowCheckPassword = Utils.castView(view3, R.id.show_check_password, "field 'ivShowCheckPassword'", ImageView.class);
        this.showCheckPasswordView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCheckPassword();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.accept_button, "field 'acceptButton' and method 'onClick'");
        target.acceptButton = Utils.castView(view4, R.id.accept_button, "field 'acceptButton'", Button.class);
        this.acceptButtonView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Same shared handler as the fetch view above.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this binding drops
        // its reference.
        LoginResetPasswordActivity target = this.activity;
        if (target == null) {
            // Reached on any second call, so each binding may be unbound at most once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.llTopTip = null;
        target.llCompany = null;
        target.ectCompanyId = null;
        target.ectUserName = null;
        target.edTelephone = null;
        target.SMSCode = null;
        target.ectNewPassword = null;
        target.llNewPassword = null;
        target.llCheckPassword = null;
        target.ectCheckPassword = null;
        target.fetchSms = null;
        target.ivShowNewPassword = null;
        target.ivShowCheckPassword = null;
        target.acceptButton = null;
        // Each listener captures the activity, so clearing it stops the view keeping the activity
        // alive after unbind.
        this.fetchSmsView.setOnClickListener(null);
        this.fetchSmsView = null;
        this.showNewPasswordView.setOnClickListener(null);
        this.showNewPasswordView = null;
        this.showCheckPasswordView.setOnClickListener(null);
        this.showCheckPasswordView = null;
        this.acceptButtonView.setOnClickListener(null);
        this.acceptButtonView = null;
    }
}
