/*
 * Builds the signed-in user's profile screen. It shows name, phone, role badges, certification and
 * account statuses, the bound phone or TMS account, company context and version state, and offers
 * entry points to sharing, mall, wallet, settings and logout. onCreateView binds views, subscribes
 * to RxBus events and calls initViews, which hides conditional rows and creates the presenters and
 * share APIs. On every resume, infoPresenter.onResult is called, and user data arriving in
 * onUserInfoSuccess is parsed into userInfo and rendered by bindUserInfo. Five RxBus event types
 * simply re-run infoPresenter.onResult so the screen re-renders, while a user-info failure clears
 * the session and forces a new login.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.utility.gson.GsonUtil;
import assistant.common.view.CircleImageView;
import assistant.common.view.UnReadView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.talritix.assistant.R;
import com.talritix.assistant.components.web.AssBrowserActivity;
import com.talritix.assistant.account.AppShareInfoApi;
import com.talritix.assistant.account.UserInfoApi;
import com.talritix.assistant.api.batch.WhQrCodeApi;
import com.talritix.assistant.login.GroupCheckContract;
import com.talritix.assistant.login.LogoutContract;
import com.talritix.assistant.presenter.account.AccountInfoPresenter;
import com.talritix.assistant.presenter.account.AvatarUploadPresenter;
import com.talritix.assistant.presenter.account.LogoUploadPresenter;
import com.talritix.assistant.presenter.account.ProfileLoadPresenter;
import com.talritix.assistant.presenter.extra.RefreshPresenter;
import com.talritix.assistant.h.staff.StaffGroupListPresenter;
import com.talritix.assistant.h.staff.StaffListPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.UserSessionStore;
import com.talritix.assistant.model.entity.common.GlobalInfo;
import com.talritix.assistant.model.entity.event.EventRoleChange;
import com.talritix.assistant.model.entity.user.CompanyModel;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTelephone;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTms;
import com.talritix.assistant.model.entity.user.RxBusEvenUploadHeadImg;
import com.talritix.assistant.model.entity.user.RxBusEventJumpAccount;
import com.talritix.assistant.model.entity.user.RxBusEventSelectRole;
import com.talritix.assistant.model.entity.user.RxBusEventUpdateVersion;
import com.talritix.assistant.model.entity.user.ShareInfo;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.model.entity.wh.WhQrCode;
import com.talritix.assistant.view.widget.ShareNetTransDialog;
import com.talritix.assistant.view.widget.share.ShareCallback;
import com.talritix.assistant.view.widget.share.ShareDialogFragment;
import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.library.widget.StatusToast;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base.BaseActivity;
import app.base.BaseFragment;
import com.talritix.assistant.components.common.event.CopyResultEvent;
import app.util.PreferenceStore;
import app.config.AnalyticsUtils;
import app.config.AppConfig;
import app.router.Router;
import app.share.DingShareHelper;

import talritix.update.CheckUpdateHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for several presenters at once, so the callback methods below are entry points
 * called from outside rather than by the fragment itself. The presenters exist only after
 * initViews, so clicks and callbacks assume onCreateView has already run.
 */
public class UserInfoFragment extends BaseFragment implements LogoutContract.LogoutListener, UserInfoApi.Listener, AppShareInfoApi.Listener, WhQrCodeApi.Listener, GroupCheckContract.GroupCheckListener {

    /**
     * Holds a StaffGroupListPresenter created in initViews; it is used only from the logout
     * confirmation, where its onSuccess() is called.
     */
    private LogoutContract.LogoutCallback logoutPresenter;
    /**
     * Holds an AvatarUploadPresenter bound to this fragment; share() calls its onResult(), and
     * both onAppShareInfoSuccess and onAppShareInfoFailure re-enable the share row afterwards.
     */
    private AppShareInfoApi.Presenter sharePresenter;
    /**
     * Holds a RefreshPresenter; its onDone() is called only from bindUserInfo's global-info
     * callback when isPlatformGroupID is true.
     */
    private WhQrCodeApi.Callback platformPresenter;
    /**
     * Package-private and created at the very end of initViews; onResume and the RxBus listener
     * call its onResult(), so both must run after onCreateView.
     */
    UserInfoApi.Presenter infoPresenter;

    /**
     * Avatar view; bindUserInfo loads userInfo.avatar into it and leaves the current image
     * untouched when the avatar is null.
     */
    @BindView(2885)
    CircleImageView mCivImg;

    /**
     * The four role badges. bindUserInfo shows each one when userInfo.role contains its code:
     * company "1", driver "2", send "3" and recv "4".
     */
    @BindView(3647)
    ImageView mIvCompany;
    @BindView(3660)
    ImageView mIvDriver;
    @BindView(3706)
    ImageView mIvRecv;
    @BindView(3720)
    ImageView mIvSend;

    /**
     * llDRFrame and llUserInfo start hidden in initViews and become visible only in bindUserInfo's
     * certification branch.
     */
    @BindView(3946)
    LinearLayout llDRFrame;
    @BindView(4213)
    LinearLayout llUserInfo;
    @BindView(5553)
    TextView tvRealTrailer;

    /**
     * Shown or hidden once in initViews from the stored wallet permission flag.
     */
    @BindView(4218)
    LinearLayout llWallet;
    @BindView(5554)
    TextView tvRealVehicle;

    @BindView(5552)
    TextView tvRealName;

    @BindView(4109)
    LinearLayout llRealName;

