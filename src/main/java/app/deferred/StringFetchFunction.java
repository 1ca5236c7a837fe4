/*
 * Stores one string and a selector; invoke() passes the string to one of five static calls, with
 * selectors 0 to 3 picking q_2.e, Braze.e2, BrazeUser.m or the image loader, and any other value
 * the messaging service.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.push.BrazeFirebaseMessagingService;

import kotlin.jvm.functions.Function0;

public final class StringFetchFunction implements Function0 {
  public final int selector;
  public final String argument;

  public StringFetchFunction(String argument, int selector) {
    this.selector = selector;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return bo.app.q_2.e(this.argument);
        case 1:
          return Braze.e2(this.argument);
        case 2:
          return BrazeUser.m(this.argument);
        case 3:
          return DefaultBrazeImageLoader.i(this.argument);
        default:
          return BrazeFirebaseMessagingService.d(this.argument);
      }
  }
}
