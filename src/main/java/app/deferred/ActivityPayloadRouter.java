/*
 * Defers one of six calls behind Kotlin's no-argument Function0. The constructor stores a single
 * argument and a selector. invoke later casts that argument to the type the chosen branch expects
 * and returns the callee's result. Both fields are final, so one instance runs the same branch
 * with the same argument on every invoke.
 */
package app.deferred;

import android.app.Activity;
import android.net.Uri;

import bo.app.l9;

import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazePushReceiver;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.elnefen.feature_station_selection.ui.StationSelectionActivity;

import java.io.File;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class ActivityPayloadRouter implements Function0 {
  /**
   * Selects the branch: 0 through 4 are matched explicitly, and any other value, including
   * negatives, falls to the Uri branch.
   */
  public final int selector;
  public final Object argument;

  public ActivityPayloadRouter(Object obj, int i) {
    this.selector = i;
    this.argument = obj;
  }

  @Override
  public final Object invoke() {
    Object obj = this.argument;
    switch (this.selector) {
      case 0:
        // Each cast throws ClassCastException if the stored argument does not fit the selector, so
        // callers must pair them correctly; a null argument passes any cast unchanged.
        return bo.app.l1_2.d((Activity) this.argument);
      case 1:
        return bo.app.w1.a((l9) this.argument);
      case 2:
        {
          // companion is read but not passed on
          StationSelectionActivity.Companion companion = StationSelectionActivity.Companion;
          // Returns a Koin ParametersHolder whose single parameter is the activity.
          return ParametersHolderKt.parametersOf((StationSelectionActivity) obj);
        }
      case 3:
        return BrazePushReceiver.Companion.w((BrazeNotificationPayload) this.argument);
      case 4:
        return BrazeImageUtils.f((File) this.argument);
      default:
        return BrazeActionParser.g((Uri) this.argument);
    }
  }
}
