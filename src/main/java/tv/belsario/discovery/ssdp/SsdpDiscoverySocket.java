/*
 * Sends SSDP M-SEARCH requests and reads replies and announcements, turning each accepted datagram
 * into an SsdpServiceInstance. open creates a unicast socket that sends searches and receives
 * their direct replies. When the search address is a multicast group, open also creates a second
 * socket joined to that group for NOTIFY traffic. The send and receive methods call open on first
 * use. Both receive methods block for one datagram and pass its text to parseResponse, which
 * returns null for M-SEARCH requests and for targets shouldAcceptTarget rejects; close releases
 * both sockets.
 */
package tv.belsario.discovery.ssdp;

import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.util.Scanner;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.discovery.instance.SsdpServiceInstance;
import tv.belsario.utils.Logger;

/**
 * UPnP specific operations to perform SSDP discovery based searches.
 */
public class SsdpDiscoverySocket {

    private static final String LOG_TAG_SOCKET = "BelsarioSSDPSocket";
    public static final String LOG_TAG = "c";

    /**
     * Standard SSDP multicast group and port. They are the default search address and are always
     * written in the HOST header.
     */
    public static final String SSDP_IP = "239.255.255.250";
    public static final int SSDP_PORT = 1900;

    public static final String SEARCH_ALL = "ssdp:all";
    public static final String SEARCH_ROOT_DEVICE = "upnp:rootdevice";
    public static final String SEARCH_WEBOS_SECOND_SCREEN = "urn:lge-com:service:webos-second-screen:1";
    public static final String SEARCH_UDAP_ROOT_SERVICE = "udap:rootservice";
    public static final String SEARCH_DIAL = "urn:dial-multiscreen-org:service:dial:1";
    public static final String SEARCH_ROKU_ECP = "roku:ecp";
    public static final String SEARCH_SONY_IRCC = "urn:schemas-sony-com:service:IRCC:1";
    public static final String SEARCH_SONY_SCALAR_WEB_API = "urn:schemas-sony-com:service:ScalarWebAPI:1";
    public static final String SEARCH_AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String SEARCH_MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String SEARCH_CONNECTION_MANAGER = "urn:schemas-upnp-org:service:ConnectionManager:1";
    public static final String SEARCH_RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    public static final String SEARCH_WAN_DEVICE = "urn:schemas-upnp-org:device:WANDevice:1";
    public static final String SEARCH_WFA_DEVICE = "urn:schemas-wifialliance-org:device:WFADevice:1";
    public static final String SEARCH_MANAGEABLE_DEVICE = "urn:schemas-upnp-org:device:ManageableDevice:2";
    public static final String SEARCH_CONFIGURATION_MANAGEMENT = "urn:schemas-upnp-org:service:ConfigurationManagement:2";

    public static final String NOTIFY_REQUEST_LINE = "NOTIFY * HTTP/1.1";
    public static final String SEARCH_REQUEST_LINE = "M-SEARCH * HTTP/1.1";

    public static final String HTTP_OK_STATUS_LINE = "HTTP/1.1 200 OK";

    public static final String CRLF = "\r\n";

    public static final String SEARCH_TARGET_HEADER = "ST";
    public static final String NOTIFICATION_TYPE_HEADER = "NT";
    public static final String NOTIFICATION_SUBTYPE_HEADER = "NTS";
    public static final String LOCATION_HEADER = "LOCATION";
    public static final String SERVER_HEADER = "SERVER";
    public static final String USN_HEADER = "USN";
    public static final String APPLICATION_URL_HEADER = "Application-URL";
    public static final String CACHE_CONTROL_HEADER = "CACHE-CONTROL";

    public static final int SEARCH_LIMIT = 20;

    // NTS States
    public static final String NTS_ALIVE = "ssdp:alive";
    public static final String NTS_BYEBYE = "ssdp:byebye";
    public static final String NTS_UPDATE = "ssdp:update";


    /**
     * Sends searches from an ephemeral local port; replies to those searches arrive here and are
     * read by receiveUnicast.
     */
    private DatagramSocket unicastSocket;
    private MulticastSocket multicastSocket;
    /**
     * Destination of searches, set in open from searchAddress; group is also the group joined and
     * later left.
     */
    private InetAddress group;
    private int port;
    private boolean isInitialized = false;

