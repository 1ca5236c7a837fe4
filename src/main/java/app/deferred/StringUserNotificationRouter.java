/*
 * Defers one of three calls on a single stored String, picked by a selector fixed at construction,
 * until this Function0 is invoked.
 */
package app.deferred;

import bo.app.l3_2;

import com.braze.BrazeUser;
import com.braze.push.BrazeNotificationUtils;

import kotlin.jvm.functions.Function0;

public final class StringUserNotificationRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringUserNotificationRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return l3_2.e(this.argument);
      case 1:
        return BrazeUser.Q(this.argument);
      default:
        // Every selector except 0 and 1 lands here.
        return BrazeNotificationUtils.K(this.argument);
    }
  }
}
