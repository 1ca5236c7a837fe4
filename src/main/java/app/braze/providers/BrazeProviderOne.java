/*
 * Collects sixteen zero-argument calls under one Function0 implementation, with the int supplied
 * at construction naming which call invoke makes. The call is made anew on every invoke and its
 * result returned as Object; no result is stored and no exception is caught.
 */
package app.braze.providers;

import bo.app.k4_2;
import bo.app.mc;
import bo.app.p5;
import bo.app.y5;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageImageView;

import kotlin.jvm.functions.Function0;

/**
 * Instances differ only in their selector, so new BrazeProviderOne(9) and new BrazeProviderOne(10)
 * reach different targets, Braze.H0() and BrazeUser.e().
 */
public final class BrazeProviderOne implements Function0 {
    public final int selector;

    public BrazeProviderOne(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // A switch on the stored selector; the listed cases run 0 through 14 with no gaps.
        switch (selector) {
            case 0:
                return DefaultInAppMessageViewLifecycleListener.d();
            case 1:
                return BackgroundInAppMessagePreparer.s();
            case 2:
                return InAppMessageImageView.a();
            case 3:
                return k4_2.h();
            case 4:
                return mc.h();
            case 5:
                return p5.a();
            case 6:
                return y5.e();
            case 7:
                return InAppMessageBase.c();
            case 8:
                return BrazeInAppMessageManager.F();
            case 9:
                return Braze.H0();
            case 10:
                return BrazeUser.e();
            case 11:
                return BrazeConfigurationProvider.m();
            case 12:
                return BrazeNotificationPayload.Companion.e();
            case 13:
                return BrazeNotificationActionUtils.b();
            case 14:
                return BrazeNotificationUtils.m();
            // Taken for 15 and for every value the cases above do not list.
            default:
                return BrazePushReceiver.Companion.b();
        }
    }
}