    /** Where searches go: the setting belsario.ssdp.address (host:port), else the SSDP group. */
    private static InetSocketAddress searchAddress() {
        String address = System.getProperty("belsario.ssdp.address", SSDP_IP + ":" + SSDP_PORT);
        int colon = address.lastIndexOf(':');
        return new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    /**
     * The HOST header names the standard group whatever searchAddress returns. MX: 3 lets
     * responders spread their replies over up to three seconds, and the final pair of CRLFs ends
     * the header block. Example: "roku:ecp" gives a message ending in "ST: roku:ecp" and two
     * CRLFs.
     */
    public static String buildSearchMessage(String st) {
        return SEARCH_REQUEST_LINE + CRLF + "HOST: " + SSDP_IP
                + ":" + SSDP_PORT + CRLF + "MAN: \"ssdp:discover\""
                + CRLF + "MX: 3" + CRLF + SEARCH_TARGET_HEADER + ": " + st + CRLF + CRLF;
    }

    /**
     * Parses an SSDP response into an instance of {@link SsdpServiceInstance}
     */
    private SsdpServiceInstance parseResponse(String response) {
        // Trimming drops padding around the message; an empty or all-whitespace datagram then
        // makes the first nextLine throw NoSuchElementException.
        String trimmedResponse = response.trim();
        Scanner responseScanner = new Scanner(trimmedResponse);

        // First line is a HTTP response line
        String responseLine = responseScanner.nextLine();
        // The multicast socket also receives search requests from other clients; these describe no
        // device, so they are dropped. NOTIFY messages and HTTP 200 replies go on to header
        // parsing.
        if (responseLine.startsWith("M-SEARCH")) {
            Logger.v(LOG_TAG, "Received M-SEARCH message - ignoring.");
            return null;
        }
        else if (responseLine.equalsIgnoreCase(NOTIFY_REQUEST_LINE)) {
            Logger.v(LOG_TAG, "Received multicast NOTIFY");
        }

        // Headers missing from the message keep "NONE"; for example, a NOTIFY without USN yields
        // usn "NONE".
        String loc = "NONE";
        String st = "NONE";
        String nts = "NONE";
        String usn = "NONE";
        String server = "NONE";

        // Next 0 or more lines are headers
        while (responseScanner.hasNextLine()) {
            String line = responseScanner.nextLine();

            int colon = line.indexOf(':');
            // Skip lines that are not headers
            if (colon < 0) {
                continue;
            }
            String header = line.substring(0, colon);
            String value = line.substring(colon + 1).trim();
            if (header.equalsIgnoreCase(LOCATION_HEADER)) {
                loc = value;
            } else if (header.equalsIgnoreCase(SEARCH_TARGET_HEADER) || header.equalsIgnoreCase(NOTIFICATION_TYPE_HEADER)) {
                // ST in search replies and NT in NOTIFY messages both fill st, so both kinds pass
                // the same target filter.
                st = value;
            } else if (header.equalsIgnoreCase(NOTIFICATION_SUBTYPE_HEADER)) {
                nts = value;
            } else if (header.equalsIgnoreCase(SERVER_HEADER)) {
                server = value;
            } else if (header.equalsIgnoreCase(USN_HEADER)) {
                usn = value;
            }
        }

        // The host of the LOCATION URL becomes the device ip; when loc is still "NONE" there is no
        // host and ip is null.
        Uri locUri = Uri.parse(loc);
        String ip = locUri.getHost();

        Logger.v(LOG_TAG, "==========" + "SSDP multicast message" + "========");
        Logger.v(LOG_TAG, "firstLine:" + responseLine);
        Logger.v(LOG_TAG, "location:" + loc);
        Logger.v(LOG_TAG, "st:" + st);
        Logger.v(LOG_TAG, "nts:" + nts);
        Logger.v(LOG_TAG, "usn:" + usn);
        Logger.v(LOG_TAG, "server:" + server);
        Logger.v(LOG_TAG, "ip:" + (ip == null ? "null" : ip));
        Logger.v(LOG_TAG, "=======================================");

        // Ignore SEARCH_TARGETS we're not interested in
        if (!shouldAcceptTarget(st)) {
            // Targets such as ssdp:all or upnp:rootdevice, and messages with no ST or NT, end here
            // with a null result.
            return null;
        }

        return new SsdpServiceInstance(st, ip, server, usn, loc);
    }

    /**
     * Opens the socket for use.
     */
    public void open() throws IOException {
        try {
            // new DatagramSocket() binds to any free local port, which becomes the source port of
            // every search.
            unicastSocket = new DatagramSocket();
            unicastSocket.setReuseAddress(true);

            InetSocketAddress address = searchAddress();
            group = address.getAddress();
            port = address.getPort();
            // Binding to 1900 and joining the group is what lets receiveMulticast see NOTIFY
            // announcements; setReuseAddress is called after binding here. A unicast search
            // address has no group to join.
            if (group.isMulticastAddress()) {
                multicastSocket = new MulticastSocket(port);
                multicastSocket.setReuseAddress(true);
                multicastSocket.joinGroup(group);
                multicastSocket.setBroadcast(true);
            }

            // Reached only when every step above succeeded; after a failure the flag stays false,
            // so the next send or receive calls open again. A SocketException is logged and
            // rethrown, while other IOExceptions, such as one from joinGroup, propagate without
            // the log.
            isInitialized = true;
        } catch (SocketException se) {
            Logger.w(LOG_TAG, "Could not create SSDP client socket. " + se.toString());
            throw se;
        }
    }

    @VisibleForTesting
    public boolean isOpen() {
        return isInitialized;
    }

    /**
     * Returns true to indicate a target that we are interested in.
     */
    @VisibleForTesting
    public boolean shouldAcceptTarget(String searchTarget) {
        // Filter unwanted SSDP search types based on app config
        if (searchTarget.equals(SEARCH_DIAL) ||
                searchTarget.equals(SEARCH_ROKU_ECP) ||
                searchTarget.equals(SEARCH_WEBOS_SECOND_SCREEN) ||
                searchTarget.equals(SEARCH_MEDIA_RENDERER) ||
                searchTarget.equals(SEARCH_SONY_SCALAR_WEB_API)) {
            return true;
        }

        // The five targets above are accepted in all cases. The WAN and Wi-Fi Alliance device
        // targets are accepted only when their feature flag is set, and the flags are read from
        // ConfigManager on each call. Example: "upnp:rootdevice" matches neither, so the result is
        // false whatever the flags hold.
        boolean isWanSearchEnabled =
                ConfigManager.getInstance().getFeatureBooleanConfig(
                        "discoveryModule.scanners.shouldSearchForWAN");
        if (isWanSearchEnabled && searchTarget.equals(SEARCH_WAN_DEVICE)) {
            return true;
        }

        boolean isWiFiSearchEnabled =
                ConfigManager.getInstance().getFeatureBooleanConfig(
                        "discoveryModule.scanners.shouldSearchForWIFI");
        return isWiFiSearchEnabled && searchTarget.equals(SEARCH_WFA_DEVICE);
    }

    public void sendSearch(String st) throws IOException {
        // The first call opens the sockets, and any exception from open reaches the caller.
        if (!isInitialized) {
            open();
        }

        try {
            String m = buildSearchMessage(st);
            Logger.v(LOG_TAG, "Sending search message =" + m);

            byte[] packetBytes = m.getBytes();
            // The search is sent from the unicast socket because SSDP responders reply to the
            // sender's address and port, which is where receiveUnicast listens. getBytes encodes
            // with the platform default charset.
            DatagramPacket searchPacket = new DatagramPacket(packetBytes, packetBytes.length, group, port);
            unicastSocket.send(searchPacket);
        } catch (IOException ioe) {
            Logger.w(LOG_TAG, "Could not send SSDP request " + ioe.toString());
            throw ioe;
        }
    }

    public SsdpServiceInstance receiveMulticast() throws IOException {
        if (!isInitialized) {
            open();
        }
        // With a unicast search address, open joins no group, so there is no socket to listen on.
        if (multicastSocket == null) {
            throw new IOException("No multicast group at " + group);
        }

        // Only recv.getLength() bytes are decoded; a datagram longer than the 4096-byte buffer is
        // cut to its first 4096 bytes.
        byte[] buf = new byte[4096];
        DatagramPacket recv = new DatagramPacket(buf, buf.length);
        Logger.v(LOG_TAG_SOCKET, "Waiting for multicast SSDP response");
        // Blocks until a datagram arrives, since no timeout is set on this socket.
        multicastSocket.receive(recv);
        Logger.v(LOG_TAG_SOCKET, "Received multicast SSDP response");

        // A null result means a datagram was read but ignored, either as an M-SEARCH or as a
        // rejected target.
        String response = new String(recv.getData(), 0, recv.getLength());
        return parseResponse(response);
    }

    public SsdpServiceInstance receiveUnicast() throws IOException {
        if (!isInitialized) {
            open();
        }

        // Works like receiveMulticast but reads direct replies to this instance's searches,
        // blocking until one arrives.
        byte[] bufM = new byte[4096];
        DatagramPacket recvM = new DatagramPacket(bufM, bufM.length);
        Logger.v(LOG_TAG_SOCKET, "Waiting for unicast SSDP response");
        unicastSocket.receive(recvM);
        Logger.v(LOG_TAG_SOCKET, "Received unicast SSDP response");

        String respM = new String(recvM.getData(), 0, recvM.getLength());
        return parseResponse(respM);
    }

    public void close() {
        // open creates the unicast socket before the multicast one, so a null unicast socket means
        // nothing is open.
        if (unicastSocket == null) {
            return;
        }
        unicastSocket.close();

        if (multicastSocket == null) {
            return;
        }

        // A failed leaveGroup is only logged, so the multicast socket is still closed.
        try {
            multicastSocket.leaveGroup(group);
        } catch (IOException ioe) {
            Logger.w(LOG_TAG, "IOException " + ioe.toString());
        }
        multicastSocket.close();
    }
}
