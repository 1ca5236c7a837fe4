/*
 * Stores one argument with a selector and, on invoke, casts it for one of four calls and returns
 * the result. The work runs only when the Function0 is called.
 */
package app.deferred;

import bo.app.a8;
import bo.app.l5_2;

import com.braze.models.cards.Card;
import com.braze.support.c_2;
import com.braze.ui.contentcards.BrazeContentCardUtils;

import kotlin.jvm.functions.Function0;

public final class ExceptionCardRouter implements Function0 {
  public final int selector;
  public final Object argument;

  public ExceptionCardRouter(Object obj, int i) {
    this.selector = i;
    this.argument = obj;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        // The argument's runtime type must fit the selector's branch, or the cast throws
        // ClassCastException.
        return l5_2.a((Exception) this.argument);
      case 1:
        return bo.app.r1_2.b((a8) this.argument);
      case 2:
        // Unlike the other branches, this one passes the argument uncast.
        return c_2.b(this.argument);
      default:
        return BrazeContentCardUtils.f((Card) this.argument);
    }
  }
}
