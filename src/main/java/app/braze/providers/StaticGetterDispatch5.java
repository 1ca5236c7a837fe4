/*
 * Routes invoke() to one of thirteen parameterless static calls, selected by the index handed to
 * the constructor, and returns whatever that call yields. The instance holds no other state, so
 * equal indices give interchangeable functions.
 */
package app.braze.providers;

import bo.app.a6_2;
import bo.app.c0_2;
import bo.app.l1_2;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StaticGetterDispatch5 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;

   /**
    * Any int is stored; nothing here checks the range.
    */
   public StaticGetterDispatch5(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public Object invoke() {
      // Explicit cases run from 0 to 11. An index such as 12 or -5 takes the default branch, so
      // every int produces some result.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.c();
      case 1:
         return a6_2.Z();
      case 2:
         return c0_2.b();
      case 3:
         return l1_2.B();
      case 4:
         return bo.app.u_2.h();
      case 5:
         return InAppMessageImmersiveBase.l();
      case 6:
         return Braze.Q();
      case 7:
         return Braze.M1();
      case 8:
         return Braze.L0();
      case 9:
         return BrazeActivityLifecycleCallbackListener.h();
      case 10:
         return BrazeGeofenceManager.A();
      case 11:
         return BrazeNotificationUtils.k();
      default:
         return NotificationTrampolineActivity.a();
      }
   }
}
