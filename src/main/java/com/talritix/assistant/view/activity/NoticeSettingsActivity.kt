/*
 * Builds the message-notification settings screen: after the layout is inflated and ButterKnife
 * binds its rows, refreshItemVisibility shows or hides each row from account-binding state and
 * user-info flags. Each row's click opens MsgSetNewActivity with a string key for that message
 * category. Visibility is set only from onCreate, so it reflects the state at creation time.
 */
package com.talritix.assistant.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.talritix.assistant.R
import com.talritix.assistant.util.AppSession as GlobalInfoManager
import com.talritix.assistant.util.HomeFunctionManager
import app.base.BaseActivity
import app.route.annotation.RoutePath

/**
 * 消息通知设置
 */
@RoutePath(path = "setting/notice")
class NoticeSettingsActivity : BaseActivity() {


    /**
     * These row fields are filled by ButterKnife.bind in onCreate; because they are lateinit,
     * reading one before that throws.
     */
    @BindView(R.id.ass_setting_message_wh)
    lateinit var mAssSettingMessageWH: LinearLayout
    @BindView(R.id.ass_setting_message_notice)
    lateinit var mAssSettingMessageNotice: LinearLayout
    @BindView(R.id.ass_setting_message_warning)
    lateinit var mAssSettingMessageWarning: LinearLayout
    @BindView(R.id.ass_setting_message_announcement)
    lateinit var mAssSettingMessageAnnouncement: LinearLayout
    /**
     * Bound by the numeric id 2704 rather than an R.id constant; clickSettingPda uses the same
     * number, so this row's visibility and its click handler refer to the same view.
     */
    @BindView(2704)
    lateinit var mAssSettingMessageDriver: LinearLayout
    @BindView(R.id.ass_setting_message_dr_overtime)
    lateinit var mAssSettingMessageDrOverTime: LinearLayout
    @BindView(R.id.ass_setting_message_overtime)
    lateinit var mAssSettingMessageOverTime: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before ButterKnife.bind, which finds the rows in the inflated
        // views, and refreshItemVisibility must run after the bind because it writes to the bound
        // fields.
        setContentView(R.layout.ass_activity_notice_settings)
        ButterKnife.bind(this)
        this.initAppBar(R.string.ass_setting_message, true)
        refreshItemVisibility()
    }


    private fun refreshItemVisibility() {
        // When ensureAccountBound returns true, the notice, warning and announcement rows show and
        // isAccountBound decides the rest; for example, true here but false for isAccountBound
        // leaves the overtime row visible and hides the driver and driver-overtime rows.
        if (HomeFunctionManager.getInstance().ensureAccountBound(this, false)) {
            mAssSettingMessageNotice.setVisibility(View.VISIBLE)
            mAssSettingMessageWarning.setVisibility(View.VISIBLE)
            mAssSettingMessageAnnouncement.setVisibility(View.VISIBLE)
            if (HomeFunctionManager.getInstance().isAccountBound) {
                mAssSettingMessageDriver.setVisibility(View.VISIBLE)
                mAssSettingMessageOverTime.setVisibility(View.VISIBLE)
                mAssSettingMessageDrOverTime.setVisibility(View.VISIBLE)
            } else {
                mAssSettingMessageDriver.setVisibility(View.GONE)
                mAssSettingMessageOverTime.setVisibility(View.VISIBLE)
                mAssSettingMessageDrOverTime.setVisibility(View.GONE)
            }
        } else {
            // In this branch the three common rows hide and the driver row always shows, while the
            // two overtime rows follow the user's fromPhone and fromTms flags independently of
            // each other.
            mAssSettingMessageNotice.setVisibility(View.GONE)
            mAssSettingMessageWarning.setVisibility(View.GONE)
            mAssSettingMessageAnnouncement.setVisibility(View.GONE)
            mAssSettingMessageDriver.setVisibility(View.VISIBLE)
            if (GlobalInfoManager.getInstance().getUserInfo().fromPhone()) {
                mAssSettingMessageDrOverTime.setVisibility(View.VISIBLE)
            } else {
                mAssSettingMessageDrOverTime.setVisibility(View.GONE)
            }

            if (GlobalInfoManager.getInstance().getUserInfo().fromTms()) {
                mAssSettingMessageOverTime.setVisibility(View.VISIBLE)
            } else {
                mAssSettingMessageOverTime.setVisibility(View.GONE)
            }
        }
        // The WH row depends only on isPlatformGroup, whichever branch ran above.
        val bPlatformGroup = GlobalInfoManager.getInstance().getUserInfo().isPlatformGroup
        if (bPlatformGroup) {
            mAssSettingMessageWH.setVisibility(View.VISIBLE)
        } else {
            mAssSettingMessageWH.setVisibility(View.GONE)
        }
    }

    /**
     * Each handler passes a key to MsgSetNewActivity.start, and the key, not the handler name,
     * picks the page: clickSettingNotice opens "announce" and clickSettingCO opens "notice".
     */
    @OnClick(value = [R.id.ass_setting_message_wh])
    internal fun clickSettingWH() {
        MsgSetNewActivity.start(this, "wh")
    }

    @OnClick(value = [R.id.ass_setting_message_announcement])
    internal fun clickSettingNotice() {
        MsgSetNewActivity.start(this, "announce")
    }

    @OnClick(value = [R.id.ass_setting_message_notice])
    internal fun clickSettingCO() {
        MsgSetNewActivity.start(this, "notice")
    }

    @OnClick(value = [R.id.ass_setting_message_warning])
    internal fun clickSettingPrint() {
        MsgSetNewActivity.start(this, "warning")
    }

    /**
     * Uses the same numeric id as the driver field, so a tap on that row opens the "driver" page.
     */
    @OnClick(value = [2704])
    internal fun clickSettingPda() {
        MsgSetNewActivity.start(this, "driver")
    }

    @OnClick(value = [R.id.ass_setting_message_overtime])
    internal fun clickSettingOverTime() {
        MsgSetNewActivity.start(this, "remind")
    }

    @OnClick(value = [R.id.ass_setting_message_dr_overtime])
    internal fun clickSettingDrOverTime() {
        MsgSetNewActivity.start(this, "dr_remind")
    }
}
