/*
 * Takes just a selector and maps it to one of eleven static calls without arguments, made each
 * time invoke() is called; selectors 0 to 9 pick a specific call and any other value takes the
 * ReflectionUtils.g branch.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.oe;
import bo.app.x6_2;

import com.braze.Braze;
import com.braze.push.BrazeNotificationUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.support.ReflectionUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

public final class NoArgQueryFunction implements Function0 {
  public final int selector;

  public NoArgQueryFunction(int selector) {
    this.selector = selector;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return a6_2.V();
        case 1:
          return bo.app.l1_2.c();
        case 2:
          return oe.d();
        case 3:
          return bo.app.q_2.c();
        case 4:
          return x6_2.d();
        case 5:
          return BrazeInAppMessageManager.B();
        case 6:
          return ((DefaultInAppMessageViewWrapper.Companion) null).b();
        case 7:
          return Braze.c0();
        case 8:
          return BrazeNotificationUtils.e0();
        case 9:
          return BrazeImageUtils.e();
        // Any selector outside 0 to 9 is not rejected here but runs this call instead.
        default:
          return ReflectionUtils.g();
      }
  }
}
