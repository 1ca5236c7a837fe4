/*
 * Holds only a selector code; invoke() runs one of twelve argument-free static calls and returns
 * its result, so this one class serves for many zero-argument callbacks.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.cd;
import bo.app.ne;
import bo.app.ub;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.support.JsonUtils;
import com.braze.ui.UserJavascriptInterfaceBase;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

/**
 * Deferred no-argument call: {@code code} selects which helper is invoked.
 */
public final class DefaultNoArgCall implements Function0 {
    /**
     * Set once in the constructor; codes 0 to 10 each have their own case.
     */
    public final int code;

    public DefaultNoArgCall(int code) {
        this.code = code;
    }

    @Override
    public final Object invoke() {
        // Any code above 10 or below 0 runs the default case, so code 11 and code 42 both call
        // UserJavascriptInterfaceBase.w().
        switch (this.code) {
            case 0: return a6_2.e();
            case 1: return cd.b();
            case 2: return bo.app.l1_2.g();
            case 3: return ne.e();
            case 4: return bo.app.r1_2.d();
            case 5: return ub.j();
            case 6: return DefaultInAppMessageViewWrapper.l();
            case 7: return Braze.j();
            case 8: return BrazeUser.M();
            case 9: return ((BrazeNotificationStyleFactory.Companion) null).o();
            case 10: return JsonUtils.a();
            default: return UserJavascriptInterfaceBase.w();
        }
    }
}
