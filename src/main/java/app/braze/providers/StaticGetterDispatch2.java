/*
 * Bundles sixteen parameterless static calls behind a single Function0 implementation. The caller
 * fixes an index at construction; every invoke() then switches on it and returns the chosen call's
 * result, boxed as Object. Deferring the call to invoke() lets the value be produced on demand,
 * each time the function is run, instead of once when the object is built.
 */
package app.braze.providers;

import bo.app.kb;
import bo.app.l3_2;
import bo.app.me;
import bo.app.r0;
import bo.app.w6_2;

import com.braze.Braze;
import com.braze.configuration.CachedConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;
import com.braze.ui.inappmessage.views.InAppMessageSlideupView;

import kotlin.jvm.functions.Function0;

public final class StaticGetterDispatch2 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;

   /**
    * No bounds check is made here, so any int is accepted.
    */
   public StaticGetterDispatch2(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public Object invoke() {
      // Explicit cases cover 0 to 14. For example, 15 or -2 both fall through to the default
      // branch, so adding a new supplier means inserting a case before it.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageViewLifecycleListener.i();
      case 1:
         return InAppMessageViewUtils.c();
      case 2:
         return InAppMessageSlideupView.a();
      case 3:
         return bo.app.c_2.b();
      case 4:
         return kb.b();
      case 5:
         return l3_2.b();
      case 6:
         return me.b();
      case 7:
         return r0.a();
      case 8:
         return w6_2.h();
      case 9:
         return InAppMessageImmersiveBase.n();
      case 10:
         return Braze.l2();
      case 11:
         return Braze.u();
      case 12:
         return CachedConfigurationProvider.e();
      case 13:
         return BrazeGeofenceManager.j();
      case 14:
         return BrazeNotificationUtils.h();
      default:
         return com.braze.support.b_2.a();
      }
   }
}
