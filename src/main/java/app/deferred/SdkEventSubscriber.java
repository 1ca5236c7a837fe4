/*
 * Lets one of three static handlers receive events through the IEventSubscriber callback. The
 * trigger method casts the stored target and the delivered event to the branch's types and
 * forwards both. Kind 2 and every unmatched value hand a ContentCardsFragment and a
 * SdkDataWipeEvent to the fragment's handler.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.ub;
import bo.app.wa;
import bo.app.yc;

import com.braze.events.IEventSubscriber;
import com.braze.events.SdkDataWipeEvent;
import com.braze.ui.contentcards.ContentCardsFragment;

// Forwards an event to one of several handlers, chosen by kind.
public final class SdkEventSubscriber implements IEventSubscriber {

    public final int kind;
    public final Object target;

    public SdkEventSubscriber(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        Object t = target;
        Object e = event;
        switch (kind) {
            case 0:
                a6_2.a((a6_2) t, (yc) e);
                return;
            case 1:
                ub.a((ub) t, (wa) e);
                return;
            default:
                ContentCardsFragment.z((ContentCardsFragment) t, (SdkDataWipeEvent) e);
                return;
        }
    }

}
