/*
 * Checks the messaging user's sends. Every send and pull is refused before login, and 10241-byte
 * payloads are refused after it. Sent packets carry the returned ids and the right sender,
 * receiver and group, pulls are rate-limited, and logout closes the channel once.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.xiaomi.push.mimc.MimcClient;
import com.xiaomi.push.mimc.MimcException;
import com.xiaomi.push.mimc.User;
import com.xiaomi.push.mimc.proto.GroupMessage;
import com.xiaomi.push.mimc.proto.MimcPacket;
import com.xiaomi.push.mimc.proto.P2PMessage;
import com.xiaomi.push.service.XMPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MimcSendTest {

    /**
     * Lets refused take lambdas and method references that throw the checked MimcException.
     */
    private interface Call {
        void run() throws MimcException;
    }

    /**
     * Passes only when call throws a MimcException with exactly this code.
     */
    private static void refused(int code, Call call) {
        try {
            call.run();
            fail("not refused");
        } catch (MimcException e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void sendGroupSendPullAndLogout() throws Exception {
        MimcClient.initialize(RuntimeEnvironment.getApplication());
        MimcRecorder app = new MimcRecorder();
        User alice = app.user("alice");
        // Code -2 before login, for sends and pull alike.
        refused(-2, () -> alice.sendMessage("bob", new byte[1]));
        refused(-2, () -> alice.sendGroupMessage(99L, new byte[1]));
        refused(-2, alice::pull);

        alice.login();
        Host.settle();
        // Code -3 for a 10241-byte payload after login.
        refused(-3, () -> alice.sendMessage("bob", new byte[10241]));
        refused(-3, () -> alice.sendGroupMessage(99L, new byte[10241]));

        Host.ran.clear();
        String id = alice.sendMessage("bob", "hi".getBytes());
        String groupId = alice.sendGroupMessage(99L, "all".getBytes());
        Host.settle();
        List<MimcPacket> sent = MimcRecorder.sent();
        assertEquals(2, sent.size());
        // Packets are handed on in call order, each with the id its send returned.
        assertEquals(id, sent.get(0).getPacketId());
        P2PMessage message = P2PMessage.parseFrom(sent.get(0).getPayload().toByteArray());
        assertEquals("bob", message.getTo().getAppAccount());
        assertEquals("alice", message.getFrom().getAppAccount());
        assertEquals("hi", new String(message.getPayload().toByteArray()));
        assertEquals(groupId, sent.get(1).getPacketId());
        assertEquals(99L, GroupMessage.parseFrom(sent.get(1).getPayload().toByteArray()).getTo().getGroupId());

        // at most one pull each 30 s
        Host.ran.clear();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        alice.pull();
        // Of these two back-to-back pulls, only one is sent.
        alice.pull();
        Host.settle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // Exactly 30 s after the last pull that went out, a pull is sent again, making two packets
        // of type 5.
        alice.pull();
        Host.settle();
        assertEquals(2, MimcRecorder.sent().stream().filter(packet -> packet.getType() == 5).count());

        alice.logout();
        Host.settle();
        // Logout starts the close-channel service once and adds a second status after the login's.
        assertEquals(1, Host.countRan(XMPushService.ACTION_CLOSE_CHANNEL));
        assertEquals(List.of("1 0 null", "3 0 null"), app.statuses);
    }
}
