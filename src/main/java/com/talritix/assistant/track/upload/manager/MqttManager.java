/*
 * Owns one Paho MQTT Android client that connects to a broker taken from the session's fence
 * settings, subscribes to GPS_TOPIC and publishes outgoing messages. getInstance creates the
 * manager and calls connect once, and connect builds the client only when a server URI exists.
 * Connection failures, disconnects reported with a cause, and publishes while offline all start a
 * single fixed-rate reconnect task; connectCallback cancels it on success and then resubscribes.
 * The reconnectExecutor field marks a pending reconnect and is guarded by the synchronized
 * schedule and cancel methods.
 */
package com.talritix.assistant.track.upload.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talritix.assistant.util.AppSession;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import org.eclipse.paho.android.service.MqttAndroidClient;

/**
 * MQTT 管理类
 */
public class MqttManager {
    private static MqttManager instance;

public static final String GPS_TOPIC = "g7up/gpsmsg/5010";

    /**
     * Stays null until connect builds it and goes back to null in disconnect. While it is null,
     * publish returns false.
     */
    private MqttAndroidClient client;
    private Context context;
    private ScheduledExecutorService reconnectExecutor;
    private MqttConnectOptions connectOptions;
    private String clientId = "";
    private String username = "mqtt_user";
    private String password = "<MQTT_PASSWORD>";

