/*
 * Exposes thirteen parameterless static calls as one Function0, with the constructor's index
 * choosing which call invoke() performs. The result is passed back as is, typed only as Object, so
 * callers must know which index they built to cast it correctly.
 */
package app.braze.providers;

import bo.app.a6_2;
import bo.app.h5_2;
import bo.app.l1_2;
import bo.app.m1_2;
import bo.app.ne;
import bo.app.ub;
import bo.app.z0;

import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.PackageUtils;
import com.braze.ui.BrazeDeeplinkHandler;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StaticGetterDispatch10 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;

   public StaticGetterDispatch10(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public Object invoke() {
      // Cases 0 to 11 are explicit; any index outside that range, negative or above 11, reaches
      // the default branch.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.a();
      case 1:
         return a6_2.d0();
      case 2:
         return h5_2.b();
      case 3:
         return l1_2.u();
      case 4:
         return m1_2.c();
      case 5:
         return ne.i();
      case 6:
         return ub.d();
      case 7:
         return z0.b();
      case 8:
         return BrazeInAppMessageManager.q();
      case 9:
         return ((BrazeNotificationStyleFactory.Companion) null).a();
      case 10:
         return BrazeNotificationUtils.r0();
      case 11:
         return PackageUtils.a();
      default:
         return BrazeDeeplinkHandler.a();
      }
   }
}
