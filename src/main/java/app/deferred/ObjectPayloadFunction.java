/*
 * Defers one of five calls on a single stored target whose type the selector fixes: a Banner, an
 * in-app message, a Uri, a JSONException or, for any other selector, an Intent.
 */
package app.deferred;

import android.content.Intent;
import android.net.Uri;

import com.braze.images.DefaultBrazeImageLoader;
import com.braze.models.Banner;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.outgoing.AttributionData;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;

public final class ObjectPayloadFunction implements Function0 {

  public final int selector;
  public final Object target;

  public ObjectPayloadFunction(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return bo.app.q_2.d((Banner) this.target);
        case 1:
          return BrazeInAppMessageManager.e0((IInAppMessage) this.target);
        case 2:
          return DefaultBrazeImageLoader.g((Uri) this.target);
        case 3:
          // Here the target is an exception object rather than a payload, passed on as the
          // argument to AttributionData.a.
          return AttributionData.a((JSONException) this.target);
        default:
          return BrazeNotificationUtils.Q((Intent) this.target);
      }
  }
}
