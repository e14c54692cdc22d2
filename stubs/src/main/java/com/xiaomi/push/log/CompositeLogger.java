/* Replacement for the vendor SDK's composite logger (not served here): logs to each of two loggers that is set. */
package com.xiaomi.push.log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class CompositeLogger implements LoggerInterface {
    private final LoggerInterface first;
    private final LoggerInterface second;

    public CompositeLogger(LoggerInterface first, LoggerInterface second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void log(String content) {
        if (first != null) {
            first.log(content);
        }
        if (second != null) {
            second.log(content);
        }
    }
}
