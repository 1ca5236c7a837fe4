/*
 * Holds a selector and two values and, when invoked as a Kotlin Function0, passes them to one of
 * four calls. The pairs are two sets, a location with a Braze instance, a cached configuration
 * lookup, or a file with a string.
 */
package app.deferred;

import bo.app.l3_2;

import com.braze.Braze;
import com.braze.configuration.CachedConfigurationProvider;
import com.braze.models.IBrazeLocation;
import com.braze.support.WebContentUtils;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class SetFileRouter implements Function0 {
  public final int selector;
  public final Object argument;
  public final Object secondArgument;

  public SetFileRouter(int i, Object obj, Object obj2) {
    this.selector = i;
    this.argument = obj;
    this.secondArgument = obj2;
  }

  @Override
  public final Object invoke() {
    switch (this.selector) {
      case 0:
        // The raw set casts check only the container classes: the first value must be a
        // LinkedHashSet, while the second may be any Set.
        return l3_2.a((LinkedHashSet) this.argument, (Set) this.secondArgument);
      case 1:
        return Braze.n1((IBrazeLocation) this.argument, (Braze) this.secondArgument);
      case 2:
        // Reverses the order, sending secondArgument uncast before argument as a String.
        return CachedConfigurationProvider.f(this.secondArgument, (String) this.argument);
      default:
        // Any selector above 2 or below 0 lands here.
        return WebContentUtils.j((File) this.argument, (String) this.secondArgument);
    }
  }
}
