/*
 * Captures a target of unspecified type plus a selector and defers a single static call on it. The
 * invoke method casts the target to the parameter type of the chosen branch, such as JSONObject
 * for kind 4 or Intent for any kind outside 0 to 5, and returns the call's result.
 */
package app.deferred;

import android.content.Intent;

import bo.app.de;
import bo.app.je;
import bo.app.m6_2;
import bo.app.q1_2;
import bo.app.x8;

import com.braze.models.FeatureFlag;
import com.braze.models.IBrazeLocation;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.InAppMessageManagerBase;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

// Runs one of several deferred calls on the target, chosen by kind.
public final class ObjectSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public ObjectSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object t = target;
        switch (kind) {
            case 0:
                return de.e((je) t);
            case 1:
                return bo.app.j1_2.b((IBrazeLocation) t);
            case 2:
                return m6_2.b((FeatureFlag) t);
            case 3:
                // The only branch that passes the target without a cast, so no target object can
                // fail a cast check here.
                return q1_2.a(t);
            case 4:
                return x8.a((JSONObject) t);
            case 5:
                return InAppMessageManagerBase.a((IInAppMessage) t);
            default:
                return BrazeNotificationUtils.p0((Intent) t);
        }
    }
}
