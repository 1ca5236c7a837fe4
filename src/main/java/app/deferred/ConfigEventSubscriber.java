/*
 * Routes each triggered event to a static handler, using a6_2.a with an xc message for selector 0
 * or m6_2.a with a w2 message otherwise, always with the stored target as first argument.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.m6_2;
import bo.app.xc;

import com.braze.events.IEventSubscriber;

public final class ConfigEventSubscriber implements IEventSubscriber {

  public final int selector;
  public final Object target;

  public ConfigEventSubscriber(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final void trigger(Object message) {
      switch (this.selector) {
        case 0:
          a6_2.a( (a6_2) this.target, (xc) message);
          break;
        default:
          m6_2.a((m6_2) this.target, (bo.app.w2) message);
          break;
      }

  }
}
