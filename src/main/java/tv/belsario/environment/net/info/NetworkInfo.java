/*
 * Holds a snapshot of one network connection (its kind, its state, wifi names, two IP address
 * strings and a session id) and converts platform connectivity data into that model. The static
 * converters take the older android.net.NetworkInfo, a NetworkCapabilities object or a bare
 * transport constant, and yield the int codes declared below. The string helpers turn those codes
 * back into names for logs and toString. Instances are mutable; the copy constructor gives an
 * independent object whose fields can be set without touching the source. equals compares
 * everything except the session id, while connectionStateIsEqualTo compares only type and state.
 */
package tv.belsario.environment.net.info;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class NetworkInfo
{
    /**
     * Connection type codes; any other int reaching toConnectionTypeString is shown as "UNKNOWN".
     */
    public static final int NONE = 0;
    public static final int CELLULAR = 1;
    public static final int WIFI = 2;
    public static final int ETHERNET = 3;

    /**
     * Connection state codes; DISCONNECTED and NONE share the value 0, which is what a default
     * instance holds.
     */
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private int connectionType;
    private int connectionState;
    private String ssid;
    private String bssid;
    private String externalIpAddress;
    private String internalIpAddress;
    /**
     * NetworkManager writes a fresh UUID here after each applied change; equals ignores it.
     */
    private String sessionId;

    /**
     * isConnected is tested before isConnectedOrConnecting because a connected network also passes
     * the second test, so checking it first keeps CONNECTED from being reported as CONNECTING. A
     * null input, or one neither connected nor connecting, stays DISCONNECTED.
     */
    public static int toConnectionState(@Nullable android.net.NetworkInfo androidNetworkInfo) {
        int connectionState = DISCONNECTED;
        if (androidNetworkInfo == null) {
            connectionState = DISCONNECTED;
        } else if (androidNetworkInfo.isConnected()) {
            connectionState = CONNECTED;
        } else if (androidNetworkInfo.isConnectedOrConnecting()){
            connectionState = CONNECTING;
        }
        return connectionState;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static int toConnectionState(@Nullable NetworkCapabilities networkCapabilities) {
        // This overload has only two outcomes: CONNECTED when the network has the internet
        // capability, otherwise DISCONNECTED. It never yields CONNECTING.
        int connectionState = DISCONNECTED;
        if (networkCapabilities == null) {
            connectionState = DISCONNECTED;
        } else if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            connectionState = CONNECTED;
        }
        return connectionState;
    }

    /**
     * Maps the legacy type id; a null input or any type other than wifi, ethernet or mobile gives
     * NONE.
     */
    public static int toConnectionType(@Nullable android.net.NetworkInfo androidNetworkInfo) {
        int connectionType = NONE;
        if (androidNetworkInfo == null) {
            connectionType = NONE;
        } else if (androidNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            connectionType = WIFI;
        } else if (androidNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            connectionType = ETHERNET;
        } else if (androidNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            connectionType = CELLULAR;
        }
        return connectionType;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static int toConnectionType(@Nullable NetworkCapabilities networkCapabilities) {
        // Transports are tested in the order wifi, ethernet, cellular, so a network reporting both
        // wifi and cellular transports maps to WIFI. Null or no matching transport gives NONE.
        int connectionType = NONE;
        if (networkCapabilities == null) {
            connectionType = NONE;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            connectionType = WIFI;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            connectionType = ETHERNET;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            connectionType = CELLULAR;
        }
        return connectionType;
    }

    // Maps a NetworkCapabilities transport type to a connection type
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static int toConnectionType(int transport) {
        // For example TRANSPORT_ETHERNET gives ETHERNET, while a transport not listed here gives
        // NONE.
        int connectionType = NONE;
        if (transport == NetworkCapabilities.TRANSPORT_CELLULAR) {
            connectionType = CELLULAR;
        } else if (transport == NetworkCapabilities.TRANSPORT_WIFI) {
            connectionType = WIFI;
        } else if (transport == NetworkCapabilities.TRANSPORT_ETHERNET) {
            connectionType = ETHERNET;
        }
        return connectionType;
    }

    @NonNull
    public static String toConnectionStateString(int connectionState) {
        String connectionStateString;
        // Values outside the three state codes give "UNKNOWN" rather than throwing.
        switch (connectionState) {
            case DISCONNECTED:
                connectionStateString = "DISCONNECTED";
                break;

            case CONNECTING:
                connectionStateString = "CONNECTING";
                break;

            case CONNECTED:
                connectionStateString = "CONNECTED";
                break;

            default:
                connectionStateString = "UNKNOWN";
                break;
        }
        return connectionStateString;
    }

    @NonNull
    public static String toConnectionTypeString(int connectionType) {
        String connectionTypeString;
        switch (connectionType) {
            case NONE:
                connectionTypeString = "NONE";
                break;

            case CELLULAR:
                connectionTypeString = "CELLULAR";
                break;

            case WIFI:
                connectionTypeString = "WIFI";
                break;

            case ETHERNET:
                connectionTypeString = "ETHERNET";
                break;

            default:
                connectionTypeString = "UNKNOWN";
                break;
        }
        return connectionTypeString;
    }

    public NetworkInfo() {
        // Starts with no connection, disconnected, and empty strings so the @NonNull getters have
        // values from the start.
        this(NONE, DISCONNECTED, "", "", "", "", "");
    }

    public NetworkInfo(@NonNull NetworkInfo other) {
        // Copies field by field; all fields are ints or Strings, so the new object can be edited
        // without affecting other.
        this(other.connectionType, other.connectionState, other.ssid, other.bssid, other.internalIpAddress, other.externalIpAddress, other.sessionId);
    }

    public NetworkInfo(int connectionType, int connectionState, @NonNull String ssid, @NonNull String bssid, @NonNull String internalIpAddress, @NonNull String externalIpAddress, @NonNull String sessionId) {
        this.connectionType = connectionType;
        this.connectionState = connectionState;
        this.ssid = ssid;
        this.bssid = bssid;
        this.internalIpAddress = internalIpAddress;
        this.externalIpAddress = externalIpAddress;
        this.sessionId = sessionId;
    }

    /**
     * Compares only the kind and state of the connection; wifi names, addresses and session id are
     * ignored. Returns false for null.
     */
    public boolean connectionStateIsEqualTo(@Nullable NetworkInfo comparisonNetworkInfo) {
        return comparisonNetworkInfo != null &&
                this.connectionType == comparisonNetworkInfo.connectionType &&
                this.connectionState == comparisonNetworkInfo.connectionState;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof NetworkInfo)) {
            return false;
        }
        NetworkInfo comparisonNetworkInfo = (NetworkInfo) other;
        // The session id is left out, so two snapshots of the same network with different session
        // ids are equal. The String comparisons call equals on this object's fields.
        return this.connectionType == comparisonNetworkInfo.connectionType &&
                this.connectionState == comparisonNetworkInfo.connectionState &&
                this.ssid.equals(comparisonNetworkInfo.ssid) &&
                this.bssid.equals(comparisonNetworkInfo.bssid) &&
                this.internalIpAddress.equals(comparisonNetworkInfo.internalIpAddress) &&
                this.externalIpAddress.equals(comparisonNetworkInfo.externalIpAddress);
    }

    @NonNull
    public String getBssid() {
        return bssid;
    }

    public int getConnectionState() {
        return connectionState;
    }

    @NonNull
    public String getConnectionStateString() {
        return toConnectionStateString(connectionState);
    }

    public int getConnectionType() {
        return connectionType;
    }

    @NonNull
    public String getConnectionTypeString() {
        return toConnectionTypeString(connectionType);
    }

    @NonNull
    public String getExternalIpAddress() {
        return externalIpAddress;
    }

    @NonNull
    public String getInternalIpAddress() {
        return internalIpAddress;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public String getSsid() {
        return ssid;
    }

    public boolean isConnectedToCellularNetwork() {
        // True only when state is CONNECTED and type is CELLULAR; a CONNECTING cellular network
        // gives false.
        return (CONNECTED == getConnectionState()) && (CELLULAR == getConnectionType());
    }

    public boolean isConnectedToLocalNetwork() {
        // Wifi and ethernet both count as local; like the cellular check, this requires CONNECTED.
        return (CONNECTED == getConnectionState()) && ((WIFI == getConnectionType()) || (ETHERNET == getConnectionType()));
    }

    public void setBssid(@NonNull String bssid) {
        this.bssid = bssid;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public void setConnectionType(int networkType) {
        this.connectionType = networkType;
    }

    public void setExternalIpAddress(@NonNull String externalIpAddress) {
        this.externalIpAddress = externalIpAddress;
    }

    public void setInternalIpAddress(@NonNull String internalIpAddress) {
        this.internalIpAddress = internalIpAddress;
    }

    public void setSessionId(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSsid(@NonNull String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        // Includes every field, the session id too, e.g. "[type=WIFI, state=CONNECTED, ssid=...,
        // ...]".
        return "[type=" + getConnectionTypeString() +
                ", state=" + getConnectionStateString() +
                ", ssid=" + ssid +
                ", bssid=" + bssid +
                ", in_ip=" + internalIpAddress +
                ", ex_ip=" + externalIpAddress +
                ", sid=" + sessionId + "]";
    }
}
