/*
 * Plain stand-in for a part of the vendor's push SDK (obfuscated name, kept as the receiver calls
 * it): b() answers false; c() only logs that it ran.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.MyLog;

public class d {
    private final Context context;

    private d(Context context) {
        this.context = context;
    }

    public static d a(Context context) {
        return new d(context);
    }

    public boolean b() {
        return false;
    }

    public void c() {
        MyLog.v("d.c " + context.getPackageName());
    }
}
