/*
 * Packs eleven zero-argument calls into one Kotlin Function0 type: the int given at construction
 * decides which static method invoke runs, and that method's result is handed back as a plain
 * Object. Nothing is cached, so each invoke repeats the call.
 */
package app.braze.providers;

import bo.app.a6_2;
import bo.app.pb;
import bo.app.qa;
import bo.app.w6_2;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;

import kotlin.jvm.functions.Function0;

public final class BrazeProviderEight implements Function0 {
    /**
     * Set once by the constructor, so a given instance always takes the same branch.
     */
    public final int selector;

    public BrazeProviderEight(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return DefaultInAppMessageViewLifecycleListener.b();
            case 1:
                return a6_2.b0();
            case 2:
                return pb.b();
            case 3:
                return qa.m();
            case 4:
                return w6_2.k();
            case 5:
                return InAppMessageHtmlBase.p();
            case 6:
                return Braze.S0();
            case 7:
                return Braze.N();
            case 8:
                return BrazeConfigurationProvider.s();
            case 9:
                return BrazeGeofenceManager.v();
            // Reached by any selector other than 0 to 9, for example 10 or -1.
            default:
                return BrazeNotificationUtils.b0();
        }
    }
}
