/*
 * Picks the logger that MyLog uses from three inputs: an app-supplied LoggerInterface, an on/off
 * switch, and whether the manifest requests external-storage write access. Each setter stores its
 * value and rebuilds the choice at once, so the latest call decides.
 */
package com.xiaomi.push.mimc;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.channel.commonutils.logger.MyLog;
import com.xiaomi.push.log.CompositeLogger;
import com.xiaomi.push.log.FileLogger;

public class MimcLogger {
    private static boolean logDisabled = false;
    /**
     * This stays null until setLogger is called. enableMimcLog alone never sets it.
     */
    private static LoggerInterface logger = null;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
        updateLogger(context);
    }

    public static void enableMimcLog(Context context, boolean enable) {
        logDisabled = !enable;
        updateLogger(context);
    }

    // File logging is only used when the app may write to external storage.
    private static void updateLogger(Context context) {
        boolean hasLogger = logger != null;
        FileLogger fileLogger = new FileLogger(context);
        // If logging is disabled or write access is not requested, MyLog gets the app logger
        // alone, or an empty CompositeLogger when none is set. Otherwise it gets the FileLogger,
        // joined with the app logger when one is set. For example, enabled with the permission
        // requested and no app logger gives the FileLogger only.
        if (logDisabled || !hasWriteStoragePermission(context) || !hasLogger) {
            if (logDisabled || !hasWriteStoragePermission(context)) {
                if (!hasLogger) {
                    MyLog.setLogger(new CompositeLogger(null, null));
                    return;
                } else {
                    MyLog.setLogger(logger);
                    return;
                }
            }
            MyLog.setLogger(fileLogger);
            return;
        }
        MyLog.setLogger(new CompositeLogger(logger, fileLogger));
    }

    private static boolean hasWriteStoragePermission(Context context) {
        try {
            // GET_PERMISSIONS fills requestedPermissions. This checks only what the manifest
            // requests, not what is granted, and any lookup failure counts as no permission.
            String[] permissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions == null) {
                return false;
            }
            for (String permission : permissions) {
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }
}
