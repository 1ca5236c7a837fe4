/*
 * Wraps a stored target and an integer selector as a Kotlin Function0 so that a static call can
 * run later. The invoke method casts the target to the type its branch needs and returns that
 * call's result, so a target of the wrong type fails with ClassCastException only when invoked.
 */
package app.deferred;

import android.app.Activity;

import bo.app.ub;
import bo.app.vb;

import com.braze.Braze;
import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

// Runs one of several deferred calls on the target, chosen by kind.
public final class ActionSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public ActionSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final Object invoke() {
        Object t = target;
        switch (kind) {
            case 0:
                return bo.app.o_2.a((bo.app.m_2) t);
            case 1:
                return ub.a((vb) t);
            case 2:
                return BrazeInAppMessageManager.i0((Activity) t);
            case 3:
                return Braze.Y((Braze) t);
            case 4:
                return Braze.i2((String) t);
            case 5:
                return com.braze.support.f_2.a((JSONObject) t);
            // Every kind other than 0 to 5, negatives included, falls through to this branch.
            default:
                return ContentCardsFragment.B((ContentCardsUpdatedEvent) t);
        }
    }
}
