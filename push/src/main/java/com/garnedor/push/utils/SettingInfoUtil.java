package com.garnedor.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.garnedor.push.bean.SettingInfoBean;

public class SettingInfoUtil {

    /**
     * Reads the app's manifest meta-data: type "2" as string resources (getStringResources), any
     * other type as literal strings (getCurrentPushInfo). A null context, or an app that can't be
     * read, gives an empty bean, so that the callers' own checks report what is missing.
     */
    public static SettingInfoBean getMetaDataSettingInfo(Context context, String type) {
        if (context == null) {
            return new SettingInfoBean();
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return "2".equals(type) ? SettingInfoBean.getStringResources(info, context)
                    : SettingInfoBean.getCurrentPushInfo(info);
        } catch (PackageManager.NameNotFoundException e) {
            return new SettingInfoBean();
        }
    }
}
