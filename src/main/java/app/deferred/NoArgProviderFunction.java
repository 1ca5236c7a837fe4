/*
 * Chooses among ten no-argument calls by kind and performs the chosen one lazily when invoke is
 * called. Kinds 0 through 8 are matched explicitly. Kind 9 and any value outside 0 to 8 reach the
 * banner interface call, so an unknown kind is not rejected here.
 */
package app.deferred;

import bo.app.f6_2;
import bo.app.i4_2;
import bo.app.m6_2;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.cards.Card;
import com.braze.ui.banners.jsinterface.BannerJavascriptInterface;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class NoArgProviderFunction implements Function0 {
   public final int kind;

   public NoArgProviderFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return f6_2.d();
         case 1:
            return i4_2.b();
         case 2:
            return m6_2.b();
         case 3:
            return bo.app.q_2.e();
         case 4:
            return BrazeInAppMessageManager.s();
         case 5:
            return Braze.l0();
         case 6:
            return com.braze.Braze.Companion.p();
         case 7:
            return BrazeGeofenceManager.p();
         case 8:
            return Card.k();
         default:
            return BannerJavascriptInterface.e();
      }
   }
}
