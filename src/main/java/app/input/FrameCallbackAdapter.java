/*
 * Lets a plain Runnable be posted to Choreographer; doFrame ignores the frame time and just runs
 * it.
 */
package app.input;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
  public final Runnable runnable;

  public FrameCallbackAdapter(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final void doFrame(long frameTimeNanos) {
    this.runnable.run();
  }
}
