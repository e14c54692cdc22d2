/* Replacement for the vendor SDK's file logger (not served here): appends each line to the app's file FILE_NAME. */
package com.xiaomi.push.log;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FileLogger implements LoggerInterface {
    public static final String FILE_NAME = "mimc.log";

    private final File file;

    public FileLogger(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    @Override
    public synchronized void log(String content) {
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(content + "\n");
        } catch (IOException e) {
            // a log line that can't be written is dropped
        }
    }
}
