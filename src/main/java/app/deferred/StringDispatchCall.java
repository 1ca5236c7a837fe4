/*
 * Keeps a String and a code; invoke() forwards the unchanged String to one of seven static helpers
 * chosen by the code and returns the result.
 */
package app.deferred;

import bo.app.ge;
import bo.app.t6_2;
import bo.app.z0;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.push.BrazePushReceiver;
import com.braze.support.DateTimeUtils;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects which helper receives the held String.
 */
public final class StringDispatchCall implements Function0 {
    public final int code;
    public final String payload;

    public StringDispatchCall(String payload, int code) {
        this.code = code; this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 5 each have a case, and 6 or any other unmatched value reaches
        // DateTimeUtils.b.
        switch (this.code) {
            case 0: return ge.b(this.payload);
            case 1: return t6_2.f(this.payload);
            case 2: return z0.h(this.payload);
            case 3: return Braze.m(this.payload);
            case 4: return BrazeUser.I(this.payload);
            // The Companion member is reached through the nested class, with no receiver instance.
            case 5: return BrazePushReceiver.Companion.p(this.payload);
            default: return DateTimeUtils.b(this.payload);
        }
    }
}