    @BindView(4110)
    LinearLayout llRealTrailer;

    @BindView(4111)
    LinearLayout llRealVehicle;

    /**
     * Text and colour follow userCenter.whOpenStatus, set only when userCenter.bankInfo is
     * non-null.
     */
    @BindView(5868)
    TextView tvWHAccount;
    @BindView(4229)
    LinearLayout llWHAccount;

    @BindView(5040)
    TextView tvBankCard;

    @BindView(3878)
    LinearLayout llBankCard;

    @BindView(4129)
    LinearLayout llResetPwd;

    /**
     * The llLL* rows are toggled by role inside the certification branch: vehicle, trailer and
     * real-name rows for role "2" only, and the WH account and bank-card rows for either "2" or
     * "4".
     */
    @BindView(4027)
    LinearLayout llLLBankCard;

    @BindView(4031)
    LinearLayout llLLWHAccount;

    @BindView(4030)
    LinearLayout llLLRealVehicle;

    @BindView(4029)
    LinearLayout llLLRealTrailer;

    @BindView(4028)
    LinearLayout llLLRealName;

    /**
     * Updated only by the RxBusEventUpdateVersion branch of rxEventListener, together with the dot
     * on urvAssUserInfoIsUpdate.
     */
    @BindView(5021)
    TextView tvAssUserInfoIsUpdateMsg;

    @BindView(5893)
    UnReadView urvAssUserInfoIsUpdate;

    @BindView(5037)
    TextView mTvBalance;

    @BindView(5897)
    TextView tvUserPhone;

    @BindView(5896)
    TextView tvUserName;
    @BindView(4044)
    LinearLayout mLlMall;
    /**
     * Prompt shown when the user has no roles; tapping it goes through roleNone() to role().
     */
    @BindView(4133)
    LinearLayout mLlRoleNone;

    /**
     * Filled asynchronously by refreshCompanyName from the stored phone-account company info, as
     * "groupName-companyName".
     */
    @BindView(5193)
    TextView      mTvCurUseCompanyName;
    @BindView(3930)
    LinearLayout  mLlCurUseCompanyName;

    /**
     * Despite the field name, this label shows the internally switched company name chosen in
     * refreshCompanyName.
     */
    @BindView(5192)
    TextView      mTvCurLoginUserName;
    @BindView(3929)
    LinearLayout  mLlCurLoginUserName;

    /**
     * Visible only while AppSession reports isJumpAuth; refreshSwitchAccountIcon picks its image
     * from a stored flag.
     */
    @BindView(3732)
    ImageView     mIvSwitchAccount;
    /**
     * Shown or hidden once in initViews from the stored platform-personal permission flag.
     */
    @BindView(4096)
    LinearLayout mLlPlatformPersonal;


    /**
     * Created once in initViews and reused on every share; onAppShareInfoSuccess shows it only
     * while it has no attached dialog, which avoids a second show on top of the first.
     */
    private ShareDialogFragment shareDialog;
    /**
     * Created and registered with AppConfig.getWxApi() in initViews, before any share can reach
     * the WeChat callbacks.
     */
    private IWXAPI wxApi;
    private IDDShareApi ddShareApi;
    /**
     * Shows userInfo.credit, with "0" in its place when the credit is null or empty.
     */
    @BindView(5191)
    TextView mTvCredit;
    /**
     * Visible only for TMS-origin users (fromTms); mLlBindTms is visible for phone-origin users
     * unless isWh is true.
     */
    @BindView(3884)
    LinearLayout mLlBindTelephone;
    @BindView(3885)
    LinearLayout mLlBindTms;
    /**
     * Hidden in initViews and revealed only when onSuccess receives a non-empty QR code list.
     */
    @BindView(4060)
    LinearLayout mLlNetShare;
    @BindView(4165)
    LinearLayout mLlShare;
    @BindView(2597)
    LinearLayout mLlAbout;
    @BindView(5058)
    TextView mTvBindTelephoneTitle;
    @BindView(5057)
    TextView mTvBindTelephone;
    @BindView(5060)
    TextView mTvBindTmsTitle;
    @BindView(5059)
    TextView mTvBindTms;
    @BindView(5946)
    TextView tvVersionName;


    /**
     * Null until the first onUserInfoSuccess. The click lambdas set in bindUserInfo read this
     * field when tapped, so they see the latest parsed value rather than the value at binding
     * time.
     */
    private UserInfo userInfo;

    /**
     * Registered for six event classes in onCreateView and unregistered in onDestroyView. Upload,
     * bind, role and account-jump events all re-request user info so the next onUserInfoSuccess
     * re-renders everything, and only the version event touches views directly.
     */
    private final RxBus.OnEventListener rxEventListener = new RxBus.OnEventListener() {

        @Override
        public void onEvent(Object o) {
            if (o instanceof RxBusEvenUploadHeadImg) {
                infoPresenter.onResult();
            } else if (o instanceof RxBusEvenBindTms) {
                infoPresenter.onResult();
            } else if (o instanceof RxBusEvenBindTelephone) {
                infoPresenter.onResult();
            } else if (o instanceof RxBusEventSelectRole) {
                infoPresenter.onResult();
            } else if (o instanceof RxBusEventJumpAccount) {
                infoPresenter.onResult();
            } else if (o instanceof RxBusEventUpdateVersion){
                // A needed update shows the update text in the warning colour plus a dot;
                // otherwise the up-to-date text in grey and an unread count of "0".
                if (((RxBusEventUpdateVersion) o).isNeedUpdate()) {
                    tvAssUserInfoIsUpdateMsg.setText("更新版本");
                    tvAssUserInfoIsUpdateMsg.setTextColor(getResources().getColor(R.color.ass_status_warn));
                    urvAssUserInfoIsUpdate.showDot();
                } else {
                    tvAssUserInfoIsUpdateMsg.setText("已是最新版本");
                    tvAssUserInfoIsUpdateMsg.setTextColor(getResources().getColor(R.color.ass_color_979797));
                    urvAssUserInfoIsUpdate.setUnRead("0");
                }
            }
        }
    };


