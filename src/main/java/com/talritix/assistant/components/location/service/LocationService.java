/*
 * Runs a foreground service that drives Baidu location updates from a background handler thread,
 * buffers valid fixes and uploads them in batches through the presenter, and, when a fence is
 * enabled, sends each fix over MQTT or stores it for a later batch send. Callers start and stop
 * tracking through setOperation, whose intent reaches onStartCommand, which posts MSG_START or
 * MSG_STOP to the handler; MSG_START reposts itself every 10 s while the user is logged in. Each
 * location callback runs applyScanSpan, which derives the scan period from a stored state value,
 * and then processLocation, which uses the callback counter to decide whether to buffer the fix
 * and whether to send a fence message. Upload results come back through onUploadSuccess and
 * onUploadFailure, which depend on the shared sent and pending lists. A persisted counter becomes
 * the "order" field of every MQTT payload.
 */
package com.talritix.assistant.components.location.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.geo.MapUtils;
import com.talritix.assistant.components.location.model.entity.G7LocationMsgData;
import com.talritix.assistant.components.location.model.entity.LocationInfo;
import com.talritix.assistant.track.upload.contract.PoiUploadContract;
import com.talritix.assistant.track.upload.manager.MqttManager;
import com.talritix.assistant.track.upload.presenter.PoiUploadPresenterImpl;
import com.talritix.assistant.model.entity.user.UserInfo;
import com.talritix.assistant.receiver.AutoResumeReceiver;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.UserSessionStore;

import app.config.AppConfig;
import app.util.log.Logger;
import app.util.PreferenceStore;

import com.activeandroid.query.Select;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the presenter's view callbacks, so the presenter reports point-upload and MQTT-send
 * results back to this service.
 */
public class LocationService extends Service implements PoiUploadContract.PoiUploadView {

    /**
     * Retained only in source, so javac drops this annotation type from the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceOnly {
    }

    /**
     * Values of Message.what that the handler's switch dispatches; any other value is ignored.
     */
    public static final int MSG_STOP = 0;          // 结束定位
    public static final int MSG_START = 1;         // 开始定位
    public static final int MSG_UPLOAD = 2;        // 上传未上传的坐标点
    public static final int MSG_FENCE_CHECK = 3;   // 发送围栏信息
    public static final int MSG_MQTT_CHECK = 4;    // 检查MQTT连接
    public static final int MSG_TICK = 5;          // 刷新定位间隔

    public static final String CHANNEL_ID = "com.talritix.assistant.components.location.service";
    public static final String CHANNEL_NAME = "com.talritix.assistant";
    private static final int BUSY_INTERVAL = 10;                   // 忙时间隔10s
    public static final int DEFAULT_STATE = 60;                    // 默认间隔60s
    public static final int BUSY_STATE = 20;                       // 忙时状态值
    public static int busyIntervalSeconds = 120;
    /**
     * Debug builds lower this to 120 in onCreate. It is the fallback for the stored
     * upload-interval preference in processLocation.
     */
    public static int uploadIntervalSeconds = 600;                 // 默认上传间隔600s
    /**
     * Static, so it is shared across service instances and read by setOperation before any intent
     * is sent: 1 after a start request, 0 after a stop request or stopLocation.
     */
    public static int operation = 0;
    /**
     * Initialized once, when the class loads, from the value uploadIntervalSeconds has then (600),
     * so the debug change in onCreate does not reach it.
     */
    private static final int easyInterval = uploadIntervalSeconds;

    private String logTag = LocationService.class.getSimpleName();
    private LocationClient locationClient;
    private LocationClientOption clientOption;
    /**
     * timeState through saveEvery are derived together by applyScanSpan; spanMillis is the client
     * scan period, and mqttEvery and saveEvery count callbacks between actions.
     */
    private int timeState = 0;
    private int targetInterval = 0;
    private int spanMillis = 0;
    /**
     * Counts location callbacks since the last start; processLocation takes it modulo saveEvery
     * and mqttEvery.
     */
    private int counter = 0;
    private int mqttEvery = 1;
    private int saveEvery = 1;
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * In-memory buffer of fixes waiting for the next timed upload; cleared after a successful
     * buffer upload, after any failure, and on stop.
     */
    private final List<LocationInfo> pending = new ArrayList<>();
    private List<LocationInfo> sent = pending;     // the points of the last upload: the buffer or the stored rows
    /**
     * Counts saves since the last upload; multiplied by the state interval, it tells
     * processLocation when enough time has passed to upload.
     */
    private int uploadCounter = 1;
    private PoiUploadPresenterImpl presenter;
    private PowerManager.WakeLock wakeLock;

