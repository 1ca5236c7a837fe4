/*
 * Adapts a stored handler target and an integer selector to the IEventSubscriber callback, so that
 * one of four static handlers receives each event. The trigger method casts both the target and
 * the incoming event to that branch's types and returns nothing.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.ad;
import bo.app.cc;
import bo.app.h5_2;
import bo.app.i5_2;
import bo.app.nc;

import com.braze.events.IEventSubscriber;

// Forwards an event to one of several handlers, chosen by kind.
public final class EventForwarder implements IEventSubscriber {

    public final int kind;
    public final Object target;

    public EventForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void trigger(Object event) {
        Object t = target;
        Object e = event;
        switch (kind) {
            case 0:
                a6_2.a((a6_2) t, (nc) e);
                return;
            case 1:
                h5_2.a((h5_2) t, (i5_2) e);
                return;
            case 2:
                bo.app.l1_2.a((bo.app.l1_2) t, (cc) e);
                return;
            // Kinds other than 0, 1 and 2 all reach this handler.
            default:
                bo.app.x3_2.a((bo.app.x3_2) t, (ad) e);
                return;
        }
    }
}
