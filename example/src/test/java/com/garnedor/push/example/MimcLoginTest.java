/*
 * Checks that a login without a token fails with a status, and that after one successful login a
 * second one succeeds without fetching the token again.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;

import com.xiaomi.push.mimc.MimcClient;
import com.xiaomi.push.mimc.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MimcLoginTest {

    @Test
    public void loginFailsWithoutTokenThenSucceedsThenReusesTheCachedToken() throws Exception {
        MimcClient.initialize(RuntimeEnvironment.getApplication());
        MimcRecorder app = new MimcRecorder();
        User alice = app.user("alice");

        app.token = null;
        alice.login();
        Host.settle();
        // A null token yields the single status 2 7 no token.
        assertEquals(List.of("2 7 no token"), app.statuses);

        app.token = MimcRecorder.TOKEN;
        alice.login();
        Host.settle();
        alice.login();
        Host.settle();
        assertEquals(List.of("2 7 no token", "1 0 null", "1 0 null"), app.statuses);
        // Two fetches for three logins: the third used the token cached by the second.
        assertEquals(2, app.fetches);
    }
}
