/*
 * Passes one stored target to one of six calls chosen by the selector, with the target typed as a
 * b_2, a Throwable, an a8, a SplashActivity, a Class or a Map depending on the case.
 */
package app.deferred;

import bo.app.a8;
import bo.app.xb;

import com.braze.Braze;
import com.braze.push.BrazeFirebaseMessagingService;
import com.elnefen.feature_splash.ui.SplashActivity;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class ObjectCallbackFunction implements Function0 {
  public final int selector;
  public final Object target;

  public ObjectCallbackFunction(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return bo.app.b_2.a((bo.app.b_2) this.target);
        case 1:
          return bo.app.l1_2.b((Throwable) this.target);
        case 2:
          return xb.a((a8) this.target);
        case 3:
          {
            // Reads the companion; the value itself is unused.
            SplashActivity.Companion companion = SplashActivity.Companion;
            // Wraps the activity in a Koin parameters holder so it can be supplied as a parameter
            // when Koin resolves a definition.
            return ParametersHolderKt.parametersOf((SplashActivity) this.target);
          }
        case 4:
          return Braze.s((Class) this.target);
        default:
          return BrazeFirebaseMessagingService.Companion.a((Map) this.target);
      }
  }
}
