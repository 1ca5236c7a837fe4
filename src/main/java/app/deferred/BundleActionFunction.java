/*
 * Defers one of three calls behind invoke(), with the selector choosing both the call and the
 * casts; the type field is declared Serializable so it can carry a Class or a String key depending
 * on the case.
 */
package app.deferred;

import android.os.Bundle;

import bo.app.b6_2;

import com.braze.models.push.BrazeNotificationPayload;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.actions.brazeactions.steps.StepData;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class BundleActionFunction implements Function0 {

  public final int selector;
  public final Serializable type;
  public final Object target;

  public BundleActionFunction(int selector, Serializable type, Object target) {
    this.selector = selector;
    this.type = type;
    this.target = target;
  }

  @Override
  public final Object invoke() {
          switch (this.selector) {
            case 0:
              // The target has to be a HashSet, since it is cast to HashSet before being widened
              // to Set; any other Set class throws here.
              return b6_2.a((Class) this.type, (Set) (HashSet) this.target);
            case 1:
              // Here the fields swap roles: the target is the Bundle and the type field holds the
              // key to read.
              Bundle bundle = (Bundle) this.target;
              String key = (String) this.type;
              return BrazeNotificationPayload.Companion.j(bundle, key);

          default:
              return BrazeActionParser.b((BrazeActionParser.ActionType) this.type, (StepData) this.target);
      }
  }
}
