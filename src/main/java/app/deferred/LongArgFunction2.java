/*
 * Captures a time value with one of two object types and calls the matching static function on
 * invoke. The constructor overload picked at compile time fixes kind, 0 for a gb and 1 for an x7,
 * so the casts in invoke always match.
 */
package app.deferred;

import bo.app.cb;
import bo.app.gb;
import bo.app.ge;
import bo.app.x7;

import kotlin.jvm.functions.Function0;

public final class LongArgFunction2 implements Function0 {
   public final int kind;
   public final Object extra;
   public final long time;

   public LongArgFunction2(long time, gb extra) {
      this.kind = 0;
      this.extra = extra;
      this.time = time;
   }

   public LongArgFunction2(long time, x7 extra) {
      this.kind = 1;
      this.time = time;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return cb.a((gb)this.extra, this.time);
         default:
            return ge.b(this.time, (x7)this.extra);
      }
   }
}
