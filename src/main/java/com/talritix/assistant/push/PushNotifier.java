/*
 * Turns a raw push payload into what the user sees, hears or feels. handlePush announces a new
 * message on the event bus, parses the payload through PushMessageParser, and passes only
 * pro-version messages to showNotification. A message with a schedule time is first checked
 * against a static key map, then posted again after its delay on a background handler thread that
 * is started on first use. On that second pass scheduling is switched off, so the call reaches the
 * immediate branch. That branch builds the notification and, depending on driver mode and the
 * message's flags, posts it, vibrates, plays a sound or shows a spoken popup. In driver mode it
 * also signals job updates.
 */
package com.talritix.assistant.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talritix.assistant.R;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.components.common.tts.ScanFeedbackPlayer;
import com.talritix.assistant.model.entity.driver.DriverCurrentJobEvent;
import com.talritix.assistant.model.entity.event.EventNewMsg;
import com.talritix.assistant.push.model.PushMessage;
import com.talritix.assistant.push.model.PushMessageParser;
import com.talritix.rxbus.RxBus;

import app.config.AppConfig;
import app.util.DateUtils;

import java.util.HashMap;

/**
 * 通知管理 提供推送显示接口
 *
 */
public class PushNotifier {

    /**
     * Used only as the name of the worker thread.
     */
    private static String TAG = "c";
    /**
     * Passed to the builder on API 26 and above, where the platform shows nothing unless a channel
     * with this id exists.
     */
    public static String CHANNEL_ID = "cmm_notification";

    /**
     * Started on the first scheduled message and then reused; its handler runs every delayed
     * callback, so those notifications are built off the caller's thread.
     */
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    /**
     * Holds the key of every scheduled message accepted so far; nothing here removes entries, so a
     * later message with the same key is ignored for the life of the process.
     */
    private static HashMap<String, PushMessage> scheduledMessages = new HashMap<>();

    /**
     * An empty payload is ignored, and any exception from parsing or from display is logged here
     * rather than passed to the caller.
     */
    public static void handlePush(String msg) {

        Log.i("PUSH", msg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            // Posted before parsing, so subscribers hear of a new message even when it then fails
            // to parse or is not shown.
            RxBus.getDefault().post(new EventNewMsg());
            PushMessage message = PushMessageParser.parse(msg);
            // The parser returns null when the payload has no action; only a version of exactly
            // "pro" goes on, with the schedule checked.
            if (message != null && message.isProVersion()) {
                showNotification(message, true);
            }
        } catch (Exception e) {
            Log.e("PUSHUTILS", "push utils erro:" + e.getMessage());
        }
    }

