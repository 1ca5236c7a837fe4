/*
 * Holds one of ten static Braze calls as a kotlin Function0, chosen by the int passed to the
 * constructor. Each invoke switches on that int and returns the call's result, recomputing it
 * every time.
 */
package app.braze.lazy;

import bo.app.a6_2;
import bo.app.oe;
import bo.app.rc;

import com.braze.Braze;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageSlideupViewFactory;

import kotlin.jvm.functions.Function0;

// Forwards to one of several Braze suppliers, chosen by the id given at construction.
public final class BrazeSlideupSupplier implements Function0 {
    /**
     * Fixed at construction, so an instance always takes the same branch.
     */
    public final int supplierId;

    public BrazeSlideupSupplier(int supplierId) {
        this.supplierId = supplierId;
    }

    @Override
    public final Object invoke() {
        switch (this.supplierId) {
            case 0:
                return DefaultInAppMessageSlideupViewFactory.a();
            case 1:
                return a6_2.e0();
            case 2:
                return oe.a();
            case 3:
                return rc.h();
            case 4:
                return BrazeInAppMessageManager.Y();
            case 5:
                return Braze.O1();
            case 6:
                return Braze.Companion.j();
            case 7:
                return DefaultBrazeImageLoader.o();
            case 8:
                return ((BrazeNotificationStyleFactory.Companion) null).c();
            // Ids other than 0 to 8, negatives included, all reach BrazeNotificationUtils.q()
            // here.
            default:
                return BrazeNotificationUtils.q();
        }
    }
}
