/*
 * Maps an index chosen at construction to one of thirteen parameterless static calls, presenting
 * them all as a single Function0. Each invoke() performs the selected call afresh and returns its
 * result as an Object. Instances hold only the final index.
 */
package app.braze.providers;

import bo.app.eb;
import bo.app.l1_2;
import bo.app.n1_2;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazeNotificationFactory;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;

import kotlin.jvm.functions.Function0;

public final class StaticGetterDispatch3 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;

   /**
    * The index is accepted as given; invoke() decides how out-of-range values behave.
    */
   public StaticGetterDispatch3(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public Object invoke() {
      // Twelve explicit cases, 0 to 11, precede the default. An index of 12 or higher, or below 0,
      // therefore yields the default branch's result.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageViewLifecycleListener.j();
      case 1:
         return InAppMessageViewUtils.a();
      case 2:
         return eb.d();
      case 3:
         return l1_2.t();
      case 4:
         return n1_2.a();
      case 5:
         return bo.app.q_2.j();
      case 6:
         return InAppMessageImmersiveBase.m();
      case 7:
         return BrazeInAppMessageManager.o();
      case 8:
         return Braze.z2();
      case 9:
         return BrazeGeofenceManager.i();
      case 10:
         return ((BrazeNotificationFactory.Companion) null).b();
      case 11:
         return BrazePushReceiver.Companion.t();
      default:
         return UriAction.m();
      }
   }
}
