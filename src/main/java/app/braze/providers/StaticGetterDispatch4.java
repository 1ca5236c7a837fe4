/*
 * Collects eighteen parameterless static calls behind one Function0, the largest switch among
 * these suppliers alongside the sixth. The index set in the constructor is read by every invoke(),
 * which makes exactly one call and returns its result without conversion. Because the field is
 * final, an instance's choice of supplier never changes after creation.
 */
package app.braze.providers;

import bo.app.a6_2;
import bo.app.c0_2;
import bo.app.eb;
import bo.app.ge;
import bo.app.l1_2;
import bo.app.n1_2;
import bo.app.tc;
import bo.app.w6_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazeNotificationFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StaticGetterDispatch4 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;

   /**
    * Stored unchecked, so an index of any size is accepted.
    */
   public StaticGetterDispatch4(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public Object invoke() {
      // Indices 0 through 16 have dedicated cases; everything else, for instance 17 or -1, ends in
      // the default branch instead of raising an error.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.g();
      case 1:
         return a6_2.Y();
      case 2:
         return c0_2.a();
      case 3:
         return eb.e();
      case 4:
         return ge.b();
      case 5:
         return l1_2.z();
      case 6:
         return n1_2.b();
      case 7:
         return tc.b();
      case 8:
         return w6_2.i();
      case 9:
         return InAppMessageImmersiveBase.o();
      case 10:
         return Braze.y();
      case 11:
         return Braze.B();
      case 12:
         return BrazeUser.G();
      case 13:
         return BrazeGeofenceManager.l();
      case 14:
         return ((BrazeNotificationFactory.Companion) null).c();
      case 15:
         return BrazeNotificationUtils.d0();
      case 16:
         return BrazePushReceiver.Companion.h();
      default:
         return com.braze.support.c_2.b();
      }
   }
}
