package com.garnedor.push.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garnedor.push.bean.SettingInfoBean;
import com.garnedor.push.server.PushServer;
import com.garnedor.push.utils.SettingInfoUtil;
import com.xiaomi.push.mimc.MimcClient;
import com.xiaomi.push.mimc.MimcService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Plays the parts of Android and of the app's push server under Robolectric, for the example and
 * its tests.
 */
public final class Host {

    /** Every service intent that settle ran, in order. */
    public static final List<Intent> ran = new CopyOnWriteArrayList<>();

    private static PushServer pushServer;

    private Host() {
    }

    /**
     * Starts the push server stand-in on 127.0.0.1 with the app's own access id, key and app id, and
     * points the SDK's base URL setting at it; once a process, before the SDK's first request.
     */
    public static void startPushServer(Context app) throws IOException {
        if (pushServer == null) {
            SettingInfoBean settings = SettingInfoUtil.getMetaDataSettingInfo(app, "2");
            pushServer = PushServer.start(settings.getGARNEDOR_ACCESS_ID(), settings.getGARNEDOR_ACCESS_KEY(), settings.getGARNEDOR_APP_ID());
            System.setProperty("garnedor.push.baseIp", pushServer.url());
        }
    }

    /**
     * Runs the messaging SDK's queued tasks, the main looper and each service that was started,
     * until nothing more is left to run.
     */
    public static void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            awaitMimcTasks();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                return;
            }
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            ran.add(intent);
            Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
        }
    }

    /** How many intents of that action settle ran since ran was last cleared. */
    public static long countRan(String action) {
        return ran.stream().filter(intent -> action.equals(intent.getAction())).count();
    }

    /** Waits until MimcService's task thread has nothing left, once the app has started the messaging SDK. */
    private static void awaitMimcTasks() throws Exception {
        Field context = MimcClient.class.getDeclaredField("context");
        context.setAccessible(true);
        if (context.get(null) == null) {
            return;
        }
        Field field = MimcService.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        boolean[] idle = {false};
        while (!idle[0]) {
            CountDownLatch done = new CountDownLatch(1);
            executor.execute(() -> {
                idle[0] = executor.getQueue().isEmpty();
                done.countDown();
            });
            done.await();
        }
    }
}
