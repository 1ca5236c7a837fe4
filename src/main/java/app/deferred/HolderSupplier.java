package app.deferred;

import bo.app.de;
import bo.app.h8;
import bo.app.rd;

import kotlin.jvm.functions.Function0;

// Runs one of two deferred calls on the holder, chosen by kind.
public final class HolderSupplier implements Function0 {

    /**
     * Only 0 picks the first call. Every other value picks the second.
     */
    public final int kind;
    public final h8 holder;

    public HolderSupplier(h8 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    /**
     * Both branches receive the same stored holder, so only kind separates them.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return de.c(holder);
            default:
                return rd.a(holder);
        }
    }
}
