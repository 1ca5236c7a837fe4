/*
 * Wraps twelve parameterless static calls in one Function0, the smallest set among the index-only
 * suppliers here. The constructor's index chooses the call, and invoke() returns its result
 * unchanged each time it is run.
 */
package app.braze.providers;

import bo.app.a6_2;

import com.braze.Braze;
import com.braze.BrazeBootReceiver;
import com.braze.BrazeUser;
import com.braze.models.inappmessage.InAppMessageSlideup;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StaticGetterDispatch7 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;

   /**
    * The index is stored as given; out-of-range values are handled by the default branch.
    */
   public StaticGetterDispatch7(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public Object invoke() {
      // Cases 0 to 10 are explicit, so an index of 11, the next one, or any larger or negative
      // value returns the default branch's result.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.h();
      case 1:
         return a6_2.K();
      case 2:
         return bo.app.u_2.m();
      case 3:
         return InAppMessageSlideup.l();
      case 4:
         return BrazeInAppMessageManager.k0();
      case 5:
         return Braze.I2();
      case 6:
         return Braze.B0();
      case 7:
         return Braze.F0();
      case 8:
         return BrazeBootReceiver.a();
      case 9:
         return BrazeUser.V();
      case 10:
         return ((BrazeNotificationStyleFactory.Companion) null).e();
      default:
         return BrazeNotificationUtils.R();
      }
   }
}
