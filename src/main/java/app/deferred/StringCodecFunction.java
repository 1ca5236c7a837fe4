/*
 * Defers one of eight single-string calls behind invoke(), picked by the selector; the same stored
 * string goes to whichever branch runs, and selectors 0 to 6 each name one call while any other
 * value uses WebContentUtils.h.
 */
package app.deferred;

import bo.app.k8;
import bo.app.l3_2;
import bo.app.q9;
import bo.app.sd;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.support.BrazeLogger;
import com.braze.support.WebContentUtils;

import kotlin.jvm.functions.Function0;

public final class StringCodecFunction implements Function0 {
  public final int selector;
  public final String argument;

  public StringCodecFunction(String argument, int selector) {
    this.selector = selector;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return k8.a(this.argument);
        case 1:
          return l3_2.f(this.argument);

        case 2:
          return q9.c(this.argument);
        case 3:
          return sd.a(this.argument);
        case 4:
          return Braze.w1(this.argument);
        case 5:
          return BrazeUser.l(this.argument);
        case 6:
          return BrazeLogger.h(this.argument);
        // Selector 7 and any out-of-range value both land here.
        default:
          return WebContentUtils.h(this.argument);
      }
  }
}
