/*
 * Carries several MimcPackets as repeated field 1, each written as its own length-delimited entry
 * and read back into the same list.
 */
package com.xiaomi.push.mimc.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A bundle of packets: 1 packets, repeated.
 */
public final class PacketList extends MessageMicro {
    private final List<MimcPacket> packets = new ArrayList<>();

    public List<MimcPacket> getPackets() {
        return packets;
    }

    /**
     * Appends the packet and returns this, so calls can be chained.
     */
    public PacketList addPackets(MimcPacket packet) {
        packets.add(packet);
        return this;
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        // Writes one entry per packet, in list order; an empty list writes nothing.
        for (MimcPacket packet : packets) {
            out.writeByteArray(1, packet.toByteArray());
        }
    }

    @Override
    protected boolean readField(CodedInputStream in, int tag) throws IOException {
        if (tag != 10) {
            return false;
        }
        // Each tag 10 (field 1, length-delimited) adds one packet, so entries accumulate in the
        // order they are read.
        packets.add(MimcPacket.parseFrom(in.readByteArray()));
        return true;
    }

    public static PacketList parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return parse(new PacketList(), data);
    }
}
