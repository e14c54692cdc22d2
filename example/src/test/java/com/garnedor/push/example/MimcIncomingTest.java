/*
 * Checks what the messaging SDK does with packets the push service delivers. A bundle on channel 9
 * reaches the user's handlers message by message and is acked once, a delivery on channel 5 is
 * ignored, and a server ack reaches handleServerAck. packet and receive also build and deliver
 * packets for other tests.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.google.protobuf.micro.ByteStringMicro;
import com.xiaomi.push.mimc.MimcClient;
import com.xiaomi.push.mimc.proto.GroupInfo;
import com.xiaomi.push.mimc.proto.GroupMessage;
import com.xiaomi.push.mimc.proto.MimcPacket;
import com.xiaomi.push.mimc.proto.P2PMessage;
import com.xiaomi.push.mimc.proto.PacketList;
import com.xiaomi.push.mimc.proto.SequenceAck;
import com.xiaomi.push.mimc.proto.ServerAck;
import com.xiaomi.push.mimc.proto.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MimcIncomingTest {

    /**
     * Builds a packet whose id encodes its type and sequence, so type 1 with sequence 3 gets the
     * id in-1-3 checked below.
     */
    static MimcPacket packet(int type, byte[] payload, long sequence) {
        MimcPacket packet = new MimcPacket();
        packet.setPacketId("in-" + type + "-" + sequence);
        packet.setType(type);
        packet.setPayload(ByteStringMicro.copyFrom(payload));
        packet.setSequence(sequence);
        return packet;
    }

    /** The push service hands MimcService a packet on channel chid. */
    static void receive(String chid, MimcPacket packet) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Settling right after starting the service makes the delivery finish before the caller
        // asserts.
        app.startService(new Intent("com.xiaomi.push.new_msg").setPackage(app.getPackageName())
                .putExtra("ext_chid", chid).putExtra("ext_raw_packet", packet.toByteArray()));
        Host.settle();
    }

    @Test
    public void bundlesReachTheHandlerAndAreAckedServerAcksToo() throws Exception {
        MimcClient.initialize(RuntimeEnvironment.getApplication());
        MimcRecorder app = new MimcRecorder();
        app.user("alice").login();
        Host.settle();

        UserInfo bob = new UserInfo();
        bob.setAppAccount("bob");
        bob.setResource("phone");
        P2PMessage message = new P2PMessage();
        message.setFrom(bob);
        message.setPayload(ByteStringMicro.copyFrom("hi".getBytes()));
        GroupMessage groupMessage = new GroupMessage();
        groupMessage.setFrom(bob);
        groupMessage.setTo(new GroupInfo());
        groupMessage.setPayload(ByteStringMicro.copyFrom("all".getBytes()));
        // One bundle holding a direct message at sequence 3, a group message at sequence 4 and an
        // empty packet of type 9.
        PacketList bundle = new PacketList()
                .addPackets(packet(1, message.toByteArray(), 3))
                .addPackets(packet(2, groupMessage.toByteArray(), 4))
                .addPackets(packet(9, new byte[0], 0));

        // Cleared so sent covers both deliveries below.
        Host.ran.clear();
        receive("5", packet(6, bundle.toByteArray(), 42));
        // Channel 5 is not acted on: no message reaches the handler and, as sent shows later, no
        // ack goes out.
        assertEquals(0, app.messages.size());
        receive("9", packet(6, bundle.toByteArray(), 42));
        assertEquals("bob", app.messages.get(0).getFromAccount());
        assertEquals("in-1-3", app.messages.get(0).getPacketId());
        assertEquals(3, app.messages.get(0).getSequence());
        assertEquals("hi", new String(app.messages.get(0).getPayload()));
        assertEquals("phone", app.groupMessages.get(0).getFromResource());
        assertEquals("all", new String(app.groupMessages.get(0).getPayload()));
        assertEquals(4, app.groupMessages.get(0).getSequence());
        // Only one type-3 packet is sent. Its single ack covers the whole bundle with the bundle's
        // sequence 42, not the inner 3 and 4, and its uuid 1001 is the miUserId from the
        // recorder's token.
        List<MimcPacket> sent = MimcRecorder.sent();
        assertEquals(1, sent.size());
        assertEquals(3, sent.get(0).getType());
        SequenceAck ack = SequenceAck.parseFrom(sent.get(0).getPayload().toByteArray());
        assertEquals(42, ack.getSequence());
        assertEquals(1001, ack.getUuid());

        ServerAck serverAck = new ServerAck();
        serverAck.setPacketId("out-7");
        // A type-4 packet carrying a ServerAck reaches handleServerAck with the acked packet's id.
        receive("9", packet(4, serverAck.toByteArray(), 0));
        assertEquals(List.of("out-7"), app.serverAcks);
    }
}
