/*
 * Runs one of twelve no-argument static or companion calls when invoked, with the choice fixed by
 * kind at construction. Nothing else is captured, so every invoke on an instance repeats the same
 * call. Kinds 0 to 10 are explicit, while 11 and any out-of-range value use the default c_2 call.
 */
package app.deferred;

import bo.app.cd;
import bo.app.la;
import bo.app.ne;
import bo.app.u4_2;

import com.braze.Braze;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.support.c_2;

import kotlin.jvm.functions.Function0;

public final class StaticGetterFunction implements Function0 {
   public final int kind;

   public StaticGetterFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return cd.d();
         case 1:
            return la.d();
         case 2:
            return ne.d();
         case 3:
            return bo.app.q_2.m();
         case 4:
            return u4_2.a();
         case 5:
            return bo.app.x3_2.j();
         case 6:
            return Braze.x();
         case 7:
            return Braze.Q0();
         case 8:
            return Braze.X();
         case 9:
            return ((BrazeNotificationStyleFactory.Companion) null).s();
         case 10:
            return NotificationTrampolineActivity.b();
         default:
            return c_2.c();
      }
   }
}
