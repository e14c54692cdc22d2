package com.xiaomi.push.mimc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A single-thread executor with an unbounded queue runs all MIMC tasks and broadcasts one at a
 * time, in submission order. MimcSession state is therefore touched from one thread.
 */
public class MimcService extends Service {
    private static MimcSession session;
    private static int corePoolSize;
    private static final ThreadPoolExecutor executor;
    private static int keepAliveSeconds;
    private static int maxPoolSize;
    private static final BlockingQueue<Runnable> workQueue;

    static void execute(MimcTask mimcTask) {
        executor.execute(mimcTask);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static {
        corePoolSize = 1;
        maxPoolSize = 1;
        keepAliveSeconds = 60;
        workQueue = new LinkedBlockingQueue<>();
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue);
        session = MimcSession.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void onStart(final Intent intent, int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MimcService.session.handleIntent(intent);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // The system may restart the service with a null intent, which handleIntent ignores.
        return START_STICKY;
    }
}
