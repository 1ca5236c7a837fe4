/*
 * Stores one string and on invoke() passes it to z0.j when the selector is 0, or to the user
 * JavaScript interface for any other selector.
 */
package app.deferred;

import bo.app.z0;

import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class StringUiFunction implements Function0 {

  public final int selector;
  public final String argument;

  public StringUiFunction(String argument, int selector) {
    this.selector = selector;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return z0.j(this.argument);
        default:
          return UserJavascriptInterfaceBase.p(this.argument);
      }
  }
}
