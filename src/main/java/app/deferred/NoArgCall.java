/*
 * Keeps only a selector code; invoke() runs one of thirteen argument-free static calls and returns
 * its result, so one class serves many zero-argument callbacks.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.eb;
import bo.app.u3_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.MessageButton;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class NoArgCall implements Function0 {
    /**
     * Fixed at construction; codes 0 to 11 each map to their own case.
     */
    public final int cid;
    public NoArgCall(int cid) { this.cid = cid; }

    @Override
    public final Object invoke() {
        // No case reads any input, so the result depends only on cid and the helper it picks; a
        // cid of 12 or any other unmatched value runs UriAction.b().
        switch (this.cid) {
            case 0: return a6_2.a();
            case 1: return eb.i();
            case 2: return bo.app.l1_2.s();
            case 3: return u3_2.b();
            case 4: return MessageButton.b();
            case 5: return BrazeInAppMessageManager.U();
            case 6: return Braze.b0();
            case 7: return BrazeUser.E();
            case 8: return BrazeGeofenceManager.f();
            case 9: return ((BrazeNotificationStyleFactory.Companion) null).q();
            case 10: return BrazeNotificationUtils.j();
            case 11: return NotificationTrampolineActivity.e();
            default: return UriAction.b();
        }
    }
}
