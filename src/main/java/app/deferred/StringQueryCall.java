/*
 * Keeps a String and a code; invoke() passes the String to one of five helpers chosen by the code
 * and returns the result.
 */
package app.deferred;

import bo.app.nb;
import bo.app.w6_2;

import com.braze.BrazeUser;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects which helper receives the held String.
 */
public final class StringQueryCall implements Function0 {
    public final int code;
    public final String payload;

    public StringQueryCall(String payload, int code) {
        this.code = code; this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 3 have their own cases, and 4 or any other unmatched code calls
        // UserJavascriptInterfaceBase.G.
        switch (this.code) {
            case 0: return nb.a(this.payload);
            case 1: return bo.app.q_2.c(this.payload);
            case 2: return w6_2.b(this.payload);
            case 3: return BrazeUser.g(this.payload);
            default: return UserJavascriptInterfaceBase.G(this.payload);
        }
    }
}
