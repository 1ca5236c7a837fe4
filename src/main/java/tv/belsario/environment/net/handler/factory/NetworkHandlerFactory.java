/*
 * Builds chains of network-change handlers from integer codes. create walks the array, and
 * addHandler maps each code to a fresh handler instance and links it through addNext on the first
 * handler. Two static fields, the application context and the reachability IP provider, are read
 * when a chain is built. Their setters must therefore run before create if WIFI_UPDATE and
 * WIFI_CHANGE_FALSE_POSITIVE handlers are to receive them.
 */
package tv.belsario.environment.net.handler.factory;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.belsario.environment.net.handler.INetworkHandler;
import tv.belsario.environment.net.handler.base.BaseNetworkHandler;
import tv.belsario.environment.net.handler.implementations.AppStateHandler;
import tv.belsario.environment.net.handler.implementations.ConnectivityUpdateHandler;
import tv.belsario.environment.net.handler.implementations.DeduplicationHandler;
import tv.belsario.environment.net.handler.implementations.IPUpdateHandler;
import tv.belsario.environment.net.handler.implementations.NetworkChangeFilterHandler;
import tv.belsario.environment.net.handler.implementations.SerializationHandler;
import tv.belsario.environment.net.handler.implementations.WifiChangeFalsePositiveHandler;
import tv.belsario.environment.net.handler.implementations.WifiUpdateHandler;
import tv.belsario.environment.net.handler.implementations.reachability.LocalReachabilityIpProvider;

/**
 * Factory class to create various INetworkHandler instances that are linked up forming a chain
 * There are different types of INetworkHandler to handle network change in different ways,
 * e.g.
 * 1. IPUpdateHandler: Check whether network change resulted in IP address change
 *
 */
public class NetworkHandlerFactory {
    /**
     * Codes accepted by create; each maps to one handler class in addHandler, and any other int is
     * rejected there at runtime.
     */
    public static final int NETWORK_CHANGE_FILTER                   = 0;

    public static final int APP_STATE                               = 1;
    public static final int DEDUPLICATION                           = 2;
    public static final int SERIALIZATION                           = 3;
    public static final int CONNECTIVITY_UPDATE                     = 4;
    public static final int IP_UPDATE                               = 5;
    public static final int WIFI_UPDATE                             = 6;
    public static final int WIFI_CHANGE_FALSE_POSITIVE              = 7;


    /**
     * Null until setApplicationContext runs; each new WifiUpdateHandler gets whatever value it
     * holds when the chain is built.
     */
    private static Context applicationContext = null;
    /**
     * Null until set; a false-positive handler built while it is null logs and skips its
     * reachability check.
     */
    private static LocalReachabilityIpProvider localReachabilityIpProvider;

    /**
     * Source retention means only tooling checks this at compile time; values are not validated
     * until the switch in addHandler.
     */
    @IntDef({NETWORK_CHANGE_FILTER,  APP_STATE, DEDUPLICATION, SERIALIZATION, CONNECTIVITY_UPDATE, WIFI_UPDATE, IP_UPDATE, WIFI_CHANGE_FALSE_POSITIVE })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Handler {}


    /**
     * Returns the new handler itself when the chain was empty, otherwise the unchanged root with
     * the new handler linked to it.
     */
    @NonNull
    private static INetworkHandler addHandler(@Nullable INetworkHandler rootHandler, @Handler final int handler) {
        BaseNetworkHandler newHandler;
        switch (handler) {
            case NETWORK_CHANGE_FILTER:
                newHandler = new NetworkChangeFilterHandler();
                break;
            case APP_STATE:
                newHandler = new AppStateHandler();
                break;
            case DEDUPLICATION:
                newHandler = new DeduplicationHandler();
                break;
            case SERIALIZATION:
                newHandler = new SerializationHandler();
                break;
            case CONNECTIVITY_UPDATE:
                newHandler = new ConnectivityUpdateHandler();
                break;
            case WIFI_UPDATE:
                // The context is injected after construction from the static field, so a chain
                // created before setApplicationContext passes null.
                WifiUpdateHandler wifiUpdateHandler = new WifiUpdateHandler();
                wifiUpdateHandler.setContext(applicationContext);
                newHandler = wifiUpdateHandler;
                break;
            case IP_UPDATE:
                newHandler = new IPUpdateHandler();
                break;
            case WIFI_CHANGE_FALSE_POSITIVE:
                WifiChangeFalsePositiveHandler wifiChangeFP = new WifiChangeFalsePositiveHandler();
                wifiChangeFP.setLocalReachabilityIPProvider(localReachabilityIpProvider);
                newHandler = wifiChangeFP;
                break;
            // Reached for any int outside the listed codes, such as 8 or -1, and it aborts the
            // whole create call.
            default:
                throw new IllegalArgumentException("Unsupported handler value = " + handler);
        }

        // The first code builds the root; every later one is linked via addNext on that root.
        if (rootHandler == null) {
            rootHandler = newHandler;
        } else {
            rootHandler.addNext(newHandler);
        }

        return rootHandler;
    }

    /**
     * Create a network change handler to handle different network scenarios
     * @param handlers - List of handlers responsible to handle scenarios
     * @return the first handler of the chain, or null if no handlers were given
     */
    @Nullable
    public static INetworkHandler create(@NonNull @Handler int[] handlers) {
        // Array order fixes link order: for {NETWORK_CHANGE_FILTER, IP_UPDATE} the filter becomes
        // root and the IP handler is added after it; an empty array leaves this null.
        INetworkHandler outputHandler = null;
        for (@Handler int aHandler : handlers) {
            INetworkHandler nextHandler = addHandler(outputHandler, aHandler);
            outputHandler = nextHandler;
        }

        return outputHandler;
    }

    /**
     * Sets the context handed to WifiUpdateHandler; call before creating a chain with WIFI_UPDATE
     */
    public static void setApplicationContext(@NonNull Context applicationContext) {
        // Stores the application-wide context rather than the one passed in, so the static field
        // does not hold a shorter-lived context such as an Activity.
        NetworkHandlerFactory.applicationContext = applicationContext.getApplicationContext();
    }

    /**
     * Affects only chains created after this call; handlers already built keep the provider they
     * were given.
     */
    public static void setLocalReachabilityIPProvider(LocalReachabilityIpProvider localReachabilityIpProvider) {
        NetworkHandlerFactory.localReachabilityIpProvider = localReachabilityIpProvider;
    }
}
