package com.talritix.assistant.mvp.login;

/**
 * Switching the session back to the user's own organisation.
 */
public interface SwitchSelfMVP {

    interface View {
        void onSuccessSwitchSelf();

        void onErrorSwitchSelf(String errMsg);
    }
}
