/*
 * Keeps every message published on the "okhttp3.OkHttpClient" java.util.logging logger, from
 * listen until stop, and searches those messages. listen attaches a new handler to that shared
 * logger and stop detaches it. Without stop, the handler would keep collecting in later tests.
 */
package com.cynelin.shipper.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the app sent to and got from the stand-in server, read from the lines that the app's own
 * OkHttp logging interceptor writes (through java.util.logging on this JVM): the SMS code a phone
 * would receive, or a body the app posted.
 */
final class AppTraffic extends Handler {

    /**
     * A static reference keeps the logger, and so the attached handler, from being collected,
     * since Logger.getLogger does not keep loggers alive by itself.
     */
    private static final Logger OKHTTP = Logger.getLogger("okhttp3.OkHttpClient");

    /**
     * Copy-on-write because publish can run on OkHttp's threads while the test thread scans the
     * list.
     */
    private final List<String> lines = new CopyOnWriteArrayList<>();

    static AppTraffic listen() {
        AppTraffic traffic = new AppTraffic();
        OKHTTP.addHandler(traffic);
        return traffic;
    }

    void stop() {
        OKHTTP.removeHandler(this);
    }

    /** True when a line holds the text. */
    boolean saw(String text) {
        for (String line : lines) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The last SMS code the server answered with (user/sendVerifyCode's data), or null. */
    String lastCode() {
        String code = null;
        for (String line : lines) {
            // The code must be exactly four digits in the data of a line that also has code 200.
            // Every line is scanned, so the last match wins when several codes were sent.
            Matcher m = Pattern.compile("\"code\":200,.*\"data\":\"(\\d{4})\"").matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    @Override
    public void publish(LogRecord record) {
        lines.add(record.getMessage());
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
