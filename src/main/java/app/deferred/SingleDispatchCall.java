/*
 * Holds one argument and a code; invoke() casts the argument as the selected case requires and
 * returns that helper's result.
 */
package app.deferred;

import bo.app.h4_2;

import com.braze.enums.DeviceKey;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects the helper and the type the held argument is cast to.
 */
public final class SingleDispatchCall implements Function0 {
    public final int code;
    public final Object arg;

    public SingleDispatchCall(Object arg, int code) {
        this.code = code; this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // Code 0 needs a DeviceKey, code 1 a String, code 2 an x3_2 and any other code an
        // IInAppMessage; a mismatch throws ClassCastException when invoked.
        switch (this.code) {
            case 0: return h4_2.a(((DeviceKey) arg));
            case 1: return bo.app.q_2.i(((String) arg));
            case 2: return bo.app.x3_2.b(((bo.app.x3_2) arg));
            default: return BrazeInAppMessageManager.u(((IInAppMessage) arg));
        }
    }
}
