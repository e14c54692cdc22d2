/* Replacement for the vendor SDK's logger interface (not served here). */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void log(String content);
}
