/*
 * Holds a String and a selector so that one of two calls on that string runs only when this
 * Function0 is invoked.
 */
package app.deferred;

import bo.app.z0;

import com.braze.images.DefaultBrazeImageLoader;

import kotlin.jvm.functions.Function0;

public final class StringImageCacheRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringImageCacheRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return z0.l(this.argument);
      default:
        // Reached by every selector except 0.
        return DefaultBrazeImageLoader.e(this.argument);
    }
  }
}
