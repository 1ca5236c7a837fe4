/*
 * Holds a String and a selector so that one of three calls on it runs when this Function0 is
 * invoked, and its result is returned.
 */
package app.deferred;

import bo.app.l3_2;

import com.braze.BrazeUser;
import com.braze.support.BrazeLogger;

import kotlin.jvm.functions.Function0;

public final class StringUserLoggerRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringUserLoggerRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return l3_2.l(this.argument);
      case 1:
        return BrazeUser.b0(this.argument);
      default:
        // Reached by every selector other than 0 and 1.
        return BrazeLogger.e(this.argument);
    }
  }
}
