/*
 * Defers a call on a string plus one extra value. Kind 0 passes extra as a Map, and any other kind
 * passes it as a String to WebContentUtils. A wrong extra type shows up as a cast failure inside
 * invoke.
 */
package app.deferred;

import bo.app.sd;

import com.braze.support.WebContentUtils;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class MapStringFunction implements Function0 {
   public final int kind;
   public final String text;
   public final Object extra;

   public MapStringFunction(String text, Object extra, int kind) {
      this.kind = kind;
      this.text = text;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return sd.a(this.text, (Map)this.extra);
         default:
            return WebContentUtils.c(this.text, (String)this.extra);
      }
   }
}
