/*
 * Plain stand-in for a part of the vendor's push SDK (obfuscated name, kept as the receiver calls
 * it): g() answers whether this app has registered with the push client stand-in, l() false.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class a_2 {
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public boolean g() {
        return MiPushClient.getRegId(context) != null;
    }

    public boolean l() {
        return false;
    }
}
