/*
 * Hand-written Butter Knife style binding for the user info fragment. The constructor finds each
 * required view under source by id and stores it in the matching field of target. It then attaches
 * debounced click listeners that call target's handler methods. Both steps need the fragment's
 * layout already inflated into source, because a missing or wrongly typed view throws during
 * construction. unbind clears the held target and may be called only once.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import assistant.common.view.CircleImageView;
import assistant.common.view.UnReadView;

/**
 * Binds the user page's views (ids of ass_fragment_user_info) and wires its clicks.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can detect a second call; it is null after unbind.
   */
  private UserInfoFragment target;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted field text only names the field in that error message.
    target.mCivImg = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'mCivImg'", CircleImageView.class);
    target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
    target.mIvDriver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'mIvDriver'", ImageView.class);
    target.mIvRecv = Utils.findRequiredViewAsType(source, R.id.iv_recv, "field 'mIvRecv'", ImageView.class);
    target.mIvSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    // From here on each field is looked up the same way; a layout change that drops or retypes any
    // of these ids fails at bind time rather than later.
    target.llDRFrame = Utils.findRequiredViewAsType(source, R.id.ll_d_r_frame, "field 'llDRFrame'", LinearLayout.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.tvRealTrailer = Utils.findRequiredViewAsType(source, R.id.tv_real_trailer, "field 'tvRealTrailer'", TextView.class);
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    target.tvRealVehicle = Utils.findRequiredViewAsType(source, R.id.tv_real_vehicle, "field 'tvRealVehicle'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.llRealName = Utils.findRequiredViewAsType(source, R.id.ll_real_name, "field 'llRealName'", LinearLayout.class);
    target.llRealTrailer = Utils.findRequiredViewAsType(source, R.id.ll_real_trailer, "field 'llRealTrailer'", LinearLayout.class);
    target.llRealVehicle = Utils.findRequiredViewAsType(source, R.id.ll_real_vehicle, "field 'llRealVehicle'", LinearLayout.class);
    target.tvWHAccount = Utils.findRequiredViewAsType(source, R.id.tv_w_h_account, "field 'tvWHAccount'", TextView.class);
    target.llWHAccount = Utils.findRequiredViewAsType(source, R.id.ll_w_h_account, "field 'llWHAccount'", LinearLayout.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.llBankCard = Utils.findRequiredViewAsType(source, R.id.ll_bank_card, "field 'llBankCard'", LinearLayout.class);
    target.llResetPwd = Utils.findRequiredViewAsType(source, R.id.ll_reset_pwd, "field 'llResetPwd'", LinearLayout.class);
    target.llLLBankCard = Utils.findRequiredViewAsType(source, R.id.ll_l_l_bank_card, "field 'llLLBankCard'", LinearLayout.class);
    target.llLLWHAccount = Utils.findRequiredViewAsType(source, R.id.ll_l_l_w_h_account, "field 'llLLWHAccount'", LinearLayout.class);
    target.llLLRealVehicle = Utils.findRequiredViewAsType(source, R.id.ll_l_l_real_vehicle, "field 'llLLRealVehicle'", LinearLayout.class);
    target.llLLRealTrailer = Utils.findRequiredViewAsType(source, R.id.ll_l_l_real_trailer, "field 'llLLRealTrailer'", LinearLayout.class);
    target.llLLRealName = Utils.findRequiredViewAsType(source, R.id.ll_l_l_real_name, "field 'llLLRealName'", LinearLayout.class);
    target.tvAssUserInfoIsUpdateMsg = Utils.findRequiredViewAsType(source, R.id.tv_ass_user_info_is_update_msg, "field 'tvAssUserInfoIsUpdateMsg'", TextView.class);
    // UnReadView is a project view; the cast check needs the layout to declare exactly this type,
    // or a subclass of it, for this id.
    target.urvAssUserInfoIsUpdate = Utils.findRequiredViewAsType(source, R.id.urv_ass_user_info_is_update, "field 'urvAssUserInfoIsUpdate'", UnReadView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    target.mLlMall = Utils.findRequiredViewAsType(source, R.id.ll_mall, "field 'mLlMall'", LinearLayout.class);
    target.mLlRoleNone = Utils.findRequiredViewAsType(source, R.id.ll_role_none, "field 'mLlRoleNone'", LinearLayout.class);
    target.mTvCurUseCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_cur_use_company_name, "field 'mTvCurUseCompanyName'", TextView.class);
    target.mLlCurUseCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_cur_use_company_name, "field 'mLlCurUseCompanyName'", LinearLayout.class);
    target.mTvCurLoginUserName = Utils.findRequiredViewAsType(source, R.id.tv_cur_login_user_name, "field 'mTvCurLoginUserName'", TextView.class);
    target.mLlCurLoginUserName = Utils.findRequiredViewAsType(source, R.id.ll_cur_login_user_name, "field 'mLlCurLoginUserName'", LinearLayout.class);
    target.mIvSwitchAccount = Utils.findRequiredViewAsType(source, R.id.iv_switch_account, "field 'mIvSwitchAccount'", ImageView.class);
    target.mLlPlatformPersonal = Utils.findRequiredViewAsType(source, R.id.ll_platform_personal, "field 'mLlPlatformPersonal'", LinearLayout.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
    target.mLlBindTelephone = Utils.findRequiredViewAsType(source, R.id.ll_bind_telephone, "field 'mLlBindTelephone'", LinearLayout.class);
    target.mLlBindTms = Utils.findRequiredViewAsType(source, R.id.ll_bind_tms, "field 'mLlBindTms'", LinearLayout.class);
    target.mLlNetShare = Utils.findRequiredViewAsType(source, R.id.ll_net_share, "field 'mLlNetShare'", LinearLayout.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mLlAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
    target.mTvBindTelephoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_telephone_title, "field 'mTvBindTelephoneTitle'", TextView.class);
    target.mTvBindTelephone = Utils.findRequiredViewAsType(source, R.id.tv_bind_telephone, "field 'mTvBindTelephone'", TextView.class);
    target.mTvBindTmsTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_tms_title, "field 'mTvBindTmsTitle'", TextView.class);
    target.mTvBindTms = Utils.findRequiredViewAsType(source, R.id.tv_bind_tms, "field 'mTvBindTms'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    // Click wiring starts only after every field is set, so a handler that reads fields never sees
    // an unbound one.
    click(source, R.id.ll_bind_telephone, target::bindTelephone);
    click(source, R.id.ll_bind_tms, target::bindTms);
    click(source, R.id.civ_img, target::photo);
    click(source, R.id.ll_about, target::clickAbout);
    // Several ids here (check_update, role, feedback, the system_* rows, security_setting, logout)
    // are bound only for clicks and have no field, yet they must still exist in the layout because
    // the lookup is required.
    click(source, R.id.check_update, target::clickCheckUpdate);
    click(source, R.id.role, target::role);
    click(source, R.id.ll_role_none, target::roleNone);
    click(source, R.id.feedback, target::feedback);
    click(source, R.id.ll_share, target::share);
    click(source, R.id.ll_net_share, target::netShare);
    click(source, R.id.ll_mall, target::mall);
    click(source, R.id.system_wallet, target::clickSystemWallet);
    click(source, R.id.system_platform_personal, target::clickSystemPlatformPersonal);
    click(source, R.id.security_setting, target::clickSecuritySetting);
    click(source, R.id.system_setting, target::clickSystemSetting);
    // Each handler is a no-argument method on target, captured as a Runnable when this line runs.
    click(source, R.id.logout, target::clickLogout);
    click(source, R.id.iv_switch_account, target::switchAccount);
  }

  /**
   * Looks the view up with the required check (the "method" text only labels the error) and runs
   * action on click. DebouncingOnClickListener drops a click that arrives before the main thread
   * runs its re-enable post. A quick double tap therefore runs the action once.
   */
  private static void click(View source, int id, Runnable action) {
    Utils.findRequiredView(source, id, "method").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        action.run();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently, which shows up double-release bugs in
    // the owner's lifecycle.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
