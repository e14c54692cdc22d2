/*
 * Base for the two addressed protobuf messages. It owns the from, to and payload fields and their
 * encoding, while each subclass supplies parseTo to choose the type that the recipient decodes
 * into. from and to are nested messages, written as length-delimited bytes.
 */
package com.xiaomi.push.mimc.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * What P2PMessage and GroupMessage share: 1 from, 2 to (a user or a group), 3 payload.
 */
abstract class AddressedMessage<T extends MessageMicro> extends MessageMicro {
    private UserInfo from;
    private T to;
    private ByteStringMicro payload = ByteStringMicro.EMPTY;

    public UserInfo getFrom() {
        return from;
    }

    public void setFrom(UserInfo from) {
        this.from = from;
    }

    public T getTo() {
        return to;
    }

    public void setTo(T to) {
        this.to = to;
    }

    public ByteStringMicro getPayload() {
        return payload;
    }

    public void setPayload(ByteStringMicro payload) {
        this.payload = payload;
    }

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        // from and to are left out of the output when null, while payload is always written, even
        // when it is empty.
        if (from != null) {
            out.writeByteArray(1, from.toByteArray());
        }
        if (to != null) {
            out.writeByteArray(2, to.toByteArray());
        }
        out.writeByteArray(3, payload.toByteArray());
    }

    @Override
    protected boolean readField(CodedInputStream in, int tag) throws IOException {
        switch (tag) {
            // A tag is the field number times 8 plus the wire type. So 10 is field 1 with type 2
            // (length-delimited), 18 is field 2 and 26 is field 3.
            case 10:
                from = UserInfo.parseFrom(in.readByteArray());
                return true;
            case 18:
                // The recipient bytes go to the subclass, which decodes them as a UserInfo or a
                // GroupInfo.
                to = parseTo(in.readByteArray());
                return true;
            case 26:
                payload = ByteStringMicro.copyFrom(in.readByteArray());
                return true;
            default:
                // Any other tag, including one of these fields with a different wire type, is
                // refused with false.
                return false;
        }
    }

    protected abstract T parseTo(byte[] data) throws InvalidProtocolBufferMicroException;
}
