/*
 * Stand-in for Huawei HMS's instance id (the HMS Core service can't be had here). getToken answers
 * a token made from the app id and this install, and hands it to the app's message service as HMS
 * does, through a started-service intent.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessageService;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("missing app id");
        }
        SharedPreferences preferences = context.getSharedPreferences("hms_aaid", Context.MODE_PRIVATE);
        String aaid = preferences.getString("aaid", null);
        if (aaid == null) {
            aaid = UUID.randomUUID().toString();
            preferences.edit().putString("aaid", aaid).apply();
        }
        String token = UUID.nameUUIDFromBytes((appId + "/" + scope + "/" + aaid).getBytes()).toString();
        context.startService(new Intent(HmsMessageService.ACTION_MESSAGING_EVENT)
                .setPackage(context.getPackageName())
                .putExtra(HmsMessageService.EXTRA_TOKEN, token));
        return token;
    }
}
