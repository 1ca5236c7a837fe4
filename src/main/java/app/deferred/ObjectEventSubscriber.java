/*
 * Forwards each triggered event, with the stored target first, to a6_2.a for selector 0 with the
 * message cast to r_2, or to m6_2.a otherwise with the message cast to xa.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.m6_2;
import bo.app.xa;

import com.braze.events.IEventSubscriber;

public final class ObjectEventSubscriber implements IEventSubscriber {

  public final int selector;
  public final Object target;

  public ObjectEventSubscriber(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void trigger(Object message) {
      switch (this.selector) {
        case 0:
          a6_2.a( (a6_2) this.target, (bo.app.r_2) message);
          break;
        default:
          m6_2.a((m6_2) this.target, (xa) message);
          break;
      }

  }
}
