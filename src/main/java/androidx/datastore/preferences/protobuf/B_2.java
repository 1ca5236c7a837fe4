package androidx.datastore.preferences.protobuf;

import tv.belsario.utils.Logger;

/** Log helper: a message and a value, verbose. */
public class B_2 {

    public static void c(String message, Object value, String tag) {
        Logger.v(tag, message + value);
    }
}
