/*
 * Replacement for the protobuf micro runtime's message base (not served here): the messages write
 * and read their fields in the protobuf wire format through protobuf-java's coded streams.
 */
package com.google.protobuf.micro;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class MessageMicro {

    /** Writes each field that is set. */
    protected abstract void writeTo(CodedOutputStream out) throws IOException;

    /** Reads the field that tag names; false for a field this message does not know. */
    protected abstract boolean readField(CodedInputStream in, int tag) throws IOException;

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writeTo(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads data into message; unknown fields are skipped. */
    protected static <T extends MessageMicro> T parse(T message, byte[] data) throws InvalidProtocolBufferMicroException {
        try {
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                if (!message.readField(in, tag)) {
                    in.skipField(tag);
                }
            }
            return message;
        } catch (IOException e) {
            throw new InvalidProtocolBufferMicroException(e.getMessage());
        }
    }
}
