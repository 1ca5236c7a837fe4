/*
 * Defers one of two calls on a stored String as a Kotlin Function0, chosen by a fixed selector.
 */
package app.deferred;

import bo.app.f1_2;

import com.braze.images.DefaultBrazeImageLoader;

import kotlin.jvm.functions.Function0;

public final class StringFlagImageRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringFlagImageRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return f1_2.d(this.argument);
      default:
        // Every selector other than 0 reaches this call.
        return DefaultBrazeImageLoader.a(this.argument);
    }
  }
}
