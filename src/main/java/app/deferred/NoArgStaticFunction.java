/*
 * Defers one of twelve parameterless static or companion calls, selected by kind, until invoke is
 * called. The instance holds nothing but kind, so repeated invocations repeat the same call. Kinds
 * 0 to 10 have their own branches, and kind 11 or any other unmatched value reaches the content
 * cards fragment call.
 */
package app.deferred;

import bo.app.d6_2;
import bo.app.ra;

import com.braze.Braze;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

public final class NoArgStaticFunction implements Function0 {
   /**
    * Read anew on each invoke, with no range check, so values outside 0 to 11 behave like 11.
    */
   public final int kind;

   public NoArgStaticFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return d6_2.b();
         case 1:
            return bo.app.q_2.g();
         case 2:
            return ra.a();
         case 3:
            return BrazeInAppMessageManager.t();
         case 4:
            return DefaultInAppMessageViewWrapper.a();
         case 5:
            return Braze.z();
         case 6:
            return Braze.t1();
         case 7:
            return Braze.A2();
         case 8:
            return ((BrazeNotificationStyleFactory.Companion) null).p();
         case 9:
            return BrazeNotificationUtils.u();
         case 10:
            return PermissionUtils.l();
         default:
            return ContentCardsFragment.x();
      }
   }
}
