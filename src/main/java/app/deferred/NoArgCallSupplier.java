/*
 * Holds only an integer selector and, when the Kotlin Function0 is invoked, runs the matching
 * argument-less static call and returns its result. No target is stored, so an instance carries no
 * state beyond kind, and the same kind always selects the same call. Which of the seventeen calls
 * runs is fixed at construction.
 */
package app.deferred;

import bo.app.h5_2;
import bo.app.oe;
import bo.app.rc;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.BrazeWebViewActivity$createWebViewClient$1;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

// Runs one of several argument-less calls, chosen by kind.
public final class NoArgCallSupplier implements Function0 {

    /**
     * The only state the instance holds; it is final, so the selected call cannot change after
     * construction.
     */
    public final int kind;

    public NoArgCallSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 through 15 map one to one onto the cases; any other value, such as 16 or -1,
        // runs the default branch.
        switch (kind) {
            case 0:
                return h5_2.d();
            case 1:
                return bo.app.l1_2.m();
            case 2:
                return oe.b();
            case 3:
                return rc.Q();
            case 4:
                return BrazeInAppMessageManager.m0();
            case 5:
                return DefaultInAppMessageViewWrapper.m();
            case 6:
                return Braze.R1();
            case 7:
                return Braze.V();
            case 8:
                return Braze.e1();
            case 9:
                return Braze.Companion.d();
            case 10:
                return BrazeUser.t();
            case 11:
                return BrazeGeofenceManager.t();
            case 12:
                return BrazeNotificationUtils.L();
            case 13:
                return BrazeNotificationUtils.O();
            case 14:
                return PermissionUtils.c();
            case 15:
                return com.braze.support.i_2.a();
            default:
                return BrazeWebViewActivity$createWebViewClient$1.b();
        }
    }
}
