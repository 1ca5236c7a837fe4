/*
 * Passes the captured string to one of four static or companion calls on invoke, with kind
 * choosing which. Kinds 0 to 2 are explicit, and 3 or any other value takes the geofence manager
 * companion branch.
 */
package app.deferred;

import bo.app.f6_2;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;

import kotlin.jvm.functions.Function0;

public final class StringFunction implements Function0 {
   public final int kind;
   public final String text;

   public StringFunction(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return f6_2.a(this.text);
         case 1:
            return bo.app.p1_2.a(this.text);
         case 2:
            return Braze.J1(this.text);
         default:
            return ((BrazeGeofenceManager.Companion) null).g(this.text);
      }
   }
}
