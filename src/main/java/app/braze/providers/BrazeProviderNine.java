/*
 * Dispatches one of fourteen zero-argument static calls, picked by the int the instance is built
 * with, and implements Kotlin's Function0 so it can be passed wherever a no-argument function is
 * expected. invoke performs the chosen call on every use and returns its value as Object.
 */
package app.braze.providers;

import bo.app.a6_2;
import bo.app.qa;
import bo.app.t1_2;
import bo.app.w6_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.DateTimeUtils;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.jvm.functions.Function0;

public final class BrazeProviderNine implements Function0 {
    /**
     * The only state; invoke reads it and nothing writes it after the constructor.
     */
    public final int selector;

    public BrazeProviderNine(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 12 map one-to-one onto a call; each returns directly, so no two calls run in
        // one invoke.
        switch (selector) {
            case 0:
                return DefaultInAppMessageViewLifecycleListener.f();
            case 1:
                return BackgroundInAppMessagePreparer.c();
            case 2:
                return a6_2.m();
            case 3:
                return qa.n();
            case 4:
                return t1_2.a();
            case 5:
                return w6_2.f();
            case 6:
                return BrazeInAppMessageManager.l0();
            case 7:
                return Braze.P1();
            case 8:
                return BrazeUser.W();
            case 9:
                return BrazeConfigurationProvider.u();
            case 10:
                return BrazeGeofenceManager.G();
            case 11:
                return BrazeNotificationUtils.v();
            case 12:
                return DateTimeUtils.c();
            // Selectors 13, -1 and anything else unlisted all reach UriAction.h().
            default:
                return UriAction.h();
        }
    }
}
