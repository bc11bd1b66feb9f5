/*
 * Binds seven clickable setting rows of the notice settings screen. Each row is stored in a
 * LinearLayout field of the activity and gets a debounced click listener that calls one activity
 * method. The rows are also kept in private fields here, so unbind can detach their listeners,
 * which capture the activity, after nulling the activity's fields.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public final class NoticeSettingsActivity_ViewBinding implements Unbinder {
    private NoticeSettingsActivity target;

    /**
     * Kept only so unbind can reach each row and remove its listener, since the activity's own
     * fields are nulled first.
     */
    private View noticeView;
    private View warningView;
    private View announcementView;
    private View driverView;
    private View overTimeView;
    private View drOverTimeView;
    private View whView;

    @UiThread
    public NoticeSettingsActivity_ViewBinding(NoticeSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeSettingsActivity_ViewBinding(final NoticeSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time when the id is missing, and castView then checks
        // that the row is a LinearLayout. The description string names both the field and the
        // method, so the error points at either one.
        view = Utils.findRequiredView(source, R.id.ass_setting_message_notice, "field 'mAssSettingMessageNotice' and method 'clickSettingCO$assistant_release'");
        target.mAssSettingMessageNotice = Utils.castView(view, R.id.ass_setting_message_notice, "field 'mAssSettingMessageNotice'", LinearLayout.class);
        noticeView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread
        // re-enables clicks, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingCO$assistant_release();
            }
        });
        // Row ids and handler names differ, so go by this mapping: the notice row calls
        // clickSettingCO, the warning row clickSettingPrint, the announcement row
        // clickSettingNotice and the driver row clickSettingPda.
        view = Utils.findRequiredView(source, R.id.ass_setting_message_warning, "field 'mAssSettingMessageWarning' and method 'clickSettingPrint$assistant_release'");
        target.mAssSettingMessageWarning = Utils.castView(view, R.id.ass_setting_message_warning, "field 'mAssSettingMessageWarning'", LinearLayout.class);
        warningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingPrint$assistant_release();
            }
        });
        view = Utils.findRequiredView(source, R.id.ass_setting_message_announcement, "field 'mAssSettingMessageAnnouncement' and method 'clickSettingNotice$assistant_release'");
        target.mAssSettingMessageAnnouncement = Utils.castView(view, R.id.ass_setting_message_announcement, "field 'mAssSettingMessageAnnouncement'", LinearLayout.class);
        announcementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingNotice$assistant_release();
            }
        });
        view = Utils.findRequiredView(source, R.id.ass_setting_message_driver, "field 'mAssSettingMessageDriver' and method 'clickSettingPda$assistant_release'");
        target.mAssSettingMessageDriver = Utils.castView(view, R.id.ass_setting_message_driver, "field 'mAssSettingMessageDriver'", LinearLayout.class);
        driverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingPda$assistant_release();
            }
        });
        // The two overtime rows are separate: this one calls clickSettingOverTime and the next
        // calls clickSettingDrOverTime.
        view = Utils.findRequiredView(source, R.id.ass_setting_message_overtime, "field 'mAssSettingMessageOverTime' and method 'clickSettingOverTime$assistant_release'");
        target.mAssSettingMessageOverTime = Utils.castView(view, R.id.ass_setting_message_overtime, "field 'mAssSettingMessageOverTime'", LinearLayout.class);
        overTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingOverTime$assistant_release();
            }
        });
        view = Utils.findRequiredView(source, R.id.ass_setting_message_dr_overtime, "field 'mAssSettingMessageDrOverTime' and method 'clickSettingDrOverTime$assistant_release'");
        target.mAssSettingMessageDrOverTime = Utils.castView(view, R.id.ass_setting_message_dr_overtime, "field 'mAssSettingMessageDrOverTime'", LinearLayout.class);
        drOverTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingDrOverTime$assistant_release();
            }
        });
        // This is the last row; a layout missing any one of the seven ids makes the whole bind
        // fail.
        view = Utils.findRequiredView(source, R.id.ass_setting_message_wh, "field 'mAssSettingMessageWH' and method 'clickSettingWH$assistant_release'");
        target.mAssSettingMessageWH = Utils.castView(view, R.id.ass_setting_message_wh, "field 'mAssSettingMessageWH'", LinearLayout.class);
        whView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingWH$assistant_release();
            }
        });
    }

    @Override
    public void unbind() {
        NoticeSettingsActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAssSettingMessageNotice = null;
        target.mAssSettingMessageWarning = null;
        target.mAssSettingMessageAnnouncement = null;
        target.mAssSettingMessageDriver = null;
        target.mAssSettingMessageOverTime = null;
        target.mAssSettingMessageDrOverTime = null;
        target.mAssSettingMessageWH = null;

        // Removing the listeners releases the anonymous listeners that hold the final target
        // reference, so the views no longer keep the activity reachable; the row references are
        // then dropped as well.
        noticeView.setOnClickListener(null);
        noticeView = null;
        warningView.setOnClickListener(null);
        warningView = null;
        announcementView.setOnClickListener(null);
        announcementView = null;
        driverView.setOnClickListener(null);
        driverView = null;
        overTimeView.setOnClickListener(null);
        overTimeView = null;
        drOverTimeView.setOnClickListener(null);
        drOverTimeView = null;
        whView.setOnClickListener(null);
        whView = null;
    }
}
