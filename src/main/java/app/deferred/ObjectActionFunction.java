/*
 * Treats one stored target, by selector, as a Banner, an x3_2, a VODActivity, a geofence manager,
 * a notification channel or a content card; only selector 2 runs inline logic instead of a single
 * static call.
 */
package app.deferred;

import android.app.NotificationChannel;

import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.Banner;
import com.braze.models.cards.Card;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.contentcards.BrazeContentCardUtils;
import com.elnefen.feature_vod.ui.VODActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ObjectActionFunction implements Function0 {

  public final int selector;
  public final Object target;

  public ObjectActionFunction(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        return bo.app.q_2.b((Banner) this.target);
      case 1:
        return bo.app.x3_2.d((bo.app.x3_2) this.target);
      case 2:
        VODActivity activity =  (VODActivity) this.target;
        // When the activity's alertVideo flag is set it shows the end-of-live dialog instead of
        // closing; otherwise the activity finishes at once.
        if (activity.alertVideo) {
          activity.showEndOfLiveDialog(false);
        } else {
          activity.finish();
        }
        // Function0 must return a value, so the inline branch returns Kotlin's Unit.
        return Unit.INSTANCE;

      case 3:
        return BrazeGeofenceManager.b((BrazeGeofenceManager) this.target);
      case 4:
        return BrazeNotificationUtils.B((NotificationChannel) this.target);
      default:
        return BrazeContentCardUtils.b((Card) this.target);
    }
  }
}