    /**
     * Sets the default visibility of conditional rows, then builds the presenters, share APIs and
     * share dialog. infoPresenter is assigned last, and onResume relies on it being non-null.
     */
    private void initViews() {
        // Both frames stay hidden until bindUserInfo confirms the roles, userCenter and
        // platform-group flag.
        llDRFrame.setVisibility(View.GONE);
        llUserInfo.setVisibility(View.GONE);

        // 钱包按钮控制
        if (PreferenceStore.get("152e071200d0435c", "ass_wallet_permission", 0, new int[0]).intValue() == 1) {
            // Reached only when the stored wallet permission is exactly 1; a value that was never
            // stored falls back to the default 0 and hides the row.
            llWallet.setVisibility(View.VISIBLE);
        } else {
            llWallet.setVisibility(View.GONE);
        }

        // 普通、平台 赋权界面显示
        if (PreferenceStore.get("152e071200d0435c", "ass_platform_personal_permission", 0, new int[0]).intValue() == 1) {
            // Same rule as the wallet row: only a stored value of exactly 1 shows the
            // platform-personal entry.
            mLlPlatformPersonal.setVisibility(View.VISIBLE);
        } else {
            mLlPlatformPersonal.setVisibility(View.GONE);
        }

        // Appends the test-version suffix when either the debug flag or the test-server flag is
        // set, and an empty string otherwise.
        tvVersionName.setText(String.format("当前版本号:%s%s", AppConfig.getVersionName(),
                ((AppConfig.isDebug() || AppConfig.isTestServer()) ?  "(测试版本)" : "")));
        urvAssUserInfoIsUpdate.setBadgeSizeRes(R.dimen.ass_text_min_size);
        
        // Every presenter receives this fragment as its listener, so their results come back
        // through the callback methods of this class.
        logoutPresenter = new StaffGroupListPresenter(getActivity(), this);
        sharePresenter = new AvatarUploadPresenter(this);
        platformPresenter = new RefreshPresenter(this);

        wxApi = WXAPIFactory.createWXAPI(getActivity(), AppConfig.getWxApi());
        wxApi.registerApp(AppConfig.getWxApi());

        ddShareApi = DingShareHelper.getInstance().createApi(getActivity());

        // The net-share row always starts hidden here; only a later non-empty QR code response
        // makes it visible.
        mLlNetShare.setVisibility(View.GONE);
        // In the logistics app the share row is always hidden, and the about row is hidden too
        // unless AppConfig.isShowAbout() is true.
        if (AppConfig.isLogisticsApp()) {
            mLlShare.setVisibility(View.GONE);
            if (!AppConfig.isShowAbout()) {
                mLlAbout.setVisibility(View.GONE);
            }
        }

        shareDialog = ShareDialogFragment.newInstance("扫码二维码下载物流助手app", "取消", true);
        infoPresenter = new LogoUploadPresenter(this);
    }

    @Override
    public void onError(ApiResponse response) {

    }

    /**
     * Tri-state flag. Null means no answer has arrived yet, which makes bindUserInfo call
     * StaffListPresenter.checkGroup(); onFailure sets it from the response's "is_wh" field.
     */
    private Boolean isWh = null;

