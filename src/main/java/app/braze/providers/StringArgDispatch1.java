/*
 * Holds a string and an index, and on invoke() passes that string to one of four static helpers
 * picked by the index.
 */
package app.braze.providers;

import com.braze.Braze;
import com.braze.support.JsonUtils;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StringArgDispatch1 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;
   public final String argument;

   /**
    * Neither the string nor the index is checked here.
    */
   public StringArgDispatch1(String argument, int caseIndex) {
      this.caseIndex = caseIndex;
      this.argument = argument;
   }

   @Override
   public Object invoke() {
      // Indices 0 to 2 are explicit; any other int uses the default helper.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.d(this.argument);
      case 1:
         return bo.app.q_2.h(this.argument);
      case 2:
         return Braze.m2(this.argument);
      default:
         return JsonUtils.b(this.argument);
      }
   }
}
