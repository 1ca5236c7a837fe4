/*
 * Defers one of three two-value calls as a Kotlin Function0. A fixed selector chooses the call,
 * and invoke casts the stored pair to that branch's types.
 */
package app.deferred;

import bo.app.z0;

import com.braze.push.BrazeNotificationUtils;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class StringPairNotificationRouter implements Function0 {
  public final int selector;
  public final Object argument;
  public final Object secondArgument;

  public StringPairNotificationRouter(int i, Object obj, Object obj2) {
    this.selector = i;
    this.argument = obj;
    this.secondArgument = obj2;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        // Both values must be strings here and in the next branch, and they are passed in stored
        // order.
        return z0.f((String) this.argument, (String) this.secondArgument);
      case 1:
        return BrazeNotificationUtils.U((String) this.argument, (String) this.secondArgument);
      default:
        // The default branch instead needs a q_2 instance and a List, whose element types the raw
        // cast does not check.
        return bo.app.q_2.a((bo.app.q_2) this.argument, (List) this.secondArgument);
    }
  }
}
