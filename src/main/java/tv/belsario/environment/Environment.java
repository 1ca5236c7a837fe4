/*
 * Holds process-wide static state: the Application passed to init and the network manager that
 * every network query and callback call is forwarded to. Until init runs, the context is null and
 * the manager is a DefaultNetworkManager. Init replaces the manager with one built by
 * NetworkManagerFactory from the options, and inject replaces it directly.
 */
package tv.belsario.environment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import tv.belsario.environment.net.info.NetworkInfo;
import tv.belsario.environment.net.manager.DefaultNetworkManager;
import tv.belsario.environment.net.manager.INetworkManager;
import tv.belsario.environment.net.manager.NetworkManagerFactory;

/**
 * Global accessor for environment information such as Application Context or
 * current Network Information
 */
public final class Environment {

  /**
   * Null until one of the init overloads runs, which is why the getter is marked Nullable.
   */
  private static Application context;

  @NonNull
  private static INetworkManager networkManager = new DefaultNetworkManager();

  public static void init(@NonNull Application applicationContext) {
    // Uses the builder's untouched defaults, so the network handler chain is the default order.
    EnvironmentOptions environmentOptions = new EnvironmentOptions.Builder().build();
    init(applicationContext, environmentOptions);
  }

  public static void init(@NonNull Application applicationContext,
                          @NonNull EnvironmentOptions environmentOptions) {
    Environment.context = applicationContext;
    // Replaces whichever manager was current, including one set through inject.
    Environment.networkManager = NetworkManagerFactory.create(applicationContext, environmentOptions);
  }

  public static void addNetworkChangeCallback(
      @NonNull INetworkManager.NetworkChangeCallback callback) {
    // Adds to whichever manager is current at call time; init swaps the manager out, so add
    // callbacks after init.
    Environment.networkManager.addNetworkChangeCallback(callback);
  }

  @Nullable
  public static Application getApplicationContext() {
    return context;
  }

  @NonNull
  public static NetworkInfo getNetworkInfo() {
    return Environment.networkManager.getNetworkInfo();
  }

  @NonNull
  public static INetworkManager getNetworkManager() {
    return Environment.networkManager;
  }

  /**
   * Visible for testing
   */
  @VisibleForTesting
  public static void inject(INetworkManager networkManager) {
    // Overwrites the manager set by default or by init; every later static call in this class goes
    // to this one.
    Environment.networkManager = networkManager;
  }

  public static boolean isConnectedToCellularNetwork() {
    return networkManager.isConnectedToCellularNetwork();
  }

  public static boolean isConnectedToLocalNetwork() {
    return Environment.networkManager.isConnectedToLocalNetwork();
  }

  public static void removeNetworkChangeCallback(
      @NonNull INetworkManager.NetworkChangeCallback callback) {
    Environment.networkManager.removeNetworkChangeCallback(callback);
  }
}
