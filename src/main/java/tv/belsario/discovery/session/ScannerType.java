package tv.belsario.discovery.session;

/**
 * The kinds of device scanners: SSDP (DIAL, ECP, …), Samsung MSF, Google Cast, mDNS, the test
 * registry; ANY stands for all of them.
 */
public enum ScannerType {
    SSDP, MSF, GCAST, MDNS, TEST, ANY
}
