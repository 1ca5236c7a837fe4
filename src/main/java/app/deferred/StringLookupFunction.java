/*
 * Keeps one string and, each time invoke() is called, passes it to one of five static calls; the
 * choice is fixed at construction, so the same instance always makes the same call.
 */
package app.deferred;

import bo.app.e4_2;
import bo.app.l3_2;

import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.support.BrazeLogger;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class StringLookupFunction implements Function0 {

  // Picks which call invoke() makes.
  public final int selector;
  public final String argument;

  public StringLookupFunction(String argument, int selector) {
    this.selector = selector;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return e4_2.a(this.argument);
        case 1:
          return l3_2.m(this.argument);
        case 2:
          return BrazeConfigurationProvider.r(this.argument);
        case 3:
          return BrazeLogger.a(this.argument);
        // Selectors 4 and above, and any negative value, fall through to this call.
        default:
          return UserJavascriptInterfaceBase.x(this.argument);
      }
  }
}
