/*
 * Routes each delivered event to one of two static handlers chosen by kind, casting both the
 * stored target and the event first. Kind 0 takes the first handler, and every other value,
 * negatives included, takes the second.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.z4_2;

import com.braze.events.IEventSubscriber;

// Forwards an event to one of two handlers, chosen by kind.
public final class ModelEventSubscriber implements IEventSubscriber {

    public final int kind;
    public final Object target;

    public ModelEventSubscriber(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        Object t = target;
        Object e = event;
        switch (kind) {
            case 0:
                a6_2.a((a6_2) t, (z4_2) e);
                return;
            default:
                bo.app.q_2.a((bo.app.q_2) t, (bo.app.s_2) e);
                return;
        }
    }

}
