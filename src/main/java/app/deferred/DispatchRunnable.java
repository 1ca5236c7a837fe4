/*
 * Runs one of three side-effecting calls picked by kind. The arg and extra values are cast to the
 * types that branch needs only when run executes, so a mismatch fails there.
 */
package app.deferred;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import bo.app.d4_2;

import com.google.common.collect.ImmutableCollection;

public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object arg;
   public final Object extra;

   public DispatchRunnable(int kind, Object arg, Object extra) {
      this.kind = kind;
      this.arg = arg;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            d4_2.a((Bitmap)this.arg, (ImageView)this.extra);
            break;
         case 1:
            // Kind 1 takes the listener from the event dispatcher, dropping its nullability with
            // castNonNull. It then reports that the decoder named by extra was released.
            Util.castNonNull(((VideoRendererEventListener.EventDispatcher)this.arg).listener).onVideoDecoderReleased((String)this.extra);
            break;
         default:
            ((com.google.common.util.concurrent.k_2)this.arg).k((ImmutableCollection)this.extra);
      }
   }
}
