/*
 * Opens native date pickers for the web page and returns the picked dates as formatted strings.
 * Each action posts its dialog to a Handler made in the constructor, so the dialog is shown on
 * that handler's thread and not on the thread that called handleAction. handleAction returns true
 * at once, and the reply comes later from the dialog's listener; closing a dialog without a pick
 * sends nothing here.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.os.Handler;

import app.util.DateUtils;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;
import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;
import assistant.common.view.time.DateSelectListener;

import com.google.gson.JsonObject;

import java.util.Locale;

public class TimePlugin extends BasePlugin {
    private Handler handler;

    public TimePlugin(WebPluginHost host) {
        super(host);
        setPluginName("Time");
        // The no-argument Handler binds to the Looper of the constructing thread, so the plugin
        // needs to be created on a thread that has a Looper, and every dialog is shown there.
        handler = new Handler();
    }

    @Override
    public boolean handleAction(String action, String params, final BridgeCallback callback) {
        if ("getRangeTime".equals(action)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DateRangePickerDialog.newRangeInstance(2004, 0L, 0L)
                            .show(pluginHost.getActivity().getFragmentManager(), new DateRangeListener() {
                                @Override
                                public void onDateRangeSelected(int startYear, int startMonth, int startDayOfMonth, int endYear, int endMonth, int endDayOfMonth, long startTimeStamp, long endTimeStamp) {
                                    // Start and end are widened to whole days: a range reported as
                                    // 2020,3,5 to 2020,3,9 gives "2020.03.05 00:00:00" and
                                    // "2020.03.09 23:59:59". The month is printed as the dialog
                                    // reports it, with no offset added.
                                    String startStr = String.format(Locale.getDefault(), "%04d.%02d.%02d 00:00:00", startYear, startMonth, startDayOfMonth);
                                    String endsStr = String.format(Locale.getDefault(), "%04d.%02d.%02d 23:59:59", endYear, endMonth, endDayOfMonth);

                                    JsonObject out = new JsonObject();
                                    out.addProperty("startTime", startStr);
                                    out.addProperty("endTime", endsStr);
                                    callback.onSuccess(out.toString());
                                }
                            });
                }
            });
            return true;
        } else if ("getTime".equals(action)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Opens at the current time; the picked millis are formatted with the same
                    // dotted pattern as the range strings.
                    DateRangePickerDialog.newDateInstance(System.currentTimeMillis())
                            .show(pluginHost.getActivity().getFragmentManager(), new DateSelectListener() {
                                @Override
                                public void onDateSelected(long time) {
                                    String timestr = DateUtils.formatMillis("yyyy.MM.dd HH:mm:ss", time);

                                    JsonObject out = new JsonObject();
                                    out.addProperty("time", timestr);
                                    callback.onSuccess(out.toString());
                                }
                            });
                }
            });
            return true;
        }
        return super.handleAction(action, params, callback);
    }
}
