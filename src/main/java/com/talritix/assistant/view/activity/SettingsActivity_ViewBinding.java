/*
 * Binds the settings activity's group containers and entry rows onto its fields, and routes a
 * click on each of the six entry rows to the matching clickSetting...$assistant_release method
 * through a debouncing listener. Each clickable row is also kept in a field of this binding, so
 * unbind can detach its listener after the activity's fields are nulled. unbind clears the target
 * first, so a second call throws.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Six private view fields hold the clickable rows; the four container layouts need no field here
 * because they carry no listener.
 */
public final class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;
    private View viewSettingCo;
    private View viewSettingPrint;
    private View viewSettingNotice;
    private View viewSettingPda;
    private View viewSettingPrinter;
    private View viewSettingCustom;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Resolves views from the window's decor view, so it must run after the activity has set
        // its content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // Reused for each clickable row: the row is looked up once, cast into the activity field,
        // stored for unbind and given a listener.
        View view;
        target.mLlCoSetting = Utils.findRequiredViewAsType(source, R.id.ll_co_setting, "field 'mLlCoSetting'", LinearLayout.class);
        // Each required lookup throws if the id is missing from the layout, naming the field and
        // method in the message; the cast step throws if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ass_setting_co, "field 'mAssSettingCO' and method 'clickSettingCO$assistant_release'");
        target.mAssSettingCO = Utils.castView(view, R.id.ass_setting_co, "field 'mAssSettingCO'", LinearLayout.class);
        viewSettingCo = view;
        // DebouncingOnClickListener drops clicks that come right after one it has just handled, so
        // a quick double tap runs the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingCO$assistant_release();
            }
        });
        target.mLlPrintSetting = Utils.findRequiredViewAsType(source, R.id.ll_print_setting, "field 'mLlPrintSetting'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ass_setting_print, "field 'mAssSettingPrint' and method 'clickSettingPrint$assistant_release'");
        target.mAssSettingPrint = Utils.castView(view, R.id.ass_setting_print, "field 'mAssSettingPrint'", LinearLayout.class);
        viewSettingPrint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingPrint$assistant_release();
            }
        });
        // The notice and custom rows are bound without a container layout field of their own,
        // unlike the CO, print, PDA and printer rows.
        view = Utils.findRequiredView(source, R.id.ass_setting_notice, "field 'mAssSettingNotice' and method 'clickSettingNotice$assistant_release'");
        target.mAssSettingNotice = Utils.castView(view, R.id.ass_setting_notice, "field 'mAssSettingNotice'", LinearLayout.class);
        viewSettingNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingNotice$assistant_release();
            }
        });
        target.mLlPdaSetting = Utils.findRequiredViewAsType(source, R.id.ll_pda_setting, "field 'mLlPdaSetting'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ass_setting_pda, "field 'mAssSettingPDA' and method 'clickSettingPda$assistant_release'");
        target.mAssSettingPDA = Utils.castView(view, R.id.ass_setting_pda, "field 'mAssSettingPDA'", LinearLayout.class);
        viewSettingPda = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingPda$assistant_release();
            }
        });
        target.mLlPrinterSetting = Utils.findRequiredViewAsType(source, R.id.ll_printer_setting, "field 'mLlPrinterSetting'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ass_setting_printer, "field 'mAssSettingPrinter' and method 'clickSettingPrinter$assistant_release'");
        target.mAssSettingPrinter = Utils.castView(view, R.id.ass_setting_printer, "field 'mAssSettingPrinter'", LinearLayout.class);
        viewSettingPrinter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingPrinter$assistant_release();
            }
        });
        view = Utils.findRequiredView(source, R.id.ass_setting_custom, "field 'mAssSettingCustom' and method 'clickSettingCustom$assistant_release'");
        target.mAssSettingCustom = Utils.castView(view, R.id.ass_setting_custom, "field 'mAssSettingCustom'", LinearLayout.class);
        viewSettingCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingCustom$assistant_release();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // Reading and clearing target before anything else makes a repeated unbind throw rather
        // than null the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all ten bound fields so the activity holds no views after unbind; the six row
        // views stay reachable through this binding's own fields for the listener removal below.
        target.mLlCoSetting = null;
        target.mAssSettingCO = null;
        target.mLlPrintSetting = null;
        target.mAssSettingPrint = null;
        target.mAssSettingNotice = null;
        target.mLlPdaSetting = null;
        target.mAssSettingPDA = null;
        target.mLlPrinterSetting = null;
        target.mAssSettingPrinter = null;
        target.mAssSettingCustom = null;

        // Each anonymous listener captures the final target parameter, so removing it from the
        // view also drops that reference to the activity.
        viewSettingCo.setOnClickListener(null);
        viewSettingCo = null;
        viewSettingPrint.setOnClickListener(null);
        viewSettingPrint = null;
        viewSettingNotice.setOnClickListener(null);
        viewSettingNotice = null;
        viewSettingPda.setOnClickListener(null);
        viewSettingPda = null;
        viewSettingPrinter.setOnClickListener(null);
        viewSettingPrinter = null;
        viewSettingCustom.setOnClickListener(null);
        viewSettingCustom = null;

    }
}
