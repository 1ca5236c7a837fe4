/*
 * Wraps fifteen separate zero-argument calls behind one Function0 class, choosing among them by an
 * int fixed when the instance is built. invoke looks the int up in a switch, calls the matching
 * static method and returns what it produced as Object, so callers cast to the type they expect.
 * No state is kept apart from the selector.
 */
package app.braze.providers;

import bo.app.g9;
import bo.app.k4_2;
import bo.app.mc;
import bo.app.p5;
import bo.app.q9;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.models.inappmessage.InAppMessageControl;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.jvm.functions.Function0;

public final class BrazeProviderFive implements Function0 {
    public final int selector;

    public BrazeProviderFive(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Each case returns at once, so there is no fall-through; an exception thrown by the
        // called method passes straight out of invoke.
        switch (selector) {
            case 0:
                return DefaultInAppMessageViewLifecycleListener.a();
            case 1:
                return BackgroundInAppMessagePreparer.n();
            case 2:
                return g9.a();
            case 3:
                return k4_2.d();
            case 4:
                return mc.n();
            case 5:
                return p5.e();
            case 6:
                return q9.b();
            case 7:
                return InAppMessageControl.o();
            case 8:
                return BrazeInAppMessageManager.R();
            case 9:
                return Braze.u0();
            case 10:
                return BrazeActivityLifecycleCallbackListener.g();
            case 11:
                return BrazeConfigurationProvider.k();
            case 12:
                return BrazeNotificationActionUtils.f();
            case 13:
                return BrazeNotificationUtils.S();
            // Catches every selector outside 0 to 13, negatives included; 14 and 99 both end here.
            default:
                return BrazePushReceiver.Companion.v();
        }
    }
}
