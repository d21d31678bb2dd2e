/*
 * Keeps one MQTT connection for the logged-in member and turns some decrypted incoming messages
 * into EventBus events or system notifications. MQTTBinder.connect reads the member record and
 * token, then builds a client whose callback puts each payload on a blocking queue. An
 * AnalysisThread drains that queue, decrypts with the stored token, parses JSON and switches on
 * m8. publishMsg encrypts and sends on a separate thread and waits for it. The atomic connecting
 * flag lets only one connect attempt run at a time, and lost connections, network or time-tick
 * events, a login change and onDestroy all lead back to connect.
 */
package com.dorrirel.warehouse9.seller;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorrirel.library.App;
import com.dorrirel.library.bean.ChatMessage;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.bean.MQTTQueue;
import com.dorrirel.library.db.DbException;
import com.dorrirel.library.utils.DBUtils;
import com.dorrirel.library.utils.EncryptToBase64Util;
import com.dorrirel.library.utils.Log;
import com.dorrirel.library.utils.NetUtils;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.bean.MemDetail;
import com.dorrirel.warehouse9.seller.bean.MqttCommMsg;
import com.dorrirel.warehouse9.seller.view.activity.WithdrawDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MQTTService extends Service {
    private Context context;
    private MQTTBinder binder;
    private Ringtone ringtone;
    private Vibrator vibrator;
    private MqttClient mqttClient;
    /**
     * Raw topic and payload pairs waiting to be parsed. The first messageArrived creates the
     * queue, and AnalysisThread keeps looping while it is non-null.
     */
    private BlockingQueue<MQTTQueue> analysisData;
    private AnalysisThread analysisThread;

    private MemDetail memData;
    /**
     * Reread from shared preferences on each connect attempt. It is both the MQTT password and the
     * key for decrypting received and encrypting sent payloads, so messages are decoded with
     * whatever value the last attempt stored.
     */
    private String authToken;
    private Map<String, String> openIdMap = new HashMap<>();
    /**
     * Set by compareAndSet when a connect attempt begins and cleared in its finally block, so a
     * second connect() while one runs only logs and returns.
     */
    private final AtomicBoolean connecting = new AtomicBoolean(false);

    /**
     * Counts consecutive failed connects other than authentication failures, and a success resets
     * it to 0. Failures 1 to 5 each schedule a retry; the sixth raises it to 6, which is over 5,
     * so it is set back to 0 and no retry is scheduled.
     */
    private int connectionCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("MQTTService onCreate");
        context = this;
        binder = new MQTTBinder();
        // Registers this service so onEvent receives EventBusInfo posts; the isRegistered check
        // keeps it registered only once.
        if (!EventBus.getDefault().isRegistered(context))
            EventBus.getDefault().register(context);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The ringtone is looked up only when the ringer mode is normal; otherwise the field stays
        // null.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.hasVibrator();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("MQTTService onStartCommand");
        // Every start command asks for a connection; the connect thread returns early if a client
        // is already connected or another attempt holds the flag.
        binder.connect();
        return super.onStartCommand(intent, START_FLAG_RETRY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MQTTService onDestroy");
        if (EventBus.getDefault().isRegistered(context))
            EventBus.getDefault().unregister(context);
        // The restarted service connects anew, so this one lets its connection and thread go.
        binder.disConnect();
        if (analysisThread != null)
            analysisThread.interrupt();
        // As the last step, after the subscription, connection and parse thread are released, a
        // fresh instance of this service is started.
        Intent restartIntent = new Intent();
        restartIntent.setClass(this, MQTTService.class);
        startService(restartIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * take() blocks until a message is queued. Any exception, such as a decryption or JSON failure
     * or the interrupt from onDestroy, ends the loop and the thread. messageArrived starts a new
     * thread on the next message because it checks isAlive.
     */
    public class AnalysisThread extends Thread {
        @Override
        public void run() {
            try {
                while (analysisData != null) {
                    MQTTQueue received = analysisData.take();
                    if (received != null) {
                        String msgTopic = received.topic;
                        String msgJson = new String(EncryptToBase64Util.decryptMessageData(received.message, authToken));
                        if (App.isDebug())
                            android.util.Log.e("AnalysisThread", "收到消息》》主题：" + msgTopic + " 消息：" + msgJson);
                        ChatMessage chatMessage = JSON.parseObject(msgJson, ChatMessage.class);
                        // The MQTT topic replaces any topic parsed from the JSON, and state is
                        // reset to 0 for every message.
                        chatMessage.topic = msgTopic;
                        chatMessage.state = 0;
                        // The session-conflict topic disconnects and posts loginConflict, but the
                        // switch below still runs for the same message.
                        if (!chatMessage.topic.isEmpty() && "$SESSION_CONFLICT()".equals(chatMessage.topic)) {
                            mqttClient.disconnect();
                            EventBus.getDefault().post(new EventBusInfo("loginConflict"));
                        }
                        // Dispatches on the m8 value; values not listed fall to default and are
                        // dropped.
                        switch (chatMessage.m8) {
                            case 0:
                                if (chatMessage.m2 == 0) {
                                    mqttClient.disconnect();
                                    EventBus.getDefault().post(new EventBusInfo("loginConflict"));
                                }
                                break;
                            case 8002:
                                // Acts only when m4 equals the fixed tag and m5 equals the stored
                                // UserOpenId, read with "1" as its default. m3 is parsed as an
                                // MqttCommMsg.
                                if (chatMessage.m4.equals("JhsjMsg") && chatMessage.m5.equals(SharedUtils.getString("UserOpenId", "1"))) {
                                    MqttCommMsg mqttCommMsg = JSON.parseObject(chatMessage.m3, MqttCommMsg.class);
                                    EventBus.getDefault().post(new EventBusInfo(MqttCommMsg.class.getName()));
                                    // The notification opens WithdrawDetailActivity, which
                                    // receives targetId as the extra "p0".
                                    showNotification(mqttCommMsg, WithdrawDetailActivity.class, mqttCommMsg.targetId);
                                }
                                break;
                            case 8003:
                            case 8004:
                            case 8005:
                                if (chatMessage.m4.equals("JhsjMsg") && chatMessage.m5.equals(SharedUtils.getString("UserOpenId", "1"))) {
                                    MqttCommMsg mqttCommMsg = JSON.parseObject(chatMessage.m3, MqttCommMsg.class);
                                    // A targetId of "1" posts loginOffline with the message
                                    // serialized back to JSON; any other value only shows a
                                    // notification with no tap target.
                                    if (mqttCommMsg.targetId.equals(String.valueOf(1)))
                                        EventBus.getDefault().post(new EventBusInfo("loginOffline", JSON.toJSONString(mqttCommMsg)));
                                    else
                                        showNotification(mqttCommMsg, null);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * published stays false if encryption or publishing throws, and publishMsg reads it only after
     * join.
     */
    private class PublishThread extends Thread {
        private String topic;
        private String content;
        private MqttMessage mqttMessage;
        private boolean published;

        public PublishThread(String topic, String content) {
            this.topic = topic;
            this.content = content;
        }

        @Override
        public void run() {
            try {
                if (App.isDebug())
                    android.util.Log.e("PublishThread", "发送消息》》主题：" + topic + " 消息：" + content);
                // The content is encoded as UTF-8 bytes and encrypted with the current authToken
                // before being wrapped. QoS 2 and retained false are set on the message.
                mqttMessage = new MqttMessage(EncryptToBase64Util.encryptMessageData(content.getBytes("UTF-8"), authToken));
                mqttMessage.setQos(2);
                mqttMessage.setRetained(false);
                MqttTopic mTopic = mqttClient.getTopic(topic);
                mTopic.publish(mqttMessage);
                published = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returned from onBind and also used inside the service; every method works on the enclosing
     * service's shared mqttClient.
     */
    public class MQTTBinder extends Binder {

        public boolean isConnect() {
            return mqttClient != null && mqttClient.isConnected();
        }

        public void connect() {
            // The work runs on a new thread so callers such as onStartCommand and the main-thread
            // retry Handler do not block on the network.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!connecting.compareAndSet(false, true)) {
                        Log.e("MQTT服务连接操作正在进行时...");
                        return;
                    } else {
                        try {
                            if (mqttClient != null && mqttClient.isConnected())
                                Log.e("MQTT服务已连接,毋需重连");
                            else if (!NetUtils.isConnected())
                                Log.e("网络异常,请检测网络状态");
                            else {
                                // The member record is looked up by the stored UserOpenId, which
                                // defaults to an empty string.
                                memData = DBUtils.getInstance().findById(MemDetail.class, SharedUtils.getString("UserOpenId", ""));
                                authToken = SharedUtils.getString("AUTHEN_TOKEN", "");
                                // Without a member record or with an empty token, no client is
                                // built and loginAbnormal is posted.
                                if (memData != null && !TextUtils.isEmpty(authToken)) {
                                    // The member's openId plus a fixed suffix, also used as the
                                    // user name below.
                                    String clientId = memData.openId + "-ANDROID@jhsj";
                                    // A jhsj.mqtt system property overrides the broker address;
                                    // otherwise debug and release builds use different defaults.
                                    String hostUrl = System.getProperty("jhsj.mqtt", App.isDebug() ? "tcp://test.mqtt-broker.example:7301" : "tcp://mqtt-broker.example:7300");
                                    // A new client is built on every attempt, and
                                    // MemoryPersistence keeps in-flight message state only in
                                    // memory.
                                    mqttClient = new MqttClient(hostUrl, clientId, new MemoryPersistence());
                                    mqttClient.setCallback(new MqttCallback() {
                                        @Override
                                        public void connectionLost(Throwable throwable) {
                                            Log.e(throwable.getMessage());
                                            // A lost connection asks for a reconnect right away;
                                            // the connecting flag and the retry counter limit how
                                            // attempts pile up.
                                            binder.connect();
                                        }

                                        @Override
                                        public void messageArrived(String topic, MqttMessage msg) throws Exception {
                                            // Runs on the client's callback thread. The queue is
                                            // created on the first message.
                                            if (analysisData == null)
                                                analysisData = new LinkedBlockingQueue<>();
                                            Log.e("收到消息》》放入解析线程");
                                            analysisData.put(new MQTTQueue(topic, msg.getPayload()));
                                            // Starts a consumer if none exists yet or if the
                                            // previous one ended after an exception.
                                            if (analysisThread == null || !analysisThread.isAlive()) {
                                                analysisThread = new AnalysisThread();
                                                analysisThread.start();
                                            }
                                        }

                                        @Override
                                        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                                            Log.e("消息交付完成》》消息ID：" + iMqttDeliveryToken.getMessageId() + " 消息状态：" + iMqttDeliveryToken.isComplete());
                                        }
                                    });
                                    MqttConnectOptions options = new MqttConnectOptions();
                                    // Sets a 10-second connect timeout and a 30-second keep-alive.
                                    // A clean session makes the broker keep no session state
                                    // between connects.
                                    options.setConnectionTimeout(10);
                                    options.setKeepAliveInterval(30);
                                    options.setCleanSession(true);
                                    options.setUserName(clientId);
                                    options.setPassword(authToken.toCharArray());
                                    Log.e("MQTT服务开始连接");
                                    mqttClient.connect(options);
                                    connectionCount = 0;
                                    Log.e("MQTT服务连接成功");
                                } else {
                                    Log.e("未获取到登录用户信息");
                                    EventBus.getDefault().post(new EventBusInfo("loginAbnormal"));
                                }
                            }
                        } catch (MqttException exception) {
                            Log.e("MQTT异常:" + exception.getMessage());
                            // A message equal to this fixed text posts loginAbnormal. The
                            // reason-code check below is separate, and only it stops the retries.
                            if ("错误的用户名或密码".equals(exception.getMessage()))
                                EventBus.getDefault().post(new EventBusInfo("loginAbnormal"));
                            if (exception.getReasonCode() == MqttException.REASON_CODE_FAILED_AUTHENTICATION)
                                return;
                            else {
                                try {
                                    // The failed client is dropped so isConnect reports false
                                    // until a later attempt succeeds.
                                    mqttClient = null;
                                    connectionCount++;
                                    // 最多重试5次，超过后计数清零
                                    if (connectionCount > 5)
                                        connectionCount = 0;
                                    else
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("切换MQTT服务地址重连:" + connectionCount);
                                                binder.connect();
                                            }
                                        }, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every path, including the early return after an
                            // authentication failure, so later connect calls are not shut out.
                            connecting.set(false);
                        }
                    }
                }
            }).start();
        }

        /**
         * Disconnects only when connected and logs any MqttException. The client reference is
         * cleared in all cases, so a later connect builds a new one.
         */
        public void disConnect() {
            try {
                if (isConnect())
                    mqttClient.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            mqttClient = null;
        }

        /**
         * Blocks the caller until the publish thread ends. When there is no live connection, it
         * starts a connect and returns false without sending or keeping the message.
         */
        public boolean publishMsg(String topic, String message) throws Exception {
            boolean published = true;
            if (mqttClient != null && mqttClient.isConnected()) {
                // The result is known only once the thread has handed the message over.
                PublishThread publishThread = new PublishThread(topic, message);
                publishThread.start();
                publishThread.join();
                published = publishThread.published;
            } else {
                connect();
                published = false;
            }
            return published;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(MqttCommMsg mqttCommMsg, Class target, Object... args) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)//设置为true,点击之后notification消失
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setTicker(mqttCommMsg.msgContent);
        mBuilder.setContentTitle(mqttCommMsg.msgTitle)//设置通知栏标题
                .setContentText(mqttCommMsg.msgContent);//设置通知栏显示内容

        // With a target, each arg becomes extra "p0", "p1", and so on. A null arg becomes an empty
        // string; String, Integer, Boolean, Double and Long keep their types; anything else is
        // stored as JSON text. For example, a String targetId arrives as the String extra p0.
        if (target != null) {
            Intent resultIntent = new Intent(getApplicationContext(), target);
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] == null)
                        resultIntent.putExtra("p" + i, "");
                    else if (args[i] instanceof String) {
                        resultIntent.putExtra("p" + i, (String) args[i]);
                    } else if (args[i] instanceof Integer) {
                        resultIntent.putExtra("p" + i, (Integer) args[i]);
                    } else if (args[i] instanceof Boolean) {
                        resultIntent.putExtra("p" + i, (Boolean) args[i]);
                    } else if (args[i] instanceof Double) {
                        resultIntent.putExtra("p" + i, (Double) args[i]);
                    } else if (args[i] instanceof Long) {
                        resultIntent.putExtra("p" + i, (Long) args[i]);
                    } else {
                        resultIntent.putExtra("p" + i, JSON.toJSONString(args[i]));
                    }
                }
            }
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Each PendingIntent gets a new request code from a stored counter, so
            // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras. For
            // example, a stored CODE of 4 gives request code 5 and stores 5.
            int code = SharedUtils.getInt("CODE", 0) + 1;
            SharedUtils.put("CODE", code);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), code, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
        }
        // The notification id comes from a stored counter that is then incremented, so earlier
        // notifications stay visible. For example, a stored value of 0 posts id 0 and stores 1.
        int notifyId = SharedUtils.getInt("NOTIFYID", 0);
        mNotificationManager.notify(notifyId, mBuilder.build());
        SharedUtils.put("NOTIFYID", (notifyId + 1));
    }

    /**
     * Called by EventBus for each posted EventBusInfo, which is compared against action strings
     * through its equals method.
     */
    public void onEvent(EventBusInfo info) {
        if (info.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Reconnects only when the user is logged in, the network is up and no client is
            // connected. The time-tick branch repeats this as a periodic check.
            if (SharedUtils.getBoolean("UserIsLogin", false) && NetUtils.isConnected() && !binder.isConnect())
                binder.connect();
        } else if (info.equals(Intent.ACTION_TIME_TICK)) {
            if (SharedUtils.getBoolean("UserIsLogin", false) && NetUtils.isConnected() && !binder.isConnect())
                binder.connect();
        } else if (info.equals(MemDetail.class.getName())) {
            try {
                String openId = SharedUtils.getString("UserOpenId", "");
                // The cached member record is reloaded only when it already belongs to the current
                // user, so it is never created here.
                if (memData != null && memData.openId.equals(openId))
                    memData = DBUtils.getInstance().findById(MemDetail.class, openId);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (info.equals("UserIsLogin")) {
            // A login flag of false drops the connection, and true starts one if needed.
            if (!SharedUtils.getBoolean("UserIsLogin", false)) {
                if (binder.isConnect())
                    binder.disConnect();
            } else {
                if (!binder.isConnect())
                    binder.connect();
            }
        }
    }
}
