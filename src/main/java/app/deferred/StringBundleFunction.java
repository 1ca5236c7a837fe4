/*
 * Defers a call on a string and one extra value. Kind 0 passes extra as a second String. Any other
 * kind passes extra first, as a Bundle, and text second to the notification payload companion. The
 * cast of extra happens only at invoke.
 */
package app.deferred;

import android.os.Bundle;

import bo.app.sd;

import com.braze.models.push.BrazeNotificationPayload;

import kotlin.jvm.functions.Function0;

public final class StringBundleFunction implements Function0 {
   public final int kind;
   public final String text;
   public final Object extra;

   public StringBundleFunction(String text, Object extra, int kind) {
      this.kind = kind;
      this.text = text;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return sd.c(this.text, (String)this.extra);
         default:
            BrazeNotificationPayload.Companion companion = BrazeNotificationPayload.Companion;
            return companion.f((Bundle)this.extra, this.text);
      }
   }
}
