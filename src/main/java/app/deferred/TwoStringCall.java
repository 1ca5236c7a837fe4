package app.deferred;

import bo.app.sd;
import bo.app.z0;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call passing two held Strings to the helper selected by {@code code}.
 */
public final class TwoStringCall implements Function0 {
    public final int code;
    public final String payload;
    public final String extra;

    /**
     * The arguments go in the order payload, extra, code; swapping the two Strings would swap them
     * in the helper call too.
     */
    public TwoStringCall(String payload, String extra, int code) {
        this.code = code; this.payload = payload; this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.code) {
            case 0: return sd.a(this.payload, this.extra);
            // Any code other than 0 calls z0.n.
            default: return z0.n(this.payload, this.extra);
        }
    }
}
