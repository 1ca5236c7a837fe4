/*
 * Packages an argument and a fixed selector as a Kotlin Function0. invoke casts the argument to
 * the type of the selected branch and returns that call's result. The branches cover an exception,
 * an activity wrapped as Koin parameters, a JSON object, a lifecycle listener and an integer.
 */
package app.deferred;

import bo.app.c_2;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.push.BrazeNotificationUtils;
import com.elnefen.feature_main.ui.MainActivity;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;
import org.koin.core.parameter.ParametersHolderKt;

public final class ExceptionJsonRouter implements Function0 {
  public final int selector;
  public final Object argument;

  public ExceptionJsonRouter(Object obj, int i) {
    this.selector = i;
    this.argument = obj;
  }

  @Override
  public final Object invoke() {
    Object obj = this.argument;
    switch (this.selector) {
      case 0:
        return c_2.a((Exception) this.argument);
      case 1:
        {
          // companion is read but not passed on
          MainActivity.Companion companion = MainActivity.Companion;
          // Returns a Koin ParametersHolder whose only parameter is the activity.
          return ParametersHolderKt.parametersOf((MainActivity) obj);
        }
      case 2:
        return Braze.u2((JSONObject) this.argument);
      case 3:
        return BrazeActivityLifecycleCallbackListener.i(
            (BrazeActivityLifecycleCallbackListener) this.argument);
      default:
        // Selectors above 3 or below 0 end here and require an Integer; an int handed to the
        // Object constructor parameter arrives boxed, so it passes this cast.
        return BrazeNotificationUtils.f((Integer) this.argument);
    }
  }
}
