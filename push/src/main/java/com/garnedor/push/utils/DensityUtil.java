package com.garnedor.push.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class DensityUtil {

    private final DisplayMetrics metrics;

    public DensityUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getHeight() {
        return metrics.heightPixels;
    }

    public int getWidth() {
        return metrics.widthPixels;
    }
}
