/*
 * Holds a string and passes it, on invoke(), to q_2.f for selector 0, Braze.d2 for 1, or
 * com.braze.support.d.a for any other value.
 */
package app.deferred;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

public final class StringQueryFunction implements Function0 {

  public final int selector;
  public final String argument;

  public StringQueryFunction(String argument, int selector) {
    this.selector = selector;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return bo.app.q_2.f(this.argument);
        case 1:
          return Braze.d2(this.argument);
        default:
          return com.braze.support.d.a(this.argument);
      }
  }
}
