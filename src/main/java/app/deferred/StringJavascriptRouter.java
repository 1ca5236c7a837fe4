/*
 * Defers one of three calls on a stored String, picked by a fixed selector, until this Function0
 * is invoked.
 */
package app.deferred;

import bo.app.l3_2;
import bo.app.q5_2;

import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class StringJavascriptRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringJavascriptRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return l3_2.i(this.argument);
      case 1:
        return q5_2.b(this.argument);
      default:
        // Any selector other than 0 or 1 ends here.
        return UserJavascriptInterfaceBase.q(this.argument);
    }
  }
}
