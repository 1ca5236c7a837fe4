/*
 * Holds a string and a selector and, when the Kotlin Function0 is invoked, hands the string to one
 * of five static calls and returns the outcome. Kinds 0 to 3 each pick their own call, and any
 * other value reaches the last one.
 */
package app.deferred;

import bo.app.oa;
import bo.app.z0;

import com.braze.BrazeUser;
import com.braze.support.BrazeFileUtils;

import kotlin.jvm.functions.Function0;

// Runs one of several deferred calls on the value, chosen by kind.
public final class StringSupplier implements Function0 {

    public final int kind;
    public final String value;

    public StringSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return oa.b(value);
            case 1:
                return z0.f(value);
            case 2:
                return BrazeUser.X(value);
            case 3:
                return BrazeFileUtils.i(value);
            default:
                return com.braze.support.h_2.b(value);
        }
    }
}
