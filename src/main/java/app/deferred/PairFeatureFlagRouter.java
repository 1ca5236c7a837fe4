/*
 * Defers one of three two-value calls as a Kotlin Function0. A selector fixed at construction
 * chooses the call, and the stored pair supplies its arguments.
 */
package app.deferred;

import android.app.Activity;

import bo.app.z0;

import com.braze.Braze;
import com.braze.models.FeatureFlag;

import kotlin.jvm.functions.Function0;

public final class PairFeatureFlagRouter implements Function0 {
  public final int selector;
  public final Object argument;
  public final Object secondArgument;

  public PairFeatureFlagRouter(int i, Object obj, Object obj2) {
    this.selector = i;
    this.argument = obj;
    this.secondArgument = obj2;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return z0.j((String) this.argument, (String) this.secondArgument);
      case 1:
        return Braze.a((Activity) this.argument, (Braze) this.secondArgument);
      default:
        // The order flips here: secondArgument is passed first uncast, then argument as a String.
        return FeatureFlag.c(this.secondArgument, (String) this.argument);
    }
  }
}
