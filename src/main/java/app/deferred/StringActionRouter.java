/*
 * Defers one of seven calls that each take the same stored String. A selector fixed at
 * construction decides which call runs when this Function0 is invoked. Because the argument is
 * already typed String, no branch casts, so any selector works with any instance.
 */
package app.deferred;

import bo.app.bd;
import bo.app.ka;
import bo.app.l3_2;
import bo.app.sd;
import bo.app.z0;

import com.braze.push.BrazeNotificationActionUtils;
import com.braze.ui.actions.UriAction;

import kotlin.jvm.functions.Function0;

public final class StringActionRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringActionRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return bd.a(this.argument);
      case 1:
        return ka.b(this.argument);
      case 2:
        return l3_2.h(this.argument);
      case 3:
        return sd.c(this.argument);
      case 4:
        return z0.d(this.argument);
      case 5:
        return BrazeNotificationActionUtils.k(this.argument);
      default:
        // Selectors 6 and up, and any negative value, all reach this branch.
        return UriAction.a(this.argument);
    }
  }
}
