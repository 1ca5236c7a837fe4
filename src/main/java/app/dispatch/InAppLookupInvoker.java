/*
 * Turns a constructor-supplied int into one of eleven no-argument static calls behind the
 * Function0 interface; invoke runs the chosen call and returns its value.
 */
package app.dispatch;

import bo.app.ae;
import bo.app.ic;
import bo.app.l1_2;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.cards.Card;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.views.InAppMessageFullView;

import kotlin.jvm.functions.Function0;

public final class InAppLookupInvoker implements Function0 {
    /**
     * Fixed at construction; 0 to 9 select their own call and anything else, e.g. 10 or -3,
     * selects the default, another BrazeNotificationUtils method.
     */
    public final int id;

    public InAppLookupInvoker(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return InAppMessageFullView.h();
            case 1:
                return ae.a();
            case 2:
                return ic.b();
            case 3:
                return l1_2.e();
            case 4:
                return BrazeInAppMessageManager.l();
            case 5:
                return Braze.N1();
            case 6:
                return Braze.Companion.n();
            case 7:
                return BrazeGeofenceManager.z();
            case 8:
                return Card.b();
            case 9:
                return BrazeNotificationUtils.A();
            default:
                return BrazeNotificationUtils.o();
        }
    }
}