    /**
     *
     * @param message       PushMessage
     * @param checkSchedule 是否需要检查时间
     */
    public static void showNotification(PushMessage message, boolean checkSchedule) {
        // Only the first pass queues a message; the delayed callback calls back with checkSchedule
        // false, which lands in the else branch.
        if (message.hasScheduleTime() && checkSchedule) {//通知延时
            String key = message.getUniqueKey();
            if (!scheduledMessages.containsKey(key)) {
                // The key is stored before the age check, so a message dropped as too old still
                // blocks later copies.
                scheduledMessages.put(key, message);// 校验通知是否已经加入队列
                // Whole seconds, truncated toward zero: schedule 10:05:00 with the clock at
                // 10:00:00 gives 300, and schedule 09:58:00 gives -120.
                long delaySeconds = (DateUtils.parseMillisWithPattern("yyyy-MM-dd HH:mm:ss", message.getScheduleTime()) - System.currentTimeMillis()) / 1000;
                // Example: 09:56:00 against 10:00:00 gives -240 and is dropped, while -120 passes
                // and is clamped to 0 below, so it shows at once.
                if (delaySeconds < -180) {// 超过当前时间 3 分钟不显示
                    return;
                }
                if (delaySeconds < 0) {
                    delaySeconds = 0;
                }
                // 延时队列
                if (workerHandler == null) {
                    workerThread = new HandlerThread(TAG);
                    workerThread.start();
                    workerHandler = new Handler(workerThread.getLooper());
                }
                // Converts back to milliseconds, e.g. 300 s becomes 300000 ms.
                workerHandler.postDelayed(() -> {
                    // 回调
                    showNotification(message, false);
                }, delaySeconds * 1000);
            }
        } else {
            // 立即通知
            NotificationManager notifier = (NotificationManager) AppConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                // 适配8.0 Notification渠道
                builder = new NotificationCompat.Builder(AppConfig.getContext(), CHANNEL_ID);
            } else {
                builder = new NotificationCompat.Builder(AppConfig.getContext());
            }
            // Subclasses supply their own click target; the base class falls back to AppConfig's
            // pending intent.
            if (message.getPendingIntent() != null) {
                builder.setContentIntent(message.getPendingIntent());
            }
            // Auto-cancel removes the notification on tap; the shown time is when it is posted,
            // not the push or schedule time.
            builder.setSmallIcon(AppConfig.resolveIcon(R.drawable.ass_cmm))
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(message.getTitle())
                    .setContentText(message.getMessage());
            // Outside driver mode the notification flag gates everything, sound and vibration
            // included; in driver mode that flag is not consulted.
            if (!AppConfig.isDriverMode()) {
                // 是否默认提醒
                if (message.isNotificationEnabled()) {
                    // The fixed id -1 makes each new notification replace the one this class
                    // posted before.
                    notifier.notify(-1, builder.build());
                    if (message.isVibrate()) {
                        // Vibration is skipped for one device model, compared after all spaces are
                        // removed from Build.MODEL.
                        if (!"OPPOT29".equals(Build.MODEL.replaceAll(" +", ""))) {
                            Vibrator vibrator = (Vibrator) AppConfig.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator != null && vibrator.hasVibrator()) {
                                // Pattern: wait 500 ms, vibrate 1000 ms, pause 500 ms, vibrate
                                // 1000 ms; -1 means no repeat.
                                vibrator.vibrate(new long[]{500, 1000, 500, 1000}, -1);
                            }
                        }
                    }

                    // Speech takes precedence over a sound; with TTS on but an empty text, neither
                    // plays.
                    if (message.isTtsEnabled()) {
                        if (!TextUtils.isEmpty(message.getTtsText())) {
                            MessagePopup.getInstance().show(message.getTtsText(), message.getTitleResId());
                        }
                    } else if (!TextUtils.isEmpty(message.getSound())) {
                        // Matched by substring in this order, so a value containing both
                        // warning_sound and common_sound plays the alarm; any other value plays
                        // nothing.
                        if(message.getSound().contains("warning_sound")){
                            ScanFeedbackPlayer.getInstance().play(R.raw.ass_alarm, 2);
                        }else if(message.getSound().contains("common_sound")){
                            ScanFeedbackPlayer.getInstance().play(R.raw.ass_notification, 2);
                        }else if(message.getSound().contains("success_sound")){
                            ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success, 2);
                        }

                    }
                }
            } else {
                // Unlike the other path, an empty TTS text is not filtered out here.
                if (message.isTtsEnabled()) {
                    MessagePopup.getInstance().show(message.getTtsText(), message.getTitleResId());
                } else if (!TextUtils.isEmpty(message.getSound())) {
                    if(message.getSound().contains("warning_sound")){
                        ScanFeedbackPlayer.getInstance().play(R.raw.ass_alarm, 2);
                    }else if(message.getSound().contains("common_sound")){
                        ScanFeedbackPlayer.getInstance().play(R.raw.ass_notification, 2);
                    }else if(message.getSound().contains("success_sound")){
                        ScanFeedbackPlayer.getInstance().play(R.raw.ass_pay_success, 2);
                    }

                }
                if (message.isVibrate()) {
                    if (!"OPPOT29".equals(Build.MODEL.replaceAll(" +", ""))) {
                        Vibrator vibrator = (Vibrator) AppConfig.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null && vibrator.hasVibrator()) {
                            vibrator.vibrate(new long[]{500, 1000, 500, 1000}, -1);
                        }
                    }
                }

                // A switch on a String throws on null; messages from PushMessageParser always have
                // a non-empty action. Both batch actions refresh the current job and notify, while
                // a batch cancel only refreshes it.
                switch (message.getActionType()) {
                    case PushMessage.ACTION_BATCH:
                    case PushMessage.ACTION_BATCH_NEW:
                        // 更新
                        RxBus.getDefault().post(new DriverCurrentJobEvent());
                        notifier.notify(-1, builder.build());// 一点即取消的通知
                        break;
                    case PushMessage.ACTION_BATCH_CANCEL:
                        RxBus.getDefault().post(new DriverCurrentJobEvent());
                        break;
                    default:
                        // Every other action, text and alert included, just posts the
                        // notification.
                        notifier.notify(-1, builder.build());// 一点即取消的通知
                        break;
                }
            }
        }
    }
}
