/*
 * Packs one fixed choice among seventeen static calls into Braze and bo.app classes into a kotlin
 * Function0 that can be passed around and run on demand. The constructor's int is the only state.
 * Each invoke switches on it and returns the chosen call's result directly, so nothing is cached
 * between calls.
 */
package app.braze.lazy;

import bo.app.l1_2;
import bo.app.rc;
import bo.app.z0;

import com.braze.Braze;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.cards.Card;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeFileUtils;
import com.braze.support.PermissionUtils;
import com.braze.support.i_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory;

import kotlin.jvm.functions.Function0;

// Forwards to one of several Braze suppliers, chosen by the id given at construction.
public final class BrazeModalSupplier implements Function0 {
    /**
     * Final, so the branch taken is fixed for the life of the instance.
     */
    public final int supplierId;

    public BrazeModalSupplier(int supplierId) {
        this.supplierId = supplierId;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 15 each have their own case; the mapping is by position only, so renumbering a
        // case changes what existing callers get.
        switch (this.supplierId) {
            case 0:
                return DefaultInAppMessageModalViewFactory.a();
            case 1:
                return l1_2.l();
            case 2:
                return rc.c();
            case 3:
                return z0.c();
            case 4:
                return BrazeInAppMessageManager.K();
            case 5:
                return DefaultInAppMessageViewWrapper.p();
            case 6:
                return Braze.d1();
            case 7:
                return Braze.k0();
            case 8:
                return Braze.Companion.g();
            case 9:
                return DefaultBrazeImageLoader.n();
            case 10:
                return BrazeGeofenceManager.C();
            case 11:
                return Card.j();
            case 12:
                return ((BrazeNotificationStyleFactory.Companion) null).f();
            case 13:
                return BrazeNotificationUtils.n0();
            case 14:
                return BrazeFileUtils.g();
            case 15:
                return PermissionUtils.g();
            // Every id not matched above, including negatives and 16 or more, falls through to
            // i_2.b().
            default:
                return i_2.b();
        }
    }
}
