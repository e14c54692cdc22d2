/*
 * Checks the SDK's static info helpers: the version string, how push settings are read from
 * application metadata, and the device and app details that PublicTool reports. Each test reads
 * from the Robolectric application without calling initialize first.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.garnedor.push.bean.MobileClient;
import com.garnedor.push.bean.SettingInfoBean;
import com.garnedor.push.manager.ManagerPush;
import com.garnedor.push.utils.PublicTool;
import com.garnedor.push.utils.SettingInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sdkVersion() {
        assertEquals("1.0.0.0", ManagerPush.getInstance().getSdkVersion());
    }

    @Test
    public void metaDataAsStringResourcesOrLiteralStrings() {
        // With the app's real metadata, the values equal the app's string resources, so a metadata
        // entry can refer to a string resource.
        SettingInfoBean resources = SettingInfoUtil.getMetaDataSettingInfo(app, "2");
        assertEquals(app.getString(R.string.garnedor_app_id), resources.getGARNEDOR_APP_ID());
        assertEquals(app.getString(R.string.hw_app_id), resources.getHW_APP_ID());
        assertEquals(app.getString(R.string.oppo_app_secret), resources.getOPPO_APP_SECRET());

        ApplicationInfo info = new ApplicationInfo();
        info.metaData = new Bundle();
        info.metaData.putString("XM_APP_ID", "literal");
        info.metaData.putString("HW_APP_ID", "not read");
        // From a bare ApplicationInfo, XM_APP_ID is taken as a plain string, but HW_APP_ID comes
        // back null even though it was set. A key that is absent also gives null.
        SettingInfoBean literal = SettingInfoBean.getCurrentPushInfo(info);
        assertEquals("literal", literal.getXM_APP_ID());
        assertNull(literal.getHW_APP_ID());
        assertNull(literal.getGARNEDOR_ACCESS_ID());
        // A null ApplicationInfo gives no bean at all, while a null context still gives a bean,
        // one whose app id is null.
        assertNull(SettingInfoBean.getCurrentPushInfo(null));
        assertNull(SettingInfoUtil.getMetaDataSettingInfo(null, "2").getGARNEDOR_APP_ID());
    }

    @Test
    public void phoneAndAppInfo() {
        MobileClient client = PublicTool.getMobileClient(app);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(Build.MODEL, client.getDevice());
        assertEquals(Build.VERSION.RELEASE, client.getOsVersion());
        // Resolution is the height and then the width, joined by "*": a screen 800 high and 480
        // wide reads "800*480".
        assertEquals(metrics.heightPixels + "*" + metrics.widthPixels, client.getResolution());
        assertEquals("1.0", client.getAppVersion());
        assertEquals(1, PublicTool.getVersion(app));

        // A value put through one getDefaultSharedPreferences result is read back through a second
        // call, so the two share stored data.
        PublicTool.getDefaultSharedPreferences(app).putString("k", "v");
        assertEquals("v", PublicTool.getDefaultSharedPreferences(app).getString("k", null));
    }
}
