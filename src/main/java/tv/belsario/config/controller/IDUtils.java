/*
 * Builds identifiers and device facts: hex encodings, an MD5-based channel ID, a MAC address, the
 * Android ID, a typed device ID, device name and type, sender type strings, a timestamp session ID
 * and a LAN check. Device type drives both sender type and sender sub type, and isTypeRemote in
 * turn reads sender type. The device ID takes its context from the ConfigManager singleton, while
 * the LAN check uses the context of the ConfigDB held in a static field. The network interface
 * methods swallow every exception.
 */
package tv.belsario.config.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.UUID;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.utils.Logger;

public class IDUtils {

    private static final String LOG_TAG = IDUtils.class.getSimpleName();

    /**
     * Shared by all static methods; isConnectedToLAN reads its context from it.
     */
    private static ConfigDB configDB = new ConfigDB();

    /**
     * Writes each byte as two uppercase hex digits, high nibble first, with no separators; masking
     * with 0xFF stops a negative byte from sign-extending. For example, 0xAB gives v = 171, v >>>
     * 4 = 10 -> 'A' and v & 0x0F = 11 -> 'B', so "AB"; a byte of -1 gives "FF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Indexed by a nibble value from 0 to 15 to get its uppercase hex digit.
     */
    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    // For the demo channel feature, return the special channel ID "demo"
    public static String getChannelIDWithMD5Hash(String appId, String deviceType, String deviceId) {

        if (ConfigManager.getInstance().mChannelDemo) {
            return "demo";
        }

        // The three inputs are lowercased and joined with colons, so inputs that differ only in
        // case produce the same channel ID.
        String lowerAppId = appId.toLowerCase();
        String lowerDeviceType = deviceType.toLowerCase();
        String lowerDeviceId = deviceId.toLowerCase();

        Logger.d(LOG_TAG,
                "appId=" + lowerAppId + " deviceType=" + lowerDeviceType + " deviceId=" + lowerDeviceId);

        String concatenatedString = lowerAppId + ":" + lowerDeviceType + ":" + lowerDeviceId;
        Logger.d(LOG_TAG, "Input string to MD5 hash = " + concatenatedString);

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(concatenatedString.getBytes());
            byte[] messageDigest = digest.digest();

            // Each digest byte becomes two lowercase hex digits, with a single digit padded by a
            // leading zero. For example, byte 0x05 gives "5" from toHexString, padded to "05", so
            // the 16-byte digest yields a 32-character string.
            StringBuilder hexString = new StringBuilder();
            for (byte md_byte : messageDigest) {
                String h = Integer.toHexString(0xFF & md_byte);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }

            String outChannelString = hexString.toString().toLowerCase();
            Logger.d(LOG_TAG, "Output channel string = " + outChannelString);
            return outChannelString;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }

    /**
     * Returns the hardware address, as uppercase hex, of the first interface named eth0 or wlan0
     * in any case that is up and has at least one IP address. Returns null if no interface
     * qualifies or any exception occurs.
     */
    public static String getMACAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if ((intf.getName().equalsIgnoreCase("eth0")) || (intf.getName().equalsIgnoreCase("wlan0"))) {
                    if (intf.isUp()) {
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            Logger.i(LOG_TAG, bytesToHex(intf.getHardwareAddress()));
                            return bytesToHex(intf.getHardwareAddress());
                        }
                    }
                }
            }
        } catch (Exception ex) {
        } // for now eat exceptions
        return null;
    }

    public static String getMyAndroidID(Context c) {
        String android_id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        Logger.i(LOG_TAG, "Android ID = " + android_id);
        return android_id;
    }

    /**
     * The ID is prefixed with the device type and a colon. Without a context a random UUID is
     * used, so each such call returns a different ID.
     */
    public static String getMyDeviceID() {
        String deviceID = "";

        Context c = ConfigManager.getInstance().getContext();
        if (c != null) {
            deviceID = getMyAndroidID(c);
        } else {
            deviceID = UUID.randomUUID().toString();
        }

        return getMyDeviceType() + ":" + deviceID;
    }

    public static String getMyDeviceName() {
        String myDeviceName = Build.MANUFACTURER + " " + Build.MODEL;
        return myDeviceName;
    }

    public static String getMyDeviceType() {
        String deviceType = "android";

        // device_type = "android|firetv" : android for both handheld and set-top-box; the
        // sender sub type distinguishes between form factors
        if (Build.MODEL.matches("AFT.*")) {
            deviceType = "firetv";
        } else {
            deviceType = "android";
        }

        return deviceType;
    }

    public static String getMySenderSubType() {
        if (getMyDeviceType() == "android") {
            return "Android";
        } else {
            return "Fire TV";
        }
    }

    public static String getMySenderType() {
        if (getMyDeviceType() == "android") {
            return "remote";
        } else {
            return "screen";
        }
    }

    /**
     * Timestamp.toString yields year-month-day hours:minutes:seconds.fraction, and replacing the
     * separators leaves every field colon-separated.
     */
    public static String getSessionID() {
        java.util.Date date = new java.util.Date();
        String timestamp = new Timestamp(date.getTime()).toString();

        // Replace '.', ' ' and '-' with ':'
        timestamp = timestamp.replace('.', ':').replace(' ', ':').replace('-', ':');

        Logger.i(LOG_TAG, "Session id = " + timestamp);

        return timestamp;
    }

    /**
     * Returns true only when an active network exists, reports itself connected and is Wi-Fi or
     * Ethernet; a mobile connection or no network gives false.
     */
    public static boolean isConnectedToLAN() {
        ConnectivityManager connectivityManager = null;

        connectivityManager = (ConnectivityManager) configDB.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // default is to assume not connected
        boolean isConnected = false;

        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo != null) && (networkInfo.isConnected())) {
                // only Wi-Fi or Ethernet counts as LAN
                if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI) ||
                        (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }

    /**
     * True only when getMySenderType returns remote, which depends on the device-type check.
     */
    public static boolean isTypeRemote() {
        String senderType = getMySenderType();

        return "remote".equalsIgnoreCase(senderType);
    }

    /**
     * For each interface, logs its names, details, up state, hex hardware address and every IP
     * address; nothing is returned.
     */
    public static void listInterfaces() {
        try {
            for (Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces(); ifaces.hasMoreElements(); ) {
                NetworkInterface iface = ifaces.nextElement();

                byte[] mac = iface.getHardwareAddress();

                Logger.i(LOG_TAG, "------------------");
                Logger.i(LOG_TAG, "Name = " + iface.getDisplayName() + " | " + iface.getName());
                Logger.i(LOG_TAG, "Details = " + iface.toString());
                Logger.i(LOG_TAG, "isUP = " + String.valueOf(iface.isUp()));
                Logger.i(LOG_TAG, "HWAddress = " + bytesToHex(mac));
                for (Enumeration<InetAddress> ips = iface.getInetAddresses(); ips.hasMoreElements(); ) {
                    InetAddress ip = ips.nextElement();

                    Logger.i(LOG_TAG, "IP = " + ip.getHostAddress());
                }
                Logger.i(LOG_TAG, "------------------");
            }
        } catch (Exception ex) {
        } // for now eat exceptions
    }
}
