/*
 * Turns seventeen parameterless static calls into one Function0 selected by an index. The
 * constructor stores the index; each invoke() switches on it, performs the matching call and
 * returns the result as an Object. Instances share nothing and never change, so the same instance
 * may be invoked repeatedly with the same selection.
 */
package app.braze.providers;

import bo.app.l1_2;
import bo.app.l5_2;
import bo.app.ne;
import bo.app.u3_2;

import com.braze.Braze;
import com.braze.models.inappmessage.MessageButton;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.support.JsonUtils;
import com.braze.ui.contentcards.BrazeContentCardUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StaticGetterDispatch9 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;

   /**
    * Stored without any bounds check.
    */
   public StaticGetterDispatch9(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public Object invoke() {
      // Cases 0 to 15 are explicit. An index of 16 or more, or a negative one, falls to the
      // default branch, so adding a supplier requires a new case before it.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.f();
      case 1:
         return l1_2.E();
      case 2:
         return l5_2.a();
      case 3:
         return ne.k();
      case 4:
         return bo.app.q_2.b();
      case 5:
         return u3_2.a();
      case 6:
         return MessageButton.d();
      case 7:
         return BrazeInAppMessageManager.V();
      case 8:
         return Braze.o2();
      case 9:
         return Braze.x1();
      case 10:
         return Braze.d();
      case 11:
         return Braze.e0();
      case 12:
         return ((BrazeNotificationStyleFactory.Companion) null).k();
      case 13:
         return BrazeNotificationUtils.P();
      case 14:
         return NotificationTrampolineActivity.f();
      case 15:
         return JsonUtils.c();
      default:
         return BrazeContentCardUtils.g();
      }
   }
}
