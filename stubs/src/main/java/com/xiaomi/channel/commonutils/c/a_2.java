/* Plain stand-in for a part of the vendor's SDK (obfuscated name, kept as called): d(context) answers whether the phone has a connected network. */
package com.xiaomi.channel.commonutils.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class a_2 {

    public static boolean d(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
