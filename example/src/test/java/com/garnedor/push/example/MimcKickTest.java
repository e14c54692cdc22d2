/*
 * Checks how the messaging SDK reacts to a closed channel and to each kind of kick from the push
 * service: which statuses the user sees, when the connection is reset and when a token is fetched
 * again.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.push.mimc.MimcClient;
import com.xiaomi.push.service.XMPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MimcKickTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(Intent intent) throws Exception {
        // Every delivery goes on channel 9, where MimcIncomingTest shows the SDK takes packets.
        app.startService(intent.setPackage(app.getPackageName()).putExtra("ext_chid", "9"));
        Host.settle();
    }

    private void kicked(String type, String reason) throws Exception {
        deliver(new Intent("com.xiaomi.push.kicked").putExtra("ext_kick_type", type).putExtra("ext_kick_reason", reason));
    }

    @Test
    public void closedAndKickedRules() throws Exception {
        MimcClient.initialize(app);
        MimcRecorder recorder = new MimcRecorder();
        recorder.user("alice").login();
        Host.settle();

        Host.ran.clear();
        // Closing with reason 3 resets nothing; reason 15 resets the connection once.
        deliver(new Intent("com.xiaomi.push.channel_closed").putExtra("ext_reason", 3));
        assertEquals(0, Host.countRan(XMPushService.ACTION_RESET_CONNECTION));
        deliver(new Intent("com.xiaomi.push.channel_closed").putExtra("ext_reason", 15));
        assertEquals(1, Host.countRan(XMPushService.ACTION_RESET_CONNECTION));

        kicked("cancel", "multi-login");
        kicked("cancel", "other");
        kicked("auth", "token-expired");
        kicked("auth", "not-bind");
        kicked("modify", "invalid-pid");
        kicked("wait", "later");
        // There are eight statuses for one login, two closes and six kicks, so not every kick adds
        // a status; the second 1 0 null follows token-expired.
        assertEquals(List.of("1 0 null", "3 3 null", "3 15 null", "3 6 multi-login",
                "3 5 token-expired", "1 0 null", "3 -1 not-bind", "3 -1 later"), recorder.statuses);
        // Two fetches: one for the first login and one more during the kicks.
        assertEquals(2, recorder.fetches);
    }
}
