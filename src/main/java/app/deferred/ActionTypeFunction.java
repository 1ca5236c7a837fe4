/*
 * Stores two untyped arguments and a selector, then makes one of two calls when invoke() runs; the
 * selector also decides how both fields are cast.
 */
package app.deferred;

import bo.app.q5_2;

import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.actions.brazeactions.steps.StepData;

import kotlin.jvm.functions.Function0;

public final class ActionTypeFunction implements Function0 {

  public final int selector;
  public final Object type;
  public final Object step;

  public ActionTypeFunction(int selector, Object type, Object step) {
    this.selector = selector;
    this.type = type;
    this.step = step;
  }

  @Override
  public final Object invoke() {
          switch (this.selector) {
            case 0:
              return q5_2.b((String) this.type, (String) this.step);
        // Every selector other than 0 lands here, so both fields must then hold an action type and
        // step data or the casts throw.
        default:
              return BrazeActionParser.c((BrazeActionParser.ActionType) this.type, (StepData) this.step);
      }
  }
}
