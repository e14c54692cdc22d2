/*
 * Protobuf message that names one login by its uuid and resource. It has only setters, so values
 * go in through them and leave only through writeTo.
 */
package com.xiaomi.push.mimc.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Asks the server for the messages waiting for one login: 1 uuid, 2 resource.
 */
public final class PullRequest extends MessageMicro {
    private long uuid;
    private String resource = "";

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        // Both fields are always written, even at 0 and "".
        out.writeInt64(1, uuid);
        out.writeString(2, resource);
    }

    @Override
    protected boolean readField(CodedInputStream in, int tag) throws IOException {
        switch (tag) {
            // 8 is field 1 as a varint, and 18 is field 2 length-delimited (2×8+2). Any other tag
            // returns false.
            case 8:
                uuid = in.readInt64();
                return true;
            case 18:
                resource = in.readString();
                return true;
            default:
                return false;
        }
    }

    public static PullRequest parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return parse(new PullRequest(), data);
    }
}
