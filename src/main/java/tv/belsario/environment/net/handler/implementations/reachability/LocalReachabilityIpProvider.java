package tv.belsario.environment.net.handler.implementations.reachability;

import androidx.annotation.Nullable;

/**
 * Gives the address of a host on the local network whose reachability tells whether the phone is
 * still on that network.
 */
public interface LocalReachabilityIpProvider {

    /**
     * Null means there is no host, and LocalReachability then fails without probing.
     */
    @Nullable
    String getInternalIp();
}
