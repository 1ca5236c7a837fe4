/*
 * Defers one of four single-argument calls as a Kotlin Function0. The constructor fixes the
 * selector and argument, and invoke casts the argument for the chosen branch and returns that
 * call's result.
 */
package app.deferred;

import bo.app.b7;
import bo.app.ib;
import bo.app.l9;

import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.actions.brazeactions.steps.StepData;

import kotlin.jvm.functions.Function0;

public final class ObjectActionParserRouter implements Function0 {
  public final int selector;
  /**
   * Its runtime type must match the selector's branch, or the cast in invoke throws
   * ClassCastException.
   */
  public final Object argument;

  public ObjectActionParserRouter(Object obj, int i) {
    this.selector = i;
    this.argument = obj;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return b7.a((ib) this.argument);
      case 1:
        return bo.app.p1_2.a((bo.app.p1_2) this.argument);
      case 2:
        return bo.app.w1.d((l9) this.argument);
      default:
        return BrazeActionParser.a((StepData) this.argument);
    }
  }
}
