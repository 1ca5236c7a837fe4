// Stand-in for the Amazon Fling SDK's property store (served by no registry): process-wide
// name/value properties about the current sender.
package com.amazon.whisperplay.fling.media.utils;

import java.util.concurrent.ConcurrentHashMap;

public final class FlingProperty {
    private static final ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<String, String>();

    private FlingProperty() {
    }

    public static void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public static String getProperty(String name) {
        return properties.get(name);
    }
}
