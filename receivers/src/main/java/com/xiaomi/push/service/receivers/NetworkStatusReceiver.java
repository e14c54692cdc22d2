/*
 * Android broadcast receiver that, when three context-based checks pass, sends the
 * network-status-changed action to XMPushService, and then makes a further call when a separate
 * context check holds.
 */
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.channel.commonutils.logger.b;
import com.xiaomi.mipush.sdk.a_2;
import com.xiaomi.mipush.sdk.d;
import com.xiaomi.push.service.XMPushService;

public class NetworkStatusReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        if (!d.a(context).b() && a_2.a(context).g() && !a_2.a(context).l()) {
            try {
                // Tell the push service that the network status changed
                Intent serviceIntent = new Intent(context, XMPushService.class);
                serviceIntent.setAction("com.xiaomi.push.network_status_changed");
                context.startService(serviceIntent);
            } catch (Exception e) {
                // A failure to start the service is passed to b.a and not rethrown, so onReceive
                // still goes on to the second check.
                b.a(e);
            }
        }
        // Runs whether or not the service was started above.
        if (com.xiaomi.channel.commonutils.c.a_2.d(context)) {
            d.a(context).c();
        }
    }
}
