/*
 * Stores one argument and a selector and, when invoked as a Kotlin Function0, returns the result
 * of one of six calls. invoke casts the argument for the call, which takes a d7 value, a Braze
 * instance, a card, an Integer, a JSON object or step data.
 */
package app.deferred;

import bo.app.d7;
import bo.app.z5_2;

import com.braze.Braze;
import com.braze.models.cards.Card;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.actions.brazeactions.steps.StepData;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class ObjectJsonStepRouter implements Function0 {
  public final int selector;
  public final Object argument;

  public ObjectJsonStepRouter(Object obj, int i) {
    this.selector = i;
    this.argument = obj;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return z5_2.b((d7) this.argument);
      case 1:
        return Braze.P((Braze) this.argument);
      case 2:
        return Card.e((Card) this.argument);
      case 3:
        // An int stored through the Object constructor parameter arrives boxed, so it passes this
        // Integer cast.
        return BrazeNotificationUtils.V((Integer) this.argument);
      case 4:
        return com.braze.support.i_2.b((JSONObject) this.argument);
      default:
        return StepData.c((StepData) this.argument);
    }
  }
}
