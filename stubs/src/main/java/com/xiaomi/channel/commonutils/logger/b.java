/* Plain stand-in for a part of the vendor's SDK (obfuscated name, kept as called): a(Throwable) logs it through MyLog. */
package com.xiaomi.channel.commonutils.logger;

import android.util.Log;

public class b {

    public static void a(Throwable throwable) {
        MyLog.w(Log.getStackTraceString(throwable));
    }
}
