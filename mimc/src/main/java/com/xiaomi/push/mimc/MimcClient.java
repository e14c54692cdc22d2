package com.xiaomi.push.mimc;

import android.content.Context;

/**
 * Where the app starts the messaging SDK, before its first User logs in.
 */
public final class MimcClient {

    /** The application context that the session and the push channel use. */
    static Context context;

    private MimcClient() {
    }

    public static void initialize(Context context) {
        MimcClient.context = context.getApplicationContext();
    }
}
