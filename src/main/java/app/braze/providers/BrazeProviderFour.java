/*
 * Gives seventeen zero-argument calls a single Function0 shape, so one class can stand in for many
 * small lambdas. The selector passed to the constructor picks the call; invoke runs it fresh each
 * time and returns the result unconverted as Object.
 */
package app.braze.providers;

import bo.app.a6_2;
import bo.app.bd;
import bo.app.e5_2;
import bo.app.k4_2;
import bo.app.l3_2;
import bo.app.mc;
import bo.app.p5;
import bo.app.q6_2;
import bo.app.w6_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.models.inappmessage.InAppMessageControl;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.WebContentUtils;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import kotlin.jvm.functions.Function0;

public final class BrazeProviderFour implements Function0 {
    /**
     * Public and final: callers can read it but nothing changes it after construction, so the
     * branch an instance takes is known from the value it was built with.
     */
    public final int selector;

    public BrazeProviderFour(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return DefaultInAppMessageViewLifecycleListener.h();
            case 1:
                return a6_2.T();
            case 2:
                return bd.b();
            case 3:
                return e5_2.a();
            case 4:
                return k4_2.j();
            case 5:
                return l3_2.d();
            case 6:
                return mc.k();
            case 7:
                return p5.c();
            case 8:
                return q6_2.m();
            case 9:
                return w6_2.b();
            case 10:
                return InAppMessageControl.l();
            case 11:
                return Braze.Y1();
            case 12:
                return BrazeUser.k();
            case 13:
                return BrazeConfigurationProvider.o();
            case 14:
                return BrazeNotificationActionUtils.e();
            case 15:
                return BrazeNotificationUtils.m0();
            // Used for selector 16 and for any value outside 0 to 15; selector 4, by contrast,
            // goes to k4_2.j().
            default:
                return WebContentUtils.k();
        }
    }
}
