/*
 * Static helpers shared by the push receivers and setup code. getMobileClient builds a device
 * description from SimUtil, DensityUtil, Build fields and package info. The version lookups fall
 * back to a default when the package cannot be found. sendBroadcast wraps a MessageBean in an
 * Intent for this app only, and it needs ManagerPush to already hold a Context.
 */
package com.garnedor.push.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garnedor.push.bean.MessageBean;
import com.garnedor.push.bean.MobileClient;
import com.garnedor.push.manager.ManagerPush;

public class PublicTool {

    public static MobileClient getMobileClient(Context mContext) {
        SimUtil simUtil = new SimUtil(mContext, null);
        String appVersion = "";
        try {
            // Concatenating with "" turns a null versionName into the text "null". If the lookup
            // throws, appVersion stays "".
            appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MobileClient mobileClient = new MobileClient();
        DensityUtil densityUtil = new DensityUtil(mContext);
        mobileClient.setDevice(Build.MODEL);
        mobileClient.setDeviceType("Android");
        mobileClient.setDeviceTag(simUtil.getDeviceTag());
        // If the device id is null or empty, the device tag is used in its place.
        if (simUtil.getDeviceId() != null && !"".equals(simUtil.getDeviceId())) {
            //手机IMEI
            mobileClient.setImei(simUtil.getDeviceId());
        } else {
            //设备TAG
            mobileClient.setImei(simUtil.getDeviceTag());
        }
        //android 版本
        mobileClient.setOsVersion(Build.VERSION.RELEASE);
        // Height comes first, so a 1080-wide, 1920-high screen gives "1920*1080".
        mobileClient.setResolution(densityUtil.getHeight() + "*" + densityUtil.getWidth());
        //手机卡Sim的IMSI
        String sim = simUtil.simStateIsOk() ? simUtil.getPhoneImsi() : "没SIM卡";
        mobileClient.setSim(sim);
        //应用版本
        mobileClient.setAppVersion(appVersion);
        return mobileClient;
    }

    public static SharedPreferencesHelper getDefaultSharedPreferences(
            Context mContext) {
        return new SharedPreferencesHelper(mContext, "");
    }

    //获取版本
    public static int getVersion(Context context) {
        // Returns 0 when the package lookup fails.
        int curVersionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            curVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return curVersionCode;
    }

    /**
     * 发送广播
     */
    public static void sendBroadcast(MessageBean messageBean, String actionName) {
        Intent intent = new Intent();
        // Receivers must read the bean under the key "jxdMessage".
        intent.putExtra("jxdMessage", messageBean);
        intent.setAction(actionName);
        // The context comes from the ManagerPush singleton, not from the caller. If it is null,
        // the next line throws NullPointerException.
        Context context = ManagerPush.getInstance().getContext();
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }


}
