/*
 * Adapts fifteen parameterless static calls to the Kotlin Function0 interface. One class covers
 * many suppliers: the index given to the constructor picks which call invoke() makes, and its
 * result is returned unchanged. Nothing runs at construction, so creating an instance has no
 * effect until invoke() is called, and each call to invoke() repeats the lookup.
 */
package app.braze.providers;

import bo.app.me;
import bo.app.w6_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.support.DateTimeUtils;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;
import com.braze.ui.inappmessage.views.InAppMessageModalView;

import kotlin.jvm.functions.Function0;

public final class StaticGetterDispatch1 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;

   /**
    * The index is stored without validation; range handling happens in invoke().
    */
   public StaticGetterDispatch1(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public Object invoke() {
      // Indices 0 through 13 each have their own case. Any other int, such as 14, 99 or -1, lands
      // on the default branch, so a bad index silently returns the last supplier's result rather
      // than throwing.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageViewLifecycleListener.l();
      case 1:
         return InAppMessageViewUtils.b();
      case 2:
         return InAppMessageModalView.g();
      case 3:
         return me.a();
      case 4:
         return bo.app.q_2.k();
      case 5:
         return w6_2.g();
      case 6:
         return Braze.J();
      case 7:
         return Braze.k2();
      case 8:
         return BrazeUser.c0();
      case 9:
         return BrazeGeofenceManager.g();
      case 10:
         return BrazeNotificationFactory.a();
      case 11:
         return BrazeNotificationUtils.Z();
      case 12:
         return BrazePushReceiver.Companion.e();
      case 13:
         return DateTimeUtils.a();
      default:
         return UriAction.l();
      }
   }
}
