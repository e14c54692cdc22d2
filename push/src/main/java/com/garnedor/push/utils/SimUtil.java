package com.garnedor.push.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The phone's identifiers. Those that need READ_PHONE_STATE are null when the app lacks it.
 */
public class SimUtil {

    private final Context context;
    private final TelephonyManager telephonyManager;

    /**
     * @param telephonyManager the phone's telephony service, or null for the context's own
     */
    public SimUtil(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager != null ? telephonyManager
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The Android id of this phone and app. */
    public String getDeviceTag() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceId() {
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public boolean simStateIsOk() {
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public String getPhoneImsi() {
        try {
            return telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
