package com.garnedor.push.huawei;

import com.huawei.hms.push.HmsMessageService;

/**
 * HMS's message service: keeps the token that HMS hands the app.
 */
public class HWPushMessageService extends HmsMessageService {

    public static String token;

    @Override
    public void onNewToken(String newToken) {
        token = newToken;
    }
}
