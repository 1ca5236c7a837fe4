/*
 * Delivers events to one of three static handlers, chosen by the stored kind, through the
 * IEventSubscriber callback. Each trigger casts the target and the event to the branch's types.
 * For kind 2 or higher, or a negative kind, the event must be a BrazeUserChangeEvent, or the cast
 * throws ClassCastException.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.n6_2;
import bo.app.oa;
import bo.app.pa;

import com.braze.events.BrazeUserChangeEvent;
import com.braze.events.IEventSubscriber;

// Forwards an event to one of several handlers, chosen by kind.
public final class UserEventSubscriber implements IEventSubscriber {

    public final int kind;
    public final Object target;

    public UserEventSubscriber(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        Object t = target;
        Object e = event;
        switch (kind) {
            case 0:
                a6_2.a((a6_2) t, (n6_2) e);
                return;
            case 1:
                oa.a((oa) t, (pa) e);
                return;
            default:
                bo.app.q_2.a((bo.app.q_2) t, (BrazeUserChangeEvent) e);
                return;
        }
    }

}
