/*
 * Holds a kind tag and two captured values, and invoke makes one of two calls. Kind 0 passes arg
 * as a Class, and every other kind passes arg as a String with extra as a gd.
 */
package app.deferred;

import bo.app.d6_2;
import bo.app.gd;
import bo.app.z0;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class ClassSerializableFunction implements Function0 {
   public final int kind;
   public final Serializable arg;
   public final Object extra;

   public ClassSerializableFunction(int kind, Serializable arg, Object extra) {
      this.kind = kind;
      this.arg = arg;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return d6_2.d((Class)this.arg, this.extra);
         default:
            return z0.b((String)this.arg, (gd)this.extra);
      }
   }
}
