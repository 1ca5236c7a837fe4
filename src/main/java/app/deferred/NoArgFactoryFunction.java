/*
 * Holds only a selector and, on invoke(), makes one of seven argument-free static calls; values 0
 * to 5 each pick a call and every other value, negatives included, falls to
 * BrazeNotificationUtils.l0.
 */
package app.deferred;

import bo.app.rc;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

public final class NoArgFactoryFunction implements Function0 {

  public final int selector;

  public NoArgFactoryFunction(int selector) {
    this.selector = selector;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return bo.app.q_2.h();
        case 1:
          return rc.R();
        case 2:
          return DefaultInAppMessageViewWrapper.f();
        case 3:
          return Braze.q2();
        case 4:
          return BrazeGeofenceManager.F();
        case 5:
          return ((BrazeNotificationStyleFactory.Companion) null).t();
        // An out-of-range selector is not rejected at the switch; it simply runs this call.
        default:
          return BrazeNotificationUtils.l0();
      }
  }
}
