/*
 * Forwards each triggered event to one of two static handlers with the stored target first: a6_2.a
 * with a u8 message for selector 0, m6_2.a with an o6_2 message otherwise.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.m6_2;
import bo.app.o6_2;
import bo.app.u8;

import com.braze.events.IEventSubscriber;

public final class MessageEventSubscriber implements IEventSubscriber {

  public final int selector;
  public final Object target;

  public MessageEventSubscriber(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void trigger(Object message) {
      switch (this.selector) {
        case 0:
          a6_2.a( (a6_2) this.target, (u8) message);
          break;
        default:
          m6_2.a((m6_2) this.target, (o6_2) message);
          break;
      }

  }
}
