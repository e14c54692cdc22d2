/*
 * Stand-in for the vivo push client (its push service can't be had here): turnOnPush answers state
 * 0 once initialize has run, and getRegId then gives an id for this app.
 */
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class PushClient {
    public static final int STATE_OK = 0;
    public static final int STATE_NOT_INITIALIZED = 101;

    private static boolean initialized;
    private static boolean turnedOn;
    private final Context context;

    private PushClient(Context context) {
        this.context = context;
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        turnedOn = initialized;
        listener.onStateChanged(initialized ? STATE_OK : STATE_NOT_INITIALIZED);
    }

    public String getRegId() {
        return turnedOn ? UUID.nameUUIDFromBytes(("vivo/" + context.getPackageName()).getBytes()).toString() : null;
    }
}
