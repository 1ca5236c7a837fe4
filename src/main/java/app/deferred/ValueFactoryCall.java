/*
 * Holds one object and a code; invoke() casts the object to the type the chosen case requires and
 * returns the helper's result. The cast is checked only when invoke() runs, so a wrong pairing of
 * code and object fails then.
 */
package app.deferred;

import androidx.core.app.NotificationManagerCompat;

import bo.app.mc;
import bo.app.pb;
import bo.app.z0;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.models.FeatureFlag;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazePushReceiver;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Deferred call: {@code code} selects the helper and the type the held object is cast to.
 */
public final class ValueFactoryCall implements Function0 {
    public final int code;
    public final Object obj;

    public ValueFactoryCall(Object obj, int code) {
        this.code = code; this.obj = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.code) {
            case 0: return mc.a(((mc) obj));
            case 1: return pb.a(((JSONObject) obj));
            case 2: return z0.b(((FeatureFlag) obj));
            // The Set is cast as a raw type, so its element type is not checked here.
            case 3: return BrazeActivityLifecycleCallbackListener.k(((Set) obj));
            case 4: return BrazeNotificationActionUtils.a(((BrazeNotificationPayload.ActionButton) obj));
            // Codes 5 and above, or below 0, end here and need a NotificationManagerCompat.
            default: return BrazePushReceiver.Companion.c(((NotificationManagerCompat) obj));
        }
    }
}
