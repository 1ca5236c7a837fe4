/*
 * Carries one string and, on invoke, passes it to one of six static calls chosen by the id given
 * at construction, returning that call's result.
 */
package app.dispatch;

import bo.app.f3_2;
import bo.app.q_2;

import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.views.InAppMessageBaseView;

import kotlin.jvm.functions.Function0;

public final class StringArgInvoker implements Function0 {
    public final int id;
    /**
     * Passed unchanged to whichever branch runs; ids 0 to 4 have their own call and any other id
     * uses the BrazeNotificationUtils default.
     */
    public final String url;

    public StringArgInvoker(String str, int i) {
        this.id = i;
        this.url = str;
    }

    @Override
    public final Object invoke() {
        InAppMessageBaseView.Companion companion;
        switch (this.id) {
            case 0:
                companion = null;
                return companion.a(this.url);
            case 1:
                return f3_2.a(this.url);
            case 2:
                return q_2.d(this.url);
            case 3:
                return DefaultBrazeImageLoader.h(this.url);
            case 4:
                return BrazeFirebaseMessagingService.c(this.url);
            default:
                return BrazeNotificationUtils.j0(this.url);
        }
    }
}
