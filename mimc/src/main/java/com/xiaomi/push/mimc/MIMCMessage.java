/*
 * Holds one point-to-point message: the sender's account and resource, the raw payload, its packet
 * id and its server sequence. PacketUtils.toMessage fills it from incoming packets, and only this
 * package can set the id and the sequence.
 */
package com.xiaomi.push.mimc;

public class MIMCMessage {
    private String fromAccount;
    private String fromResource;
    private String packetId;
    private byte[] payload;
    private long sequence;

    public String getPacketId() {
        // A message without a packet id gets a fresh one on its first read, and every later read
        // returns that same id.
        if (this.packetId == null) {
            this.packetId = PacketUtils.nextPacketId();
        }
        return this.packetId;
    }

    void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public long getSequence() {
        return this.sequence;
    }

    void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getFromAccount() {
        return this.fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromResource() {
        return this.fromResource;
    }

    public void setFromResource(String fromResource) {
        this.fromResource = fromResource;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
