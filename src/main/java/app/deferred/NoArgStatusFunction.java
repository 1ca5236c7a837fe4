/*
 * Maps a selector to one of eleven argument-free static calls made when invoke() runs; cases 6 and
 * 7 both call into Braze but reach different methods, and any value outside 0 to 9 takes the
 * default.
 */
package app.deferred;

import bo.app.a6_2;
import bo.app.oe;
import bo.app.rc;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.support.BrazeImageUtils;
import com.braze.support.ReflectionUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

import kotlin.jvm.functions.Function0;

public final class NoArgStatusFunction implements Function0 {

  public final int selector;

  public NoArgStatusFunction(int selector) {
    this.selector = selector;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return a6_2.W();
        case 1:
          return oe.e();
        case 2:
          return bo.app.q_2.f();
        case 3:
          return rc.x();
        case 4:
          return BrazeInAppMessageManager.h0();
        case 5:
          return ((DefaultInAppMessageViewWrapper.Companion) null).a();
        case 6:
          return Braze.v2();
        case 7:
          return Braze.q1();
        case 8:
          return BrazeGeofenceManager.k();
        case 9:
          return BrazeImageUtils.w();
        // Selector 10 and every other value outside 0 to 9, negatives included, end up making this
        // call.
        default:
          return ReflectionUtils.a();
      }
  }
}
