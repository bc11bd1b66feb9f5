/*
 * Shows the stored real-name verification details: a status icon and text, the holder's name and
 * id number, and front and back photos. onCreate sets up the screen and starts a refresh, and
 * reload asks a ReloadPresenter, created with this activity as callback, for the data. The result
 * arrives in onAuthInfoLoaded or onAuthInfoFailed, and success fills the views and turns
 * pull-to-refresh off.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract.AccountAuthApi;
import com.talritix.assistant.model.entity.account.AuthInfo;
import com.talritix.assistant.presenter.ReloadPresenter;
import com.talritix.library.app.refresh.BaseRefreshActivity;

public class WalletAuthentedActivity extends BaseRefreshActivity implements AccountAuthApi.AccountAuthRequestCallback {
    @BindView(R.id.iv_auth)
    ImageView ivAuth;
    @BindView(R.id.auth_status)
    TextView authStatus;
    @BindView(R.id.holder)
    TextView holder;
    @BindView(R.id.id_card)
    TextView idCard;
    @BindView(R.id.image_positive)
    ImageView imagePositive;
    @BindView(R.id.image_negative)
    ImageView imageNegative;
    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.tv_tips1)
    TextView tvTips1;
    @BindView(R.id.tv_tips2)
    TextView tvTips2;


    private AccountAuthApi.AccountAuthCallback presenter;

    /**
     * Sets the title and creates the presenter that reload depends on.
     */
    private void init() {
        initAppBar(getString(R.string.ass_name_auth), true);
        presenter = new ReloadPresenter(this);
    }

    @Override
    public void onAuthInfoLoaded(ApiResponse result) {
        AuthInfo aboutInfo = AuthInfo.objectFromData(result.getData());
        // Only status 10 and 20 change the icon and text; any other value leaves both views
        // unchanged.
        switch (aboutInfo.authStatus) {
            case 10:
                //审核中
                ivAuth.setImageResource(R.drawable.ass_icon_authenting);
                authStatus.setText("审核中");
                break;
            case 20:
                //已认证
                authStatus.setText("已认证");
                ivAuth.setImageResource(R.drawable.ass_icon_authented);
                break;
        }
        // Name and id number are shown as received; each photo URL is loaded with a placeholder
        // while loading and an error drawable on failure.
        holder.setText(aboutInfo.authInfo.name);
        idCard.setText(aboutInfo.authInfo.idNum);
        ImageLoader.getInstance(WalletAuthentedActivity.this).load(aboutInfo.authInfo.frontPhoto.getImageUrl()).setPlaceholder(getResources().getDrawable(R.drawable.ass_image_load_default)).
                centerInside().setErrorDrawable(getResources().getDrawable(R.drawable.ass_image_load_fail)).
                into(imagePositive);
        ImageLoader.getInstance(WalletAuthentedActivity.this).load(aboutInfo.authInfo.backPhoto.getImageUrl()).setPlaceholder(getResources().getDrawable(R.drawable.ass_image_load_default)).
                centerInside().setErrorDrawable(getResources().getDrawable(R.drawable.ass_image_load_fail)).
                into(imageNegative);
        // After a successful load pull-to-refresh is disabled, so the user cannot pull to reload
        // this screen again.
        finishRefresh(true);
        setRefreshEnable(false);
    }

    @Override
    public void onAuthInfoFailed(ApiResponse result) {
        // Only ends the refresh as failed; no message is shown.
        finishRefresh(false);
    }

    @Override
    public void reload() {
        // Starts a load; the result comes back through onAuthInfoLoaded or onAuthInfoFailed.
        presenter.onResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshContentView(R.layout.ass_activity_authented);
        ButterKnife.bind(this);
        init();
        startRefresh();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletAuthentedActivity.class);
        activity.startActivity(intent);
    }
}
