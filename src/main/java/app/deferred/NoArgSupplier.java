/*
 * Turns an integer selector into a deferred argument-less call: invoke switches on kind, runs the
 * matching static method and returns whatever it yields, with no stored target or arguments
 * involved. Because kind is final, repeated invoke calls on one instance always reach the same
 * method.
 */
package app.deferred;

import bo.app.oe;
import bo.app.x8;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.ReflectionUtils;
import com.braze.support.j_2;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper$createAnimationListener$1;

import kotlin.jvm.functions.Function0;

// Runs one of several argument-less calls, chosen by kind.
public final class NoArgSupplier implements Function0 {

    public final int kind;

    public NoArgSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Selectors 0 to 10 each have their own case; any other int, for example 11 or -3, takes
        // the default branch at the end.
        switch (kind) {
            case 0:
                return oe.f();
            case 1:
                return x8.c();
            case 2:
                return BrazeInAppMessageManager.m();
            case 3:
                return DefaultInAppMessageViewWrapper$createAnimationListener$1.a();
            case 4:
                return Braze.v();
            case 5:
                return Braze.Companion.l();
            case 6:
                return BrazeGeofenceManager.E();
            case 7:
                return BrazeNotificationUtils.d();
            case 8:
                return ReflectionUtils.f();
            case 9:
                return j_2.a();
            case 10:
                return BrazeWebViewClient.c();
            default:
                return DefaultBannerWebViewClientListener.c();
        }
    }
}
