/*
 * Bridges the IEventSubscriber callback to one of four static handlers picked by the stored kind.
 * Each trigger casts the target and the event for that branch, so an event of the wrong class
 * throws ClassCastException at delivery time.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.h5_2;
import bo.app.p9;
import bo.app.yb;
import bo.app.yc;

import com.braze.events.IEventSubscriber;

// Forwards an event to one of several handlers, chosen by kind.
public final class MixedEventSubscriber implements IEventSubscriber {

    public final int kind;
    public final Object target;

    public MixedEventSubscriber(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void trigger(Object event) {
        Object t = target;
        Object e = event;
        switch (kind) {
            case 0:
                // Kind 0 expects the delivered event to be a Throwable; any other event class
                // throws ClassCastException on this line.
                a6_2.a((a6_2) t, null, (Throwable) e);
                return;
            case 1:
                h5_2.a((h5_2) t, (p9) e);
                return;
            case 2:
                bo.app.l1_2.a((bo.app.l1_2) t, (yb) e);
                return;
            default:
                bo.app.x3_2.a((bo.app.x3_2) t, (yc) e);
                return;
        }
    }


}
