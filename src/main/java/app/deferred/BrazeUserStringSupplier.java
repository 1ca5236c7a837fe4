package app.deferred;

import bo.app.h5_2;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

// Runs one of two deferred calls on the value, chosen by kind.
public final class BrazeUserStringSupplier implements Function0 {

    /**
     * Only 0 picks the first call. Every other value picks the second.
     */
    public final int kind;
    public final String value;

    /**
     * The value is stored unchecked and passed as is to either call.
     */
    public BrazeUserStringSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return h5_2.b(value);
            default:
                return BrazeUser.c(value);
        }
    }
}
