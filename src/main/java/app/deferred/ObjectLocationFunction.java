/*
 * Keeps one untyped target and, when invoke() runs, passes it to one of four calls; the selector
 * fixes its expected type as an l1_2, an IBrazeLocation, a Braze instance or, for any other value,
 * a Card.
 */
package app.deferred;

import bo.app.z0;

import com.braze.Braze;
import com.braze.models.IBrazeLocation;
import com.braze.models.cards.Card;
import com.braze.ui.contentcards.BrazeContentCardUtils;

import kotlin.jvm.functions.Function0;

public final class ObjectLocationFunction implements Function0 {

  public final int selector;
  public final Object target;

  public ObjectLocationFunction(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return bo.app.l1_2.c((bo.app.l1_2) this.target);
      case 1:
        return z0.b((IBrazeLocation) this.target);
      case 2:
        return Braze.K((Braze) this.target);
      default:
        return BrazeContentCardUtils.d((Card) this.target);
    }
  }
}
