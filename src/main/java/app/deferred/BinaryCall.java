/*
 * Holds a selector code and two values; invoke() casts the values to the types the chosen case
 * expects, calls one static helper and returns its result. A wrongly typed value fails only when
 * invoke() runs.
 */
package app.deferred;

import bo.app.ne;

import com.braze.models.Banner;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call passing two held values to the helper selected by {@code code}.
 */
public final class BinaryCall implements Function0 {
    public final int code;
    public final Object lhs;
    public final Object rhs;

    public BinaryCall(int code, Object lhs, Object rhs) {
        this.code = code; this.lhs = lhs; this.rhs = rhs;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 2 have their own cases, and any other code, such as 3 or -1, uses the
        // default, which treats both values as Strings.
        switch (this.code) {
            // Only lhs is cast here, so rhs may be of any type.
            case 0: return ne.b(((String) this.lhs), this.rhs);
            case 1: return bo.app.q_2.a(((String) this.lhs), ((Banner) this.rhs));
            case 2: return bo.app.r1_2.b(((bo.app.r1_2) this.lhs), ((ArrayList) this.rhs));
            default: return bo.app.x_2.d(((String) this.lhs), ((String) this.rhs));
        }
    }
}
