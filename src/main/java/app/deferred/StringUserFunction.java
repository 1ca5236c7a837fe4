/*
 * Defers one of two calls on the captured string until invoke is called. Kind 0 passes it to m4_2,
 * and any other kind passes it to a BrazeUser helper.
 */
package app.deferred;

import bo.app.m4_2;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

public final class StringUserFunction implements Function0 {
   public final int kind;
   public final String text;

   public StringUserFunction(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return m4_2.a(this.text);
         default:
            return BrazeUser.K(this.text);
      }
   }
}
