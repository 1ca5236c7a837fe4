/*
 * Presents eighteen static calls as one Function0, choosing among them by the index passed at
 * construction. All but one take no arguments; case 7 instead passes a fixed string literal, so it
 * always produces the same kind of result without needing any caller input. invoke() performs the
 * chosen call each time it runs and returns the result as an Object.
 */
package app.braze.providers;

import bo.app.a6_2;
import bo.app.c5_2;
import bo.app.eb;
import bo.app.l1_2;
import bo.app.r1_2;
import bo.app.z0;

import com.braze.Braze;
import com.braze.configuration.CachedConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageSlideup;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.support.IntentUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StaticGetterDispatch6 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;

   /**
    * Accepted without validation; the switch in invoke() absorbs unknown values.
    */
   public StaticGetterDispatch6(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public Object invoke() {
      // Indices 0 to 16 are explicit. Any other int, 17 or negative, reaches the default branch.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.k();
      case 1:
         return a6_2.J();
      case 2:
         return c5_2.m();
      case 3:
         return eb.b();
      case 4:
         return l1_2.b();
      case 5:
         return r1_2.b();
      case 6:
         return bo.app.u_2.n();
      case 7:
         // The only case here that supplies an argument, a constant event name fixed in code
         // rather than taken from the instance.
         return z0.q("feed_displayed");
      case 8:
         return InAppMessageSlideup.m();
      case 9:
         return BrazeInAppMessageManager.O();
      case 10:
         return Braze.L1();
      case 11:
         return CachedConfigurationProvider.a();
      case 12:
         return BrazeGeofenceManager.a();
      case 13:
         return ((BrazeNotificationStyleFactory.Companion) null).g();
      case 14:
         return BrazeNotificationUtils.i0();
      case 15:
         return NotificationTrampolineActivity.c();
      case 16:
         return IntentUtils.a();
      default:
         return com.braze.support.c_2.a();
      }
   }
}
