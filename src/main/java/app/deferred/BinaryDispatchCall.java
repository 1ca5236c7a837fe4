/*
 * Stores a code and two values; invoke() casts them as the chosen case needs and returns the
 * matching static helper's result. The casts run only at invoke time, so a mismatched value throws
 * ClassCastException then and not in the constructor.
 */
package app.deferred;

import android.app.Activity;

import bo.app.ne;
import bo.app.qb;
import bo.app.ub;
import bo.app.vb;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call passing two held values to the helper selected by {@code code}.
 */
public final class BinaryDispatchCall implements Function0 {
    public final int code;
    public final Object lhs;
    public final Object rhs;

    public BinaryDispatchCall(int code, Object lhs, Object rhs) {
        this.code = code; this.lhs = lhs; this.rhs = rhs;
    }

    @Override
    public final Object invoke() {
        switch (this.code) {
            case 0: return ne.d(((String) this.lhs), this.rhs);
            case 1: return ub.a(((vb) this.lhs), ((qb) this.rhs));
            case 2: return Braze.y0(((Activity) this.lhs), ((Braze) this.rhs));
            // Unlike the other cases, this passes rhs first and lhs second; any code outside 0 to
            // 2 lands here.
            default: return Braze.n2(((Braze) this.rhs), ((String) this.lhs));
        }
    }
}
