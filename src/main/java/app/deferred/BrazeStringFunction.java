/*
 * Defers one of three calls that take a string and one other object until invoke runs, and kind
 * picks which call. The two-argument constructor fixes kind at 1 for a Braze instance. The
 * three-argument constructor takes kind from the caller, and any value other than 0 or 1 reaches
 * the Bundle branch. The cast of extra happens only inside invoke.
 */
package app.deferred;

import android.os.Bundle;

import bo.app.sd;

import com.braze.Braze;
import com.braze.models.push.BrazeNotificationPayload;

import kotlin.jvm.functions.Function0;

public final class BrazeStringFunction implements Function0 {
   public final int kind;
   public final Object extra;
   public final String text;

   public BrazeStringFunction(Braze extra, String text) {
      this.kind = 1;
      this.extra = extra;
      this.text = text;
   }

   public BrazeStringFunction(String text, Object extra, int kind) {
      this.kind = kind;
      this.text = text;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return sd.b(this.text, (String)this.extra);
         case 1:
            return Braze.d0((Braze)this.extra, this.text);
         default:
            BrazeNotificationPayload.Companion companion = BrazeNotificationPayload.Companion;
            return companion.a((Bundle)this.extra, this.text);
      }
   }
}
