/*
 * Keeps a selector and two values and, on invoke, feeds them to one of four calls in a
 * branch-specific order and type. The call's result becomes this Function0's value. The casts
 * happen only on invoke, so a mismatched pair fails late.
 */
package app.deferred;

import bo.app.mc;
import bo.app.z0;

import com.braze.configuration.CachedConfigurationProvider;
import com.braze.models.outgoing.BrazeProperties;
import com.braze.ui.UserJavascriptInterfaceBase;

import kotlin.jvm.functions.Function0;

public final class PairConfigRouter implements Function0 {
  public final int selector;
  public final Object argument;
  public final Object secondArgument;

  public PairConfigRouter(int i, Object obj, Object obj2) {
    this.selector = i;
    this.argument = obj;
    this.secondArgument = obj2;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return bo.app.r1_2.a((bo.app.r1_2) this.argument, (mc) this.secondArgument);
      case 1:
        return z0.b((String) this.argument, (BrazeProperties) this.secondArgument);
      case 2:
        // Here secondArgument goes first and uncast, with argument second as a String.
        return CachedConfigurationProvider.c(this.secondArgument, (String) this.argument);
      default:
        // Both values must be strings for this default branch, which any selector outside 0 to 2
        // reaches.
        return UserJavascriptInterfaceBase.v((String) this.argument, (String) this.secondArgument);
    }
  }
}
