/*
 * Runs the push SDK's calls end to end under Robolectric as a single JUnit test, launched from
 * main. For each maker it initializes, retries once after settling when the id comes late,
 * registers, adds and reads tags, checks that a network change is passed on, and cancels. It then
 * sends a Meizu and a vivo message broadcast and checks the app's receiver. Finally it logs a
 * messaging user in, sends, pulls and logs out. Host.settle runs queued services and tasks between
 * steps, Host.ran records what ran, and show prints each answer.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garnedor.push.bean.MessageBean;
import com.garnedor.push.bean.ResponseResult;
import com.garnedor.push.error.ApiException;
import com.garnedor.push.error.IMError;
import com.garnedor.push.manager.ManagerPush;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.push.mimc.MimcClient;
import com.xiaomi.push.mimc.User;
import com.xiaomi.push.mimc.proto.MimcPacket;
import com.xiaomi.push.service.XMPushService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The host app as a program. Robolectric plays the phone; the app starts the push server stand-in,
 * calls the SDKs as an app would, and prints what each step returned. Its arguments are the phone
 * makers to run the push steps on (Xiaomi when none is given). It exits 1 when a step that should
 * succeed fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ManagerPush push = ManagerPush.getInstance();

    public static void main(String[] args) {
        // The test takes no arguments, so the maker list travels as a system property that run
        // reads back; it must be set before runClasses starts the test.
        System.setProperty("example.makers", args.length == 0 ? "Xiaomi" : String.join(",", args));
        Result result = JUnitCore.runClasses(ExampleApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        // Exit code 0 only when every assertion passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Prints one line per step and returns the answer unchanged, so calls can be wrapped inline;
     * an ApiException prints as its code and message, and a ResponseResult as its success flag and
     * data.
     */
    private static Object show(String step, Object answer) {
        String text = answer instanceof ApiException
                ? "error " + ((ApiException) answer).getCode() + " " + ((ApiException) answer).getMessage()
                : answer instanceof ResponseResult ? "success=" + ((ResponseResult) answer).isSuccess() + " data=" + ((ResponseResult) answer).getData()
                : String.valueOf(answer);
        System.out.println(step + " -> " + text);
        return answer;
    }

    /**
     * Initializes on maker: true when the access token was reached (two successes), null where the
     * SDK has no push channel for that maker.
     */
    private Boolean initialize(String maker) throws Exception {
        Answers<Boolean> answers = new Answers<>();
        push.initialize(app, answers);
        Object channel = show("initialize on " + maker, answers.next());
        // No push channel for this maker, so the caller skips it entirely.
        if (channel instanceof ApiException && ((ApiException) channel).getCode() == IMError.PUSH_NULL.getCode()) {
            return null;
        }
        // Any other error, or a false first answer, counts as not ready yet.
        if (!Boolean.TRUE.equals(channel)) {
            return false;
        }
        // The access token comes as a second answer. If none arrives within 2 s, that is printed
        // and the result is false, which makes run settle and initialize again.
        Object accessToken = answers.got.poll(2, TimeUnit.SECONDS);
        return Boolean.TRUE.equals(show("initialize on " + maker, accessToken == null ? "no access token yet" : accessToken));
    }

    @Test
    public void run() throws Exception {
        Host.startPushServer(app);
        System.out.println("SDK version " + push.getSdkVersion());
        // Same default as main, for when the test is run without main.
        for (String maker : System.getProperty("example.makers", "Xiaomi").split(",")) {
            ShadowBuild.setManufacturer(maker);
            Boolean ready = initialize(maker);
            if (ready == null) {
                continue;
            }
            if (!ready) {
                // the maker's id arrives later: the app initializes again once it has
                Host.settle();
                // After settling, the second initialize must reach the access token, as Xiaomi
                // does in InitializeTest.
                assertEquals("access token", Boolean.TRUE, initialize(maker));
            }
            Answers<String> register = new Answers<>();
            push.registerPush(register);
            assertTrue(show("registerPush", register.next()) instanceof String);
            Answers<ResponseResult> tags = new Answers<>();
            push.addTag("interest", Arrays.asList("news", "sports"), tags);
            assertTrue(((ResponseResult) show("addTag", tags.next())).isSuccess());
            push.getTag(tags);
            assertTrue(((ResponseResult) show("getTag", tags.next())).isSuccess());

            // Whether the Xiaomi client holds a registration id decides the expected count below:
            // one network-status intent when registered, none otherwise.
            boolean registered = MiPushClient.getRegId(app) != null;
            // Cleared so countRan sees only the services that the connectivity broadcast started.
            Host.ran.clear();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
            Host.settle();
            long told = Host.countRan(XMPushService.ACTION_NETWORK_STATUS_CHANGED);
            show("network change (app registered with the Xiaomi push client: " + registered + "), push service told", told);
            assertEquals(registered ? 1 : 0, told);
            Answers<Boolean> cancel = new Answers<>();
            push.cancelPush(cancel);
            assertEquals(true, show("cancelPush", cancel.next()));
        }

        // Each vendor broadcast should reach MessageReceiver as one intent carrying a MessageBean,
        // so two in all when received starts empty.
        MzPushMessage meizu = new MzPushMessage("Meizu title", "Meizu content", 12, "{\"page\":\"home\"}");
        app.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_EVENT, "arrived").putExtra(MzPushMessageReceiver.EXTRA_MESSAGE, meizu));
        UPSNotificationMessage vivo = new UPSNotificationMessage(34L, "vivo title", "vivo content", "https://example.com/cover.png");
        app.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_CLICKED, vivo));
        Host.settle();
        for (Intent intent : MessageReceiver.received) {
            MessageBean bean = (MessageBean) intent.getSerializableExtra("jxdMessage");
            show("app got " + intent.getAction(), bean.getTitle() + " / " + bean.getContent() + " / " + bean.getNotifyId() + " / " + bean.getUrl());
        }
        assertEquals(2, MessageReceiver.received.size());

        // Host.settle waits on the messaging task thread only after this start.
        MimcClient.initialize(app);
        MimcRecorder messaging = new MimcRecorder();
        User alice = messaging.user("alice");
        alice.login();
        Host.settle();
        show("login (status errType reason)", messaging.statuses);
        // Cleared so MimcRecorder.sent lists only the packets from the sends and the pull below.
        Host.ran.clear();
        show("sendMessage", alice.sendMessage("bob", "hello bob".getBytes()));
        show("sendGroupMessage", alice.sendGroupMessage(99L, "hello group".getBytes()));
        // Pulls go out at most once each 30 s, so the clock moves past that before pulling.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        alice.pull();
        Host.settle();
        show("packet types handed to the push service (1 message, 2 group message, 5 pull)",
                MimcRecorder.sent().stream().map(MimcPacket::getType).collect(Collectors.toList()));
        // Three packets: the message, the group message and the pull.
        assertEquals(3, MimcRecorder.sent().size());
        alice.logout();
        Host.settle();
        show("logout", messaging.statuses);
        // One status from login and one from logout, nothing else.
        assertEquals(Arrays.asList("1 0 null", "3 0 null"), messaging.statuses);
    }
}
