/*
 * Pairs a target with a long value and, on invoke(), passes both to id.b when the selector is 0,
 * with the target as a gb, or to v5_2.d for any other selector.
 */
package app.deferred;

import bo.app.gb;
import bo.app.id;
import bo.app.v5_2;

import kotlin.jvm.functions.Function0;

public final class LongArgFunction implements Function0 {

  public final int selector;
  public final Object target;
  public final long timeMs;

  public LongArgFunction(Object target, long timeMs, int selector) {
    this.selector = selector;
    this.target = target;
    this.timeMs = timeMs;
  }

  @Override
  public final Object invoke() {
      switch (this.selector) {
        case 0:
          return id.b((gb) this.target, this.timeMs);
        default:
          return v5_2.d((v5_2) this.target, this.timeMs);
      }
  }
}