    private final IMqttActionListener connectCallback = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken token) {
            Log.d("TAG", "mqtt 连接成功了");
            // 取消重连
            cancelReconnect();
            // 订阅
            subscribeTopics();
        }

        @Override
        public void onFailure(IMqttToken token, Throwable throwable) {
            Log.d("TAG", "mqtt 连接失败了-" + throwable);
            // 连接失败，重连
            scheduleReconnect();
        }
    };

    private final MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable throwable) {
            Log.d("TAG", "mqtt 连接被断开了-" + throwable);
            // A null cause does not trigger a reconnect; only a loss reported with a Throwable
            // schedules one.
            if (throwable != null) {
                // 异常断开，重连
                scheduleReconnect();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
            // Payload bytes are decoded with the platform default charset and are only logged.
            String payload = new String(mqttMessage.getPayload());
            Log.d("TAG", "messageArrived-" + mqttMessage.getId() + "-" + payload);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken deliveryToken) {
            try {
                Log.d("TAG", "deliveryComplete-" + deliveryToken.getMessage().toString());
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    };

    private MqttManager() {
        if (instance != null) {
            return;
        } else {
            instance = this;
        }

        context = AppConfig.getContext();
        clientId = AppConfig.getClientId();
    }

    /**
     * Not synchronized. Once the instance exists, later calls skip connect, so a first connect
     * that returned false for lack of a server URI is retried only if connect is called directly.
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
            instance.connect();
        }
        return instance;
    }

    private String buildServerUri() {
        String uri = "";
        if (AppSession.getInstance().getFenceInfo() != null && AppSession.getInstance().getFenceInfo().g7Env != null
                && AppSession.getInstance().getFenceInfo().isUseFence) {
            uri = "tcp://" + AppSession.getInstance().getFenceInfo().g7Env.envIP + ":" + AppSession.getInstance().getFenceInfo().g7Env.envPort;
        }
        return uri;
    }

    /**
     * 开启一个定时任务不断尝试连接 mqtt来实现重连
     */
    private synchronized void scheduleReconnect() {
        if (reconnectExecutor != null) {
            return; // already scheduled
        }
        // With a network, the first attempt runs at once and repeats every 5 s. Without one, it
        // waits 5 s and then retries every 30 s. The timing is fixed when the task is scheduled
        // and is not rechecked on later ticks.
        int delayInMilliseconds = 0;
        int periodInMilliseconds = 5000;

        reconnectExecutor = Executors.newScheduledThreadPool(1);
        boolean isNetworkAvailable = NetworkChecker.getInstance().isNetworkAvailable();
        if (!isNetworkAvailable) {
            delayInMilliseconds = 5000;
            periodInMilliseconds = 30000;
        }
        reconnectExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                connectMqtt();
            }
        }, delayInMilliseconds, periodInMilliseconds, TimeUnit.MILLISECONDS);
    }

    /**
     * 先取消订阅，再订阅主题
     */
    private void subscribeTopics() {
        try {
            // Both calls are asynchronous: the unsubscribe is issued first, then the subscription
            // at QoS 0. A failure of either is only logged and not retried.
            String[] topic = {GPS_TOPIC};
            int[] qos = {0};

            client.unsubscribe(topic, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken mqttToken) {
                    Log.d("TAG", "取消订阅成功");
                }

                @Override
                public void onFailure(IMqttToken mqttToken, Throwable throwable) {
                    Log.d("TAG", "取消订阅失败-" + throwable);
                }
            });

            client.subscribe(topic, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken mqttToken) {
                    Log.d("TAG", "订阅成功");
                }

                @Override
                public void onFailure(IMqttToken mqttToken, Throwable throwable) {
                    Log.d("TAG", "订阅失败-" + throwable);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消重连
     */
    private synchronized void cancelReconnect() {
        if (reconnectExecutor != null) {
            // shutdownNow interrupts an attempt that is running, and nulling the field lets the
            // next scheduleReconnect create a new task.
            reconnectExecutor.shutdownNow();
            reconnectExecutor = null;
        }
    }

    /**
     * 未连接时发起连接
     */
    private synchronized void connectMqtt() {
        // Skipped when already connected, so repeated timer ticks do not open extra connections.
        // The result arrives asynchronously in connectCallback.
        if (!client.isConnected()) {
            try {
                client.connect(connectOptions, null, connectCallback);
                Log.d("TAG", "正在连接-" + client.getServerURI());
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接 MQTT服务器
     * 服务器地址为空时返回 false
     */
    public boolean connect() {
        // An existing client counts as success even if it is not yet connected.
        if (client != null) {
            return true;
        }
        if (TextUtils.isEmpty(buildServerUri())) {
            return false;
        }
        // client is null at this point, so this call only cancels a pending reconnect task.
        disconnect();

        client = new MqttAndroidClient(context, buildServerUri(), clientId);
        client.setCallback(mqttCallback);

        // 连接参数
        connectOptions = new MqttConnectOptions();
        // Sets a 10 s connection timeout, a 20 s keep-alive and a clean session, so the broker
        // does not keep subscriptions between connections and subscribeTopics renews them.
        connectOptions.setConnectionTimeout(10);
        connectOptions.setKeepAliveInterval(20);
        connectOptions.setCleanSession(true);

        try {
            connectOptions.setUserName(username);
            connectOptions.setPassword(password.toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 连接
        connectMqtt();

        return true;
    }

    /**
     * 断开连接，应该在不使用的时候注销掉
     */
    public void disconnect() {
        // The reconnect task is stopped first so it cannot reconnect the client that is being torn
        // down.
        cancelReconnect();
        if (client != null) {
            try {
                client.disconnect();
                client.unregisterResources();
                client = null;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 异步发布消息
     *
     * @param topicToPublish 主题
     * @param msgToPublish   消息
     */
    public boolean publish(String topicToPublish, String msgToPublish, IMqttActionListener listener) {
        // Returns false when there is no client, or when the client is disconnected, after
        // scheduling a reconnect. Otherwise it returns true, and the actual delivery outcome
        // reaches the listener.
        try {
            if (client == null) {
                return false;
            }
            if (client.isConnected()) {
                Log.d("MQTT", "send mqtt msg:" + msgToPublish);
                MqttMessage mqttMessage = new MqttMessage();
                mqttMessage.setPayload(msgToPublish.getBytes());
                client.publish(topicToPublish, mqttMessage, null, listener);
            } else {
                Log.d("MQTT", "send mqtt,but is not connected");
                scheduleReconnect();
                return false;
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        return true;
    }

}
