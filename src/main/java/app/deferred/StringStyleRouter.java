/*
 * Defers one of five calls on a stored String as a Kotlin Function0, choosing the call by the
 * selector set at construction.
 */
package app.deferred;

import bo.app.l3_2;

import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.support.c_2;

import kotlin.jvm.functions.Function0;

public final class StringStyleRouter implements Function0 {
  public final int selector;
  /**
   * Typed String, so no branch in invoke needs a cast.
   */
  public final String argument;

  public StringStyleRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return l3_2.c(this.argument);
      case 1:
        return bo.app.q_2.b(this.argument);
      case 2:
        return BrazeUser.R(this.argument);
      case 3:
        // static companion method invoked through a null receiver
        return ((BrazeNotificationStyleFactory.Companion) null).n(this.argument);
      default:
        // Selectors above 3 or below 0 take this branch.
        return c_2.a(this.argument);
    }
  }
}
