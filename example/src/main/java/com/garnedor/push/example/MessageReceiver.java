package com.garnedor.push.example;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's receiver of the SDK's JXD_COMMON_MESSAGE and JXD_CLICKED_MESSAGE broadcasts: keeps each
 * one, with its MessageBean in the "jxdMessage" extra.
 */
public class MessageReceiver extends BroadcastReceiver {

    public static final List<Intent> received = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        received.add(intent);
    }
}
