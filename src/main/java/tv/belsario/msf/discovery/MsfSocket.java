/*
 * Wraps one UDP multicast socket used for discovery: open joins the group on port 8001 with a 500
 * ms read timeout, sendDiscover multicasts a fixed discover request, and receive reads one
 * datagram and turns an alive message into a device instance. sendDiscover and receive call open
 * first if it has not yet succeeded, and close leaves the group and closes the socket.
 */
package tv.belsario.msf.discovery;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.discovery.instance.SamsungMsfInstance;
import tv.belsario.utils.Logger;

public class MsfSocket {

    public static final String TAG = "c";

    public static final String MULTICAST_ADDRESS = "224.0.0.7";
    public static final int MULTICAST_PORT = 8001;
    public static final String TYPE_KEY = "type";
    public static final String SID_KEY = "sid";

    private MulticastSocket socket;
    private InetAddress group;
    private InetSocketAddress groupAddress;
    @VisibleForTesting
    public boolean initialized = false;


    public MsfSocket() {
    }

    public SamsungMsfInstance parseMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);

            if (!json.has("type")) {
                return null;
            }

            String type = json.getString("type");
            if (type.equalsIgnoreCase("discover")) {
                return null;
            } else if(type.equalsIgnoreCase("alive")) {
                Logger.v(TAG, "Received alive message =" + json.toString());

                String serviceUrl = "";
                JSONObject data;
                JSONObject v2;
                if (json.has("data")) {
                    data = json.getJSONObject("data");
                    if(data.has("v2")) {
                        v2 = data.getJSONObject("v2");
                        if(v2.has("uri")) {
                            serviceUrl = v2.getString("uri");
                        }
                    }
                }
                String serviceUuid = json.optString(SID_KEY);
                if (serviceUuid == null || serviceUuid.isEmpty()) {
                    Logger.w(TAG, "SID is invalid, setting service ID to service url");
                    serviceUuid = serviceUrl;
                }

                String ipAddress = Uri.parse(serviceUrl).getHost();
                return new SamsungMsfInstance(serviceUuid, ipAddress, serviceUrl);
            }
        } catch (JSONException e) {
            Logger.w(TAG, "JSONException " + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Only a SocketException is logged before being rethrown; an unresolvable address throws from
     * getByName without the log. initialized turns true only after every step succeeds, so after a
     * failed open the next sendDiscover or receive tries again.
     */
    public void open() throws IOException {
        try {
            // The system property "belsario.msf.address" replaces the multicast group (e.g. a
            // group that only this machine uses).
            String multicastAddress = System.getProperty("belsario.msf.address", MULTICAST_ADDRESS);
            group = InetAddress.getByName(multicastAddress);

            groupAddress = new InetSocketAddress(multicastAddress, MULTICAST_PORT);
            socket = new MulticastSocket(MULTICAST_PORT);
            // With this timeout, receive throws SocketTimeoutException when nothing arrives for
            // 500 ms, which the verify loop uses to recheck its flag.
            socket.setSoTimeout(500);
            // A unicast address from the setting (e.g. 127.0.0.1) has no group to join.
            if (group.isMulticastAddress()) {
                socket.joinGroup(group);
            }
            initialized = true;
        } catch (SocketException ex) {
            Logger.w(TAG, "Could not create MSF client socket. " + ex.toString());
            throw ex;
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public void setSocket(@Nullable MulticastSocket socket) {
        this.socket = socket;
    }

    public void sendDiscover() throws IOException {
        if (!initialized) open();
        try {
            byte[] mdata = "{\"type\":\"discover\"}".getBytes();
            // 19 is the byte length of the JSON text above, so the whole request is sent to the
            // group address on port 8001.
            DatagramPacket mpkt = new DatagramPacket(mdata, 19, groupAddress);

            socket.send(mpkt);
        } catch (IOException ex) {
            Logger.w(TAG, "Could not send MSF discovery request " + ex.toString());
            throw ex;
        }

    }

    public SamsungMsfInstance receive() throws IOException {
        if (!initialized) open();

        // A datagram longer than 4096 bytes is cut to the buffer size; only the received length is
        // decoded, using the platform default charset.
        byte[] buf = new byte[4096];
        DatagramPacket msg = new DatagramPacket(buf, buf.length);

        socket.receive(msg);

        String message = new String(msg.getData(), 0, msg.getLength());

        SamsungMsfInstance service = parseMessage(message);

        return service;
    }

    public void close() {
        if (socket == null) {
            return;
        }
        try {
            // leaveGroup is attempted even for a unicast address that was never joined; its
            // IOException is only logged, so the socket is still closed.
            socket.leaveGroup(group);
        } catch (IOException ex) {
            Logger.w(TAG, "IOException " + ex.toString());
        }
        socket.close();
    }

    public MulticastSocket getSocket() {
        return socket;
    }

    public InetAddress getGroup() {
        return group;
    }

    public InetSocketAddress getGroupAddress() {
        return groupAddress;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
