/*
 * Stores a String and a code; invoke() hands the String to one of five static helpers chosen by
 * the code and returns the result.
 */
package app.deferred;

import bo.app.ge;
import bo.app.l3_2;
import bo.app.w6_2;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects which helper receives the held String.
 */
public final class ResolverCall implements Function0 {
    public final int code;
    public final String payload;

    public ResolverCall(String payload, int code) {
        this.code = code; this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.code) {
            case 0: return ge.c(this.payload);
            case 1: return l3_2.k(this.payload);
            // The String is widened to Object here, so the call binds to a w6_2.a parameter typed
            // Object.
            case 2: return w6_2.a((Object) this.payload);
            case 3: return BrazeUser.P(this.payload);
            // Codes 4 and above, or any negative code, reach this default.
            default: return com.braze.support.b_2.a(this.payload);
        }
    }
}
