/*
 * Wraps one of two two-argument calls as a Kotlin Function0, chosen by a selector fixed at
 * construction.
 */
package app.deferred;

import com.braze.BrazeUser;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ListUserRouter implements Function0 {
  public final int selector;
  public final Object argument;
  public final Object secondArgument;

  public ListUserRouter(int i, Object obj, Object obj2) {
    this.selector = i;
    this.argument = obj;
    this.secondArgument = obj2;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return bo.app.r1_2.a((bo.app.r1_2) this.argument, (ArrayList) this.secondArgument);
      default:
        // The order reverses here: secondArgument goes first uncast and argument second as a
        // String, so callers must store the values accordingly.
        return BrazeUser.A(this.secondArgument, (String) this.argument);
    }
  }
}
