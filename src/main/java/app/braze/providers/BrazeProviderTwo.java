/*
 * Serves sixteen zero-argument calls through one Function0 class, with the int given at
 * construction deciding which one invoke makes. The chosen call is repeated on every invoke and
 * its value returned unchanged as Object.
 */
package app.braze.providers;

import bo.app.mc;
import bo.app.p5;
import bo.app.q6_2;
import bo.app.w6_2;
import bo.app.y6_2;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.models.inappmessage.InAppMessageControl;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.support.HtmlUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageImageView;

import kotlin.jvm.functions.Function0;

public final class BrazeProviderTwo implements Function0 {
    /**
     * Read on each invoke; set once and never reassigned.
     */
    public final int selector;

    public BrazeProviderTwo(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 14 each return at once; 10 to 12 all go to Braze, the last of them through
        // its Companion object.
        switch (selector) {
            case 0:
                return DefaultInAppMessageViewLifecycleListener.k();
            case 1:
                return BackgroundInAppMessagePreparer.b();
            case 2:
                return InAppMessageImageView.b();
            case 3:
                return mc.i();
            case 4:
                return p5.d();
            case 5:
                return q6_2.n();
            case 6:
                return w6_2.c();
            case 7:
                return y6_2.m();
            case 8:
                return InAppMessageControl.n();
            case 9:
                return BrazeInAppMessageManager.H();
            case 10:
                return Braze.y2();
            case 11:
                return Braze.s0();
            case 12:
                return Braze.Companion.E();
            case 13:
                return BrazeConfigurationProvider.t();
            case 14:
                return BrazeNotificationActionUtils.g();
            // Taken for selector 15 and for any value outside 0 to 14, so an out-of-range selector
            // is not rejected.
            default:
                return HtmlUtils.a();
        }
    }
}
