/*
 * Stand-in for comScore's Analytics entry point (the served artifact is native code only): one
 * configuration per process and a started flag; no measurement is sent.
 */
package com.comscore;

import android.content.Context;

public class Analytics {
    private static final Configuration configuration = new Configuration();
    private static boolean started;

    private Analytics() {}

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
