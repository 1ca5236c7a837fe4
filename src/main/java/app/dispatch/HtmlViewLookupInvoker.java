/*
 * Maps an id to one of fourteen static no-argument calls and exposes the mapping as a Kotlin
 * Function0, so a single class can serve as many different callbacks. invoke performs only the
 * call the id names and returns what it gives back.
 */
package app.dispatch;

import bo.app.a1_2;
import bo.app.f6_2;
import bo.app.j1_2;
import bo.app.l1_2;
import bo.app.m6_2;
import bo.app.q5_2;
import bo.app.x8;

import com.braze.Braze;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.InAppMessageManagerBase;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import kotlin.jvm.functions.Function0;

public final class HtmlViewLookupInvoker implements Function0 {
    /**
     * Set once by the constructor. Ids 0 to 12 are matched exactly; any other, such as 13 or a
     * negative number, runs the default branch rather than failing.
     */
    public final int id;

    public HtmlViewLookupInvoker(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return InAppMessageHtmlBaseView.b();
            case 1:
                return a1_2.b();
            case 2:
                return f6_2.c();
            case 3:
                return j1_2.b();
            case 4:
                return l1_2.v();
            case 5:
                return m6_2.j();
            case 6:
                return q5_2.a();
            case 7:
                return x8.d();
            case 8:
                return BrazeInAppMessageManager.Q();
            case 9:
                return InAppMessageManagerBase.f();
            case 10:
                return Braze.f0();
            case 11:
                return Braze.Companion.s();
            case 12:
                return BrazeFirebaseMessagingService.Companion.d();
            default:
                return BrazeNotificationUtils.e();
        }
    }
}
