/*
 * Defers one of five calls on a single stored String as a Kotlin Function0. The selector set at
 * construction picks the call, and invoke returns its result. The field is typed String, so no
 * cast can fail.
 */
package app.deferred;

import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.banners.listeners.DefaultBannerWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class StringImageLoaderRouter implements Function0 {
  public final int selector;
  public final String argument;

  public StringImageLoaderRouter(String str, int i) {
    this.selector = i;
    this.argument = str;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return bo.app.l1_2.b(this.argument);
      case 1:
        return BrazeUser.F(this.argument);
      case 2:
        return DefaultBrazeImageLoader.j(this.argument);
      case 3:
        return BrazeNotificationUtils.q0(this.argument);
      default:
        // Selectors outside 0 to 3 all take this branch.
        return DefaultBannerWebViewClientListener.d(this.argument);
    }
  }
}
