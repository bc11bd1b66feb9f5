/*
 * Opens the shared waybill sign list in the "all" state and hides its bottom bar. The
 * action-button callback is left empty.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.View;

public class SignListAllActivity extends SignListBaseActivity {
    @Override
    protected String getTitleText() {
        return "全部运单";
    }

    @Override // com.talritix.assistant.view.activity.SignListBaseActivity
    void clickActionBtn() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyState("all");
        this.mLlBottomBar.setVisibility(View.GONE);
    }
}
