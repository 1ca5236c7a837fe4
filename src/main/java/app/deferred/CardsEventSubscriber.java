/*
 * Adapts the event-subscriber callback to one of two handlers chosen by the selector, passing the
 * stored target together with the incoming message; selector 0 expects a t_2 message, any other
 * selector a content-cards update.
 */
package app.deferred;

import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.ui.contentcards.ContentCardsFragment;

public final class CardsEventSubscriber implements IEventSubscriber {

  public final int selector;
  public final Object target;

  public CardsEventSubscriber(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void trigger(Object message) {
      switch (this.selector) {
          case 0:
            bo.app.q_2.a( (bo.app.q_2) this.target, (bo.app.t_2) message);
            break;
          default:
            ContentCardsFragment.y((ContentCardsFragment) this.target, (ContentCardsUpdatedEvent) message);
            break;
      }

  }
}
