/*
 * Wraps a choice among fifteen no-argument static calls as a Kotlin Function0: the int fixed at
 * construction selects one branch, and each invoke makes that call afresh and hands back its
 * result without caching or changing any state of its own.
 */
package app.dispatch;

import bo.app.l1_2;
import bo.app.rd;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.cards.Card;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.ReflectionUtils;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.banners.jsinterface.BannerJavascriptInterface;
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.views.InAppMessageFullView;

import kotlin.jvm.functions.Function0;

public final class BrazeLookupInvoker implements Function0 {
    /**
     * Never changes after construction. Values 0 through 13 each map to their own call; any other
     * value, for example 14 or -1, runs the default branch, so an out-of-range id is not rejected.
     */
    public final int id;

    public BrazeLookupInvoker(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Every case returns directly, so exactly one call runs per invoke and no branch runs into
        // the next.
        switch (this.id) {
            case 0:
                return InAppMessageFullView.f();
            case 1:
                return l1_2.j();
            case 2:
                return rd.a();
            case 3:
                return BrazeInAppMessageManager.G();
            case 4:
                return Braze.z1();
            case 5:
                return Braze.R0();
            case 6:
                return Braze.Companion.a();
            case 7:
                return BrazeGeofenceManager.B();
            case 8:
                return Card.g();
            case 9:
                return BrazeNotificationUtils.y();
            case 10:
                return BrazeNotificationUtils.C();
            case 11:
                return ReflectionUtils.c();
            case 12:
                return BrazeWebViewClient.d();
            case 13:
                return BannerJavascriptInterface.d();
            default:
                return DefaultBannerWebViewClientListener.b();
        }
    }
}
