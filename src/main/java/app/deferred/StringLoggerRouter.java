/*
 * Holds a String and a selector and, when invoked as a Kotlin Function0, returns the result of one
 * of five calls on that string. Both fields are final, so every invoke repeats the same call.
 */
package app.deferred;

import bo.app.l3_2;
import bo.app.sd;
import bo.app.w6_2;

import com.braze.support.BrazeLogger;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class StringLoggerRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringLoggerRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return l3_2.b(this.argument);
      case 1:
        return sd.d(this.argument);
      case 2:
        return w6_2.d(this.argument);
      case 3:
        return BrazeLogger.c(this.argument);
      default:
        // Selectors above 3 or below 0 all reach this call.
        return UserJavascriptInterfaceBase.u(this.argument);
    }
  }
}
