/*
 * Checks that MimcLogger sends every log line to the app's logger. A line also goes to the log
 * file until file logging is turned off, and not after it is turned back on in an app that
 * requests no permissions.
 */
package com.garnedor.push.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.xiaomi.channel.commonutils.logger.MyLog;
import com.xiaomi.push.log.FileLogger;
import com.xiaomi.push.mimc.MimcLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MimcLoggerTest {

    @Test
    public void fileLoggerOnlyWhenEnabledAndTheAppRequestsStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> appLog = new ArrayList<>();
        File file = new File(app.getFilesDir(), FileLogger.FILE_NAME);

        MimcLogger.setLogger(app, appLog::add);
        MyLog.v("both");
        // Off: later lines reach only the app's logger.
        MimcLogger.enableMimcLog(app, false);
        MyLog.v("app only");
        MimcLogger.enableMimcLog(app, true);
        // Enabled again, but with no requested permissions, the logger set next writes no file.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[0];
        MimcLogger.setLogger(app, appLog::add);
        MyLog.v("no permission");

        assertEquals(List.of("V both", "V app only", "V no permission"), appLog);
        // Lines arrive prefixed with their level; the file holds only the first line.
        assertEquals(List.of("V both"), Files.readAllLines(file.toPath()));
    }
}
