/*
 * Defers one of three calls on a serializable arg and an extra object, chosen by kind. Kind 0 uses
 * arg as a Class, and kind 1 passes extra as a Braze instance with arg as a String. Other kinds
 * pass arg as a String with extra as a JSONObject.
 */
package app.deferred;

import bo.app.d6_2;

import com.braze.Braze;
import com.braze.BrazeUser;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class SerializableFunction implements Function0 {
   public final int kind;
   public final Serializable arg;
   public final Object extra;

   public SerializableFunction(int kind, Serializable arg, Object extra) {
      this.kind = kind;
      this.arg = arg;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return d6_2.e((Class)this.arg, this.extra);
         case 1:
            return Braze.s1((Braze)this.extra, (String)this.arg);
         default:
            return BrazeUser.o((String)this.arg, (JSONObject)this.extra);
      }
   }
}
