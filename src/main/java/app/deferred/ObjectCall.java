/*
 * Holds one object and a code; invoke() casts the object to the type the selected case expects and
 * returns what the helper returns. The cast happens only when invoke() runs, so a mismatched
 * pairing of code and object shows up then as a ClassCastException.
 */
package app.deferred;

import android.app.Activity;

import bo.app.a6_2;
import bo.app.h8;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.events.BrazeUserChangeEvent;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationFactory;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects the helper and the type the held object is cast to.
 */
public final class ObjectCall implements Function0 {
    public final int code;
    public final Object obj;

    public ObjectCall(Object obj, int code) {
        this.code = code; this.obj = obj;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 2 have cases, and any other code, for example 3, sends the object to the
        // default as a BrazeNotificationPayload.
        switch (this.code) {
            case 0: return a6_2.a(((h8) obj));
            case 1: return BrazeInAppMessageManager.E(((BrazeUserChangeEvent) obj));
            case 2: return BrazeActivityLifecycleCallbackListener.b(((Activity) obj));
            default: return ((BrazeNotificationFactory.Companion) null).a(((BrazeNotificationPayload) obj));
        }
    }
}
