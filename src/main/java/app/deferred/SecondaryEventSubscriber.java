/*
 * Receives events through trigger(). It casts the held target and the incoming event to the types
 * the selected code requires and passes both to one static handler, returning nothing.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.ad;
import bo.app.h5_2;
import bo.app.lb;

import com.braze.events.IEventSubscriber;

/**
 * Event subscriber with the same dispatch shape as {@link TaggedEventSubscriber};
 * differs by which handlers each code binds.
 */
public final class SecondaryEventSubscriber implements IEventSubscriber {
    public final int code;
    public final Object target;

    public SecondaryEventSubscriber(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        // The event type must match the code: code 0 expects a w2, code 1 an ad, and any other
        // code an lb, otherwise a ClassCastException is thrown.
        switch (this.code) {
            case 0:
                a6_2.a((a6_2) this.target, (bo.app.w2) event);
                return;
            case 1:
                h5_2.a((h5_2) this.target, (ad) event);
                return;
            default:
                bo.app.l1_2.a((bo.app.l1_2) this.target, (lb) event);
                return;
        }
    }
}
