/*
 * Keeps two captured values and a kind, and on invoke makes one of three calls with them. Kind 0
 * casts arg and extra to y3_2 and gb, and kind 1 treats both as Strings. Any other kind passes
 * extra as a Bundle, with arg as the String second argument, to the notification payload
 * companion.
 */
package app.deferred;

import android.os.Bundle;

import bo.app.gb;

import com.braze.Braze;
import com.braze.models.push.BrazeNotificationPayload;

import kotlin.jvm.functions.Function0;

public final class PairArgFunction implements Function0 {
   public final int kind;
   public final Object arg;
   public final Object extra;

   public PairArgFunction(int kind, Object arg, Object extra) {
      this.kind = kind;
      this.arg = arg;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return bo.app.s3_2.a((bo.app.y3_2)this.arg, (gb)this.extra);
         case 1:
            return Braze.W0((String)this.arg, (String)this.extra);
         default:
            BrazeNotificationPayload.Companion companion = BrazeNotificationPayload.Companion;
            return companion.g((Bundle)this.extra, (String)this.arg);
      }
   }
}
