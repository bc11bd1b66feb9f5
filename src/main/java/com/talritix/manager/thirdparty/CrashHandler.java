package com.talritix.manager.thirdparty;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import assistant.common.internet.ApiClient;

import com.talritix.library.widget.DefiniteDialog;
import com.talritix.manager.AppApplication;
import com.talritix.manager.prefs.SettingsPrefs;
import com.talritix.manager.receiver.UploadErrorInfo;

import app.util.PreferenceStore;
import app.util.log.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

/**
 * Process-wide uncaught exception handler. It appends a report to the crash-info preference, then
 * passes the exception on to the handler that was installed before it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final CrashHandler INSTANCE = new CrashHandler();
    }


    public static CrashHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * A null throwable stores nothing. Each report is appended after a "********\r\n" separator,
     * so crashes accumulate until an upload clears the key.
     */
    private void saveCrashInfo(Throwable e) {
        if(e == null) {
            return;
        }

        String crashInfo = buildCrashReport(e);
        PreferenceStore.b(SettingsPrefs.PREFERENCE_NAME, SettingsPrefs.PrefKeys.KEY_APP_CRASH_INFO,
                PreferenceStore.a(SettingsPrefs.PREFERENCE_NAME, SettingsPrefs.PrefKeys.KEY_APP_CRASH_INFO, "", new int[0]) + "********\r\n" + crashInfo, new int[0]);

        // Waits one second before the previous handler runs, giving the stored report time to be
        // written before the process may end.
        try {
            Thread.sleep(1000);
        } catch(Exception error) {
            error.printStackTrace();
        }
    }


    private CrashHandler() {
    }

    /**
     * Must run once before any crash, or defaultHandler is null in uncaughtException. A second
     * call would record this handler as its own previous handler.
     */
    public void init(Context context) {
        this.context = context;

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        scheduleUploadAlarm();
    }

    /**
     * 每分钟触发一次上传广播
     */
    private void scheduleUploadAlarm() {
        try {
            Intent intent = new Intent(context, UploadErrorInfo.class);
            intent.setAction("com.talritix.UPLOAD_ERROR_INFO");
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Fires at once, then every 60,000 ms (1000 * 60). The same request code and
            // FLAG_UPDATE_CURRENT reuse one PendingIntent, so rescheduling replaces the alarm
            // instead of adding another.
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60, sender);
        } catch (Exception e) {
            new DefiniteDialog(context, true).setTitle("APP好像出现异常了，为了您更好体验，请重启手机后再使用").setBottomButton("我知道了", null).create().show();
        }
    }



    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Saving comes first because the previous handler may end the process.
        saveCrashInfo(ex);
        // None came before (a test host, never the system): the exception goes back to its thread's caller.
        if (defaultHandler == null) {
            throw new IllegalStateException("Uncaught exception", ex);
        }
        defaultHandler.uncaughtException(thread, ex);
    }



    /**
     * 打印出错的详细信息
     *
     */
    private String buildCrashReport(Throwable ex) {
        StringWriter writer = new StringWriter();

        // If writing fails partway, whatever was already written is still returned and stored.
        try {
            PrintWriter pw = new PrintWriter(writer);
            writeDeviceInfo(pw);
            pw.append("错误信息 : " + "<br/>");
            ex.printStackTrace(pw);

            Throwable cause = ex.getCause();
            // 依次把所有的cause打印到writer里
            while(cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        String crashInfo = writer.toString();
        Logger.errorTagged("Crash Info", crashInfo);
        return crashInfo;
    }

    /**
     * Every line ends in "\r\n<br/>" so the report reads both as plain text and as HTML. Missing
     * activity gives an empty field.
     */
    private void writeDeviceInfo(final PrintWriter writer) {
        writer.append("系统: android").append("\r\n" + "<br/>");
        writer.append("系统版本: ").append(String.valueOf(Build.VERSION.SDK_INT)).append("\r\n" + "<br/>");
        writer.append("手机型号: ").append(TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL).append("\r\n" + "<br/>");
        writer.append("专业版用户id: ").append(PreferenceStore.a("152e071200d0435c", "c4620a37910e4fb7", new int[0])).append("\r\n" + "<br/>");
        writer.append("企业id : ").append(PreferenceStore.a("152e071200d0435c", "company_id", new int[0])).append("\r\n" + "<br/>");
        writer.append("账号 : ").append(PreferenceStore.a("152e071200d0435c", "730bacac43a31851", new int[0])).append("\r\n" + "<br/>");
        writer.append("手机号 : ").append(PreferenceStore.a("152e071200d0435c", "login_telephone", new int[0])).append("\r\n" + "<br/>");
        writer.append("应用版本: ").append("5.12.16").append("\r\n" + "<br/>");
        writer.append("FLAVOR: ").append("benma").append("\r\n" + "<br/>");

        ApiClient apiClient = ApiClient.getInstance();
        writer.append("环境地址 : ").append(apiClient.getHostUrl()).append("\r\n" + "<br/>");

        writer.append("Crash时间: ").append(new Date().toString()).append("\r\n" + "<br/>");
        writer.append("curActivity: ").append(AppApplication.getInstance().getCurrentActivity() != null ? AppApplication.getInstance().getCurrentActivity().getClass().getName() : "").append("\r\n" + "<br/>");
    }


    /**
     * Same device header as crashes, stored under the same key with a "********<br/>" separator,
     * so these entries are uploaded together with crash reports.
     */
    public void logError(String errorTag, String errorInfo) {
        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            writeDeviceInfo(printWriter);
            printWriter.append("错误信息：" + "<br/>");
            printWriter.append("TAG : ").append(errorTag).append("<br/>");
            printWriter.append("INFO : ").append(errorInfo);
            PreferenceStore.b(SettingsPrefs.PREFERENCE_NAME, SettingsPrefs.PrefKeys.KEY_APP_CRASH_INFO,
                    PreferenceStore.a(SettingsPrefs.PREFERENCE_NAME, SettingsPrefs.PrefKeys.KEY_APP_CRASH_INFO, "", new int[0]) + "********<br/>" + writer.toString(), new int[0]);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
