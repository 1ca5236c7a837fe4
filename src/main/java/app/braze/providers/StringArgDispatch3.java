/*
 * Defers passing a stored string to one of three static helpers, selected by an index and run on
 * each invoke().
 */
package app.braze.providers;

import bo.app.h0_2;

import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StringArgDispatch3 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;
   public final String argument;

   /**
    * Stored unchecked; any index works.
    */
   public StringArgDispatch3(String argument, int caseIndex) {
      this.caseIndex = caseIndex;
      this.argument = argument;
   }

   @Override
   public Object invoke() {
      // Only 0 and 1 are explicit, so 2 or any other int takes the default.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.b(this.argument);
      case 1:
         return h0_2.a(this.argument);
      default:
         return com.braze.support.c_2.b(this.argument);
      }
   }
}
