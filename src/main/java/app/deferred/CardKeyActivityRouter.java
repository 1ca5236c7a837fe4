/*
 * Holds an argument and a selector and, when invoked as a Kotlin Function0, casts the argument for
 * one of five calls and returns its result. The selector is fixed at construction, so each
 * instance is a reusable deferred call rather than a dispatcher chosen per invocation.
 */
package app.deferred;

import bo.app.l3_2;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.enums.CardKey;
import com.braze.models.Banner;
import com.braze.ui.actions.UriAction;
import com.elnefen.feature_main.ui.MainActivity;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class CardKeyActivityRouter implements Function0 {
  /**
   * Values 0 to 3 pick explicit branches; anything else reaches the UriAction branch.
   */
  public final int selector;
  public final Object argument;

  public CardKeyActivityRouter(Object obj, int i) {
    this.selector = i;
    this.argument = obj;
  }

  @Override
  public final Object invoke() {
    Object obj = this.argument;
    switch (this.selector) {
      case 0:
        // Passes Boolean.TRUE as a fixed first argument ahead of the card key.
        return l3_2.a(Boolean.TRUE, (CardKey) this.argument);
      case 1:
        return bo.app.q_2.a((Banner) this.argument);
      case 2:
        {
          // companion is read but not passed on
          MainActivity.Companion companion = MainActivity.Companion;
          // Yields a Koin ParametersHolder carrying the activity; an argument of any other class
          // fails the cast here.
          return ParametersHolderKt.parametersOf((MainActivity) obj);
        }
      case 3:
        return BrazeActivityLifecycleCallbackListener.j(
            (BrazeActivityLifecycleCallbackListener) this.argument);
      default:
        return UriAction.k((UriAction) this.argument);
    }
  }
}
