/*
 * Defers one of six single-argument calls behind Kotlin's Function0, picking the call by a
 * selector fixed at construction. invoke casts the stored argument to the branch's type. An
 * instance built with a mismatched pair therefore fails only when invoked, with
 * ClassCastException.
 */
package app.deferred;

import android.net.Uri;

import bo.app.a8;
import bo.app.bc;
import bo.app.g6_2;
import bo.app.q5_2;

import com.braze.models.cards.Card;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.widget.BaseCardView;
import com.elnefen.feature_main.settings.ui.SettingsActivity;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class ObjectCardRouter implements Function0 {
  public final int selector;
  public final Object argument;

  public ObjectCardRouter(Object obj, int i) {
    this.selector = i;
    this.argument = obj;
  }

  @Override
  public final Object invoke() {
    // This local copy is used only by the SettingsActivity branch; the other branches read the
    // field directly.
    Object obj = this.argument;
    switch (this.selector) {
      case 0:
        return bc.a((a8) this.argument);
      case 1:
        // The raw Set cast checks only the container type, not its elements.
        return g6_2.b((Set) this.argument);
      case 2:
        return q5_2.d((q5_2) this.argument);
      case 3:
        return BaseCardView.e((Card) this.argument);
      case 4:
        {
          // companion is read but not passed on
          SettingsActivity.Companion companion = SettingsActivity.Companion;
          // Produces a Koin ParametersHolder with the activity as its single value.
          return ParametersHolderKt.parametersOf((SettingsActivity) obj);
        }
      default:
        // Selector values outside 0 to 4 land here and need a Uri argument.
        return BrazeActionParser.i((Uri) this.argument);
    }
  }
}
