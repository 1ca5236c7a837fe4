/*
 * Selects one of fourteen no-argument static or companion calls by kind, runs it when invoke is
 * called and returns whatever it yields. Kinds 0 through 12 each have their own branch. Kind 13
 * and any value outside that range go to the content cards fragment call, so an unexpected kind
 * still makes a call instead of failing.
 */
package app.deferred;

import bo.app.m4_2;
import bo.app.rc;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.FeatureFlag;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.PermissionUtils;
import com.braze.ui.contentcards.ContentCardsFragment;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

public final class FeatureFunction implements Function0 {
   /**
    * Fixed at construction and read by the switch on every invoke, so one instance repeats the
    * same call.
    */
   public final int kind;

   public FeatureFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return m4_2.i();
         case 1:
            return rc.b();
         case 2:
            return bo.app.v1.a();
         case 3:
            return BrazeInAppMessageManager.T();
         case 4:
            return DefaultInAppMessageViewWrapper.i();
         case 5:
            return Braze.p();
         case 6:
            return Braze.b2();
         case 7:
            return com.braze.Braze.Companion.r();
         case 8:
            return BrazeGeofenceManager.D();
         case 9:
            return FeatureFlag.b();
         case 10:
            return ((BrazeNotificationStyleFactory.Companion) null).i();
         case 11:
            return BrazeNotificationUtils.a();
         case 12:
            return PermissionUtils.i();
         default:
            return ContentCardsFragment.D();
      }
   }
}
