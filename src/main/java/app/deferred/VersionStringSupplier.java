/*
 * Runs one of three static calls on a stored string when invoked and returns the result. Kind 1
 * also passes a fixed string literal as the second argument, and every kind other than 0 and 1
 * goes to BrazeWebViewClient.
 */
package app.deferred;

import bo.app.h7;
import bo.app.rc;

import com.braze.ui.BrazeWebViewClient;

import kotlin.jvm.functions.Function0;

// Runs one of several deferred calls on the value, chosen by kind.
public final class VersionStringSupplier implements Function0 {

    public final int kind;
    public final String value;

    public VersionStringSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return h7.b(value);
            case 1:
                return rc.a(value, "33.1.0");
            default:
                return BrazeWebViewClient.e(value);
        }
    }

}
