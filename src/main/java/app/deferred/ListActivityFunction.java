/*
 * Defers one of two calls on a single stored target: selector 0 treats it as a List for ka.c, any
 * other selector as an Activity for the lifecycle listener.
 */
package app.deferred;

import android.app.Activity;

import bo.app.ka;

import com.braze.BrazeActivityLifecycleCallbackListener;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListActivityFunction implements Function0 {

  public final int selector;
  public final Object target;

  public ListActivityFunction(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return ka.c((List) this.target);
        default:
          return BrazeActivityLifecycleCallbackListener.d((Activity) this.target);
      }
  }
}
