/*
 * Lazily runs one of nine no-argument calls, picked by kind, and returns the result as-is from
 * invoke. Kinds 0 to 7 match explicit branches. Kind 8 and every other value reach the banner web
 * view listener call, so no kind value is invalid at this level.
 */
package app.deferred;

import bo.app.f6_2;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.models.outgoing.BrazeLocation;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class ProviderFunction implements Function0 {
   public final int kind;

   public ProviderFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return f6_2.b();
         case 1:
            return bo.app.l1_2.o();
         case 2:
            return BrazeInAppMessageManager.n0();
         case 3:
            return Braze.U1();
         case 4:
            return com.braze.Braze.Companion.x();
         case 5:
            return BrazeUser.y();
         case 6:
            return BrazeLocation.b();
         case 7:
            return BrazeNotificationUtils.t0();
         default:
            return DefaultBannerWebViewClientListener.a();
      }
   }
}
