/* Replacement for the vendor SDK's log (not served here): each line goes to the logger set last. */
package com.xiaomi.channel.commonutils.logger;

public class MyLog {
    private static volatile LoggerInterface logger;

    public static void setLogger(LoggerInterface newLogger) {
        logger = newLogger;
    }

    public static void v(String content) {
        log("V " + content);
    }

    public static void w(String content) {
        log("W " + content);
    }

    private static void log(String line) {
        LoggerInterface current = logger;
        if (current != null) {
            current.log(line);
        }
    }
}
