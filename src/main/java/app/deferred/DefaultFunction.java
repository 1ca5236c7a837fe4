/*
 * Maps an integer kind to one of fifteen no-argument static calls and returns the result of that
 * call. The call runs only when invoke is reached. Kind is fixed at construction and is the only
 * state, so one instance always makes the same call.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.bb;
import bo.app.g6_2;
import bo.app.y5;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.WebContentUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.widget.BaseCardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultFunction implements Function0 {
   public final int kind;

   public DefaultFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return a6_2.k();
         case 1:
            return bb.c();
         case 2:
            return g6_2.b();
         case 3:
            return bo.app.w1.b();
         case 4:
            return y5.c();
         case 5:
            return InAppMessageBase.b();
         case 6:
            return BrazeInAppMessageManager.r();
         case 7:
            return BaseCardView.b();
         case 8:
            return Braze.n0();
         case 9:
            return com.braze.Braze.Companion.f();
         case 10:
            return BrazeUser.r();
         case 11:
            return BrazeConfigurationProvider.q();
         case 12:
            return BrazeNotificationActionUtils.i();
         case 13:
            return BrazeNotificationUtils.E();
         case 14:
            return WebContentUtils.f();
         // Kinds outside 0 to 14 make no call and return Kotlin's Unit singleton, so a bad kind
         // goes unnoticed instead of raising an error.
         default:
            return Unit.INSTANCE;
      }
   }
}
