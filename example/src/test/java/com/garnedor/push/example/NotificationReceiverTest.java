/*
 * Sends vendor push broadcasts into the app under Robolectric and checks what reaches the app's
 * own receiver. ManagerPush is initialized first. Then a Meizu "arrived" event, a Meizu "clicked"
 * event and a vivo click are delivered, each as an intent limited to the app's package.
 * assertReceived reads the intents that MessageReceiver.received collected, in delivery order, and
 * compares the action and the MessageBean in the "jxdMessage" extra.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.garnedor.push.bean.MessageBean;
import com.garnedor.push.manager.ManagerPush;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The push service's broadcast to the app, as the phone would send it. */
    private void deliver(Intent intent) throws Exception {
        // setPackage limits the broadcast to receivers in this app's own package, and
        // Host.settle() is called after every send, before the next delivery.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        Host.settle();
    }

    private void assertReceived(int index, String action, String title, String notifyId, String url) {
        Intent intent = MessageReceiver.received.get(index);
        MessageBean bean = (MessageBean) intent.getSerializableExtra("jxdMessage");
        assertEquals(action, intent.getAction());
        assertEquals(title, bean.getTitle());
        // Content is fixed at "body" because every message this test builds carries that body.
        assertEquals("body", bean.getContent());
        assertEquals(notifyId, bean.getNotifyId());
        assertEquals(url, bean.getUrl());
    }

    @Test
    public void notificationsReachTheApp() throws Exception {
        ManagerPush.getInstance().initialize(app, new Answers<>());
        MzPushMessage mz = new MzPushMessage("mz", "body", 12, "{\"page\":1}");
        deliver(new Intent(MzPushMessageReceiver.ACTION_MESSAGE).putExtra("event", "arrived").putExtra("message", mz));
        deliver(new Intent(MzPushMessageReceiver.ACTION_MESSAGE).putExtra("event", "clicked").putExtra("message", mz));
        UPSNotificationMessage vivo = new UPSNotificationMessage(34L, "vivo", "body", "https://example.com/c.png");
        deliver(new Intent(OpenClientPushMessageReceiver.ACTION_MESSAGE).putExtra(OpenClientPushMessageReceiver.EXTRA_CLICKED, vivo));

        // Three deliveries must give exactly three received intents, so the arrived and the
        // clicked event for the same Meizu message are kept apart.
        assertEquals(3, MessageReceiver.received.size());
        // Meizu's notify id 12 arrives as the string "12", and its fourth constructor value
        // arrives as the url. The "arrived" event maps to JXD_COMMON_MESSAGE.
        assertReceived(0, "JXD_COMMON_MESSAGE", "mz", "12", "{\"page\":1}");
        assertReceived(1, "JXD_CLICKED_MESSAGE", "mz", "12", "{\"page\":1}");
        // The vivo click also maps to JXD_CLICKED_MESSAGE, with the long 34L given as "34" and the
        // fourth constructor value as the url.
        assertReceived(2, "JXD_CLICKED_MESSAGE", "vivo", "34", "https://example.com/c.png");
    }
}
