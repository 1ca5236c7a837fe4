/*
 * Stores one object and, on invoke, passes it to one of four static calls chosen by kind. Kinds 0,
 * 1 and 2 cast it to h8, ComponentActivity and Card, and any other kind casts it to
 * BrazeNotificationPayload. The cast succeeds only if the caller paired kind with a matching
 * object.
 */
package app.deferred;

import androidx.activity.ComponentActivity;

import bo.app.h8;
import bo.app.sd;

import com.braze.models.cards.Card;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.widget.BaseCardView;

import kotlin.jvm.functions.Function0;

public final class ObjectCardFunction implements Function0 {
   public final int kind;
   public final Object arg;

   public ObjectCardFunction(Object arg, int kind) {
      this.kind = kind;
      this.arg = arg;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return sd.c((h8)this.arg);
         case 1:
            return ComponentActivity.c((ComponentActivity)this.arg);
         case 2:
            return BaseCardView.a((Card)this.arg);
         default:
            return BrazeNotificationUtils.N((BrazeNotificationPayload)this.arg);
      }
   }
}
