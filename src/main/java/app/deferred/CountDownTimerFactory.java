/*
 * Defers one of three calls until invoke, chosen by kind. Kinds 0 and 1 forward arg and extra to
 * static helpers. Any other kind builds a new countdown-timer object from an EndOfLiveVideoDialog
 * and a Context, so each invoke on that branch creates a fresh instance.
 */
package app.deferred;

import android.content.Context;

import bo.app.d6_2;
import bo.app.h5_2;

import com.elnefen.feature_vod.ui.dialog.EndOfLiveVideoDialog;
import com.elnefen.feature_vod.ui.dialog.EndOfLiveVideoDialog$countDownTimer$2$1;

import kotlin.jvm.functions.Function0;

public final class CountDownTimerFactory implements Function0 {
   public final int kind;
   public final Object arg;
   public final Object extra;

   public CountDownTimerFactory(int kind, Object arg, Object extra) {
      this.kind = kind;
      this.arg = arg;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return d6_2.c((Class)this.arg, this.extra);
         case 1:
            return h5_2.a((String)this.arg, (h5_2)this.extra);
         default:
            return new EndOfLiveVideoDialog$countDownTimer$2$1((EndOfLiveVideoDialog)this.arg, (Context)this.extra);
      }
   }
}
