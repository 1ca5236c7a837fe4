/*
 * Holds an object and a code; invoke() casts the object to the type the selected case needs and
 * returns that helper's result. A code paired with the wrong object type throws ClassCastException
 * only at invoke time.
 */
package app.deferred;

import android.net.Uri;

import bo.app.d6_2;
import bo.app.h5_2;
import bo.app.m6_2;
import bo.app.p9;

import com.braze.models.cards.Card;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.actions.brazeactions.steps.SetPushNotificationSubscriptionStep;
import com.braze.ui.actions.brazeactions.steps.StepData;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call: {@code code} selects the helper and the type the held object is cast to.
 */
public final class ValueMapperCall implements Function0 {
    public final int code;
    public final Object obj;

    public ValueMapperCall(Object obj, int code) {
        this.code = code; this.obj = obj;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 5 have cases, and 6 or any other unmatched code treats the object as a
        // StepData.
        switch (this.code) {
            case 0: return d6_2.c(((Class) obj));
            case 1: return h5_2.a(((p9) obj));
            case 2: return m6_2.a(((m6_2) obj));
            case 3: return bo.app.x3_2.c(((bo.app.x3_2) obj));
            case 4: return Card.h(((Card) obj));
            case 5: return BrazeImageUtils.c(((Uri) obj));
            default: return SetPushNotificationSubscriptionStep.a(((StepData) obj));
        }
    }
}
