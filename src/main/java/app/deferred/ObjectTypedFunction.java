/*
 * Casts its single captured object according to kind and passes it to one of four static calls on
 * invoke. The object is taken as a File for kind 0, a q5_2 for kind 1, an l9 for kind 2 and an
 * Activity for every other kind. A mismatch throws ClassCastException inside invoke.
 */
package app.deferred;

import android.app.Activity;

import bo.app.a4_2;
import bo.app.l9;
import bo.app.q5_2;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class ObjectTypedFunction implements Function0 {
   public final int kind;
   public final Object arg;

   public ObjectTypedFunction(Object arg, int kind) {
      this.kind = kind;
      this.arg = arg;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return a4_2.a((File)this.arg);
         case 1:
            return q5_2.b((q5_2)this.arg);
         case 2:
            return bo.app.w1.e((l9)this.arg);
         default:
            return BrazeInAppMessageManager.W((Activity)this.arg);
      }
   }
}
