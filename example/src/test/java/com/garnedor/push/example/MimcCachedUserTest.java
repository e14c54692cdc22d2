/*
 * Checks that the messaging SDK, started with only a saved user in its preferences, acks an
 * incoming bundle under that saved user.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xiaomi.push.mimc.MimcClient;
import com.xiaomi.push.mimc.proto.PacketList;
import com.xiaomi.push.mimc.proto.SequenceAck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MimcCachedUserTest {

    /** A bundle that comes before any login in this process is acked for the user of the last one. */
    @Test
    public void intentBeforeLoginUsesTheCachedUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These preference values stand for an earlier login; the ack must take its uuid and
        // resource from them.
        app.getSharedPreferences("mimc", 0).edit().putLong("appid", 1L).putString("appacount", "alice")
                .putLong("uuid", 77L).putString("res", "tablet").putString("token", "t").apply();
        MimcClient.initialize(app);

        // An empty bundle on channel 9 with sequence 5 is still acked.
        MimcIncomingTest.receive("9", MimcIncomingTest.packet(6, new PacketList().toByteArray(), 5));
        SequenceAck ack = SequenceAck.parseFrom(MimcRecorder.sent().get(0).getPayload().toByteArray());
        assertEquals(77L, ack.getUuid());
        assertEquals("tablet", ack.getResource());
        // The ack's sequence is the bundle's own sequence.
        assertEquals(5L, ack.getSequence());
    }
}
