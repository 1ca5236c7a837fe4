/*
 * Packs sixteen distinct no-argument static calls into one Function0 type: the constructor stores
 * an id, and invoke switches on it, makes the one matching call and returns its result. No other
 * state is kept, so two instances with the same id behave the same and each invoke repeats the
 * call.
 */
package app.dispatch;

import bo.app.a6_2;
import bo.app.b4_2;
import bo.app.de;
import bo.app.l1_2;
import bo.app.p1_2;
import bo.app.w1;
import bo.app.y4_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.ValidationUtils;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import kotlin.jvm.functions.Function0;

public final class UserLookupInvoker implements Function0 {
    /**
     * Ids 0 to 14 have dedicated branches; any other value, such as 15 or 99, reaches the
     * ValidationUtils call in the default branch.
     */
    public final int id;

    public UserLookupInvoker(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return InAppMessageHtmlBaseView.h();
            case 1:
                return a6_2.f();
            case 2:
                return b4_2.c();
            case 3:
                return de.e();
            case 4:
                return l1_2.r();
            case 5:
                return p1_2.l();
            case 6:
                return w1.j();
            case 7:
                return y4_2.b();
            case 8:
                return Braze.x0();
            case 9:
                return Braze.G2();
            case 10:
                return Braze.Companion.y();
            case 11:
                return BrazeUser.a();
            case 12:
                return BrazeNotificationPayload.Companion.h();
            case 13:
                return BrazeFirebaseMessagingService.Companion.j();
            case 14:
                return BrazeNotificationUtils.s();
            default:
                return ValidationUtils.j();
        }
    }
}
