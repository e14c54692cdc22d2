package com.garnedor.push.utils;

import android.os.Build;

/**
 * Tells the phone's system by its maker, as android.os.Build reports it.
 */
public class RomUtil {

    public static boolean isEmui() {
        return isMaker("HUAWEI");
    }

    public static boolean isMiui() {
        return isMaker("Xiaomi");
    }

    public static boolean isFlyme() {
        return isMaker("Meizu");
    }

    public static boolean isOppo() {
        return isMaker("OPPO");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    private static boolean isMaker(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
