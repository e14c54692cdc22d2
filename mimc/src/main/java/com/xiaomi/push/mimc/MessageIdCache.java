/*
 * Holds a process-wide LRU table of sender uuids. PacketUtils fills it as messages arrive, and
 * User.sendMessage reads it to address a recipient by uuid.
 */
package com.xiaomi.push.mimc;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.LruCache;

// Maps "account@appId" to the last uuid seen for that account.
final class MessageIdCache {
    private LruCache<String, Long> cache;

    private static class InstanceHolder {
        static final MessageIdCache INSTANCE = new MessageIdCache();
    }

    static MessageIdCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private MessageIdCache() {
        // Holds at most 500 entries. Adding more evicts the entry used least recently.
        this.cache = new LruCache<>(500);
    }

    static Long put(String key, long value) {
        // The holder, and so the LruCache constructor, is reached only inside this check. Below
        // API 12 nothing is stored and both methods return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return getInstance().cache.put(key, value);
        }
        return null;
    }

    static Long get(String key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return getInstance().cache.get(key);
        }
        return null;
    }
}
