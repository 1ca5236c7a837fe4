/*
 * Defers one of two calls on a stored d7 value, chosen by a fixed selector, until this Function0
 * is invoked.
 */
package app.deferred;

import bo.app.bd;
import bo.app.d7;
import bo.app.g6_2;

import kotlin.jvm.functions.Function0;

public final class ConfigDataRouter implements Function0 {
  public final int selector;
  public final d7 argument;

  public ConfigDataRouter(d7 d7Var, int i) {
    this.selector = i;
    this.argument = d7Var;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      // Only selector 0 reaches this branch; every other value, including negatives, takes the
      // default.
      case 0:
        return bd.b(this.argument);
      default:
        return g6_2.b(this.argument);
    }
  }
}
