// Stand-in for the Getui push SDK (com.igexin.sdk), which is not served. There is no push server:
// this keeps what the app gives it, hands out a client id of its own, and lets the host side deliver
// pass-through payloads through sendTransmitMessage. Callbacks go to the GTIntentService subclass
// declared in the app's manifest.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Calendar;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private GTIntentService intentService;
    private String clientId;
    private boolean pushOn;
    private String alias;
    private String[] tags = new String[0];
    private int silentBeginHour;
    /** 静默时长(小时), 0 表示不静默 */
    private int silentDuration;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private PushManager() {
    }

    /** 开启推送; 首次开启时生成 client id (保存在本地), 并回调 onReceiveClientId */
    public synchronized void turnOnPush(Context context) {
        // The id here is a random UUID kept in SharedPreferences and reported at once on the
        // calling thread; the SDK gets its client id from its server and reports it later.
        pushOn = true;
        if (clientId == null) {
            SharedPreferences sp = context.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
            clientId = sp.getString("cid", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("cid", clientId).apply();
            }
        }
        GTIntentService service = intentService(context);
        if (service != null) {
            service.onReceiveClientId(context.getApplicationContext(), clientId);
        }
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    /** 开启推送之前为 null */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (clientId == null || alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** isSeft: 只解绑当前 client id 的别名; 这里只有一个 client id, 两者相同 */
    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (clientId == null || alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    /**
     * @return 0 成功; 20001 超过200个; 20006 tag 为空; 20008 还未登录(未开启推送)
     */
    public synchronized int setTag(Context context, Tag[] tags, String sn) {
        if (clientId == null) {
            return 20008;
        }
        if (tags == null || tags.length == 0) {
            return 20006;
        }
        if (tags.length > 200) {
            return 20001;
        }
        String[] names = new String[tags.length];
        for (int i = 0; i < tags.length; i++) {
            names[i] = tags[i].getName();
        }
        this.tags = names;
        return 0;
    }

    /**
     * 设置静默时间: 从 beginHour 点起 duration 小时内不投递消息; duration 为 0 取消静默
     */
    public synchronized boolean setSilentTime(Context context, int beginHour, int duration) {
        if (beginHour < 0 || beginHour > 23 || duration < 0 || duration > 23) {
            return false;
        }
        silentBeginHour = beginHour;
        silentDuration = duration;
        return true;
    }

    /** 上报消息回执; 没有推送服务器, 只记录日志 */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.i(TAG, "feedback task=" + taskId + " msg=" + messageId + " action=" + actionId);
        return true;
    }

    /**
     * 推送宿主投递一条透传消息, 回调 onReceiveMessageData。推送关闭或在静默时间内时不投递, 返回 false
     */
    public synchronized boolean sendTransmitMessage(Context context, byte[] payload) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        GTIntentService service = intentService(context);
        // Silence is checked locally for each payload: with begin 22 and duration 8, at 3 o'clock
        // (3 − 22 + 24) % 24 = 5 < 8, so nothing is delivered.
        if (!pushOn || service == null || (hour - silentBeginHour + 24) % 24 < silentDuration) {
            return false;
        }
        GTTransmitMessage msg = new GTTransmitMessage(UUID.randomUUID().toString(), UUID.randomUUID().toString(), payload);
        service.onReceiveMessageData(context.getApplicationContext(), msg);
        return true;
    }

    /** 在清单声明的服务中找到 GTIntentService 子类并创建一次 */
    private GTIntentService intentService(Context context) {
        if (intentService == null) {
            try {
                ServiceInfo[] services = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
                for (int i = 0; services != null && i < services.length; i++) {
                    Class<?> cls = Class.forName(services[i].name);
                    if (GTIntentService.class.isAssignableFrom(cls)) {
                        // Built with newInstance instead of being started as a service, as the SDK
                        // does, so onCreate never runs and the instance has no base Context;
                        // callbacks must use their Context argument.
                        intentService = (GTIntentService) cls.newInstance();
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "no GTIntentService", e);
            }
        }
        return intentService;
    }
}
