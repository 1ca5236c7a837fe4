/*
 * Pairs a stored argument with a fixed selector so that one of five calls runs only when this
 * Function0 is invoked. The calls take a d7 value, a card, a Braze instance, a Braze configuration
 * or an Intent. Each invoke repeats the call, and nothing here caches the result.
 */
package app.deferred;

import android.content.Intent;

import bo.app.bd;
import bo.app.d7;

import com.braze.Braze;
import com.braze.configuration.BrazeConfig;
import com.braze.models.cards.Card;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.widget.BaseCardView;

import kotlin.jvm.functions.Function0;

public final class ObjectCardBrazeRouter implements Function0 {
  public final int selector;
  public final Object argument;

  public ObjectCardBrazeRouter(Object obj, int i) {
    this.selector = i;
    this.argument = obj;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return bd.c((d7) this.argument);
      case 1:
        return BaseCardView.c((Card) this.argument);
      case 2:
        return Braze.J0((Braze) this.argument);
      case 3:
        return Braze.Companion.B((BrazeConfig) this.argument);
      default:
        // Any selector other than 0 to 3 reaches this branch, so it needs an Intent argument.
        return BrazePushReceiver.Companion.n((Intent) this.argument);
    }
  }
}
