/*
 * Holds a String and a code; invoke() gives the String to one of four static helpers selected by
 * the code and returns what that helper returns.
 */
package app.deferred;

import bo.app.m6_2;

import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.support.ReflectionUtils;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects which SDK helper receives the held String.
 */
public final class StringLookupCall implements Function0 {
    public final int code;
    public final String payload;

    public StringLookupCall(String payload, int code) {
        this.code = code; this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 2 have cases, and any other code, such as 3 or 9, goes to ReflectionUtils.b.
        switch (this.code) {
            case 0: return m6_2.d(this.payload);
            case 1: return DefaultBrazeImageLoader.p(this.payload);
            case 2: return BrazeFirebaseMessagingService.Companion.l(this.payload);
            default: return ReflectionUtils.b(this.payload);
        }
    }
}
