/*
 * Stores an integer selector and, on invoke of the Kotlin Function0, makes the matching static
 * call with no arguments and hands back its return value. With no stored target there is nothing
 * to cast, so a bad kind cannot fail a cast; it simply falls to the default call.
 */
package app.deferred;

import bo.app.h5_2;
import bo.app.oe;
import bo.app.x4_2;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.ReflectionUtils;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

// Runs one of several argument-less calls, chosen by kind.
public final class NoArgFactorySupplier implements Function0 {

    public final int kind;

    public NoArgFactorySupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The cases cover 0 through 11, so kind 12 and kind 100 both run the last call.
        switch (kind) {
            case 0:
                return h5_2.c();
            case 1:
                return bo.app.l1_2.n();
            case 2:
                return oe.c();
            case 3:
                return x4_2.a();
            case 4:
                return BrazeInAppMessageManager.D();
            case 5:
                return DefaultInAppMessageViewWrapper.j();
            case 6:
                return Braze.y1();
            case 7:
                return Braze.w2();
            case 8:
                return Braze.Companion.C();
            case 9:
                return BrazeGeofenceManager.w();
            case 10:
                return BrazeNotificationUtils.o0();
            case 11:
                return ReflectionUtils.d();
            default:
                return BrazeWebViewClient.a();
        }
    }
}