    private final int startDelayMs = 5000;
    private final int scanSpanMs = 5000;
    private final int maxScanSpanMs = 10000;
    private final int gpsMsgCode = 5010;
    private String cmd = "gps";
    private final int mode = 2;
    /**
     * Filled lazily from the user's telephone in buildPayload and reused afterwards.
     */
    private String deviceNo = "";
    /**
     * Copy of the persisted counter taken when each payload is built.
     */
    private int orderNo = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so there is no binder to return.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These static fields change for the whole process, not just this instance.
        if (AppConfig.isDebug()) {
            busyIntervalSeconds = 40;
            uploadIntervalSeconds = 120;
        }

        // presenter
        presenter = new PoiUploadPresenterImpl(this);

        // 定位
        handlerThread = new HandlerThread(LocationService.class.getSimpleName());
        // All periodic work runs on this thread's looper, off the main thread, so the loops below
        // do not block the UI.
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Stops itself when the session is gone; otherwise it keeps rescheduling every
                    // maxScanSpanMs (10 s), and startLocation only starts the client if it is not
                    // already running.
                    case MSG_START:
                        if (UserSessionStore.isLoggedIn()) {
                            startLocation();
                            sendEmptyMessageDelayed(MSG_START, maxScanSpanMs);
                        } else {
                            removeMessages(MSG_START);
                            sendEmptyMessage(MSG_STOP);
                        }
                        break;
                    case MSG_STOP:
                        stopLocation();
                        break;
                    case MSG_UPLOAD:
                        if (UserSessionStore.isLoggedIn()) {
                            uploadPois();
                            // Reschedules the database re-upload after 36,000,000 ms (10 hours).
                            sendEmptyMessageDelayed(MSG_UPLOAD, 10 * 60 * 60 * 1000L);
                        }
                        break;
                    case MSG_MQTT_CHECK:
                        // Retries every 10 s until connect returns true, then the loop ends.
                        if (!MqttManager.getInstance().connect()) {
                            sendEmptyMessageDelayed(MSG_MQTT_CHECK, 10000);
                        }
                        break;
                    case MSG_FENCE_CHECK:
                        loadAndUploadFenceMsgs();
                        // 5 × 60 × 60 × 1000 = 18,000,000 ms, so stored fence messages are retried
                        // every 5 hours; this still fits in an int.
                        sendEmptyMessageDelayed(MSG_FENCE_CHECK, 5 * 60 * 60 * 1000);
                        break;
                    case MSG_TICK:
                        applyScanSpan();
                        // Re-reads the stored state every 5 s, so a change in busy or easy state
                        // reaches the client's scan span without waiting for a callback.
                        handler.sendEmptyMessageDelayed(MSG_TICK, 5 * 1000);
                        break;
                }
            }
        };


        initLocationClient();

        // Runs before any upload so that rows older than a week are removed first.
        cleanOldLocations();
        // 启动定时上传坐标点
        handler.sendEmptyMessage(MSG_UPLOAD);
        // First upload runs at once; the span refresh loop starts 5 s later.
        handler.sendEmptyMessageDelayed(MSG_TICK, 5 * 1000);

        // The MQTT and fence loops start only when both conditions hold at creation time; later
        // changes to the fence setting do not start them.
        if (UserSessionStore.hasGroup() && AppSession.getInstance().getFenceInfo().isUseFence) {
            handler.sendEmptyMessageDelayed(MSG_MQTT_CHECK, 10 * 1000);
            handler.sendEmptyMessageDelayed(MSG_FENCE_CHECK, 5 * 1000);
        }

        createNotificationChannel();
        // The notification id is the current time in milliseconds truncated to an int.
        int mid = (int) System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon((AppConfig.getAppIconRes(R.drawable.ass_cmm)));
        // Below Android N, the app name is set explicitly as the notification title.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            builder.setContentTitle(getResources().getString(R.string.app_name));
        }
        // Promotes the service to the foreground with this notification.
        startForeground(mid, builder.build());
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "定位服务销毁");

        stopForeground(true);
        try {
            handler.removeMessages(MSG_START);
            // Stopping goes through the handler so that stopLocation runs on the handler thread,
            // like every other client call.
            handler.sendEmptyMessage(MSG_STOP);
            MqttManager.getInstance().disconnect();
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handler.getLooper().quit();
            } else {
                // quitSafely still delivers messages that are already due, so the MSG_STOP posted
                // above is handled before the looper ends; on older APIs, quit is used instead.
                handlerThread.quitSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debugTagged(logTag, "定位服务开启");

        // 1.开始/停止位置服务
        if (intent != null && intent.hasExtra("bundle_key")) {
            Bundle bundle = intent.getBundleExtra("bundle_key");
            int op = bundle.getInt("op");
            // Acts only on a real change: a start request while stopped, or a stop request while
            // started; repeated requests just record op again.
            if (op == 1 && operation == 0) {
                applyScanSpan();
                handler.removeMessages(MSG_START);
                handler.sendEmptyMessage(MSG_START);
            } else if (op == 0 && operation == 1) {
                handler.removeMessages(MSG_START);
                handler.sendEmptyMessage(MSG_STOP);
            }
            // Recorded even when nothing was posted, which keeps setOperation's change check in
            // step with the last request.
            operation = op;
        } else if (intent != null && intent.hasExtra("mqttbundle")) {
            Bundle bundle = intent.getBundleExtra("mqttbundle");
            double lat = bundle.getDouble("lat", 0.0d);
            double lnt = bundle.getDouble("lnt", 0.0d);

            // Wraps the coordinates from the intent in a GPS-type fix with zero direction and
            // speed, so they take the same fence path as a real callback.
            BDLocation bdLocation = new BDLocation();
            bdLocation.setLatitude(lat);
            bdLocation.setLongitude(lnt);
            bdLocation.setLocType(BDLocation.TypeGpsLocation);
            bdLocation.setDirection(0);
            bdLocation.setSpeed(0);

            if (AppSession.getInstance().getFenceInfo() != null && AppSession.getInstance().getFenceInfo().isUseFence) {
                G7LocationMsgData infoData = new G7LocationMsgData(bdLocation);
                saveOrSendFenceMsg(infoData);
            } else {
                MqttManager.getInstance().disconnect();
            }
        }
        // If the system kills and restarts the service, it redelivers the last intent, so a
        // pending start or stop is replayed.
        return START_REDELIVER_INTENT;
    }

    private void initLocationClient() {
        clientOption = new LocationClientOption();

        clientOption.setProdName("CMM");
        clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Requests coordinates in the bd09ll coordinate system, with GPS on and address lookup
        // included.
        clientOption.setCoorType("bd09ll");
        clientOption.setOpenGps(true);
        clientOption.setIsNeedAddress(true);

        //创建LocationClient实例
        locationClient = new LocationClient(getApplicationContext(), clientOption);

        // Runs for every fix from the client: it counts the callback, stops tracking if the user
        // has logged out, and otherwise refreshes the span before processing.
        BDLocationListener bdLocationListener = location -> {
            Logger.debugTagged(logTag, "定位回调");
            counter++;
            // Wraps back to 0 at Integer.MAX_VALUE so the modulo checks in processLocation never
            // see a negative count.
            if (counter == Integer.MAX_VALUE) {
                counter = 0;
            }
            if (!UserSessionStore.isLoggedIn()) {
                handler.removeMessages(MSG_START);
                handler.sendEmptyMessage(MSG_STOP);
                return;
            }
            applyScanSpan();
            processLocation(location);
        };

        //注册监听接口
        locationClient.registerLocationListener(bdLocationListener);
    }

    /**
     * Reads the state value (default DEFAULT_STATE, 60) and derives the scan span and the two
     * callback ratios. Example: state 60 is easy, so the target is easyInterval 600, gcd(60, 600)
     * = 60, the span is 60,000 ms, saveEvery is 1 and mqttEvery is 10. State 20 is busy, so the
     * target is 10, gcd = 10, the span is 10,000 ms, saveEvery is 2 and mqttEvery is 1.
     */
    private void applyScanSpan() {
        int state = PreferenceStore.getInt(
                "152e071200d0435c",
                "4d07ae236e33c139",
                DEFAULT_STATE
        );

        // Recomputes only when the state changed or no span has been set yet; otherwise the
        // earlier ratios are kept.
        if (timeState != state || spanMillis <= 0) {
            timeState = state;
            if (timeState == BUSY_STATE) {
                targetInterval = BUSY_INTERVAL;
                Log.d("MQTT", "mqtt state:curr time is busy");
            } else {
                targetInterval = easyInterval;
                Log.d("MQTT", "mqtt state:curr time is easy");
            }

            // Without a positive state and target, the gcd split is skipped and the state itself
            // becomes the span, with every callback both saved and sent.
            if (targetInterval > 0 && timeState > 0) {
                int calculateGCD = gcd(timeState, targetInterval);
                spanMillis = calculateGCD * 1000;
                mqttEvery = targetInterval / calculateGCD;
                saveEvery = timeState / calculateGCD;
            } else {
                spanMillis = timeState * 1000;
                saveEvery = 1;
                mqttEvery = 1;
            }
        }

        // Pushes the option to the client only when the span actually differs, so the 5 s tick
        // does not reapply an unchanged span.
        if (clientOption != null && clientOption.getScanSpan() != spanMillis) {
            clientOption.setScanSpan(spanMillis);
            locationClient.setLocOption(clientOption);
        }
    }

    /**
     * Euclid's algorithm. The swap keeps x as the smaller value. Example: gcd(20, 10) swaps to
     * (10, 20), calls gcd(10, 0), which swaps to (0, 10) and returns 10.
     */
    private static int gcd(int x, int y) {
        if (x >= y) {
            int tmp = x;
            x = y;
            y = tmp;
        }

        if (x == 0) {
            return y;
        }

        return gcd(x, y % x);
    }

    private synchronized void processLocation(BDLocation location) {
        Logger.debugTagged(logTag, "-------------定位成功-------------------");
        Logger.debugTagged(logTag, "-------------" + location.getLocType() + "-------------------");
        if (location == null) {
            Logger.debugTagged(logTag, "location null");
            return;
        }

        Logger.debugTagged(logTag, "locate with loc type : " + location.getLocType() + "@" + System.currentTimeMillis() / 1000);

        if (!MapUtils.isValidCode(location.getLocType())) {
            Logger.debugTagged("location", "locate failed with lat : " + location.getLatitude() + " lng :" + location.getLongitude());
            return;
        }

        // Buffers only every saveEvery-th callback, so with a span that is the gcd, a point is
        // kept once per state interval.
        if (counter % saveEvery == 0) {
            try {
                LocationInfo info = new LocationInfo(location);

                addPending(info);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // 按时上传坐标
            if (uploadCounter * PreferenceStore.getInt(
                    "152e071200d0435c",
                    "4d07ae236e33c139",
                    DEFAULT_STATE
            ) >= PreferenceStore.getInt(
                    "152e071200d0435c",
                    "ass_location_upload_interval_time",
                    uploadIntervalSeconds
            )) {
                // Uploads once uploadCounter times the state interval reaches the stored upload
                // interval. Example: state 60 and interval 600 trigger on the 10th save, which
                // covers 600 s, and the count then restarts at 1.
                uploadPending();
                uploadCounter = 1;
            } else {
                uploadCounter++;
            }
        }
        // Sends a fence message every mqttEvery-th callback; with fencing off, it disconnects MQTT
        // instead.
        if (counter % mqttEvery == 0) {
            if (AppSession.getInstance().getFenceInfo() != null && AppSession.getInstance().getFenceInfo().isUseFence) {
                G7LocationMsgData infoData = new G7LocationMsgData(location);
                saveOrSendFenceMsg(infoData);
            } else {
                MqttManager.getInstance().disconnect();
            }
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(LocationService.CHANNEL_ID, LocationService.CHANNEL_NAME, importance);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creates the channel only when it does not exist yet.
            if (notificationManager.getNotificationChannel(LocationService.CHANNEL_ID) == null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Loads all stored fence messages for the current page name on the io scheduler and, if any
     * exist, sends them as one batch on the main thread.
     */
    private void loadAndUploadFenceMsgs() {
        if (AppSession.getInstance().getFenceInfo() != null) {
            if (AppSession.getInstance().getFenceInfo().isUseFence) {
                Observable
                        .create((Observable.OnSubscribe<List<G7LocationMsgData>>) emitter -> {
                            emitter.onNext(new Select().from(G7LocationMsgData.class)
                                    .and("did = ? ", UserSessionStore.getPageName())
                                    .execute());
                            emitter.onCompleted();
                        })
                        .filter(g7LocationMsgData -> g7LocationMsgData != null && !g7LocationMsgData.isEmpty())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<G7LocationMsgData>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.errorTagged(logTag, e.getMessage());
                                AppConfig.recordError(logTag, Log.getStackTraceString(e));
                            }

                            @Override
                            public void onNext(List<G7LocationMsgData> g7InfoData) {
                                if (g7InfoData != null && g7InfoData.size() > 0) {
                                    uploadFenceMsgs(g7InfoData);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Builds one "batch-gps" payload whose body holds every stored message under "locs". A send
     * that succeeds deletes the stored rows and lowers the counter; a send that fails keeps them
     * and raises it.
     */
    private void uploadFenceMsgs(List<G7LocationMsgData> data) {
        if (AppSession.getInstance().getFenceInfo() != null && AppSession.getInstance().getFenceInfo().isUseFence) {
            JSONObject json = buildPayload(true);
            if (json != null) {
                try {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < data.size(); i++) {
                        array.put(data.get(i).toJsonData());
                    }
                    JSONObject locs = new JSONObject();
                    locs.put("locs", array);
                    json.put("body", locs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null payload (no telephone known) counts as a failed send.
            if (json == null || !presenter.sendPoiOverMqtt("g7up/gpsmsg/5010", json.toString())) {
                incrementCounter();
            } else {
                deleteFenceMsgs();
                decrementCounter();
            }
        } else {
            MqttManager.getInstance().disconnect();
        }
    }

    /**
     * Deletes every stored fence message for the current page name on the io scheduler; called
     * only after a batch send succeeded.
     */
    private void deleteFenceMsgs() {
        Observable
                .create((Observable.OnSubscribe<Object>) emitter -> {
                    new com.activeandroid.query.Delete().from(G7LocationMsgData.class)
                            .where("did = ? ", UserSessionStore.getPageName())
                            .execute();
                    emitter.onCompleted();
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.errorTagged(logTag, e.getMessage());
                    }

                    @Override
                    public void onNext(Object cmmLocationData) {

                    }
                });
    }

    /**
     * Removes location rows whose createTime, in epoch seconds, is older than 7 × 24 × 3600 =
     * 604,800 s (one week), whether or not they were uploaded.
     */
    private void cleanOldLocations() {
        Observable
                .create((Observable.OnSubscribe<Object>) emitter -> {
                    new com.activeandroid.query.Delete().from(LocationInfo.class)
                            .where("createTime < ?", System.currentTimeMillis() / 1000 - 7 * 24 * 3600)
                            .execute();
                    emitter.onCompleted();
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        Logger.debugTagged(logTag, "清除一周坐标点成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.errorTagged(logTag, e.getMessage());
                    }

                    @Override
                    public void onNext(Object cmmLocationData) {

                    }
                });
    }

    /**
     * Tries to send one fix as a "gps" payload at once. If there is no manager, no payload, or the
     * send fails, the message is saved for the 5-hourly batch and the counter is lowered; on
     * success, it is raised.
     */
    private void saveOrSendFenceMsg(G7LocationMsgData infoData) {
        if (AppSession.getInstance().getFenceInfo() != null && AppSession.getInstance().getFenceInfo().isUseFence) {
            JSONObject json = buildPayload(false);
            if (json != null) {
                try {
                    json.put("body", infoData.toJsonData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (MqttManager.getInstance() == null || json == null || !presenter.sendPoiOverMqtt("g7up/gpsmsg/5010", json.toString())) {
                infoData.save();
                decrementCounter();
            } else {
                incrementCounter();
            }
        } else {
            MqttManager.getInstance().disconnect();
        }
    }

    /**
     * Sets the shared cmd field by mode and returns the common header (code, cmd, mode, deviceno,
     * order). Returns null while no telephone is known, which callers treat as a failed send.
     */
    private JSONObject buildPayload(boolean isLists) {
        if (isLists) {
            cmd = "batch-gps";
        } else {
            cmd = "gps";
        }
        JSONObject json = new JSONObject();
        try {
            // Resolves deviceNo only once; after a telephone has been found, it is not looked up
            // again.
            if (TextUtils.isEmpty(deviceNo)) {
                UserInfo userInfo = AppSession.getInstance().getUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.telephone)) {
                    deviceNo = userInfo.telephone;
                } else {
                    deviceNo = "";
                    return null;
                }
            }
            // The order field is whatever the persisted counter holds at this moment, as raised or
            // lowered by earlier sends.
            orderNo = readCounter();
            json.put("code", gpsMsgCode);
            json.put("cmd", cmd);
            json.put("mode", mode);
            json.put("deviceno", deviceNo);
            json.put("order", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    private void addPending(LocationInfo info) {
        pending.add(info);
    }

    /**
     * Serializes a copy of each buffered point and hands the array to the presenter. If the user
     * is not logged in, nothing is sent and the buffer is kept for the next attempt.
     */
    private void uploadPending() {
        JSONArray targets = new JSONArray();
        // A copy of each point is made for the JSON. If any point fails to serialize, nothing is
        // uploaded and the buffer is saved as not uploaded and then emptied.
        for (LocationInfo p : pending) {
            if (p != null) {
                LocationInfo tmp = new LocationInfo(p);
                JSONObject tmpJson = tmp.toJson();
                if (tmpJson != null) {
                    targets.put(tmpJson);
                } else {
                    onUploadFailure("serialize failed");
                    return;
                }

            }
        }
        if (UserSessionStore.isLoggedIn()) {
            Logger.debugTagged(logTag, "上传坐标" + targets.toString());
            // Marks the buffer as the source of this upload, so onUploadSuccess knows to empty it.
            sent = pending;
            presenter.uploadPoi(targets);
        }
    }

    /**
     * Re-uploads stored rows with uploadFlag 0 for the current page name. The query runs on io,
     * and serialization and the presenter call run on the main thread; empty results are filtered
     * out.
     */
    private void uploadPois() {
        Observable
                .create((Observable.OnSubscribe<List<LocationInfo>>) emitter -> {
                    emitter.onNext(new Select().from(LocationInfo.class)
                            .where("uploadFlag = ? ", 0)
                            .and("did = ? ", UserSessionStore.getPageName())
                            .execute());
                    emitter.onCompleted();
                })
                .filter(locationInfos -> locationInfos != null && !locationInfos.isEmpty())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LocationInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.errorTagged(logTag, e.getMessage());
                        AppConfig.recordError(logTag, Log.getStackTraceString(e));
                    }

                    @Override
                    public void onNext(List<LocationInfo> locationInfos) {
                        JSONArray targets = new JSONArray();
                        for (LocationInfo info : locationInfos) {
                            if (info != null) {
                                JSONObject json = info.toJson();
                                if (json != null) {
                                    targets.put(json);
                                }
                            }
                        }
                        // Points success handling at these rows instead of the buffer, so a
                        // success marks them uploaded but leaves the buffer alone.
                        sent = locationInfos;
                        presenter.uploadPoi(targets);
                    }
                });
    }

    @Override
    public void onUploadSuccess(String msg) {
        Log.d(logTag, "onSuccessDriverUploadPoi: " + msg);

        // Success saves the points that upload sent (the buffer, or the stored rows uploadPois
        // sent) as uploaded, and empties the buffer only when it was the buffer that was sent.
        // Failure saves every buffered point and empties the buffer; it keeps uploadFlag 0, so
        // uploadPois picks those points up later.
        for (LocationInfo l : sent) {
            l.uploadFlag = 1;
            l.save();
        }

        if (sent == pending) {
            clearPending();
        }
    }

    @Override
    public void onUploadFailure(String message) {
        Log.d(logTag, "onErrorDriverUploadPoi: " + message);

        // Saves each buffered point with uploadFlag 0, even those the upload never included, then
        // empties the buffer.
        for (LocationInfo l : pending) {
            l.uploadFlag = 0;
            l.save();
        }

        clearPending();
    }

    @Override
    public void onMqttSuccess(org.eclipse.paho.client.mqttv3.IMqttToken iToken) {
        Log.d("MQTT", "send mqtt msg success");
    }

    @Override
    public void onMqttFailure(org.eclipse.paho.client.mqttv3.IMqttToken iToken, Throwable exception) {
        Log.e("MQTT", "send mqtt msg error");
        exception.printStackTrace();
    }

    /**
     * Locks on the list itself, the same object that processLocation's synchronized method does
     * not lock, so only callers of this method are serialized on it.
     */
    private void clearPending() {
        synchronized (pending) {
            pending.clear();
        }
    }

    /**
     * Sends a start (1) or stop (0) intent only when the request differs from the current static
     * operation and the service is enabled in config. Any exception from startService is ignored,
     * so the request is dropped if the system refuses the start.
     */
    public static void setOperation(Context context, int operate) {
        if (operate != operation && AppConfig.isLocationServiceEnabled()) {
            Intent intent = new Intent(context, LocationService.class);
            Bundle bundle = new Bundle();
            bundle.putInt("op", operate);
            intent.putExtra("bundle_key", bundle);
            try {
                context.startService(intent);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Always sends the coordinates to the service; onStartCommand routes them to the fence send
     * path.
     */
    public static void sendMqttLocation(Context context, double lat, double lnt) {
        Intent intent = new Intent(context, LocationService.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", lat);
        bundle.putDouble("lnt", lnt);
        intent.putExtra("mqttbundle", bundle);
        try {
            context.startService(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Raises the persisted order counter, wrapping from 65535 to 0, so it stays in the range
     * 0–65535.
     */
    private int incrementCounter() {
        int counter = readCounter();
        counter++;
        if (counter > 65535) {
            counter = 0;
        }
        PreferenceStore.putInt("152e071200d0435c", "b3555be8e71ed2a7", counter);
        return counter;
    }

    /**
     * Lowers the persisted order counter, clamping at 0 instead of going negative.
     */
    private int decrementCounter() {
        int counter = readCounter();
        counter--;
        if (counter < 0) {
            counter = 0;
        }
        PreferenceStore.putInt("152e071200d0435c", "b3555be8e71ed2a7", counter);
        return counter;
    }

    /**
     * The counter defaults to 0 when it has never been stored.
     */
    private int readCounter() {
        return PreferenceStore.getInt("152e071200d0435c", "b3555be8e71ed2a7", 0);
    }

    /**
     * Creates and acquires a partial wake lock only when none is held, so repeated starts do not
     * stack locks. The lock times out by itself after 10 minutes.
     */
    public final void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) AppConfig.getContext().getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, logTag);
            if (wakeLock != null) {
                wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            }
        }
    }

    /**
     * Clearing the field lets the next acquireWakeLock create a new lock; release errors are
     * logged and swallowed.
     */
    public final void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the resume broadcast to fire now and then every 60,000 ms (1 minute), waking the
     * device. FLAG_CANCEL_CURRENT and the cancel call replace any earlier alarm for the same
     * intent.
     */
    private void startAutoAlarm() {
        Logger.debugTagged(logTag, "startAutoAlarm");
        Intent intent = new Intent(this, AutoResumeReceiver.class);
        intent.setAction("com.talritix.assistant.AUTO_RESUME");
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) AppConfig.getContext().getSystemService(ALARM_SERVICE);
        am.cancel(pi);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1 * 60 * 1000, pi);
    }

    /**
     * Applies the current span before the client starts, so the first scan already uses it.
     */
    private void startLocation() {
        applyScanSpan();
        if (!locationClient.isStarted()) {
            locationClient.start();
            acquireWakeLock();
            // The callback count restarts at 0 with each new start, so the save and send ratios
            // begin from a fresh cycle.
            counter = 0;
            startAutoAlarm();
        }
    }

    /**
     * Resets operation so that a later setOperation(1) passes the change check, empties the buffer
     * without saving it here, and stops the service itself.
     */
    private void stopLocation() {
        operation = 0;
        locationClient.stop();
        clearPending();
        releaseWakeLock();
        stopSelf();
    }
}
