/*
 * Holds push-service credentials for several handset vendors and the Garnedor service, read from
 * an app's manifest meta-data Bundle. getCurrentPushInfo copies each meta-data entry as a plain
 * string, so a missing key yields null. getStringResources instead treats each entry as an int
 * string-resource id and resolves it through getReValue and the Context, so a missing key yields
 * "". Both factories return null when an argument is null; otherwise they return a fresh bean
 * filled through the public setters, which callers can also use directly.
 */
package com.garnedor.push.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SettingInfoBean {

    /**
     * The "" defaults last only until a factory runs, since both factories overwrite these two
     * fields.
     */
    private String GARNEDOR_ACCESS_ID = "";
    private String GARNEDOR_ACCESS_KEY = "";
    /**
     * Has no initializer, so it stays null unless a factory or the setter assigns it.
     */
    private String GARNEDOR_APP_ID;
    /**
     * Neither factory touches this, so every bean reports this version until setSdkVersion is
     * called.
     */
    private String sdkVersion = "1.0.0.0";

    private String MZ_APP_ID;
    private String MZ_APP_KEY;

    private String HW_APP_ID;

    private String XM_APP_ID;
    private String XM_APP_KEY;

    private String OPPO_APP_KEY;
    private String OPPO_APP_SECRET;

    public static SettingInfoBean getCurrentPushInfo(ApplicationInfo info){
        SettingInfoBean bean = new SettingInfoBean();
        // The bean above is already built but is dropped here, so callers must check for a null
        // result.
        if(info == null){
            return null;
        }
        // Bundle.getString returns null for an absent key, so each field, including the "" access
        // defaults, becomes null when its entry is missing.
        bean.setMZ_APP_ID(info.metaData.getString("MZ_APP_ID"));
        bean.setMZ_APP_KEY(info.metaData.getString("MZ_APP_KEY"));
        bean.setXM_APP_ID(info.metaData.getString("XM_APP_ID"));
        bean.setXM_APP_KEY(info.metaData.getString("XM_APP_KEY"));
        bean.setOPPO_APP_KEY(info.metaData.getString("OPPO_APP_KEY"));
        bean.setOPPO_APP_SECRET(info.metaData.getString("OPPO_APP_SECRET"));
        bean.setGARNEDOR_ACCESS_ID(info.metaData.getString("GARNEDOR_ACCESS_ID"));
        bean.setGARNEDOR_ACCESS_KEY(info.metaData.getString("GARNEDOR_ACCESS_KEY"));
        bean.setGARNEDOR_APP_ID(info.metaData.getString("GARNEDOR_APP_ID"));
        return bean;
    }

    public static SettingInfoBean getStringResources(ApplicationInfo info,Context context){
        SettingInfoBean bean = new SettingInfoBean();
        // Both arguments are needed because the ids come from info and the text comes from
        // context's resources.
        if(info == null || context == null){
            return null;
        }
        bean.setMZ_APP_ID(getReValue(info,context,"MZ_APP_ID"));
        bean.setMZ_APP_KEY(getReValue(info,context,"MZ_APP_KEY"));
        bean.setHW_APP_ID(getReValue(info,context,"HW_APP_ID"));
        bean.setXM_APP_ID(getReValue(info,context,"XM_APP_ID"));
        bean.setXM_APP_KEY(getReValue(info,context,"XM_APP_KEY"));
        bean.setOPPO_APP_KEY(getReValue(info,context,"OPPO_APP_KEY"));
        bean.setOPPO_APP_SECRET(getReValue(info,context,"OPPO_APP_SECRET"));
        bean.setGARNEDOR_ACCESS_ID(getReValue(info,context,"GARNEDOR_ACCESS_ID"));
        bean.setGARNEDOR_ACCESS_KEY(getReValue(info,context,"GARNEDOR_ACCESS_KEY"));
        bean.setGARNEDOR_APP_ID(getReValue(info,context,"GARNEDOR_APP_ID"));

        return bean;
    }

    // Meta-data holds a string resource id; resolve it, or return "" when absent
    private static String getReValue(ApplicationInfo info,Context context,String name){
        // Bundle.getInt gives 0 both for a missing key and for an entry that is not an int, so a
        // plain string value also falls through to "".
        int resId = info.metaData.getInt(name);
        if(resId != 0){
            // A nonzero id that names no string resource makes Resources.getString throw rather
            // than return.
            return context.getResources().getString(resId);
        }
        return "";
    }


    public String getMZ_APP_ID() {
        return MZ_APP_ID;
    }

    public void setMZ_APP_ID(String MZ_APP_ID) {
        this.MZ_APP_ID = MZ_APP_ID;
    }

    public String getMZ_APP_KEY() {
        return MZ_APP_KEY;
    }

    public void setMZ_APP_KEY(String MZ_APP_KEY) {
        this.MZ_APP_KEY = MZ_APP_KEY;
    }

    public String getHW_APP_ID() {
        return HW_APP_ID;
    }

    public void setHW_APP_ID(String HW_APP_ID) {
        this.HW_APP_ID = HW_APP_ID;
    }

    public String getXM_APP_ID() {
        return XM_APP_ID;
    }

    public void setXM_APP_ID(String XM_APP_ID) {
        this.XM_APP_ID = XM_APP_ID;
    }

    public String getXM_APP_KEY() {
        return XM_APP_KEY;
    }

    public void setXM_APP_KEY(String XM_APP_KEY) {
        this.XM_APP_KEY = XM_APP_KEY;
    }

    public String getOPPO_APP_KEY() {
        return OPPO_APP_KEY;
    }

    public void setOPPO_APP_KEY(String OPPO_APP_KEY) {
        this.OPPO_APP_KEY = OPPO_APP_KEY;
    }

    public String getOPPO_APP_SECRET() {
        return OPPO_APP_SECRET;
    }

    public void setOPPO_APP_SECRET(String OPPO_APP_SECRET) {
        this.OPPO_APP_SECRET = OPPO_APP_SECRET;
    }

    public String getGARNEDOR_ACCESS_ID() {
        return GARNEDOR_ACCESS_ID;
    }

    public void setGARNEDOR_ACCESS_ID(String GARNEDOR_ACCESS_ID) {
        this.GARNEDOR_ACCESS_ID = GARNEDOR_ACCESS_ID;
    }

    public String getGARNEDOR_ACCESS_KEY() {
        return GARNEDOR_ACCESS_KEY;
    }

    public void setGARNEDOR_ACCESS_KEY(String GARNEDOR_ACCESS_KEY) {
        this.GARNEDOR_ACCESS_KEY = GARNEDOR_ACCESS_KEY;
    }

    public String getGARNEDOR_APP_ID() {
        return GARNEDOR_APP_ID;
    }

    public void setGARNEDOR_APP_ID(String GARNEDOR_APP_ID) {
        this.GARNEDOR_APP_ID = GARNEDOR_APP_ID;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
