/*
 * Lets one Function0 class stand for sixteen zero-argument calls, picking the call from the int it
 * was constructed with. invoke runs that static method on every use and passes its result back as
 * Object, with no caching and no exception handling.
 */
package app.braze.providers;

import bo.app.a6_2;
import bo.app.k4_2;
import bo.app.mc;
import bo.app.p5;
import bo.app.q6_2;
import bo.app.w6_2;

import com.braze.Braze;
import com.braze.coroutine.BrazeCoroutineScope;
import com.braze.models.inappmessage.InAppMessageControl;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;

import kotlin.jvm.functions.Function0;

public final class BrazeProviderThree implements Function0 {
    /**
     * The only field; nothing changes it once the constructor has run.
     */
    public final int selector;

    public BrazeProviderThree(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 14 are contiguous; two of them, 11 and 12, both land on Braze but on
        // different methods, w() and k().
        switch (selector) {
            case 0:
                return DefaultInAppMessageViewLifecycleListener.c();
            case 1:
                return BackgroundInAppMessagePreparer.o();
            case 2:
                return InAppMessageImmersiveBaseView.d();
            case 3:
                return a6_2.S();
            case 4:
                return k4_2.i();
            case 5:
                return mc.m();
            case 6:
                return p5.b();
            case 7:
                return q6_2.o();
            case 8:
                return w6_2.d();
            case 9:
                return InAppMessageControl.m();
            case 10:
                return BrazeInAppMessageManager.k();
            case 11:
                return Braze.w();
            case 12:
                return Braze.k();
            case 13:
                return BrazeCoroutineScope.a();
            case 14:
                return BrazeNotificationActionUtils.c();
            // Selector 15 and any value not listed above, including negatives, reach
            // BrazeNotificationUtils.I().
            default:
                return BrazeNotificationUtils.I();
        }
    }
}
