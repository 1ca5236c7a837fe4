/*
 * Pairs a string with either an h8 or a JSONArray. The constructor chosen sets kind to 0 or 1, so
 * the cast of extra in invoke always matches what was stored. Kind 0 calls rd with extra first,
 * and kind 1 calls a BrazeUser helper with the string first.
 */
package app.deferred;

import bo.app.h8;
import bo.app.rd;

import com.braze.BrazeUser;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;

public final class StringJsonFunction implements Function0 {
   public final int kind;
   public final Object extra;
   public final String text;

   public StringJsonFunction(h8 extra, String text) {
      this.kind = 0;
      this.extra = extra;
      this.text = text;
   }

   public StringJsonFunction(String text, JSONArray extra) {
      this.kind = 1;
      this.text = text;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return rd.a((h8)this.extra, this.text);
         default:
            return BrazeUser.x(this.text, (JSONArray)this.extra);
      }
   }
}
