/*
 * Behaves as a Function0 whose body is one of seventeen static or companion calls, picked by the
 * id passed to the constructor. invoke switches on that id, runs only the matching call and
 * returns its result, keeping no state beyond the id, so the same object may be invoked any number
 * of times with the same selection.
 */
package app.dispatch;

import bo.app.j4_2;
import bo.app.l1_2;
import bo.app.p1_2;
import bo.app.w1;
import bo.app.y3_2;

import com.braze.Braze;
import com.braze.configuration.BrazeConfig;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.InAppMessageManagerBase;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import kotlin.jvm.functions.Function0;

public final class ImmersiveLookupInvoker implements Function0 {
    /**
     * Ids 0 through 15 have branches of their own; any other value, including 16 and every
     * negative int, falls through to the default BrazeImageUtils call.
     */
    public final int id;

    public ImmersiveLookupInvoker(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Each case returns directly, so no branch runs into the next.
        switch (this.id) {
            case 0:
                return InAppMessageHtmlBaseView.a();
            case 1:
                return j4_2.a();
            case 2:
                return l1_2.k();
            case 3:
                return p1_2.h();
            case 4:
                return w1.m();
            case 5:
                return y3_2.o();
            case 6:
                return BrazeInAppMessageManager.a0();
            case 7:
                return InAppMessageManagerBase.b();
            case 8:
                return Braze.f();
            case 9:
                return Braze.m0();
            case 10:
                return Braze.Companion.h();
            case 11:
                return BrazeConfig.Builder.d();
            case 12:
                return ((BrazeGeofenceManager.Companion) null).b();
            case 13:
                return BrazeProperties.c();
            case 14:
                return BrazeNotificationUtils.X();
            case 15:
                return BrazePushReceiver.Companion.k();
            default:
                return BrazeImageUtils.o();
        }
    }
}
