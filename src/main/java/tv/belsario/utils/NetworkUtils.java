package tv.belsario.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Addresses of this device on the local network.
 */
public class NetworkUtils {

    private static final String LOG_TAG = "NetworkUtils";

    /** The first IPv4 address of an interface that is up, not loopback, or "" when there is none. */
    public String getIPV4Address() {
        try {
            // Interfaces are scanned in the order the system lists them. With several up, the
            // first one that has an IPv4 address wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped. The loopback check also drops a 127.x address on
                    // an interface not flagged as loopback.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading interfaces, such as a SocketException, is logged and the
            // method returns "".
            Logger.w(LOG_TAG, "Could not read the network interfaces: " + e.getLocalizedMessage());
        }
        return "";
    }
}
