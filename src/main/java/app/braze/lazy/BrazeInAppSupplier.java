/*
 * Wraps one fixed choice among sixteen static calls into Braze and bo.app classes behind kotlin's
 * Function0, so the choice can be passed around as a no-argument function and run later. The int
 * given to the constructor is the only state. Each invoke switches on it and returns whatever the
 * chosen call returns, without caching it.
 */
package app.braze.lazy;

import bo.app.a6_2;
import bo.app.h5_2;
import bo.app.ub;
import bo.app.x3_2;

import com.braze.Braze;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeFileUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlFullViewFactory;

import kotlin.jvm.functions.Function0;

// Forwards to one of several Braze suppliers, chosen by the id given at construction.
public final class BrazeInAppSupplier implements Function0 {
    /**
     * Final and set once, so every invoke on one instance takes the same branch.
     */
    public final int supplierId;

    public BrazeInAppSupplier(int supplierId) {
        this.supplierId = supplierId;
    }

    @Override
    public final Object invoke() {
        // The result is not stored: two invokes on the same instance each run the static call
        // again.
        switch (this.supplierId) {
            case 0:
                return DefaultInAppMessageHtmlFullViewFactory.a();
            case 1:
                return a6_2.n();
            case 2:
                return h5_2.e();
            case 3:
                return ub.b();
            case 4:
                return x3_2.h();
            case 5:
                return BrazeInAppMessageManager.C();
            case 6:
                return DefaultInAppMessageViewWrapper.b();
            case 7:
                return Braze.i1();
            case 8:
                return Braze.a0();
            case 9:
                return Braze.b1();
            case 10:
                return DefaultBrazeImageLoader.c();
            case 11:
                return BrazeGeofenceManager.q();
            case 12:
                return ((BrazeNotificationStyleFactory.Companion) null).d();
            case 13:
                return BrazeNotificationUtils.p();
            case 14:
                return BrazeFileUtils.c();
            // Any id outside 0 to 14, negative ones included, lands here rather than failing.
            default:
                return PermissionUtils.k();
        }
    }
}
