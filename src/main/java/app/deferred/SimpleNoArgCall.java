/*
 * Keeps only a selector code; invoke() makes one of twelve argument-free static calls and returns
 * the result, so one class covers many zero-argument callbacks.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.ub;

import com.braze.Braze;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

/**
 * Deferred no-argument call: {@code code} selects which helper is invoked.
 */
public final class SimpleNoArgCall implements Function0 {
    /**
     * Fixed at construction; codes 0 to 10 each name a case.
     */
    public final int code;

    public SimpleNoArgCall(int code) {
        this.code = code;
    }

    @Override
    public final Object invoke() {
        // Code 11, or any value without a case such as -1, runs BrazeNotificationUtils.w().
        switch (this.code) {
            case 0: return a6_2.d();
            case 1: return bo.app.d.b();
            case 2: return bo.app.l1_2.a();
            case 3: return bo.app.m1_2.d();
            case 4: return ub.h();
            case 5: return bo.app.x3_2.d();
            case 6: return BrazeInAppMessageManager.z();
            case 7: return DefaultInAppMessageViewWrapper.e();
            case 8: return Braze.b();
            case 9: return Braze.t2();
            case 10: return ((BrazeNotificationStyleFactory.Companion) null).b();
            default: return BrazeNotificationUtils.w();
        }
    }
}
