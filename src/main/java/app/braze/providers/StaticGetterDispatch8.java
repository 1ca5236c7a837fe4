/*
 * Gathers thirteen parameterless static calls into a single Function0 keyed by the constructor's
 * index. invoke() reads the final index, makes exactly one of those calls and returns its result
 * typed as Object. No work happens before invoke(), so the supplier can be built early and run
 * later, or not at all.
 */
package app.braze.providers;

import bo.app.l1_2;
import bo.app.l4_2;
import bo.app.ne;
import bo.app.u1_2;

import com.braze.configuration.RuntimeAppConfigurationProvider;
import com.braze.models.inappmessage.MessageButton;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.support.JsonUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StaticGetterDispatch8 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;

   /**
    * No range check; the field simply records the choice.
    */
   public StaticGetterDispatch8(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public Object invoke() {
      // Indices 0 through 11 map to explicit cases. Any other value, for example 12 or -3, reaches
      // the default branch rather than throwing.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.i();
      case 1:
         return l1_2.w();
      case 2:
         return l4_2.a();
      case 3:
         return ne.m();
      case 4:
         return bo.app.q_2.a();
      case 5:
         return u1_2.a();
      case 6:
         return MessageButton.c();
      case 7:
         return BrazeInAppMessageManager.M();
      case 8:
         return RuntimeAppConfigurationProvider.b();
      case 9:
         return ((BrazeNotificationStyleFactory.Companion) null).h();
      case 10:
         return BrazeNotificationUtils.k0();
      case 11:
         return NotificationTrampolineActivity.g();
      default:
         return JsonUtils.g();
      }
   }
}
