/*
 * Defers one of four static calls on a stored string. The invoke method switches on kind, passes
 * the string unchanged to the matching call and returns that call's result; kind 3 and any
 * unmatched kind use BrazeImageUtils.
 */
package app.deferred;

import com.braze.BrazeUser;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.support.BrazeImageUtils;

import kotlin.jvm.functions.Function0;

// Runs one of several deferred calls on the value, chosen by kind.
public final class StringImageSupplier implements Function0 {

    public final int kind;
    public final String value;

    public StringImageSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return bo.app.p_2.a(value);
            case 1:
                return BrazeUser.O(value);
            case 2:
                return BrazeFirebaseMessagingService.Companion.f(value);
            default:
                return BrazeImageUtils.p(value);
        }
    }

}
