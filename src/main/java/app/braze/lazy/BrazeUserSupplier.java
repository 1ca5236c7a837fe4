/*
 * Selects one of fifteen static calls into Braze and bo.app classes through the int given at
 * construction and exposes it as a kotlin Function0. Callers can hold the instance and call invoke
 * later. Each invoke switches on the stored int and returns the chosen call's result without
 * keeping it.
 */
package app.braze.lazy;

import bo.app.m4_2;
import bo.app.rc;
import bo.app.x3_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.Banner;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeFileUtils;
import com.braze.support.PermissionUtils;
import com.braze.support.g_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageHtmlViewFactory;

import kotlin.jvm.functions.Function0;

// Forwards to one of several Braze suppliers, chosen by the id given at construction.
public final class BrazeUserSupplier implements Function0 {
    /**
     * The only state; final, so one instance never changes branch.
     */
    public final int supplierId;

    public BrazeUserSupplier(int supplierId) {
        this.supplierId = supplierId;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 13 are matched by number, so the meaning of an id depends on its position in
        // this switch.
        switch (this.supplierId) {
            case 0:
                return DefaultInAppMessageHtmlViewFactory.a();
            case 1:
                return m4_2.g();
            case 2:
                return rc.S();
            case 3:
                return x3_2.a();
            case 4:
                return BrazeInAppMessageManager.A();
            case 5:
                return Braze.D();
            case 6:
                return Braze.Companion.o();
            case 7:
                return BrazeUser.S();
            case 8:
                return BrazeGeofenceManager.n();
            case 9:
                return Banner.b();
            case 10:
                return ((BrazeNotificationStyleFactory.Companion) null).u();
            case 11:
                return BrazeNotificationUtils.H();
            case 12:
                return BrazeFileUtils.e();
            case 13:
                return PermissionUtils.j();
            // Every id outside 0 to 13 ends up here, so an unknown id still returns a value
            // instead of throwing.
            default:
                return g_2.c();
        }
    }
}
