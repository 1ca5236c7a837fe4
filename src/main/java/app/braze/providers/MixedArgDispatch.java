/*
 * Wraps a stored value and string as a no-argument Kotlin function whose invoke() hands both to
 * one of four static helpers, chosen by an index fixed at construction.
 */
package app.braze.providers;

import android.net.Uri;

import bo.app.f1_2;
import bo.app.z0;

import com.braze.BrazeUser;
import com.braze.enums.GeofenceTransitionType;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class MixedArgDispatch implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;
   public final Object value;
   public final String argument;

   /**
    * Fixes the index at 0, so invoke() always reaches the Uri case.
    */
   public MixedArgDispatch(Uri value, String argument) {
      this.caseIndex = 0;
      this.value = value;
      this.argument = argument;
   }

   /**
    * The index is not range-checked; 3, or any negative number, falls to the default branch.
    */
   public MixedArgDispatch(String argument, Object value, int caseIndex) {
      this.caseIndex = caseIndex;
      this.argument = argument;
      this.value = value;
   }

   @Override
   public Object invoke() {
      // Each case casts value to its helper's type. A pairing such as index 1 with a String value
      // throws ClassCastException only when invoke() runs.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.e((Uri)this.value, this.argument);
      case 1:
         return f1_2.a(this.argument, (GeofenceTransitionType)this.value);
      case 2:
         return z0.b(this.argument, (String)this.value);
      default:
         // Unlike cases 1 and 2, this call passes value first and the string second.
         Object value = this.value;
         String argument = this.argument;
         return BrazeUser.Z(value, argument);
      }
   }
}
