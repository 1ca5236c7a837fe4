/*
 * Defers one of fourteen argument-less static calls, selected by the stored kind, behind the
 * Kotlin Function0 interface; invoke makes that call and returns its result. The instance keeps no
 * target, so it can be created long before the call runs and invoked any number of times, each
 * time running the same method.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.f1_2;
import bo.app.m4_2;
import bo.app.rc;
import bo.app.ub;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeFileUtils;
import com.braze.support.PermissionUtils;
import com.braze.support.g_2;
import com.braze.ui.contentcards.ContentCardsFragment;

import kotlin.jvm.functions.Function0;

// Runs one of several argument-less calls, chosen by kind.
public final class StaticCallSupplier implements Function0 {

    public final int kind;


    public StaticCallSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 12 each name a case; anything else, for example 13 or -1, runs the default.
        switch (kind) {
            case 0:
                return a6_2.u();
            case 1:
                return f1_2.b();
            case 2:
                return m4_2.a();
            case 3:
                return rc.P();
            case 4:
                return ub.f();
            case 5:
                return bo.app.x3_2.g();
            case 6:
                return Braze.G0();
            case 7:
                return Braze.t0();
            case 8:
                return BrazeGeofenceManager.m();
            case 9:
                return BrazeNotificationUtils.F();
            case 10:
                return BrazeFileUtils.a();
            case 11:
                return PermissionUtils.e();
            case 12:
                return g_2.b();
            default:
                return ContentCardsFragment.A();
        }
    }

}
