/*
 * Replacement for the protobuf micro runtime's byte string (not served here); it hands the bytes
 * on to protobuf-java's ByteString.
 */
package com.google.protobuf.micro;

import com.google.protobuf.ByteString;

public final class ByteStringMicro {
    public static final ByteStringMicro EMPTY = new ByteStringMicro(ByteString.EMPTY);

    private final ByteString bytes;

    private ByteStringMicro(ByteString bytes) {
        this.bytes = bytes;
    }

    public static ByteStringMicro copyFrom(byte[] bytes) {
        return new ByteStringMicro(ByteString.copyFrom(bytes));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
