/*
 * Receives Braze events and forwards each one, together with the captured target, to a static
 * handler. Kind 0 casts target and event to a6_2 and a5_2, and any other kind casts them to de and
 * vd.
 */
package app.deferred;

import bo.app.a5_2;
import bo.app.a6_2;
import bo.app.de;
import bo.app.vd;

import com.braze.events.IEventSubscriber;

public final class ForwardingEventSubscriber implements IEventSubscriber {
   public final int kind;
   public final Object target;

   public ForwardingEventSubscriber(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void trigger(Object event) {
      switch (this.kind) {
         case 0:
            a6_2.a((a6_2)this.target, (a5_2)event);
            break;
         default:
            de.a((de)this.target, (vd)event);
      }
   }
}
