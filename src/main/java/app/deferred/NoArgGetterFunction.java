/*
 * Wraps fourteen no-argument static calls behind one Function0. Kind chooses the call each time
 * invoke runs, and the result is returned unchanged. Values 0 to 12 each select one branch, while
 * 13 and every other integer fall through to the validation call.
 */
package app.deferred;

import bo.app.a4_2;
import bo.app.fe;

import com.braze.Braze;
import com.braze.configuration.BrazeConfig;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.ValidationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class NoArgGetterFunction implements Function0 {
   public final int kind;

   public NoArgGetterFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      // No arguments are captured, so the result depends only on kind and on whatever state the
      // called methods read.
      switch (this.kind) {
         case 0:
            return a4_2.a();
         case 1:
            return fe.b();
         case 2:
            return bo.app.j1_2.a();
         case 3:
            return bo.app.p1_2.d();
         case 4:
            return bo.app.w1.c();
         case 5:
            return BrazeInAppMessageManager.f0();
         case 6:
            return Braze.f1();
         case 7:
            return Braze.p1();
         case 8:
            return com.braze.Braze.Companion.m();
         case 9:
            return BrazeConfig.Builder.c();
         case 10:
            return ((BrazeGeofenceManager.Companion) null).a();
         case 11:
            return BrazeProperties.b();
         case 12:
            return BrazeNotificationUtils.n();
         default:
            return ValidationUtils.l();
      }
   }
}
