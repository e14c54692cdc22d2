package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.garnedor.push.error.IMError;
import com.garnedor.push.huawei.HWPushMessageService;
import com.garnedor.push.manager.ManagerPush;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitializeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ManagerPush push = ManagerPush.getInstance();

    @Before
    public void startServer() throws Exception {
        Host.startPushServer(app);
    }

    private Answers<Boolean> initialize(String maker) {
        // The manufacturer is set before initialize, since the answers differ by maker.
        ShadowBuild.setManufacturer(maker);
        Answers<Boolean> answers = new Answers<>();
        push.initialize(app, answers);
        return answers;
    }

    /** The vendor's id, then the access token: two successes. */
    private void reachesAccessToken(Answers<Boolean> answers) throws Exception {
        assertEquals(true, answers.next());
        assertEquals(true, answers.next());
    }

    @Test
    public void eachMakerReachesTheAccessToken() throws Exception {
        // A manufacturer that no channel matches gets PUSH_NULL as its first answer.
        initialize("robolectric").nextIsError(IMError.PUSH_NULL);
        reachesAccessToken(initialize("Meizu"));
        reachesAccessToken(initialize("OPPO"));
        reachesAccessToken(initialize("vivo"));

        // Xiaomi and HMS deliver their id later: the second initialize has it.
        initialize("Xiaomi").nextIsError(IMError.XM_TOKEN_NULL);
        Host.settle();
        reachesAccessToken(initialize("Xiaomi"));

        // HMS gives one success on the first call; only after settling does a second call reach
        // the access token.
        assertEquals(true, initialize("HUAWEI").next());
        Host.settle();
        reachesAccessToken(initialize("HUAWEI"));
    }

    @Test
    public void wrongOrMissingAccessKeyIsIdKeyCancel() throws Exception {
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The server read the access key once, when it started, so putting another value into the
        // meta data makes the SDK's key wrong while its id step still succeeds.
        metaData.putInt("GARNEDOR_ACCESS_KEY", metaData.getInt("XM_APP_KEY"));
        Answers<Boolean> wrong = initialize("Meizu");
        assertEquals(true, wrong.next());
        wrong.nextIsError(IMError.ID_KEY_CANCEL);

        metaData.remove("GARNEDOR_ACCESS_KEY");
        Answers<Boolean> missing = initialize("Meizu");
        assertEquals(true, missing.next());
        missing.nextIsError(IMError.ID_KEY_CANCEL);
        // No further answer is queued after the error by the time this is checked.
        assertTrue(missing.got.isEmpty());
    }

    @Test
    public void hmsRefusalReachesTheCallback() throws Exception {
        HWPushMessageService.token = null;
        // With no token held and no HMS app id, the first answer is HMS's own ApiException type,
        // not the SDK's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("HW_APP_ID");
        assertTrue(initialize("HUAWEI").next() instanceof com.huawei.hms.common.ApiException);
    }
}
