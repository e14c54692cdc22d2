package com.xiaomi.push.mimc;

/**
 * Told each change of a User's login status (MimcConstant's STATUS_*), with the reason.
 */
public interface MimcOnlineStatusListener {

    void onStatusChanged(int status, int errType, String errReason);
}
