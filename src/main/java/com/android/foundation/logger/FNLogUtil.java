package com.android.foundation.logger;

import android.content.Context;
import android.util.Log;

import com.android.foundation.FNApplicationHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app log: each line goes to logcat and is appended to the day's file in files/logs
 * ("yyyy-MM-dd.log"), the files the log export sends to the server.
 */
public class FNLogUtil {

    private static final String TAG = "FNLog";

    private FNLogUtil() {
    }

    public static void sendToLogger(String message) {
        Log.i(TAG, String.valueOf(message));
        File file = logFile(new Date());
        // With no application or no logs folder, the line reached logcat only.
        if (file == null)
            return;
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        // The class lock keeps lines from two threads from interleaving in the file.
        synchronized (FNLogUtil.class) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(time + " " + message + "\n");
            } catch (IOException e) {
                Log.w(TAG, "log file not written", e);
            }
        }
    }

    /** The folder of the daily log files, or null while there is no application. */
    public static File logDir() {
        Context context = FNApplicationHelper.application();
        if (context == null)
            return null;
        File dir = new File(context.getFilesDir(), "logs");
        // Reuses the folder or creates it; if creation fails callers get null.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static File logFile(Date day) {
        File dir = logDir();
        return dir == null ? null : new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day) + ".log");
    }
}
