/*
 * Keeps one untyped target and a selector and, on invoke(), passes the target to one of four
 * calls; the selector alone decides the cast, so a target of the wrong type fails with a
 * ClassCastException when invoke() runs, not at construction.
 */
package app.deferred;

import android.app.Activity;

import bo.app.d7;
import bo.app.o0_2;

import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class ActivityPayloadFunction implements Function0 {

  public final int selector;
  public final Object target;

  /**
   * Takes the target first and the selector second, the reverse of the three-argument classes in
   * this package.
   */
  public ActivityPayloadFunction(Object target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return bo.app.l1_2.c((d7) this.target);
        case 1:
          return o0_2.a((Function0) this.target);
        case 2:
          return BrazeInAppMessageManager.P((Activity) this.target);
        default:
          return ((BrazeNotificationStyleFactory.Companion) null)
                  .r((BrazeNotificationPayload.ConversationMessage) this.target);
      }
  }
}
