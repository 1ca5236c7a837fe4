/*
 * Carries the ordered network handler ids that Environment hands to the network manager factory.
 * Options are built only through Builder, which starts from the default order 0 to 6.
 */
package tv.belsario.environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EnvironmentOptions {

  private int[] networkHandlerChain;

  private EnvironmentOptions() {
    // Default order of network handlers
    this.networkHandlerChain = new int[] {0, 1, 2, 3, 4, 5, 6};
  }

  private static void assertNotNull(@Nullable int[] value, @NonNull String msg) {
    if (value == null) {
      throw new IllegalArgumentException(msg);
    }
  }

  @NonNull
  public int[] getNetworkHandlerChain() {
    return networkHandlerChain;
  }

  public static final class Builder {
    final EnvironmentOptions options = new EnvironmentOptions();

    /**
     * Returns the same instance each time, so setters called after build still change options
     * already handed out.
     */
    public EnvironmentOptions build() {
      return options;
    }

    public Builder setNetworkHandlerChain(@NonNull int[] networkHandlerChain) {
      assertNotNull(networkHandlerChain, "Network Handler chain cannot be null");
      // Stores the caller's array itself, and the getter returns that same array.
      options.networkHandlerChain = networkHandlerChain;
      return this;
    }

  }
}
