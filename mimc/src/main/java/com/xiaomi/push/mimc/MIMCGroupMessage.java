package com.xiaomi.push.mimc;

/**
 * A message that came to a group the User is in.
 */
public class MIMCGroupMessage extends MIMCMessage {
}
