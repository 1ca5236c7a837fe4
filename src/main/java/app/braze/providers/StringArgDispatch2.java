/*
 * Defers a call on a stored string: invoke() passes it to one of five static helpers chosen by the
 * constructor's index and returns the result.
 */
package app.braze.providers;

import bo.app.ge;

import com.braze.BrazeUser;
import com.braze.support.JsonUtils;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StringArgDispatch2 implements Function0 {
   // Selects which supplier invoke() delegates to.
   public final int caseIndex;
   public final String argument;

   /**
    * Both values are stored as given, including a null string.
    */
   public StringArgDispatch2(String argument, int caseIndex) {
      this.caseIndex = caseIndex;
      this.argument = argument;
   }

   @Override
   public Object invoke() {
      // Indices 0 to 3 have their own cases; 4 and every other value reach the default branch.
      switch(this.caseIndex) {
      case 0:
         return DefaultInAppMessageWebViewClientListener.j(this.argument);
      case 1:
         return ge.a(this.argument);
      case 2:
         return BrazeUser.Y(this.argument);
      case 3:
         return JsonUtils.e(this.argument);
      default:
         return UriAction.f(this.argument);
      }
   }
}
