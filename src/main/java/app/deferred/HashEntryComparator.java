/*
 * Orders two h8 values by delegating to ee.a; non-h8 arguments fail the casts.
 */
package app.deferred;

import bo.app.ee;
import bo.app.h8;

import java.util.Comparator;

public final class HashEntryComparator implements Comparator {
  @Override
  public final int compare(Object left, Object right) {
    return ee.a( (h8)left, (h8) right);
  }
}
