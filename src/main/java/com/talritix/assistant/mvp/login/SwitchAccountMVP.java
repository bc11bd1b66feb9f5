package com.talritix.assistant.mvp.login;

/**
 * Switching the session to another organisation of the company.
 */
public interface SwitchAccountMVP {

    interface View {
        void onSuccessSwitchAccount();

        void onErrorSwitchAccount(String errMsg);
    }
}
