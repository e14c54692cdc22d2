package com.xiaomi.push.mimc;

/**
 * Asks the app's own server for a User's token. Called on the SDK's thread.
 */
public interface MIMCTokenFetcher {

    /** JSON with "token", "miUserSecurityKey" and "miUserId", or null when there is none. */
    String fetchToken();
}
