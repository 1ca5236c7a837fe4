/*
 * Passes each event that trigger() receives to one static handler chosen by the code, together
 * with the held target, after casting both to the handler's parameter types; trigger() returns
 * nothing.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.eb;
import bo.app.ie;
import bo.app.p9;

import com.braze.events.IEventSubscriber;
import com.braze.events.InAppMessageEvent;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

/**
 * Event subscriber whose {@code code} selects which SDK handler receives the event
 * together with the held target.
 */
public final class TaggedEventSubscriber implements IEventSubscriber {
    public final int code;
    public final Object target;

    public TaggedEventSubscriber(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        // The incoming event must match the code: 0 expects an ie, 1 a p9 and any other code an
        // InAppMessageEvent. The target must be the matching a6_2, eb or BrazeInAppMessageManager.
        switch (this.code) {
            case 0:
                a6_2.a((a6_2) this.target, (ie) event);
                return;
            case 1:
                eb.a((eb) this.target, (p9) event);
                return;
            default:
                BrazeInAppMessageManager.d0((BrazeInAppMessageManager) this.target, (InAppMessageEvent) event);
                return;
        }
    }
}
