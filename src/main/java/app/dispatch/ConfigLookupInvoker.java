/*
 * Lets a fixed int stand in for one of fifteen parameterless static calls: invoke switches on the
 * id given to the constructor, performs that single call and returns its result as an Object for
 * the caller to cast. Each instance keeps only the id, so instances never share state and repeated
 * invokes repeat the call.
 */
package app.dispatch;

import bo.app.de;
import bo.app.l1_2;
import bo.app.m6_2;
import bo.app.xb;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfig;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.ValidationUtils;
import com.braze.ui.inappmessage.InAppMessageManagerBase;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;

import kotlin.jvm.functions.Function0;

public final class ConfigLookupInvoker implements Function0 {
    /**
     * Read on every invoke; 0 to 13 have dedicated branches and every other int, say 20, reaches
     * the default ValidationUtils call.
     */
    public final int id;

    public ConfigLookupInvoker(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return InAppMessageHtmlBaseView.i();
            case 1:
                return de.g();
            case 2:
                return l1_2.F();
            case 3:
                return m6_2.e();
            case 4:
                return xb.m();
            case 5:
                return InAppMessageManagerBase.c();
            case 6:
                return Braze.D1();
            case 7:
                return Braze.Companion.i();
            case 8:
                return BrazeUser.z();
            case 9:
                return BrazeConfig.Builder.a();
            case 10:
                return BrazeProperties.d();
            case 11:
                return BrazeFirebaseMessagingService.Companion.k();
            case 12:
                return BrazeNotificationUtils.f0();
            case 13:
                return BrazeNotificationUtils.z();
            default:
                return ValidationUtils.h();
        }
    }
}
