/*
 * Checks that a connectivity broadcast is passed on to the Xiaomi push service only once the app
 * has registered with MiPushClient, including when no network is active.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.xiaomi.channel.commonutils.logger.MyLog;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.push.service.XMPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void connectivityChanged() throws Exception {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        Host.settle();
    }

    @Test
    public void registeredAppTellsThePushServiceAndConnectedPhoneRunsTheRest() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        // Captures SDK log lines so the count at the end can check them.
        MyLog.setLogger(log::add);

        connectivityChanged();
        // Not registered yet, so nothing is passed on; ran is never cleared in this test, so the
        // counts below add up across broadcasts.
        assertEquals(0, Host.countRan(XMPushService.ACTION_NETWORK_STATUS_CHANGED));
        MiPushClient.registerPush(app, "id", "key");
        connectivityChanged();
        assertEquals(1, Host.countRan(XMPushService.ACTION_NETWORK_STATUS_CHANGED));

        // With no active network, the push service is still told.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        connectivityChanged();
        assertEquals(2, Host.countRan(XMPushService.ACTION_NETWORK_STATUS_CHANGED));
        // Two log lines with this prefix over the three broadcasts.
        assertEquals(2, log.stream().filter(line -> line.startsWith("V d.c")).count());
    }
}
