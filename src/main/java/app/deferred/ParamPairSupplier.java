/*
 * The constructor overload, not a caller-supplied kind, picks the deferred call: the m_2 overload
 * fixes kind 0, the two-string overload fixes kind 1, and invoke dispatches on that kind.
 */
package app.deferred;

import bo.app.v6_2;

import kotlin.jvm.functions.Function0;

// Runs one of two deferred calls; the constructor used decides which.
public final class ParamPairSupplier implements Function0 {

    public final int kind;
    /**
     * Declared as Object because either constructor may fill it, with an m_2 or with a String.
     */
    public final Object second;
    public final String first;

    public ParamPairSupplier(bo.app.m_2 second, String first) {
        this.kind = 0;
        this.second = second;
        this.first = first;
    }

    public ParamPairSupplier(String first, String second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return bo.app.p_2.a((bo.app.m_2) second, first);
            default:
                return v6_2.a(first, (String) second);
        }
    }
}
