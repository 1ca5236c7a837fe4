/*
 * Passes the captured string to one of four static calls when invoked. Kind 0 sends it to fe,
 * kinds 1 and 2 to two Braze helpers, and any other kind to a BrazeUser helper. No cast is needed
 * since text is already a String.
 */
package app.deferred;

import bo.app.fe;

import com.braze.Braze;
import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

public final class StringBrazeFunction implements Function0 {
   public final int kind;
   public final String text;

   public StringBrazeFunction(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return fe.c(this.text);
         case 1:
            return Braze.g1(this.text);
         case 2:
            return Braze.T1(this.text);
         default:
            return BrazeUser.U(this.text);
      }
   }
}
