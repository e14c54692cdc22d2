/*
 * Protobuf message that pairs one login (uuid and resource) with a sequence number, with a getter
 * and a setter for each field.
 */
package com.xiaomi.push.mimc.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Tells the server that one login got a bundle: 1 uuid, 2 resource, 3 the bundle's sequence.
 */
public final class SequenceAck extends MessageMicro {
    private long uuid;
    private String resource = "";
    private long sequence;

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        // Every field is written each time, including the defaults 0 and "".
        out.writeInt64(1, uuid);
        out.writeString(2, resource);
        out.writeInt64(3, sequence);
    }

    @Override
    protected boolean readField(CodedInputStream in, int tag) throws IOException {
        switch (tag) {
            // 8 is field 1 as a varint, 18 is field 2 length-delimited, and 24 is field 3 as a
            // varint (3×8+0). Any other tag returns false.
            case 8:
                uuid = in.readInt64();
                return true;
            case 18:
                resource = in.readString();
                return true;
            case 24:
                sequence = in.readInt64();
                return true;
            default:
                return false;
        }
    }

    public static SequenceAck parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return parse(new SequenceAck(), data);
    }
}
