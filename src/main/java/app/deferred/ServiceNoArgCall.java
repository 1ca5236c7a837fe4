/*
 * Holds just a code; invoke() performs one of fourteen argument-free static calls and returns its
 * result, so one class replaces many small zero-argument callbacks.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.cd;
import bo.app.ne;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.JsonUtils;
import com.braze.support.c_2;
import com.braze.ui.BrazeDeeplinkHandler;
import com.braze.ui.contentcards.BrazeContentCardUtils;

import kotlin.jvm.functions.Function0;

/**
 * Deferred no-argument call: {@code code} selects which helper is invoked.
 */
public final class ServiceNoArgCall implements Function0 {
    /**
     * Assigned once; codes 0 to 12 each have their own case.
     */
    public final int code;

    public ServiceNoArgCall(int code) {
        this.code = code;
    }

    @Override
    public final Object invoke() {
        // No case reads any state besides code, so the outcome depends only on the chosen helper;
        // code 13 or any other unmatched value calls BrazeContentCardUtils.a().
        switch (this.code) {
            case 0: return a6_2.c();
            case 1: return cd.c();
            case 2: return bo.app.l1_2.y();
            case 3: return ne.f();
            // Codes 4, 5 and 6 all call static members of Braze, but each calls a different one.
            case 4: return Braze.x2();
            case 5: return Braze.h1();
            case 6: return Braze.H();
            case 7: return BrazeGeofenceManager.r();
            case 8: return ((BrazeNotificationStyleFactory.Companion) null).j();
            case 9: return BrazeNotificationUtils.g0();
            case 10: return JsonUtils.f();
            case 11: return c_2.d();
            case 12: return BrazeDeeplinkHandler.b();
            default: return BrazeContentCardUtils.a();
        }
    }
}
