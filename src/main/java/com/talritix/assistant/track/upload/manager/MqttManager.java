package com.talritix.assistant.track.upload.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talritix.assistant.util.AppSession;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;

import m.b.a.a.a.c;
import m.b.a.a.a.f_2;
import m.b.a.a.a.h_2;
import m.b.a.a.a.j_2;
import m.b.a.a.a.n_2;
import m.b.a.a.a.p;
import m.b.a.a.a.q;

import org.eclipse.paho.android.service.e_2;

/**
 * MQTT 管理类
 */
public class MqttManager {
    private static MqttManager instance;

public static final String GPS_TOPIC = "g7up/gpsmsg/5010";

    private e_2 client;
    private Context context;
    private ScheduledExecutorService reconnectExecutor;
    private n_2 connectOptions;
    private String clientId = "";
    private String username = "mqtt_user";
    private String password = "<MQTT_PASSWORD>";

    private final c connectCallback = new c() {
        @Override
        public void a(h_2 token) {
            Log.d("TAG", "mqtt 连接成功了");
            // 取消重连
            cancelReconnect();
            // 订阅
            subscribeTopics();
        }

        @Override
        public void a(h_2 token, Throwable throwable) {
            Log.d("TAG", "mqtt 连接失败了-" + throwable);
            // 连接失败，重连
            scheduleReconnect();
        }
    };

    private final j_2 mqttCallback = new j_2() {
        @Override
        public void a(Throwable throwable) {
            Log.d("TAG", "mqtt 连接被断开了-" + throwable);
            if (throwable != null) {
                // 异常断开，重连
                scheduleReconnect();
            }
        }

        @Override
        public void a(String s, q mqttMessage) throws Exception {
            String payload = new String(mqttMessage.getPayload());
            Log.d("TAG", "messageArrived-" + mqttMessage.getId() + "-" + payload);
        }

        @Override
        public void a(f_2 deliveryToken) {
            try {
                Log.d("TAG", "deliveryComplete-" + deliveryToken.b().toString());
            } catch (p e) {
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
            String[] topic = {GPS_TOPIC};
            int[] qos = {0};

            client.a(topic, null, new c() {
                @Override
                public void a(h_2 mqttToken) {
                    Log.d("TAG", "取消订阅成功");
                }

                @Override
                public void a(h_2 mqttToken, Throwable throwable) {
                    Log.d("TAG", "取消订阅失败-" + throwable);
                }
            });

            client.a(topic, qos, null, new c() {
                @Override
                public void a(h_2 mqttToken) {
                    Log.d("TAG", "订阅成功");
                }

                @Override
                public void a(h_2 mqttToken, Throwable throwable) {
                    Log.d("TAG", "订阅失败-" + throwable);
                }
            });
        } catch (p e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消重连
     */
    private synchronized void cancelReconnect() {
        if (reconnectExecutor != null) {
            reconnectExecutor.shutdownNow();
            reconnectExecutor = null;
        }
    }

    /**
     * 未连接时发起连接
     */
    private synchronized void connectMqtt() {
        if (!client.d()) {
            try {
                client.a(connectOptions, null, connectCallback);
                Log.d("TAG", "正在连接-" + client.e());
            } catch (p e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接 MQTT服务器
     * 服务器地址为空时返回 false
     */
    public boolean connect() {
        if (client != null) {
            return true;
        }
        if (TextUtils.isEmpty(buildServerUri())) {
            return false;
        }
        disconnect();

        client = new e_2(context, buildServerUri(), clientId);
        client.a(mqttCallback);

        // 连接参数
        connectOptions = new n_2();
        connectOptions.a(10);
        connectOptions.b(20);
        connectOptions.b(true);

        try {
            connectOptions.a(username);
            connectOptions.a(password.toCharArray());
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
        cancelReconnect();
        if (client != null) {
            try {
                client.i();
                client.b();
                client = null;
            } catch (p e) {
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
    public boolean publish(String topicToPublish, String msgToPublish, c listener) {
        try {
            if (client == null) {
                return false;
            }
            if (client.d()) {
                Log.d("MQTT", "send mqtt msg:" + msgToPublish);
                q mqttMessage = new q();
                mqttMessage.setPayload(msgToPublish.getBytes());
                client.a(topicToPublish, mqttMessage, null, listener);
            } else {
                Log.d("MQTT", "send mqtt,but is not connected");
                scheduleReconnect();
                return false;
            }
        } catch (p e) {
            e.printStackTrace();
        }
        return true;
    }

}
