/*
 * Keeps one string and a selector, and on invoke() passes the string to z0.s, Braze.F, Braze.U0
 * or, for any selector above 2 or below 0, the notification action helper.
 */
package app.deferred;

import bo.app.z0;

import com.braze.Braze;
import com.braze.push.BrazeNotificationActionUtils;

import kotlin.jvm.functions.Function0;

public final class StringActionFunction implements Function0 {

  public final int selector;
  public final String argument;

  public StringActionFunction(String argument, int selector) {
    this.selector = selector;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return z0.s(this.argument);
        case 1:
          return Braze.F(this.argument);
        case 2:
          return Braze.U0(this.argument);
        default:
          return BrazeNotificationActionUtils.j(this.argument);
      }
  }
}
