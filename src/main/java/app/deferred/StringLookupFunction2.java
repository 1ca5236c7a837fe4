/*
 * Sends the captured string to one of five static or companion calls, picked by kind at invoke
 * time. Kinds 0 to 3 each have a branch, and 4 or any other value uses the Firebase messaging
 * service companion. The string is the only captured argument.
 */
package app.deferred;

import bo.app.rd;
import bo.app.v6_2;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeFirebaseMessagingService;

import kotlin.jvm.functions.Function0;

public final class StringLookupFunction2 implements Function0 {
   public final int kind;
   public final String text;

   public StringLookupFunction2(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return rd.c(this.text);
         case 1:
            return v6_2.b(this.text);
         case 2:
            return Braze.Z1(this.text);
         case 3:
            return ((BrazeGeofenceManager.Companion) null).d(this.text);
         default:
            return BrazeFirebaseMessagingService.Companion.c(this.text);
      }
   }
}
