/*
 * Forwards each triggered event, together with the captured target, to a static handler. Kind 0
 * casts them to a6_2 and wd, and any other kind to de and ud. The casts run per event, so a
 * mismatched event type fails in trigger.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.de;
import bo.app.ud;
import bo.app.wd;

import com.braze.events.IEventSubscriber;

public final class RelayEventSubscriber implements IEventSubscriber {
   public final int kind;
   public final Object target;

   public RelayEventSubscriber(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void trigger(Object event) {
      switch (this.kind) {
         case 0:
            a6_2.a((a6_2)this.target, (wd)event);
            break;
         default:
            de.a((de)this.target, (ud)event);
      }
   }
}
