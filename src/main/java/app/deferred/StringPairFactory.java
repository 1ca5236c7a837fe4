package app.deferred;

import bo.app.z0;

import kotlin.jvm.functions.Function0;

// Runs one of two deferred calls on a pair of strings, chosen by kind.
public final class StringPairFactory implements Function0 {

    /**
     * Only 0 picks the first call. Every other value picks the second.
     */
    public final int kind;
    public final String first;
    public final String second;

    /**
     * Both strings are passed in the order stored.
     */
    public StringPairFactory(String first, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return bo.app.x_2.c(first, second);
            default:
                return z0.d(first, second);
        }
    }
}
