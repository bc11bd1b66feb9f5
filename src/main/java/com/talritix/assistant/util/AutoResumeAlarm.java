/*
 * Schedules and cancels a repeating wake-up alarm that sends a broadcast to AutoResumeReceiver.
 * Both methods build an intent with the same action, target class and request code 0, so the
 * cancel matches the scheduled alarm.
 */
package com.talritix.assistant.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talritix.assistant.receiver.AutoResumeReceiver;
import com.talritix.library.widget.DefiniteDialog;

public class AutoResumeAlarm {
    private static final String logTag = "k0";

    public static AutoResumeAlarm getInstance(){
        return AutoResumeAlarm.SingletonHolder.instance;
    }
    /**
     * 开启定时任务
     */
    public void startAutoAlarm(Context context) {

        Log.i(logTag, "startAssAutoAlarm");

        // RTC_WAKEUP wakes the device; the first broadcast fires at once and then every 300000 ms
        // (5 minutes). FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so calling this again
        // replaces the schedule instead of adding a second alarm.
        try {
            Intent intent = new Intent(context, AutoResumeReceiver.class);
            intent.setAction("com.talritix.ASS_AUTO_RESUME");
            // 进行广播
            PendingIntent sendIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // 每5分钟运行一次
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5 * 60 * 1000, sendIntent);
        } catch (Exception e) {
            // Any failure while scheduling is shown to the user as a dialog and is not rethrown.
            new DefiniteDialog(context,true).setTitle("APP好像出现异常了，为了您更好体验，请重启手机后再使用").setBottomButton("我知道了", null).create().show();
        }
    }

    private AutoResumeAlarm(){

    }

    /**
     * 停止定时任务
     */
    public void cancelAutoAlarm(Context context) {

        Intent intent =new Intent("com.talritix.ASS_AUTO_RESUME");
        intent.setClass(context, AutoResumeReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    private static class SingletonHolder{
        private static final AutoResumeAlarm instance  = new AutoResumeAlarm();
    }

}
