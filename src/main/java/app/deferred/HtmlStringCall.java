/*
 * Keeps a String and a code; invoke() passes the String unchanged to one of three static helpers
 * picked by the code and returns the result.
 */
package app.deferred;

import bo.app.t6_2;
import bo.app.z0;

import com.braze.models.inappmessage.InAppMessageHtmlBase;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects which helper receives the held String.
 */
public final class HtmlStringCall implements Function0 {
    public final int code;
    public final String payload;

    public HtmlStringCall(String payload, int code) {
        this.code = code; this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Codes 0 and 1 have cases, and any other code, such as 2, uses the default.
        switch (this.code) {
            case 0: return t6_2.e(this.payload);
            case 1: return z0.p(this.payload);
            default: return InAppMessageHtmlBase.o(this.payload);
        }
    }
}
