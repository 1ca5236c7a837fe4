/*
 * Defers one of three two-argument calls as a Kotlin Function0. The first constructor parameter
 * selects the branch. The other two are kept as argument and secondArgument and cast to each
 * branch's types on invoke.
 */
package app.deferred;

import android.content.Intent;

import com.braze.Braze;
import com.braze.models.outgoing.BrazeProperties;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;

public final class PairBrazeRouter implements Function0 {
  public final int selector;
  public final Object argument;
  public final Object secondArgument;

  public PairBrazeRouter(int i, Object obj, Object obj2) {
    this.selector = i;
    this.argument = obj;
    this.secondArgument = obj2;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return bo.app.r1_2.a((bo.app.r1_2) this.argument, (JSONArray) this.secondArgument);
      case 1:
        return Braze.F1((String) this.argument, (BrazeProperties) this.secondArgument);
      default:
        // The Intent comes first and the Braze instance second, so the stored order must follow
        // that.
        return Braze.G1((Intent) this.argument, (Braze) this.secondArgument);
    }
  }
}
