package androidx.datastore.preferences.protobuf;

import tv.belsario.utils.Logger;

/** Log helper: a message and a value, verbose. */
public class ConcatLog {

    public static void log(String message, Object value, String tag) {
        // No separator is added, so message must end with any spacing wanted.
        Logger.v(tag, message + value);
    }
}
