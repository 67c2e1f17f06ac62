/*
 * Lazily created singleton that owns the push SDK implementation and publishes client-ID bindings.
 * bindPush keeps the ID in a static field and posts a sticky bind event on the default EventBus,
 * so a subscriber that registers after the post still receives the latest binding.
 */
package com.norvavel.commonframework.push.utils;

import android.text.TextUtils;
import android.util.Log;

import com.norvavel.commonframework.push.PushEventBus;
import com.norvavel.commonframework.push.interfaces.IPushSdk;
import com.norvavel.commonframework.push.sdkimpl.GTPushSdkImpl;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述： 绑定推送CID
 */
public class PushUtils {
    public static final int BIND_ACTION = 1;//绑定Action
    public static final int UNBIND_ACTION = 0;//解绑Action
    public static final int ACTION_ID = 90001;
    private static PushUtils instance;
    private IPushSdk pushSdk;

    private static String CID;

    public PushUtils() {
        pushSdk = new GTPushSdkImpl();
    }

    public static PushUtils getIntance() {
        if (instance == null)
            synchronized (PushUtils.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null)
                    instance = new PushUtils();
            }
        return instance;
    }

    public IPushSdk getPushSdkIntance() {
        return pushSdk;
    }

    public void bindPush(String cid) {
        // A repeat of the stored ID, compared ignoring case, returns without posting; binding
        // "abc" and then "ABC" posts only one event.
        if (!TextUtils.isEmpty(CID) && CID.equalsIgnoreCase(cid))
            return;
        CID = cid;
        EventBus.getDefault().postSticky(new PushEventBus(CID, BIND_ACTION));
        Log.e("CID~~~", CID);
    }
}
