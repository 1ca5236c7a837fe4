/*
 * Wakes supported devices with a wake-on-LAN magic packet sent over UDP. wakeDevice and canPowerOn
 * both look up the MAC through getMacAddress, which yields one only for SONY devices. wakeDevice
 * then builds the packet from the parsed address and sends it to the broadcast target, or to the
 * host and port named by a system property.
 */
package tv.belsario.wol;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.device.filter.DeviceType;
import tv.belsario.discovery.instance.ServiceType;
import tv.belsario.utils.Logger;

public class WakeOnLanSender {

    private static final String TAG = "a";

    public WakeOnLanSender() {
    }

    /**
     * Constructs and sends a magic packet to wake up the targeted device
     */
    private void sendMagicPacket(String macStr) {

        try {

            byte[] macBytes = parseMacAddress(macStr);
            // Six 0xff bytes followed by sixteen copies of the six-byte MAC, for 6 + 16 * 6 = 102
            // bytes; the loop writes the copies at offsets 6, 12, ..., 96.
            byte[] bytes = new byte[6 + 16 * macBytes.length];
            for (int i = 0; i < 6; i++) {
                bytes[i] = (byte) 0xff;
            }
            for (int i = 6; i < bytes.length; i += macBytes.length) {
                System.arraycopy(macBytes, 0, bytes, i, macBytes.length);
            }

            // The limited broadcast address reaches the local segment only, and port 9 is the
            // discard port that wake-on-LAN listeners accept. The system property
            // "belsario.wol.address" (host or host:port) sends the packet elsewhere, e.g. to a local socket.
            String target = System.getProperty("belsario.wol.address", "255.255.255.255:9");
            // The last colon splits host from port, so the default gives the broadcast host and
            // port 9. With no colon, the whole string is the host and port 9 is used.
            int colon = target.lastIndexOf(':');
            InetAddress address = InetAddress.getByName(colon < 0 ? target : target.substring(0, colon));
            int port = colon < 0 ? 9 : Integer.parseInt(target.substring(colon + 1));
            DatagramPacket packet = new DatagramPacket(bytes, bytes.length, address, port);
            DatagramSocket socket = new DatagramSocket();
            socket.send(packet);
            socket.close();

            Logger.i(TAG, "Wake-on-LAN packet sent.");

        }catch (Exception e){
            // Any failure, including a malformed MAC from parseMacAddress, is logged and
            // swallowed, so callers cannot tell whether the packet was sent.
            Logger.i(TAG, "Failed to send Wake-on-LAN packet:" + e.getMessage());
        }
    }

    /**
     * Returns false only when no MAC is known or it reads UNKNOWN. True means a send was
     * attempted, since sendMagicPacket reports no outcome.
     */
    public boolean wakeDevice(DeviceInstance serviceInstance) {

        String macStr = getMacAddress(serviceInstance);
        if (macStr == null || macStr.equalsIgnoreCase("UNKNOWN")) {
            String msg = "Not sending WOL packet because MAC=" + macStr;
            Logger.v(TAG, msg);
            return false;
        }

        Logger.v(TAG, "Sending WOL packet to MAC=" + macStr);

        sendMagicPacket(macStr);
        return true;
    }

    /**
     * Requires both wolSupported on the device type and a non-null MAC, so non-SONY devices always
     * get false.
     */
    public boolean canPowerOn(DeviceInstance serviceInstance) {
        boolean powerOn = false;
        if (serviceInstance.type.wolSupported == true) {
            String macStr = getMacAddress(serviceInstance);
            if (macStr != null) {
                powerOn = true;
            }
        }
        String msg = "canPowerOn for device with type=" + serviceInstance.friendlyName + " =" + powerOn;
        Logger.v(TAG, msg);
        return powerOn;
    }

    /**
     * Accepts ':' or '-' between the six groups, even mixed, and reads each group as hex, so
     * "aa-bb-cc-dd-ee-ff" gives 0xaa through 0xff. A wrong group count or a bad digit throws
     * IllegalArgumentException.
     */
    private static byte[] parseMacAddress(String str) throws IllegalArgumentException {
        byte[] bytes = new byte[6];
        String[] hex = str.split("(\\:|\\-)");
        if (hex.length != 6) {
            throw new IllegalArgumentException("Invalid MAC address.");
        }
        try {
            for (int i = 0; i < 6; i++) {
                bytes[i] = (byte) Integer.parseInt(hex[i], 16);
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid hex digit in MAC address.");
        }
        return bytes;
    }

    /**
     * Only SONY devices yield a MAC, taken from their SONY_SCALAR_WEB_API service entry; every
     * other type returns null.
     */
    private String getMacAddress(DeviceInstance serviceInstance) {
        String macAddress = null;
        if (serviceInstance.type == DeviceType.SONY) {
            macAddress = serviceInstance.services.get(ServiceType.SONY_SCALAR_WEB_API).macAddress;
        }
        return macAddress;
    }
}
