/*
 * Holds a String and a code; invoke() passes the String to one of three helpers picked by the
 * code.
 */
package app.deferred;

import bo.app.m6_2;

import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationUtils;

import kotlin.jvm.functions.Function0;

public final class StringCall implements Function0 {
    public final int code;
    public final String payload;

    public StringCall(String payload, int code) {
        this.code = code; this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Codes 0 and 1 have cases, and any other code, such as 2, calls BrazeNotificationUtils.Y.
        switch (this.code) {
            case 0: return m6_2.a(this.payload);
            case 1: return BrazeUser.b(this.payload);
            default: return BrazeNotificationUtils.Y(this.payload);
        }
    }
}
