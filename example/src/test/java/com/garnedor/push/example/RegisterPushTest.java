/*
 * Checks, on the ManagerPush singleton, which error each call reports as setup is built up step by
 * step, and finally that registerPush yields a non-empty device token. Each helper wraps its call
 * with a fresh Answers: initialize sets the manufacturer and then takes a given number of init
 * answers, register returns the first answer, and registerFails expects an error. The app's
 * metadata Bundle is edited in place between steps, so each removal shows which key a call needs.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.garnedor.push.bean.ResponseResult;
import com.garnedor.push.error.IMError;
import com.garnedor.push.manager.ManagerPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RegisterPushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ManagerPush push = ManagerPush.getInstance();

    /**
     * The number of init answers taken depends on the maker: one for "robolectric" and two for
     * "Meizu" in this test.
     */
    private void initialize(String maker, int answers) throws Exception {
        ShadowBuild.setManufacturer(maker);
        Answers<Boolean> init = new Answers<>();
        push.initialize(app, init);
        for (int i = 0; i < answers; i++) {
            init.next();
        }
    }

    private Object register() throws Exception {
        Answers<String> answers = new Answers<>();
        push.registerPush(answers);
        return answers.next();
    }

    private void registerFails(IMError error) throws Exception {
        Answers<String> answers = new Answers<>();
        push.registerPush(answers);
        answers.nextIsError(error);
    }

    /** Each precondition in the order registerPush checks them, then the device token. */
    @Test
    public void preconditionsInOrderThenDeviceToken() throws Exception {
        Host.startPushServer(app);
        registerFails(IMError.SDK_NOT_INITIALIZE);
        Answers<Boolean> cancel = new Answers<>();
        push.cancelPush(cancel);
        cancel.nextIsError(IMError.SDK_NOT_INITIALIZE);
        Answers<ResponseResult> tags = new Answers<>();
        push.getTag(tags);
        // Before initialize, getTag already fails on the missing device token rather than on
        // SDK_NOT_INITIALIZE.
        tags.nextIsError(IMError.EQUIPMENT_TOKEN_NONENTITY);
        // bindingTag checks the app id before the context
        push.addTag("color", Collections.singletonList("red"), tags);
        tags.nextIsError(IMError.GARNEDOR_APP_ID_NONENTITY);

        initialize("robolectric", 1);
        // With the manufacturer "robolectric" and one init answer taken, registration stops at
        // VENDOR_TOKEN_NONENTITY.
        registerFails(IMError.VENDOR_TOKEN_NONENTITY);

        // The Bundle comes from the shadow's internal package info, so removing a key here changes
        // what the SDK reads from the app's metadata.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        int accessKey = metaData.getInt("GARNEDOR_ACCESS_KEY");
        metaData.remove("GARNEDOR_ACCESS_KEY");
        initialize("Meizu", 2);
        registerFails(IMError.REQUEST_TOKEN_NOT);

        metaData.putInt("GARNEDOR_ACCESS_KEY", accessKey);
        initialize("Meizu", 2);
        // The app id is removed after initialize, yet registration still fails on it, so
        // registerPush reads that key at call time.
        int appId = metaData.getInt("GARNEDOR_APP_ID");
        metaData.remove("GARNEDOR_APP_ID");
        registerFails(IMError.GARNEDOR_APP_ID_NONENTITY);

        metaData.putInt("GARNEDOR_APP_ID", appId);
        String deviceToken = (String) register();
        assertFalse(deviceToken.isEmpty());
    }
}
