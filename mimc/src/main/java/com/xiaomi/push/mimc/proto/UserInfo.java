/*
 * Protobuf message for one user of an app, with two 64-bit ids and two strings. PushChannel uses
 * its uuid as the channel's user id. AddressedMessage nests it as the sender, and P2PMessage also
 * nests it as the recipient.
 */
package com.xiaomi.push.mimc.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * A user of an app: 1 appId, 2 appAccount, 3 uuid, 4 resource.
 */
public final class UserInfo extends MessageMicro {
    private long appId;
    /**
     * The strings default to "", so their getters return "" rather than null until they are set.
     */
    private String appAccount = "";
    private long uuid;
    private String resource = "";

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public void setAppAccount(String appAccount) {
        this.appAccount = appAccount;
    }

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

    @Override
    protected void writeTo(CodedOutputStream out) throws IOException {
        // All four fields are written, defaults included.
        out.writeInt64(1, appId);
        out.writeString(2, appAccount);
        out.writeInt64(3, uuid);
        out.writeString(4, resource);
    }

    @Override
    protected boolean readField(CodedInputStream in, int tag) throws IOException {
        switch (tag) {
            // 8 is field 1 as a varint, 18 is field 2 length-delimited, 24 is field 3 as a varint,
            // and 34 is field 4 length-delimited (4×8+2).
            case 8:
                appId = in.readInt64();
                return true;
            case 18:
                appAccount = in.readString();
                return true;
            case 24:
                uuid = in.readInt64();
                return true;
            case 34:
                resource = in.readString();
                return true;
            default:
                return false;
        }
    }

    public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return parse(new UserInfo(), data);
    }
}
