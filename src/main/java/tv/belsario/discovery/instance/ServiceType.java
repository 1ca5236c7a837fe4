/*
 * Lists the kinds of discoverable services and ties each one to the scanner transport that finds
 * it. Some mDNS-found kinds also carry a service-type suffix in the `_name._tcp.` form. The
 * one-argument constructor supplies an empty suffix, and both predicates classify a kind by its
 * transport alone.
 */
package tv.belsario.discovery.instance;

import androidx.annotation.NonNull;

import tv.belsario.discovery.session.ScannerType;

public enum ServiceType {

    // UPNP
    UPNP_ROOT(ScannerType.SSDP),
    WAN_DEVICE(ScannerType.SSDP),
    WIFI_DEVICE(ScannerType.SSDP),
    AV_TRANSPORT(ScannerType.SSDP),
    MEDIA_RENDERER(ScannerType.SSDP),
    CONNECTION_MANAGER(ScannerType.SSDP),
    RENDERING_CONTROL(ScannerType.SSDP),

    // SSDP
    DIAL(ScannerType.SSDP),
    ECP(ScannerType.SSDP),
    UDAP(ScannerType.SSDP),
    LG_WEBOS(ScannerType.SSDP),
    SONY_IRCC(ScannerType.SSDP),
    SONY_SCALAR_WEB_API(ScannerType.SSDP),


    // MSF
    SAMSUNG_MSF(ScannerType.MSF),

    // WhisperPlay
    WHISPERPLAY(ScannerType.MDNS),
    // GCast
    GOOGLECAST(ScannerType.GCAST),
    // AIRPLAY
    AIRPLAY(ScannerType.MDNS, "_airplay._tcp."),

    TEST(ScannerType.TEST),

    // TIVO
    TIVO(ScannerType.MDNS, "_tivo-device._tcp."),

    VIZIOCAST(ScannerType.MDNS, "_viziocast._tcp."),

    /**
     * UNKNOWN uses ScannerType.ANY, so both isSsdp and isSsdpOrMsf return false for it.
     */
    UNKNOWN(ScannerType.ANY);

    public final ScannerType transport;
    /**
     * Empty for every constant built with the one-argument constructor; only AIRPLAY, TIVO and
     * VIZIOCAST set one.
     */
    public final String suffix;

    ServiceType(ScannerType type) {
        this(type, "");
    }

    ServiceType(@NonNull ScannerType type, @NonNull String suffix) {
        this.transport = type;
        this.suffix = suffix;
    }

    public boolean isSsdp() {
        return this.transport == ScannerType.SSDP;
    }

    public boolean isSsdpOrMsf() {
        return this.transport == ScannerType.SSDP || this.transport == ScannerType.MSF;
    }
}
