package app.deferred;

import bo.app.d8;
import bo.app.de;
import bo.app.x8;

import kotlin.jvm.functions.Function0;

// Runs one of two deferred calls on the target, chosen by kind.
public final class DualSupplier implements Function0 {

    /**
     * Only 0 picks the first call. Every other value, including negatives, picks the second.
     */
    public final int kind;
    public final d8 target;

    public DualSupplier(d8 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Both branches receive the same stored target, so only kind separates them.
        switch (kind) {
            case 0:
                return de.e(target);
            default:
                return x8.d(target);
        }
    }
}