    /**
     * Reads "is_wh" from the response data, with optBoolean falling back to false when the key is
     * absent. For example, {"is_wh":true} hides the bind-TMS and mall rows, while {} only sets
     * isWh to false. A JSONException is printed and leaves isWh unchanged, so a null value makes
     * the next bindUserInfo ask again.
     */
    @Override
    public void onFailure(ApiResponse response) {
        try {
            isWh = new JSONObject(response.getData()).optBoolean("is_wh", false);

            if (isWh) {
                mLlBindTms.setVisibility(View.GONE);
                mLlMall.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders userInfo into the views; a null userInfo skips the profile part. It then decides the
     * mall row from isWh, refreshes global info asynchronously, and synchronously refreshes the
     * switch-account icon and company name from stored values.
     */
    private void bindUserInfo() {
        if (null != userInfo) {
            // Null or empty name and phone become "" so that stale text from an earlier bind is
            // cleared.
            tvUserName.setText(TextUtils.isEmpty(userInfo.name) ? "" : userInfo.name);
            tvUserPhone.setText(TextUtils.isEmpty(userInfo.telephone) ? "" : userInfo.telephone);

            // Null and empty role lists are treated alike: all badges are hidden and the no-role
            // prompt is shown.
            if (userInfo.role == null || userInfo.role.size() == 0) {
                mIvCompany.setVisibility(View.GONE);
                mIvDriver.setVisibility(View.GONE);
                mIvSend.setVisibility(View.GONE);
                mIvRecv.setVisibility(View.GONE);
                mLlRoleNone.setVisibility(View.VISIBLE);
            } else {
                mIvCompany.setVisibility(userInfo.role.contains("1") ? View.VISIBLE : View.GONE);
                mIvDriver.setVisibility(userInfo.role.contains("2") ? View.VISIBLE : View.GONE);
                mIvSend.setVisibility(userInfo.role.contains("3") ? View.VISIBLE : View.GONE);
                mIvRecv.setVisibility(userInfo.role.contains("4") ? View.VISIBLE : View.GONE);

                // Certification rows need role "2" or "4", a non-null userCenter and a non-null
                // isPlatformGroup that is true. For example, roles ["4"] show only the WH account
                // and bank-card rows, roles ["2"] show all five, and roles ["1","3"] take the else
                // branch that hides both frames.
                if ((userInfo.role.contains("2") || userInfo.role.contains("4")) && null != userInfo.userCenter && null != userInfo.isPlatformGroup && userInfo.isPlatformGroup) {

                    llDRFrame.setVisibility(View.VISIBLE);
                    llUserInfo.setVisibility(View.VISIBLE);

                    llLLRealVehicle.setVisibility(userInfo.role.contains("2") ? View.VISIBLE : View.GONE);
                    llLLRealTrailer.setVisibility(userInfo.role.contains("2") ? View.VISIBLE : View.GONE);
                    llLLRealName.setVisibility(userInfo.role.contains("2") ? View.VISIBLE : View.GONE);
                    llLLWHAccount.setVisibility((userInfo.role.contains("2") || userInfo.role.contains("4")) ? View.VISIBLE : View.GONE);
                    llLLBankCard.setVisibility((userInfo.role.contains("2") || userInfo.role.contains("4")) ? View.VISIBLE : View.GONE);

                    // 初始化显示不同状态样式
                    if (null != userInfo.userCenter.driverInfo) {
                        tvRealName.setText(userInfo.userCenter.drCertStatus);
                        if (TextUtils.equals(userInfo.userCenter.drCertStatus, "已认证")) {
                            tvRealName.setTextColor(getResources().getColor(R.color.ass_status_success));
                        } else if (TextUtils.equals(userInfo.userCenter.drCertStatus, "未认证")) {
                            tvRealName.setTextColor(getResources().getColor(R.color.ass_status_warn));
                        } else if (TextUtils.equals(userInfo.userCenter.drCertStatus, "认证失败")) {
                            tvRealName.setTextColor(getResources().getColor(R.color.ass_status_danger));
                        } else {
                            tvRealName.setTextColor(getResources().getColor(R.color.ass_text_hint));
                        }
                    }
                    // Click listeners are attached regardless of the status blocks, and the URL is
                    // read from userInfo at click time.
                    llRealName.setOnClickListener(view -> {
                        // 实名认证
                        AssBrowserActivity.start(getActivity(), userInfo.userCenter.realNameUrl);
                    });

                    if (null != userInfo.userCenter.truckInfo) {
                        tvRealVehicle.setText(userInfo.userCenter.trCertStatus);
                        if (TextUtils.equals(userInfo.userCenter.trCertStatus, "已认证")) {
                            tvRealVehicle.setTextColor(getResources().getColor(R.color.ass_status_success));
                        } else if (TextUtils.equals(userInfo.userCenter.trCertStatus, "未认证")) {
                            tvRealVehicle.setTextColor(getResources().getColor(R.color.ass_status_warn));
                        } else if (TextUtils.equals(userInfo.userCenter.trCertStatus, "认证失败")) {
                            tvRealVehicle.setTextColor(getResources().getColor(R.color.ass_status_danger));
                        } else {
                            tvRealVehicle.setTextColor(getResources().getColor(R.color.ass_text_hint));
                        }
                    }

                    llRealVehicle.setOnClickListener(view -> {
                        AssBrowserActivity.start(getActivity(), userInfo.userCenter.realVehicleUrl);
                    });

                    // Unlike the driver and truck blocks, the trailer block is gated on the status
                    // string itself rather than on an info object.
                    if (null != userInfo.userCenter.trailerCertStatus) {
                        tvRealTrailer.setText(userInfo.userCenter.trailerCertStatus);
                        if (TextUtils.equals(userInfo.userCenter.trailerCertStatus, "已认证")) {
                            tvRealTrailer.setTextColor(getResources().getColor(R.color.ass_status_success));
                        } else if (TextUtils.equals(userInfo.userCenter.trailerCertStatus, "未认证")) {
                            tvRealTrailer.setTextColor(getResources().getColor(R.color.ass_status_warn));
                        } else if (TextUtils.equals(userInfo.userCenter.trailerCertStatus, "认证失败")) {
                            tvRealTrailer.setTextColor(getResources().getColor(R.color.ass_status_danger));
                        } else {
                            tvRealTrailer.setTextColor(getResources().getColor(R.color.ass_text_hint));
                        }
                    }

                    llRealTrailer.setOnClickListener(view -> {
                        AssBrowserActivity.start(getActivity(), userInfo.userCenter.realTrailerUrl);
                    });

                    // The WH account status text is gated on bankInfo, even though the text and
                    // colour come from whOpenStatus.
                    if (null != userInfo.userCenter.bankInfo) {
                        tvWHAccount.setText(userInfo.userCenter.whOpenStatus);
                        if (TextUtils.equals(userInfo.userCenter.whOpenStatus, "已开户")) {
                            tvWHAccount.setTextColor(getResources().getColor(R.color.ass_status_success));
                        } else if (TextUtils.equals(userInfo.userCenter.whOpenStatus, "未开户")) {
                            tvWHAccount.setTextColor(getResources().getColor(R.color.ass_status_warn));
                        } else if (TextUtils.equals(userInfo.userCenter.whOpenStatus, "开户失败")) {
                            tvWHAccount.setTextColor(getResources().getColor(R.color.ass_status_danger));
                        } else {
                            tvWHAccount.setTextColor(getResources().getColor(R.color.ass_text_hint));
                        }
                    }

                    llWHAccount.setOnClickListener(view -> {
                        // Joins the base URL and whOpenUrl with no separator, so a base "B" and a
                        // path "p" give "Bp"; whOpenUrl is therefore expected to be relative to
                        // the base URL.
                        String url = String.format("%s%s", AppConfig.getBaseUrl(), userInfo.userCenter.whOpenUrl);
                        AssBrowserActivity.start(getActivity(), url);
                    });

                    // The bank status has no null gate, and only two known values get a status
                    // colour; anything else, null included, gets the hint colour.
                    tvBankCard.setText(userInfo.userCenter.bankStatus);
                    if (TextUtils.equals(userInfo.userCenter.bankStatus, "已添加")) {
                        tvBankCard.setTextColor(getResources().getColor(R.color.ass_status_success));
                    } else if (TextUtils.equals(userInfo.userCenter.bankStatus, "未添加")) {
                        tvBankCard.setTextColor(getResources().getColor(R.color.ass_status_warn));
                    } else {
                        tvBankCard.setTextColor(getResources().getColor(R.color.ass_text_hint));
                    }

                    llBankCard.setOnClickListener(view -> {
                        // If a role "2" or "4" user has the not-opened WH account status, a dialog
                        // offers to open the account first. Otherwise bankUrl is extended with "&"
                        // parameters, so for bankUrl "X?a=1", name "N" and idcard "I" the result
                        // is "X?a=1&account_name=N&bank_card_id=I", which requires bankUrl to
                        // already carry a query string.
                        if (null != userInfo
                                && null != userInfo.role
                                && (userInfo.role.contains("4") || userInfo.role.contains("2"))
                                && null != userInfo.userCenter
                                && TextUtils.equals(userInfo.userCenter.whOpenStatus, "未开户")) {

                            new CustomDialog.Builder(getActivity())
                                    .gravity(R.drawable.ass_ic_notice_error)
                                    .message("您尚未开通网货账户，请先开户")
                                    .positive("马上开通", (dialog, which) -> {
                                        String url = String.format("%s%s", AppConfig.getBaseUrl(), userInfo.userCenter.whOpenUrl);
                                        AssBrowserActivity.start(getActivity(), url);
                                    })
                                    .negative("取消", null)
                                    .create()
                                    .show();
                        } else {
                            String url = String.format("%s&account_name=%s&bank_card_id=%s",
                                    userInfo.userCenter.bankUrl,
                                    userInfo.userCenter.name,
                                    userInfo.userCenter.idcard);

                            AssBrowserActivity.start(getActivity(), url);
                        }
                    });

                    llResetPwd.setOnClickListener(view -> {
                        // 更改密码
                        AssBrowserActivity.start(getActivity(), userInfo.userCenter.changePasswordUrl);
                    });
                } else {
                    // Users who fail any part of the certification condition get both frames
                    // hidden again, undoing an earlier bind.
                    llDRFrame.setVisibility(View.GONE);
                    llUserInfo.setVisibility(View.GONE);
                }

                // Persists whether the user holds role "2". This runs on every bind that has roles
                // and is skipped when the role list is empty, so the previously stored value
                // stays.
                PreferenceStore.put("152e071200d0435c", "812562776924e0ef", Boolean.valueOf(userInfo.role.contains("2")), new int[]{1});

                mLlRoleNone.setVisibility(View.GONE);
            }

            mTvCredit.setText(TextUtils.isEmpty(userInfo.credit) ? "0" : userInfo.credit);

            // Chooses which binding row to show from where the account originated; if neither
            // fromPhone nor fromTms holds, both rows keep their earlier visibility.
            if (userInfo.fromPhone()) {
                // A null isWh counts as false here, so the bind-TMS row is shown until a group
                // check says otherwise.
                if (null != isWh && isWh) {
                    mLlBindTms.setVisibility(View.GONE);
                } else {
                    mLlBindTms.setVisibility(View.VISIBLE);
                }
                mLlBindTelephone.setVisibility(View.GONE);
                
                // A groupId of "0" means no TMS account is bound. Any other id shows
                // "groupId/userName", so groupId "12" with userName "u1" reads "12/u1", and the
                // action text switches to unbinding.
                if (TextUtils.equals("0", userInfo.groupId)) {
                    mTvBindTmsTitle.setText("绑定TMS账号");
                    mTvBindTms.setText("未绑定");
                } else {
                    mTvBindTmsTitle.setText(String.format("%s/%s", userInfo.groupId, userInfo.userName));
                    mTvBindTms.setText("取消绑定");
                }
            } else if (userInfo.fromTms()) {
                mLlBindTms.setVisibility(View.GONE);
                mLlBindTelephone.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(userInfo.telephone)) {
                    mTvBindTelephoneTitle.setText("绑定手机号");
                    mTvBindTelephone.setText("未绑定");
                } else {
                    mTvBindTelephoneTitle.setText(userInfo.telephone);
                    mTvBindTelephone.setText("取消绑定");
                }
            }

            // Loads through the application context with the same drawable as placeholder and
            // error image.
            if (null != userInfo.avatar) {
                ImageLoader.getInstance(AppConfig.getAppContext())
                        .load(userInfo.avatar.getImageUrl())
                        .setPlaceholder(AppConfig.getAppContext().getResources().getDrawable(R.drawable.ass_bg_customer_icon))
                        .centerCrop()
                        .setErrorDrawable(AppConfig.getAppContext().getResources().getDrawable(R.drawable.ass_bg_customer_icon))
                        .into(mCivImg);
            }
        }

        // Runs even when userInfo is null. An unknown isWh triggers a group check, true always
        // hides the mall, and false hides it only when the "isShowStore" config is false.
        if (null == isWh) {
            new StaffListPresenter(this).checkGroup();
        } else {
            if (isWh) {
                mLlMall.setVisibility(View.GONE);
            } else {
                if (!(Boolean) AppConfig.getConfig("isShowStore")) {
                    mLlMall.setVisibility(View.GONE);
                }
            }
        }

        // Passes false to refreshGlobalInfoWithCallback. On success, switchInfo.isJump is stored
        // under the flag that refreshSwitchAccountIcon reads, and the icon is redrawn at once; a
        // failure changes nothing.
        AppSession.getInstance().refreshGlobalInfoWithCallback(false, new AppSession.GlobalInfoCallback() {
            @Override
            public void onSuccess(GlobalInfo globalInfo) {
                if (globalInfo.switchInfo != null) {
                    PreferenceStore.put("152e071200d0435c", "69e8ac143b71ab8e", Boolean.valueOf(globalInfo.switchInfo.isJump), new int[0]);
                    refreshSwitchAccountIcon();
                }

                if (globalInfo.isPlatformGroupID) {
                    platformPresenter.onDone();
                }
            }

            @Override
            public void onFailure() {

            }
        });

        // Refreshed immediately from stored values, because the global-info callback above may
        // arrive later or not at all.
        refreshSwitchAccountIcon();
        refreshCompanyName();
    }

    /**
     * Decides the two company labels. The internal-switch label is computed synchronously from
     * preferences, and the phone-side label is shown only after an asynchronous global-info
     * refresh.
     */
    private void refreshCompanyName() {
        // 内部切换公司
        String switchCompanyName = PreferenceStore.get("152e071200d0435c", "ass_switch_account_cur_company_name", "", new int[0]);
        String localCompanyName = PreferenceStore.get("152e071200d0435c", "ass_switch_account_company_id", "", new int[0]);
        String trueCompanyId = PreferenceStore.get("152e071200d0435c", "company_id_true", "", new int[0]);
        // The label shows only when a true company id is stored, it differs from the stored switch
        // company id, and a switch name exists. For example, true id "10", switch id "20" and name
        // "A" show the label with "A", while switch id "10" hides it.
        if (!TextUtils.isEmpty(trueCompanyId)
                && !TextUtils.equals(localCompanyName,trueCompanyId)
                && !TextUtils.isEmpty(switchCompanyName)) {
            mLlCurLoginUserName.setVisibility(View.VISIBLE);
            mTvCurLoginUserName.setText("内部切换："+switchCompanyName);
        } else {
            mLlCurLoginUserName.setVisibility(View.GONE);
        }

        // 手机端切换公司
        mLlCurUseCompanyName.setVisibility(View.GONE);
        // The phone-side label is hidden first, so a failed or pending refresh never leaves an old
        // name visible.
        AppSession.getInstance().refreshGlobalInfoWithCallback(false, new AppSession.GlobalInfoCallback() {
            @Override
            public void onSuccess(GlobalInfo globalInfo) {
                String tmpString = PreferenceStore.get("152e071200d0435c", "ass_phone_account_company_info", "");
                // Parsed from the stored string, which falls back to "" when nothing has been
                // saved.
                final CompanyModel curCompanyModel = CompanyModel.objectFromData(tmpString);
                // A platform group inside the logistics app never shows this label; in any other
                // case both the group name and the company name must be non-empty.
                if (globalInfo.isPlatformGroupID && AppConfig.isLogisticsApp()) {
                    mLlCurUseCompanyName.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(curCompanyModel.companyName) && !TextUtils.isEmpty(curCompanyModel.groupName)) {
                        mLlCurUseCompanyName.setVisibility(View.VISIBLE);
                        mTvCurUseCompanyName.setText(String.format("物流公司：%s-%s",curCompanyModel.groupName,curCompanyModel.companyName));
                    } else {
                        mLlCurUseCompanyName.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure() {
                mLlCurUseCompanyName.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the icon only when AppSession reports isJumpAuth. The stored flag, false by default
     * and written in bindUserInfo's global-info callback, chooses between the after and before
     * images.
     */
    private void refreshSwitchAccountIcon() {
        if (AppSession.getInstance().isJumpAuth()) {
            boolean isAuth = PreferenceStore.get("152e071200d0435c", "69e8ac143b71ab8e", false, new int[0]);
            mIvSwitchAccount.setImageResource(isAuth ? R.drawable.ass_icon_switch_account_after :
                    R.drawable.ass_icon_switch_account_before);
            mIvSwitchAccount.setVisibility(View.VISIBLE);
        } else {
            mIvSwitchAccount.setVisibility(View.GONE);
        }
    }

    /**
     * userInfo is assigned before bindUserInfo because the bind and the click lambdas read the
     * field. EventRoleChange is posted only after the views are updated.
     */
    @Override
    public void onUserInfoSuccess(ApiResponse response) {
        userInfo = UserInfo.objectFromData(response.getData());
        bindUserInfo();

        RxBus.getDefault().post(new EventRoleChange(userInfo));
    }

    /**
     * Only the TMS-origin branch of bindUserInfo makes this row visible. An empty phone opens the
     * binding screen; otherwise confirming shows a progress dialog and runs a ProfileLoadPresenter
     * whose listener wraps this fragment.
     */
    @OnClick(3884)
    void bindTelephone() {
        if (TextUtils.isEmpty(userInfo.telephone)) {
            BindPhoneActivity.start(getActivity());
        } else {
            new CustomDialog.Builder(getActivity())
                    .gravity(R.drawable.ass_ic_account_dg_title)
                    .message("确定要取消绑定手机号吗？\n取消后，将无法操作发货人和司机应用！")
                    .positive("确定", (dialog, which) -> {
                        showProgressDialog("");
                        new ProfileLoadPresenter(new UserUnbindListener(this)).onResult();
                    })
                    .negative("取消", null)
                    .create()
                    .show();
        }
    }

    /**
     * A groupId of "0" opens the account-binding screen. Otherwise the confirmation text names the
     * product by isLogisticsApp, and confirming runs an AccountInfoPresenter with a
     * ReloginPromptListener wrapping this fragment.
     */
    @OnClick(3885)
    void bindTms() {
        if (TextUtils.equals("0", userInfo.groupId)) {
            BindAssAccountActivity.start(getActivity());
        } else {
            new CustomDialog.Builder(getActivity())
                    .gravity(R.drawable.ass_ic_account_dg_title)
                    .message(String.format("确定要取消绑定%s账号吗？\n取消后，将无法操作物流公司的功能！", AppConfig.isLogisticsApp() ? "物流" : "哥伦布"))
                    .positive("确定", (dialog, which) -> {
                        showProgressDialog("");
                        new AccountInfoPresenter(new ReloginPromptListener(this)).onResult();
                    })
                    .negative("取消", null)
                    .create()
                    .show();
        }
    }

    @OnClick(2885)
    void photo() {
    }

    @OnClick(2597)
    void clickAbout() {

        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    /**
     * Logs the analytics event, resets the update helper's source with setFrom(0, null), then
     * checks for an update passing true.
     */
    @OnClick(2860)
    void clickCheckUpdate(){
        AnalyticsUtils.logEvent(getActivity(), "update_001");
        CheckUpdateHelper.getInstance().setFrom(0,null);
        CheckUpdateHelper.getInstance().checkUpdate(getActivity(), true);
    }

    /**
     * Does nothing until user info has loaded, and passes the current role list to the role
     * selection screen.
     */
    @OnClick(4132)
    void role() {
        if (null != userInfo) {
            SelectRoleActivity.start(getActivity(), userInfo.role);
        }
    }

    @OnClick(4133)
    void roleNone() {
        role();
    }

    /**
     * Falls back to an empty telephone when either userInfo or its home config is missing.
     */
    @OnClick(3971)
    void feedback() {
        CustomerServiceActivity.startWithTel(getActivity(),
                null != userInfo && null != userInfo.mAppHomeConfig ? userInfo.mAppHomeConfig.serviceTelephone : "");
    }

    /**
     * Disables the share row until a share-info callback re-enables it, so repeated taps cannot
     * start overlapping requests.
     */
    @OnClick(4165)
    void share() {
        showProgressDialog("正在加载中...");
        mLlShare.setEnabled(false);

        sharePresenter.onResult();
    }

    /**
     * Restores the progress dialog and share row, then parses the share info once; every share
     * callback below reads the same shareInfo. onShareFriend passes 0 and onShareCircle passes 1
     * as the WeChat share target.
     */
    @Override
    public void onAppShareInfoSuccess(ApiResponse response) {
        dismissProgressDialog();
        mLlShare.setEnabled(true);

        ShareInfo shareInfo = ShareInfo.objectFromData(response.getData());

        if (null != shareDialog && null == shareDialog.getDialog()) {
            shareDialog.show(shareInfo.url, getFragmentManager(), new ShareCallback() {
                @Override
                public void onShareCircle() {
                    ShareHelper.getInstance().shareWebpageToWeChat(wxApi, 1, shareInfo.title, shareInfo.description, null, shareInfo.url);
                }

                @Override
                public void onCopyLink() {
                    // The copy result feeds both the toast and a CopyResultEvent posted on RxBus
                    // for other listeners.
                    boolean isSuccess = ShareHelper.getInstance().copyToClipboard(shareInfo.url);

                    StatusToast.create(AppConfig.getAppContext(), isSuccess ? "复制成功" : "复制失败", 0, isSuccess ? 0 : 2).show();
                    RxBus.getDefault().post(new CopyResultEvent(isSuccess));
                }

                @Override
                public void onShareFriend() {
                    ShareHelper.getInstance().shareWebpageToWeChat(wxApi, 0, shareInfo.title, shareInfo.description, null, shareInfo.url);
                }

                @Override
                public void onShareDingDing() {
                    // Below Android M the DingTalk share is skipped without any message to the
                    // user.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ass_cmm);
                        ShareHelper.getInstance().shareToDingTalk(ddShareApi, getContext(), shareInfo.title, shareInfo.description, bmp, shareInfo.url);
                    }
                }
            });
        }
    }

    /**
     * Gson needs the TypeToken to keep the List<WhQrCode> element type. A null or empty result
     * hides the net-share row, and the list is kept in qrCodes for netShare().
     */
    @Override
    public void onSuccess(ApiResponse response) {
        qrCodes = GsonUtil.getGson().fromJson(response.getData(), new TypeToken<List<WhQrCode>>() {
        }.getType());

        if (null == qrCodes || qrCodes.size() == 0) {
            mLlNetShare.setVisibility(View.GONE);
        } else {
            mLlNetShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null until the first onSuccess; onWhQrCodeFailed hides the row but keeps any earlier list.
     */
    private List<WhQrCode> qrCodes = null;

    @Override
    public void onWhQrCodeFailed(ApiResponse response) {
        mLlNetShare.setVisibility(View.GONE);
    }

    /**
     * Opens the QR dialog only for a non-empty list, and casts the host activity to BaseActivity
     * for it.
     */
    @OnClick(4060)
    void netShare() {
        if (null != qrCodes && qrCodes.size() > 0) {
            new ShareNetTransDialog((BaseActivity) getActivity(), qrCodes).show();

        }
    }

    @OnClick(4044)
    void mall() {
        Router.getInstance().build("user/mall").setBundleKey("default_bundle_key")
                .withData("https://mall.example/v2/showcase/homepage?alias=store&sf=wx_menu").navigate();
    }

    /**
     * Undoes the same state that share() set, so the row can be tapped again after a failure.
     */
    @Override
    public void onAppShareInfoFailure(ApiResponse response) {
        dismissProgressDialog();
        mLlShare.setEnabled(true);
    }

    @Override
    public void onLogoutFailed(ApiResponse response) {

    }

    /**
     * A failed user-info request is handled exactly like onEmpty, which ends the session.
     */
    @Override
    public void onUserInfoFailure(ApiResponse response) {
        onEmpty();
    }

    /**
     * Dismisses the progress dialog and clears the update prompt's last show time and the stored
     * session before AppConfig.reLogin(), so the login flow starts from cleared state.
     */
    @Override
    public void onEmpty() {
        dismissProgressDialog();

        CheckUpdateHelper.getInstance().clearLastShowTime(getActivity());
        UserSessionStore.clearSession();

        AppConfig.reLogin();
    }

    /**
     * Only the confirm button logs the event, shows progress and calls
     * logoutPresenter.onSuccess(); the cancel button just closes the dialog.
     */
    private void showLogoutConfirm() {
        new DialogHelper(getActivity())
                .setMessage("确认登出账号")
                .setPositiveButton("确认", (dialog, which) -> {
                    AnalyticsUtils.logEvent(getActivity(), "login_002");
                    showProgressDialog("");
                    logoutPresenter.onSuccess();
                })
                .setNeutralButton("取消", null)
                .show();
    }

    @OnClick(4845)
    void clickSystemWallet() {
        AnalyticsUtils.logEvent(getActivity(), "wallet_001");

        WalletActivity.start(getActivity());
    }

    /**
     * Routes to the platform person page with userType fixed at 2.
     */
    @OnClick(4843)
    void clickSystemPlatformPersonal() {
        Router.getInstance().build("account/platform/person")
                .setBundleKey("default_bundle_key")
                .withInt("userType", 2)
                .navigate();
    }
    @OnClick(4156)
    void clickSecuritySetting() {
        startActivity(new Intent(getActivity(), SettingSecurityActivity.class));
    }

    @OnClick(4844)
    void clickSystemSetting() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }


    /**
     * signOff is called before the confirmation dialog, so it runs even when the user then
     * cancels.
     */
    @OnClick(4241)
    void clickLogout() {
        AnalyticsUtils.signOff();
        showLogoutConfirm();
    }

    /**
     * Checks the same isJumpAuth condition that controls the icon's visibility before opening the
     * account-jump screen.
     */
    @OnClick(3732)
    void switchAccount() {
        if (AppSession.getInstance().isJumpAuth()) {
            JumpAccountActivity.start(getActivity());
        }
    }

    /**
     * Views must be bound before initViews touches them. The listener is registered once per event
     * class, and RxBus delivers only those six types to it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ass_fragment_user_info, container, false);
        ButterKnife.bind(this, view);

        RxBus.getDefault().register(rxEventListener, RxBusEvenUploadHeadImg.class);
        RxBus.getDefault().register(rxEventListener, RxBusEvenBindTms.class);
        RxBus.getDefault().register(rxEventListener, RxBusEvenBindTelephone.class);
        RxBus.getDefault().register(rxEventListener, RxBusEventSelectRole.class);
        RxBus.getDefault().register(rxEventListener, RxBusEventJumpAccount.class);
        RxBus.getDefault().register(rxEventListener, RxBusEventUpdateVersion.class);

        initViews();

        return view;
    }

    /**
     * Unregisters before super.onDestroyView() so no event reaches views that are being torn down.
     */
    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(rxEventListener);

        super.onDestroyView();
    }

    /**
     * Every resume re-requests user info and refreshes the icon and company name. bindUserInfo
     * repeats both refreshes once the data arrives, each with its own global-info request.
     */
    @Override
    public void onResume() {
        super.onResume();

        infoPresenter.onResult();
        refreshSwitchAccountIcon();
        refreshCompanyName();
    }
}
