/*
 * Exercises the push layer end to end through the push SDK's PushManager on the test host. It
 * covers binding the client id, turning a pass-through payload into a notification, routing taps
 * through the forward builders kept in CommonImplControlCenter, and the pause and accept-time
 * gates. deliver clears the notification manager before each send, so the first notification it
 * finds is the one that send made. setUp drops sticky events left by earlier tests. tearDown
 * unregisters this subscriber, resets the accept time and unregisters push. The builder map is a
 * shared singleton, and nothing here removes builders from it.
 */
package com.norvavel.commonframework.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.daldevan.findmodel.main.view.ui.activity.DeviceSettingActivity;
import com.daldevan.findmodel.main.view.ui.activity.MainActivity;
import com.daldevan.findmodel.main.view.ui.activity.StartActivity;
import com.daldevan.findmodel.webview.view.ui.WebActivity;
import com.igexin.sdk.PushManager;
import com.norvavel.commonframework.push.interfaces.IPushMsgForwardBuilder;
import com.norvavel.commonframework.push.interfaces.IPushSdk;
import com.norvavel.commonframework.push.model.TargetCondition;
import com.norvavel.commonframework.push.utils.CommonImplControlCenter;
import com.norvavel.commonframework.push.utils.ForwardBuilderResult;
import com.norvavel.commonframework.push.utils.PushUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final IPushSdk sdk = PushUtils.getIntance().getPushSdkIntance();
    /**
     * Gathers every bind event this instance receives while it is registered with EventBus.
     */
    private final List<PushEventBus> binds = new ArrayList<>();

    /**
     * As a sticky subscriber, it receives the last event of this type as soon as it registers, and
     * not only events posted later.
     */
    @Subscribe(sticky = true)
    public void onBind(PushEventBus event) {
        binds.add(event);
    }

    @Before
    public void setUp() {
        PushUtils.getIntance().bindPush("none");
        // Without this, a bind event from an earlier test would reach onBind at register time and
        // change the count.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Put back here so a window set in one test does not hold back messages in the next.
        sdk.setAcceptTime(app, 0, 0, 0, 0, "0");
        sdk.unregisterPush(app);
    }

    /** A builder that routes the conditions whose target mod is its alias. */
    private static IPushMsgForwardBuilder builder(String alias, Class<?> target) {
        return new IPushMsgForwardBuilder() {
            public ForwardBuilderResult buildIntentResult(Context context, TargetCondition condition) {
                // Any other target mod gets null, which leaves the payload to another builder or
                // to the default.
                if (!alias.equals(condition.getTm())) return null;
                ForwardBuilderResult result = new ForwardBuilderResult();
                result.setIntentMain(new Intent(context, MainActivity.class));
                // The condition's tp value rides on the target intent under TARGET_PARAM.
                result.setIntentResult(new Intent(context, target).putExtra(TARGET_PARAM, condition.getTp()));
                return result;
            }

            public String getAlias() {
                return alias;
            }
        };
    }

    /** The host delivers one pass-through payload; returns the notification it became, or null. */
    private Notification deliver(String json) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means index 0 is the notification this send created, if it created one.
        manager.cancelAll();
        // The host must accept the send; whether it turns into a notification is read afterwards.
        assertTrue(PushManager.getInstance().sendTransmitMessage(app, json.getBytes()));
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    private static Intent[] intents(Notification notification) {
        // These are the intents packed into the notification's pending intent, in order: the main
        // screen first, then any target.
        return shadowOf(notification.contentIntent).getSavedIntents();
    }

    @Test
    public void clientIdBindsOnceAndAMessageBecomesARoutedNotification() {
        CommonImplControlCenter.INSTANCE.setPushMsgForwardBuilder(builder("device", DeviceSettingActivity.class));
        sdk.registerPush(app);
        // Registration comes before resumePush, so the bind that resume triggers is caught as it
        // happens.
        EventBus.getDefault().register(this);
        sdk.resumePush(app, "1");
        // Exactly one bind arrives, and it carries the SDK's registration id as cid.
        assertEquals(1, binds.size());
        assertEquals(sdk.getRegistrationId(app), binds.get(0).cid);
        assertEquals(PushUtils.BIND_ACTION, binds.get(0).action);

        Notification n = deliver("{\"tc\":{\"tm\":\"device\",\"tp\":\"42\"},\"msgTitle\":\"Alarm\",\"msgContent\":\"Tracker left\"}");
        assertEquals("Alarm", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tracker left", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent[] intents = intents(n);
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        // A routed payload yields a stack of two intents, MainActivity below the builder's target,
        // and the target gets tp 42.
        assertEquals(DeviceSettingActivity.class.getName(), intents[1].getComponent().getClassName());
        assertEquals("42", intents[1].getStringExtra(IPushMsgForwardBuilder.TARGET_PARAM));
        // Only the device builder is set here, so tm none is not routed.
        intents = intents(deliver("{\"tc\":{\"tm\":\"none\"}}"));   // no builder routes it: the tap opens the app
        assertEquals(1, intents.length);
        assertEquals(StartActivity.class.getName(), intents[0].getComponent().getClassName());

        // A payload without tc makes no notification, and neither does text that is not JSON.
        assertNull(deliver("{\"msgTitle\":\"Alarm\",\"msgContent\":\"no target\"}"));
        assertNull(deliver("not json"));
    }

    @Test
    public void buildersAreKeyedByAliasAndTheOneThatGivesATargetWins() {
        sdk.registerPush(app);
        CommonImplControlCenter center = CommonImplControlCenter.INSTANCE;
        int before = center.getPushMsgForwardBuilderMap().size();
        // A null builder and a builder with an empty alias are both ignored, leaving the map size
        // as it was.
        center.setPushMsgForwardBuilder(null).setPushMsgForwardBuilder(builder("", WebActivity.class));
        assertEquals(before, center.getPushMsgForwardBuilderMap().size());
        // The second builder under set takes the place of the first, so set routes to
        // DeviceSettingActivity.
        center.setPushMsgForwardBuilder(builder("web", WebActivity.class))
                .setPushMsgForwardBuilder(builder("set", WebActivity.class))
                .setPushMsgForwardBuilder(builder("set", DeviceSettingActivity.class));

        // long keys stand in for the short ones; an empty title or content falls back to the app name
        Intent[] intents = intents(deliver("{\"tc\":{\"targetMod\":\"set\",\"tp\":\"\",\"targetParams\":\"7\"}}"));
        // Here tp is empty and targetParams holds 7, and the 7 on the intent shows that the long
        // key is read when the short one is empty.
        assertEquals(DeviceSettingActivity.class.getName(), intents[1].getComponent().getClassName());
        assertEquals("7", intents[1].getStringExtra(IPushMsgForwardBuilder.TARGET_PARAM));
        Notification n = deliver("{\"tc\":{\"tm\":\"web\"},\"msgTitle\":\"\"}");
        assertEquals(WebActivity.class.getName(), intents(n)[1].getComponent().getClassName());
        // The empty msgTitle falls back to the library's app_name string.
        assertEquals(app.getString(com.norvavel.commonframework.R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pauseAndAcceptTimeDecideWhatTheHostDelivers() {
        String json = "{\"tc\":{\"tm\":\"none\"},\"msgTitle\":\"t\"}";
        sdk.registerPush(app);
        sdk.pausePush(app, "1");
        // While push is paused, the host refuses the send.
        assertFalse(PushManager.getInstance().sendTransmitMessage(app, json.getBytes()));
        sdk.resumePush(app, "1");
        // Both windows are built around the current hour with mod 24 so they can cross midnight;
        // at 23, for example, the first window is 1 to 3 and the second is 21 to 1.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // now is outside the window [hour+2, hour+4)
        sdk.setAcceptTime(app, (hour + 2) % 24, 0, (hour + 4) % 24, 0, "1");
        // The current time lies outside this window, so the send is refused.
        assertFalse(PushManager.getInstance().sendTransmitMessage(app, json.getBytes()));
        // now is inside the window [hour-2, hour+2)
        sdk.setAcceptTime(app, (hour + 22) % 24, 0, (hour + 2) % 24, 0, "1");
        // The current time lies inside this window, so the send is accepted.
        assertTrue(PushManager.getInstance().sendTransmitMessage(app, json.getBytes()));
    }
}
