/*
 * Carries two untyped arguments and a selector; invoke() either passes two strings to z0.r for
 * selector 0 or hands a Braze instance and a Context to Braze.L for any other selector.
 */
package app.deferred;

import android.content.Context;

import bo.app.z0;

import com.braze.Braze;

import kotlin.jvm.functions.Function0;

public final class BrazeContextFunction implements Function0 {

  public final int selector;
  public final Object first;
  public final Object second;

  public BrazeContextFunction(int selector, Object first, Object second) {
    this.selector = selector;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return z0.r((String) this.first, (String) this.second);
        default:
          return Braze.L((Braze) this.first, (Context) this.second);
      }
  }
}
